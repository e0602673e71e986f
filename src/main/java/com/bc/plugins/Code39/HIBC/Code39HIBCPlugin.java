/*
 * Checks HIBC-style Code 39 input typed into a Swing field and computes an optional check
 * character with a checker class loaded by name. It then hands the combined text to a shared
 * encoder and the font bean for display. activate reads the node kind, the regex, the message keys
 * and the checker name from the argument map, and fills the field with "+" or "+/". Every document
 * event then reruns check. check strips spaces and hyphens, warns about bad leading characters,
 * and validates with the rules for the node kind. It fires a ready or invalid event and updates
 * the status bar. createSymbolBean sets the dimension ranges, and its inner bean converts between
 * module width and symbol width from the encoder's character count.
 */
package com.bc.plugins.Code39.HIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.plugins.Code39.AbstractCode39Check;
import com.bc.plugins.Code39.Code39CheckFactory;
import com.bc.plugins.Code39.Code39Encode;
import com.bc.plugins.Code39.Code39PluginBase;

import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

/**
 * Plugin for the HIBC nodes of the Code 39 tree; which validation runs is chosen at run time by
 * the treeNode string passed to activate.
 */
public class Code39HIBCPlugin extends Code39PluginBase{

	/**
	 * Pattern used by isValid for any node that is not one of the three named HIBC kinds; it is
	 * set only when CheckRuleRegexPattern is present in the activation arguments.
	 */
	private String regex;
	/**
	 * Resource key, not text: check resolves it through getResourceMessage each time it runs.
	 */
	private String statuMessage;
	private String helpMessage;
	private final static String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	/**
	 * Single encoder shared by check, the date checks in secondaryHIBCValid and the width
	 * conversions in Code39SymbolBean, so they all see the input last set by check.
	 */
	private Code39Encode code39Encode = new Code39Encode(this);
	private final static String CHECK_ARG_NAME = "CheckerClassName";
	private final static String STATUS_MESSAGE = "statuMessage";
	private final static String HELP_MESSAGE = "helpMessage";
	/**
	 * These three node names get the dedicated HIBC validators; any other node falls back to regex
	 * matching.
	 */
	private final static String HIBC_Primary = "HIBC Primary";
	private final static String HIBC_Secondary = "HIBC Secondary";
	private final static String HIBC_LIC_Concatenated = "HIBC LIC Concatenated";
	private final static String HIBC = "HIBC";
	private String chkClsName;
	private String checkCode;
	/**
	 * Stays null when no checker name is configured or the name is empty; setCheckCode then leaves
	 * the check-code field blank.
	 */
	private AbstractCode39Check checker;
	private Code39CheckFactory checkFactory = new Code39CheckFactory();
	private final static String TREENODE_KEY = "nodeKey";
	/**
	 * Must be set by activate before check or isValid run, because both call methods on it without
	 * a null test.
	 */
	private String treeNode;
	private Code39SymbolBean code39SymbolBean;
	
