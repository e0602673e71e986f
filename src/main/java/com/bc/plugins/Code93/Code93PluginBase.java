/*
 * Provides the Code 93 barcode plugin: a toolbar field takes the data, and document edits run
 * check(), which strips ignored characters, validates the text as ASCII, encodes it and shows the
 * check code before firing a ready or invalid event. A lazily created Code93Encoder is shared by
 * validation, encoding, drawing and the symbol bean's width conversions, and drawBarcode hands it
 * with the context beans to a Code93Painter. activate must follow initToolBar, since it uses the
 * fields built there. EPS headers, text-line import, batch generation, export ranges and save
 * names all read or write the same main field.
 */
package com.bc.plugins.Code93;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.ASCTableDialog;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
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
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Code 93 code implements.
 *
 */
public class Code93PluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener {

    /**
     * get the resource message from properties file.
     * <br>properties bundle name is code93.
     *
     * @param key the key in properties
     * @return the message responsed to key.
     */
    public static String getResourceMessage(String key) {
        
        // The bundle is loaded once, on first use, for the default locale at that moment, and is
        // then cached in the static field for all instances; a later change of default locale is
        // not picked up.
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle("code93",Locale.getDefault());
        }

        // ResourceBundle.getString throws MissingResourceException when the key is absent, so
        // every key passed here must exist in the code93 bundle.
        return resourceBundle.getString(key);
    }

    /**
     * get the resource message from properties file and format it with the arguments.
     *
     * @param key the key in properties
     * @param arg message's variable argument array
     * @return the message responsed to key.
     */
    public static String getResourceMessage(String key, Object[] arg) {
        return MessageFormat.format(getResourceMessage(key), arg);
    }
    private static ResourceBundle resourceBundle = null;
    /**
     * Tag under which the main field text is written to, and read back from, EPS headers;
     * setupCustomEPSHeader and fromEPSHeader must use the same tag.
     */
    private static final String HEADER_NAME_CODE93_CODE = "Code93 Code"; //EPS Header Tag
    /**
     * Keys looked up in the activate arguments; the values found under them are themselves
     * resource keys, passed later to getResourceMessage.
     */
    private static final String statusMessage_TreeKey = "statusMessage";
    private static final String helpMessage_TreeKey = "helpMessage";
    private static final String treeNode_key = "nodeKey";
    //Error Key on Properties
    private final String errorMessage = "com.bc.plugins.Code93.Code93PluginBase.Code93.errorBasic";
    private String helpMessage;
    private String statusMessage;
    private JLabel jlbCode93;
    protected JFormattedTextField jtxtCode93;
    /* Check Code Beigin */
    protected JFormattedTextField jtxtCheckCode;
    /* Check Code End */
    protected JButton jbtASCTable; //ASCII Table Button
    private ASCTableDialog ascIIdialog; //ASCII Table
    /**
     * Created at construction with this plugin as its owner and reconfigured with the current
     * context beans before each draw.
     */
    private Code93Painter painter = new Code93Painter(this); //Barcodes painter
    private String treeNode;
    private ExportBean exportBean;
    protected Code93SymbolBean code93SymbolBean;

    /**
     * Sets the quiet zones for this symbology; CanadianBusinessReply keeps these and replaces only
     * the symbol bean defaults.
     */
    public Code93PluginBase() {
        ascIIdialog = new ASCTableDialog();
        exportBean = new ExportBean();
        setLeftQuietZone(0.25);
        setTopQuietZone(0.019999999552965164);
    }

    @Override
    protected void initToolBar() {
        jlbCode93 = new JLabel(Code93PluginBase.getResourceMessage("com.bc.plugins.Code93.Code93PluginBase.toolbar.Code93InputLabel"));
        getPluginToolbar().add(jlbCode93);
        jtxtCode93 = new JFormattedTextField();
        jtxtCode93.setMaximumSize(new Dimension(130, 22));
        jtxtCode93.setMinimumSize(new Dimension(130, 22));
        // These listeners are attached to the field's initial document; activate later installs a
        // new document and adds its own listener to it.
        jtxtCode93.getDocument().addDocumentListener(this);
        jtxtCode93.addFocusListener(this);
        getPluginToolbar().add(jtxtCode93);
        getPluginToolbar().addSeparator();
        
        jtxtCheckCode = new JFormattedTextField();
        jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
        jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
        // Read-only: check() and initEncoder fill this field with the encoder's check characters,
        // and getSaveCode appends them to the save name.
        jtxtCheckCode.setEditable(false);
        getPluginToolbar().add(jtxtCheckCode);
        getPluginToolbar().addSeparator();
        
        jbtASCTable = new JButton(Code93PluginBase.getResourceMessage("Code93.plugin.toolbar.ASCII.table"));
        jbtASCTable.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                CommonUtils.toCenterScreen(ascIIdialog);

                // The dialog receives the main field together with its caret position, taken
                // before the dialog is shown.
                int i = jtxtCode93.getCaretPosition();
                ascIIdialog.setJTextFieldCursorPosition(i);
                ascIIdialog.setJTextField(jtxtCode93);
                ascIIdialog.setVisible(true);
            }
        });
        getPluginToolbar().add(jbtASCTable);
        getPluginToolbar().addSeparator();

        getPluginToolbar().add(jbtHelp);

        jbtHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setHelpInfro();
            }

            private void setHelpInfro() {
                BarcodeHelpDialog dialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
                // Requires that activate received the help key, because helpMessage is the
                // resource key looked up here.
                dialog.setTextMessage(getResourceMessage(helpMessage));
                dialog.setMainData(jtxtCode93);
                CommonUtils.toCenterOwner(dialog);
                dialog.setVisible(true);
            }
        });

    }

    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        jtxtCode93.setText("");
        jtxtCheckCode.setText("");
        String key = treeNode_key;
        if (args.containsKey(key)) {
            treeNode = args.get(key);
        }
        // Status and help keys are taken only as a pair; if either one is missing, both keep their
        // previous values.
        if (args.containsKey(statusMessage_TreeKey) && args.containsKey(helpMessage_TreeKey)) {
            statusMessage = args.get(statusMessage_TreeKey);
            helpMessage = args.get(helpMessage_TreeKey);
        }
        //setup Document & DocumentFilter for the code text field, limited to ASCII input.
        MyDocuments documents = new MyDocuments(80);
        // A fresh document replaces the one created in initToolBar, so listeners registered on
        // that earlier document no longer receive edits from this field.
        jtxtCode93.setDocument(documents);
        // The verifier accepts only characters from 0x00 to 0x7F, the same range the encoder
        // validation uses in check, fromTextLine, generation and initEncoder.
        documents.setVerifier("[\\x00-\\x7F]+", Code93PluginBase.getResourceMessage(errorMessage));
        jtxtCode93.getDocument().addDocumentListener(documents);

        // Focus is requested later on the event queue, after the current activation work has
        // finished, rather than immediately.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jtxtCode93.requestFocusInWindow();
            }
        });
        // Like helpMessage, statusMessage is a resource key, so the status key must have arrived
        // in this call or an earlier one.
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statusMessage));
    }

    @Override
    protected void check() {
        // The plugin is marked invalid and the encoder not ready before anything else, so empty or
        // non-ASCII input leaves it in that state; only a successful encode below fires the ready
        // event.
        fireBarcodePluginInvalidEvent();
        getEncoder().setReadyToEncode(false);
        // The ignore options strip characters before validation: with hyphens and spaces ignored,
        // "AB-12 3" becomes "AB123".
        String inputString = getJftfMainData().getText();
        /* Ignore Some characters Begin */
        if (getBcFontBean().isIgnoreHyphens()) {
            inputString = inputString.replaceAll("-", "");
        }
        if (getBcFontBean().isIgnoreSpaces()) {
            inputString = inputString.replaceAll(" ", "");
        }
        if (getBcFontBean().getIgnoreParentheses()) {
            inputString = inputString.replaceAll("\\x28", "");          //'('
            inputString = inputString.replaceAll("\\x29", "");          //')'
        }
        /* Ignore Some characters End */

        if (StringUtils.isEmpty(inputString)) {
            // Empty after stripping, for example an input made only of hyphens while hyphens are
            // ignored, clears the check code and returns with the plugin still invalid.
            getJftfCheckCodeData().setText("");
            return;
        }
        getEncoder().setMainString(inputString);
        // Validation and encoding use the stripped text, so ignored characters never reach the
        // encoder from this path.
        if (getEncoder().isMainStringValid("[\\x00-\\x7F]+")) {
            getEncoder().setReadyToEncode(true);

            getEncoder().doEncode();

            String checkcodeString = getEncoder().getCheckCodesString();
            getJftfCheckCodeData().setText(checkcodeString);

            fireBarcodePluginReadyEvent();
        } else {
            getJftfCheckCodeData().setText("");
        }

    }


    /**
     * All three document notifications lead to the same full re-check of the field text.
     */
    public void changedUpdate(DocumentEvent e) {
        check();
    }

    public void insertUpdate(DocumentEvent e) {
        check();
    }

    public void removeUpdate(DocumentEvent e) {
        check();
    }

    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature() {
    	// The symbol width bean is derived from the unit width bean through Code93SymbolBean: the
    	// current, minimum and maximum unit widths are each multiplied by the encoder's getXNumber
    	// for the matching ratio, and the results are stored before the superclass builds the
    	// feature.
    	double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
    	double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
    	double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
    	getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
    	getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
    	getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
    	getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
    	BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
    	// Only the first SymbolPanel found is given this symbol bean and has its ratio control
    	// turned off, matching the fixed ratio bean.
    	for (int i=0;i<feature.getPanelFeatures().length;i++){
    		if(feature.getPanelFeatures()[i] instanceof SymbolPanel){
    			SymbolPanel panel = ((SymbolPanel)feature.getPanelFeatures()[i]);
    			panel.setSymbolBean(getBcSymbolBean());
    			panel.setRatioEnable(false);
    	    	break;
    		}
    	}

    	return feature;
    }
    
    @Override
    protected SymbolBean createSymbolBean() {
    	code93SymbolBean = new Code93SymbolBean();
		if (null == code93SymbolBean) {
			return null;
		}
		
		// Unit width minimum, maximum and step match CanadianBusinessReply; the current unit
		// width, bar height minimum and current bar height are where the two sets of defaults
		// differ.
		code93SymbolBean.getUnitWidthBean().setMin(0.0024999999441206455);
		code93SymbolBean.getUnitWidthBean().setMax(0.03999999910593033);
		code93SymbolBean.getUnitWidthBean().setCurValue(0.009999999776482582);
		code93SymbolBean.getUnitWidthBean().setIncrease(0.0010000000474974513);
		
		code93SymbolBean.getBarHeightInch().setMin(0.2);
		code93SymbolBean.getBarHeightInch().setMax(12);
		code93SymbolBean.getBarHeightInch().setCurValue(0.33f);
		code93SymbolBean.getBarHeightInch().setIncrease(0.001);
		
		code93SymbolBean.getFrameWidthInch().setMin(0);
		code93SymbolBean.getFrameWidthInch().setMax(0.5);
		code93SymbolBean.getFrameWidthInch().setCurValue(0);
		code93SymbolBean.getFrameWidthInch().setIncrease(0.009999999776482582);

		// Minimum, maximum and current ratio are all 2.0 with a step of zero, which fixes the
		// ratio passed to getXNumber; getBarcodeSymbolFeature also disables the ratio control.
		code93SymbolBean.getRatioBean().setMin(2.0);
		code93SymbolBean.getRatioBean().setMax(2.0);
		code93SymbolBean.getRatioBean().setCurValue(2.0);
		code93SymbolBean.getRatioBean().setIncrease(0);
		
		code93SymbolBean.setPixelSizeInch(0.00041666667675599456);

		// The three suggestion calls run after unit width, ratio and pixel size are set, and the
		// reduction bean's current value is read from getSBRInch only afterwards.
		code93SymbolBean.computeSuggestedUnitWidth();
		code93SymbolBean.computeSuggestedBarReduction();
		code93SymbolBean.computeSuggestedWNRatio();
		code93SymbolBean.getReductionBean().setMin(-0.00125);
		code93SymbolBean.getReductionBean().setMax(0.02);
		code93SymbolBean.getReductionBean().setCurValue(code93SymbolBean.getSBRInch());
		code93SymbolBean.getReductionBean().setIncrease(0.0001);
		
		// Vertical magnification limits are set only in this version of createSymbolBean;
		// CanadianBusinessReply does not set them.
		code93SymbolBean.getVerMagBean().setCurValue(100);
		code93SymbolBean.getVerMagBean().setMax(3637);
		code93SymbolBean.getVerMagBean().setMin(60);
		code93SymbolBean.getVerMagBean().setIncrease(1);
		
		return code93SymbolBean;
    }

    /**
     * Converts between unit width and whole symbol width using the encoder's getXNumber(ratio) as
     * the factor: with a factor of 100, a unit width of 0.01 gives a symbol width of 1.0, and 1.0
     * converts back to 0.01.
     */
    protected class Code93SymbolBean extends SymbolBean {

        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {

            double unitWidthInch = 0d;
            // Inverse of unitToSymbolWidthInch: divides by the same factor that method multiplies
            // by.
            unitWidthInch = symbolWidthInch / getEncoder().getXNumber(ratio);
            return unitWidthInch;
        }

        /**
         * transform the unit width to whole symbol width<br>
         *
         * @param unitWidthInch
         * @param ratio
         * @return whole symbol width.<br>
         */
        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
            double symbolWidthInch = 0;
            symbolWidthInch = unitWidthInch * getEncoder().getXNumber(ratio);
            return symbolWidthInch;
        }
    }

    @Override
    protected FontBean createFontBean() {
        super.createFontBean();
        FontBean fontBean = new FontBean();
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 9));
        return fontBean;
    }

    public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
        // barcodeContext is set only for the duration of this draw and reset to null afterwards;
        // the single painter is reconfigured from the context beans on every call.
        this.barcodeContext = barcodeContext;
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        painter.setEncoder(getEncoder());
        painter.draw(g2d);
        this.barcodeContext = null;
    }

    public boolean fromEPSHeader(EPSFileHeadReader header) {

        // Returns false without touching the field when the header lacks the Code 93 tag.
        if (!header.contrains(HEADER_NAME_CODE93_CODE)) {
            return false;
        }

        // Setting the text notifies the field's current document listeners, just as typing would.
        jtxtCode93.setText(header.getHeaderString(HEADER_NAME_CODE93_CODE));

        return true;
    }

    public FromTextLineError fromTextLine(int count, String s) {
        FromTextLineError fromTextLineError = new FromTextLineError();
        fromTextLineError.setData(s);
        fromTextLineError.setLine(count);
        getEncoder().setMainString(s);
        // Lines containing characters outside 0x00 to 0x7F are flagged with error type 4;
        // otherwise the returned record carries only the data and line number.
        if (!getEncoder().isMainStringValid("[\\x00-\\x7F]+")) {
            fromTextLineError.setError(true);
            fromTextLineError.setType(4);
            return fromTextLineError;
        }

        return fromTextLineError;
    }

    public boolean generation(String value) {
        getEncoder().setMainString(value);
        if (!getEncoder().isMainStringValid("[\\x00-\\x7F]+")) {
            String strMsg = ApplicationContext.getMessage("com.bc.plugins.Code39.Code39PluginBase.generation.error");
            MessageBoxUtils.error(ApplicationContext.getMainWindow(), strMsg);
            return false;
        }

        // The field is updated only after validation passes, and the ready event is fired here
        // directly.
        jtxtCode93.setText(value);
        fireBarcodePluginReadyEvent();

        return true;
    }

    @Override
    public ExportBean getExportBean() {
        // Splits the main text into a prefix, a numeric start of at most five digits and a suffix;
        // step is always "1" and stop equals start.
        String text = jtxtCode93.getText();
        int lastDigitPosition = 0;
        String before = "";
        String start = "";
        String after = "";
        // Text with no digits at all gives no export range.
        if (text.matches("[^\\d]+")) {
            return null;
        }
        // Mixed text uses only the first run of digits: for "AB123CD" the loop stops at index 4
        // with start "123", so before is "AB" and after is "CD".
        if (!text.matches("[\\d]+")) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    start += text.charAt(i);
                    if (i == text.length() - 1 && Character.isDigit(text.charAt(i))) {
                        lastDigitPosition = i;
                    }
                    if (i + 1 < text.length() && !Character.isDigit(text.charAt(i + 1))) {
                        lastDigitPosition = i;
                        break;
                    }
                }
            }
            // The last digit index minus the run length plus one is where the run begins, so
            // before ends just ahead of it.
            before = text.substring(0, lastDigitPosition - start.length() + 1);
            after = text.substring(lastDigitPosition + 1);
            // Runs longer than five keep only their last five digits and the rest move into
            // before: "A1234567B" gives before "A12", start "34567" and after "B".
            if (start.length() > 5) {
                before = text.substring(0, lastDigitPosition - 4);
                start = start.substring(start.length() - 5);
            }
        } else {
            // All digits: "1234567" splits into before "12" and start "34567"; five digits or
            // fewer stay whole in start.
            start = text;
            if (text.length() > 5) {
                before = text.substring(0, text.length() - 5);
                start = text.substring(text.length() - 5);
            }
        }
        exportBean.setBefore(before);
        exportBean.setAfter(after);
        exportBean.setStart(start);
        exportBean.setStep("1");
        exportBean.setStop(start);
        return exportBean;
    }

    public JFormattedTextField getJftfMainData() {
        return jtxtCode93;
    }

    public JFormattedTextField getJftfCheckCodeData() {
        return jtxtCheckCode;
    }

    public void focusGained(FocusEvent event) {
        if (event.getSource().equals(jtxtCode93)) {
            // Records the main field as the focused entry in the inherited flagFocus array,
            // setting index 0 and clearing index 1; losing focus changes nothing.
            flagFocus[0] = true;
            flagFocus[1] = false;
        }
    }

    public void focusLost(FocusEvent event) {
    }

    @Override
    public String getSaveCode() {
        String saveCode = jtxtCode93.getText();

        // The check code is appended after an underscore only when it is not blank: text "ABC"
        // with check code "XY" becomes "ABC_XY".
        if (saveCode != null && !jtxtCheckCode.getText().trim().equals("")) {
            saveCode += "_" + jtxtCheckCode.getText();
        }

        // Each run of the characters ? \ * > < : / " | collapses into a single x, so "A/B?C"
        // becomes "AxBxC" and "A//B" becomes "AxB".
        saveCode = saveCode.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");

        // The cleaned name is then passed to the inherited single-argument getSaveCode.
        saveCode = getSaveCode(saveCode);

        return saveCode;
    }

    @Override
    public String getSerialNumber(String barcode) {
        if (barcode == null || barcode.length() == 0) {
            return null;
        }

        String serialNumber = barcode;
        // Codes longer than nine characters keep their last eight: "ABCDEFGHIJ" gives "CDEFGHIJ";
        // nine characters or fewer stay whole.
        if (barcode.length() > 9) {
            serialNumber = barcode.substring(barcode.length() - 8);
        }


        // The same character replacement as getSaveCode is applied to the serial number.
        serialNumber = serialNumber.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
        return serialNumber;

    }

    @Override
    protected void setupCustomEPSHeader(Map<String, String> header) {
        header.put(HEADER_NAME_CODE93_CODE, jtxtCode93.getText());
    }

    @Override
    protected void initEncoder(FontBean fontBean, SymbolBean symbolBean) {
        //init Encoder
        String checkCode = "";
        getEncoder().setReadyToEncode(false);
        /*If there are variables in eps, there is no need to regenerate check code*/
        if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {//Only text influenced by variable can be substituted
            // Every digit, space and hyphen becomes '1', so "12-34 5" is encoded as "1111111" with
            // the same length; this text also becomes the human-readable string, and the check
            // code field is not updated in this branch.
            String code11Code = getJftfMainData().getText().replaceAll("[\\d\\x20\\x2D]", "1");
            getEncoder().setMainString(code11Code);
            getEncoder().setReadyToEncode(true);

            getEncoder().doEncode();
            if (getEncoder().getCheckCodesString() != null) {
                checkCode = getEncoder().getCheckCodesString();
            }
            getEncoder().setHumanReadableString(code11Code);
        } else {
            /* Ignore Some characters Begin */
            String inputString = getJftfMainData().getText();
            if (fontBean.isIgnoreHyphens()) {
                inputString = inputString.replaceAll("-", "");          //'-'
            }
            if (fontBean.isIgnoreSpaces()) {
                inputString = inputString.replaceAll(" ", "");          //' '
            }
            if (fontBean.getIgnoreParentheses()) {
                inputString = inputString.replaceAll("\\x28", "");          //'('
                inputString = inputString.replaceAll("\\x29", "");          //')'
            }
            /* Ignore Some characters End */
            getEncoder().setMainString(inputString);
            // Stripping mirrors check(), but uses the font bean passed in rather than
            // getBcFontBean().
            if (getEncoder().isMainStringValid("[\\x00-\\x7F]+")) {
                getEncoder().setReadyToEncode(true);
            } else {
                getEncoder().setReadyToEncode(false);
            }
            // doEncode is called whether or not validation passed; checkCode stays empty when the
            // encoder returns a null check string.
            getEncoder().doEncode();
            if (getEncoder().getCheckCodesString() != null) {
                checkCode = getEncoder().getCheckCodesString();
            }

            getJftfCheckCodeData().setText(checkCode);
            // The human-readable text is composed from the original field text, not the stripped
            // input, together with the hide-special-characters option.
            inputString = getJftfMainData().getText();
            getEncoder().setHumanReadableString(((Code93Encoder) getEncoder()).composeHumanReadableString(inputString, fontBean.getHideSpeChars()));
        }

        // Both branches end by copying the encoder's human-readable string to the font bean before
        // the superclass initialisation runs.
        fontBean.setText(getEncoder().getHumanReadableString());

        super.initEncoder(fontBean, symbolBean);
    }

    public AbstractBarcodeEncoder getEncoder() {
        if (encoder == null) {
            // Created on first request; the cast to Code93Encoder in initEncoder relies on the
            // encoder being created here.
            encoder = new Code93Encoder(this);
        }
        return encoder;
    }
}
