/*
 * Implements a PDF417 barcode plugin for HIBC-style data. activate reads the node type, an
 * optional validation regex and two resource keys from its argument map. check then cleans the
 * typed text, validates it for that node, appends a modulo-43 check character and passes the
 * result to the PDF417 encoder. The fields set in activate drive check, isValid and setHelpInfo,
 * so activate has to run before them. isValid sends primary, secondary and concatenated data to
 * their own rules, which rely on the date helpers at the end of the file. drawBarcode reuses the
 * check character left in jtxtCheck by the last check rather than computing it again.
 */
package com.bc.plugins.Pdf417_2.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Pdf417_2.AccuPDF417Encode;
import com.bc.plugins.Pdf417_2.AccuPDF417Plugin;

import java.awt.Graphics2D;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Reuses the parent's jtxtPDF417 and jtxtCheck fields, its input field, its painter and the
 * encoder from getEncode, which this class casts to AccuPDF417Encode.
 */
public class PDF417HIBCPlugin extends AccuPDF417Plugin {
	
	/**
	 * Empty until activate sets it; any value other than the three HIBC names sends validation to
	 * the regex and prefills '+/'.
	 */
	private String treeNode = ""; //say which scan bar type it is ,HIBC Primary, HIBC Secondary or HIBC LIC Concatenated
	/**
	 * Also installed as the verifier of jtxtPDF417 in activate; stays null if that argument never
	 * arrives.
	 */
	private String regex;  // regex to check the input
	/**
	 * Holds a resource key, not text; it is resolved with getResourceMessage at the end of each
	 * non-empty check.
	 */
	private String statuMessage; // statu message
	/**
	 * Resource key resolved by setHelpInfo; like statuMessage it is set only when both message
	 * keys arrive together.
	 */
	private String helpMessage; // help message
	
