/*
 * Implements a Codabar barcode plugin. activate reads a configuration map to choose a check-digit
 * class, a validation regex, a help key and a flag. Each edit of the main data field is then
 * validated, a check code is computed, and the encoded string (start character + data + check code
 * + stop character) is built for CodabarPainter to draw. The start/stop choice lives in one
 * ShowStartStopBean that the toolbar dialog edits and that the EPS header methods save and
 * restore. The nested symbol bean converts between unit width and total symbol width from the
 * current encoded data, so the width ranges follow the text. check, drawing and export read flag
 * and regex, which are set in activate.
 */
package com.bc.plugins.Codabar;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.plugins.Codabar.ui.CodaBarShowStartStopDialog;
import com.bc.plugins.Codabar.ui.ShowStartStopBean;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Registered as document and focus listener on the main data field in initToolBar, so edits reach
 * check() through the DocumentListener methods below.
 */
public class CodabarPluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener {

    /**
     * Keys read from the activate configuration map: CHECK_ARG_NAME names the check class to
     * build, and CHECK_RULE_ARG_NAME holds the regex that isValid matches whole inputs against.
     */
    private static final String CHECK_ARG_NAME = "CheckerClassName";
    private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
    private static final String HEADER_NAME_CODABAR_CODE = "Codabar Code";
    private static final String HEADER_NAME_CODABAR_SHOW = "Codabar Show";
    private static final String HEADER_NAME_CODABAR_START = "Codabar Start";
    private static final String HEADER_NAME_CODABAR_STOP = "Codabar Stop";
    /**
     * The CodabarChoice value is parsed as an int for the checker form; it also picks the main
     * field document and relaxes the warning rule in check().
     */
    private static final String CHOICE_ARG = "CodabarChoice";
    private static final String CHECK_RULE_ERROR_NAME_ = "error";
    private static final String FLAG = "flag";
    private static final String help_Message = "helpMessage";
    /**
     * Loaded on the first getResourceMessage call for the default locale at that moment, then
     * reused by all instances.
     */
    private static java.util.ResourceBundle resourceBundle = null;
    private JLabel jblCodabarcode;
    private CodabarPainter painter;
    private CodabarCheckFactory checkFactory;
    private AbstractCodabarCheck checker; // 校验码检测
    private JButton jbtShowss; //选择起始、停止字符功能按钮
    private CodaBarShowStartStopDialog showssDialog; // 选择起始、停止字符对话框

    private ShowStartStopBean showssbean; // 起始、停止字符设置对象

    /**
     * @param key
     * @return
     */
    public static String getResourceMessage(String key) {
        if (resourceBundle == null) {
            resourceBundle = java.util.ResourceBundle.getBundle("codabar", java.util.Locale.getDefault());
        }
        // ResourceBundle.getString throws MissingResourceException when the key is absent, so keys
        // taken from the configuration must exist in the codabar bundle.
        return resourceBundle.getString(key);
    }

    /**
     * @param key
     * @param arg
     * @return
     */
    public static String getResourceMessage(String key, Object[] arg) {
        // Fills the {0}, {1} placeholders of the looked-up pattern from arg; the checker load
        // error, for example, receives the class name and the exception message.
        return MessageFormat.format(getResourceMessage(key), arg);
    }

    /**
     * Holds the configured check class name so the load error messages in initChecker can show it.
     */
    private String chkClsName = "";
    /**
     * A null regex makes isValid reject every input.
     */
    private String regex;
    private String errorMessage;
    private String helpMessageNode;
    /**
     * flag "1" strips only spaces before validation and check-code calculation, so hyphens are
     * kept; any other value strips both spaces and hyphens.
     */
    private String flag;
    /**
     * Stays null when the configuration has no CodabarChoice; activate and getCodabarEncode
     * compare it with the string "4".
     */
    private String CodabarChoice;

    /**
     * One bean reused across getExportBean calls; each call overwrites before, after, start, step
     * and stop.
     */
    private ExportBean codabarExportBean;
    protected CodebarSymbolBean codebarSymbolBean;


