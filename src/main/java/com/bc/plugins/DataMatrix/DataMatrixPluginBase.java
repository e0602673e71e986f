/*
 * Implements a DataMatrix barcode plugin: a toolbar for entering data, a validation and encoding
 * pass, and hooks for drawing, saving and importing. Each edit of the data field runs check().
 * check() decodes backslash escapes in processStr, strips characters the font settings ignore, and
 * validates the text against the chosen encoding. It then asks the inner DataMatrixSymbolBean to
 * build the module bitmap and its font-pattern text. The options dialog and check() share one
 * OptionBean. The symbol bean's width conversions read the encode and tBitmap fields that check()
 * leaves behind. initToolBar must run before activate, check or drawBarcode, because they all use
 * the data field it creates.
 */
package com.bc.plugins.DataMatrix;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.SpecialInputBean;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.fontpattern.FontPatternBean;
import com.bc.framework.ui.quietzone.MultipleBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.DataMatrix.Dialog.DataMatrixDialog;
import com.bc.plugins.DataMatrix.Dialog.SpecialInputDialog;
import com.bc.plugins.DataMatrix.bean.EncodeType;
import com.bc.plugins.DataMatrix.bean.OptionBean;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class creates a tool bar and define some functions they are all same
 * with other 2D barcode plugins.
 *
 */
