/*
 * Code 128 Subset A plugin: check() strips optional hyphens, spaces and parentheses from the main
 * field and tests the result against reg. If it matches, check() loads the shared Code128Encode
 * with the start pattern, the field's text and table A and fires a ready event; otherwise it fires
 * an invalid event. activate() prepares the field with a length-limited document, a regex verifier
 * and a key listener that drops an offending character. getCheckId() forms a weighted modulo 103
 * value over table A, and the inner symbol bean converts between unit and symbol widths from the
 * input length.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Code 128 Subset A,limit ASCII character set for SPACE to _ and a set of special characters.
 */

public class Code128PluginA extends Code128PluginBase {
	// Parts for Start pattens. "211412"

	private static final String START_PATTEN = "B2S1B1S4B1S2";

	/**
	 * One encoder shared by check(), getCheckId() and the symbol bean, so the bean reads whatever
	 * input check() last stored.
	 */
	private Code128Encode code128Encode = new Code128Encode(this);
	/**
	 * Kept so a later activate() can remove the listener it added before instead of stacking
	 * another.
	 */
	private KeyAdapter mainDataKeyListener;
	/**
	 * Character set list for SPACE to _ and special characters
	 */
	private String reg = "[(\\x20-\\x5F)\\x8C\\xA3\\xA4(\\xA6-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+";

	@Override
	protected Code128Encode getEncode() {
		return code128Encode;
	}

