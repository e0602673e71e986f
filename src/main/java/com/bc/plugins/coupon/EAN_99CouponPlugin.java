/*
 * A Swing barcode plugin that pairs a 12-digit EAN main field, whose check digit it computes, with
 * a GS1-128 coupon field checked against a pattern from the activation arguments. activate resets
 * the fields, picks the coupon field's length from the format key and installs key filters. check
 * validates both parts, then loads the shared Code128OptimizedEncode and fires ready or invalid
 * events. drawBarcode hands the beans, the 13-digit EAN and the formatted coupon text to the
 * painter. The remaining methods save to and restore from EPS headers, read text-file lines, size
 * the symbol and build export ranges.
 */
package com.bc.plugins.coupon;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Encode;
import com.bc.plugins.Code128.Code128OptimizedEncode;
import com.bc.plugins.Code128.Code128PluginBase;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class EAN_99CouponPlugin extends Code128PluginBase {

    /**
     * Toolbar widgets are created in initToolBar, so activate and check assume initToolBar has
     * already run.
     */
    private JLabel jlbEAN13;
    /**
     * Read-only field showing the check digit that check computes; drawBarcode appends its text to
     * the 12 main digits.
     */
    private JTextField jtxtCheckCode;
    private JLabel jlbGS1_128;
    private JFormattedTextField jtxtGS1_128;
    private KeyAdapter mainDataKeyListener;
    private KeyAdapter gs1KeyListener;

    /**
     * Pattern from the activation arguments that the whole coupon part must match; isVaild2 needs
     * it set, so check, fromTextLine and generation must run after activate.
     */
    private String regex;

    private String helpMessage = "";
    /**
     * Keys looked up in the activate argument map.
     */
    private static final String Check_Rule_Regex_Pattern = "CheckRuleRegexPattern";
    /**
     * EPS header keys written by setupCustomEPSHeader and read back by fromEPSHeader.
     */
    private static final String HEADER_NAME_EAN_CODE = "EAN13";
    private static final String HEADER_NAME_COUPON_CODE = "GS1-128";
    private static final String HELP_MESSAGE = "helpMessage";

    private static final String PREFIX = "prefix";
    private static final String STATUS_MESSAGE = "statusMessage";
    private static final String NODE_KEY = "nodeKey";

    /**
     * Format name from the arguments; selects the coupon field length in activate and the space
     * layout in getDisplay.
     */
    private String nodeKey;

    private String statusMessage;

    protected EAN_99CouponPainter painter;

    private ExportBean exportBean;

    /**
     * Initial text placed in the coupon field on each activation.
     */
    private String prefix;

    /**
     * Shared encoder: check loads it, the inner symbol bean reads its text length, and getEncode
     * passes it to the painter.
     */
    private Code128OptimizedEncode code128OptimizedEncode = new Code128OptimizedEncode(this);

    /**
     * The painter keeps a reference back to this plugin.
     */
    public EAN_99CouponPlugin() {
        exportBean = new ExportBean();
        painter = new EAN_99CouponPainter(this);
    }

    @Override
    public void initToolBar() {

        jlbEAN13 = new JLabel(
                getResourceMessage("com.bc.plugins.coupon.EAN_99CouponPlugin.jlbEAN13"));
        getPluginToolbar().add(jlbEAN13);

        // Both input fields register this plugin as document and focus listener, so edits in
        // either field notify it.
        getJftfMainData().getDocument().addDocumentListener(this);
        getJftfMainData().addFocusListener(this);
        getPluginToolbar().add(getJftfMainData());
        getPluginToolbar().addSeparator();

        jtxtCheckCode = new JTextField();
        // Fixed 30x22 size; the field only ever shows one check digit.
        jtxtCheckCode.setMaximumSize(new Dimension(30, 22));
        jtxtCheckCode.setMinimumSize(new Dimension(30, 22));
        jtxtCheckCode.setEditable(false);
        getPluginToolbar().add(jtxtCheckCode);
        getPluginToolbar().addSeparator();

        jlbGS1_128 = new JLabel(
                getResourceMessage("com.bc.plugins.coupon.EAN_99CouponPlugin.jlbGS1_128"));
        getPluginToolbar().add(jlbGS1_128);

        jtxtGS1_128 = new JFormattedTextField();
        jtxtGS1_128.setMinimumSize(new Dimension(200, 22));
        jtxtGS1_128.setMaximumSize(new Dimension(200, 22));
        jtxtGS1_128.getDocument().addDocumentListener(this);
        jtxtGS1_128.addFocusListener(this);
        getPluginToolbar().add(jtxtGS1_128);

        jbtHelp = CommonUtils.addButtonToToolBar(getPluginToolbar(),
                new AbstractAction() {

                    private static final long serialVersionUID = 5280530805554351751L;

                    public void actionPerformed(ActionEvent e) {
                        setHelpInfro();
                    }
                }, ImageIcons.TOOLBAR_HELP);

        jbtHelp.setToolTipText(getResourceMessage("Code128.plugin.toolbar.helpButtonTip"));
    }

    /**
     * Each activation starts the main field at "99" and the coupon field at the prefix, and clears
     * the check digit.
     */
    public void activate(Map<String, String> args) {
        super.activate(args);

        getJftfMainData().setText("99");

        jtxtCheckCode.setText("");

        // args must contain the node key, because the equals calls below are made on it.
        nodeKey = args.get(NODE_KEY);

        regex = args.get(Check_Rule_Regex_Pattern);

        helpMessage = args.get(HELP_MESSAGE);

        statusMessage = args.get(STATUS_MESSAGE);

        int maxLength = 0;

        // An unknown format leaves maxLength at 0.
        if (nodeKey.equals("Format 1")) {
            maxLength = 12;
        } else if (nodeKey.equals("Format 2")) {
            maxLength = 16;
        } else if (nodeKey.equals("Format 3")) {
            maxLength = 24;
        } else if (nodeKey.equals("Format 4")) {
            maxLength = 28;
        } else if (nodeKey.equals("Format 5")) {
            maxLength = 8;
        }
        BarcodePluginSupport.MyDocuments documents =
                new BarcodePluginSupport.MyDocuments(maxLength, "[\\x20||\\x2D]");

        // A fresh length-limited document replaces the old one, so the limit follows the current
        // format; the prefix is set only afterwards so it goes through the new document.
        jtxtGS1_128.setDocument(documents);

        jtxtGS1_128.getDocument().addDocumentListener(documents);

        prefix = args.get(PREFIX);

        jtxtGS1_128.setText(prefix);

        // Deferred to the event queue so focus and caret move after the pending setText work; the
        // caret ends after "99".
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getJftfMainData().requestFocusInWindow();
                if (getJftfMainData().getText() != null) {
                    getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
                }
            }
        });

        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statusMessage));

        // Removing the previous listener first stops repeated activations from stacking filters;
        // on the first call the field is null, which AWT ignores.
        getJftfMainData().removeKeyListener(mainDataKeyListener);
        getJftfMainData().addKeyListener(mainDataKeyListener = new KeyAdapter() {
            public void keyReleased(KeyEvent event) {
                // When the text holds any non-digit, a message is shown and the character just
                // before the caret is deleted, e.g. "99a1" with caret 3 becomes "991".
                if (! getJftfMainData().getText().matches("\\d*")) {
                    JOptionPane.showMessageDialog(null, ApplicationContext
                            .getMessage("com.bc.plugins.input.invalid"));

                    String text = new String(getJftfMainData().getText());
                    int length = text.length();
                    if (length >= 1 && getJftfMainData().getCaretPosition() >= 1) {
                        int position = getJftfMainData().getCaretPosition();
                        text = text.substring(0, position - 1) + text.substring(position, length);
                        getJftfMainData().setCaretPosition(position);
                        getJftfMainData().setText(text);
                    }
                }
            }
        });

        jtxtGS1_128.removeKeyListener(gs1KeyListener);
        jtxtGS1_128.addKeyListener(gs1KeyListener = new KeyAdapter() {
            public void keyReleased(KeyEvent event) {
                // Same filter for the coupon field, but digits and parentheses are allowed.
                if (! jtxtGS1_128.getText().matches("[\\d\\x28\\x29]*")) {
                    JOptionPane.showMessageDialog(null, ApplicationContext
                            .getMessage("com.bc.plugins.input.invalid"));
                    String text = new String(jtxtGS1_128.getText());
                    int length = text.length();
                    if (length >= 1 && jtxtGS1_128.getCaretPosition() >= 1) {
                        int position = jtxtGS1_128.getCaretPosition();
                        text = text.substring(0, position - 1) + text.substring(position, length);
                        jtxtGS1_128.setCaretPosition(position);
                        jtxtGS1_128.setText(text);
                    }
                }
            }
        });

    }

    /**
     * True only for exactly 12 digits; 11 or 13 digits fail.
     */
    protected boolean isVaild(String text) {
        if (text.matches("[\\d]{12}")) {
            return true;
        }
        return false;
    }

    private boolean isVaild2(String text) {
        if (text.matches(regex)) {
            return true;
        }
        return false;
    }

    /**
     * Invalid is fired first, so the ready event is fired only when both the EAN and the coupon
     * part pass.
     */
    protected void check() {
        String eantext = getJftfMainData().getText();
        String gs1_128 = jtxtGS1_128.getText();
        fireBarcodePluginInvalidEvent();
        jtxtCheckCode.setText("");
        if (isVaild(eantext)) {
            // With 12 valid digits the check digit is shown and focus jumps to the coupon field
            // with the caret at its end.
            jtxtCheckCode.setText(UPCEANCheck(eantext));
            if (eantext.length() == 12) {
                jtxtGS1_128.requestFocus();
                jtxtGS1_128.setCaretPosition(jtxtGS1_128.getText().length());
            }
            if (isVaild2(gs1_128)) {

                // Parentheses are stripped from the encoder input, while setDealInputTextGS1 below
                // gets the raw field text with them.
                gs1_128 = gs1_128.replaceAll("\\x28", "");
                gs1_128 = gs1_128.replaceAll("\\x29", "");
                code128OptimizedEncode.setInputTextDealLength(gs1_128);
                code128OptimizedEncode.setInputCode(gs1_128);
                code128OptimizedEncode.setFlagGS1_128(true);
                code128OptimizedEncode.setGS1_128(true);
                code128OptimizedEncode.setDealInputTextGS1(jtxtGS1_128.getText());
                getBcFontBean().setText(
                        code128OptimizedEncode.getHumanReadableText());
                fireBarcodePluginReadyEvent();
            }
        }
    }

    /**
     * Inserts spaces by format: Format 1 and 3 split after 7 characters ("1234567890" gives
     * "1234567 890"), Format 2 and 4 split after 7 and 12 when at least 12 long, Format 5 is
     * unchanged. An unknown format gives an empty string.
     */
    public String getDisplay(String barcodeText) {
        String display = "";
        if (nodeKey.equals("Format 1")) {
            display = barcodeText.length() < 7 ? barcodeText :
                    barcodeText.substring(0, 7) + " " + barcodeText.substring(7);
        } else if (nodeKey.equals("Format 2")) {
            display = barcodeText.length() < 12 ? barcodeText :
                    barcodeText.substring(0, 7) + " " + barcodeText.substring(7, 12) + " "
                            + barcodeText.substring(12);
        } else if (nodeKey.equals("Format 3")) {
            display = barcodeText.length() < 7 ? barcodeText :
                    barcodeText.substring(0, 7) + " " + barcodeText.substring(7);
        } else if (nodeKey.equals("Format 4")) {
            display = barcodeText.length() < 12 ? barcodeText :
                    barcodeText.substring(0, 7) + " " + barcodeText.substring(7, 12) + " "
                            + barcodeText.substring(12);
        } else if (nodeKey.equals("Format 5")) {
            display = barcodeText;
        }
        return display;
    }

    public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
        /**
         * The barcodeContext is designed only for sending barcode context
         * information from the client to plugin. So here, only sets the
         * barcodeContext to instance variable.
         */
        this.barcodeContext = barcodeContext;

        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());

        painter.setCode128Encode(getEncode());

        // 12 main digits plus the check digit form the 13-digit EAN input.
        painter.setInputCode(getJftfMainData().getText() + jtxtCheckCode.getText());

        // The human-readable line comes from the raw coupon field text, not from the encoder.
        painter.setHumanReadableText(getDisplay(jtxtGS1_128.getText()));
        painter.draw(g2d);

        /**
         * Set the barcodeContext back to null so it is not kept alive
         * until the next call to drawBarcode(...).
         */
        this.barcodeContext = null;
    }

    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature feature = super.getBarcodeFontFeature();

        // Only the first FontPanel found is changed; the break skips any later one.
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
                panel.setFontBean(getBcFontBean());
                /*
                 * Remove the ignore hypens and ignore space from the font panel
                 * for the EAN13 code128 plugin.
                 */
                panel.setIgnoreHyphensEnabled(false);
                panel.setIgnoreSpaceEnabled(false);
                break;
            }
        }

        return feature;
    }

    @Override
    protected FontBean createFontBean() {
        // The superclass result is not used; a new 7-point plain Dialog bean with alignment 1 is
        // returned.
        super.createFontBean();
        FontBean fontBean = new FontBean();
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 7));
        fontBean.setAlign(1);

        return fontBean;
    }

    /**
     * Digits are weighted 3 and 1 alternately from the rightmost. For "123456789012":
     * 3*(2+0+8+6+4+2)=66, plus 1+9+7+5+3+1=26, gives 92; 92 mod 10 is 2, so the check digit is
     * 10-2=8. A sum that is a multiple of 10 gives 0.
     */
    protected String UPCEANCheck(String code) {

        boolean odd = true;
        int sumodd = 0;
        int sum = 0;

        for (int i = code.length() - 1; i >= 0; i--) {
            if (odd) {
                // Each character is parsed as an integer, so a non-digit throws
                // NumberFormatException; callers pass only text isVaild accepted.
                sumodd += new Integer(code.charAt(i) + "").intValue();
            } else {
                sum += new Integer(code.charAt(i) + "").intValue();
            }
            odd = !odd;
        }

        sum = sumodd * 3 + sum;
        int c = (int) mod(sum, 10.0);
        if (c != 0) {
            c = 10 - c;
        }
        return c + "";
    }

    /**
     * Floor modulo on doubles: the rounded quotient is lowered by one when it rounded up.
     * mod(37,10): 3.7 rounds to 4, drops to 3, gives 7. mod(-3,10): -0.3 rounds to 0, drops to -1,
     * gives 7.
     */
    protected static double mod(double dividend, double divisor) {
        double quotient = dividend / divisor;
        double rounded = Math.round(quotient);
        if (rounded > quotient) {
            --rounded;
        }
        return dividend - (divisor * rounded);
    }

    protected SymbolBean createSymbolBean() {
        SymbolBean code128SymbolBean = super.createSymbolBean();

        // A null bean from the superclass is passed on without setting ranges.
        if (code128SymbolBean == null) {
            return null;
        }

        // Ranges below are in inches: unit width 0.0025 to 0.04 with default 0.01, bar height up
        // to 12, frame width up to 0.5.
        code128SymbolBean.getUnitWidthBean().setMin(0.0024999999441206455);
        code128SymbolBean.getUnitWidthBean().setMax(0.03999999910593033);
        code128SymbolBean.getUnitWidthBean().setCurValue(0.009999999776482582);
        code128SymbolBean.getUnitWidthBean().setIncrease(0.0010000000474974513);

        code128SymbolBean.getBarHeightInch().setMin(0.03125);
        code128SymbolBean.getBarHeightInch().setMax(12.0);
        code128SymbolBean.getBarHeightInch().setCurValue(0.9390000104904175);
        code128SymbolBean.getBarHeightInch().setIncrease(0.001);

        code128SymbolBean.getFrameWidthInch().setMin(0.0);
        code128SymbolBean.getFrameWidthInch().setMax(0.5);
        code128SymbolBean.getFrameWidthInch().setCurValue(0.0);
        code128SymbolBean.getFrameWidthInch().setIncrease(0.009999999776482582);

        // Min, max and current are all 2.0, so the ratio cannot be changed.
        code128SymbolBean.getRatioBean().setMin(2.0);
        code128SymbolBean.getRatioBean().setMax(2.0);
        code128SymbolBean.getRatioBean().setCurValue(2.0);
        code128SymbolBean.getRatioBean().setIncrease(0.0);

        code128SymbolBean.setPixelSizeInch(0.00041666667675599456);

        code128SymbolBean.computeSuggestedUnitWidth();
        code128SymbolBean.computeSuggestedBarReduction();
        code128SymbolBean.computeSuggestedWNRatio();

        code128SymbolBean.getReductionBean().setMin(-0.00125);
        code128SymbolBean.getReductionBean().setMax(0.02);
        // The reduction's current value is read from getSBRInch only after the three compute calls
        // above.
        code128SymbolBean.getReductionBean().setCurValue(code128SymbolBean.getSBRInch());
        code128SymbolBean.getReductionBean().setIncrease(0.0001);

        return code128SymbolBean;
    }

    /**
     * Returns a new EAN_99CouponSymbolbean on each call.
     */
    protected SymbolBean getCode128SymbolBean() {
        EAN_99CouponSymbolbean ean_99CouponSymbolbean = null;

        if (ean_99CouponSymbolbean == null) {
            ean_99CouponSymbolbean = new EAN_99CouponSymbolbean();
        }
        return ean_99CouponSymbolbean;
    }

    /*
     * SymbolBean whose width depends on whether a valid GS1-128 part is present.
     */
    private class EAN_99CouponSymbolbean extends SymbolBean {

        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
            // Reads the encoder's length as left by the last check, so widths follow the last
            // validated coupon text.
            int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
            double unitWidthinch = 0.0;
            // Without a valid coupon part the symbol is 95 modules wide; with one, it adds
            // (n+2)*11+13 modules and a fixed 0.1 inch. With n=10 that is 240 modules, so 2.5
            // inches gives (2.5-0.1)/240, about 0.01 inch per module.
            if (! isVaild2(jtxtGS1_128.getText())) {
                unitWidthinch = symbolWidthInch / 95;
            } else {
                unitWidthinch =
                        (symbolWidthInch - 0.1) / ((enCodeLength + 2) * 11 + 13 + 95);
            }
            return unitWidthinch;
        }

        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
            // Inverse of symbolToUnitWidthInch: 0.01 inch with n=10 gives 0.01*145 + 0.01*95 + 0.1
            // = 2.5 inches.
            int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
            double symbolWidthInch = 0.0;

            if (! isVaild2(jtxtGS1_128.getText())) {
                symbolWidthInch = 95 * unitWidthInch;
            } else {
                symbolWidthInch =
                        unitWidthInch * ((enCodeLength + 2) * 11 + 13) + unitWidthInch * 95
                                + 0.1;
            }

            return symbolWidthInch;
        }

    }

    protected Code128Encode getEncode() {
        return code128OptimizedEncode;
    }

    protected void setupCustomEPSHeader(Map<String, String> map) {
        // The stored EAN has no check digit; the coupon header is written only when the field is
        // not empty.
        map.put(HEADER_NAME_EAN_CODE, getJftfMainData().getText());
        if (jtxtGS1_128.getText().length() != 0) {
            map.put(HEADER_NAME_COUPON_CODE, jtxtGS1_128.getText());
        }
    }

    /**
     * Returns false when the EAN header is absent or invalid; the coupon text is restored as is,
     * without the pattern check.
     */
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        if (! header.contrains(HEADER_NAME_EAN_CODE)) {
            return false;
        }
        boolean flag = false;
        String upcCode = header.getHeaderString(HEADER_NAME_EAN_CODE);
        String couponCode = header.getHeaderString(HEADER_NAME_COUPON_CODE);

        if (isVaild(upcCode)) {
            getJftfMainData().setText(upcCode);
            if (couponCode != null) {
                jtxtGS1_128.setText(couponCode);
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Error type 0 marks null or fewer than 12 characters; type 4 marks a bad 12-digit head or a
     * remainder failing the pattern. A valid line returns the object without setError being
     * called.
     */
    public FromTextLineError fromTextLine(int count, String barcode) {
        FromTextLineError fromTextLineError = new FromTextLineError();
        fromTextLineError.setData(barcode);
        fromTextLineError.setLine(count);
        if (barcode == null || barcode.length() < 12) {
            fromTextLineError.setError(true);
            fromTextLineError.setType(0);
            return fromTextLineError;
        } else {
            if (barcode.length() == 12) {
                if (! isVaild(barcode)) {
                    fromTextLineError.setError(true);
                    fromTextLineError.setType(4);
                    return fromTextLineError;
                }
            }
            if (barcode.length() > 12) {
                if (! isVaild(barcode.substring(0, 12))) {
                    fromTextLineError.setError(true);
                    fromTextLineError.setType(4);
                    return fromTextLineError;
                }
                if (! isVaild2(barcode.substring(12))) {
                    fromTextLineError.setError(true);
                    fromTextLineError.setType(4);
                    return fromTextLineError;
                }
            }
        }
        return fromTextLineError;
    }

    /**
     * Exactly 12 characters sets only the main field and leaves the coupon field as it was; longer
     * input is split after 12 characters into both fields. Success fires ready without running
     * check.
     */
    public boolean generation(String barcode) {
        if (barcode == null || barcode.length() < 12) {
            return false;
        } else {
            if (barcode.length() == 12) {
                if (! isVaild(barcode)) {
                    return false;
                }
                getJftfMainData().setText(barcode);
            }
            if (barcode.length() > 12) {
                if (! isVaild(barcode.substring(0, 12))) {
                    return false;
                }
                if (! isVaild2(barcode.substring(12))) {
                    return false;
                }
                getJftfMainData().setText(barcode.substring(0, 12));
                jtxtGS1_128.setText(barcode.substring(12));
            }
        }
        fireBarcodePluginReadyEvent();
        return true;
    }

    protected void setHelpInfro() {
        BarcodeHelpDialog helpDialog =
                new BarcodeHelpDialog(ApplicationContext.getMainWindow());

        helpDialog.setTextMessage(getResourceMessage(helpMessage));

        // The dialog gets the 12-digit pattern and both fields, so it can edit them.
        helpDialog.setRegexForIMB("\\d{12}");

        helpDialog.setTrackingLength(12);

        helpDialog.setTrackingCode(getJftfMainData());

        helpDialog.jtxtRoutingCode(jtxtGS1_128);

        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

    /**
     * Splits the main text into before, start and after around its first run of digits, keeping at
     * most the last 5 digits of that run as start. Text with no digits returns null. The same
     * exportBean field is filled and returned on each call.
     */
    public ExportBean getExportBean() {
        String str = getJftfMainData().getText();
        int lastDigitPosition = 0;
        // non-digit before digit
        String before = "";
        String start = "";
        // non-digit after digit
        String after = "";
        if (str.matches("[^\\d]+")) {
            return null;
        }
        if (! str.matches("[\\d]+")) {

            for (int i = 0; i < str.length(); i++) {
                if (Character.isDigit(str.charAt(i))) {
                    start += str.charAt(i);
                    // lastDigitPosition becomes the index of the last digit of the first run,
                    // whether the run ends at a non-digit or at the end of the text.
                    if ((i == (str.length() - 1)) && (Character.isDigit(str.charAt(i)))) {
                        lastDigitPosition = i;
                    }
                    if ((i + 1) < str.length()) {
                        if (! Character.isDigit(str.charAt(i + 1))) {
                            lastDigitPosition = i;
                            break;
                        }
                    }
                }
            }
            // Example "AB1234567CD": the run ends at index 8 with start "1234567", so before is
            // "AB" and after is "CD". The run is longer than 5, so before becomes "AB12" and start
            // "34567".
            before = str.substring(0, lastDigitPosition - start.length() + 1);
            after = str.substring(lastDigitPosition + 1);
            if (start.length() > 5) {
                before = str.substring(0, lastDigitPosition - 4);
                start = start.substring(start.length() - 5);
            }
        } else {
            start = str;
            // All digits: "990123456789" gives before "9901234" and start "56789"; five or fewer
            // digits stay whole in start.
            if (str.length() > 5) {
                before = str.substring(0, str.length() - 5);
                start = str.substring(str.length() - 5);
            }
        }

        exportBean.setBefore(before);
        exportBean.setAfter(after);
        exportBean.setStart(start);
        // Step 1 with stop equal to start.
        exportBean.setStep("1");
        exportBean.setStop(start);

        return exportBean;
    }

}
