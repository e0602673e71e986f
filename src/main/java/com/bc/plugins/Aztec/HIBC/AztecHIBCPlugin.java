/*
 * Lets the user enter HIBC data for an Aztec symbol, checks it against the HIBC variant named by a
 * tree-node argument, computes a modulo-43 check character and hands the data to the symbol bean
 * and the painter. activate must run first. It reads the tree-node name, an optional check-rule
 * regex and message keys from its argument map, and those fields steer check, isValid and the help
 * dialog. check and drawBarcode normalize the entry text the same way, stripping spaces, hyphens
 * and bars, and both append the character from setHIBCCheck. The date helpers at the end back the
 * secondary-data rules.
 */
package com.bc.plugins.Aztec.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Aztec.AztecPluginBase;

import java.awt.Graphics2D;
import java.util.Map;

import javax.swing.JOptionPane;

public class AztecHIBCPlugin extends AztecPluginBase {

    /**
     * Name of the selected HIBC variant. It starts empty, so the equals tests in check and isValid
     * fall through to the regex branch until activate supplies a node.
     */
    private String treeNode = "";
    /**
     * Check-rule pattern from activate. It stays null when that argument is absent, and
     * String.matches in isValid's fallback branch then throws NullPointerException.
     */
    private String regex;
    /**
     * Resource keys for the status line and the help text. They are set only when both keys arrive
     * together in activate.
     */
    private String statuMessage;
    private String helpMessage;
    /**
     * Argument-map keys read by activate, plus the three tree-node names that select the built-in
     * HIBC validators instead of the regex.
     */
    private static final String TREENODE_KEY = "nodeKey";
    private static final String HIBC_Primary = "HIBC Primary";
    private static final String HIBC_Secondary = "HIBC Secondary";
    private static final String HIBC_LIC_Concatenated = "HIBC LIC Concatenated";
    private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
    private static final String STATUS_MESSAGE = "statuMessage";
    private static final String HELP_MESSAGE = "helpMessage";
    
    /**
     * Configures the entry fields and reads the argument map. Absent keys leave the earlier field
     * values in place. The check field is shown but read-only, because check fills it. When a
     * regex is supplied, it is also installed as an input verifier parented to the main window.
     * The entry text is reset to "+", the first character the HIBC validators require.
     */
    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        jtxtAzteccode.setEditable(true);
        jtxtCheck.setVisible(true);
        jtxtCheck.setEditable(false);
        if (args.containsKey(TREENODE_KEY)) {
            treeNode = args.get(TREENODE_KEY);
        }
        if (args.containsKey(CHECK_RULE_ARG_NAME)) {
            regex = args.get(CHECK_RULE_ARG_NAME);
            RegexVerifier routingVerifier = new RegexVerifier(regex);
            routingVerifier.setParent(ApplicationContext.getMainWindow());
            jtxtAzteccode.setInputVerifier(routingVerifier);
        }
        