	@Override
	protected void check() {
		// Stripping here only shapes what is validated; the encoder later receives the unchanged
		// field text.
		String code128Input = getJftfMainData().getText();
		if (getBcFontBean().isIgnoreHyphens())
			code128Input = code128Input.replaceAll("-", "").trim();
		if (getBcFontBean().isIgnoreSpaces())
			code128Input = code128Input.replaceAll(" ", "");
		if (getBcFontBean().getIgnoreParentheses()) {
			code128Input = code128Input.replaceAll("\\x28", "");
			code128Input = code128Input.replaceAll("\\x29", "");
		}
		// reg ends in +, so an empty result fails and fires the invalid event.
		if (isVaild(code128Input)) {
			code128Encode.setStartpatten(START_PATTEN);
			code128Encode.setInputCode(getJftfMainData().getText());
			code128Encode.setTable(Code128Encode.CODE128_A_TABLE);
			// Set only after the encoder has its start pattern, input and table, since the
			// readable text is taken from it.
			getBarcodeContext().getFontBean().setText(code128Encode.getHumanReadableText());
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

		// The document is both the field's model and a listener on itself, so each edit reaches
		// it.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);

		RegexVerifier routingVerifier = new RegexVerifier(this.reg);
		routingVerifier.setParent(ApplicationContext.getMainWindow());
		getJftfMainData().setInputVerifier(routingVerifier);
		// Deferred until current event processing ends, so focus and the caret land at the end of
		// the text just set.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getJftfMainData().requestFocusInWindow();
				getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.Code128PluginBase.subsetA"));
			
		// Removes the character before the caret when the text no longer matches
		getJftfMainData().removeKeyListener(mainDataKeyListener);
		getJftfMainData().addKeyListener(mainDataKeyListener = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (!getJftfMainData().getText().matches(reg)) {
					int index = getJftfMainData().getCaretPosition();
					String s = new String(getJftfMainData().getText());
					int length = s.length();
					// With caret 0 or empty text the field is left unchanged.
					if (length >= 1 && index >= 1) {
						// Keeps text before index-1 and from index on, removing the character
						// before the caret; e.g. "ABx" with caret 3 gives substring(0, 3-(3-3+1))
						// = "AB", and the caret moves to 2.
						s = s.substring(0, length - (length - index + 1)) + s.substring(index, length);
						getJftfMainData().setText(s);
						getJftfMainData().setCaretPosition(index - 1);
					}
				}
			}

		});

	}

	@Override
	protected boolean isVaild(String str) {
		// matches() requires the whole string to fit the class.
		return (str.matches(reg));
	}

	/**
	 * Computes the modulo 103 check value.
	 */
	@Override
	protected String getCheckId(String encode) {
		super.getCheckId(encode);
		// Running total starts at 103, and each character adds its check value times its 1-based
		// position.
		int ID = 103;
		int pos = 0;
		for (int i = 0; i < encode.length(); i++) {
			String c = encode.charAt(i) + "";
			// Control characters map to the Set A table starting at position 64
			for (int j = 0; j < Code128Encode.CONTROL_CHAR_MAP_ASCIITABLE.length; j++) {
				// A matching control entry j is swapped for the table A entry at j+64 before the
				// lookup.
				if (c.compareTo(Code128Encode.CONTROL_CHAR_MAP_ASCIITABLE[j]) == 0) {
					c = Code128Encode.CODE128_A_TABLE[j + 64];
				}
			}
			pos = code128Encode.findInArray(Code128Encode.CODE128_A_TABLE, c);
			ID += Integer.parseInt(Code128Encode.CHECK_ID_TABLE[pos]) * (i + 1);
		}
		// E.g. check values 33 then 34: 103 + 33*1 + 34*2 = 204, and 204 % 103 = 101.
		ID = ID % 103;
		return String.valueOf(ID);
	}

	@Override
	protected SymbolBean getCode128SymbolBean() {
		// A new bean is built on each call.
		Code128ASymbolbean code128ASymbolbean = new Code128ASymbolbean();
		return code128ASymbolbean;
	}

	private class Code128ASymbolbean extends SymbolBean {

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			// Repeats the stripping done in check(), so only characters that are encoded count
			// toward the width.
			String str = code128Encode.getInputCode();
			if (barcodeContext.getFontBean().isIgnoreHyphens())
				str = str.replaceAll("-", "");
			if (barcodeContext.getFontBean().isIgnoreSpaces())
				str = str.replaceAll(" ", "");
			if (barcodeContext.getFontBean().getIgnoreParentheses()) {
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();

			// Unit count is 11 per character, plus two more 11-unit slots, plus 13; e.g. length 5
			// gives 90 units, so 1.8 inches yields 0.02 inch per unit.
			double unitWidthinch = symbolWidthInch / ((length + 2) * 11 + 13);

			return unitWidthinch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			String str = code128Encode.getInputCode();
			if (barcodeContext.getFontBean().isIgnoreHyphens())
				str = str.replaceAll("-", "");
			if (barcodeContext.getFontBean().isIgnoreSpaces())
				str = str.replaceAll(" ", "");
			if (barcodeContext.getFontBean().getIgnoreParentheses()) {
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();

			// Inverse of symbolToUnitWidthInch, using the same unit count.
			double symbolWidthInch = unitWidthInch * ((length + 2) * 11 + 13);
			// unitCount = 11*(length+2)+13
			return symbolWidthInch;
		}
	}

	@Override
	protected void setHelpInfro() {
		//local resources for the message code
		String helpMessage = "";
		
		helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128PluginA.messageSubsetA");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		// Hands the main field to the dialog along with the subset A help text.
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
		
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Each document change re-runs check(), so the ready or invalid state follows the text.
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

	/**
	 * Length-limited document; each edit through it re-runs the enclosing plugin's check().
	 */
	protected class MyDocument extends PlainDocument implements DocumentListener {
		private static final long serialVersionUID = 1L;
		int maxLength = 10;// 最大长度，达到该长度后无法键入任何字符串

		public MyDocument(int newMaxLength) {
			maxLength = newMaxLength;
		}

		public MyDocument() {
			// The no-argument form uses a limit of 10.
			this(10);
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {

			// 如果要加入数据后长度大于最大长度，不进行操作。
			int length = getText(0, getLength()).length() + str.length();

			// Rejects the whole insert rather than truncating it: with maxLength 10 and 8
			// characters present, pasting 3 gives 11 and nothing is inserted, while reaching
			// exactly 10 is allowed.
			if (length > maxLength) {
				MessageBoxUtils.message("Input too long.Consult help for more information!");
				return;
			}
			super.insertString(offset, str, attributes);
		}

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

}
