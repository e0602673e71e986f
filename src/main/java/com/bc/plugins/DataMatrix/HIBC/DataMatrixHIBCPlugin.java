/*
 * Drives a DataMatrix barcode plugin for HIBC data. activate reads a tree node name, a fallback
 * pattern and two resource keys from its argument map, and pre-fills the input with "+" or "+/".
 * check strips the input, validates it with rules chosen by the tree node, appends a modulo-43
 * check character from setHIBCCheck, and asks the symbol bean to build a bitmap before firing a
 * ready or invalid event. drawBarcode later hands the shared encode field, with a freshly computed
 * check character, to the painter. The secondary-code rules rest on small helpers that parse
 * fixed-width digit strings as dates, hours or day-of-year numbers.
 */
package com.bc.plugins.DataMatrix.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.DataMatrix.DataMatrixPluginBase;

import java.awt.Graphics2D;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * <code>DataMatrixHIBCPlugin</code> DataMatrix 二维条码 HIBC 码标准插件同时支持 HIBC
 * primary(主码)、HIBC Secondary(副码)、HIBC LIC(Labeler identification
 * code:标识符)。对于主码，对输入字符需要校验并且验证其合法性；对于副码，需要根据HIBC
 * 标准对输入字符进行检验，并且验证其合法性；对于标识符，需按照HIBC标准校验字符并且验证其合法性。
 * 
 */
public class DataMatrixHIBCPlugin extends DataMatrixPluginBase {

	/**
	 * Argument-map key whose value selects which rule set isValid applies and which prefix
	 * activate writes and check expects.
	 */
	private static final String TREENODE_KEY = "nodeKey";

	/**
	 * Stays empty until activate receives a node name; an empty value takes the same path as any
	 * other unnamed node: a "+/" prefix and validation against regex.
	 */
	private String treeNode = "";

	private static final String HIBC_Primary = "HIBC Primary";

	private static final String HIBC_Secondary = "HIBC Secondary";

	private static final String HIBC_LIC_Concatenated = "HIBC LIC Concatenated";

	/**
	 * Argument-map key for the fallback pattern, which activate installs as the input verifier and
	 * isValid uses for unnamed nodes.
	 */
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";

	private static final String STATUS_MESSAGE = "statuMessage";

	private static final String HELP_MESSAGE = "helpMessage";

	/**
	 * Resource keys rather than display text, since check and setHelpInfro pass them to
	 * getResourceMessage; activate replaces them only when the map carries both keys.
	 */
	private String statuMessage;

	private String helpMessage;

	// 非 Primary/Secondary/LIC 节点使用的校验正则
	private String regex;

