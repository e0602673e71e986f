/*
 * Drives the Code 39 input panel for several variants, chosen by a tree-node argument. activate
 * resets state and then reads the argument map for a validation regex, the variant name, status
 * and help message keys, and a checker key. It installs the field's verifier and document and
 * builds the check-digit object through Code39CheckFactory. Every edit to the main field reaches
 * check(), which picks an encode type, strips separators where needed, validates, computes the
 * check code and hands field text plus check code to the shared Code39Encode before firing a ready
 * or invalid event. activate must run first, because check() and isValid depend on treeNode and
 * regex.
 */
package com.bc.plugins.Code39;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.fontpattern.FontPatternBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

public class Code39Plugin extends Code39PluginBase {
	private static final String TREENODE_KEY = "nodeKey";
	/**
	 * Argument-map keys for the regex used by the input verifier and isValid, and for the key
	 * handed to Code39CheckFactory.
	 */
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	private static final String CHECK_ARG_NAME = "CheckerClassName";
	private static final String ASCII_Automatic_Value = "Full ASCII Automatic";
	private static final String Modified_Modula_11 = "Modified Modula 11";
	private static final String Modula_7_DR = "Modula 7 DR";
	private static final String Weighted_Modula_10 = "Weighted Modula 10";
	private static final String Modula_11_DSR = "Modula 11 DSR";
	private static final String Numeric_Modula_10_2_1 = "Numeric Modula 10 (2-1)";
	private static final String Numeric_Modula_10_7_9_3_1 = "Numeric Modula 10 (7-9-3-1)";
	private static final String FULL_ASCII_AIM_MODULA_43 = "Full ASCII AIM Modula 43";
	private static final String Full_ASCII_Modula43_Automatic = "Full ASCII Modula 43 Automatic";
	private static final String Customs_Service = "Customs Service Code 39";
	private static final String FULL_ASCII = "Full ASCII";
	private static final String Basic = "Basic";
	private static final String Code_39_Library = "Code 39 Library";
	private static final String statusMessage_TreeKey = "statuMessage";
	private static final String helpMessage_TreeKey = "helpMessage";

	/**
	 * Shared encoder: check() writes its input and encode type, and getEncode, getFontPattern and
	 * the symbol bean read from it.
	 */
	private Code39Encode code39Encode = new Code39Encode(this);

	private String regex;
	private String treeNode;

	private String chkClsName;
	private String checkCode;
	/**
	 * Null when the variant has no check character or building it failed; setCheckCode then clears
	 * the check field.
	 */
	private AbstractCode39Check checker;
	private Code39CheckFactory checkFactory = new Code39CheckFactory();
	private String statuMessage;
	private String helpMessage;

	public Code39Plugin() {
		// default quiet zones
		this.setLeftQuietZone(0.25);
		this.setTopQuietZone(0.02f);
	}

	protected void initToolBar() {
		super.initToolBar();
	}

