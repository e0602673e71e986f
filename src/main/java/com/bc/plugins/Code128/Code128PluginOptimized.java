/*
 * Drives the optimized Code128 entry mode: each edit of the main text field runs check(), which
 * tests the text against a fixed character class. When the text matches, check() feeds it to the
 * shared Code128OptimizedEncode, refreshes the human-readable text and fires a ready event;
 * otherwise it fires an invalid event. activate() sets the encoder from the node key, gives the
 * field a new document and installs a key listener that removes a rejected keystroke. One
 * Code128OptionalBean is shared by the options panel, the encoder, painter setup and EPS header
 * load and save, so a setting made in the panel reaches all of them.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.plugins.Code128.ui.Code128OptionalBean;
import com.bc.plugins.Code128.ui.Code128OptionalPanel;

import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Code128PluginOptimized extends Code128PluginBase {

	/**
	 * Built once in the constructor and returned by getEncode(), so the base class and this class
	 * configure the same encoder.
	 */
	private Code128OptimizedEncode code128OptimizedEncode;
	/**
	 * Kept so activate() can unregister the previous listener before adding a new one, which
	 * leaves one listener on the field after repeated activations.
	 */
	private KeyAdapter mainDataKeyListener;
	private final static String NODE_KEY = "nodeKey";

	/**
	 * Last node key passed to activate(); it is only overwritten when the args contain the key, so
	 * a later activation without it keeps the old value.
	 */
	private String nodeKey;
	private Code128OptionalBean optionalBean = new Code128OptionalBean();

	public Code128PluginOptimized() {
		super();
		// The encoder gets this plugin and the same optional bean that createOptionalFeature()
		// gives the panel, so the encoder sees changes made in the panel.
		this.code128OptimizedEncode = new Code128OptimizedEncode(this);
		this.code128OptimizedEncode.setOptionalBean(optionalBean);
	}

	@Override
	protected BarcodePluginFeature createOptionalFeature() {
		Code128OptionalPanel panel = new Code128OptionalPanel();
		panel.setOptionalBean(optionalBean);

		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext
				.getMessage("feature.optional.title.text"));
		feature.setPanelFeatures(new BarcodePluginPanel[] { panel });
		return feature;
	}

	@Override
	protected Code128Encode getEncode() {
		return code128OptimizedEncode;
	}

	@Override
	protected void check() {
		// The pattern needs at least one character, so empty text takes the invalid branch.
		if (isVaild(getJftfMainData().getText())) {
			code128OptimizedEncode.setFlagSpaceHyphnsEncode(true);
			// GS1-128 mode is on only for the node key General; a null key or any other value
			// turns it off.
			if (nodeKey != null && nodeKey.equals("General")) {
				code128OptimizedEncode.setFlagGS1_128(true);
			} else {
				code128OptimizedEncode.setFlagGS1_128(false);
			}
			code128OptimizedEncode.setInputCode(getJftfMainData().getText());
			code128OptimizedEncode.setInputTextDealLength(getJftfMainData()
					.getText());
			getBcFontBean().setText(
					code128OptimizedEncode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
		}
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);

		((Code128OptimizedEncode) getEncode()).setISCAB(false);
		if (args.containsKey(NODE_KEY)
				&& args.get(NODE_KEY).equals("Priority Order CAB")) {
			((Code128OptimizedEncode) getEncode()).setISCAB(true);
		}

		getJftfCheckCodeData().setVisible(false);
		getJftfMainData().setText("");

		// The new document is both the field's model and its own listener; listeners added to the
		// previous document stay with that document.
		BarcodePluginSupport.MyDocuments document = new BarcodePluginSupport.MyDocuments(
				80);
		getJftfMainData().setDocument(document);
		getJftfMainData().getDocument().addDocumentListener(document);

		if (args.containsKey("nodeKey")) {
			this.nodeKey = args.get("nodeKey");
		}

		// 激活后焦点在主文本框且自动跳转到字符串尾部
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				getJftfMainData().requestFocusInWindow();
				try {
					getJftfMainData().setCaretPosition(
							getJftfMainData().getText().length());
				} catch (Exception e) {
					ApplicationContext.getBarcodeLogger().error(
							e.getMessage(), e);
				}

			}
		});
		ApplicationContext
				.getMainWindow()
				.setStatusMessage(
						getResourceMessage("com.bc.plugins.Code128.Code128PluginOptimized.Optimized"));
		getJftfMainData().removeKeyListener(mainDataKeyListener);
		getJftfMainData().addKeyListener(mainDataKeyListener = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// 如果输入的字符有误 则删除掉输入的这个字符
				if (!getJftfMainData()
						.getText()
						.matches(
								"[(\\x20-\\x7E)\\x8C(\\xA2-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+")) {
					int caretPosition = getJftfMainData().getCaretPosition();
					String old = new String(getJftfMainData().getText());
					int changelength = old.length();
					// Nothing is removed when the text is empty or the caret is at the start.
					if (changelength >= 1 && caretPosition >= 1) {
						old = old.substring(0,
								changelength - (changelength - caretPosition + 1))
								+ old.substring(caretPosition, changelength);
						getJftfMainData().setText(old);
						getJftfMainData().setCaretPosition(caretPosition - 1);
					}
				}
			}
		});

	}

	@Override
	protected boolean isVaild(String text) {
		// Matches the whole string, one or more characters, against the same character class the
		// key listener uses; the two patterns must change together.
		return text
				.matches("[(\\x20-\\x7E)\\x8C(\\xA2-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+");
	}

	@Override
	protected void setupPainter(Code128Painter painter, Graphics2D g,
			BarcodeContext context) {
		// Only the optional bean's text-out flag is pushed, and it goes to the painter field.
		this.painter.setTextOut(optionalBean.isTextOut());
	}

	@Override
	protected SymbolBean getCode128SymbolBean() {
		return new Code128OptimSymbolbean();
	}

	/**
	 * Converts between total symbol width and unit width from the current encoder length. With n
	 * from inputTextLength(), the width is (n - 1 + 2) * 11 + 13 units; for n = 5 that is 79
	 * units, so a 0.79 inch symbol gives 0.01 inch units, and the two methods undo each other.
	 */
	private class Code128OptimSymbolbean extends SymbolBean {
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
			double unitWidthinch = symbolWidthInch
					/ ((enCodeLength + 2) * 11 + 13);
			return unitWidthinch;
		}

		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
			double symbolWidthInch = unitWidthInch
					* ((enCodeLength + 2) * 11 + 13);
			return symbolWidthInch;
		}
	}

	@Override
	protected void setHelpInfro() {
		String helpMessage = "";
		helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128PluginOptimized.messageOptimized");

		BarcodeHelpDialog dlg = new BarcodeHelpDialog(ApplicationContext
				.getMainWindow());
		dlg.setTextMessage(helpMessage);
		dlg.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(dlg);
		dlg.setVisible(true);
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

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader reader) {
		// The optional bean is read only after the base header loads, and a failure in either step
		// makes the whole load fail.
		if (!super.fromEPSHeader(reader)) {
			return false;
		}
		if (!optionalBean.loadFromEPSHeader(reader.getHeader())) {
			return false;
		}
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// Base entries are written first, so optional-bean entries with the same key replace them.
		super.setupCustomEPSHeader(header);
		optionalBean.storeToEPSHeader(header);
	}

	/**
	 * PlainDocument that limits total length to maxLength, 10 by default, and acts as its own
	 * listener so each edit re-runs check().
	 */
	protected class MyDocument extends PlainDocument implements
			DocumentListener {
		private static final long serialVersionUID = 1L;
		int maxLength = 10;

		public MyDocument(int newMaxLength) {
			super();
			maxLength = newMaxLength;
		}

		public MyDocument() {
			this(10);
		}

		public void insertString(int offset, String str, AttributeSet a)
				throws BadLocationException {
			// The whole insertion is refused, not cut short, when the result would exceed
			// maxLength: with maxLength 10 and 8 characters present, pasting 3 gives 11 and only
			// the message is shown.
			int newStringLength = getText(0, getLength()).length()
					+ str.length();
			if (newStringLength > maxLength) {
				MessageBoxUtils.message("Input too long.Consult help for more information!");
			} else {
				super.insertString(offset, str, a);
			}
		}

		public void changedUpdate(DocumentEvent e) {
			check();
		}

		public void insertUpdate(DocumentEvent e) {
			check();
		}

		public void removeUpdate(DocumentEvent e) {
			check();
		}

	}
}