    public CodabarPluginBase() {
        // The start/stop bean is created once and shared with the dialog, the encode and display
        // paths and the EPS header methods; activate resets its values.
        showssbean = new ShowStartStopBean();
        codabarExportBean = new ExportBean();
        showssDialog = new CodaBarShowStartStopDialog(ApplicationContext.getMainWindow());
        painter = new CodabarPainter(this);
        checkFactory = new CodabarCheckFactory();
        checker = null;
        regex = null;
        setLeftQuietZone(0.25);
        setTopQuietZone(0.01f);
    }

    // 在activate方法中加入起始、停止、检验码的初始化，加入CodabarChoice的判断
    @Override
    public void activate(Map<String, String> args) {
        // Both text fields are cleared, then the checker is configured before the verifier
        // settings.
        super.activate(args);
        jftfMainData.setText("");
        jftfCheckCodeData.setText("");
        initChecker(args);
        initVerfier(args);
        // Every activation resets start/stop to A and B with the characters hidden, so earlier
        // dialog choices do not carry over.
        showssbean.setShowStartStop(false);
        showssbean.setStartCharacter("A");
        showssbean.setStopCharacter("B");


        // The main field gets a new MyDocuments. Its first argument is 9 for choice "4", 13 for
        // any other choice and 80 when no choice is configured. The same document is also added as
        // its own listener.
        if (args.containsKey(CHOICE_ARG)) {// 若config中定义CodabarChoice
            CodabarChoice = args.get(CHOICE_ARG);
            if (CodabarChoice.equals("4")) {
                MyDocuments mydocuments = new MyDocuments(9, "[\\x20||\\x2D]+");
                jftfMainData.setDocument(mydocuments);
                jftfMainData.getDocument().addDocumentListener(mydocuments);

            } else {// 最多支持的字符数
                MyDocuments mydocuments = new MyDocuments(13, "[\\x20||\\x2D]+");
                jftfMainData.setDocument(mydocuments);
                jftfMainData.getDocument().addDocumentListener(mydocuments);
            }
        }

        else {
            MyDocuments mydocuments=new MyDocuments(80); // 未定义CodabarChoice时最多80个字符
            jftfMainData.setDocument(mydocuments);
            jftfMainData.getDocument().addDocumentListener(mydocuments);
        }


        // errorMessage is a resource key from the configuration; its text from the codabar bundle
        // goes to the status bar.
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(errorMessage));

    }

    /**
     * 初始化输入校验规则
     *
     * @param args
     */
    private void initVerfier(Map<String, String> args) {
        // All four keys must be present. If any is missing, every setting is cleared and the
        // field's input verifier is removed, so isValid then returns false for every input.
        if (args.containsKey(CHECK_RULE_ARG_NAME) && args.containsKey(CHECK_RULE_ERROR_NAME_)
                && args.containsKey(help_Message) && args.containsKey(FLAG)) {
            regex = args.get(CHECK_RULE_ARG_NAME);

            errorMessage = args.get(CHECK_RULE_ERROR_NAME_);
            helpMessageNode = args.get(help_Message);
            flag = args.get(FLAG);

        } else {
            this.regex = null;
            errorMessage = null;
            helpMessageNode = null;
            flag = null;
            jftfMainData.setInputVerifier(null);
        }
    }

    /**
     * 根据配置的class name创建校验码检测类
     *
     * @param args
     */
    private void initChecker(Map<String, String> args) {
        // Visibility is restored first, so a checker configured in this activation shows the field
        // even if an earlier activation hid it.
        jftfCheckCodeData.setVisible(true);
        if (!args.containsKey(CHECK_ARG_NAME)) {
            checker = null;
            jftfCheckCodeData.setVisible(false);
            return;
        }
        chkClsName = args.get(CHECK_ARG_NAME);
        // no checker configured: hide the check code
        if (chkClsName == null || chkClsName.length() == 0) {
            checker = null;
            jftfCheckCodeData.setVisible(false);
            return;
        }

        try {
            // The factory builds the check class from its name. Each listed exception is reported
            // in a message box, and activation continues.
            checker = checkFactory.buildCodabarCheck(chkClsName);
            if (args.containsKey(CHOICE_ARG)) {// 根据定义的值设置校验形式
                // CodabarChoice must be an integer string: "4" gives form 4. A non-number leaves
                // setForm uncalled on the built checker and shows the parameter error.
                int form = Integer.parseInt(args.get(CHOICE_ARG));
                checker.setForm(form);
            }

        } catch (InstantiationException ex) {
            String msg = getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.load.checker.error", new Object[]{chkClsName, ex.getMessage()});
            MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
        } catch (IllegalAccessException ex) {
            String msg = getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.load.checker.error", new Object[]{chkClsName, ex.getMessage()});
            MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);

        } catch (ClassNotFoundException ex) {
            String msg = getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.load.checker.error", new Object[]{chkClsName, ex.getMessage()});

            MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);

        } catch (NumberFormatException ex) {
            String msg = getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.CodabarChoice.paramterchange.error", new Object[]{chkClsName, ex.getMessage()});

            MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);

        }

    }

    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#drawBarcode(Graphics2D,
     *      BarcodeContext)
     */
    @Override
    public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
        // The context is kept in the field only while this call paints, and is set back to null
        // afterwards.
        this.barcodeContext = barcodeContext;
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        // When both ApplicationContext flags are set, the encode and the displayed text are
        // rebuilt with every digit replaced by '1'. For example, with flag "2", start A, stop B
        // and data "12-34", the encode is "A1111" plus any check code, then "B".
        if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
            String checkEncode = "";
            String codabarText = "";
            String checkCode = "";
            if (flag.equals("1")) {
                checkEncode = jftfMainData.getText().replaceAll("[\\x20]+", "").replaceAll("[\\d]", "1"); // 忽略空格
            } else {
                checkEncode = jftfMainData.getText().replaceAll("[\\x20\\x2D]+", "").replaceAll("[\\d]", "1"); // 若flag=3or2,直接忽略空格、-
            }
            // A checker that throws leaves the check code empty instead of stopping the drawing.
            try {
                if (checker == null) {
                    checkCode = "";
                } else {
                    checkCode = checker.check(checkEncode);
                }
            } catch (Exception e2) {
            }
            String code = showssbean.getStartCharacter() + checkEncode + checkCode + showssbean.getStopCharacter();
            if (showssbean.isShowStartStop()) {
                // Unlike the encode, the displayed text keeps the spaces and hyphens of the typed
                // data.
                codabarText = showssbean.getStartCharacter() + jftfMainData.getText().replaceAll("[\\d]", "1");
                codabarText += checkCode + showssbean.getStopCharacter();
            } else {
                codabarText = jftfMainData.getText().replaceAll("[\\d]", "1") + checkCode;
            }
            painter.setEncode(code);
            painter.setDisplayText(codabarText);

        } else {
            // Otherwise the regular encode and display text are used; getCodabarEncode also
            // refreshes the check-code field through setCheckCode.
            painter.setEncode(getCodabarEncode());
            painter.setDisplayText(getDisplayText());
        }
        painter.draw(g2d);
        this.barcodeContext = null;
    }

    /**
     * initialize the tool bar
     */
    @Override
    protected void initToolBar() {
        jblCodabarcode = new JLabel(getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.CodabarCode"));

        getPluginToolbar().add(jblCodabarcode);
        // Each document change runs check(), and gaining focus updates flagFocus.
        jftfMainData.getDocument().addDocumentListener(this);
        jftfMainData.addFocusListener(this);
        getPluginToolbar().add(jftfMainData);
        getPluginToolbar().add(jftfCheckCodeData);
        getPluginToolbar().addSeparator();
        // 添加Select start/stop按钮

        jbtShowss = CommonUtils.createToolBarButton(new AbstractAction() {
            private static final long serialVersionUID = -535431506125146299L;

            @Override
            public void actionPerformed(ActionEvent e) {

                // The dialog edits the shared showssbean directly. check() afterwards revalidates
                // and rebuilds the encode with the chosen start and stop characters.
                CommonUtils.toCenterOwner(showssDialog);
                showssDialog.setShowssBean(showssbean);
                showssDialog.setVisible(true);
                check();
            }
        }, ImageIcons.TOOLBAR_OPTIONS);
        jbtShowss.setToolTipText(getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.show.button"));
        getPluginToolbar().add(jbtShowss);
        getPluginToolbar().addSeparator();
        getPluginToolbar().add(this.jbtHelp);
        jbtHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setHelpInfro();
            }

            private void setHelpInfro() {
                String helpMessage = null;
                // helpMessageNode is set in initVerfier from the configuration. It is looked up as
                // a resource key each time the button is pressed.
                helpMessage = getResourceMessage(helpMessageNode);
                BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
                helpDialog.setTextMessage(helpMessage);
                helpDialog.setMainData(jftfMainData);

                CommonUtils.toCenterOwner(helpDialog);
                helpDialog.setVisible(true);
            }

        });
    }

    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#setupCustomEPSHeader(java.util.Map)
     */
    @Override
    protected void setupCustomEPSHeader(Map<String, String> header) {
        // fromEPSHeader reads these four headers back; the show flag is written as "true" or
        // "false".
        header.put(HEADER_NAME_CODABAR_CODE, jftfMainData.getText());
        header.put(HEADER_NAME_CODABAR_SHOW, showssbean.isShowStartStop() + "");
        header.put(HEADER_NAME_CODABAR_START, showssbean.getStartCharacter());
        header.put(HEADER_NAME_CODABAR_STOP, showssbean.getStopCharacter());
    }

    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {
        // Only the first FontPanel among the panel features is configured, because the loop breaks
        // after it.
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        FontPanel panel;
        for (int i = 0; i < feature.getPanelFeatures().length; ++i) {
            if (feature.getPanelFeatures()[i] instanceof FontPanel) {
                panel = (FontPanel) feature.getPanelFeatures()[i];
                panel.setFontBean(getBcFontBean());
                // The ignore-hyphens option is turned off only when flag is "2"; the parentheses,
                // special character and space options are turned off for every flag.
                if (flag.equals("2")) {
                    panel.setIgnoreHyphensEnabled(false);
                }
                panel.setIgnoreParenthesesEnabled(false);
                panel.setIgnoreSpecialCharacterEnabled(false);
                panel.setIgnoreSpaceEnabled(false);
                break;
            }
        }
        return feature;
    }

    /**
     * 从eps文件头中读取是否显示起始、停止字符、起始字符、停止字符和文本数据
     */
    @Override
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        try {
            // Each header is applied only when present. Any exception while reading the show,
            // start or stop header returns false before the data is loaded.
            if (header.contrains(HEADER_NAME_CODABAR_SHOW)) {
                showssbean.setShowStartStop(header.getHeaderBoolean(HEADER_NAME_CODABAR_SHOW));
            }
            if (header.contrains(HEADER_NAME_CODABAR_START)) {
                // Start and stop are upper-cased and must be one of A, B, C or D. "c" is stored as
                // "C", while "E" or "AB" becomes "A", for stop as well as start.
                String start = header.getHeaderString(HEADER_NAME_CODABAR_START).toUpperCase();
                if (start.length() != 1 || "ABCD".indexOf(start) < 0) {
                    start = "A";
                }
                showssbean.setStartCharacter(start);
            }
            if (header.contrains(HEADER_NAME_CODABAR_STOP)) {
                String stop = header.getHeaderString(HEADER_NAME_CODABAR_STOP).toUpperCase();
                if (stop.length() != 1 || "ABCD".indexOf(stop) < 0) {
                    stop = "A";
                }
                showssbean.setStopCharacter(stop);
            }
        } catch (Exception ex) {
            return false;
        }
        // The code header is required: without it the method returns false, though any start/stop
        // settings already read stay applied.
        if (!header.contrains(HEADER_NAME_CODABAR_CODE)) {
            return false;
        } else {
            jftfMainData.setText(header.getHeaderString(HEADER_NAME_CODABAR_CODE));
        }
        return true;
    }


    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#generation(java.lang.String)
     */
    @Override
    public boolean generation(String barcode) {
        // Invalid input gets an error box and leaves the field unchanged; valid input is put in
        // the field and the ready event is fired.
        if (!isValid(barcode)) {
            MessageBoxUtils.error(ApplicationContext.getMainWindow(),
                    ApplicationContext.getMessage("com.bc.plugins.Codabar.CodabarPluginBase.generation.error"));
            return false;
        }
        jftfMainData.setText(barcode);
        fireBarcodePluginReadyEvent();
        return true;
    }

    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#getExportBean()
     */
    @Override
    public ExportBean getExportBean() {

        String mainData = jftfMainData.getText();
        int lastDigitPosition = 0;
        String before = "";
        String start = "";
        String after = "";
        String checkEncode = "";
        // Validation uses the text without spaces (and without hyphens unless flag is "1"), while
        // the split below works on the raw text.
        if (flag.equals("1")) {
            checkEncode = mainData.replaceAll("[\\x20]+", "");
        } else {
            checkEncode = mainData.replaceAll("[\\x20|\\x2D]+", "");
        }
        if (!isValid(checkEncode)) return null;
        // Text with no digit at all yields no export bean, since there is no numeric part to step.
        if (mainData.matches("[^\\d]+")) {
            return null;
        }

        // Mixed text is split around its first run of digits: "before" is the text ahead of the
        // run and "after" the text behind it. For "AB12345678CD" the run "12345678" ends at index
        // 9, giving before "AB" and after "CD". Because the run has more than five digits, its
        // last five ("45678") become the start and "AB123" the before part.
        if (!mainData.matches("[\\d]+")) {
            for (int i = 0; i < mainData.length(); i++) {//找第一段连续数字的最后位置
                if (Character.isDigit(mainData.charAt(i))) {
                    start += mainData.charAt(i);
                    // A run that reaches the end of the text has no non-digit after it, so its end
                    // position is recorded here instead of at the break below.
                    if (i == mainData.length() - 1 && Character.isDigit(mainData.charAt(i))) {
                        lastDigitPosition = i;
                    }
                    if ((i + 1) < mainData.length() && !Character.isDigit(mainData.charAt(i + 1))) {
                        lastDigitPosition = i;
                        break;
                    }
                }
            }
            before = mainData.substring(0, lastDigitPosition - start.length() + 1);
            after = mainData.substring(lastDigitPosition + 1);

            if (start.length() > 5) {
                before = mainData.substring(0, lastDigitPosition - 4);
                start = start.substring(start.length() - 5);
            }
        } else {
            // All-digit text keeps at most its last five digits as the counter: "1234567" gives
            // before "12" and start "34567".
            start = mainData;
            if (mainData.length() > 5) {
                before = mainData.substring(0, mainData.length() - 5);
                start = mainData.substring(mainData.length() - 5);
            }
        }
        codabarExportBean.setBefore(before);
        codabarExportBean.setAfter(after);
        codabarExportBean.setStart(start);
        // Start and stop get the same value, with a step of 1.
        codabarExportBean.setStep("1");
        codabarExportBean.setStop(start);
        return codabarExportBean;
    }

    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#getSerialNumber(java.lang.String)
     */
    @Override
    public String getSerialNumber(String barcode) {
        // Text longer than nine characters keeps its last eight, while exactly nine keeps all
        // nine. Runs of ':' or '/' then become one 'x': "ABCDEFGH:/J" gives "DEFGH:/J", then
        // "DEFGHxJ".
        String serial = barcode;
        if (barcode == null || barcode.length() == 0) {
            return null;
        }
        if (barcode.length() > 9) {
            serial = barcode.substring(barcode.length() - 8);
        }
        return serial.replaceAll("([:]|[/])+", "x");
    }

    /**
     * @see javax.swing.event.DocumentListener#changedUpdate(DocumentEvent)
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        // All three document events funnel into check(), so every edit revalidates.
        check();
    }

    /**
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        check();
    }

    /**
     * @see javax.swing.event.DocumentListener#removeUpdate(DocumentEvent)
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        check();
    }

    /**
     * 校验输入的字符数据
     */
    @Override
    protected void check() {
        String checkEncode = "";
        if (flag.equals("1")) {
            checkEncode = jftfMainData.getText().replaceAll("[\\x20]+", "");
        } else {
            checkEncode = jftfMainData.getText().replaceAll("(\\x20|\\x2D)+", "");
        }
        // The plugin is marked invalid first and stays so unless validation below passes.
        fireBarcodePluginInvalidEvent();
        // Empty data clears the check code and shows no warning.
        if (checkEncode.equals("")) {
            jftfCheckCodeData.setText("");
            return;
        }
        if (isValid(checkEncode)) {
            // getCodabarEncode is called for its side effect of refreshing the check-code field
            // through setCheckCode; the display text then goes to the font bean.
            getCodabarEncode();
            getBcFontBean().setText(getDisplayText());
            fireBarcodePluginReadyEvent();
        } else {
            jftfCheckCodeData.setText("");
            // 定义了CodabarChoice时，只有不是纯数字的输入才会被提醒
            if (CodabarChoice == null) {
                // With no choice configured, every invalid input raises the dialog, once per edit
                // event.
                JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));

            } else {
                // Examples: "123" or "D12" fail silently here, while "12A" raises the dialog.
                if (!checkEncode.matches("\\d+") && !checkEncode.matches("[D][\\d]{0,}")) {
                    JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
                }
            }
        }

    }

    /**
     * 设置校验码
     */
    private void setCheckCode() {
        // Without a checker the check-code field is emptied, so the encode and display text get no
        // check character.
        if (checker == null) {
            jftfCheckCodeData.setText("");
            return;
        }
        // The checker receives the first character of the current start and stop strings and the
        // font bean before computing.
        checker.setBeginChar(showssbean.getStartCharacter().charAt(0));
        checker.setEndChar(showssbean.getStopCharacter().charAt(0));
        checker.setFontBean(getBcFontBean());
        String checkEncode = "";
        if (flag.equals("1")) {
            checkEncode = jftfMainData.getText().replaceAll("[\\x20]+", "");
        } else {
            checkEncode = jftfMainData.getText().replaceAll("[\\x20\\x2D]+", "");
        }
        // If check throws, the field keeps its previous text.
        try {
            String checkCode = checker.check(checkEncode);
            jftfCheckCodeData.setText(checkCode);
        } catch (Exception e) {
        }
    }

    /**
     * 按配置的正则表达式判断输入是否有效
     * 
     * @param barcode
     */
    private boolean isValid(String barcode) {
        // With no pattern configured every input is invalid; otherwise the whole string must
        // match, because String.matches anchors both ends.
        if (regex == null || regex.length() == 0) {
            return false;
        }
        return barcode.matches(regex);
    }

    protected String getCodabarEncode() {
        String checkEncode = "";
        // With flag "1", hyphens are kept unless the context's font bean has ignore-hyphens set;
        // any other or null flag strips both spaces and hyphens.
        if (flag != null && flag.equals("1")) {
            checkEncode = jftfMainData.getText().replaceAll("[\\x20]+", "");
            if (getBarcodeContext().getFontBean().isIgnoreHyphens()) {
                checkEncode = jftfMainData.getText().replaceAll("[\\x20||\\x2D]+", "");
            }
        } else {
            checkEncode = jftfMainData.getText().replaceAll("[\\x20||\\x2D]+", "");// 若flag=3or2,直接忽略空格、-
        }
        // Returns null for empty data; the symbol bean width methods then fall back to fixed
        // values.
        if (checkEncode.equals("")) {
            return null;
        }
        // The check code is computed from the full stripped text, before the choice "4" trimming
        // below.
        setCheckCode();
        if (CodabarChoice != null && CodabarChoice.equals("4")) {
            // Choice "4" drops the first character of the stripped data, so "D1234" is encoded as
            // "1234" between the start and stop characters.
            checkEncode = checkEncode.substring(1);
        }
        // Example: start A, stop B, data "12 34" and check code "5" give "A12345B".
        String codabarEncode = showssbean.getStartCharacter() + checkEncode;
        codabarEncode += jftfCheckCodeData.getText() + showssbean.getStopCharacter();
        return codabarEncode;
    }

    protected String getDisplayText() {
        String codabarText = "";
        // Returns null when the data is only spaces. Otherwise it returns the raw text, spaces and
        // hyphens included, plus the check code, wrapped in start and stop when they are shown.
        if (jftfMainData.getText().replaceAll("[\\x20]+", "").equals("")) return null;
        if (showssbean.isShowStartStop()) {
            codabarText = showssbean.getStartCharacter() + jftfMainData.getText();
            codabarText += jftfCheckCodeData.getText() + showssbean.getStopCharacter();
        } else {
            codabarText = jftfMainData.getText() + jftfCheckCodeData.getText();
        }
        return codabarText;
    }

    /****************************
     * get BarcodePluginFeature
     ******************************************/
    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature() {
        // Current, minimum and maximum symbol widths are each derived through
        // unitToSymbolWidthInch from the matching unit width and ratio values, so the allowed
        // range follows the current data.
        double swidth = this.getBcSymbolBean().unitToSymbolWidthInch(this.getBcSymbolBean().getUnitWidthBean().getCurValue(),
                this.getBcSymbolBean().getRatioBean().getCurValue());
        double swidthMin = this.getBcSymbolBean().unitToSymbolWidthInch(this.getBcSymbolBean().getUnitWidthBean().getMin(),
                this.getBcSymbolBean().getRatioBean().getMin());
        double swidthMax = this.getBcSymbolBean().unitToSymbolWidthInch(this.getBcSymbolBean().getUnitWidthBean().getMax(),
                this.getBcSymbolBean().getRatioBean().getMax());
        this.getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        this.getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        this.getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        this.getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        SymbolPanel panel;
        // Only the first SymbolPanel receives the symbol bean.
        for (int i = 0; i < feature.getPanelFeatures().length; ++i) {
            if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
                panel = (SymbolPanel) feature.getPanelFeatures()[i];
                panel.setSymbolBean(getBcSymbolBean());
                break;
            }
        }

        return feature;
    }

    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#createSymbolBean()
     */
    @Override
    protected SymbolBean createSymbolBean() {
        // CodebarSymbolBean is an inner class, so its width conversions can read this plugin's
        // current encode.
        codebarSymbolBean = new CodebarSymbolBean();
        if (codebarSymbolBean == null) return null;
        // Unit Width:0.0075~0.0400 默认0.0100; Bar Height:0.25~12 默认0.33
        codebarSymbolBean.getUnitWidthBean().setMin(0.0075f);
        codebarSymbolBean.getUnitWidthBean().setMax(0.0400f);
        codebarSymbolBean.getUnitWidthBean().setCurValue(0.0100f);
        codebarSymbolBean.getUnitWidthBean().setIncrease(0.001f);
        codebarSymbolBean.getBarHeightInch().setMin(0.25f);
        codebarSymbolBean.getBarHeightInch().setMax(12f);
        codebarSymbolBean.getBarHeightInch().setCurValue(0.33f);
        codebarSymbolBean.getBarHeightInch().setIncrease(0.001);
        codebarSymbolBean.getFrameWidthInch().setMin(0.0f);
        codebarSymbolBean.getFrameWidthInch().setMax(0.5f);
        codebarSymbolBean.getFrameWidthInch().setCurValue(0f);
        codebarSymbolBean.getFrameWidthInch().setIncrease(0.01f);
        // The suggested unit width, bar reduction and ratio are computed after the pixel size is
        // set. The reduction's current value is then read back from getSBRInch.
        codebarSymbolBean.setPixelSizeInch(0.00041666667675599456f);
        codebarSymbolBean.computeSuggestedUnitWidth();
        codebarSymbolBean.computeSuggestedBarReduction();
        codebarSymbolBean.computeSuggestedWNRatio();
        codebarSymbolBean.getHorMagBean().setMin(75);
        codebarSymbolBean.getHorMagBean().setMax(400);
        codebarSymbolBean.getHorMagBean().setCurValue(100);
        codebarSymbolBean.getHorMagBean().setIncrease(1);
        codebarSymbolBean.getReductionBean().setMin(-0.00125);
        codebarSymbolBean.getReductionBean().setMax(0.02);
        codebarSymbolBean.getReductionBean().setCurValue(codebarSymbolBean.getSBRInch());
        codebarSymbolBean.getReductionBean().setIncrease(0.0001);
        codebarSymbolBean.getVerMagBean().setCurValue(100f);
        codebarSymbolBean.getVerMagBean().setMax(3637);
        codebarSymbolBean.getVerMagBean().setMin(75f);
        codebarSymbolBean.getVerMagBean().setIncrease(1);
        return codebarSymbolBean;
    }

    /**
     *  Unit Width 与 Symbol Width 互相转换
     */
    protected class CodebarSymbolBean extends SymbolBean {

        public CodebarSymbolBean() {
            super();
        }

        /**
         * 由 symbol width 计算 unit width
         * @see com.bc.framework.ui.symbol.SymbolBean#symbolToUnitWidthInch(double, double)
         */
        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
            double unitWidthInch = 0.0d;
            int charLength = 0;
            int digits = 0;
            // Each character counts 5 + 3 × ratio units unless it is a digit, '-' or '$', which
            // count 6 + 2 × ratio. Start and stop are stripped from the encode and added back as
            // two characters of the first kind, then one unit is subtracted. The check code is
            // part of the encode, and this call also refreshes the check-code field. Example:
            // "A123B" at ratio 3 gives 2 × 14 + 3 × 12 − 1 = 63 units, so a 0.63 inch symbol means
            // 0.01 inch units.
            String Encode = getCodabarEncode();
            if (Encode == null || Encode.length() == 0) {
                // With no data a fixed 0.1 is returned instead of dividing.
                return 0.1;
            }
            Encode = Encode.substring(1, Encode.length() - 1);
            charLength = Encode.length();
            for (int i = 0; i < charLength; i++) {
                if (Character.isDigit(Encode.charAt(i)) || Encode.substring(i, i + 1).equals("-") || Encode.substring(i, i + 1).equals("$")) {
                    digits++;
                }
            }
            charLength += 2;
            unitWidthInch = symbolWidthInch / (((charLength - digits) * (5 + 3 * ratio) + digits * (6 + 2 * ratio)) - 1);
            return unitWidthInch;
        }

        /**
         * 由 unit width 计算 symbol width
         * @see com.bc.framework.ui.symbol.SymbolBean#unitToSymbolWidthInch(double, double)
         */
        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
            double symbolWidthInch = 0.0d;
            int charLength = 0;
            int digits = 0;
            String Encode = getCodabarEncode();
            if (Encode == null || Encode.length() == 0) {
                // With no data a fixed 1.0 is returned.
                return 1.0;
            }
            Encode = Encode.substring(1, Encode.length() - 1);
            charLength = Encode.length();
            for (int i = 0; i < charLength; i++) {
                if (Character.isDigit(Encode.charAt(i)) || Encode.substring(i, i + 1).equals("-") || Encode.substring(i, i + 1).equals("$")) {
                    digits++;
                }
            }
            charLength += 2;
            // Inverse of symbolToUnitWidthInch with the same unit count: 0.01 inch units for
            // "A123B" at ratio 3 give 63 × 0.01 = 0.63 inch.
            symbolWidthInch = unitWidthInch * ((charLength - digits) * (5 + 3 * ratio) + digits * (6 + 2 * ratio) - 1);
            return symbolWidthInch;
        }
    }

    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#fromTextLine(int,
     *      java.lang.String)
     */
    @Override
    public FromTextLineError fromTextLine(int count, String barcode) {
        FromTextLineError fromTextLineError = new FromTextLineError();

        fromTextLineError.setData(barcode);
        // Line number and data are recorded for every line; error type 4 is set only when isValid
        // rejects the line.
        fromTextLineError.setLine(count);

        if (!isValid(barcode)) {

            fromTextLineError.setError(true);
            fromTextLineError.setType(4);
            return fromTextLineError;
        }
        return fromTextLineError;
    }

    @Override
    public AbstractBarcodeEncoder getEncoder() {
        return null;
    }

    /**
     * @see com.bc.framework.plugins.BarcodePluginSupport#getSaveCode()
     */
    @Override
    public String getSaveCode() {
        // Runs of ':' or '/' become 'x', and a non-empty check code is appended after '_'. For
        // example, "12/34" with check code "7" gives "12x34_7" before the inherited
        // getSaveCode(String) processes it.
        String saveCode = jftfMainData.getText().replaceAll("([:]|[/])+", "x");
        if (saveCode != null) {
            if (!jftfCheckCodeData.getText().equals("")) {
                saveCode += "_" + jftfCheckCodeData.getText().replaceAll("([:]|[/])+", "x");
            }
        }
        saveCode = getSaveCode(saveCode);
        return saveCode;
    }

    /**
     * 提供Main Data 文本框供其他类调用
     * @return
     */
    @Override
    public JFormattedTextField getJftfMainData() {
        return this.jftfMainData;
    }

    @Override
    public void focusGained(FocusEvent event) {
        if (event.getSource().equals(jftfMainData)){
            // Marks the main field as focused in the inherited flagFocus pair.
            flagFocus[0] = true;
            flagFocus[1] = false;
        }
    }

    @Override
    public void focusLost(FocusEvent event) {

    }

}