public class DataMatrixPluginBase extends BarcodePluginSupport
        implements DocumentListener, FocusListener {

    /**
     * Cached bundle shared by all instances; it is loaded on first use and never reloaded, so a
     * later change of the default locale has no effect.
     */
    static private ResourceBundle resourceBundle = null;

    /**
     * Looks up a localized text under the given key in the "dataMatrix" bundle;
     * ResourceBundle.getString throws MissingResourceException for an unknown key.
     */
    public static String getResourceMessage(String key) {
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle("dataMatrix", Locale.getDefault());
        }
        return resourceBundle.getString(key);
    }

    /**
     * Formats the looked-up pattern with MessageFormat, so "{0}" in the pattern is replaced by
     * arg[0], and so on.
     */
    public static String getResourceMessage(String key, Object[] arg) {
        return MessageFormat.format(getResourceMessage(key), arg);
    }
    /**
     * Display tokens for control codes, paired by index with BUTTON_ACTION_COMMAND_TABLE; the last
     * entry belongs to code 127, not to code 32.
     */
    private static final String[] NON_VISIBLE_CHAR_TABLE = {// ASC lit to two-byte ASC
        "<NL>", "<SH>", "<SX>", "<EX>", "<ET>", "<EQ>", "<AK>", "<BL>", //000-007
        "<BS>", "<HT>", "<LF>", "<VT>", "<FF>", "<CR>", "<SO>", "<SI>", //008-015
        "<DE>", "<D1>", "<D2>", "<D3>", "<D4>", "<NK>", "<SN>", "<EB>", //016-023
        "<CN>", "<EM>", "<SB>", "<EC>", "<FS>", "<GS>", "<RS>", "<US>", //024-031
        "<DL>"
    };                                                                      //127
    /**
     * Three-digit decimal codes matched against the digits after a backslash in processStr; the
     * index of a match selects the token in NON_VISIBLE_CHAR_TABLE, so both tables must keep the
     * same length and order.
     */
    private static final String[] BUTTON_ACTION_COMMAND_TABLE = {// data flag for buttons
        "000", "001", "002", "003", "004", "005", "006", "007", //00-07
        "008", "009", "010", "011", "012", "013", "014", "015", //08-15
        "016", "017", "018", "019", "020", "021", "022", "023", //16-23
        "024", "025", "026", "027", "028", "029", "030", "031", //24-31
        "127"
    };                                                                        //127
    /**
     * Key names written by setupCustomEPSHeader and read back by fromEPSHeader; renaming one stops
     * files saved under the old name from restoring that setting.
     */
    private static final String HEADER_NAME_QR_CODE = "DataMatrix Code";
    private static final String HEADER_NAME_QR_Format = "DataMatrix Format";
    private static final String HEADER_NAME_FORCE_RECTANGLE = "Force Rectangle";
    /**
     * Holds the encode type ordinal, not a compaction level.
     */
    private static final String HEADER_NAME_QR_Compaction = "Compaction";
    /**
     * Draws the symbol; drawBarcode reconfigures it from the current context before every draw.
     */
    protected DataMatrixPainter painter;
    /**
     * Created hidden in initToolBar and not shown by this class.
     */
    protected JTextField jtxtCheck;
    protected JLabel jlbDataMatrix;
    /**
     * user's input data
     */
    protected JFormattedTextField jtxtDataMatrix;
    /**
     * A 2D-array stored whether a point is black, non-zero means is in black color.
     */
    protected int[][] tBitmap = null;
    /**
     * Font pattern characters built from tBitmap, four modules per character.
     */
    private String[][] strBitmap = null;
    private DataMatrixDialog dialog;
    private JButton jbtShow;
    private ExportBean exportBean;
    /**
     * to handle input printable ASCII chars.
     */
    protected JButton jbtASCTable;
    protected JButton jbtSpecialInput;
    protected JButton jbtGS1SpecialInput;
    protected SpecialInputBean specialInputBean;
    protected SpecialInputDialog inputDialog;
    private FullASCTableDialog fullASCTableDialog;
    /**
     * Data from the last check() run after escape decoding and ignore filtering; the symbol bean's
     * width conversions return 0 while it is empty.
     */
    protected String encode = "";
    /**
     * Display form of the data built by processStr, with control codes shown as tokens or dropped;
     * check() passes it to the font bean and drawBarcode passes it to the painter.
     */
    private String dataMatrixText = "";
    /**
     * Key in the activate arguments whose value selects GS1 mode when it equals _GS1, ignoring
     * case.
     */
    private final String NODE_TYPE = "nodeType";
    private final String _GS1 = "_GS1";
    private boolean gs1Flag;
    /**
     * One instance shared with the options dialog, so options changed in the dialog are seen by
     * the next check().
     */
    private OptionBean optionBean;
    protected DataMatrixSymbolBean dataMatrix_SymbolBean;

    /**
     * Wires the painter to this plugin and hands the dialog the same OptionBean instance the
     * plugin validates against. It also sets the per-level input limits on the special input bean
     * and a left and top quiet zone of 0.08.
     */
    public DataMatrixPluginBase() {
        painter = new DataMatrixPainter(this);

        dialog = new DataMatrixDialog(ApplicationContext.getMainWindow());
        specialInputBean = new SpecialInputBean();
        optionBean = new OptionBean();

        dialog.setOptionBean(optionBean);

        int[] maxLength = {3116, 2335, 1556};
        specialInputBean.setMaxLength(maxLength);
        inputDialog = new SpecialInputDialog(ApplicationContext.getMainWindow());
        exportBean = new ExportBean();
        fullASCTableDialog = new FullASCTableDialog();
        setLeftQuietZone(0.08f);
        setTopQuietZone(0.08f);
    }

    /**
     * Builds the toolbar in this order: label, data field, hidden check field, special input and
     * ASCII table buttons, options button, then help button. The data field's document listener
     * makes every edit run check().
     */
    @Override
    protected void initToolBar() {
        jlbDataMatrix = new JLabel(getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.jlbDataMatrix_data"));
        getPluginToolbar().add(jlbDataMatrix);
        jtxtDataMatrix = new JFormattedTextField();
        jtxtDataMatrix.setMaximumSize(new Dimension(280, 22));
        jtxtDataMatrix.setMinimumSize(new Dimension(280, 22));

        jtxtDataMatrix.getDocument().addDocumentListener(this);
        jtxtDataMatrix.addFocusListener(this);

        getPluginToolbar().add(jtxtDataMatrix);

        jtxtCheck = new JTextField();
        jtxtCheck.setMaximumSize(new Dimension(40, 22));
        jtxtCheck.setMinimumSize(new Dimension(40, 22));
        jtxtCheck.setVisible(false);

        getPluginToolbar().add(jtxtCheck);
        getPluginToolbar().addSeparator();
        jbtSpecialInput = new JButton(getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.jbtSpecialInput"));
        // Clears the change flag before showing the dialog and reads it after setVisible returns,
        // so the data field is replaced only when this opening reported a change.
        jbtSpecialInput.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CommonUtils.toCenterOwner(inputDialog);
                specialInputBean.setChangeFlag(false);
                inputDialog.setSpecialInputBean(specialInputBean);
                // The dialog is put in binary mode only when the Base256 encoding is selected.
                specialInputBean.setIsBinary((optionBean.getEncodeType() == EncodeType.Base256.ordinal()));
                inputDialog.setVisible(true);
                if (specialInputBean.getChangeFlag()) {
                    jtxtDataMatrix.setText(specialInputBean.getSampleText());
                }
            }
        });
        jbtASCTable = new JButton(getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.jbtASCTable"));
        jbtASCTable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CommonUtils.toCenterScreen(fullASCTableDialog);
                // The dialog gets the caret position and the field itself, so it can insert the
                // chosen character where the user was typing.
                int i = jtxtDataMatrix.getCaretPosition();
                fullASCTableDialog.setJTextFieldCursorPosition(i);
                fullASCTableDialog.setJTextField(jtxtDataMatrix);
                fullASCTableDialog.setVisible(true);
            }
        });

        getPluginToolbar().add(jbtSpecialInput);
        getPluginToolbar().add(jbtASCTable);
        // Hidden here and again in activate; this class never makes it visible.
        jbtASCTable.setVisible(false);

        getPluginToolbar().addSeparator();

        jbtShow = CommonUtils.createToolBarButton(new javax.swing.AbstractAction() {

            private static final long serialVersionUID = -8787039564696739754L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                CommonUtils.toCenterOwner(dialog);

                dialog.setVisible(true);

                // Re-validates after the options dialog closes, because a changed encoding can
                // turn the current data valid or invalid.
                check();
            }
        }, ImageIcons.TOOLBAR_OPTIONS);
        jbtShow.setToolTipText(getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.jbtShow"));
        getPluginToolbar().add(jbtShow);

        getPluginToolbar().addSeparator();

        getPluginToolbar().add(jbtHelp);
        jbtHelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setHelpInfro();
            }
        });
    }

    /**
     * Shows the GS1 help text when the plugin was activated for GS1, otherwise the general help,
     * bound to the data field.
     */
    protected void setHelpInfro() {
        String helpMessage = null;
        helpMessage = getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.helpMessage");
        if (gs1Flag) {
            helpMessage = getResourceMessage("com.bc.plugins.DataMatrix.for.gs1.helpMessage");
        }
        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(helpMessage);
        helpDialog.setMainData(jtxtDataMatrix);
        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

    /**
     * Resets the plugin for a new activation: clears and locks the data field and derives GS1 mode
     * from the arguments. Clearing the text fires the document listener, so check() runs and
     * reports the empty data as invalid.
     */
    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);

        jtxtDataMatrix.setText("");
        jtxtDataMatrix.setEditable(false);
        jbtASCTable.setVisible(false);
        gs1Flag = false;

        if (args.containsKey(NODE_TYPE)) {
            gs1Flag = _GS1.equalsIgnoreCase(args.get(NODE_TYPE));
        }
        // Only GS1 mode offers the extra special input button in the input dialog.
        inputDialog.setSpecialInputButtonVisible(gs1Flag);

        // Deferred with invokeLater so the focus request and caret move run after the current
        // event has been handled; any failure is only logged.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    jtxtDataMatrix.requestFocusInWindow();
                    jtxtDataMatrix.setCaretPosition(jtxtDataMatrix.getText().length());
                } catch (Exception e) {
                    ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
                }
            }
        });
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.statusMessage"));
    }

    /*
     * to override the createQuietZoneBean(),using 4X unit-bar as quiet zone in 
     * both horizontal and vertical direction
     */
    @Override
    protected QuietzoneBean createQuietzoneBean() {
        // Keeps the inherited settings and replaces only the horizontal and vertical multiples.
        QuietzoneBean bean = super.createQuietzoneBean();
        bean.setQuietzoneHor(new MultipleBean(4, 0, 10));
        bean.setQuietzoneVer(new MultipleBean(4, 0, 10));
        return bean;
    }

    /**
     * Validates and encodes the current data, then fires a ready or invalid event. Empty data
     * fires invalid with no message. Text outside the set for the selected encoding fires invalid
     * and shows a message. For C40 the set is uppercase letters and digits, so "AB12" passes and
     * "ab12" fails. A null bitmap from the encoder is reported as input too long.
     */
    @Override
    protected void check() {
        // Decoding comes first, so an escape such as "\045" is turned into its character before
        // the hyphen, space and parenthesis filters run.
        encode = processStr(jtxtDataMatrix.getText());
        if (getBcFontBean().isIgnoreHyphens()) {
            encode = encode.replaceAll("-", "");
        }
        if (getBcFontBean().isIgnoreSpaces()) {
            encode = encode.replaceAll(" ", "");
        }
        if (getBcFontBean().getIgnoreParentheses()) {
            encode = encode.replaceAll("\\x28", "");  //(
            encode = encode.replaceAll("\\x29", "");  //)
        }
        if (encode.length() != 0) {
            // AUTO, ASCII and Base256 accept any character from code 0 through 255.
            if (optionBean.getEncodeType() == EncodeType.AUTO.ordinal() || optionBean.getEncodeType() == EncodeType.ASCII.ordinal() || optionBean.getEncodeType() == EncodeType.Base256.ordinal()) {
                if (!encode.matches("[\\x00-\\xFF]+")) {
                    this.fireBarcodePluginInvalidEvent();
                    JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.ASCII.inputError"));
                    return;
                }
            } else {
                if (optionBean.getEncodeType() == EncodeType.C40.ordinal()) {
                    if (!encode.matches("[A-Z0-9]+")) {
                        this.fireBarcodePluginInvalidEvent();
                        JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.C40.inputError"));
                        return;
                    }
                } else {
                    if (optionBean.getEncodeType() == EncodeType.Text.ordinal()) {
                        if (!encode.matches("[a-z0-9]+")) {
                            this.fireBarcodePluginInvalidEvent();
                            JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.Text.inputError"));
                            return;
                        }
                    } else {
                        if (optionBean.getEncodeType() == EncodeType.Base256.ordinal()) {
                            if (!encode.matches("[\\x00-\\xFF]+")) {
                                this.fireBarcodePluginInvalidEvent();
                                JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.Base256.inputError"));
                                return;
                            }
                        }
                    }
                }
            }
            // Fills tBitmap and strBitmap as a side effect; both must be set before the checks
            // below.
            dataMatrix_SymbolBean.getInit(encode);

            if (tBitmap == null) {
                this.fireBarcodePluginInvalidEvent();
                JOptionPane.showMessageDialog(null, "Input too long.");
            } else {
                // The second bitmap index runs over rows, so its length is the row count.
                for2D_Rows = tBitmap[0].length;

                getBcFontBean().setText(dataMatrixText);

                this.fireBarcodePluginReadyEvent();
            }
        } else {
            this.fireBarcodePluginInvalidEvent();
        }
    }

    /**
     * Process special input
     *
     * @param str input data
     */
    protected String processStr(String str) {
        // Walks the input once and builds two results. tempStr becomes the data to encode and is
        // returned. text becomes the display form and is stored in dataMatrixText. "\\" becomes
        // one backslash. A backslash followed by three digits whose value is below 256 becomes
        // that character. Any other backslash is copied as is. For "A\065\\" the result is "AA\".
        String tempStr = "";
        String litStr = "";
        String text = "";

        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).equals("\\")) {
                if ((i + 1 < str.length()) && str.substring(i + 1, i + 2).equals("\\")) {
                    tempStr += "\\";
                    text += "\\";
                    i += 1;
                } else {
                    // Index i+3 must exist for three digits to follow, so a backslash within the
                    // last three characters, as in "x\12", is kept literally.
                    if (i + 3 < str.length()) {
                        if (!(str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '9' && str.charAt(i + 2) >= '0' && str.charAt(i + 2) <= '9'
                                && str.charAt(i + 3) >= '0' && str.charAt(i + 3) <= '9')) {
                            tempStr += str.substring(i, i + 1);
                            text += str.substring(i, i + 1);
                        } else {
                            litStr = str.substring(i + 1, i + 4);
                            // Values from 256 to 999, such as "\300", keep the backslash, and the
                            // digits are copied as ordinary characters on later passes.
                            if (Integer.parseInt(litStr) >= 0 && Integer.parseInt(litStr) < 256) {
                                tempStr += ((char) Integer.parseInt(litStr));
                                // for display
                                if ((Integer.parseInt(litStr) >= 0 && Integer.parseInt(litStr) < 33) || (Integer.parseInt(litStr) == 127)) {
                                    // Control codes never show as raw characters: a matching code
                                    // adds its token unless special characters are hidden, in
                                    // which case it adds nothing.
                                    for (int j = 0; j < BUTTON_ACTION_COMMAND_TABLE.length; j++) {
                                        if (litStr.equals(BUTTON_ACTION_COMMAND_TABLE[j])) {
                                            if (!getBarcodeContext().getFontBean().getHideSpeChars()) {
                                                text += NON_VISIBLE_CHAR_TABLE[j];
                                            }
                                        }
                                    }
                                } else {
                                    //hidden
                                    if ((getBarcodeContext().getFontBean().getHideSpeChars()) && Integer.parseInt(litStr) >= 128 && Integer.parseInt(litStr) < 256) {
                                        text += "";
                                    } else {
                                        text += ((char) Integer.parseInt(litStr));
                                    }
                                }

                                // Skips the three digits; together with the loop's own increment
                                // this moves past the whole four-character escape.
                                i += 3;
                            } else {
                                tempStr = tempStr + str.substring(i, i + 1);
                                text += str.substring(i, i + 1);
                            }
                        }
                    } else {
                        tempStr = tempStr + str.substring(i, i + 1);
                        text += str.substring(i, i + 1);
                    }
                }
            } else {
                tempStr = tempStr + str.substring(i, i + 1);
                text += str.substring(i, i + 1);
            }

        }

        // Stored as shared state, so any caller of processStr, including drawBarcode, changes what
        // check() and the painter display next.
        dataMatrixText = text;

        return tempStr;
    }

    /* get FontFeatrue from FontBean
     * * to override the getFontFeature() to set 1D HRI is hidden
     */
    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {

        // Adjusts only the first FontPanel found, binding it to this plugin's font bean and
        // allowing just the 1D text option to be toggled.
        BarcodePluginFeature feature = super.getBarcodeFontFeature();

        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
                panel.setFontBean(getBcFontBean());
                panel.setHide2DTextEnabled(false);
                panel.setHidd1DTextEnabled(true);
                // hidden
                if (getBcFontBean().isHide1DText()) {
                    panel.set2DText();
                }
                break;
            }
        }
        return feature;
    }

    @Override
    protected FontPatternBean createFontPatternBean() {
        // The font pattern uses a single font, whose glyphs getView selects by character code.
        FontPatternBean fontPatternBean = new FontPatternBean();

        String[] fontList = {"AccuDataMatrixPT24"};
        fontPatternBean.setFontNames(fontList);

        return fontPatternBean;
    }

    @Override
    protected FontBean createFontBean() {
        // Returns a new bean in a 9-point plain Dialog font with both 1D and 2D text hidden by
        // default.
        super.createFontBean();
        FontBean fontBean = new FontBean();
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 9));
        fontBean.setHide1DText(true);
        fontBean.setHide2DText(true);
        return fontBean;
    }

    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature() {

        // Widths come from the overridden unitToSymbolWidthInch, so they are unit width times
        // module count. For example, 0.02 inch with a 20-module bitmap gives 0.4 inch, and all
        // three values are 0 while no data is encoded.
        double swidth = getBcSymbolBean().unitToSymbolWidthInch(
                getBcSymbolBean().getUnitWidthBean().getCurValue(),
                getBcSymbolBean().getRatioBean().getCurValue());

        double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(
                getBcSymbolBean().getUnitWidthBean().getMin(),
                getBcSymbolBean().getRatioBean().getMin());

        double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(
                getBcSymbolBean().getUnitWidthBean().getMax(),
                getBcSymbolBean().getRatioBean().getMax());


        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

        // The inherited feature is requested only after the width bounds are set, so its panel
        // sees the updated values.
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();

        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
                SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
                panel.setSymbolBean(getBcSymbolBean());
                // The ratio control is turned off because the width conversions in
                // DataMatrixSymbolBean ignore the ratio argument.
                panel.setRatioEnable(false);
                break;
            }
        }
        return feature;
    }

    public DataMatrixSymbolBean getDataMatrixSymbolBean() {
        return dataMatrix_SymbolBean;
    }

    @Override
    protected SymbolBean createSymbolBean() {
        // Also stored in the field, so check() and getDataMatrixSymbolBean use this instance to
        // encode.
        dataMatrix_SymbolBean = new DataMatrixSymbolBean();

        if (dataMatrix_SymbolBean == null) {
            return null;
        }
        dataMatrix_SymbolBean.setLink(true);

        // Unit width, bar height and frame width each get a range, a current value and a spinner
        // step.
        dataMatrix_SymbolBean.getUnitWidthBean().setMin(0.001f);

        dataMatrix_SymbolBean.getUnitWidthBean().setMax(0.32f);

        dataMatrix_SymbolBean.getUnitWidthBean().setCurValue(0.02f);
        dataMatrix_SymbolBean.getUnitWidthBean().setIncrease(0.001f);

        dataMatrix_SymbolBean.getBarHeightInch().setMin(0.001f);
        dataMatrix_SymbolBean.getBarHeightInch().setMax(0.32f);
        dataMatrix_SymbolBean.getBarHeightInch().setCurValue(0.02f);
        dataMatrix_SymbolBean.getBarHeightInch().setIncrease(0.001);

        dataMatrix_SymbolBean.getFrameWidthInch().setMin(0);
        dataMatrix_SymbolBean.getFrameWidthInch().setMax(0.5);
        dataMatrix_SymbolBean.getFrameWidthInch().setCurValue(0);
        dataMatrix_SymbolBean.getFrameWidthInch().setIncrease(0.01f);

        dataMatrix_SymbolBean.setPixelSizeInch(0.00041666667675599456f);

        // The suggested values are computed only after the pixel size is set, since that is the
        // latest input they may depend on.
        dataMatrix_SymbolBean.computeSuggestedUnitWidth();

        dataMatrix_SymbolBean.computeSuggestedBarReduction();
        dataMatrix_SymbolBean.computeSuggestedWNRatio();

        // set SBR minValue is -0.01 inch and maxValue is 0.32 inch
        dataMatrix_SymbolBean.getReductionBean().setMin(-0.01);
        dataMatrix_SymbolBean.getReductionBean().setMax(0.32);
        // Starts at the suggested reduction computed just above.
        dataMatrix_SymbolBean.getReductionBean().setCurValue(dataMatrix_SymbolBean.getSBRInch());
        dataMatrix_SymbolBean.getReductionBean().setIncrease(0.0001);

        // Both magnifications allow 5 to 1600 and start at 100.
        dataMatrix_SymbolBean.getHorMagBean().setMin(5);
        dataMatrix_SymbolBean.getHorMagBean().setMax(1600f);
        dataMatrix_SymbolBean.getHorMagBean().setCurValue(100f);
        dataMatrix_SymbolBean.getVerMagBean().setMin(5);
        dataMatrix_SymbolBean.getVerMagBean().setMax(1600f);
        dataMatrix_SymbolBean.getVerMagBean().setCurValue(100f);

        return dataMatrix_SymbolBean;
    }

    /**
     * Set Symbol Feature
     */
    public class DataMatrixSymbolBean extends SymbolBean {

        /**
         * initialize object
         *
         * @param s data to be initialized
         */
        public void getInit(String s) {
            // Inner, non-static class, so it reads the plugin's optionBean, gs1Flag, encode and
            // tBitmap directly. getInit configures a fresh encoder from the current options and
            // data, stores its bitmap and font-pattern view in the plugin, and joins the pattern
            // rows with newlines into the font pattern text. A null bitmap leaves the pattern text
            // empty.
            AccuDataMatrix rdm = new AccuDataMatrix();
            rdm.setEncoding(optionBean.getEncodeType());
            rdm.setPreferredFormat(optionBean.getLayoutFormat());
            rdm.setForceRectangle(optionBean.isForceRectangle());
            rdm.setCode(s);
            rdm.setGs1Flag(isGs1Flag());
            DataMatrixPluginBase.this.tBitmap = rdm.getBitMap();
            DataMatrixPluginBase.this.strBitmap = getView(tBitmap);
            String tStrFontPattern = "";
            if (strBitmap != null) {
                for (int jIndex = 0; jIndex < strBitmap.length; jIndex++) {
                    // Adds a newline before every row except the first, so the text has no leading
                    // or trailing line break.
                    if (!tStrFontPattern.equals("")) {
                        tStrFontPattern += "\n";
                    }
                    for (int iIndex = 0; iIndex < strBitmap[0].length; iIndex++) {
                        tStrFontPattern += strBitmap[jIndex][iIndex];
                    }
                }
            }
            getBcFontPatternBean().setFontPatternText(tStrFontPattern);
        }

        //get unitWidth from symbolWidth
        @Override
        public double symbolToUnitWidthInch(double sw, double ratio) {
            // Unit width is symbol width divided by the number of columns; 0.4 inch over 20
            // columns gives 0.02 inch. With no data the result is 0, which also avoids dividing by
            // a missing bitmap.
            double tresult = 0;
            if ((encode.equals("") || encode.length() == 0) || tBitmap == null) {
                tresult = 0;
            } else {
                tresult = sw / (tBitmap.length);
            }
            return tresult;
        }

        //get symbolWidth from unitWidth
        @Override
        public double unitToSymbolWidthInch(double suw, double ratio) {
            // Inverse of symbolToUnitWidthInch: 0.02 inch times 20 columns gives 0.4 inch, or 0
            // when nothing is encoded.
            double tresult = 0;
            if ((encode.equals("") || encode.length() == 0) || tBitmap == null) {
                tresult = 0;
            } else {
                tresult = suw * (tBitmap.length);
            }
            return tresult;
        }

        /**
         * Get string bitmap from tBitmap
         *
         * @param bitMap 2D bitmap
         * @return the corresponding string
         */
        private String[][] getView(int[][] bitMap) {
            // Packs every four rows of one column into one font character. The module bits, read
            // top to bottom, form a 4-bit number n, and the character code is 80 minus n. For bits
            // 1,0,1,1, n is 11 and the code is 69. Rows past the end are padded with 0. A 14-row
            // bitmap therefore gives 4 pattern rows, the last built from rows 12 and 13 plus two
            // zeros.
            if (bitMap == null) {
                return null;
            }
            String[][] strBitMap = new String[(int) Math.round(bitMap[0].length / 4.0)][bitMap.length];

            String binNum = "";
            for (int jIndex = 0; jIndex < bitMap[0].length; jIndex += 4) {
                for (int iIndex = 0; iIndex < bitMap.length; iIndex++) {
                    binNum = "" + (bitMap[iIndex][jIndex] == 0 ? 0 : 1);
                    if ((jIndex + 1) < bitMap[0].length) {
                        binNum += (bitMap[iIndex][jIndex + 1] == 0 ? 0 : 1);
                    } else {
                        binNum += "0";
                    }
                    if ((jIndex + 2) < bitMap[0].length) {
                        binNum += (bitMap[iIndex][jIndex + 2] == 0 ? 0 : 1);
                    } else {
                        binNum += "0";
                    }
                    if ((jIndex + 3) < bitMap[0].length) {
                        binNum += (bitMap[iIndex][jIndex + 3] == 0 ? 0 : 1);
                    } else {
                        binNum += "0";
                    }
                    // A failure to store a character is logged and turns the whole view into null,
                    // which getInit treats as an empty pattern.
                    try {
                        // Unicode 80 = decimal value 80 (PT_24 Unicode)
                        strBitMap[(int) Math.round(jIndex / 4.0)][iIndex] = "" + ((char) (80 - Integer.parseInt(binNum, 2)));
                    } catch (Exception e) {
                        ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
                        return null;
                    }
                }
            }
            return strBitMap;
        }
    }

    /**
     * get tBitmap
     *
     * @return the module bitmap
     */
    public int[][] getChangeEncode() {
        // Returns the live array, not a copy, so changes by a caller affect the plugin.
        return tBitmap;
    }

    /**
     * get strBitmap
     *
     * @return the font pattern characters
     */
    public String[][] getStrChangeEncode() {
        // Returns the live array built by getView, or null when no bitmap exists.
        return strBitmap;
    }

    /*
     * Draw barcode on the given Graphics2D
     * 
     */
    @Override
    public void drawBarcode(java.awt.Graphics2D g2d, BarcodeContext barcodeContext) {
        // The given context is kept only while this call runs and is cleared at the end, so it
        // applies to this draw alone.
        this.barcodeContext = barcodeContext;
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        // Decodes the field again instead of reusing encode, so the painter gets the data without
        // the hyphen, space and parenthesis filters; this call also refreshes dataMatrixText.
        String dataMatrixEncode = processStr(jtxtDataMatrix.getText());
        String text = dataMatrixText;
        if (ApplicationContext.drawEPS) {
            // When the EPS drawing flag and the data altered flag are both set, data and display
            // text are masked alike: digits become 1, uppercase letters A and lowercase letters a,
            // so "Ab3" is drawn as "Aa1".
            if (ApplicationContext.dataAlteredType) {
                dataMatrixEncode = dataMatrixEncode.replaceAll("[\\d]", "1");
                dataMatrixEncode = dataMatrixEncode.replaceAll("[A-Z]", "A");
                dataMatrixEncode = dataMatrixEncode.replaceAll("[a-z]", "a");
                text = text.replaceAll("[\\d]", "1");
                text = text.replaceAll("[A-Z]", "A");
                text = text.replaceAll("[a-z]", "a");
            }
        }
        painter.setEncode(dataMatrixEncode);
        painter.setDisplay(text);
        painter.draw(g2d);
        // after draw barcode set barcodeContext to null
        this.barcodeContext = null;
    }

    @Override
    public boolean isSupportFontPattern() {
        return true;
    }

    /**
     * read common information from EPSFileHeadReader
     *
     * @param header EPSFileHeadReader to be read
     */
    @Override
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        // Restores options before the data, because setting the data text runs check(), which must
        // see the restored encoding. Layout, encoding, force-rectangle and sample text are each
        // read only when present. Any exception is logged and gives false. A header with no data
        // key also gives false.
        try {
            if (header.contrains(HEADER_NAME_QR_Format)) {
                optionBean.setLayoutFormat(header.getHeaderInt(HEADER_NAME_QR_Format));
            }
            if (header.contrains(HEADER_NAME_QR_Compaction)) {
                optionBean.setEncodeType(header.getHeaderInt(HEADER_NAME_QR_Compaction));
            }
            if (header.contrains(HEADER_NAME_FORCE_RECTANGLE)) {
                optionBean.setForceRectangle(header.getHeaderBoolean(HEADER_NAME_FORCE_RECTANGLE));
            }
            dialog.setOptionBean(optionBean);
            if (header.contrains(specialInputBean.SAMPLE_TEXT)) {
                specialInputBean.setSampleText(header.getHeaderString(specialInputBean.SAMPLE_TEXT));
            }
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            return false;
        }
        if (!header.contrains(HEADER_NAME_QR_CODE)) {
            return false;
        }
        // Setting the text fires the document listener, which runs check() on the restored data.
        jtxtDataMatrix.setText(header.getHeaderString(HEADER_NAME_QR_CODE));

        return true;
    }

    /**
     * check the barcode from the text file, and import the data from the correct
     * barcode only.
     *
     * @param i line number
     * @param barcode barcode to be imported
     * @return the error information
     */
    @Override
    public FromTextLineError fromTextLine(int i, String barcode) {
        // Checks one imported line against the selected encoding without touching the plugin's
        // state. An empty or null line gets error type 2. Characters outside the encoding's set
        // get type 4, for example "abc" under C40. A passing line is returned with the error flag
        // left unset.
        FromTextLineError fromTextLineError = new FromTextLineError();
        fromTextLineError.setData(barcode);
        fromTextLineError.setLine(i);
        if (barcode == null || barcode.length() == 0) {
            fromTextLineError.setError(true);
            fromTextLineError.setType(2);
            return fromTextLineError;
        } else {
            if (optionBean.getEncodeType() == EncodeType.AUTO.ordinal() || optionBean.getEncodeType() == EncodeType.ASCII.ordinal() || optionBean.getEncodeType() == EncodeType.Base256.ordinal()) {
                if (!barcode.matches("[\\x00-\\xFF]+")) {
                    fromTextLineError.setError(true);
                    fromTextLineError.setType(4);
                    return fromTextLineError;
                }
            } else {
                if (optionBean.getEncodeType() == EncodeType.C40.ordinal()) {
                    if (!barcode.matches("[A-Z0-9]+")) {
                        fromTextLineError.setError(true);
                        fromTextLineError.setType(4);
                        return fromTextLineError;
                    }
                } else {
                    if (optionBean.getEncodeType() == EncodeType.Text.ordinal()) {
                        if (!barcode.matches("[a-z0-9]+")) {
                            fromTextLineError.setError(true);
                            fromTextLineError.setType(4);
                            return fromTextLineError;
                        }
                    } else {
                        if (optionBean.getEncodeType() == EncodeType.Base256.ordinal()) {
                            if (!barcode.matches("[\\x00-\\xFF]+")) {
                                fromTextLineError.setError(true);
                                fromTextLineError.setType(4);
                                return fromTextLineError;
                            }
                        }
                    }
                }
            }
        }
        return fromTextLineError;
    }

    /**
     * Applies the same encoding rules as check(), showing a message and returning false on a
     * mismatch. On success it puts the data into the field, which runs check() through the
     * document listener, and then fires a ready event. An empty string fails the "+" patterns and
     * is rejected.
     */
    @Override
    public boolean generation(String barcode) {
        if (optionBean.getEncodeType() == EncodeType.AUTO.ordinal() || optionBean.getEncodeType() == EncodeType.ASCII.ordinal() || optionBean.getEncodeType() == EncodeType.Base256.ordinal()) {
            if (!barcode.matches("[\\x00-\\xFF]+")) {
                this.fireBarcodePluginInvalidEvent();
                JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.ASCII.inputError"));
                return false;
            }
        } else {
            if (optionBean.getEncodeType() == EncodeType.C40.ordinal()) {
                if (!barcode.matches("[A-Z0-9]+")) {
                    this.fireBarcodePluginInvalidEvent();
                    JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.C40.inputError"));
                    return false;
                }
            } else {
                if (optionBean.getEncodeType() == EncodeType.Text.ordinal()) {
                    if (!barcode.matches("[a-z0-9]+")) {
                        this.fireBarcodePluginInvalidEvent();
                        JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.Text.inputError"));
                        return false;
                    }
                } else {
                    if (optionBean.getEncodeType() == EncodeType.Base256.ordinal()) {
                        if (!barcode.matches("[\\x00-\\xFF]+")) {
                            this.fireBarcodePluginInvalidEvent();
                            JOptionPane.showMessageDialog(null, DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.Base256.inputError"));
                            return false;
                        }
                    }
                }
            }
        }

        this.jtxtDataMatrix.setText(barcode);
        this.fireBarcodePluginReadyEvent();
        return true;
    }

    /**
     * Get the export bean to export barcode data
     *
     * @return exportBean
     */
    @Override
    public ExportBean getExportBean() {
        // Splits the data into before, start and after around the first run of digits, keeping at
        // most its last five digits as the counter. For "AB1234567CD" the run ends at index 8,
        // giving before "AB12", start "34567" and after "CD". Data with no digits returns null.
        // All-digit data such as "1234567" gives before "12" and start "34567".
        String str = jtxtDataMatrix.getText();
        int lastDigitPosition = 0;
        String before = "";
        String start = "";
        String after = "";
        if (str.matches("[^\\d]+")) {
            return null;
        } else if (!str.matches("[\\d]+")) {
            for (int i = 0; i < str.length(); i++) {
                if (Character.isDigit(str.charAt(i))) {
                    start += str.charAt(i);
                    // A digit run that reaches the end of the string is closed here, because the
                    // look-ahead below has no next character to test.
                    if (i == (str.length() - 1) && Character.isDigit(str.charAt(i))) {
                        lastDigitPosition = i;
                    }
                    if ((i + 1) < str.length() && !Character.isDigit(str.charAt(i + 1))) {
                        lastDigitPosition = i;
                        break;
                    }
                }
            }
            // lastDigitPosition minus the run length plus one is the index of the run's first
            // digit.
            before = str.substring(0, lastDigitPosition - start.length() + 1);
            after = str.substring(lastDigitPosition + 1);

            //MAXLENGTH is 5
            if (start.length() > 5) {
                before = str.substring(0, lastDigitPosition - 5 + 1);
                start = start.substring(start.length() - 5);
            }
        } else {
            before = "";
            after = "";
            start = str;
            //MAXLENGTH is 5
            if (str.length() > 5) {
                before = str.substring(0, str.length() - 5);
                start = str.substring(str.length() - 5);
            }
        }
        exportBean.setBefore(before);
        exportBean.setAfter(after);
        exportBean.setStart(start);
        // Step is always 1, and stop starts equal to start.
        exportBean.setStep("1");
        exportBean.setStop(start);
        return exportBean;
    }

    /**
     * Get the Save option code used by batch save as
     *
     * @return the save code
     */
    @Override
    public String getSaveCode() {
        // Replaces each run of the characters ? \ * > < : / " | with a single "x", as Windows does
        // not allow them in file names, then hands the result to the inherited getSaveCode.
        String str = jtxtDataMatrix.getText().replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
        str = getSaveCode(str);
        return str;
    }

    @Override
    public String getSerialNumber(String s) {
        // Returns null for null or empty input. Input longer than 9 characters is cut to its last
        // 8, and the same character runs as in getSaveCode become "x".
        if (s == null || s.length() == 0) {
            return null;
        }
        String str = s;
        //MAXLENGTH is 9
        if (s.length() > 9) {
            str = s.substring(s.length() - 8);
        }
        return str.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (e.getSource().equals(jtxtDataMatrix)) {
            // Marks the data field as the focused entry in the inherited focus flag pair.
            flagFocus[0] = true;
            flagFocus[1] = false;
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * Every insert, removal or attribute change re-runs check(), so a validation message can
     * appear on each keystroke, including edits made by setText.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        check();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        check();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        check();
    }

    @Override
    public JFormattedTextField getJftfMainData() {
        return this.jtxtDataMatrix;
    }

    /**
     * Returns no encoder; drawing goes through the painter in drawBarcode.
     */
    @Override
    public AbstractBarcodeEncoder getEncoder() {
        return null;
    }

    @Override
    protected void setupCustomEPSHeader(Map<String, String> eps) {
        // Writes the same keys that fromEPSHeader reads, storing the raw field text with its
        // backslash escapes still in place.
        eps.put(HEADER_NAME_QR_CODE, jtxtDataMatrix.getText());
        eps.put(HEADER_NAME_QR_Format, optionBean.getLayoutFormat() + "");
        eps.put(HEADER_NAME_FORCE_RECTANGLE, optionBean.isForceRectangle() + "");
        eps.put(specialInputBean.SAMPLE_TEXT, specialInputBean.getSampleText() + "");
        eps.put(HEADER_NAME_QR_Compaction, optionBean.getEncodeType() + "");
    }

    /**
     * Read by the inner symbol bean so the encoder is told about GS1 mode.
     */
    public boolean isGs1Flag() {
        return gs1Flag;
    }
}