	@Override
	protected void initToolBar() {
		// The superclass builds the toolbar first, so these lines only adjust its widgets: the
		// input becomes editable and the special-input button is hidden.
		super.initToolBar();
		jlbDataMatrix.setText(getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.jlbDataMatrix"));
		jtxtDataMatrix.setEditable(true);
		jbtSpecialInput.setVisible(false);
	}

	/**
	 * 只需要设置插件的文档输入和校验输出的可见性<br>
	 * 以及将文档输入框由不可编辑更改为可编辑
	 */
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		jtxtDataMatrix.setEditable(true);
		jtxtCheck.setVisible(true);
		jtxtCheck.setEditable(false);
		jbtASCTable.setVisible(false);
		// set HIBC Rules
		if (args.containsKey(TREENODE_KEY)) {
			treeNode = args.get(TREENODE_KEY);
		}
		// Without this key neither the verifier nor regex is set; with it, focus checks on the
		// input use the same pattern that isValid applies to unnamed nodes.
		if (args.containsKey(CHECK_RULE_ARG_NAME)) {
			regex = args.get(CHECK_RULE_ARG_NAME);
			RegexVerifier routingVerifier = new RegexVerifier(regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			jtxtDataMatrix.setInputVerifier(routingVerifier);
		}
		if (args.containsKey(STATUS_MESSAGE) && args.containsKey(HELP_MESSAGE)) {
			statuMessage = args.get(STATUS_MESSAGE);
			helpMessage = args.get(HELP_MESSAGE);
		}
		// The three named nodes start with "+" only; any other node starts with "+/", the
		// two-character prefix that check tests for.
		if (treeNode.equals(HIBC_Primary) || treeNode.equals(HIBC_Secondary) || treeNode.equals(HIBC_LIC_Concatenated)) {
			jtxtDataMatrix.setText("+");
		} else {
			jtxtDataMatrix.setText("+/");
		}

	}

	@Override
	protected void check() {
		// encode is a shared field that drawBarcode reads later, so after this method it holds the
		// stripped text.
		encode = processStr(jtxtDataMatrix.getText());
		// 去掉空格和'-'字符
		encode = encode.replaceAll("[\\x20|\\x2D]+", "");
		// The character class in the preceding replaceAll also holds a literal '|', so that
		// character is removed along with spaces and hyphens. Input that strips to nothing clears
		// the check field and is reported invalid without a dialog or a status update.
		if (encode.equals("")) {
			jtxtCheck.setText("");
			fireBarcodePluginInvalidEvent();
			return;
		}
		// The prefix dialogs only warn: execution carries on and isValid still decides whether the
		// symbol is built.
		if (treeNode.equals(HIBC_Primary) || treeNode.equals(HIBC_Secondary) || treeNode.equals(HIBC_LIC_Concatenated)) {
			if (encode.length() >= 1 && encode.substring(0, 1).matches("[+]") == false) {
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.Aztec.HIBC.AztecHIBCPlugin.firstCharacter.error.tipmessage"));
			}
		} else {
			boolean flag = true;
			if (encode.length() >= 1 && encode.substring(0, 1).matches("[+]") == false) {
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.Aztec.HIBC.AztecHIBCPlugin.firstCharacter.error.tipmessage"));
				flag = false;
			}
			// The second-character test runs only when the first character passed, so a bad prefix
			// shows at most one dialog.
			if (flag && encode.length() >= 2 && encode.substring(1, 2).matches("[/]") == false) {
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.Aztec.HIBC.AztecHIBCPlugin.secondCharacter.error.tipmessage"));
			}
		}
		// On success the check character is shown on its own and appended for encoding. Example:
		// "+A123B4" sums 41+10+1+2+3+11+4 = 72, and 72 mod 43 = 29 gives 'T', so "+A123B4T" is
		// encoded.
		if (isValid(encode)) {
			jtxtCheck.setText(setHIBCCheck(encode));
			dataMatrix_SymbolBean.getInit(encode + jtxtCheck.getText());
			// tBitmap is null when the data does not fit a symbol, which is reported as input too
			// long; otherwise the length of its first row becomes for2D_Rows.
			if (tBitmap == null) {
				fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null, "Input too long.");
			} else {
				for2D_Rows = tBitmap[0].length;
				// The readable text uses the field's raw text rather than the stripped encode, so
				// spaces and hyphens the user typed still show.
				getBcFontBean().setText(jtxtDataMatrix.getText() + setHIBCCheck(encode));
				fireBarcodePluginReadyEvent();
			}
		} else {
			fireBarcodePluginInvalidEvent();
			jtxtCheck.setText("");
		}
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statuMessage));

	}

	@Override
	protected void setHelpInfro() {
		// The help text comes from the resource key received in activate, and the dialog is bound
		// to the input field and centred on its owner.
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage(helpMessage));
		helpDialog.setMainData(jtxtDataMatrix);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);

	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is held only while drawing and is cleared again once the painter has
		// finished.
		this.barcodeContext = barcodeContext;

		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());

		// In this mode the shared encode field itself is rewritten: digits become '1', upper-case
		// letters 'A' and lower-case letters 'a'. The change outlasts this call, and the check
		// character below is computed from the rewritten text.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}
		String check = setHIBCCheck(encode);
		painter.setEncode(encode + check);
		// Display and encoded text get the same check character, recomputed here rather than read
		// from the check field.
		painter.setDisplay(jtxtDataMatrix.getText() + check);
		painter.draw(g2d);
		this.barcodeContext = null;

	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		// Starts from the superclass feature and changes only its font panel.
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		// 用户点击插件列表中的 Font
		// 之前调用绘图按钮时，已经将bean设置到本类所设置的单一bean对象中了，此时内部对象无特性可言，而且其引用在不断变化，所以获取置于弹出面板中的bean属性
		// 需要引用使用功能面板的对象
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
				// When the bean already hides 1D text, the panel is switched to its 2D text state
				// to agree with it.
				if (getBcFontBean().isHide1DText()) {
					panel.set2DText();
				}
				break;
			}
		}
		return feature;
	}

	/**
	 * 获取校验码
	 */
	public String setHIBCCheck(String code) {
		// Builds a modulo-43 check character. Each character maps to a value: digits 0-9, A-Z
		// 10-35, then - . space $ / + % as 36-42. The values are summed and the remainder is
		// mapped back the same way. Hyphens and spaces are dropped first only when the font bean
		// says to ignore them. Returns null for empty input, input over 65 characters, or any
		// character outside the table.
		if (getBcFontBean().isIgnoreHyphens()) {
			code = code.replaceAll("-", "");
		}
		if (getBcFontBean().isIgnoreSpaces()) {
			code = code.replaceAll(" ", "");
		}
		code = code.toUpperCase();// 转为大写
		char[] base = new char[code.length()];

		int i;
		for (i = 0; i < base.length; i++)
			base[i] = code.charAt(i);

		int n = base.length;
		int x = n - 1;
		long checknum = 0;

		// x is the last index, so x > 64 rejects strings longer than 65 characters and x < 0
		// rejects an empty one.
		if (x < 0 || x > 64)
			return null;

		gennadiUprString(base, true);

		// Letters subtract '7' (code 55), so 'A' (65) becomes 10 and 'Z' becomes 35; the reverse
		// mapping below adds '7' back. With at most 65 values of at most 42, the long sum stays
		// small, and reducing once at the end gives the same remainder as reducing at every step.
		for (i = x; i >= 0; i--) {
			if (is_digit(base[i]))
				checknum += (long) (base[i] - '0');
			else if ((base[i] >= 'A') && (base[i] <= 'Z'))
				checknum += (long) (base[i] - '7');
			else if (base[i] == '-')
				checknum += 36;
			else if (base[i] == '.')
				checknum += 37;
			else if (base[i] == ' ')
				checknum += 38;
			else if (base[i] == '$')
				checknum += 39;
			else if (base[i] == '/')
				checknum += 40;
			else if (base[i] == '+')
				checknum += 41;
			else if (base[i] == '%')
				checknum += 42;
			else
				return null;
		}

		checknum %= 43;

		if (checknum < 10)
			return String.valueOf(checknum);
		else if (checknum < 36)
			return String.valueOf((char) (checknum + '7'));
		else if (checknum == 36)
			return "-";
		else if (checknum == 37)
			return ".";
		else if (checknum == 38)
			return " ";
		else if (checknum == 39)
			return "$";
		else if (checknum == 40)
			return "/";
		else if (checknum == 41)
			return "+";
		else if (checknum == 42)
			return "%";
		else
			return null;
	}

	/**
	 * Converts each character from index 1 on that lies strictly between '`' and '{', which is
	 * a-z, to upper case by subtracting 32; index 0 is left as it is.
	 */
	private void gennadiUprString(char[] chars, boolean ignoreMe) {
		int z;

		for (z = 1; z <= chars.length - 1; z++) {

			if (chars[z] > '`' && chars[z] < '{') { /* change lowercase to uppercase */
				chars[z] = (char) (chars[z] - 32);
			}
		}
	}

	// 判断是否为数字字符
	public boolean is_digit(char c) {
		if (c >= '0' && c <= '9') {
			return true;
		}

		return false;
	}

	/**
	 * 判断输入的原始字符串是否合法
	 * 依据 treeNode 分别采用不同的字符校验规则
	 */
	protected boolean isValid(String text) {
		// Named nodes use the hand-written HIBC rules. Any other node, including an empty
		// treeNode, is matched against the pattern received in activate.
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
	 * 对于标识符校验需分别依据主码验证规则，副码验证规则对“/”前后字符分别进行验证
	 */
	private boolean concatenatedHIBCValid(String text) {
		// Accepts exactly one '/'. The part before it must pass the primary rules, and the part
		// after it, with a '+' put in front, must pass the secondary rules. Example: "+A123B4/$A1"
		// splits into "+A123B4", a valid primary, and "+$A1", which matches the "+$" form with
		// length 4, so the whole is accepted.
		int count = 0;
		String primaryText = "";
		String SecondaryText = "";
		boolean primaryFlag = false;
		boolean secondaryFlag = false;
		int indexSplit = 0;
		if (text.contains("/") == false) {
			return false;
		}
		// Counting rejects a second separator, since indexOf below finds only the first one.
		for (int i = 0; i < text.length(); i++) {
			if (String.valueOf(text.charAt(i)).equals("/")) {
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
		secondaryFlag = secondaryHIBCValid(("+" + SecondaryText));
		if (primaryFlag && secondaryFlag) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 针对主码验证规则：第一字符为“+”，第二字符为字母，以数字作为结束字符，其余字符为数字或字母，数据长度为7-24字符之间
	 */
	private boolean primaryHIBCValid(String text) {
		// This local regex hides the field of the same name. The pattern is '+', a letter, 4 to 21
		// alphanumerics and a final digit, so it matches only 1+1+4+1 = 7 to 1+1+21+1 = 24
		// characters, the range the length tests also enforce.
		String regex = "[\\+]([a-z]|[A-Z])(\\p{Alnum}){4,21}[\\d]{1}";
		// 验证是否存在非法字符
		if (text.matches(regex)) {
			if (text.length() < 7) {// 验证长度
				return false;
			} else if (text.length() > 24) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 针对副码分别依据 Data Type 0-9 进行校验，此处直接解析处理得到分段字符串，进行验证
	 */
	private boolean secondaryHIBCValid(String text) {
		// The blocks below are independent ifs, not else-ifs. Each pattern the text matches runs
		// its own test and overwrites flag, so the last matching block decides, and text that
		// matches none returns false. Example: "+$$2123199AB" first matches the plain "$$" plus
		// four digits block, where MMYY "2123" fails. It then matches the "$$2" block, where
		// MMDDYY "123199" passes, so the result is true.
		boolean flag = false;
		/* Data Type 0-9 */
		if (text.matches("[\\+][\\d]{5}(\\p{Alnum}|\\x20)")) {
			/* 未指定 +，该类型长度应该为 7 */
			if (text.length() != 7) {
				flag = false;
			}

			/* 前五个字符应该满足 YYJJJ 的数字串 */
			if (isYYJJJ(text.substring(1, 6)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// The "+$" form: one to eighteen alphanumerics and a last alphanumeric or space, 4 to 22
		// characters in all.
		if (text.matches("[\\+][$](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为4 */
			if (text.length() < 4) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// In each date block the date helper runs after the length test, and its result is what
		// flag keeps; the pattern already fixes the minimum length. Here characters 3 to 6 must
		// form MMYY with a month from 01 to 12.
		if (text.matches("[\\+][$][$][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为9 */
			if (text.length() < 9) {
				flag = false;
			}
			/* 1，8+ 必须为已日期开头MMYY */
			if (isMMYY(text.substring(3, 7)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// "$$" followed by type digit 2, 3, 4, 5 or 6 selects MMDDYY, YYMMDD, YYMMDDHH, YYJJJ or
		// YYJJJHH respectively, each starting at index 4.
		if (text.matches("[\\+][$][$][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为12 */
			if (text.length() < 12) {
				flag = false;
			}
			/* 1，8+ 必须为已日期开头MMDDYY */
			if (isMMDDYY(text.substring(4, 10)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为12 */
			if (text.length() < 12) {
				flag = false;
			}
			/* (1,8+) 必须为已日期开头YYMMDD */
			if (isYYMMDD(text.substring(4, 10)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为14 */
			if (text.length() < 14) {
				flag = false;
			}
			/*(1,8+) 必须为已日期开头.．　. (YYMMDDHH)*/
			if (isYYMMDDHH(text.substring(4, 12)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为11 */
			if (text.length() < 11) {
				flag = false;
			}
			/* 1，8+ 必须为已日期开头.．   　(YYJJJ)  */
			if (isYYJJJ(text.substring(4, 9)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为13 */
			if (text.length() < 13) {
				flag = false;
			}
			/* 1，8+ 必须为已日期开头   　(YYJJJHH) */
			if (isYYJJJHH(text.substring(4, 11)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// Type 7 carries no date field, only the trailing alphanumerics.
		if (text.matches("[\\+][$][$][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 6) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// "$$8" carries two more digits before the date field, so each date starts later than in
		// the "$$" group: MMYY at index 6, the typed dates at index 7.
		if (text.matches("[\\+][$][$][8][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为12 */
			if (text.length() < 12) {
				flag = false;
			}
			/* (1,8+) 必须为已日期开头 	*/
			if (isMMYY(text.substring(6, 10)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为15 */
			if (text.length() < 15) {
				flag = false;
			}
			/* (1,8+) 必须为已日期开头 	*/
			if (isMMDDYY(text.substring(7, 13)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为15 */
			if (text.length() < 15) {
				flag = false;
			}
			/* (1,8+) 必须为已日期开头 	*/
			if (isYYMMDD(text.substring(7, 13)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为17 */
			if (text.length() < 17) {
				flag = false;
			}
			/* (1,8+) 必须为已日期开头 	*/
			if (isYYMMDDHH(text.substring(7, 15)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为14 */
			if (text.length() < 14) {
				flag = false;
			}
			/* (1,8+) 必须为已日期开头 	*/
			if (isYYJJJ(text.substring(7, 12)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7，8+ 类型长度最小为16 */
			if (text.length() < 16) {
				flag = false;
			}
			/* (1,8+) 必须为已日期开头 	*/
			if (isYYJJJHH(text.substring(7, 14)) == false) {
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
		// A bare "$$8" with two digits and one final character, exactly 7 characters.
		if (text.matches("[\\+][$][$][8][\\d]{2}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 7) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// "$$9" carries five digits before the optional type digit, so its date fields begin at
		// index 9 for MMYY and at index 10 for the typed forms.
		if (text.matches("[\\+][$][$][9][\\d]{9}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 9 类型长度最小为15 */
			if (text.length() < 15) {
				flag = false;
			}
			/* (9) 必须为已日期开头 	*/
			if (isMMYY(text.substring(9, 13)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 9 类型长度最小为18 */
			if (text.length() < 18) {
				flag = false;
			}

			if (isMMDDYY(text.substring(10, 16)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 9 类型长度最小为18 */
			if (text.length() < 18) {
				flag = false;
			}
			/* 9 必须为已日期开头 	*/
			if (isYYMMDD(text.substring(10, 16)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 9 类型长度最小为20 */
			if (text.length() < 20) {
				flag = false;
			}
			/* 9 必须为已日期开头 	*/
			if (isYYMMDDHH(text.substring(10, 18)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 9 类型长度最小为17 */
			if (text.length() < 17) {
				flag = false;
			}
			/* 9 必须为已日期开头 	*/
			if (isYYJJJ(text.substring(10, 15)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 9 类型长度最小为19 */
			if (text.length() < 19) {
				flag = false;
			}
			/* 9 必须为已日期开头 	*/
			if (isYYJJJHH(text.substring(10, 17)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// A bare "$$9" with five digits and one final character, exactly 10 characters.
		if (text.matches("[\\+][$][$][9][\\d]{5}(\\p{Alnum}|\\x20)")) {
			/* 对于 9 类型长度最小为10 */
			if (text.length() < 10) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// The "+$+" form, with a '+' after the '$', needs at least 5 characters.
		if (text.matches("[\\+][$][\\+](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 5) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// The "$$+" group: MMYY starts at index 4, and the typed dates start at index 5, after the
		// type digit.
		if (text.matches("[\\+][$][$][\\+][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7的日期类型长度最小为10 */
			if (text.length() < 10) {
				flag = false;
			}
			/* (1,7) 必须为已日期开头 	*/
			if (isMMYY(text.substring(4, 8)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7的日期类型长度最小为13 */
			if (text.length() < 13) {
				flag = false;
			}
			if (isMMDDYY(text.substring(5, 11)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7的日期类型长度最小为13 */
			if (text.length() < 13) {
				flag = false;
			}
			/* (1,7) 必须为已日期开头  */
			if (isYYMMDD(text.substring(5, 11)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7的日期类型长度最小为15 */
			if (text.length() < 15) {
				flag = false;
			}
			/* (1,7) 必须为已日期开头  */
			if (isYYMMDDHH(text.substring(5, 13)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7的日期类型长度最小为12 */
			if (text.length() < 12) {
				flag = false;
			}
			/* (1,7) 必须为已日期开头  */
			if (isYYJJJ(text.substring(5, 10)) == false) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			/* 对于 1，2，7的日期类型长度最小为14*/
			if (text.length() < 14) {
				flag = false;
			}
			/* (1,7) 必须为已日期开头  */
			if (isYYJJJHH(text.substring(5, 12)) == false) {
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
	 * 验证日期格式是否为 YYMMDD
	 */
	public boolean isYYMMDD(String date) {// yymmdd
		// Expects at least six digits; callers pass six that their pattern or isNumeric has
		// already checked, since a shorter or non-numeric string would throw. A year divisible by
		// 4 counts as leap, so "240229" passes and "230229" fails because February then allows
		// only days 1 to 28.
		String yy = date.substring(0, 2);
		String mm = date.substring(2, 4);
		String dd = date.substring(4, 6);
		int month = 1;
		int day = 1;
		int year = 1;
		boolean leapYear = false;
		year = Integer.parseInt(yy);
		if ((year % 4) == 0)
			leapYear = true;
		else
			leapYear = false;
		month = Integer.parseInt(mm);
		if (month < 1 || month > 12)
			return false;
		day = Integer.parseInt(dd);
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			if (day > 0 && day <= 31)
				return true;
			else
				return false;
		} else if ((month == 2) && (leapYear == true)) {
			if (day > 0 && day <= 29)
				return true;
			else
				return false;
		} else if ((month == 2) && (leapYear == false)) {
			if (day > 0 && day < 29)
				return true;
			else
				return false;
		} else {
			if (day > 0 && day <= 30)
				return true;
			else
				return false;
		}
	}

	/**
	 * 验证日期格式是否为 MMYY
	 */
	public boolean isMMYY(String date) {
		// Only the month half is checked, 01 to 12; any two-digit year passes.
		String month = null;
		if (date.length() != 4) {
			return false;
		} else if (isNumeric(date) == false) {
			return false;
		} else {
			month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			if (Integer.parseInt(month) > 12 || Integer.parseInt(month) < 1) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 验证日期格式是否为 MMDDYY
	 */
	public boolean isMMDDYY(String date) {
		String year = null;
		String month = null;
		String day = null;
		if (date.length() != 6) {
			return false;
		} else if (isNumeric(date) == false) {
			return false;
		} else {
			// Reorders MMDDYY as YYMMDD so that the full day check is shared: "123199" becomes
			// "991231".
			year = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
			month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			day = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();
			if (Integer.parseInt(month) > 12 || Integer.parseInt(month) < 1) {
				return false;
			} else {
				if (isYYMMDD(year + month + day)) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * 验证日期格式是否为 YYMMDDHH
	 */
	public boolean isYYMMDDHH(String date) {
		String year = null;
		String month = null;
		String day = null;
		String hour = null;
		if (date.length() != 8) {
			return false;
		} else if (isNumeric(date) == false) {
			return false;
		} else {
			year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			month = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();
			day = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
			hour = new StringBuilder().append(date.charAt(6)).append(date.charAt(7)).toString();
			// Hours from 00 to 24 are accepted; the date part is then checked as YYMMDD.
			if (Integer.parseInt(month) > 12 || Integer.parseInt(month) < 1) {
				return false;
			} else if (Integer.parseInt(hour) > 24) {
				return false;
			} else {
				if (isYYMMDD(year + month + day)) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * 验证日期格式是否为 YYJJJ
	 */
	public boolean isYYJJJ(String date) {
		String year = null;
		String julian = null;
		if (date.length() != 5) {
			return false;
		} else if (isNumeric(date) == false) {
			return false;
		} else {
			// Splits two year digits from three day-of-year digits for isJuLianY; for example,
			// "24032" gives year "24" and day "032".
			year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			julian = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).append(date.charAt(4)).toString();
			if (isJuLianY(String.valueOf(year), String.valueOf(julian))) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 验证存在某一天
	 */
	public boolean isJuLianY(String year, String date) {
		// Allows day numbers 1 to 365, or 366 when the year is divisible by 4: year "24" with day
		// "366" passes, while year "23" with day "366" fails.
		int leap;
		if (Integer.parseInt(year) % 4 == 0) {
			leap = 1;
		} else {
			leap = 0;
		}
		if (Integer.parseInt(date) > (365 + leap) || Integer.parseInt(date) <= 0) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 验证日期格式是否为 YYJJJHH
	 */
	public boolean isYYJJJHH(String date) {
		String year = null;
		String julian = null;
		String hour = null;
		if (date.length() != 7) {
			return false;
		} else if (isNumeric(date) == false) {
			return false;
		} else {
			year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			julian = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).append(date.charAt(4)).toString();
			hour = new StringBuilder().append(date.charAt(5)).append(date.charAt(6)).toString();
			// Same hour range as isYYMMDDHH, 00 to 24, followed by the day-of-year test.
			if (Integer.parseInt(hour) > 24) {
				return false;
			} else {
				if (isJuLianY(year, julian)) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * 验证输入的数据是否为数字串
	 */
	public boolean isNumeric(String checkString) {
		// Character.isDigit also accepts non-ASCII Unicode digits, and an empty string returns
		// true; each caller tests the length before calling this.
		for (int i = 0; i < checkString.length(); i++) {
			if (!Character.isDigit(checkString.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