        if (args.containsKey(STATUS_MESSAGE) && args.containsKey(HELP_MESSAGE)) {
            statuMessage = args.get(STATUS_MESSAGE);
            helpMessage = args.get(HELP_MESSAGE);
        }
        jtxtAzteccode.setText("+");
    }
    
    /**
     * Relabels the data field from the resource bundle and hides the ASCII-table and special-input
     * buttons, while the field stays editable.
     */
    @Override
    protected void initToolBar(){
        super.initToolBar();
        jblAzteccode.setText(getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.jblAzteccode"));
        jbtASCTable.setVisible(false);
        jtxtAzteccode.setEditable(true);
        jbtSpecialInput.setVisible(false);
    }

    /**
     * Validates the current entry and pushes it to the symbol bean. If nothing remains after
     * normalizing, the check field is cleared, the invalid event fires and the status line is left
     * untouched. For the three HIBC nodes, a missing leading '+' only raises a warning dialog, and
     * isValid still decides. On success the check character is shown and appended to the data
     * given to initCode, while the font bean gets the data without it.
     */
    @Override
    protected void check() {
        String QAztecCode = processStr(jtxtAzteccode.getText());
        // Inside the brackets '|' is a literal, so runs of spaces, bars and hyphens are all
        // removed. For example, "+A12 3-45" becomes "+A12345".
        QAztecCode = QAztecCode.replaceAll("[\\x20|\\x2D]+", "");
        if (QAztecCode.equals("")) {
            jtxtCheck.setText("");
            fireBarcodePluginInvalidEvent();
            return;
        }
        if (treeNode.equals(HIBC_Primary) || treeNode.equals(HIBC_Secondary) || treeNode.equals(HIBC_LIC_Concatenated)) {
            // The length test always holds here, because empty input has already returned above.
            if (QAztecCode.length() >= 1 && !QAztecCode.substring(0, 1).matches("[+]")) {
                JOptionPane.showMessageDialog(null,getResourceMessage("com.bc.plugins.Aztec.HIBC.AztecHIBCPlugin.firstCharacter.error.tipmessage"));
            }
        }
        if (isValid(QAztecCode)) {
            jtxtCheck.setText(setHIBCCheck(QAztecCode));
            ((AztecSymbolBean) getBarcodeContext().getSymbolBean()).initCode(QAztecCode + jtxtCheck.getText());
            // With bm null the plugin is marked invalid and an error dialog is shown instead of
            // the ready event.
            if (bm == null) {
                fireBarcodePluginInvalidEvent();
                JOptionPane.showMessageDialog(null, "The Vision is error.");
            } else {
                // Inclusive span between the Y bounds: min 0 and max 14 give 15.
                for2D_Rows = bm.getMaxY() - bm.getMinY() + 1;
                getBcFontBean().setText(QAztecCode);
                fireBarcodePluginReadyEvent();
            }
        } else {
            fireBarcodePluginInvalidEvent();
            jtxtCheck.setText("");
        }
        // Reached on both valid and invalid data, so every non-empty check refreshes the status
        // line.
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statuMessage));
    }

    /**
     * Opens the help dialog owned by the main window. Its text is resolved from the helpMessage
     * key, its main data is the entry field, and it is centered on its owner.
     */
    @Override
    protected void setHelpInfro() {
        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(getResourceMessage(helpMessage));
        helpDialog.setMainData(jtxtAzteccode);
        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

    /**
     * Renders the symbol with the painter, using the beans of the given context. The context is
     * held in the field only while drawing and is cleared afterwards. The text is normalized as in
     * check, and the check character is recomputed from the encoded string rather than read from
     * the check field.
     */
    @Override
    public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
        this.barcodeContext = barcodeContext;
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        String encode = processStr(jtxtAzteccode.getText());
        encode = encode.replaceAll("[\\x20|\\x2D]+", "");
        // With both flags set, digits become '1' and letters become 'A' or 'a' before the check
        // character is computed. For example, "+A12345" is encoded as "+A11111" plus its own check
        // 'D' (41+10+5=56, and 56 mod 43 = 13).
        if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
            encode = encode.replaceAll("[\\d]", "1");
            encode = encode.replaceAll("[A-Z]", "A");
            encode = encode.replaceAll("[a-z]", "a");
        }
        String check = setHIBCCheck(encode);
        painter.setEncode(encode + check);
        // The display uses the raw field text, so separators stripped from the encoded data still
        // show, followed by the check character.
        painter.setDisplay(jtxtAzteccode.getText() + check);
        painter.draw(g2d);
        this.barcodeContext = null;
    }

    /**
     * Adjusts only the first FontPanel among the inherited panel features. It binds this plugin's
     * font bean, allows hiding 1D text but not 2D text, and turns off the ignore-character
     * options. When the bean already hides 1D text, the panel switches to 2D text.
     */
    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {

        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel panel = (FontPanel) (feature.getPanelFeatures()[i]);
                panel.setFontBean(getBcFontBean());
                panel.setHide2DTextEnabled(false);
                panel.setHidd1DTextEnabled(true);
                panel.setIgnoreHyphensEnabled(false);
                panel.setIgnoreParenthesesEnabled(false);
                panel.setIgnoreSpaceEnabled(false);
                panel.setIgnoreSpecialCharacterEnabled(false);
                if (getBcFontBean().isHide1DText()) {
                    panel.set2DText();
                }
                break;
            }
        }
        return feature;
    }

    //计算校验码
    public String setHIBCCheck(String code) {
        // Maps each character to 0-9 for digits, 10-35 for A-Z and 36-42 for - . space $ / + %,
        // then sums the values, reduces the sum mod 43 and maps it back through the same table.
        // Example: "+A99" sums 41+10+9+9=69, and 69 mod 43 = 26, which plus 55 gives 'Q'. Empty
        // input, more than 65 characters or any character outside the table yields null.
        int s, k, z;
        long val, checknum = 0;
        code = code.toUpperCase();
        char[] base = new char[code.length()];
        for (int i = 0; i < base.length; i++) {
            base[i] = code.charAt(i);
        }

        k = base.length;
        k--;
        // k is the last index, so this rejects an empty string (k=-1) and lengths above 65.
        if (k < 0 || k > 64) {
            return null;
        }

        // Letters are already upper case after toUpperCase above, and index 0 is never touched by
        // this call.
        gennadiUprString(base, true);   /* mess with variable case in string */

        z = k;
        // Walks from the last character to the first; the sum does not depend on the order.
        for (s = 0; s <= k; s++) {
            if (is_digit(base[z])) {
                val = base[z] - '0';
            } else if (base[z] >= 'A' && base[z] <= 'Z') {
                // 'A' (65) minus 55 gives 10, so letters take the values 10 through 35.
                val = base[z] - 55;
            } else if (base[z] == '-') {
                val = 36;
            } else if (base[z] == '.') {
                val = 37;
            } else if (base[z] == ' ') {
                val = 38;
            } else if (base[z] == '$') {
                val = 39;
            } else if (base[z] == '/') {
                val = 40;
            } else if (base[z] == '+') {
                val = 41;
            } else if (base[z] == '%') {
                val = 42;
            } else {
                return null;
            }

            checknum += val;

            z--;
        }

        // At most 65 characters worth at most 42 each keep the sum below 2731, so the long never
        // overflows.
        checknum %= 43;

        if (checknum < 10) {
            return String.valueOf(checknum);
        } else if (checknum < 36) {
            // Values 10-35 map back to 'A'-'Z' by adding 55.
            return String.valueOf((char) (checknum + 55));
        } else if (checknum == 36) {
            return "-";
        } else if (checknum == 37) {
            return ".";
        } else if (checknum == 38) {
            return " ";
        } else if (checknum == 39) {
            return "$";
        } else if (checknum == 40) {
            return "/";
        } else if (checknum == 41) {
            return "+";
        } else if (checknum == 42) {
            return "%";
        } else {
            return null;
        }
    }

    //小写字母转为大写（跳过首字符）
    private void gennadiUprString(char[] chars, boolean ignoreMe) {
        // Converts ASCII 'a'-'z' (97-122) in place by subtracting 32, starting at index 1, so the
        // first character never changes.
        for (int i = 1; i <= chars.length - 1; i++) {
            if ((chars[i] > 96) && (chars[i] < 123)) {
                chars[i] = (char) (chars[i] - 32);
            }
        }
    }//判断是否为数字

    /**
     * Accepts ASCII '0'-'9' only, unlike isNumeric, which uses Character.isDigit.
     */
    public boolean is_digit(char c) {
        if (c >= '0' && c <= '9') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the validator by treeNode. The three HIBC node names get their built-in rules, and
     * any other node falls back to the regex from activate, which must then have been supplied.
     */
    protected boolean isValid(String text) {
        boolean flag = false;
        if (treeNode.equals(HIBC_Primary)) {
            flag = primaryHIBCValid(text);
        } else if (treeNode.equals(HIBC_Secondary)) {
            flag = secondaryHIBCValid(text);
        } else if (treeNode.equals(HIBC_LIC_Concatenated)) {
            flag = concatenatedHIBCValid(text);
        } else {
                flag = text.matches(regex);
        }
        return flag;
    }

    /**
     * Accepts primary and secondary data joined by exactly one '/'. The part before the slash must
     * pass the primary rules. The part after it is prefixed with '+' and must pass the secondary
     * rules. Example: "+A12345/$123" splits into "+A12345" and "+$123", both valid, so the result
     * is true. No slash, or two slashes, gives false.
     */
    private boolean concatenatedHIBCValid(String text) {
        int count = 0;
        String primaryText = "";
        String SecondaryText = "";
        boolean primaryFlag = false;
        boolean secondaryFlag = false;
        int indexSplit = 0;
        if (!text.contains("/")) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Counts slash characters one at a time; a count above one rejects the input.
            if (new StringBuilder().append(text.charAt(i)).toString().equals("/")) {
                count++;
            }
        }
        if (count > 1) {
            return false;
        }
        indexSplit = text.indexOf("/");
        primaryText = text.substring(0, indexSplit);
        primaryFlag = primaryHIBCValid(primaryText);
        SecondaryText = text.substring(indexSplit + 1);
        secondaryFlag = secondaryHIBCValid("+" + SecondaryText);
        if (primaryFlag && secondaryFlag) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires '+', a letter, 4 to 21 letters or digits, and a final digit, so the pattern alone
     * bounds the length to 7-24. "+A12345" passes, and "+112345" fails on its second character.
     */
    private boolean primaryHIBCValid(String text) {
        String regex = "[\\+]([a-z]|[A-Z])(\\p{Alnum}){4,21}[\\d]{1}";
        if ((text.matches(regex)) && (text.length() >= 7 && text.length() <= 24)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests every secondary-data layout in turn. Each matching pattern overwrites flag, so the
     * result is that of the last matching pattern, or false if none match. Order matters where
     * layouts overlap: "+$$71234LOT" matches the MMYY layout, whose month 71 fails, then the later
     * Q7 layout sets true, so it is accepted. All layouts start with '+' and end with one letter,
     * digit or space.
     */
    private boolean secondaryHIBCValid(String text) {
        boolean flag = false;
        //YYJJJ
        if (text.matches("[\\+][\\d]{5}(\\p{Alnum}|\\x20)")) {
            if (text.length() != 7) {
                flag = false;
            }
            // The date outcome replaces whatever the length test set, here and in the dated
            // layouts below.
            if (isYYJJJ(text.substring(1, 6)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q 
        if (text.matches("[\\+][$](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 4) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQMMYY
        if (text.matches("[\\+][$][$][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 9) {
                flag = false;
            }
            if (isMMYY(text.substring(3, 7)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ200MMDDYY
        if (text.matches("[\\+][$][$][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 12) {
                flag = false;
            }
            if (isMMDDYY(text.substring(4, 10)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ300YYMMDD
        if (text.matches("[\\+][$][$][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 12) {
                flag = false;
            }
            if (isYYMMDD(text.substring(4, 10)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ400YYMMDDHH
        if (text.matches("[\\+][$][$][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 14) {
                flag = false;
            }
            if (isYYMMDDHH(text.substring(4, 12)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ50YYJJJ
        if (text.matches("[\\+][$][$][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 11) {
                flag = false;
            }
            if (isYYJJJ(text.substring(4, 9)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ60YYJJJHH
        if (text.matches("[\\+][$][$][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 13) {
                flag = false;
            }
            if (isYYJJJHH(text.substring(4, 11)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q7
        if (text.matches("[\\+][$][$][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 6) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8MMYY
        if (text.matches("[\\+][$][$][8][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 12) {
                flag = false;
            }
            if (isMMYY(text.substring(6, 10)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8NN2MMDDYY
        if (text.matches("[\\+][$][$][8][\\d]{2}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 15) {
                flag = false;
            }
            if (isMMDDYY(text.substring(7, 13)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8NN3YYMMDD
        if (text.matches("[\\+][$][$][8][\\d]{2}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 15) {
                flag = false;
            }
            if (isYYMMDD(text.substring(7, 13)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8NN4YYMMDDHH
        if (text.matches("[\\+][$][$][8][\\d]{2}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 17) {
                flag = false;
            }
            if (isYYMMDDHH(text.substring(7, 15)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8NN5YYJJJ
        if (text.matches("[\\+][$][$][8][\\d]{2}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 14) {
                flag = false;
            }
            if (isYYJJJ(text.substring(7, 12)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8NN6YYJJJHH
        if (text.matches("[\\+][$][$][8][\\d]{2}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 16) {
                flag = false;
            }
            if (isYYJJJHH(text.substring(7, 14)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8NN7
        if (text.matches("[\\+][$][$][8][\\d]{2}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 9) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ8NN
        if (text.matches("[\\+][$][$][8][\\d]{2}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 7) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAAMMYY
        if (text.matches("[\\+][$][$][9][\\d]{9}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 15) {
                flag = false;
            }
            if (isMMYY(text.substring(9, 13)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAA2MMDDYY
        if (text.matches("[\\+][$][$][9][\\d]{5}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 18) {
                flag = false;
            }
            if (isMMDDYY(text.substring(10, 16)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAA3YYMMDD
        if (text.matches("[\\+][$][$][9][\\d]{5}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 18) {
                flag = false;
            }
            if (isYYMMDD(text.substring(10, 16)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAA4YYMMDDHH
        if (text.matches("[\\+][$][$][9][\\d]{5}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 20) {
                flag = false;
            }
            if (isYYMMDDHH(text.substring(10, 18)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAA5YYJJJ
        if (text.matches("[\\+][$][$][9][\\d]{5}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 17) {
                flag = false;
            }
            if (isYYJJJ(text.substring(10, 15)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAA6YYJJJHH
        if (text.matches("[\\+][$][$][9][\\d]{5}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 19) {
                flag = false;
            }
            if (isYYJJJHH(text.substring(10, 17)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAA7
        if (text.matches("[\\+][$][$][9][\\d]{5}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 12) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //QQ9AAAAA
        if (text.matches("[\\+][$][$][9][\\d]{5}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 10) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+
        if (text.matches("[\\+][$][\\+](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 5) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+QQMMYY
        if (text.matches("[\\+][$][$][\\+][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 10) {
                flag = false;
            }
            if (isMMYY(text.substring(4, 8)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+QQ2MMDDYY
        if (text.matches("[\\+][$][$][\\+][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 13) {
                flag = false;
            }
            if (isMMDDYY(text.substring(5, 11)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+QQ3YYMMDD
        if (text.matches("[\\+][$][$][\\+][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 13) {
                flag = false;
            }
            if (isYYMMDD(text.substring(5, 11)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+QQ4YYMMDDHH
        if (text.matches("[\\+][$][$][\\+][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 15) {
                flag = false;
            }
            if (isYYMMDDHH(text.substring(5, 13)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+QQ5YYJJJ
        if (text.matches("[\\+][$][$][\\+][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 12) {
                flag = false;
            }
            if (isYYJJJ(text.substring(5, 10)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+QQ6YYJJJHH
        if (text.matches("[\\+][$][$][\\+][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 14) {
                flag = false;
            }
            if (isYYJJJHH(text.substring(5, 12)) == false) {
                flag = false;
            } else {
                flag = true;
            }
        }
        //Q+QQ7
        if (text.matches("[\\+][$][$][\\+][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
            if (text.length() < 7) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    //判断是否是YYMMDD
    public boolean isYYMMDD(String date) {
        // Reads six digits as year, month and day. A year divisible by 4, including 00, is leap,
        // and February then allows 29 days, otherwise 28. Months outside 1-12 give false. Example:
        // "240229" is true and "230229" is false. At least six digits are needed, since substring
        // and parseInt throw otherwise.
        String yy = date.substring(0, 2);
        String mm = date.substring(2, 4);
        String dd = date.substring(4, 6);
        int month = 1,
                day = 1,
                year = 1;
        boolean leapYear = false;
        boolean flag = false;
        year = Integer.parseInt(yy);
        if (year % 4 == 0) {
            leapYear = true;
        } else {
            leapYear = false;
        }
        month = Integer.parseInt(mm);
        if ((month >= 1) && (month <= 12)) {
            day = Integer.parseInt(dd);
            if (month == 1 || month == 3 || month == 5 || month == 7
                    || month == 8 || month == 10 || month == 12) {
                if (day > 0 && day <= 31) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else if (month == 2 && leapYear) {
                if (day > 0 && day <= 29) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else if (month == 2 && !leapYear) {
                if (day > 0 && day < 29) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                if (day > 0 && day <= 30) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }
    //判断是否是MMYY

    public boolean isMMYY(String date) {
        // Accepts four digits whose first two form a month 01-12. The year digits are not checked,
        // so "1399" fails and "1299" passes.
        if (date.length() == 4 && isNumeric(date)) {
            String month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
            if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    //判断是否是MMDDYY

    public boolean isMMDDYY(String date) {
        // Reorders MMDDYY into YYMMDD and defers to isYYMMDD. For example, "022924" becomes
        // "240229" and is valid.
        if (date.length() == 6 && isNumeric(date)) {
            String year = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
            String month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
            String day = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();
            if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
                if (isYYMMDD(year + month + day)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    //判断是否是YYMMDDHH

    public boolean isYYMMDDHH(String date) {
        // Splits the text into year, month, day and hour. Hours 00-24 pass, so "24022925" fails on
        // the hour, and the date part goes through isYYMMDD.
        if (date.length() == 8 && isNumeric(date)) {
            String year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
            String month = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();
            String day = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
            String hour = new StringBuilder().append(date.charAt(6)).append(date.charAt(7)).toString();
            if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
                if (Integer.parseInt(hour) > 24) {
                    return false;
                }
                if (isYYMMDD(year + month + day) == true) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    //判断是否是YYJJJ

    public boolean isYYJJJ(String date) {
        // Five digits: a two-digit year and a three-digit day of year, checked by isJuLianY.
        if (date.length() != 5) {
            return false;
        }
        if (isNumeric(date) == false) {
            return false;
        }
        String year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
        String julian = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).append(date.charAt(4)).toString();
        if (isJuLianY(String.valueOf(year), String.valueOf(julian))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts day numbers 1-365, or 1-366 when the two-digit year is divisible by 4. Year "24"
     * with day "366" passes, and "23" with "366" fails. Both strings must parse as integers.
     */
    public boolean isJuLianY(String year, String date) {

        if (Integer.parseInt(date) <= (365 + (Integer.parseInt(year) % 4 == 0 ? 1 : 0)) && Integer.parseInt(date) > 0) {
            return true;
        } else {
            return false;
        }
    }
    //判断是否为YYJJJHH

    public boolean isYYJJJHH(String date) {
        // A two-digit year, a three-digit day of year and an hour 00-24; for example, "2436624"
        // passes.
        if (date.length() != 7) {
            return false;
        }
        if (isNumeric(date) == false) {
            return false;
        }
        String year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
        String julian = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).append(date.charAt(4)).toString();
        String hour = new StringBuilder().append(date.charAt(5)).append(date.charAt(6)).toString();
        if (Integer.parseInt(hour) > 24) {
            return false;
        }
        if (isJuLianY(year, julian)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false at the first non-digit and true otherwise, so an empty string counts as
     * numeric. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public boolean isNumeric(String checkString) {
        for (int i = 0; i < checkString.length(); i++) {
            if (Character.isDigit(checkString.charAt(i))) {
            } else {
                return false;
            }
        }
        return true;
    }
}