	/**definition some constants*/
	private static final String TREENODE_KEY = "nodeKey";
	/**
	 * Node names compared with treeNode; the other constants are keys of the argument map given to
	 * activate.
	 */
	private static final String HIBC_Primary = "HIBC Primary";
	private static final String HIBC_Secondary = "HIBC Secondary";
	private static final String HIBC_LIC_Concatenated = "HIBC LIC Concatenated";
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	private static final String STATUS_MESSAGE = "statuMessage";
	private static final String HELP_MESSAGE = "helpMessage";
	/**
	 * Override activate method ,deal the event that click the menu of the tree node 
	 */
	public void activate(Map<String, String> args){
		// The parent setup runs first, so the field settings below override whatever it left on
		// the shared components.
		super.activate(args);
		// jtxtCheck shows the computed check character, so it is visible but read-only.
		jtxtCheck.setVisible(true);
		jtxtCheck.setEditable(false);
		jlbPDF417.setText(getResourceMessage("com.bc.plugins.Pdf417.PDF417PluginBase.jlbPDF417"));
		jtxtPDF417.setEditable(true);
		jbtSpecialInput.setVisible(false);
		// An absent key leaves the previous value in place, so a later activate without it keeps
		// the last node or regex.
		if (args.containsKey(TREENODE_KEY)) {
			treeNode = args.get(TREENODE_KEY);
		}
		if (args.containsKey(CHECK_RULE_ARG_NAME)) {
			regex = args.get(CHECK_RULE_ARG_NAME);
			RegexVerifier routingVerifier = new RegexVerifier(regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			jtxtPDF417.setInputVerifier(routingVerifier);
		}
		// Both message keys are taken together or not at all.
		if (args.containsKey(STATUS_MESSAGE)&&args.containsKey(HELP_MESSAGE)) {
			statuMessage = args.get(STATUS_MESSAGE);
			helpMessage = args.get(HELP_MESSAGE);
		}
		
		// Prefills the mandatory leading characters: '+' for the three HIBC nodes, '+/' for any
		// other node.
		if (treeNode.equals(HIBC_Primary)
				||treeNode.equals(HIBC_Secondary)||treeNode.equals(HIBC_LIC_Concatenated)) {
			jtxtPDF417.setText("+");
		}else {
			jtxtPDF417.setText("+/");
		}
	}
	@Override
	protected void check() {
		// Runs of spaces, hyphens and '|' are removed from the processStr result ('|' is literal
		// inside the character class), so a run like '- ' in '+A12- 345' vanishes, leaving
		// '+A12345'.
		String PDF417Code = processStr(jtxtPDF417.getText());
		PDF417Code = PDF417Code.replaceAll("[\\x20|\\x2D]+","");
		// Nothing is left to encode, so the check character is cleared and the plugin reported
		// invalid.
		if (PDF417Code.equals("")) {
			jtxtCheck.setText("");
			this.fireBarcodePluginInvalidEvent();
			return;
		}
		// The warning dialogs below are advisory only; processing continues and isValid decides
		// the outcome.
		if (treeNode.equals(HIBC_Primary)
				||treeNode.equals(HIBC_Secondary)||treeNode.equals(HIBC_LIC_Concatenated)) {
			if (PDF417Code.length() >= 1&&!PDF417Code.substring(0 , 1).matches("[+]")) {
				JOptionPane.showMessageDialog(null, 
						getResourceMessage("com.bc.plugins.Pdf417_2.HIBC.PDF417HIBCPlugin.firstCharacter.error.tipmessage"));
			}
		}else {
			// flag suppresses the second-character warning when the first character is already
			// wrong, so at most one dialog appears.
			boolean flag = true;
			if (PDF417Code.length() >= 1&&!PDF417Code.substring(0 , 1).matches("[+]")) {
				JOptionPane.showMessageDialog(null, 
						getResourceMessage("com.bc.plugins.Pdf417_2.HIBC.PDF417HIBCPlugin.firstCharacter.error.tipmessage"));
				flag = false;
			}
			if (flag) {
				 if (PDF417Code.length() >= 2&&!PDF417Code.substring(1 , 2).matches("[/]")) {
					JOptionPane.showMessageDialog(null, 
							getResourceMessage("com.bc.plugins.Pdf417_2.HIBC.PDF417HIBCPlugin.secondCharacter.error.tipmessage"));
				}
			}
			
		}
		// The check character covers the whole cleaned code, including any '+', '/' and '$'. The
		// encoder gets code plus check, while the display text is the inherited input plus check.
		if (isValid(PDF417Code)) {
			jtxtCheck.setText(setHIBCCheck(PDF417Code));
			((AccuPDF417Encode)getEncode()).setCode(PDF417Code+jtxtCheck.getText());
			((AccuPDF417Encode)getEncode()).setDisplayText(input+jtxtCheck.getText());
			// A null result from encodePDF417 is reported to the user as input that is too long.
			if (((AccuPDF417Encode)getEncode()).encodePDF417() != null) {
				for2D_Rows = ((AccuPDF417Encode)getEncode()).getRuntimeRows();
				getBcFontBean().setText(input+jtxtCheck.getText());
				this.fireBarcodePluginReadyEvent();
			}else {
				this.fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null,"Input too long.");
			}
			getBcFontBean().setText(PDF417Code);
		}else {
			// Invalid data also clears any earlier check character, so a following drawBarcode
			// appends nothing.
			this.fireBarcodePluginInvalidEvent();
			jtxtCheck.setText("");
		}
		// The status line is refreshed after every non-empty check, whether the data was valid or
		// not.
		ApplicationContext.getMainWindow().setStatusMessage(
				getResourceMessage(statuMessage));
	}
	/**
	 * Applies the same field settings as activate, after the parent has built the toolbar.
	 */
	protected void initToolBar() {
		super.initToolBar();
		jtxtPDF417.setEditable(true);
		jbtSpecialInput.setVisible(false);
	};
	@Override
	protected void setHelpInfo() {
		// Help text comes from the helpMessage key; the dialog is centred on its owner, the main
		// window, before it is shown.
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage(helpMessage));
		helpDialog.setMainData(jtxtPDF417);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The painter is shared with the parent, so every bean is set again on each draw to match
		// the current context and plugin state.
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setFontBean(getBcFontBean());
		painter.setInformationBean(getBcInformationBean());
		painter.setAdditionBeans(getBcAdditionalBeans());
		
