/*
 * Drives SCC-14 entry in GS1-128 form: the text must be "(01)" plus 13 digits, and UPCCheck writes
 * a mod-10 check digit into its own field. Each edit of the main field runs UPCCheck and then
 * check. check builds the encoder's strings from the text, the check digit and the two options in
 * OptionalDialog, then signals ready or invalid. The Optional toolbar button reopens that dialog
 * and runs check again after it closes. The EPS header methods save and restore the input and both
 * options under shared keys.
 */
package com.bc.plugins.Code128.SCC_14;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class SCC_14GS1_128Plugin extends Code128Application {

	boolean flag = false;
	/**
	 * Header keys shared by setupCustomEPSHeader and fromEPSHeader; both must use the same strings
	 * for saved files to load.
	 */
	public static final String HEADER_NAME_OPTIONAL_HIDDEN = "Optional hidden";
	public static final String HEADER_NAME_OPTIONAL_HIDDEN_CHECKCODE = "Optional hidden checkcode";

	@Override
	protected void check() {
		// The class [\x20|\x2D] strips spaces, hyphens and '|' characters before matching, so
		// separators typed inside the digits are accepted.
		if (isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", ""))) {
			
			UPCCheck();
			code128OptimizedEncode.setSCC_14(true);
			String dealSCC_14 = getJftfMainData().getText();
			// The displayed text keeps any separators; only the parentheses option and the check
			// digit option change it.
			if (getOptionalDialog().isHidden()) {
				dealSCC_14 = dealSCC_14.replace("(", "").replace(")", "");
			}
			if (!getOptionalDialog().isHiddenCheckcode()) {
				dealSCC_14 = dealSCC_14 + (getJftfCheckCodeData().getText());
			}
			code128OptimizedEncode.setDealSCC_14(dealSCC_14);
			
			// Encoder input always drops the parentheses and appends the check digit, whatever the
			// options; e.g. "(01)0000000000001" with check digit "7" gives "0100000000000017".
			String inputTextDealLength = getJftfMainData().getText();
			inputTextDealLength = inputTextDealLength.replaceAll("\\(", "");
			inputTextDealLength = inputTextDealLength.replaceAll("\\)", "");
			inputTextDealLength += getJftfCheckCodeData().getText();
			code128OptimizedEncode.setInputTextDealLength(inputTextDealLength);
			code128OptimizedEncode.setInputCode(inputTextDealLength);
			code128OptimizedEncode.setFlagGS1_128(true);
			code128OptimizedEncode.setGS1_128(true);
			code128OptimizedEncode.setDealInputTextGS1(getJftfMainData().getText());

			getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		} else {
			// Clearing the check digit keeps a stale digit from showing beside invalid input.
			getJftfCheckCodeData().setText("");
			fireBarcodePluginInvalidEvent();
		}
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		
		// Deferred so it runs after events already queued; the caret goes to the end so typing
		// continues after the prefix.
		SwingUtilities.invokeLater(new Runnable() {			
			@Override
			public void run() {
				getJftfMainData().requestFocusInWindow();
				getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.SCC_14.SCC_14GS1_128Plugin.messageBarsSCC14"));
		
		final BarcodePluginSupport.MyDocuments myDoc = new BarcodePluginSupport.MyDocuments(17,"[\\x20||\\x2D]");
		getJftfMainData().setDocument(myDoc);
		getJftfMainData().getDocument().addDocumentListener(myDoc);
		// Seeds the required "(01)" prefix and empties the check digit field.
		getJftfMainData().setText("(01)");
		getJftfCheckCodeData().setText("");
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		jbtASCTable.setVisible(false);
        getJbtOptional().setVisible(true);
        getJbtOptional().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog is modal, so setVisible returns only after it closes, and check then
				// encodes with the chosen options.
				CommonUtils.toCenterOwner(getOptionalDialog());
				getOptionalDialog().setVisible(true);
				check();
			}
		});
	}

	
	@Override
	protected boolean isVaild(String value) {
		if (value == null || value.length() == 0) {
			return false;
		} else {
			// Whole-string match: exactly "(01)" followed by 13 digits, 17 characters in all.
			Pattern p1 = Pattern.compile("[(][0][1][)][\\d]{13}");
			Matcher m1 = p1.matcher(value);
			if (m1.matches()) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	protected void setHelpInfro() {
		String message = "";
		message = getResourceMessage("com.bc.plugins.Code128.SCC_14.SCC_14GS1_128Plugin.messageHelpSCC14");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(message);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
	
	@Override
	public void changedUpdate(DocumentEvent e) {
		UPCCheck();
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		// UPCCheck runs first so the check digit field is current when check reads it.
		UPCCheck();
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		UPCCheck();
		check();
	}
	
	protected void UPCCheck(){
		// Uses the same separator stripping as check; any length other than 17 leaves the check
		// digit field untouched.
		String input = getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "");
		if (input.length() != 17) {
			return;
		}
		// Drops "(01)" and weights the 13 digits from the right: 3 for the rightmost, then
		// alternately 1 and 3 leftwards. For example, "0000000000001" gives sum 3, remainder 3 and
		// check digit 7, while a remainder of 0 gives 0.
		input = input.substring(4);
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
		for (int i = input.length()-1;i>=0;i--) {
			if (odd) {
				sumodd += new Integer(""+input.charAt(i));
			} else {
				sum += new Integer(""+input.charAt(i));
			}
			odd = !odd;
		}
		sum = sumodd*3+sum;
		int c = (int)mod(sum, 10.0f);
		if (c!=0) {
			c = 10 - c;
		}
		getJftfCheckCodeData().setText(c+"");
	}
	
	/**
	 * Remainder of x / y, based on rounding the quotient down.
	 */
	protected static double mod(double x, double y) {
		double a = x / y;
	    double b = Math.round(a);
	    // Math.round can round up, so it is stepped down to the floor: in mod(37, 10), a = 3.7
	    // rounds to 4, is lowered to 3, and the result is 7; mod(-3, 10) uses floor -1 and returns
	    // 7.
	    if (b > a) {
	    	b -= 1;
	    }
	    return x - y * b;
	  }
	
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader epsReader) {
		// Files without an INPUT CODE header are rejected, and missing option headers default to
		// false.
		if (!epsReader.contrains("INPUT CODE"))
			return false;
		boolean optional1 = epsReader.getHeaderBoolean(HEADER_NAME_OPTIONAL_HIDDEN, false);
		// Options are set before the input text, so a check triggered by that text change sees
		// them.
		getOptionalDialog().setHidden(optional1);
		boolean optional2 = epsReader.getHeaderBoolean(HEADER_NAME_OPTIONAL_HIDDEN_CHECKCODE, false);
		getOptionalDialog().setHiddenCheckcode(optional2);
		String inputCode = epsReader.getHeaderString("INPUT CODE");
		getJftfMainData().setText(inputCode);
		return true;	
	}
	
	@Override
	protected void setupCustomEPSHeader(Map<String, String> properties) {
		// The input code is written only when non-empty, while both options are always written as
		// "true" or "false" for getHeaderBoolean to read back.
		if (getJftfMainData().getText().length() != 0)
			properties.put("INPUT CODE", getJftfMainData().getText());
		//Optional
		properties.put(HEADER_NAME_OPTIONAL_HIDDEN, String.valueOf(getOptionalDialog().isHidden()));
		properties.put(HEADER_NAME_OPTIONAL_HIDDEN_CHECKCODE, String.valueOf(getOptionalDialog().isHiddenCheckcode()));
	}
	
}
