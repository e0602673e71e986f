/*
 * Edits, validates and draws HIBC data as a QR symbol inside the barcode plugin framework.
 * activate reads the node name, an optional check regex and two message keys from the argument
 * map, and these fields steer the later calls. check strips separators from the entered text and
 * warns about wrong leading characters. It then validates the text with the rule set chosen by the
 * node name, appends the modulo-43 character from setHIBCCheck and hands the result to the
 * encoder. drawBarcode repeats the stripping and check-character step on the current field text
 * each time it paints, and the date helpers at the end validate the date fields inside secondary
 * data.
 */
package com.bc.plugins.QR.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.QR.QRPluginBase;

import java.awt.Graphics2D;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * treeNode, regex and the two message keys are per-instance state written by activate and read
 * later by check, isValid, setHelpInfro and drawBarcode.
 */
public class QRHIBCPlugin extends QRPluginBase{
	/**
	 * 记录树节点约束key值
	 */
	private String treeNode = "";
	/**
	 * 编码格式
	 */
	private String regex;
	/**
	 * 用户提示信息
	 */
	private String statuMessage;
	/**
	 * 帮助信息
	 */
	private String helpMessage;
	
	/**
	 * Argument key whose value picks the validation rules. It is compared with the three node
	 * names below, and any other value falls back to the pattern given under
	 * CheckRuleRegexPattern.
	 */
	private static final String TREENODE_KEY ="nodeKey";
	/**
	 * Primary 节点
	 */
	private static final String HIBC_Primary = "HIBC Primary";
	/**
	 * Secondary 节点
	 */
	private static final String HIBC_Secondary = "HIBC Secondary";
	/**
	 * HIBC LIC/Concatenated 节点
	 */
	private static final String HIBC_LIC_Concatenated = "HIBC LIC Concatenated";
	/**
	 * 校验规则
	 */
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	/**
	 * 用户提示信息proprites key值
	 */
	private static final String STATUS_MESSAGE="statuMessage";
	/**
	 * 帮助按钮信息proprites key值
	 */
	private static final String HELP_MESSAGE="helpMessage";
	
	/**
	 * Runs after the base class has set up its widgets. Absent keys leave the fields as they were,
	 * so treeNode stays empty and regex keeps its earlier value; the two message keys are taken
	 * only when both are present.
	 */
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// The check field is visible but read-only because check() writes the computed character
		// into it.
		jtxtQRcode.setEditable(true);
		jtxtCheck.setVisible(true);
		jtxtCheck.setEditable(false);
		jbtASCTable.setVisible(false);
		if (args.containsKey(TREENODE_KEY)) {
			treeNode = args.get(TREENODE_KEY);
		}
		if (args.containsKey(CHECK_RULE_ARG_NAME)) {
			regex = args.get(CHECK_RULE_ARG_NAME);
			// The configured pattern is installed as the input verifier of the data field, with
			// the main window as parent, so entry is verified against the same regex isValid uses
			// for non-HIBC nodes.
			RegexVerifier routingVerifier = new RegexVerifier(regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			jtxtQRcode.setInputVerifier(routingVerifier);
		}
		if (args.containsKey(STATUS_MESSAGE) && args.containsKey(HELP_MESSAGE)) {
			statuMessage = args.get(STATUS_MESSAGE);
			helpMessage = args.get(HELP_MESSAGE);
		}
		
		// check() warns when the first character is not '+', so the field starts out holding that
		// character.
		jtxtQRcode.setText("+");
	}

	@Override
	protected void initToolBar() {
		// Relabels the data field with the shared QR resource text, shows the ASCII table button,
		// keeps the field editable and hides the special-input button.
		super.initToolBar();
		jlbQRcode.setText(getResourceMessage(
				"com.bc.plugins.QR.QRPluginBase.jblQRcode"));
		jbtASCTable.setVisible(true);
		jtxtQRcode.setEditable(true);
		jbtSpecialInput.setVisible(false);
	}