	/**
	 * Fields are reset before the arguments are read, so nothing from a previous activation
	 * carries over; a missing key leaves the reset value in place.
	 */
	public void activate(Map<String, String> args) {
		super.activate(args);
		this.code39Encode.setCode39Input("");
		this.jftfMainData.setInputVerifier(null);

		this.treeNode = "";
		this.statuMessage = "";
		this.helpMessage = "";
		this.jftfCheckCodeData.setText("");
		this.jftfCheckCodeData.setVisible(true);
		this.checker = null;
		// regex is assigned only when this key is present, and isValid matches non-Full-ASCII
		// input against it.
		if (args.containsKey(Code39Plugin.CHECK_RULE_ARG_NAME)) {
			this.regex = args.get(Code39Plugin.CHECK_RULE_ARG_NAME);
			RegexVerifier routingVerifier = new RegexVerifier(this.regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			this.jftfMainData.setInputVerifier(routingVerifier);
		}

		if (args.containsKey("nodeKey"))
			this.treeNode = args.get("nodeKey");

		// Both message keys must be present; if either is missing, both stay empty.
		if ((args.containsKey("statuMessage")) && (args.containsKey("helpMessage"))) {
			this.statuMessage = args.get("statuMessage");
			this.helpMessage = args.get("helpMessage");
		}

		// These variants carry no check character, so the check field is hidden.
		if ((this.treeNode.equals("Basic"))
				|| (this.treeNode.equals("Full ASCII Automatic"))
				|| (this.treeNode.equals("Full ASCII"))) {
			this.jftfCheckCodeData.setVisible(false);
		}

		// Customs Service gets a document built with 10 and a space-or-hyphen character class, and
		// every other variant gets one built with 80; each document is also added as a listener on
		// itself.
		if (this.treeNode.equals("Customs Service Code 39")) {
			BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(10, "[\\x20||\\x2D]");
			this.jftfMainData.setDocument(documents);
			this.jftfMainData.getDocument().addDocumentListener(documents);
		} else {
			BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
			this.jftfMainData.setDocument(documents);
			this.jftfMainData.getDocument().addDocumentListener(documents);
		}

		// Runs after treeNode is set and after checker was reset to null, so a failed build leaves
		// no checker.
		initCheck(args);

		ApplicationContext.getMainWindow().setStatusMessage(
				getResourceMessage(this.statuMessage));
	}

	/**
	 * A missing key keeps the null checker that activate set, and an empty value clears it. Each
	 * caught exception shows an error box with the key and the exception message and leaves the
	 * checker unchanged.
	 */
	private void initCheck(Map<String, String> args) {
		if (!args.containsKey(Code39Plugin.CHECK_ARG_NAME))
			return;
		this.chkClsName = args.get(Code39Plugin.CHECK_ARG_NAME);
		if ((this.chkClsName == null) || (this.chkClsName.length() == 0)) {
			this.checker = null;
		} else
			try {
				this.checker = this.checkFactory.buildCodabarCheck(this.chkClsName);
			} catch (InstantiationException e) {
				String msg = getResourceMessage(
						"com.bc.plugins.Code39.Code39BasicPlugin.load.checker.error",
						new Object[] { this.chkClsName, e.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			} catch (IllegalAccessException e) {
				String msg = getResourceMessage(
						"com.bc.plugins.Code39.Code39BasicPlugin.load.checker.error",
						new Object[] { this.chkClsName, e.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			} catch (ClassNotFoundException e) {
				String msg = getResourceMessage(
						"com.bc.plugins.Code39.Code39BasicPlugin.load.checker.error",
						new Object[] { this.chkClsName, e.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			} catch (NumberFormatException e) {
				String msg = getResourceMessage(
						"com.bc.plugins.Code39.Code39BasicPlugin.code39Choice.paramterchange.error",
						new Object[] { this.chkClsName, e.getMessage() });
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			}
	}

	/**
	 * Recomputes the check code from the current field before the encoder is handed out.
	 */
	protected Code39Encode getEncode() {
		setCheckCode();
		return this.code39Encode;
	}

	public String getFontPattern() {
		return this.code39Encode.getFontPattern();
	}

	/**
	 * Offers a single font name for the font pattern.
	 */
	protected FontPatternBean createFontPatternBean() {
		FontPatternBean fontPatternBean = new FontPatternBean();
		String[] fontList = { "AccuCode39PT24" };
		fontPatternBean.setFontNames(fontList);
		return fontPatternBean;
	}

	/**
	 * Hyphens and spaces are removed before checking for Modified Modula 11, PARS and Customs
	 * Service. Modified Modula 11 checks only the last six remaining characters, so input 12-345
	 * 678 becomes 12345678 and the checker sees 345678.
	 */
	private void setCheckCode() {
		if (this.checker == null) {
			this.jftfCheckCodeData.setText("");
		} else {
			this.checker.setFontBean(getBcFontBean());
			// If the checker throws, the empty catch drops the exception and the check field keeps
			// its previous text.
			try {
				String s = this.jftfMainData.getText().replaceAll("(\\x2D|\\x20)", "");

				if ((this.code39Encode.isModifiedModula11()) && (s.length() > 6)) {
					this.checkCode = this.checker.check(s
							.substring(s.length() - 6));
				} else if ((this.code39Encode.isModifiedModula11())
						&& (s.length() <= 6)) {
					this.checkCode = this.checker.check(s);
				} else if ((this.code39Encode.isPARS())
						|| (this.code39Encode.isCustomsService())) {
					this.checkCode = this.checker.check(s);
				} else if (this.treeNode.equals(Full_ASCII_Modula43_Automatic)) {
					// This variant checks the full-ASCII form of the raw field text, and every
					// remaining variant checks the raw text with separators kept.
					this.checkCode = this.checker.check(Code39Encode.toFullAscii(this.jftfMainData.getText()));
				} else
					this.checkCode = this.checker.check(this.jftfMainData.getText());
				this.jftfCheckCodeData.setText(this.checkCode);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Chooses the encode type code for the variant and, for some variants, builds a copy of the
	 * text with separators removed. Only that copy is validated; the raw field text is what
	 * reaches the encoder.
	 */
	protected void check() {
		String code39 = this.jftfMainData.getText();

		if ((this.treeNode.equals("Full ASCII Automatic"))
				|| (this.treeNode.equals("Full ASCII Modula 43 Automatic")))
			this.code39Encode.setEncodeType(0);
		else if ((this.treeNode.equals("Full ASCII"))
				|| (this.treeNode.equals("Full ASCII AIM Modula 43")))
			this.code39Encode.setEncodeType(8);
		else if (this.treeNode.equals("Customs Service Code 39")) {
			this.code39Encode.setEncodeType(2);
			// Customs Service removes only spaces from the copy that is validated.
			code39 = code39.replaceAll("[\\x20]+", "");
		} else if (this.treeNode.equals("Modified Modula 11")) {
			this.code39Encode.setEncodeType(5);
			code39 = code39.replaceAll("[\\x20|\\x2D]+", "");
		} else if ((this.treeNode.equals("Modula 7 DR"))
				|| (this.treeNode.equals("Weighted Modula 10"))
				|| (this.treeNode.equals("Modula 11 DSR"))
				|| (this.treeNode.equals("Numeric Modula 10 (2-1)"))
				|| (this.treeNode.equals("Numeric Modula 10 (7-9-3-1)"))
				|| (this.treeNode.equals("Code 39 Library"))) {
			this.code39Encode.setEncodeType(9);
			code39 = code39.replaceAll("[\\x20|\\x2D]+", "");
		} else
			this.code39Encode.setEncodeType(1);

		// An empty raw field clears the check code and marks the plugin invalid without running
		// validation.
		if (this.jftfMainData.getText().equals("")) {
			this.jftfCheckCodeData.setText("");
			fireBarcodePluginInvalidEvent();
			return;
		}

		if (isValid(code39)) {
			// The check code must be computed before it is appended; for example, field ABC with
			// check character 7 gives encoder input ABC7.
			setCheckCode();
			this.code39Encode.setCode39Input(this.jftfMainData.getText()
					+ this.jftfCheckCodeData.getText());
			getBcFontBean().setText(this.code39Encode.getDisplayText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
			this.jftfCheckCodeData.setText("");
			String s;
			// For Customs Service, a dialog appears only when one of the first three characters is
			// not alphanumeric or the rest is not all digits. For example, AB1X fails on X, while
			// input that passes these tests but fails the regex shows no dialog.
			if (this.treeNode.equals("Customs Service Code 39")) {
				s = this.jftfMainData.getText();
				if (((s.length() >= 1) && (!s.substring(0, 1).matches(
						"[a-zA-Z0-9]+")))
						|| ((s.length() >= 2) && (!s.substring(1, 2).matches(
								"[a-zA-Z0-9]+")))
						|| ((s.length() >= 3) && (!s.substring(2, 3).matches(
								"[a-zA-Z0-9]+")))
						|| ((s.length() > 3) && (!s.substring(3).matches("\\d+")))) {
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
				}
			} else if ((this.treeNode.equals("Full ASCII"))
					|| (this.treeNode.equals("Full ASCII AIM Modula 43"))) {
				s = this.jftfMainData.getText();
				String every = "";

				// ends up holding the last character of the input
				for (int i = 0; i < s.length(); i++) {
					every = String.valueOf(s.charAt(i));
				}

				// Input ending in $, %, / or + gets the specific Full ASCII tip, and any other
				// invalid input gets the generic message.
				if (every.matches("([$]|[%]|[//]|[+])"))
					JOptionPane
							.showMessageDialog(null, getResourceMessage(
									"com.bc.plugins.Code39.Code39Plugin.FULLASCII.error.tipmessage"));
				else
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
			} else {
				JOptionPane.showMessageDialog(null, ApplicationContext
						.getMessage("com.bc.plugins.input.invalid"));
			}
		}
	}

	/**
	 * Configures only the first FontPanel among the panel features and then stops.
	 */
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (!(feature.getPanelFeatures()[i] instanceof FontPanel))
				continue;
			FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
			panel.setFontBean(getBcFontBean());
			// These variants have the ignore-hyphens and ignore-space options turned off, and the
			// others have them on; the special-character and parentheses options are off for every
			// variant.
			if ((this.treeNode.equals("Modula 7 DR"))
					|| (this.treeNode.equals("Weighted Modula 10"))
					|| (this.treeNode.equals("Modula 11 DSR"))
					|| (this.treeNode.equals("Numeric Modula 10 (2-1)"))
					|| (this.treeNode.equals("Numeric Modula 10 (7-9-3-1)"))
					|| (this.treeNode.equals("Customs Service Code 39"))
					|| (this.treeNode.equals("Code 39 Library"))) {
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreSpaceEnabled(false);
			} else {
				panel.setIgnoreHyphensEnabled(true);
				panel.setIgnoreSpaceEnabled(true);
			}
			panel.setIgnoreSpecialCharacterEnabled(false);
			panel.setIgnoreParenthesesEnabled(false);
			break;
		}
		return feature;
	}

	/**
	 * Full ASCII variants accept text made only of digits, capitals, hyphen, period and space, or
	 * text that fullAsciiValidate accepts. Every other variant must match the whole regex from
	 * activate.
	 */
	protected boolean isValid(String text) {
		boolean flag = false;
		if ((!this.treeNode.equals("Full ASCII"))
				&& (!this.treeNode.equals("Full ASCII AIM Modula 43"))) {
			flag = text.matches(this.regex);
		} else {
			flag = (text.matches("(\\d|[A-Z]|\\-|\\.|\\x20)*"))
					|| (fullAsciiValidate(text));
		}
		return flag;
	}

	/**
	 * A character passes if it is in the basic set; otherwise it must start a two-character entry
	 * of Code39Encode's pair table, so a final character outside the basic set fails. After a pair
	 * matches, the loop moves on by one, so the pair's second character is tested again on its
	 * own. Empty text returns false.
	 */
	private boolean fullAsciiValidate(String text) {
		boolean flag = false;
		Set<String> specialCodes = new HashSet<String>(Arrays
				.asList(Code39Encode.Code39_ASCII_Character_Pair_Table));
		for (int i = 0; i < text.length(); i++) {
			flag = text.substring(i, i + 1).matches("(\\d|[A-Z]|\\-|\\.|\\x20)") ? true
					: i < text.length() - 1 ? specialCodes.contains(text
							.substring(i, i + 2)) : false;

			if (!flag)
				break;
		}
		return flag;
	}

	/**
	 * Sets ranges, current values and steps for each size control. The suggested unit width, bar
	 * reduction and wide-to-narrow ratio are computed before the reduction control's current value
	 * is read from getSBRInch, so that order must be kept.
	 */
	protected SymbolBean createSymbolBean() {
		Code39SymbolBean code39SymbolBean = new Code39SymbolBean();
		code39SymbolBean.getUnitWidthBean().setMin(0.0075000000000000002D);
		code39SymbolBean.getUnitWidthBean().setMax(0.080000000000000002D);
		code39SymbolBean.getUnitWidthBean().setCurValue(0.01D);
		code39SymbolBean.getUnitWidthBean().setIncrease(0.001D);
		code39SymbolBean.getBarHeightInch().setMin(0.20000000000000001D);
		code39SymbolBean.getBarHeightInch().setMax(12.0D);
		code39SymbolBean.getBarHeightInch().setCurValue(0.33000001311302185D);
		code39SymbolBean.getBarHeightInch().setIncrease(0.001D);
		code39SymbolBean.getVerMagBean().setMin(50.0D);
		code39SymbolBean.getVerMagBean().setMax(3000.0D);
		code39SymbolBean.getVerMagBean().setCurValue(100.0D);
		code39SymbolBean.getVerMagBean().setIncrease(1.0D);
		code39SymbolBean.getFrameWidthInch().setMin(0.0D);
		code39SymbolBean.getFrameWidthInch().setMax(0.5D);
		code39SymbolBean.getFrameWidthInch().setCurValue(0.0D);
		code39SymbolBean.getFrameWidthInch().setIncrease(0.01D);
		code39SymbolBean.setPixelSizeInch(0.0004166666666666667D);
		code39SymbolBean.computeSuggestedUnitWidth();
		code39SymbolBean.computeSuggestedBarReduction();
		code39SymbolBean.computeSuggestedWNRatio();
		code39SymbolBean.getRatioBean().setMin(1.8D);
		code39SymbolBean.getRatioBean().setMax(4.2000000000000002D);
		code39SymbolBean.getRatioBean().setCurValue(2.5D);
		code39SymbolBean.getRatioBean().setIncrease(0.10000000000000001D);
		code39SymbolBean.getReductionBean().setMin(-0.00125D);
		code39SymbolBean.getReductionBean().setMax(0.02D);
		code39SymbolBean.getReductionBean().setCurValue(code39SymbolBean.getSBRInch());
		code39SymbolBean.getReductionBean().setIncrease(0.0001D);
		code39SymbolBean.getHorMagBean().setCurValue(100.0D);
		code39SymbolBean.getHorMagBean().setMax(800.0D);
		code39SymbolBean.getHorMagBean().setMin(25.0D);
		code39SymbolBean.getHorMagBean().setIncrease(1.0D);
		// The vertical magnification control is set a second time here, so these values (60 to
		// 3637, current 100) are the ones left in effect.
		code39SymbolBean.getVerMagBean().setCurValue(100.0D);
		code39SymbolBean.getVerMagBean().setMax(3637.0D);
		code39SymbolBean.getVerMagBean().setMin(60.0D);
		code39SymbolBean.getVerMagBean().setIncrease(1.0D);

		return code39SymbolBean;
	}

	/**
	 * Converts between unit width and total symbol width, using the current length of the
	 * encoder's getNumEncode string.
	 */
	private class Code39SymbolBean extends SymbolBean {

		public Code39SymbolBean() {
		}

		public double symbolToUnitWidthInch(double symbolWidthInch, double wnRatio) {
			double unitWidthInch = 0.0D;
			int charLength = Code39Plugin.this.code39Encode.getNumEncode().length();
			// Each of charLength plus 2 characters counts 7 units plus 3 elements at wnRatio, less
			// one unit overall. For example, length 3 and ratio 2.5 give 5*7 + 5*3*2.5 - 1 = 71.5
			// units, so a 0.715 inch symbol means 0.01 inch units.
			unitWidthInch = symbolWidthInch
					/ ((charLength + 2) * 7 + (charLength + 2) * 3 * wnRatio - 1.0D);
			return unitWidthInch;
		}

		public double unitToSymbolWidthInch(double unitWidthInch, double wnRatio) {
			double symbolWidthInch = 0.0D;
			int charLength = Code39Plugin.this.code39Encode.getNumEncode().length();
			// Inverse of symbolToUnitWidthInch: the same unit count multiplied by the unit width.
			symbolWidthInch = unitWidthInch
					* ((charLength + 2) * 7 + (charLength + 2) * 3 * wnRatio - 1.0D);
			return symbolWidthInch;
		}
	}

	/**
	 * Shows the help dialog with the help message key read in activate, linked to the main field
	 * and centred on its owner.
	 */
	protected void setHelpInfro() {
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext
				.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage(this.helpMessage));
		helpDialog.setMainData(this.jftfMainData);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	/**
	 * Every document event, including attribute changes, revalidates the field through check().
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

	public boolean isSupportFontPattern() {
		return true;
	}
}