		// Rebuilt from the text field with the same cleaning as check, so the drawn data matches
		// what was validated.
		String pdf417Code = processStr(jtxtPDF417.getText());
		pdf417Code = pdf417Code.replaceAll("[\\x20|\\x2D]+","");
		// With both flags set, the data is replaced by a pattern of the same shape: digits become
		// '1', uppercase letters 'A' and lowercase letters 'a', so '+Ab12' draws as '+Aa11'. The
		// inherited input field is overwritten too, so the replacement persists after this call.
		if (ApplicationContext.drawEPS&&ApplicationContext.dataAlteredType) {
			pdf417Code = pdf417Code.replaceAll("[\\d]", "1");
			pdf417Code = pdf417Code.replaceAll("[A-Z]", "A");
			pdf417Code = pdf417Code.replaceAll("[a-z]", "a");
			this.input = this.input.replaceAll("[\\d]", "1");
			this.input = this.input.replaceAll("[A-Z]", "A");
			this.input = this.input.replaceAll("[a-z]", "a");
		}
		((AccuPDF417Encode)getEncode()).setCode(pdf417Code+jtxtCheck.getText());
		((AccuPDF417Encode)getEncode()).setDisplayText(input+jtxtCheck.getText());
		painter.draw(g2d);
	}
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		// Only the first FontPanel among the parent's panel features is configured; the loop stops
		// there.
		for(int i = 0 ; i < feature.getPanelFeatures().length ; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel panel = (FontPanel)feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				// Hiding the 1D text is offered; hiding the 2D text and every ignore option are
				// switched off.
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
	/**
	 * Computes a modulo-43 check character. Digits count 0-9, A-Z count 10-35, and '-', '.', ' ',
	 * '$', '/', '+', '%' count 36-42. The values are summed and the sum mod 43 is mapped back
	 * through the same table. For '+A123': 41+10+1+2+3 = 57, 57 mod 43 = 14, giving 'E'. Returns
	 * null for empty input, more than 65 characters, or any character outside the table.
	 */
	public String setHIBCCheck(String s){
		// Letters are folded to uppercase first, so 'a' and 'A' count the same.
		s = s.toUpperCase();
		char chars[] = new char[s.length()];
		for(int i=0;i<chars.length;i++)
			chars[i] = s.charAt(i);
		int length = chars.length-1;
		long check=0l;
		
		// length is the last index, so 1 to 65 characters are accepted.
		if( (length < 0) || (length > 64) ) 
			return null;
		
		gennadiUprString(chars, true);
		for(int i=length; i>=0; i--) {
			if( is_digit(chars[i]) )
				check += chars[i] - '0';
			else if( (chars[i]>='A') && (chars[i]<='Z') )
				check += chars[i] - 'A' + 10;
			else if( chars[i] == '-' )
				check += 36;
			else if( chars[i] == '.' )
				check += 37;
			else if( chars[i] == ' ' )
				check += 38;
			else if( chars[i] == '$' )
				check += 39;
			else if( chars[i] == '/' )
				check += 40;
			else if( chars[i] == '+' )
				check += 41;
			else if( chars[i] == '%' )
				check += 42;
			else
				return null;
		}
		
		// After the modulo the sum lies in 0..42, and each value matches exactly one branch below.
		check %= 43;

		if(check < 10)
			return String.valueOf(check);
		else if(check < 36)
		{
			// Values 10..35 map to 'A'..'Z': 14 + 'A' - 10 gives 'E'.
			return new StringBuilder().append((char)(check+'A'-10)).toString();
		}
		else if(check == 36)
		{
			return "-";
		}
		else if(check == 37)
		{
			return ".";
		}
		else if(check == 38)
		{
			return " ";
		}
		else if(check == 39)
		{
			return "$";
		}
		else if(check == 40)
		{
			return "/";
		}
		else if(check == 41)
		{
			return "+";
		}
		else if(check == 42)
		{
			return "%";
		}
		
		
		return null;
	}

	/**
	 * Uppercases ASCII 'a'..'z' in place by subtracting 32, starting at index 1, so the first
	 * character is left as it is.
	 */
	private void gennadiUprString(char[] str, boolean ignoreMe) 
	{
		int i;
		for(i=1; i<=str.length-1; i++)
		{
			if((str[i] > '`') && (str[i] < '{')) /* Between 'a' & 'z' */
				str[i] = (char)((int)str[i] - 32); /* Convert to uppercase */
		}
	}
	
	/**
	 * Accepts only ASCII '0'..'9'.
	 */
	public boolean is_digit(char data){
		if (data >= '0'&&data <= '9') return true;
		return false;
	}
	
	/**
	 * Chooses the rule set from treeNode; any other node is checked against the whole-string regex
	 * from activate.
	 */
	protected boolean isValid(String text) {
		boolean flag = false;
		
		if (treeNode.equals(HIBC_Primary)) {
			flag = primaryHIBCValid(text);
		}else if (treeNode.equals(HIBC_Secondary)) {
			flag = secondaryHIBCValid(text);
		}else if (treeNode.equals(HIBC_LIC_Concatenated)) {
			flag = concatenatedHIBCValid(text);
		}else {
			flag = text.matches(regex);
		}
		return flag;
	}
	/**
	 * Judge the content is valid of HIBC LIC Concatenated
	 * @param text
	 * @return flag
	 */
	private boolean concatenatedHIBCValid(String text){
		int count = 0;
		String primaryText = "";
		String SecondaryText = "";
		boolean primaryFlag = false;
		boolean secondaryFlag = false;
		int indexSplit = 0;
		// Exactly one '/' must separate the primary and secondary parts; none or several fail.
		if (!text.contains("/")) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i)+"").equals("/")) {
				count++;
			}
		}
		if (count>1) return false;
		indexSplit = text.indexOf("/");
		primaryText = text.substring(0, indexSplit);
		primaryFlag = primaryHIBCValid(primaryText);
		// The secondary part gets a '+' prefixed so the secondary layouts, which all begin with
		// '+', apply. For '+A1234561/05123X', primary '+A1234561' passes and '+05123X' is YYJJJ
		// 05/123 plus one character, so the whole text is valid.
		SecondaryText = text.substring(indexSplit+1);
		secondaryFlag = secondaryHIBCValid("+"+SecondaryText);
		if (primaryFlag&&secondaryFlag) return true;
		return false;
	}
	/**
	 * Judge the content is valid of the PrimaryArray
	 * @param text 
	 * @return
	 */
	private boolean primaryHIBCValid(String text){
		// '+', one letter, 4 to 21 letters or digits, then a final digit; any match is already 7
		// to 24 characters long, so the length test agrees. '+A1234561' passes, '+A123' does not.
		String regex = "[\\+]([a-z]|[A-Z])(\\p{Alnum}){4,21}[\\d]{1}";
		if (text.matches(regex)) {
			if (text.length() < 7 || text.length() > 24)
				return false;
			else
				return true;
		}else {
			return false;
		}
	}
	
	
	/**
	 * Judge the content is valid of the SecondaryArray
	 * @param text
	 * @return
	 */
	private boolean secondaryHIBCValid(String text){
		// Each block tests one layout and, on a match, overwrites flag. None returns early, so
		// when several patterns match the same text the last one decides. For '+$$3051231LOT1A'
		// the '+$$'-plus-four-digits block also matches but rejects month 30; the later '+$$3'
		// block reads YYMMDD 051231 and sets true.
		boolean flag = false;
		
		// '+', a five-digit YYJJJ date, then one final character, 7 characters in total.
		if (text.matches("[\\+][\\d]{5}(\\p{Alnum}|\\x20)")) {
			if (text.length() != 7) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(1,6))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		// '+$', then 1 to 18 alphanumerics and a final letter, digit or space, with no date.
		if (text.matches("[\\+][$](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 4) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		// '+$$' then four digits read as MMYY at indexes 3..6, then the lot and final character.
		if (text.matches("[\\+][$][$][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 9) {
				flag = false;
			}
			if (!isMMYY(text.substring(3,7))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		// After '+$$', a format digit selects the date that follows: 2 MMDDYY, 3 YYMMDD, 4
		// YYMMDDHH, 5 YYJJJ, 6 YYJJJHH, 7 no date.
		if (text.matches("[\\+][$][$][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(4,10))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(4,10))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(4,12))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 11) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(4,9))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(4,11))) {
				flag = false;
			}else {
				flag = true;
			}
		}
	
		
		if (text.matches("[\\+][$][$][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 6) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		// '+$$8' carries two extra digits. The date then starts at index 6, either as four MMYY
		// digits or as a format digit at index 6 with the date from index 7.
		if (text.matches("[\\+][$][$][8][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isMMYY(text.substring(6,10))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(7,13))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
	if (text.matches("[\\+][$][$][8][\\d]{2}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(7,13))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][8][\\d]{2}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 17) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(7,15))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][8][\\d]{2}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(7,12))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		if (text.matches("[\\+][$][$][8][\\d]{2}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 16) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(7,14))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
	if (text.matches("[\\+][$][$][8][\\d]{2}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 9) {
				flag = false;
			}else {
				flag = true;
			}
		}
	// '+$$8', two digits and one final character, with no lot.
	if (text.matches("[\\+][$][$][8][\\d]{2}(\\p{Alnum}|\\x20)")) {
		if (text.length() < 7) {
			flag = false;
		}else {
			flag = true;
		}
	}
		
		// '+$$9' carries five extra digits, so MMYY sits at 9..12, or a format digit sits at index
		// 9 with the date from index 10.
		if (text.matches("[\\+][$][$][9][\\d]{9}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isMMYY(text.substring(9,13))) {
				flag = false;
			}else {
				flag = true;
			}
		}
	
		if (text.matches("[\\+][$][$][9][\\d]{5}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 18) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(10,16))) {
				flag = false;
			}else { 
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][9][\\d]{5}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 18) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(10,16))) {
				flag = false;
			}else { 
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][9][\\d]{5}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 20) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(10,18))) {
				flag = false;
			}else { 
				flag = true;
			}
		}
		
		if (text.matches("[\\+][$][$][9][\\d]{5}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 17) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(10,15))) {
				flag = false;
			}else { 
				flag = true;
			}
		}
	
		if (text.matches("[\\+][$][$][9][\\d]{5}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 19) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(10,17))) {
				flag = false;
			}else { 
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}else { 
				flag = true;
			}
		}
	// '+$$9', five digits and one final character, with no lot.
	if (text.matches("[\\+][$][$][9][\\d]{5}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 10) {
				flag = false;
			}else { 
				flag = true;
			}
		}
		
		// '+$+', then lot and final character, with no date.
		if (text.matches("[\\+][$][\\+](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 5) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		// '+$$+' uses the '+$$' date scheme shifted one place: MMYY at 4..7, or a format digit at
		// index 4 with the date from index 5.
		if (text.matches("[\\+][$][$][\\+][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 10) {
				flag = false;
			}
			if (!isMMYY(text.substring(4,8))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][\\+][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}
			if (!isMMDDYY(text.substring(5,11))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][\\+][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}
			if (!isYYMMDD(text.substring(5,11))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][\\+][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!isYYMMDDHH(text.substring(5,13))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][\\+][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}
			if (!isYYJJJ(text.substring(5,10))) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		
		if (text.matches("[\\+][$][$][\\+][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {
				flag = false;
			}
			if (!isYYJJJHH(text.substring(5,12))) {
				flag = false;
			}else {
				flag = true;
			}
		}
	
		
	if (text.matches("[\\+][$][$][\\+][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 7) {
				flag = false;
			}else {
				flag = true;
			}
		}
		
		return flag;	
	}
	
	
	/**
	 * Needs at least six digit characters; a non-digit makes Integer.parseInt throw
	 * NumberFormatException. A two-digit year divisible by 4, including 00, counts as leap, so
	 * '040229' passes and '050229' fails.
	 */
	public boolean isYYMMDD(String date){
		String yy=date.substring(0,2);
		String mm=date.substring(2,4);
		String dd=date.substring(4,6);
		int month=1;
		int day=1;
		int year=1;
		boolean leapYear = false;
		year=Integer.parseInt(yy);

		if (year%4==0) {
			leapYear = true;
		} else{
			leapYear = false;
		}

		month=Integer.parseInt(mm);
		if(month<1||month>12)
		{
			return false;
		}
		else{
			day=Integer.parseInt(dd);
			if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
				if(day<=0||day>31){
					return false;
				}
			}else if(month==2){
				if(leapYear){
					
					if(day<=0||day>29){
						return false;
					}
				}else if(!leapYear){
					// '>= 29' caps February at 28 days in a non-leap year.
					if(day<=0||day>=29){
						return false;
					}
				}
				
			}else{
				if(day<=0||day>30){
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Only the month digits are range-checked, 01..12, and the year digits are not checked
	 * further: '1299' passes, '1399' fails.
	 */
	public boolean isMMYY(String date){
		String month = null;
		
		if ((date.length()==4)&&(isNumeric(date))) {
			month = String.valueOf(date.charAt(0))+String.valueOf(date.charAt(1));
			if (Integer.parseInt(month)>12||Integer.parseInt(month)<1)
			{
				return false;
			}
		}else{
			return false;
		}
		return true;
	}

	/**
	 * Reorders MMDDYY into YYMMDD and lets isYYMMDD judge it: '022904' becomes '040229', valid in
	 * the leap year 04.
	 */
	public boolean isMMDDYY(String date){
		String year = null;
		String month = null;
		String day = null;
		if ((date.length()==6)&&(isNumeric(date))) {
			year = String.valueOf(date.charAt(4))+String.valueOf(date.charAt(5));
			month = String.valueOf(date.charAt(0))+String.valueOf(date.charAt(1));
			day = String.valueOf(date.charAt(2))+String.valueOf(date.charAt(3));
			if (Integer.parseInt(month)>12||Integer.parseInt(month)<1)
			{
				return false;
			}else{
				if (isYYMMDD(year+month+day)) {
					
				}else{
					return false;
				}
				
			}
		}else{
			return false;
		}
		
		return true;	
	}

	/**
	 * Hours 00..24 pass and 25 or more fail; the date part goes to isYYMMDD, so '05123124' passes
	 * and '05123125' fails.
	 */
	public boolean isYYMMDDHH(String date){
		String year = null;
		String month = null;
		String day = null;
		String hour = null;
		if ((date.length()==8)&&(isNumeric(date))) {
			year = String.valueOf(date.charAt(0))+String.valueOf(date.charAt(1));
			month = String.valueOf(date.charAt(2))+String.valueOf(date.charAt(3));
			day = String.valueOf(date.charAt(4))+String.valueOf(date.charAt(5));
			hour = String.valueOf(date.charAt(6))+String.valueOf(date.charAt(7));
			if (Integer.parseInt(month)>12||Integer.parseInt(month)<1)
			{
				return false;
			}else{
				if (Integer.parseInt(hour)>24) {
					return false;
				}else{
					if (isYYMMDD(year+month+day)) {
						
					}else{
						return false;
					}
				}
				
			}
		}else{
			return false;
		}
		
		return true;	
	}
	
	/**
	 * Splits the text into YY and a three-digit day of year, then leaves the range check to
	 * isJuLianY.
	 */
	public boolean isYYJJJ(String date){
		String year = null;
		String julian = null;
		
		if (date.length()!=5) {
			return false;
		}
		if (!isNumeric(date)) {
			return false;
		}else {
			year =String.valueOf(date.charAt(0))+String.valueOf(date.charAt(1));
			julian = String.valueOf(date.charAt(2))+String.valueOf(date.charAt(3))+String.valueOf(date.charAt(4));
			if (isJuLianY(String.valueOf(year),String.valueOf(julian))) {
				
			}else {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Day of year must be 1..365, or 1..366 when the two-digit year is divisible by 4: year '04'
	 * with day '366' passes, year '05' fails. Both strings must parse as integers.
	 */
	public boolean isJuLianY(String year,String date){
		if((Integer.parseInt(date)<=365+(Integer.parseInt(year)%4==0?1:0)) && (Integer.parseInt(date)>0)){
			return true;
		}
		return false;
	}

	/**
	 * Works like isYYJJJ with two trailing hour digits, which may be at most 24.
	 */
	public boolean isYYJJJHH(String date){
		String year = null;
		String julian = null;
		String hour = null;
		if (date.length()!=7) {
			return false;
		}
		if (!isNumeric(date)) {
			return false;
		}else {
			year =String.valueOf(date.charAt(0))+String.valueOf(date.charAt(1));
			julian = String.valueOf(date.charAt(2))+String.valueOf(date.charAt(3))+String.valueOf(date.charAt(4));
			hour = String.valueOf(date.charAt(5))+String.valueOf(date.charAt(6));
			if (Integer.parseInt(hour)>24) {
				return false;
			}
			if (isJuLianY(String.valueOf(year),String.valueOf(julian))) {
				
			}else {
				return false;
			}
		}
		return true;
	}


}