	@Override
	protected void check() {
		// processStr runs first, then every run of spaces, hyphens and '|' characters is removed
		// ('|' is literal inside the character class). For example, "+A999-123 45" becomes
		// "+A99912345". drawBarcode applies the same two steps, so both compute the same check
		// character.
		String QRCode = processStr(jtxtQRcode.getText());
		QRCode = QRCode.replaceAll("[\\x20|\\x2D]+", "");
		// Empty input clears the check character and reports the plugin invalid without showing
		// any dialog.
		if (QRCode.equals("")) {
			jtxtCheck.setText("");
			fireBarcodePluginInvalidEvent();
			return;
		}
		// For the three HIBC nodes only the leading '+' is checked. The dialog is a warning only
		// and does not stop the validation below.
		if (treeNode.equals(HIBC_Primary)
				|| treeNode.equals(HIBC_Secondary)
				|| treeNode.equals(HIBC_LIC_Concatenated)) {
			if (QRCode.length() >= 1 && !QRCode.substring(0, 1).matches("[+]")) {
				JOptionPane.showMessageDialog(null, getResourceMessage(
						"com.bc.plugins.QR.HIBC.QRHIBCPlugin.firstCharacter.error.tipmessage"));
			}
		} else {
			// Other nodes also expect '/' as the second character. flag skips that second warning
			// once the first has been shown, so at most one dialog appears per call.
			boolean flag = true;
			if (QRCode.length() >= 1 && !QRCode.substring(0, 1).matches("[+]")) {
				JOptionPane.showMessageDialog(null, getResourceMessage(
						"com.bc.plugins.QR.HIBC.QRHIBCPlugin.firstCharacter.error.tipmessage"));
				flag = false;
			}
			if (flag && QRCode.length() >= 2 && !QRCode.substring(1, 2).matches("[/]")) {
				JOptionPane.showMessageDialog(null, getResourceMessage(
						"com.bc.plugins.QR.HIBC.QRHIBCPlugin.secondCharacter.error.tipmessage"));
			}
		}
		// Only text accepted by isValid gets a check character. The encoder receives the stripped
		// data followed by it, e.g. "+A99912345" plus "7" gives "+A999123457".
		if (isValid(QRCode)) {
			jtxtCheck.setText(setHIBCCheck(QRCode));
			getEncoder().setBarcodeOptionBean(getBarcodeOptionBean());
			getEncoder().setMainString2D(new StringBuilder(QRCode).append(jtxtCheck.getText()).toString());
			// On encoder failure the check field is cleared again and the plugin is reported
			// invalid. On success for2D_Rows takes the encoder's module count before listeners are
			// told the plugin is ready.
			if (!getEncoder().doEncode()) {
				fireBarcodePluginInvalidEvent();
				jtxtCheck.setText("");
				JOptionPane.showMessageDialog(null, "The Vision is error.");
			} else {
				for2D_Rows = getEncoder().getMoudleCount();
				fireBarcodePluginReadyEvent();
			}
		} else {
			fireBarcodePluginInvalidEvent();
			jtxtCheck.setText("");
		}
        // Runs on every path except the early return for empty input; statuMessage holds a
        // resource key, not the text shown.
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statuMessage));
	}
	
	@Override
	protected void setHelpInfro() {
		// The dialog text comes from the helpMessage resource key, and the dialog gets the data
		// field; it is centred over its owner before being shown.
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog
				.setTextMessage(getResourceMessage(helpMessage));
		helpDialog.setMainData(jtxtQRcode);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
	
	/**
	 * 根据编码信息画出二维码
	 */
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// barcodeContext is held only while painting and reset to null at the end. The painter
		// receives the colour, symbol, font, information and additional beans before drawing.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// Same stripping as check(), so the drawn check character matches the one shown in the
		// check field.
		String encode = processStr(jtxtQRcode.getText());
		encode = encode.replaceAll("[\\x20|\\x2D]+", "");
		// When drawing EPS with altered data, each digit becomes '1', each uppercase letter 'A'
		// and each lowercase letter 'a' before the check character is computed. For example,
		// "+A99912345" is encoded as "+A11111111" with check character 'G' (41+10+8 = 59, 59 mod
		// 43 = 16).
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}
		// The encoded data is the stripped string plus the check character. The readable text is
		// the unstripped field text plus the same character, so separators the user typed still
		// appear in the printed text.
		String check = setHIBCCheck(encode);
		painter.setEncode(new StringBuilder(encode).append(check).toString());
		painter.setDisplay(new StringBuilder(jtxtQRcode.getText()).append(check).toString());
		painter.draw(g2d);
		this.barcodeContext = null;
	}
	
	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		// Only the first FontPanel among the panel features is configured, then the loop stops. 2D
		// text hiding is disabled, 1D hiding is enabled and every ignore option is turned off.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				panel.setHide2DTextEnabled(false);
				panel.setHidd1DTextEnabled(true);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreSpecialCharacterEnabled(false);
				// If the font bean already hides 1D text, the panel is switched to its 2D text
				// setting.
				if (getBcFontBean().isHide1DText()) {
					panel.set2DText();
				}
				break;
			}
		}
		return feature;
	}
	
	/**
	 * 计算HIBC的校验位
	 * @param QRString 待编码的字符串
	 * @return 校验字符，无法计算时返回 null
	 */
    public String setHIBCCheck(String QRString){
        //Generate a HIBC Check Digit
        char[] mystring;
        long checknum;
        // The input is uppercased first, so lowercase letters weigh the same as uppercase ones.
        QRString=QRString.toUpperCase();
        mystring=new char[QRString.length()];
        int y = mystring.length-1;
        for(int i=0;i<mystring.length;i++){
        	mystring[i]=QRString.charAt(i);
        }       
        checknum=0;

        // y is the last index, so empty input or input longer than 65 characters returns null
        // before any summing.
        if ((y<0) || (y > 64)){
    		return null;
    	}

    	gennadiUprString(mystring, true);

        // Main loop
    	for (int i = y; i>=0; i--){
    		// Each character adds its value from the 43-symbol table: digits 0–9, 'A'–'Z' 10–35
    		// (code minus '7', which is 55), then '-' 36, '.' 37, space 38, '$' 39, '/' 40, '+'
    		// 41, '%' 42. The sum does not depend on the loop direction.
    		if (is_digit(mystring[i])){
    			checknum +=(long)(mystring[i] - '0');
    		}else if (mystring[i] >= 'A' && mystring[i] <= 'Z'){
    			checknum +=(long)(mystring[i] - '7');
    		}else if (mystring[i] == '-'){
    			checknum += 36;      		  
    		}else if (mystring[i] == '.') {
    			checknum += 37;      		  
    		}else if (mystring[i] == ' ') {
    			checknum += 38;      		  
    		}else if (mystring[i] == '$') {
    			checknum += 39;      		  
    		}else if (mystring[i] == '/') {
    			checknum += 40;      		  
    		}else if (mystring[i] == '+') {
    			checknum += 41;      		  
    		}else if (mystring[i] == '%') { 
    			checknum += 42;      		  
    		}else {
    			// A character outside the table, such as '*', ends the calculation with null.
    			return null;
    		}
    	}  

    	// Transform to a base_43 value
    	checknum = (checknum % 43);
    	// The sum modulo 43 maps back through the same table, and values 10–35 become 'A'–'Z' by
    	// adding 55. Example: "+A99912345" sums to 41+10+9+9+9+1+2+3+4+5 = 93, and 93 mod 43 = 7,
    	// so the result is "7".
    	if (checknum < 10) {
    		return String.valueOf(checknum);
    	} else if (checknum < 36) {
    		return new StringBuilder().append((char)(checknum + 55)).toString();  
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
    	}
    	return null;
    } 
    
    /**
	 * Upper Case a string starting with position 1
	 * @param str 待转换的字符数组
	 * @param ignoreMe
	 */
	private void gennadiUprString(char[] str, boolean ignoreMe){
	    for(int i = 1; i <= str.length-1; i++){
	    	// Characters strictly between '`' and '{' are 'a'–'z', and subtracting 32 gives the
	    	// uppercase letter. Index 0 is never touched.
	    	if ((str[i] > '`') && (str[i] < '{')) str[i] -= 32;
	    }
	}
	
	public boolean is_digit(char c){
		// Accepts only ASCII '0'–'9', unlike isNumeric, which uses Character.isDigit.
		if (c >= '0' && c <= '9'){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断信息是否符合  HIBC 格式
	 * @param text  待校验信息
	 * @return
	 */
	protected boolean isValid(String text) {
		boolean flag = false;
		// The node name set by activate picks the rule set. Any other node, including the empty
		// default, must match the configured regex as a whole string.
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
	 * 对于LIC/Concatenated编码 校验格式
	 * @param text  待校验信息
	 * @return
	 */
	private boolean concatenatedHIBCValid(String text) {
		int count = 0; // 每个LIC码 中 由/分开
		String primaryText = "";
		String SecondaryText = "";
		boolean primaryFlag = false; // 比较 primaryHIBCValid
		boolean secondaryFlag = false; // 比较 secondaryHIBCValid
		int indexSplit = 0; // 用于分割原字符串 
		// The text needs exactly one '/'; input with none or with several returns false.
		if (!text.contains("/")) {
			return false;
		}
		// 计算 "/" 个数
		for (int i = 0; i < text.length(); i++) {
			if ((new StringBuilder().append(text.charAt(i))).toString().equals("/")) {
				count++;
			}
		}
		if (count > 1) {
			return false;
		}
		// 取子字符串
		indexSplit = text.indexOf("/");
		// The part before the slash must be a full primary string. The part after it gets a '+'
		// prepended so it can reuse the secondary rules. For example, "+A99912345/$$52001510X3"
		// splits into "+A99912345" and "+$$52001510X3", and both pass.
		primaryText = text.substring(0, indexSplit);
		// 判断是否 满足primary格式
		primaryFlag = primaryHIBCValid(primaryText);
		// 在子字符串第一个位置加"+"
		SecondaryText = text.substring(indexSplit + 1);
		// 判断  secondaryHIBCValid的格式是否完全正确
		secondaryFlag = secondaryHIBCValid(new StringBuilder("+").append(SecondaryText).toString());
		if (primaryFlag && secondaryFlag) {
			return true;
		}
		return false;
	}
	
	/**
	 * primary节点的检验
	 * @param text  待校验信息
	 * @return
	 */
	private boolean primaryHIBCValid(String text) {
		// The pattern is '+', one letter, 4–21 letters or digits and a final digit, which already
		// limits the length to 7–24. "+A99912345" passes; "+1234567" fails because its second
		// character is a digit.
		String regex = "[\\+]([a-z]|[A-Z])(\\p{Alnum}){4,21}[\\d]{1}";
		if (text.matches(regex) && text.length() >= 7
				&& text.length() <= 24) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Secondary节点的检验
	 * @param text  待校验信息
	 * @return
	 */
	private boolean secondaryHIBCValid(String text) {
		// Each block below tests one secondary layout and, on a match, overwrites flag with that
		// layout's result, so the last matching pattern decides. Example: "+$$52001510X3" first
		// matches the "$$" plus MMYY layout, where month 52 sets false, then the "$$5" YYJJJ
		// layout, where day 015 of year 20 sets true. Text that matches no pattern returns false.
		boolean flag = false;
		// '+', five digits read as YYJJJ, then one final character. The regex fixes the length at
		// 7, and flag is then decided by the date check.
		if (text.matches("[\\+][\\d]{5}(\\p{Alnum}|\\x20)")) {
			if (text.length() != 7) {
				flag =  false;
			}
			if (!isYYJJJ(text.substring(1, 6))) {
				flag =  false;
			} else {
				flag = true;
			}
		}
		// '+$' followed by 1–18 letters or digits and one final letter, digit or space; no date is
		// checked.
		if (text.matches("[\\+][$](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 4) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// '+$$' followed by four digits read as MMYY at indexes 3–6.
		if (text.matches("[\\+][$][$][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 9) {
				flag = false;
			}
			if (!isMMYY(text.substring(3, 7))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// The digit after '$$' picks the date form: 2 is MMDDYY, 3 YYMMDD, 4 YYMMDDHH, 5 YYJJJ, 6
		// YYJJJHH and 7 no date. The date starts at index 4.
		if (text.matches("[\\+][$][$][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(4, 10))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(4, 10))) {
				flag = false;
			} else {
				flag = true;
			}

		}
		if (text.matches("[\\+][$][$][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(4, 12))) {
				flag = false;
			} else {
				flag = true;
			}
 		}
		if (text.matches("[\\+][$][$][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 11) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(4, 9))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(4, 11))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 6) {
				flag =  false;
			} else {
				flag = true;
			}

		}
		// '$$8' adds two quantity digits. Plain MMYY therefore starts at index 6, and with a form
		// digit at index 6 the date starts at index 7.
		if (text.matches("[\\+][$][$][8][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isMMYY(text.substring(6, 10))) {
				flag = false;
			} else {
				flag =true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(7, 13))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(7, 13))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 17) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(7, 15))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(7, 12))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 16) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(7, 14))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 9) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// '$$8', two quantity digits and one final character; no date.
		if (text.matches("[\\+][$][$][8][\\d]{2}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 7) {
				flag = false;
			} else {
				flag = true;
			}
		}

		// '$$9' carries five quantity digits. MMYY starts at index 9, and with a form digit at
		// index 9 the date starts at index 10.
		if (text.matches("[\\+][$][$][9][\\d]{9}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isMMYY(text.substring(9, 13))) {
				flag = false;
			} else {
				flag =true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 18) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(10, 16))) {
				flag = false;
			} else {
				flag =true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 18) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(10, 16))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 20) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(10, 18))) {
				flag = false;
			} else {
				flag =true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 17) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(10, 15))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 19) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(10, 17))) {
				flag = false;
			} else {
				flag =true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			} else {
				flag = true;
			}

		}
		// '$$9', five digits and one final character only.
		if (text.matches("[\\+][$][$][9][\\d]{5}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 10) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// '+$+' followed by letters or digits; no date.
		if (text.matches("[\\+][$][\\+](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 5) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// '$$+' repeats the '$$' date forms one position later: MMYY at index 4, or a form digit
		// at index 4 and the date from index 5.
		if (text.matches("[\\+][$][$][\\+][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 10) {
				flag = false;
			}
			if (!isMMYY(text.substring(4, 8))) {
				flag = false;
			} else {
				flag =true;
			}

		}
		if (text.matches("[\\+][$][$][\\+][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(5, 11))) {
				flag = false;
			} else {
				flag =true;
			}

		}
		if (text.matches("[\\+][$][$][\\+][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(5, 11))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(5, 13))) {
				flag = false;
			} else {
				flag =true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(5, 10))) {
				flag = false;
			} else {
				flag =true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(5, 12))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 7) {
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 判断是否符合 YYMMDD
	 * @param date
	 * @return
	 */
	public boolean isYYMMDD(String date) {
		// Needs at least six digits. A non-digit in those positions makes Integer.parseInt throw
		// NumberFormatException, so the callers pass digits only.
		String yy = date.substring(0, 2);
		String mm = date.substring(2, 4);
		String dd = date.substring(4, 6);
		int month = 1;
		int day = 1;
		int year = 1;
		boolean leapYear = false;
		year = Integer.parseInt(yy);
		// A leap year is a two-digit year divisible by 4, so "00" counts as leap.
		if (year % 4 == 0) {
			leapYear = true;
		} else {
			leapYear = false;
		}
		month = Integer.parseInt(mm);
		if (month >= 1 && month <= 12) {
		} else {
			return false;
		}
		day = Integer.parseInt(dd);
		// Day limits are 31 for months 1, 3, 5, 7, 8, 10 and 12, 29 for February in a leap year,
		// 28 otherwise (day < 29), and 30 for the rest. "240229" passes; "230229" and "240431"
		// fail.
		if (month == 1 || month == 3 || month == 5 || month == 7
				|| month == 8 || month == 10 || month == 12) {
			if (day > 0 && day <= 31) {

			} else {
				return false;
			}
		} else {
			if (month == 2 && leapYear) {
				if (day > 0 && day <= 29) {
				} else {
					return false;
				}
			} else {
				if (month == 2 && (!leapYear)) {
					if (day > 0 && day < 29) {
					} else {
						return false;
					}
				} else {
					if (day > 0 && day <= 30) {
					} else {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 判断是否符合 MMYY
	 * @param date
	 * @return
	 */
	public boolean isMMYY(String date) {
		// Only the month (01–12) is checked, and any two-digit year passes. Wrong length or
		// non-digit input returns false before parsing; "1225" passes and "1325" fails.
		if (date.length() == 4 && isNumeric(date)) {
			String month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
				return true;
			}
			return false;
		} 
		return false;
	}
	
	
	
	/**
	 * 判断是否符合 MMDDYY
	 * @param date
	 * @return
	 */
	public boolean isMMDDYY(String date) {
		// MMDDYY is reordered into YYMMDD so isYYMMDD checks month, day and leap year: "022924"
		// becomes "240229" and passes.
		if (date.length() == 6 && isNumeric(date)) {
			String year = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
			String month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			String day = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();
			if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
				if (isYYMMDD(new StringBuilder(year).append(month).append(day).toString())) {
					return true;
				} else {
					return false;
				}
			}
		} 
		return false;
	}
	
	/**
	 * 判断是否符合 YYMMDDHH
	 * @param date
	 * @return
	 */
	public boolean isYYMMDDHH(String date) {
		// Hours 00–24 are accepted, then the first six digits are checked as YYMMDD; "24022925"
		// fails on the hour.
		if (date.length() == 8 && isNumeric(date)) {
			String year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			String month = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();
			String day = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
			String hour = new StringBuilder().append(date.charAt(6)).append(date.charAt(7)).toString();
			if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
				if (Integer.parseInt(hour) > 24) {
					return false;
				} else if (isYYMMDD(new StringBuilder(year).append(month).append(day).toString())) {
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 判断是否符合 YYJJJ
	 * @param date
	 * @return
	 */
	public boolean isYYJJJ(String date) {
		// Exactly five digits: a two-digit year and a three-digit day of year, which isJuLianY
		// checks.
		if (date.length() != 5) {
			return false;
		} else {
			if (!isNumeric(date)) {
				return false;
			}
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
	 * 检验年内第几天是否在该年天数范围内
	 * @param year
	 * @param date
	 * @return
	 */
	public boolean isJuLianY(String year, String date) {
		// The day of year must be 1–365, or 1–366 when the two-digit year is divisible by 4.
		// ("24", "366") passes and ("23", "366") fails; both strings must parse as integers.
		if (Integer.parseInt(date) <= (365 + (Integer.parseInt(year) % 4 == 0 ? 1 : 0)) 
				&& Integer.parseInt(date) > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否符合 YYJJJHH
	 * @param date
	 * @return
	 */
	public boolean isYYJJJHH(String date) {
		// Exactly seven digits: YY, JJJ, then an hour from 00 to 24.
		if (date.length() != 7) {
			return false;
		} else {
			if (!isNumeric(date)) {
				return false;
			}
		}
		String year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
		String julian = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).append(date.charAt(4)).toString();
		String hour = new StringBuilder().append(date.charAt(5)).append(date.charAt(6)).toString();
		if (Integer.parseInt(hour) > 24) {
			return false;
		} else if (isJuLianY(year, julian)) {
			return true;
		} 
		return false;
	}
	
	/**
	 * 判断是否是数字
	 * @param checkString 待检验的字符串
	 * @return
	 */
	public boolean isNumeric(String checkString) {
		// Character.isDigit also accepts non-ASCII decimal digits, and an empty string returns
		// true.
		for (int i = 0; i < checkString.length(); i++) {
			if (!Character.isDigit(checkString.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
