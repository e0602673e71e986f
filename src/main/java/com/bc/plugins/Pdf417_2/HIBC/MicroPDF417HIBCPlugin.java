/*
 * Builds a Micro PDF417 barcode plugin for HIBC data. It checks the typed text, adds a modulo-43
 * check character, and passes both to the inherited painter. activate must run first, because it
 * stores the tree node name, the regex and the message keys that check, isValid and setHelpInfo
 * read later. check validates the input and fires a ready or invalid event. drawBarcode repeats
 * the same cleanup and check-character step, so the drawn code is built the way check built it.
 * The tree node picks primary, secondary, concatenated or plain regex validation, and the
 * secondary rules use two-digit-year date helpers.
 */
package com.bc.plugins.Pdf417_2.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Pdf417_2.AccuMicroPDF417Plugin;

import java.awt.Graphics2D;
import java.util.Map;

import javax.swing.JOptionPane;

public class MicroPDF417HIBCPlugin extends AccuMicroPDF417Plugin {

	/**
	 * Name of the selected tree node, set by activate. It starts as an empty string, so the equals
	 * calls in activate, check and isValid never see null even when no nodeKey argument was given.
	 */
	private String treeNode = "";
	/**
	 * Regex from the CheckRuleRegexPattern argument. isValid uses it for every node that is not
	 * one of the three HIBC nodes, so that case needs activate to have received this argument.
	 */
	private String regex;
	/**
	 * Resource keys for the status line and the help dialog. activate sets them only when both
	 * arguments are present; otherwise they keep their earlier value, which may be null.
	 */
	private String statuMessage;
	private String helpMessage;
	/**
	 * Keys read from the activate argument map, and the three tree node names that switch the
	 * validation and the prefilled prefix.
	 */
	private static final String TREENODE_KEY = "nodeKey";
	private static final String HIBC_Primary = "HIBC Primary";
	private static final String HIBC_Secondary = "HIBC Secondary";
	private static final String HIBC_LIC_Concatenated = "HIBC LIC Concatenated"; 
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	private static final String STATUS_MESSAGE = "statuMessage";
	private static final String HELP_MESSAGE = "helpMessage";
	
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		jlbPDF417.setText(getResourceMessage("com.bc.plugins.Pdf417.PDF417PluginBase.jlbPDF417"));
		jtxtCheck.setVisible(true);
		jtxtCheck.setEditable(false);
		jtxtPDF417.setEditable(true);
		jbtSpecialInput.setVisible(false);
		// The node name must be stored before the prefix choice below, which depends on it.
		if (args.containsKey(TREENODE_KEY)) {
			treeNode = args.get(TREENODE_KEY);
		}
		if (args.containsKey(CHECK_RULE_ARG_NAME)) {
			regex = args.get(CHECK_RULE_ARG_NAME);
			// The verifier checks the input field against the same regex that isValid later uses
			// for non-HIBC nodes, with the main window as its parent.
			RegexVerifier routingVerifier = new RegexVerifier(regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			jtxtPDF417.setInputVerifier(routingVerifier);
		}
		if(args.containsKey(STATUS_MESSAGE) && args.containsKey(HELP_MESSAGE)){
			statuMessage = args.get(STATUS_MESSAGE);
			helpMessage = args.get(HELP_MESSAGE);
		}
		
		// The three HIBC nodes start with a lone "+"; any other node starts with "+/". The caret
		// is then moved past the prefix so typing continues after it.
		if (treeNode.equals(HIBC_Primary) || treeNode.equals(HIBC_Secondary)||treeNode.equals(HIBC_LIC_Concatenated)) {
			jtxtPDF417.setText("+");
		}
		else {
			jtxtPDF417.setText("+/");
		}
		jtxtPDF417.setCaretPosition(jtxtPDF417.getText().length());	
	}

