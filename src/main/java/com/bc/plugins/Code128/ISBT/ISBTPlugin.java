/*
 * Validates and encodes one kind of ISBT data structure, chosen by the flag argument, as a Code
 * 128 barcode. activate reads flag into subFlag. For each of the twelve known values it writes
 * that structure's prefix and installs a document whose length limit equals the prefix plus the
 * fixed payload. Every edit then runs check, which validates the stripped text against the pattern
 * for subFlag and gives the raw text to the encoder. setHelpInfro and setStatuMessage map the same
 * flag to resource keys. The EPS header methods save and restore the field text under INPUT CODE.
 */
package com.bc.plugins.Code128.ISBT;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class ISBTPlugin extends Code128Application {

	/**
	 * Comes from the flag argument. A null or unlisted value makes isVaild return false for every
	 * input and leaves the help dialog empty.
	 */
	private String subFlag;

	@Override
	protected void check() {
		// isVaild strips the separators a second time, which changes nothing; setInputCode still
		// gets the text as typed.
		if (this.isVaild(this.getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", ""))) {
			code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText());
			code128OptimizedEncode.setInputCode(getJftfMainData().getText());
			code128OptimizedEncode.setFlagGS1_128(false);
			this.getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			this.fireBarcodePluginReadyEvent();
		} else {
			this.fireBarcodePluginInvalidEvent();
		}
	}

	@Override
	protected boolean isVaild(String text) {
		// Each branch pairs with a prefix and a maxLength in activate, and prefix length plus
		// payload width equals maxLength. For example, ED is => plus 6 digits, giving 8.
		if (subFlag != null) {
			if (subFlag.equals("DIN")) {
				// DIN takes '=', then one character from 1-9 or A-Z except O, then two digits or
				// letters except O, then 12 digits. For example, =G15123456789012 is 16 characters
				// and passes.
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\=]([1-9]|[A-N]|[P-Z]){1}(\\d|[A-N]|[P-Z]){2}[\\d]{12}"))
					return true;

			}
			else if (subFlag.equals("BG")) {
				// BG takes =% followed by two letters or digits (lowercase allowed), then two
				// digits or uppercase letters, 6 characters in all.
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\=][\\%](\\p{Alnum}){2}(\\d|[A-Z]){2}"))
					return true;

			}
			else if (subFlag.equals("PC")) {
				// PC takes =<, then an uppercase letter (the two ranges together cover A-Z) and
				// four digits. These are followed by one letter or digit, one digit or uppercase
				// letter, and one digit or lowercase letter, 10 characters in all.
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\=][\\<]([A-D]|[E-Z]){1}[\\d]{4}(\\p{Alnum}){1}(\\d|[A-Z]){1}(\\d|[a-z]){1}"))
					return true;

			}
			// =>YYMMDD
			else if (subFlag.equals("ED")) {
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\=][\\>][\\d]{6}"))
					return true;

			}
			// &>YYMMDDHHMM
			else if (subFlag.equals("EDT")) {
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\&][\\>][\\d]{10}"))
					return true;

			}
			// =*YYMMDD
			else if (subFlag.equals("CD")) {
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\=][\\x2A][\\d]{6}"))
					return true;

			}
			// &*YYMMDDHHMM
			else if (subFlag.equals("CDT")) {
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\&][\\x2A][\\d]{10}"))
					return true;

			}
			// =}YYMMDD
			else if (subFlag.equals("PD")) {
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\=][\\x7D][\\d]{6}"))
					return true;

			}
			// &}YYMMDDHHMM
			else if (subFlag.equals("PDT")) {
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\&][\\x7D][\\d]{10}"))
					return true;

			}
			else if (subFlag.equals("STG")) {
				// STG takes &( followed by five digits or uppercase letters, 7 characters.
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\&][\\(](\\d|[A-Z]){5}"))
					return true;

			}
			// ={NNNYYYYMMDDHHNNNNN
			else if (subFlag.equals("STRBCA")) {
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\=][\\{][\\d]{18}"))
					return true;

			}
			else if (subFlag.equals("STRBCAG")) {
				// STRBCAG differs from STRBCA only in its second character, a backslash instead of
				// {. Both carry 18 digits.
				if (text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\x3D][\\x5C][\\d]{18}"))
					return true;
			}
		}
		// Reached for a null or unknown subFlag and for any text that fails its pattern.
		return false;
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// The ASCII table button is hidden in initToolBar instead of here.
		this.getJftfCheckCodeData().setVisible(false);
		subFlag = args.get("flag");
		if (subFlag != null) {
			// Stays 0 when subFlag matches none of the twelve values below, and that 0 is passed
			// to the document.
			int maxLength = 0;
			// These are independent ifs rather than else-if; at most one matches because the
			// values are distinct.
			if (subFlag.equals("DIN")) {
				// Each limit is prefix plus fixed payload, so DIN is 1+1+2+12=16 and STRBCA is
				// 2+18=20.
				maxLength = 16;
				getJftfMainData().setText("=");

			}
			if (subFlag.equals("BG")) {
				maxLength = 6;
				getJftfMainData().setText("=%");

			}
			if (subFlag.equals("PC")) {
				maxLength = 10;
				getJftfMainData().setText("=<");

			}
			if (subFlag.equals("ED")) {
				maxLength = 8;
				getJftfMainData().setText("=>");

			}
			if (subFlag.equals("EDT")) {
				maxLength = 12;
				getJftfMainData().setText("&>");

			}
			if (subFlag.equals("CD")) {
				maxLength = 8;
				getJftfMainData().setText("=*");

			}
			if (subFlag.equals("CDT")) {
				maxLength = 12;
				getJftfMainData().setText("&*");

			}
			if (subFlag.equals("PD")) {
				maxLength = 8;
				getJftfMainData().setText("=}");

			}
			if (subFlag.equals("PDT")) {
				maxLength = 12;
				getJftfMainData().setText("&}");

			}
			if (subFlag.equals("STG")) {
				maxLength = 7;
				getJftfMainData().setText("&(");

			}
			if (subFlag.equals("STRBCA")) {
				maxLength = 20;
				getJftfMainData().setText("={");

			}
			if (subFlag.equals("STRBCAG")) {
				maxLength = 20;
				getJftfMainData().setText("=\\");

			}
			BarcodePluginSupport.MyDocuments documents;

			// The length cap is the maxLength chosen above, and the document is registered as a
			// listener on itself.
			documents = new BarcodePluginSupport.MyDocuments(maxLength, "[\\x20||\\x2D]");
			this.getJftfMainData().setDocument(documents);
			this.getJftfMainData().getDocument().addDocumentListener(documents);
		}
		// Deferred to the Swing event queue, so focus and the caret at the end of the text are
		// applied after activation.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getJftfMainData().requestFocusInWindow();
				
				if (getJftfMainData().getText() != null)
					getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
			}
		});
		// Uses the same subFlag; no status message is set for a null or unknown flag.
		setStatuMessage();
	}

	@Override
	protected void setHelpInfro() {
		String message = "";
		// For a null or unknown subFlag the dialog still opens, with an empty message.
		if (subFlag != null) {
			if (subFlag.equals("DIN")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageDINISBT");
			}
			if (subFlag.equals("BG")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBGISBT");
			}
			if (subFlag.equals("PC")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessagePCISBT");
			}
			if (subFlag.equals("ED")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageEDISBT");
			}
			if (subFlag.equals("EDT")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageEDTISBT");
			}
			if (subFlag.equals("CD")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageCDISBT");
			}
			if (subFlag.equals("CDT")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageCDTISBT");
			}
			if (subFlag.equals("PD")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessagePDISBT");
			}
			if (subFlag.equals("PDT")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessagePDTISBT");
			}
			if (subFlag.equals("STG")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageSTGISBT");
			}
			if (subFlag.equals("STRBCA")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageSTRBCAISBT");
			}
			if (subFlag.equals("STRBCAG")) {
				message = getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageSTRBCAGISBT");
			}
		}
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(message);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	private void setStatuMessage() {
		// ED and CD are tested before EDT and CDT here, but the checks are independent, so the
		// order has no effect.
		if (subFlag != null) {
			if (subFlag.equals("DIN"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsDIN"));
			if (subFlag.equals("BG"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsBG"));
			if (subFlag.equals("PC"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsPC"));
			if (subFlag.equals("ED"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsED"));
			if (subFlag.equals("CD"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsCD"));
			if (subFlag.equals("EDT"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsEDT"));
			if (subFlag.equals("CDT"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsCDT"));
			if (subFlag.equals("PD"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsPD"));
			if (subFlag.equals("PDT"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsPDT"));
			if (subFlag.equals("STG"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsSTG"));
			if (subFlag.equals("STRBCA"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsSTRBCA"));
			if (subFlag.equals("STRBCAG"))
				ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.HIBC.ISBT_Code128Plugin.helpMessageBarsSTRBCAG"));
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Every edit reruns check.
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		check();
	}

	@Override
	protected void initToolBar() {
		// super builds the toolbar first, so hiding the button afterward keeps the ASCII table
		// button out of this plugin's toolbar.
		super.initToolBar();
		this.jbtASCTable.setVisible(false);
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Returns false and leaves the field untouched when the header has no INPUT CODE entry.
		if (!header.contrains("INPUT CODE"))
			return false;
		String input = header.getHeaderString("INPUT CODE");
		// Restores the exact text that setupCustomEPSHeader saved, separators included.
		this.getJftfMainData().setText(input);
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// An empty field writes no key, so fromEPSHeader on such a file returns false.
		if(this.getJftfMainData().getText().length()!=0){
			header.put("INPUT CODE", this.getJftfMainData().getText());
		}
	}

}
