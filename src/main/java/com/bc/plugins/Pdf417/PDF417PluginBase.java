/*
 * Base for PDF417 barcode plugins: it builds a toolbar with a read-only data field, a hidden text
 * field and ASCII table and special input buttons, and leaves check(), isVaild and getEncode to
 * subclasses. The field's document listener sends every text change to check(), so activate() and
 * generation() both lead to check(). processStr decodes backslash escapes and stores a display
 * version in input. getExportBean, getSaveCode and the EPS header all read the same field.
 */
package com.bc.plugins.Pdf417;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.SpecialInputBean;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Pdf417.ui.SpecialInputDialog;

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
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * PDF417码的插件类
 * 
 */
public abstract class PDF417PluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener {

    protected JLabel jlbPDF417; // PDF417布局

    protected JFormattedTextField jtxtPDF417; // PDF417数据
    protected JTextField jtxtCheck; // 码字
    protected JButton jbtASCTable; // ASC码对照表显示按钮
    protected JButton jbtSpecialInput; // 特殊字符输入控件按钮
    /**
     * Display form of the last string passed to processStr; it is null until processStr runs.
     */
    protected String input;

    private FullASCTableDialog fullASCTableDialog;// Full ASC table

    protected SpecialInputBean specialInputBean;
    protected SpecialInputDialog specialInputDialog;

    /**
     * A single instance is refilled and returned by every getExportBean call.
     */
    private ExportBean exportBean;

    // 所有非可见字符对照表
    private static final String[] NON_VISIBLE_CHAR_TABLE = { "<NL>", "<SH>", "<SX>", "<EX>", "<ET>", "<EQ>", "<AK>",
            "<BL>", "<BS>", "<HT>", "<LF>", "<VT>", "<FF>", "<CR>", "<SO>", "<SI>", "<DE>", "<D1>", "<D2>", "<D3>",
            "<D4>", "<NK>", "<SN>", "<EB>", "<CN>", "<EM>", "<SB>", "<EC>", "<FS>", "<GS>", "<RS>", "<US>", "<DL>" };
    // 按钮对应ActionCommand表
    private static final String[] BUTTON_ACTION_COMMAND_TABLE = { "000", "001", "002", "003", "004", "005", "006",
            "007", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "019", "020", "021",
            "022", "023", "024", "025", "026", "027", "028", "029", "030", "031", "127" };

    /***********************************************************************
     * 常量定义区
     **********************************************************************/
    final protected String HEADER_NAME_PDF417 = "PDF417 Code"; // 【EPS格式】布局字符串表头
    /***********************************************************************
     * 常量定义区(结束)
     **********************************************************************/
    /***********************************************************************
     * 私有变量定义区
     **********************************************************************/
    static private ResourceBundle resourceBundle = null;
    /***********************************************************************
     * 私有变量定义区(结束)
     **********************************************************************/