	/**
	 * Quiet zones are set here, before any activation, so they apply whatever node the plugin is
	 * later bound to.
	 */
	public Code39HIBCPlugin() {		
		setLeftQuietZone(0.25);
		setTopQuietZone(0.02f);
	}
	/**
	 * Reads the node kind, the verifier regex, the message keys and the checker name from args.
	 * The nodeKey entry is expected, since treeNode is dereferenced unconditionally below.
	 */
	public void activate(Map<String, String> args) {
		super.activate(args);
		if(args.containsKey(TREENODE_KEY)){
			treeNode = args.get(TREENODE_KEY);
		}
		if (args.containsKey(CHECK_RULE_ARG_NAME)) {
			regex = args.get(CHECK_RULE_ARG_NAME);
			// The verifier is attached to the main data field and parented to the main window, so
			// its feedback is shown against that window.
			final RegexVerifier routingVerifier = new RegexVerifier(regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			jftfMainData.setInputVerifier(routingVerifier);
		}
		// Both message keys must be present together; with only one, neither field changes.
		if (args.containsKey(STATUS_MESSAGE) && args.containsKey(HELP_MESSAGE)) {
			statuMessage = args.get(STATUS_MESSAGE);
			helpMessage = args.get(HELP_MESSAGE);
		}
		// Primary, secondary and concatenated entries start with "+", while other HIBC nodes start
		// with "+/", matching the leading-character warnings in check.
		if(treeNode.equals(HIBC_Primary) || treeNode.equals(HIBC_Secondary) || treeNode.equals(HIBC_LIC_Concatenated)){
			jftfMainData.setText("+");
		}else{
			jftfMainData.setText("+/");
		}
		
		// Runs last, so a checker load error is reported after the field is already prefilled.
		initCheck(args);
	}
	
	/**
	 * With no CheckerClassName key, the current checker is left untouched; an empty name clears
	 * it. If loading fails, the error is shown and the assignment never happens, so the previous
	 * checker, possibly null, stays in place.
	 */
	private void initCheck(final Map<String, String> args) {
		if(!args.containsKey(CHECK_ARG_NAME)){return;}
		this.chkClsName = args.get(CHECK_ARG_NAME);
		 
		if(chkClsName == null || chkClsName.length() == 0){
			this.checker = null;
		}else{
			try {
				this.checker = checkFactory.buildCodabarCheck(this.chkClsName);
			} catch (InstantiationException instantiationException) {

				final String msg = getResourceMessage("com.bc.plugins.Code39.Code39BasicPlugin.load.checker.error",
						new Object[] { this.chkClsName,
								instantiationException.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			} catch (IllegalAccessException illegalAccessException) {
				final String msg = getResourceMessage("com.bc.plugins.Code39.Code39BasicPlugin.load.checker.error",
						new Object[] { this.chkClsName,
								illegalAccessException.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			} catch (ClassNotFoundException classNotFoundException) {
				final String msg = getResourceMessage("com.bc.plugins.Code39.Code39BasicPlugin.load.checker.error",
						new Object[] { this.chkClsName,
								classNotFoundException.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			}catch (NumberFormatException ex) {
				final String msg = getResourceMessage("com.bc.plugins.Code39.Code39BasicPlugin.code39Choice.paramterchange.error",
						new Object[] { this.chkClsName,
								ex.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			}

		}
		
	}
	/**
	 * Called on every edit. Validation works on the text with spaces and hyphens removed, while
	 * the encoder receives the raw field text plus the check code.
	 */
	protected void check() {
		// Removes space (0x20) and hyphen (0x2D), so "+A12 34-5" becomes "+A12345" before
		// validation.
		String code39Code = jftfMainData.getText().replaceAll("[\\x20\\x2D]", "");
		// Empty input clears the check code and marks the barcode invalid without any warning
		// dialogs or status update.
		if(code39Code.equals("")){
			jftfCheckCodeData.setText("");
			this.fireBarcodePluginInvalidEvent();
			return;
		}
		// Any node whose name contains "HIBC" switches the shared encoder to encode type 6 before
		// encoding.
		if(treeNode.contains(HIBC)){
			code39Encode.setEncodeType(6);
		}
		boolean flag = true;
		// These warnings only inform the user: flag is never read by isValid, so validation still
		// decides the outcome. For other nodes, the second-character warning is shown only when
		// the first character passed, which avoids two dialogs for one edit.
		if(treeNode.equals(HIBC_Primary) || treeNode.equals(HIBC_Secondary) || treeNode.equals(HIBC_LIC_Concatenated)){
			if(code39Code.length() >= 1 && !code39Code.substring(0, 1).matches("[+]")){
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.Code39.HIBC.Code39HIBCPlugin.firstCharacter.error.tipmessage"));
			}
		}else{
			if(code39Code.length() >= 1 && !code39Code.substring(0, 1).matches("[+]")){
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.Code39.HIBC.Code39HIBCPlugin.firstCharacter.error.tipmessage"));
				flag =false;
			}
			if(flag && code39Code.length() >= 2 && !code39Code.substring(1, 2).matches("[/]")){
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.Code39.HIBC.Code39HIBCPlugin.secondCharacter.error.tipmessage"));
			}
		}

		// On success, the check code is computed first so that the encoder input and the displayed
		// text include it.
		if (isValid(code39Code)) {
			setCheckCode();
			code39Encode.setCode39Input(jftfMainData.getText() + jftfCheckCodeData.getText());
			this.getBcFontBean().setText(code39Encode.getDisplayText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
			jftfCheckCodeData.setText("");
		}
		
		// The status message is refreshed after every non-empty check, valid or not.
		ApplicationContext.getMainWindow().setStatusMessage(this.getResourceMessage(this.statuMessage));
	}
	
	/**
	 * Configures only the first FontPanel among the panel features. It binds that panel to this
	 * plugin's font bean and turns off the ignore-space and ignore-hyphen options.
	 */
	public BarcodePluginFeature getBarcodeFontFeature() {
		final BarcodePluginFeature feature = super.getBarcodeFontFeature();
		FontPanel panel = null;
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (!(feature.getPanelFeatures()[i] instanceof FontPanel))
				continue;
			panel = (FontPanel) feature.getPanelFeatures()[i];
			panel.setFontBean(getBcFontBean());
            panel.setIgnoreSpaceEnabled(false);
            panel.setIgnoreHyphensEnabled(false);
			break;
		}
		return feature;
	}
	/**
	 * The checker gets the stripped main text, the same form that isValid saw. Any exception is
	 * swallowed, which leaves the previous check-code text in the field.
	 */
	private void setCheckCode() {
		if(checker == null){
			jftfCheckCodeData.setText("");
			return;
		}
		
		checker.setFontBean(this.getBcFontBean());
		try {
			checkCode = checker.check(jftfMainData.getText().replaceAll("[\\x20\\x2D]", ""));
			jftfCheckCodeData.setText(checkCode);
		} catch (Exception e) {
		}
	}
	@Override
	protected Code39Encode getEncode() {
		return code39Encode;
	}
	@Override
	protected boolean isValid(String text) {
		boolean flag = false;
		if(treeNode.equals(HIBC_Primary)){
			flag = primaryHIBCValid(text);
		}else if(treeNode.equals(HIBC_Secondary)){
			flag = secondaryHIBCValid(text);
		}else if(treeNode.equals(HIBC_LIC_Concatenated)){
			flag = concatenatedHIBCValid(text);
		}else{
			flag = text.matches(regex);
		}
		
		
		return flag;
	}
	
	/**
	 * Needs exactly one "/". For "+A12345/12345X", "+A12345" is checked as primary and "+" +
	 * "12345X" as secondary, so the secondary part is checked without its own leading "+".
	 */
	private boolean concatenatedHIBCValid(String text){
		int count = 0;
		String primaryText = "";
		String SecondaryText = "";
		boolean primaryFlag = false;
		boolean secondaryFlag = false;
		int indexSplit = 0;
		if(! text.contains("/")){ return false;}
		for(int i=0; i<text.length(); i++){
			if((text.charAt(i) + "").equals("/")){count++;};
		}
		
		// More than one "/" is rejected before splitting, so indexOf finds the only separator.
		if(count>1){return false;}
		indexSplit = text.indexOf("/");

		primaryText = text.substring(0, indexSplit);
		primaryFlag = primaryHIBCValid(primaryText);
		
		SecondaryText = text.substring(indexSplit + 1);
		secondaryFlag = secondaryHIBCValid("+" + SecondaryText);
		
		if(primaryFlag && secondaryFlag){
			return true;	
		}else{
			return false;
		}
		 
	}
	/**
	 * Accepts "+", one letter, 4 to 21 alphanumerics and a final digit. The pattern itself allows
	 * lengths 7 to 24; for example, "+A12345" has length 7 and passes.
	 */
	private boolean primaryHIBCValid(String text){
		String regex = "[\\+]([a-z]|[A-Z])(\\p{Alnum}){4,21}[\\d]{1}";
		if(!text.matches(regex) || text.length()<7 || text.length()> 24){
			return false;
		}else{
			return true;
		}

	}
	/**
	 * Tests each secondary layout in turn, and each matching layout overwrites flag, so the last
	 * matching pattern decides. Input matching none returns false. Where a date is embedded, the
	 * shared encoder checks the digits at fixed offsets.
	 */
	private boolean secondaryHIBCValid(String text){
		boolean flag = false;
		// "+" then five digits then one link character; the digits at 1..6 go to isYYJJJ, e.g.
		// "+12345X" checks "12345".
		if (text.matches("[\\+][\\d]{5}(\\p{Alnum}|\\x20)")) {
			if (text.length() != 7) {
				flag = false;
			}
			if (!code39Encode.isYYJJJ(text.substring(1, 6))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// "+$" then 1 to 18 alphanumerics and a link character, with no date.
		if (text.matches("[\\+][$](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 4) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// "+$$" then four digits taken as MMYY from index 3 to 7.
		if (text.matches("[\\+][$][$][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 9) {
				flag = false;
			}

			if (!code39Encode.isMMYY(text.substring(3, 7))) {

				flag = false;

			} else {
				flag = true;
			}


		}
		// After "+$$", a format digit selects the date layout: 2 is MMDDYY, 3 YYMMDD, 4 YYMMDDHH,
		// 5 YYJJJ, 6 YYJJJHH, and 7 means no date. The date starts at index 4.
		if (text.matches("[\\+][$][$][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;

			}
			if (!code39Encode.isMMDDYY(text.substring(4, 10))) {
				flag = false;

			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;

			}
			if (!code39Encode.isYYMMDD(text.substring(4, 10))) {
				flag = false;

			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {
				flag = false;
			}
			if (!code39Encode.isYYMMDDHH(text.substring(4, 12))) {
				flag = false;
			} else {
				flag = true;
			}

		}
		if (text.matches("[\\+][$][$][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 11) {

				flag = false;
			}
			if (!code39Encode.isYYJJJ(text.substring(4, 9))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}
			if (!code39Encode.isYYJJJHH(text.substring(4, 11))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][7](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 6) {

				flag = false;
			} else {
				flag = true;
			}

		}
		// "+$$8" carries two digits at 4..6 before the date, so MMYY is read from 6 to 10.
		if (text.matches("[\\+][$][$][8][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {
				flag = false;
			}

			if (!code39Encode.isMMYY(text.substring(6, 10))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// With "+$$8", the format digit sits at index 6 after the two digits, and the date starts
		// at index 7. Such text can also match the plain "8" layout above; this later test then
		// overrides that result.
		if (text.matches("[\\+][$][$][8][\\d]{2}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {
				flag = false;
			}
			if (!code39Encode.isMMDDYY(text.substring(7, 13))) {
				flag = false;
			} else {
				flag = true;
			}

		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {

				flag = false;
			}

			if (!code39Encode.isYYMMDD(text.substring(7, 13))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 17) {
				flag = false;
			}

			if (!code39Encode.isYYMMDDHH(text.substring(7, 15))) {
				flag = false;
			} else {

				flag = true;

			}


		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {

				flag = false;
			}
			if (!code39Encode.isYYJJJ(text.substring(7, 12))) {
				flag = false;
			} else {

				flag = true;

			}
		}
		if (text.matches("[\\+][$][$][8][\\d]{2}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 16) {

				flag = false;
			}
			if (!code39Encode.isYYJJJHH(text.substring(7, 14))) {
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
		// "+$$8", two digits and a link character only, with no date or lot.
		if (text.matches("[\\+][$][$][8][\\d]{2}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 7) {
				flag = false;
			} else {
				flag = true;
			}
		}
		// "+$$9" carries five digits at 4..9, so MMYY is read from 9 to 13.
		if (text.matches("[\\+][$][$][9][\\d]{9}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {

				flag = false;
			}

			if (!code39Encode.isMMYY(text.substring(9, 13))) {

				flag = false;

			} else {
				flag = true;
			}

		}
		// With "+$$9", the format digit sits at index 9 and the date starts at index 10.
		if (text.matches("[\\+][$][$][9][\\d]{5}[2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 18) {
				flag = false;
			}
			if (!code39Encode.isMMDDYY(text.substring(10, 16))) {
				flag = false;

			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 18) {

				flag = false;
			}

			if (!code39Encode.isYYMMDD(text.substring(10, 16))) {
				flag = false;

			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 20) {
				flag = false;
			}

			if (!code39Encode.isYYMMDDHH(text.substring(10, 18))) {
				flag = false;
			} else {
				flag = true;
			}

		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 17) {
				flag = false;
			}
			if (!code39Encode.isYYJJJ(text.substring(10, 15))) {
				flag = false;
			} else {
				flag = true;

			}
		}
		if (text.matches("[\\+][$][$][9][\\d]{5}[6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 19) {
				flag = false;
			}
			if (!code39Encode.isYYJJJHH(text.substring(10, 17))) {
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
		// "+$$9", five digits and a link character only.
		if (text.matches("[\\+][$][$][9][\\d]{5}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 10) {

				flag = false;
			} else {
				flag = true;
			}
		}
		// "+$+" then 1 to 18 alphanumerics and a link character, with no date.
		if (text.matches("[\\+][$][\\+](\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 5) {

				flag = false;

			} else {
				flag = true;
			}
		}
		// "+$$+" shifts the layout by one: MMYY sits at 4..8. In the following format-digit
		// variants, the digit is at index 4 and the date starts at 5.
		if (text.matches("[\\+][$][$][\\+][\\d]{4}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 10) {
				flag = false;
			}
			if (!code39Encode.isMMYY(text.substring(4, 8))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][2][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;

			}

			if (!code39Encode.isMMDDYY(text.substring(5, 11))) {
				flag = false;

			} else {
				flag = true;
			}
		}

		if (text.matches("[\\+][$][$][\\+][3][\\d]{6}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 13) {
				flag = false;
			}

			if (!code39Encode.isYYMMDD(text.substring(5, 11))) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (text.matches("[\\+][$][$][\\+][4][\\d]{8}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 15) {

				flag = false;
			}
			if (!code39Encode.isYYMMDDHH(text.substring(5, 13))) {
				flag = false;
			} else {
				flag = true;
			}

		}
		if (text.matches("[\\+][$][$][\\+][5][\\d]{5}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 12) {

				flag = false;
			}
			if (!code39Encode.isYYJJJ(text.substring(5, 10))) {
				flag = false;
			} else {
				flag = true;

			}
		}
		if (text.matches("[\\+][$][$][\\+][6][\\d]{7}(\\p{Alnum}){1,18}(\\p{Alnum}|\\x20)")) {
			if (text.length() < 14) {

				flag = false;
			}
			if (!code39Encode.isYYJJJHH(text.substring(5, 12))) {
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
		
		// The result is the outcome of the last layout that matched, or false if none did.
		return flag;
	}
	
	/**
	 * The dialog text comes from the helpMessage resource key read in activate. The dialog gets
	 * the main data field and is centred on its owner.
	 */
	protected void setHelpInfro() {
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(this.getResourceMessage(helpMessage));
		helpDialog.setMainData(jftfMainData);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
	/**
	 * All three document callbacks rerun check, so insertions, removals and attribute changes all
	 * revalidate.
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
	protected SymbolBean createSymbolBean() {
		code39SymbolBean = new Code39SymbolBean();
		if(code39SymbolBean == null){return null;}
		code39SymbolBean.getUnitWidthBean().setMin(0.0075f);
		code39SymbolBean.getUnitWidthBean().setMax(0.04f);
		code39SymbolBean.getUnitWidthBean().setCurValue(0.01f);
		code39SymbolBean.getUnitWidthBean().setIncrease(0.001f);

		code39SymbolBean.getBarHeightInch().setMin(0.2f);
		code39SymbolBean.getBarHeightInch().setMax(12f);
		code39SymbolBean.getBarHeightInch().setCurValue(0.33f);
		code39SymbolBean.getBarHeightInch().setIncrease(0.001);

		code39SymbolBean.getFrameWidthInch().setMin(0.0f);
		code39SymbolBean.getFrameWidthInch().setMax(0.5f);
		code39SymbolBean.getFrameWidthInch().setCurValue(0.0f);
		code39SymbolBean.getFrameWidthInch().setIncrease(0.01f);

		code39SymbolBean.setPixelSizeInch(0.00041666667675599456);
		code39SymbolBean.computeSuggestedUnitWidth();
		code39SymbolBean.computeSuggestedBarReduction();
		code39SymbolBean.computeSuggestedWNRatio();

		code39SymbolBean.getRatioBean().setMin(1.8);
		code39SymbolBean.getRatioBean().setMax(4.2);
		code39SymbolBean.getRatioBean().setCurValue(2.5);
		code39SymbolBean.getRatioBean().setIncrease(0.1);

		code39SymbolBean.getReductionBean().setMin(-0.00125);
		code39SymbolBean.getReductionBean().setMax(0.02);
		code39SymbolBean.getReductionBean().setCurValue(
				code39SymbolBean.getSBRInch());
		code39SymbolBean.getReductionBean().setIncrease(0.0001);
		return code39SymbolBean;
	}
	/**
	 * Width conversions count the characters in the encoder's getNumEncode output, plus two for
	 * the start and stop characters.
	 */
	private class Code39SymbolBean extends SymbolBean{

		/**
		 * Each Code 39 character is 7 narrow units plus 3 wide elements of ratio units each, and
		 * one trailing gap is removed. For 10 characters at ratio 2.5: 12*7 + 12*3*2.5 - 1 = 173
		 * units, so 1.73 inch gives 0.01 inch per unit.
		 */
		public double symbolToUnitWidthInch(double symbolWidthInch, double wnRatio) {
			double unitWidthInch = 0;
			String str = jftfMainData.getText() + jftfCheckCodeData.getText().trim();
			if (Code39HIBCPlugin.this.getBcFontBean().isIgnoreHyphens()) {
				str = str.replaceAll("-", "");
			}
			if (Code39HIBCPlugin.this.getBcFontBean().isIgnoreSpaces()) {
				str = str.replaceAll(" ", "");
			}
			int charLength = code39Encode.getNumEncode().length();
			unitWidthInch = symbolWidthInch / ((charLength + 2) * 7 + (charLength + 2) * 3 * wnRatio - 1);
			return unitWidthInch;
		}
		/**
		 * Inverse of symbolToUnitWidthInch using the same unit count, e.g. 0.01 inch times 173
		 * units gives 1.73 inch.
		 */
		public double unitToSymbolWidthInch(double unitWidthInch, double wnRatio) {
			double symbolWidthInch = 0;
			String str = jftfMainData.getText() + jftfCheckCodeData.getText().trim();
			if (Code39HIBCPlugin.this.getBcFontBean().isIgnoreHyphens()) {
				str = str.replaceAll("-", "");
			}
			if (Code39HIBCPlugin.this.getBcFontBean().isIgnoreSpaces()) {
				str = str.replaceAll(" ", "");
			}
			int charLength = code39Encode.getNumEncode().length();
			symbolWidthInch = unitWidthInch *((charLength + 2) * 7 + (charLength + 2) * 3 * wnRatio - 1);
			return symbolWidthInch;
		}
	}
	
}
