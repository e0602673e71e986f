/*
 * Code 128 subset C plugin: accepts digit pairs, optionally split by the \xC1 character, and loads
 * them into its encoder with the subset C table and start pattern. Each document change runs
 * check(), which validates with isVaild, fills the Code128Encode and fires the ready or invalid
 * event. getCheckId computes the weighted modulo-103 check value, and the inner symbol bean sizes
 * the symbol from the current field text.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class Code128PluginC extends Code128PluginBase {
	private final static String START_PATTEN = "B2S1B1S2B3S2";

	/**
	 * Returned by getEncode, so the base class paints and saves this same instance.
	 */
	private Code128Encode code128Encode = new Code128Encode(this);

	/** Creates a new instance of Code128PluginC */
	public Code128PluginC() {
		super();
	}

	// ---------------------------------------------------------------
	// ----Start:Implemented abstract method in Code128PluginBase------
	// ---------------------------------------------------------------
	protected Code128Encode getEncode() {
		return code128Encode;
	}

	protected void check() {
		final String code128Input = this.getJftfMainData().getText();
		if (isVaild(code128Input)) {
			// Subset flag, start pattern, input and table are all set before the human-readable
			// text is read back.
			code128Encode.setIsC(true);
			code128Encode.setStartpatten(START_PATTEN);
			code128Encode.setInputCode(this.getJftfMainData().getText());
			code128Encode.setTable(Code128Encode.CODE128_C_TABLE);
			getBcFontBean().setText(code128Encode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
		}
	}

	protected boolean isVaild(String data) {
		boolean iscompute = false;
		if (data == null || data.length() == 0)
			iscompute = false;
		// Text of only \xC1, spaces and hyphens is marked valid here; a lone "\xC1" splits into an
		// empty array below, so this true is what gets returned.
		if (data.matches("[\\xC1\\x20\\x2D]+") && !data.matches("\\d+")) {
			data = data.replaceAll("-", "");
			data = data.replaceAll(" ", "");			
			iscompute = true;
		}
		// Spaces and hyphens are removed, then each part between \xC1 characters must have even
		// length: "12 34" gives "1234", valid; "12\xC1345" gives "12" and "345", invalid. Any
		// other character leaves the result false.
		if (data.matches("[\\d\\xC1\\x20\\x2D]+")) {
			data = data.replaceAll("-", "");
			data = data.replaceAll(" ", "");
			final String[] singBuffers = data.split("\\xC1");
			for (int i = 0; i < singBuffers.length; i++) {
				if (singBuffers[i].length() % 2 == 0) {
					iscompute = true;
				} else {
					iscompute = false;
					break;
				}
			}
			return iscompute;
		}
		return iscompute;
	}

	protected String getCheckId(final String data) {
		super.getCheckId(data);
		// 105 is the Code 128 Start C value, which opens the weighted sum.
		int ID = 105;
		int flag = 1;
		String c = "";
		for (int i = 0; i < data.length() && data.length()%2 == 0;) {
			if(((new StringBuilder()).append(data.charAt(i))).toString().compareTo("\u00C1") == 0){
				c = ((new StringBuilder()).append(data.charAt(i))).toString();
				i ++;
			}else if(i + 1 < data.length() && Character.isDigit(data.charAt(i))&& Character.isDigit(data.charAt(i+1))){
				c = ((new StringBuilder()).append(data.charAt(i))).toString() + ((new StringBuilder()).append(data.charAt(i+1))).toString();
				i += 2;
			}
			final int pos = code128Encode.findInArray(Code128Encode.CODE128_C_TABLE, c);
			ID += Integer.parseInt(Code128Encode.CHECK_ID_TABLE[pos]) * flag;
			flag++;
		}
		// For pairs whose table values are 12 and 34: 105 + 12 * 1 + 34 * 2 = 185, and 185 % 103 =
		// 82.
		ID %= 103;
		return String.valueOf(ID);
	}

	public void activate(final Map<String, String> args) {
		super.activate(args);
		// The check-code field is hidden for this plugin.
		getJftfCheckCodeData().setVisible(false);
		getJftfMainData().setText("");
		// The field gets a fresh document, registered as a listener on itself.
		final BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		// Focus and caret are set later on the event thread, after the activation work finishes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getJftfMainData().requestFocusInWindow();
				getJftfMainData().setCaretPosition(
						getJftfMainData().getText().length());
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.Code128PluginBase.subsetC"));
	}

	public BarcodePluginFeature getBarcodeFontFeature() {
		final BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				final FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				// The space, hyphen and parenthesis ignore options are turned off in the font
				// panel.
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
				break;
			}
		}
		return feature;
	}

	protected SymbolBean getCode128SymbolBean() {
		final SymbolBean code128SymbolBean = new Code128CSymbolbean();
		return code128SymbolBean;
	}

	/**
	 * Symbol bean whose width is computed from the current input, where each
	 * digit pair takes a single symbol character.
	 */
	private class Code128CSymbolbean extends SymbolBean {

		/**
		 * Inverse of unitToSymbolWidthInch; the ratio argument does not enter the result.
		 */
		public double symbolToUnitWidthInch(final double symbolWidthInch,
				final double ratio) {
			double unitWidthinch = 0;
			int digits = 0;
			// Spaces and hyphens are not encoded, so they are dropped before counting.
			final String data = getJftfMainData().getText().replaceAll(
					"[\\x20\\x2D]+", "");
			final int encodeLength = data.length();
			for (int i = 0; i < encodeLength; i++) {
				if (Character.isDigit(data.charAt(i))) {
					digits++;
				}
			}
			unitWidthinch = symbolWidthInch
					/ ((encodeLength - (digits / 2) + 2) * 11 + 13);
			return unitWidthinch;
		}

		public double unitToSymbolWidthInch(final double unitWidthInch,
				final double ratio) {
			double symbolWidthInch = 0;
			int digits = 0;
			final String data = getJftfMainData().getText().replaceAll(
					"[\\x20\\x2D]+", "");
			final int encodeLength = data.length();
			for (int i = 0; i < encodeLength; i++) {
				if (Character.isDigit(data.charAt(i))) {
					digits++;
				}
			}
			// Each digit pair and each other character is one 11-module symbol character, plus two
			// more for start and check and 13 modules for stop. e.g. "1234": 4 - 2 + 2 = 4, 4 * 11
			// + 13 = 57 modules, so a 0.01 inch unit gives 0.57 inch. digits / 2 rounds down, so
			// "123" also gives 57.
			symbolWidthInch = unitWidthInch
					* (((encodeLength - (digits / 2)) + 2) * 11 + 13);
			return symbolWidthInch;
		}

	}

	/**
	 * Shows the help dialog for subset C.
	 */
	protected void setHelpInfro() {
		String helpMessage = "";
		// The text comes from the resource bundle and is shown in a dialog centred on its owner.
		helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128PluginC.messageSubsetC");
		final BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	// ---------------------------------------------------------------
	// ----End:Implemented abstract method in Code128PluginBase------
	// ---------------------------------------------------------------
	public void changedUpdate(DocumentEvent e) {
		check();
	}

	public void insertUpdate(DocumentEvent e) {
		check();
	}

	public void removeUpdate(DocumentEvent e) {
		check();
	}

	protected FontBean createFontBean() {
		// As in the base class, the superclass's bean is discarded and a fresh 7-point plain
		// Dialog bean is returned.
		super.createFontBean();
		final FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 7));
		return fontBean;
	}
}