	@Override
	protected void check() {
		// processStr runs first, then runs of spaces, hyphens and '|' are removed, since the
		// bracketed class also holds '|'. For example "+A12 3-B1" becomes "+A123B1".
		String PDF417Code = processStr(jtxtPDF417.getText());
		PDF417Code = PDF417Code.replaceAll("[\\x20|\\x2D]+","");//DESCRIPTION:disregard space and hyphen
		// Empty input clears the old check character and marks the plugin invalid before any
		// prefix warning can appear.
		if (PDF417Code.equals("")) {
			jtxtCheck.setText("");
			fireBarcodePluginInvalidEvent();
			return;
		}
		
		// Prefix warnings only show a dialog; they do not stop the method, and isValid below still
		// decides the result. For non-HIBC nodes the second-character warning is skipped once the
		// first-character warning has shown.
		if (!treeNode.equals(HIBC_Primary) && !treeNode.equals(HIBC_Secondary)&&!treeNode.equals(HIBC_LIC_Concatenated)) {
			boolean flag = true;
			if (PDF417Code.length() >= 1 && !PDF417Code.substring(0, 1).matches("[+]")) {
				JOptionPane.showMessageDialog(null,getResourceMessage("com.bc.plugins.Pdf417_2.HIBC.PDF417HIBCPlugin.firstCharacter.error.tipmessage"));
				flag = false;
			}
			if (flag && PDF417Code.length() >= 2 && !PDF417Code.substring(1, 2).matches("[/]")) {
				JOptionPane.showMessageDialog(null,getResourceMessage("com.bc.plugins.Pdf417_2.HIBC.PDF417HIBCPlugin.secondCharacter.error.tipmessage"));
			}
		}

		else {
			if (PDF417Code.length() >= 1 && !PDF417Code.substring(0, 1).matches("[+]")) {
				JOptionPane.showMessageDialog(null,getResourceMessage("com.bc.plugins.Pdf417_2.HIBC.PDF417HIBCPlugin.firstCharacter.error.tipmessage"));				
			}
		}
		if (isValid(PDF417Code)) {
			// The check character is added to both the encoded code and the display text, so the
			// symbol and the human-readable text end with the same character.
			jtxtCheck.setText(setHIBCCheck(PDF417Code));
			painter.setCode(PDF417Code + jtxtCheck.getText());
			painter.setDisplayText(input + jtxtCheck.getText());
			painter.setShowSpecialBean(microshowSpecialBean);
			// A null encode pattern means the painter could not fit the data into a symbol, so the
			// plugin is marked invalid instead of ready.
			if (painter.getEncodePattern() != null) {
				for2D_Rows = painter.getRuntimeRows();
				getBcFontBean().setText(input + jtxtCheck.getText());
				fireBarcodePluginReadyEvent();
			}
			else {
				fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null, "Input too long.");
			}
		}
		else {
			fireBarcodePluginInvalidEvent();
			jtxtCheck.setText("");
		}
		// This runs on both the valid and the invalid path, so the status line is refreshed after
		// every check.
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statuMessage));
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		jlbPDF417.setText(getResourceMessage("com.bc.plugins.Pdf417.PDF417PluginBase.jlbPDF417"));
		jtxtPDF417.setEditable(true);
		jbtSpecialInput.setVisible(false);
	}			
	
	@Override
	protected void setHelpInfo(){
		// The dialog shows the help text stored under helpMessage by activate and is tied to the
		// input field.
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage(helpMessage));
		helpDialog.setMainData(jtxtPDF417);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The painter gets its symbol and colour settings from the drawing context, and the rest
		// from this plugin's beans.
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setColorBean(barcodeContext.getColorBean());
		
		painter.setFormat(microshowSpecialBean.getFormatId());
		painter.setFontBean(getBcFontBean());
		painter.setInformationBean(getBcInformationBean());
		painter.setAdditionBeans(getBcAdditionalBeans());
		// The segment and file size strings are parsed here, so non-numeric values throw
		// NumberFormatException before anything is drawn.
		painter.setPDFStructuredAppendSegment(Integer.parseInt(microshowSpecialBean.getSegment()));
		painter.setPDFStructuredAppendFileSize(Long.parseLong(microshowSpecialBean.getFilesize()));
		painter.setPDFStructuredAppendTimeStamp(microshowSpecialBean.getTimestamp());
		painter.setPDFStructuredAppendFileName(microshowSpecialBean.getFilename());
		painter.setPDFStructuredAppendAddresse(microshowSpecialBean.getAddress());
		painter.setPDFStructuredAppendSender(microshowSpecialBean.getSender());
		painter.setPDFMode(microshowSpecialBean.getCompaction());

		// This uses the same cleanup as check, so the drawn data equals the data check accepted,
		// apart from the masking below.
		String data1 = processStr(jtxtPDF417.getText());
		data1 = data1.replaceAll("[\\x20|\\x2D]+","");//DESCRIPTION:disregard space and hyphen
		String text = input;
		// With both flags set, digits become '1', uppercase letters become 'A' and lowercase
		// letters become 'a', in both the code and the text. For example "+A12b" becomes "+A11a".
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			data1 = data1.replaceAll("[\\d]", "1");
			data1 = data1.replaceAll("[A-Z]", "A");
			data1 = data1.replaceAll("[a-z]", "a");
			text = text.replaceAll("[\\d]", "1");
			text = text.replaceAll("[A-Z]", "A");
			text = text.replaceAll("[a-z]", "a");
		}
		// The check character comes from the masked data, so it fits the code the symbol actually
		// holds and not the original entry.
		String check = setHIBCCheck(data1);
		painter.setCode(data1 + check);
		painter.setDisplayText(text + check);
		painter.draw(g2d);
	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature =  super.getBarcodeFontFeature();
		// Only the first FontPanel is set up; the loop breaks after it. The 2D text is switched on
		// again when the font bean hides 1D text.
		for(int i=0;i<feature.getPanelFeatures().length;i++){
			if(feature.getPanelFeatures()[i] instanceof FontPanel){
				FontPanel panel = (FontPanel)feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				panel.setHide2DTextEnabled(false);
				panel.setHidd1DTextEnabled(true);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreSpecialCharacterEnabled(false);
				if(getBcFontBean().isHide1DText()){
					panel.set2DText();
				}
				break;
			}
		}
		return feature;
	}
	
	/**
	 * Sums each character's value: digits 0–9, A–Z 10–35, then '-' 36, '.' 37, space 38, '$' 39,
	 * '/' 40, '+' 41, '%' 42. It returns the character whose value equals the sum modulo 43. Null
	 * means empty input, more than 65 characters, or a character outside that set.
	 */
	public String setHIBCCheck(String code) {
		if(getBcFontBean().isIgnoreHyphens()){
			code = code.replaceAll("-","");
		}
		if(getBcFontBean().isIgnoreSpaces()){
			code = code.replaceAll(" ", "");
		}
		// Uppercasing first lets lowercase letters count as their uppercase values in the A–Z
		// branch.
		code = code.toUpperCase();
		char[] base = new char[code.length()];
		for (int i= 0; i < base.length; i++){
			base[i] = code.charAt(i);
		}
		int y = base.length-1;
		long checknum = 0;
        // y is the last index, so this rejects an empty string (y = -1) and any string longer than
        // 65 characters.
        if ((y < 0) || (y > 64)) {
        	return null;
        }
        gennadiUprString(base, true);

        for (int i = y; i >= 0; i--) {
            if (is_digit(base[i])) {
                checknum += base[i] - '0';
            }
	    	else if (base[i] >= 'A'  &&  base[i] <= 'Z') {
	                // 'A' is 65, so subtracting 55 maps 'A' to 10 and 'Z' to 35.
	                checknum += base[i] - 55;
	    	}
	    	else if (base[i]=='-') {
	                checknum += 36;
	    	}
            else if (base[i]=='.') {
                checknum += 37;
	    	}
            else if (base[i]==' ') {
                checknum += 38;
	    	}
            else if (base[i]=='$') {
                checknum += 39;
	    	}
            else if (base[i]=='/') {
                checknum += 40;
	    	}
            else if (base[i]=='+') {
                checknum += 41;
	    	}
            else if (base[i]=='%') {
                checknum += 42;
	    	}
            else {
            	return null;
            }
        }

        // Example: "+A123B1" gives 41+10+1+2+3+11+1 = 69, and 69 mod 43 = 26, which maps to 'Q'.
        checknum %= 43;

        if (checknum < 10) {
            return String.valueOf(checknum);
        }
        else if (checknum < 36) {
            // Values 10–35 map back to letters by adding 55, the reverse of the step used in the
            // sum.
            return new StringBuilder().append((char) (checknum + 55)).toString();
        }
        else if (checknum == 36) {
            return "-";
        }
    	else if (checknum == 37) {
    	    return ".";
    	}
        else if (checknum == 38) {
    	    return " ";
    	}
        else if (checknum == 39) {
    	    return "$";
    	}
        else if (checknum == 40) {
    	    return "/";
    	}
        else if (checknum == 41) {
    	    return "+";
    	}
        else if (checknum == 42) {
    	    return "%";
    	}
        return null;
    }
	
    /**
     * Shifts ASCII lowercase (codes 97–122) down by 32 to uppercase, leaving index 0 unchanged.
     * The boolean parameter is not read.
     */
    private void gennadiUprString (char[] s, boolean ignoreMe)
	{
        // Converts from lower case to upper case, starting at the second character
        for (int i=1; i <= s.length-1; i++) {
            if (s[i] > 96  &&  s[i] < 123) {
                s[i] = (char)(s[i] - 32);
            }
        }
	}
    
    // Checks whether the character is a decimal digit
    public boolean is_digit(char c) {
        // Only the ASCII digits '0' to '9' count; other Unicode digits do not.
        if (c >= '0' && c <= '9') {
            return true;
        }
        else {
            return false;
        }
	}
    
    /**
     * The tree node chooses the validator. Any other node falls back to the regex field, so that
     * path needs activate to have received CheckRuleRegexPattern.
     */
    protected boolean isValid(String text) {
        boolean flag = false;
        if (treeNode.equals(HIBC_Primary)) {
        	flag = primaryHIBCValid(text);
        }
        else if (treeNode.equals(HIBC_Secondary)) {
        	flag = secondaryHIBCValid(text);
        }
        else if(treeNode.equals(HIBC_LIC_Concatenated)){
        	flag = concatenatedHIBCValid(text);
        }
        else {
        	flag = text.matches(regex);
        }
        return flag;
    }
    /**
     * Needs exactly one '/'. The text before it must be a valid primary code, and the text after
     * it is checked as a secondary code.
     */
    private boolean concatenatedHIBCValid(String text){
    	int count = 0;
    	String primaryText="";
    	String SecondaryText="";
    	boolean primaryFlag = false;
    	boolean secondaryFlag = false ;
    	int indexSplit=0;
    	// Input without '/' is rejected before counting, and input with two or more '/' is
    	// rejected after counting.
    	if(!text.contains("/")){
    		return false;
    	}
    	else{
    		for(int i= 0;i<text.length();i++){
    			String s = (new StringBuilder().append(text.charAt(i))).toString();
    			if(s.equals("/")){
    				count++;
    			}
    		}
    		if(count>1){
    			return false;
    		}
    		else{
    			indexSplit = text.indexOf("/");
    			primaryText = text.substring(0, indexSplit);
    			primaryFlag = primaryHIBCValid(primaryText);
    			SecondaryText = text.substring(indexSplit+1);
    			// The secondary patterns all begin with '+', so one is added after the split. For
    			// example "+A123B1/$$7LOT" splits into "+A123B1" and "+$$7LOT", and both pass.
    			SecondaryText = "+"+SecondaryText;
    			secondaryFlag = secondaryHIBCValid(SecondaryText);
    			if(primaryFlag&&secondaryFlag){
    				return true;
    			}
    			else{
    				return false;
    			}
    		}
    	}    
    }
    
    private boolean primaryHIBCValid(String text){
    	// The pattern is '+', one letter, 4 to 21 alphanumerics, then one digit, which allows 7 to
    	// 24 characters. For example "+A123B1" matches.
    	String regex = "[\\+]([a-z]|[A-Z])(\\p{Alnum}){4,21}[\\d]{1}";
    	if(text.matches(regex)&&text.length()>=7&&text.length()<=24){
    		return true;
    	}
    	else{
    		return false;
    	}
    }
    
    /**
     * Each block tests its own pattern and none returns early. A later matching block overwrites
     * the flag from an earlier one, and text that matches no block returns false. For example
     * "+$$2010125AB" matches block 03, where "2010" fails as MMYY, and also block 04, where
     * "010125" passes as MMDDYY. Block 04 runs later, so the result is true.
     */
    private boolean secondaryHIBCValid(String text){
    	boolean flag = false ;
    	//01, 整理格式YYJJJ, 后跟一个字符
    	if(text.matches("[\\+][\\d]{5}(\\p{Alnum}|\\x20)")){
			if( text.length() != 7){
				flag = false ;
			}
			if( !isYYJJJ(text.substring(1, 6))){
				flag= false;
			}
			else{
				flag = true;
			}
		}
    	
    	//02, $后跟字母数字字符
    	if(text.matches("[\\+][$](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<4){
    			flag= false;
    		}
    		else{
    			flag = true;
    		}
    	}
    	
    	//03, 整理格式MMYY
    	if(text.matches("[\\+][$][$][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<9){
    			flag = false ;
			}
			if( !isMMYY(text.substring(3, 7))){
				flag= false;
			}
			else{
				flag = true;
			}
    	}
    	
    	//04, 批次号. 整理格式MMDDYY
    	if(text.matches("[\\+][$][$][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<12){
    			flag = false ;
			}
    		if( !isMMDDYY(text.substring(4, 10))){
				flag= false;
			}
			else{
				flag = true;
			}
    	}
    	
    	//05, 批次号. 整理格式YYMMDD
    	if(text.matches("[\\+][$][$][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<12){
    			flag = false ;
			}
			if( !isYYMMDD(text.substring(4, 10))){
				flag= false;
			}
			else{
				flag = true;
			}
    	}
    	
    	//06, 批次号. 整理格式YYMMDDHH
    	if(text.matches("[\\+][$][$][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<14){
    			flag = false ;
			}
			if( !isYYMMDDHH(text.substring(4, 12))){
				flag= false;
			}
			else{
				flag = true;
			}
    	}
    	
    	//07, 批次号. 整理格式YYJJJ
    	if(text.matches("[\\+][$][$][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<11){
    			flag = false ;
    		}
			if( !isYYJJJ(text.substring(4, 9))){
				flag= false;
			}
			else{
				flag = true;
			}
    	}
    	
    	//08, 批次号. 整理格式YYJJJHH
    	if(text.matches("[\\+][$][$][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<13){
    			flag = false ;
    		}
			if( !isYYJJJHH(text.substring(4, 11))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	
    	// 09, 批次号. 任何字母数字字符
    	if(text.matches("[\\+][$][$][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<6){
    			flag = false ;
    		}
    		else{
    			flag = true;
    		}
    	}
    	
    	//10, 8后面两位数字，再跟日期格式标识符
    	//10.0 后跟的格式为MMYY
    	if(text.matches("[\\+][$][$][8][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<12){
    			flag = false ;
    		}
			if( !isMMYY(text.substring(6, 10))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	//10.1 后跟的格式为MMDDYY
    	if(text.matches("[\\+][$][$][8][\\d]{2}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<15){
    			flag = false ;
    		}
			if( !isMMDDYY(text.substring(7, 13))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	//10.2, 后跟的格式为YYMMDD
    	if(text.matches("[\\+][$][$][8][\\d]{2}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<15){
    			flag = false ;
    		}
			if( !isYYMMDD(text.substring(7, 13))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	
    	//10.3, 后跟的格式为YYMMDDHH
    	if(text.matches("[\\+][$][$][8][\\d]{2}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<17){
    			flag = false ;
    		}
			if( !isYYMMDDHH(text.substring(7, 15))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	
    	//10.4, 后跟的格式为YYJJJ
    	if(text.matches("[\\+][$][$][8][\\d]{2}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<14){
    			flag = false ;
    		}
			if( !isYYJJJ(text.substring(7, 12))){
				flag= false;
			}
			else{
    			flag = true;
    		}
    	}
    	//10.5, 后跟的格式为YYJJJHH
    	if(text.matches("[\\+][$][$][8][\\d]{2}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<16){
    			flag = false ;
    		}
			if( !isYYJJJHH(text.substring(7, 14))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	//10.6, 后跟的格式为 alphanumeric string
    	if(text.matches("[\\+][$][$][8][\\d]{2}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<9){
    			flag = false ;
    		}
    		else{
    			flag = true;
    		}
    	}
    	//10.7, 后跟一个字符
    	if(text.matches("[\\+][$][$][8][\\d]{2}(\\p{Alnum}|\\x20)")){
    		if(text.length()<7){
    			flag = false ;
    		}
    		else{
    			flag= true;
    		}
    	}
    	// 11.1 后跟的格式为 MMYY
    	if(text.matches("[\\+][$][$][9][\\d]{9}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<15){
    			flag = false ;
    		}
			if( !isMMYY(text.substring(9, 13))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 11.2 后跟的格式为MMDDYY
    	if(text.matches("[\\+][$][$][9][\\d]{5}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<18){
    			flag = false ;
    		}
			if( !isMMDDYY(text.substring(10, 16))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 11.3 后跟的格式为YYMMDD
    	if(text.matches("[\\+][$][$][9][\\d]{5}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<18){
    			flag = false ;
    		}
			if( !isYYMMDD(text.substring(10, 16))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 11.4 后跟的格式为YYMMDDHH
    	if(text.matches("[\\+][$][$][9][\\d]{5}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<20){
    			flag = false ;
    		}
			if( !isYYMMDDHH(text.substring(10, 18))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 11.5 后跟的格式为YYJJJ
    	if(text.matches("[\\+][$][$][9][\\d]{5}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<17){
    			flag = false ;
    		}
			if( !isYYJJJ(text.substring(10, 15))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 11.6 后跟的格式为YYJJJHH
    	if(text.matches("[\\+][$][$][9][\\d]{5}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<19){
    			flag = false ;
    		}
			if( !isYYJJJHH(text.substring(10, 17))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 11.7 alphanumeric string
    	if(text.matches("[\\+][$][$][9][\\d]{5}[7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<12){
    			flag = false ;
    		}
    		else{
    			flag = true;
    		}
    	}
    	//11.8 后跟一个字符
    	if(text.matches("[\\+][$][$][9][\\d]{5}(\\p{Alnum}|\\x20)")){
    		if(text.length()<10){
    			flag = false ;
    		}
    		else{
    			flag = true;
    		}
    	}
    	//12, $+ 后跟字母数字字符
    	if(text.matches("[\\+][$][\\+](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<5){
    			flag = false ;
    		}
    		else{
    			flag = true;
    		}
    	}
    	//13.1 后跟的格式为 MMYY
    	if(text.matches("[\\+][$][$][\\+][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<10){
    			flag = false ;
    		}
			if( !isMMYY(text.substring(4, 8))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 13.2 后跟的格式为MMDDYY
    	if(text.matches("[\\+][$][$][\\+][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<13){
    			flag = false ;
    		}
			if( !isMMDDYY(text.substring(5, 11))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 13.3 后跟的格式为YYMMDD
    	if(text.matches("[\\+][$][$][\\+][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<13){
    			flag = false ;
    		}
			if( !isYYMMDD(text.substring(5, 11))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 13.4 后跟的格式为YYMMDDHH
    	if(text.matches("[\\+][$][$][\\+][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<15){
    			flag = false ;
    		}
			if( !isYYMMDDHH(text.substring(5, 13))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 13.5 后跟的格式为YYJJJ
    	if(text.matches("[\\+][$][$][\\+][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<12){
    			flag = false ;
    		}
			if( !isYYJJJ(text.substring(5, 10))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 13.6 后跟的格式为YYJJJHH
    	if(text.matches("[\\+][$][$][\\+][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<14){
    			flag = false ;
    		}
			if( !isYYJJJHH(text.substring(5, 12))){
				flag= false;
			}
    		else{
    			flag = true;
    		}
    	}
    	// 13.7 alphanumeric string
    	if(text.matches("[\\+][$][$][\\+][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")){
    		if(text.length()<7){
    			flag = false ;
    		}
    		else{
    			flag = true;
    		}
    	}
      return flag;
    }

    /**
     * Expects at least six digits as YY, MM, DD. A year divisible by 4 counts as leap, so "00" is
     * leap too. Non-digit input throws NumberFormatException from parseInt.
     */
    public boolean isYYMMDD( String strDate){
    	String yy = strDate.substring(0, 2);
    	String mm = strDate.substring(2, 4);
    	String dd = strDate.substring(4,6);
		int month = 1;
		int day = 1;
		int year = 1;
		boolean leapYear = false;
		
		year = Integer.parseInt(yy);
		
		if ( (year % 4 == 0) ){
		   leapYear = true;
		}
		else{
			leapYear = false;
		}
		month = Integer.parseInt(mm);
		
		if ( month <1 || month > 12){
		    return false ;
		}
		
		day = Integer.parseInt(dd);
		
		// Months with 31 days return here; a leap February returns at the next test.
		if(month ==1 || month==3 ||month==5||month ==7||month==8||month==10||month==12){
			if( day<=0 || day>31){
				return false;
			}
			else{
				return true;
			}
		}
		if( month ==2 && leapYear){
			if( day <= 0 || day >29){
				return false ;
			}
			else{
				return true;
			}
		}
		if( month ==2 && !leapYear){
			// A non-leap February allows days 1 to 28, so "250229" fails and "240229" passes.
			if( day <=0 || day >=29){
				return false;
			}
			else {
				return true;
			}
		}
		else{
			// Only April, June, September and November reach this branch, and they allow days 1 to
			// 30.
			if( day <=0 || day >30){
				return false;
			}else{
				return true;
			}
		}
    	
    }
    
    /**
     * Needs four characters that pass isNumeric and a leading month of 01 to 12; the year digits
     * are not limited.
     */
    public boolean isMMYY( String dateString){
    	if(dateString.length()!=4||!isNumeric(dateString)){
    		return false;
    	}
    	else{
    		String s = (new StringBuilder().append(dateString.charAt(0))).append(dateString.charAt(1)).toString();
    		if(Integer.parseInt(s)<=12&&Integer.parseInt(s)>=1){
    			return true;
    		}
    		else{
    			return false;
    		}
    	}
    }
    
    public boolean isMMDDYY (String dateString){
    	if(dateString.length()!=6||!isNumeric(dateString)){
    		return false;
    	}
    	else{
    		String year = (new StringBuilder().append(dateString.charAt(4))).append(dateString.charAt(5)).toString();
    		String s = (new StringBuilder().append(dateString.charAt(0))).append(dateString.charAt(1)).toString();
    		String day = (new StringBuilder().append(dateString.charAt(2))).append(dateString.charAt(3)).toString();
    		if(Integer.parseInt(s)<=12&&Integer.parseInt(s)>=1){
    			// The string is rearranged into YYMMDD so isYYMMDD can check the day for that
    			// month and year. For example "022925" becomes "250229", which fails.
    			if(isYYMMDD(new StringBuilder(year).append(s).append(day).toString())){
    				return true;
    			}
    			else{
    				return false;
    			}
    		}
    		else{
    			return false;
    		}
    	}
    }
    
    public boolean isYYMMDDHH (String dateString){
    	if(dateString.length()!=8||!isNumeric(dateString)){
    		return false;
    	}
    	else{
    		String year = (new StringBuilder().append(dateString.charAt(0))).append(dateString.charAt(1)).toString();
    		String month = (new StringBuilder().append(dateString.charAt(2))).append(dateString.charAt(3)).toString();
    		String day = (new StringBuilder().append(dateString.charAt(4))).append(dateString.charAt(5)).toString();
    		String hour = (new StringBuilder().append(dateString.charAt(6))).append(dateString.charAt(7)).toString();
    		if(Integer.parseInt(month)<=12&&Integer.parseInt(month)>=1){
    			// Hours 00 to 24 are accepted; the date part is then rearranged and checked by
    			// isYYMMDD.
    			if(Integer.parseInt(hour)>24){
    				return false;
    			}
    			else{
    				if(isYYMMDD(new StringBuilder(year).append(month).append(day).toString())){
    					return true;
    				}
    				else{
    					return false;
    				}
    			}
    		}
    		else{
    			return false;
    		}
    	}
    }
    
    public boolean isYYJJJ(String dateString){
    	if(dateString.length()!=5){
    		return false;
    	}
    	else{
    		if(!isNumeric(dateString)){
    			return false;
    		}
    		else{
    			String year = (new StringBuilder().append(dateString.charAt(0))).append(dateString.charAt(1)).toString();
    			String julian = (new StringBuilder().append(dateString.charAt(2))).append(dateString.charAt(3)).append(dateString.charAt(4)).toString();
    			// The last three digits are a day of the year, checked against the two-digit year.
    			// For example "24366" passes and "25366" fails.
    			if(isJuLianY(String.valueOf(year), String.valueOf(julian))){
    				return true;
    			}
    			else{
    				return false;
    			}
    		}
    	}
    }
    
    public boolean isJuLianY(String year,String date ){
    	// Allows days 1 to 365, or 1 to 366 when the two-digit year is divisible by 4.
    	if(Integer.parseInt(date)<=365+(Integer.parseInt(year)%4==0?1:0) && Integer.parseInt(date)>0){
    		return true;
    	}
    	else{
    		return false;
    	}
    }
    
    public boolean isYYJJJHH(String dateString){
    	if(dateString.length()!=7){
    		return false;
    	}
    	else{
    		if(!isNumeric(dateString)){
    			return false;
    		}
    		else{
    			String year = (new StringBuilder().append(dateString.charAt(0))).append(dateString.charAt(1)).toString();
    			String julian = (new StringBuilder().append(dateString.charAt(2))).append(dateString.charAt(3)).append(dateString.charAt(4)).toString();
    			String hour = (new StringBuilder().append(dateString.charAt(5))).append(dateString.charAt(6)).toString();
    			// The hour is checked first and allows 00 to 24; the year and day of year then go
    			// through isJuLianY.
    			if(Integer.parseInt(hour)>24){
    				return false;
    			}
    			else{
    				if(isJuLianY(year, julian)){
    					return true;
    				}
    				else{
    					return false;
    				}
    			}
    		}
    	}
    }
}