    /***********************************************************************
     * 构造方法区
     **********************************************************************/
    /**
     * 资源数据取得方法
     * 
     * @param code 资源ID(不允许为null)
     * @return 指定资源ID文字列
     */
    public static String getResourceMessage(String code) {
        // The pdf417 bundle for the default locale is loaded on the first call and cached in a
        // static field shared by all instances, so a later change of default locale does not
        // reload it; an absent key makes getString throw MissingResourceException.
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle("pdf417", Locale.getDefault());
        }
        return resourceBundle.getString(code);
    }

    /**
     * 资源数据取得方法
     * 
     * @param code 资源ID(不允许为null)
     * @param arg 替换文字列
     * @return 指定资源ID文字列
     */
    public static String getResourceMessage(String code, Object[] arg) {
        // The bundle text is used as a MessageFormat pattern, so {0}, {1} and so on are filled
        // from arg in order.
        return MessageFormat.format(getResourceMessage(code), arg);
    }

    /**
     * 构造方法 做必要的变量初始化
     */
    public PDF417PluginBase() {
        // 出力用通用Bean
        exportBean = new ExportBean();

        // PDF417码ASC对照表对话框
        fullASCTableDialog = new FullASCTableDialog();

        // 数据符号特殊字符输入控件的初始化
        specialInputBean = new SpecialInputBean();

        // 数据符号特殊字符输入对话框
        specialInputDialog = new SpecialInputDialog(ApplicationContext.getMainWindow());
        this.setLeftQuietZone(0.04f);
        this.setTopQuietZone(0.04f);
    }

    protected abstract PDF417Encode getEncode();

    /***********************************************************************
     * 构造方法区(结束)
     **********************************************************************/
    /***********************************************************************
     * 显示操作区
     **********************************************************************/
    /**
     * PDF417码显示处理 当用户用键盘数据输入的时候运行此方法
     */
    protected abstract void check();

    /**
     * 布局代码是否校验正确
     * 
     * @param text 数据
     * @return
     */
    protected abstract boolean isVaild(String text);

    /**
     * 显示操作区(结束)
     **********************************************************************/
    /***********************************************************************
     * 插件框架处理区
     **********************************************************************/
    /**
     * 【框架】
     */
    public void activate(Map<String, String> args) {
        // Framework activation runs first, then the field is emptied; clearing a non-empty field
        // fires removeUpdate and so check().
        super.activate(args);
        jtxtPDF417.setEditable(false);
        jtxtPDF417.setText("");
        // Deferred to the event queue so it runs after activation has finished; the caret goes to
        // the end, which is 0 after clearing.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jtxtPDF417.setCaretPosition(jtxtPDF417.getText().length());
                jtxtPDF417.requestFocusInWindow();
            }
        });
    }

    /**
     * 设置pdf417码的行数
     */
    public void setRows(int rows) {
        // 设置pdf417码的行数
        this.for2D_Rows = rows;
    }

    /**
     * 工具栏初始化处理
     */
    protected void initToolBar() {

        // PDF417码数据行
        jlbPDF417 = new JLabel(getResourceMessage("com.bc.plugins.Pdf417.PDF417PluginBase.jlbPDF417_data"));
        // Every control used elsewhere is created here, so activate, generation, getExportBean,
        // getSaveCode and setupCustomEPSHeader hit a null field if they run before this method.
        getPluginToolbar().add(jlbPDF417);

        // PDF417码布局输入控件
        jtxtPDF417 = new JFormattedTextField();
        // Every insert, removal or attribute change in the field reaches check() through the three
        // DocumentListener methods below.
        jtxtPDF417.getDocument().addDocumentListener(this);
        jtxtPDF417.setMaximumSize(new Dimension(200, 22));
        jtxtPDF417.setMinimumSize(new Dimension(200, 22));
        jtxtPDF417.addFocusListener(this);
        getPluginToolbar().add(jtxtPDF417);

        // ★★★校验字符区隐藏★★★
        // 分隔线
        getPluginToolbar().addSeparator();

        // 校验字符控件
        jtxtCheck = new JTextField();
        jtxtCheck.setMaximumSize(new Dimension(40, 22));
        jtxtCheck.setMinimumSize(new Dimension(40, 22));
        jtxtCheck.setVisible(false);
        getPluginToolbar().add(jtxtCheck);

        // 分隔线
        getPluginToolbar().addSeparator();

        // ASC码对照表按钮
        jbtASCTable = new JButton(getResourceMessage("com.bc.plugins.Pdf417.PDF417PluginBase.jbtASCTable"));
        // The caret position is read at click time, then handed to the dialog together with the
        // field before the dialog is shown.
        jbtASCTable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // 指定全ASCII码表对话框的位置
                CommonUtils.toCenterScreen(fullASCTableDialog);

                // 指定光标位置
                int i = jtxtPDF417.getCaretPosition();

                // 指定光标位置
                fullASCTableDialog.setJTextFieldCursorPosition(i);

                // 将JTextField控件传递给全ascii码表对话框
                fullASCTableDialog.setJTextField(jtxtPDF417);

                // 全ascii码表对话框显示
                fullASCTableDialog.setVisible(true);

            }
        });

        // 数据输入控件设为不可编辑
        jtxtPDF417.setEditable(false);

        // "特殊字符输入"按钮声明
        jbtSpecialInput = new JButton(getResourceMessage("com.bc.plugins.Pdf417_2.AccuPDF417Plugin.jbtSpecialInput"));

        getPluginToolbar().add(jbtASCTable);

        getPluginToolbar().add(jbtSpecialInput);
    }

    /**
     * Returns str with escapes decoded: a doubled backslash becomes one backslash, and a backslash
     * followed by three digits from 000 to 255 becomes that character code. Any other backslash is
     * copied unchanged. Example: A\065\\B returns AA\B.
     */
    public String processStr(String str) {
        String tempStr = "";
        String litStr = "";

        // 伪字串行内容
        String text = "";
        for (int i = 0; i < str.length(); i++) {

            if (str.substring(i, i + 1).equals("\\")) {

                if (((i + 1) < str.length()) && (str.substring(i + 1, i + 2).equals("\\"))) {

                    tempStr += "\\";

                    // 伪字串行内容
                    text += "\\";
                    i += 1;
                } else {

                    // 不是"\000~\255"的组成模式。
                    if ((i + 3) >= str.length()) {

                        // With fewer than three characters after the backslash no escape can fit,
                        // so the backslash is copied as is.
                        tempStr += str.substring(i, i + 1);

                        // 伪字串行内容
                        text += str.substring(i, i + 1);
                        continue;
                    }
                    // All three following characters must be decimal digits; otherwise only the
                    // backslash is copied here, and the digits are copied as ordinary characters
                    // on later passes.
                    if (str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '9' && str.charAt(i + 2) >= '0'
                            && str.charAt(i + 2) <= '9' && str.charAt(i + 3) >= '0' && str.charAt(i + 3) <= '9') {
                        litStr = str.substring(i + 1, i + 4);
                        // A value such as 300 fails this test, so the backslash is copied and 3,
                        // 0, 0 follow one by one.
                        if (Integer.parseInt(litStr) >= 0 && Integer.parseInt(litStr) < 256) {
                            tempStr += (char) (Integer.parseInt(litStr));

                            // For codes 0 to 32 and 127, the three-digit string is looked up in
                            // BUTTON_ACTION_COMMAND_TABLE, and index j picks the same entry in
                            // NON_VISIBLE_CHAR_TABLE: 013 is index 13, <CR>. Code 032 has no entry
                            // and adds nothing to the display text. If the font bean hides special
                            // characters, no name is added at all.
                            if ((Integer.parseInt(litStr) >= 0 && Integer.parseInt(litStr) < 33)
                                    || Integer.parseInt(litStr) == 127) {
                                // 查询相关ASC码
                                for (int j = 0; j < BUTTON_ACTION_COMMAND_TABLE.length; j++) {
                                    if (litStr.equals(BUTTON_ACTION_COMMAND_TABLE[j])) {
                                        // 伪字串行内容

                                        if (!getBarcodeContext().getFontBean().getHideSpeChars())
                                            // 将特殊字符以特定字符串方式进行显示
                                            text += NON_VISIBLE_CHAR_TABLE[j];
                                    }
                                }
                            } else {
                                // Codes 128 to 255 are left out of the display text when the font
                                // bean hides special characters; other codes appear as the
                                // character itself.
                                if (getBarcodeContext().getFontBean().getHideSpeChars() && (Integer.parseInt(litStr) >= 128)
                                        && (Integer.parseInt(litStr) < 256)) {
                                    // 隐藏拓展码
                                    text += "";
                                } else {
                                    // 伪字串行内容
                                    text += (char) (Integer.parseInt(litStr));
                                }
                            }
                            // Skips the three digits; the loop increment then moves past the last
                            // one.
                            i += 3;
                        } else {

                            tempStr += str.substring(i, i + 1);

                            // 伪字串行内容
                            text += str.substring(i, i + 1);
                        }
                    } else {

                        tempStr += str.substring(i, i + 1);

                        // 伪字串行内容
                        text += str.substring(i, i + 1);
                    }
                }
            } else {

                tempStr += str.substring(i, i + 1);

                // 伪字串行内容
                text += str.substring(i, i + 1);
            }
        }

        // 伪字串行内容
        this.input = text;
        // input gets the display text while the caller gets the decoded text; the two differ only
        // where escapes occur.
        return tempStr;
    }

    /**
     * 生成缺省的字体信息
     */
    protected FontBean createFontBean() {
        // Default font is Dialog, plain, size 9, with both 1D and 2D readable text hidden.
        FontBean fontBean = new FontBean();

        // 缺省字体信息
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 9));

        // 一维条码信息隐藏
        fontBean.setHide1DText(true);

        // 隐藏 2DText
        fontBean.setHide2DText(true);

        return fontBean;
    }

    /**
     * EPS字符转换
     */
    public FromTextLineError fromTextLine(int line, String data) {
        // Records the line number and data unchanged; the data is not parsed here.
        FromTextLineError error = new FromTextLineError();
        error.setData(data);
        error.setLine(line);
        return error;
    }

    /**
     * Generation 将动态生成的PDF417码显示到界面 Put dynamically generated PDF417 into interface {@link String}
     * 二维码数据二次扫描的数据
     */
    public boolean generation(String str) {

        // 条码显示
        jtxtPDF417.setText(str.trim());

        // Surrounding spaces never reach the field, setText fires the listener and so check(), and
        // the method returns true in every case.
        return true;
    }

    @Override
    public ExportBean getExportBean() {
        // Splits the field text into before, start and after for numbered export, with start taken
        // from the first run of digits; text without any digit returns null.
        String str = jtxtPDF417.getText();
        int m = 0;
        String before = "";
        String start = "";
        String after = "";
        if (str.matches("[^\\d]+")) {
            return null;
        }
        if (!str.matches("[\\d]+")) {
            // m ends as the index of the last digit in the first run of digits: the loop stops at
            // the first digit followed by a non-digit, or at the final character when the text
            // ends in a digit.
            for (int i = 0; i < str.length(); i++) {
                if (Character.isDigit(str.charAt(i))) {
                    start += str.charAt(i);
                    if (i == (str.length() - 1) && Character.isDigit(str.charAt(i))) {
                        m = i;
                    }
                    if (((i + 1) < str.length()) && !Character.isDigit(str.charAt(i + 1))) {
                        m = i;
                        break;
                    }
                }
            }
            // Example: AB1234567CD gives m = 8 and start 1234567, so before is AB and after is CD;
            // since start is longer than five digits, before becomes AB12 and start 34567.
            before = str.substring(0, (m - start.length() + 1));
            after = str.substring(m + 1);
            if (start.length() > 5) {
                before = str.substring(0, (m - 4));
                start = start.substring(start.length() - 5);
            }
        } else {
            // Digits only: 1234567 gives before 12, start 34567 and an empty after.
            start = str;
            if (str.length() > 5) {
                before = str.substring(0, str.length() - 5);
                start = str.substring(str.length() - 5);
            }
        }
        exportBean.setBefore(before);
        exportBean.setAfter(after);
        exportBean.setStart(start);
        exportBean.setStep("1");
        // Stop equals start, with step 1.
        exportBean.setStop(start);
        return exportBean;
    }

    @Override
    public String getSerialNumber(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        // Data of ten or more characters is cut to its last eight, so ABCDEFGHIJ becomes CDEFGHIJ;
        // nine or fewer are kept whole.
        if (data.length() > 9) {
            data = data.substring(data.length() - 8);
        }
        // Each run of the characters ? \ * > < : / " | becomes a single x, so a/b?c gives axbxc
        // and a??b gives axb.
        return data.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
    }

    /**
     * Stores the raw field text in the EPS header map under the key PDF417 Code.
     */
    @Override
    protected void setupCustomEPSHeader(Map<String, String> map) {
        // 【EPS格式】布局
        map.put(HEADER_NAME_PDF417, jtxtPDF417.getText());
    }

    /***********************************************************************
     * 文本输入改变事件源处理区
     * 
     * @param {@link DocumentEvent} 文本改变事件源对象
     **********************************************************************/
    /**
     * 文本变更时运行此方法
     */
    public void changedUpdate(DocumentEvent arg0) {
        // Since all three listener methods call check(), a setText that removes and then inserts
        // text can call it twice.
        check();
    }

    /**
     * 文本作为插入时运行此方法
     */
    public void insertUpdate(DocumentEvent arg0) {
        check();
    }

    /**
     * 文本被删除时运行此方法
     */
    public void removeUpdate(DocumentEvent arg0) {
        check();
    }

    /***********************************************************************
     * 文本输入改变事件源处理区(结束)
     **********************************************************************/

    /**
     * 文本区取得方法
     * 
     * @return 保存用数据
     */
    public String getSaveCode() {
        // The raw, untrimmed field text goes to the inherited getSaveCode(String); getDisplayText
        // trims instead.
        String str = jtxtPDF417.getText();
        str = getSaveCode(str);
        return str;
    }

    /**
     * 显示代码栏取得方法 {@link String} 显示代码栏数据
     */
    String getDisplayText() {
        return jtxtPDF417.getText().trim();
    }

    public JFormattedTextField getJftfMainData() {
        return jtxtPDF417;
    }

    /***********************************************************************
     * 焦点事件源处理区
     * 
     * @param {@link FocusEvent} 焦点事件源对象
     **********************************************************************/
    /**
     * 控件焦点得到时运行此方法 （鼠标）
     */
    public void focusGained(FocusEvent arg0) {
        // Only focus on the data field is recorded, by setting flagFocus[0] and clearing
        // flagFocus[1]; focusLost leaves both unchanged.
        if (arg0.getSource().equals(jtxtPDF417)) {
            flagFocus[0] = true;
            flagFocus[1] = false;
        }
    }

    /**
     * 控件焦点丢失时运行此方法 （鼠标）
     */

    public void focusLost(FocusEvent arg0) {

    }

    /**
     * 外观面板取得处理
     */
    public BarcodePluginFeature getBarcodeFontFeature() {
        // Only the first FontPanel is set up: it is bound to this plugin's font bean, the 2D hide
        // option is disabled and the 1D one enabled, and set2DText is called when 1D text is
        // hidden.
        BarcodePluginFeature features = super.getBarcodeFontFeature();
        for (int i = 0; i < features.getPanelFeatures().length; i++) {
            if (features.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel fontPanel = (FontPanel) features.getPanelFeatures()[i];
                fontPanel.setFontBean(getBcFontBean());
                fontPanel.setHide2DTextEnabled(false);
                fontPanel.setHidd1DTextEnabled(true);
                if (this.getBcFontBean().isHide1DText()) {
                    fontPanel.set2DText();
                }
                break;
            }
        }

        return features;
    }

    /**
     * 判断字符串是否为数字
     * @param checkString
     * @return
     */
    public static boolean isNumeric(String checkString) {
        // Returns true for an empty string, and Character.isDigit also accepts non-ASCII Unicode
        // digits.
        for (int i = 0; i < checkString.length(); i++) {
            if (!Character.isDigit(checkString.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public AbstractBarcodeEncoder getEncoder() {
        return null;
    }
}
