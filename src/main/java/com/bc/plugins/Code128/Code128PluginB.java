/*
 * Validates the main text field for Code 128 subset B and configures the shared encoder when the
 * input passes. Every edit triggers a document callback that reruns check(). check() strips
 * hyphens, spaces or parentheses as the font bean requests, then matches the result against the
 * allowed character set. On success it loads the encoder with the subset B start pattern, input
 * and table and publishes the human-readable text; otherwise it reports invalid input. The inner
 * symbol bean converts between unit width and symbol width using the same filtered length.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class Code128PluginB extends Code128PluginBase {
	// Parts for Start pattens. "211214"
	private static final String START_PATTEN = "B2S1B1S2B1S4";

	/**
	 * Shared by check(), getCheckId() and the symbol bean, which reads back the input that check()
	 * stored here.
	 */
	private Code128Encode code128Encode = new Code128Encode(this);
	/**
	 * Character set list for SPACE to ~ and special characters
	 */
	private String reg = "[(\\x20-\\x7E)\\xA2\\xA3\\xA5\\xAA\\xC1]+";

	@Override
	protected Code128Encode getEncode() {
		return code128Encode;
	}

	@Override
	protected void check() {
		// The filtering below only affects validation; the encoder is given the unfiltered field
		// text.
		String code128Input = getJftfMainData().getText();
		if (getBcFontBean().isIgnoreHyphens())
			code128Input = code128Input.replaceAll("-", "").trim();
		if (getBcFontBean().isIgnoreSpaces())
			code128Input = code128Input.replaceAll(" ", "");
		if (getBcFontBean().getIgnoreParentheses()) {
			code128Input = code128Input.replaceAll("\\x28", "");
			code128Input = code128Input.replaceAll("\\x29", "");
		}
		// Because the pattern ends in +, an empty field fails the match and fires the invalid
		// event.
		if (isVaild(code128Input)) {
			code128Encode.setStartpatten(START_PATTEN);
			code128Encode.setInputCode(getJftfMainData().getText());
			code128Encode.setTable(Code128Encode.CODE128_B_TABLE);
			getBcFontBean().setText(code128Encode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
		}

	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		getJftfCheckCodeData().setVisible(false);
		getJftfMainData().setText("");

		// A new document replaces the field's current one, so text from a previous activation does
		// not carry over.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);

		RegexVerifier routingVerifier = new RegexVerifier(this.reg);
		routingVerifier.setParent(ApplicationContext.getMainWindow());
		getJftfMainData().setInputVerifier(routingVerifier);
		// Queued on the event thread so focus and caret placement run after pending UI events; the
		// caret goes to the end of the text.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getJftfMainData().requestFocusInWindow();
				getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
			}
		});
		//local resources for the message code
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.Code128PluginBase.subsetB"));
		
	}
	
	@Override
	protected boolean isVaild(String str) {
		return str.matches(reg);
	}

	/**
	 * Computes the modulo 103 check value.
	 */
	@Override
	protected String getCheckId(String encode) {
		super.getCheckId(encode);
		// Starts from 104, the subset B start value, then adds each character's weight times its
		// 1-based position. For example, weights 33 and 34 give 104 + 33 + 68 = 205, and 205 % 103
		// = 102.
		int ID = 104;
		int pos = 0;
		for (int i = 0; i < encode.length(); i++) {
			String c = encode.charAt(i) + "";
			// The index into the B table also indexes CHECK_ID_TABLE, so the two tables must stay
			// aligned.
			pos = code128Encode.findInArray(Code128Encode.CODE128_B_TABLE, c);
			ID += Integer.parseInt(Code128Encode.CHECK_ID_TABLE[pos]) * (i + 1);
		}
		ID = ID % 103;
		return String.valueOf(ID);
	}

	@Override
	protected SymbolBean getCode128SymbolBean() {
		Code128BSymbolbean code128BSymbolbean = new Code128BSymbolbean();
		return code128BSymbolbean;
	}

	private class Code128BSymbolbean extends SymbolBean {
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			String str = code128Encode.getInputCode();
			if (barcodeContext.getFontBean().isIgnoreHyphens())
				str = str.replaceAll("-", "").trim();
			if (barcodeContext.getFontBean().isIgnoreSpaces())
				str = str.replaceAll(" ", "");
			if (barcodeContext.getFontBean().getIgnoreParentheses()) {
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();

			// Counts 11 units per data character, 11 each for the start and check characters, and
			// 13 for the stop. For example, 3 characters give 5 * 11 + 13 = 68 units, so a
			// 1.36-inch symbol has 0.02-inch units.
			double unitWidthinch = symbolWidthInch / ((length + 2) * 11 + 13);

			return unitWidthinch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			String str = code128Encode.getInputCode();
			if (barcodeContext.getFontBean().isIgnoreHyphens())
				str = str.replaceAll("-", "").trim();
			if (barcodeContext.getFontBean().isIgnoreSpaces())
				str = str.replaceAll(" ", "");
			if (barcodeContext.getFontBean().getIgnoreParentheses()) {
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();

			// This is the inverse of symbolToUnitWidthInch: 0.02-inch units with 3 characters give
			// 1.36 inches.
			double symbolWidthInch = unitWidthInch * ((length + 2) * 11 + 13);
			// unitCount = 11*(length+2)+13
			return symbolWidthInch;
		}
	}

	@Override
	protected void setHelpInfro() {
		//local resources for the message code
		String helpMessage = "";
		
		helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128PluginB.messageSubsetB");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);

	}

	/**
	 * Each change revalidates, so the ready and invalid events follow the current field content.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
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

}
