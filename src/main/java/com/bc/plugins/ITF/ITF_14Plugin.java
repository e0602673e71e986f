/*
 * Implements the ITF-14 barcode plugin: activate reads the selected tree node and optional regex
 * and status key from its arguments, sets the frame mode, field lengths and verifier, and records
 * the node that later decides validation and help. Each edit to the main or add-on field reaches
 * check through the document listeners, which strips spaces and hyphens, validates, appends check
 * digits from ITFCheck and stores the full digit string in itfEncode before firing a ready or
 * invalid event. generation and fromTextLine apply the same rules to batch input, the EPS header
 * methods save and restore both fields, and ITFSymbolBean converts between unit width and total
 * symbol width from the encoded length.
 */
package com.bc.plugins.ITF;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.ITF.checker.ITFCheck;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

public class ITF_14Plugin extends ITFPluginBase {

	/**
	 * Keys written by setupCustomEPSHeader and read back by fromEPSHeader; both must use the same
	 * names for a saved file to reload.
	 */
	private static final String HEADER_NAME_ITF_CODE = "ITF-14 Code";
	private static final String HEADER_NAME_ITF_ADD_CODE = "ITF-14 Add Code";

	/**
	 * Argument keys read by activate; nodeKey selects the barcode variant, regex overrides the
	 * fixed 13-digit rule.
	 */
	private static final String TREENODE_KEY = "nodeKey";
	private static final String REGEX_PATTERN = "regex";
	private static final String PLAIN_TREENODE = "Plain";
	private static final String FRAME_TREENODE = "Frame";
	private static final String OPEN_FRAME_TREENODE = "Open Frame";
	private static final String OPEN_FRAME_LONG_TREENODE = "Open Frame Long";

	/**
	 * Input-frame variants: the add-on field is hidden and input is accepted only when it matches
	 * regex.
	 */
	private static final String FIVE_Digit_Input_Frame = "5-Digit Input Frame";
	private static final String THIRTWEEN_Digit_Input_Frame = "13-Digit Input Frame";
	private static final String FIFTWEEN_Digit_Input_Frame = "15-Digit Input Frame";

	/**
	 * Set only when activate gets a nodeKey; setHelpInfro, generation and fromTextLine call equals
	 * on it, so activate with that key must run before them.
	 */
	private String treeNode;
	protected ITFEncode itfEncode;

	private String encode;
	private ITFCheck itfCheck;
	/**
	 * Check digits from the last successful check; getDisplayMainText and getDisplayAddText append
	 * them to the field text.
	 */
	private String MainCheck;
	private String AddCheck = "";
	/**
	 * Null selects isValid's rule of 13 main digits plus an empty or 5-digit add-on; otherwise the
	 * stripped input must match this pattern.
	 */
	private String regex;
	private String statusMessage;
	private static final String statusmessageTreeNode = "statusMessage";

	// for export
	private ExportBean exportBean;
	private ITFSymbolBean itfSymbolBean;

	public ITF_14Plugin() {
		itfEncode = new ITFEncode();
		itfCheck = new ITFCheck();
		exportBean = new ExportBean();
		// A left zone of 0.40 is also the floor resetQuietZone enforces.
		setLeftQuietZone(0.40f);
		setTopQuietZone(0.15f);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		jlbITFCode.setText(this.getResourceMessage("com.bc.plugins.ITF14.builderToolBar.jlbITFCode"));
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);

		// Without a node key, only the base activation runs and the previous node, documents and
		// verifier stay in place.
		if (!args.containsKey(TREENODE_KEY))
			return;

		treeNode = args.get(TREENODE_KEY);

		// All frame flags are cleared and the option button hidden first, so a flag from a
		// previously selected node does not carry over.
		this.jbtOption.setVisible(false);
		itfEncode.setFrame(false);
		itfEncode.setOpenFrame(false);
		itfEncode.setOpenFrameLong(false);

		if (args.containsKey(REGEX_PATTERN))
			regex = args.get(REGEX_PATTERN);

		if (args.containsKey(statusmessageTreeNode))
			statusMessage = args.get(statusmessageTreeNode);

		if (treeNode.equals(FIVE_Digit_Input_Frame)
				|| treeNode.equals(THIRTWEEN_Digit_Input_Frame) || treeNode.equals(FIFTWEEN_Digit_Input_Frame)) {
			this.jtxtAddData.setVisible(false);
			this.jlbAdd.setVisible(false);
		}

		if (treeNode != null && treeNode.equals(PLAIN_TREENODE)) {
			itfEncode.setFrame(false);
		}

		// Framed and input-frame nodes draw a frame and expose the option button; Plain leaves all
		// three flags false.
		if (treeNode != null
				&& (treeNode.equals(FRAME_TREENODE) || treeNode.equals(FIVE_Digit_Input_Frame)
						|| treeNode.equals(THIRTWEEN_Digit_Input_Frame) || treeNode.equals(FIFTWEEN_Digit_Input_Frame))) {
			itfEncode.setFrame(true);
			this.jbtOption.setVisible(true);
		}

		if (treeNode != null && treeNode.equals(OPEN_FRAME_TREENODE)) {
			itfEncode.setOpenFrame(true);
			this.jbtOption.setVisible(true);
		}

		if (treeNode != null && treeNode.equals(OPEN_FRAME_LONG_TREENODE)) {
			itfEncode.setOpenFrameLong(true);
			this.jbtOption.setVisible(true);
		}

		// 5 and 15 digits for those input frames; every other node allows 13 main characters and
		// also gets a fresh add-on document limited to 5.
		int maxLength = 0;
		if (treeNode.equals(FIVE_Digit_Input_Frame)) {
			maxLength = 5;
		} else if (treeNode.equals(FIFTWEEN_Digit_Input_Frame)) {
			maxLength = 15;
		} else {
			maxLength = 13;
			BarcodePluginSupport.MyDocuments documentsAddOn = new BarcodePluginSupport.MyDocuments(5);
			jtxtAddData.setDocument(documentsAddOn);
			jtxtAddData.getDocument().addDocumentListener(documentsAddOn);
		}

		// The add-on field is passed in along with the main field's maxLength limit.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(maxLength, "[\\x20||\\x2D]+",
				true, jtxtAddData);
		jtxtMainData.setDocument(documents);
		jtxtMainData.getDocument().addDocumentListener(documents);

		// Only digits, spaces and hyphens pass focus verification; check later strips the spaces
		// and hyphens.
		jtxtMainData.setInputVerifier(new RegexVerifier("(\\d|\\x20|\\x2D)+"));

		// statusMessage is a resource key; if the arguments lacked it, the value from an earlier
		// activation or null is used.
		ApplicationContext.getMainWindow().setStatusMessage(this.getResourceMessage(statusMessage));

	}

	@Override
	public void setHelpInfro() {

		String helpMessage = null;

		// The four plain and frame variants share one help text; each input-frame node has its
		// own, and an unknown node leaves helpMessage null.
		if (treeNode.equals(PLAIN_TREENODE) || treeNode.equals(FRAME_TREENODE)
				|| treeNode.equals(OPEN_FRAME_TREENODE) || treeNode.equals(OPEN_FRAME_LONG_TREENODE))
			helpMessage = this.getResourceMessage("com.bc.plugins.ITF.ITF_14Plugin.setHelpInfro.helpInfo");
		if (treeNode.equals(FIVE_Digit_Input_Frame))
			helpMessage = this
					.getResourceMessage("com.bc.plugins.ITF.ITF_14Plugin.setHelpInfro.FIVE_Digit_Input_Frame.helpInfo");
		if (treeNode.equals(THIRTWEEN_Digit_Input_Frame))
			helpMessage = this
					.getResourceMessage("com.bc.plugins.ITF.ITF_14Plugin.setHelpInfro.THIRTWEEN_Digit_Input_Frame.helpInfo");
		if (treeNode.equals(FIFTWEEN_Digit_Input_Frame))
			helpMessage = this
					.getResourceMessage("com.bc.plugins.ITF.ITF_14Plugin.setHelpInfro.FIFTWEEN_Digit_Input_Frame.helpInfo");

		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtMainData);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	/**
	 * For each font name that does not match, font is set to Dialog, and the loop stops on the
	 * first match, so the OCR-B face is used whenever it is installed and Dialog otherwise.
	 */
	@Override
	protected FontBean createFontBean() {
		super.createFontBean();
		FontBean fontBean = new FontBean();
		String[] fontName = ApplicationContext.loadSystemFont();
		Font font = null;
		if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("OCRB Bar Code Pro")) {
					font = new Font("OCRB Bar Code Pro", Font.PLAIN, 24);
					break;
				} else {
					font = new Font("Dialog", Font.PLAIN, 24);
				}
			}
		} else {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("BarCodeProOCRB")) {
					font = new Font("BarCodeProOCRB", Font.PLAIN, 24);
					break;
				} else {
					font = new Font("Dialog", Font.PLAIN, 24);
				}
			}
		}
		fontBean.setFont(font);
		fontBean.setAlign(1);
		return fontBean;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// The add-on key is removed when the field is empty, so the header never carries an empty
		// add-on entry.
		header.put(HEADER_NAME_ITF_CODE, jtxtMainData.getText());
		if (jtxtAddData.getText().length() != 0) {
			header.put(HEADER_NAME_ITF_ADD_CODE, jtxtAddData.getText());
		} else {
			header.remove(HEADER_NAME_ITF_ADD_CODE);
		}
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// A header without the main key is rejected and both fields stay unchanged; an absent
		// add-on key also leaves the add-on field as it was.
		if (!header.contrains(HEADER_NAME_ITF_CODE))
			return false;
		jtxtMainData.setText(header.getHeaderString(HEADER_NAME_ITF_CODE));

		if (header.contrains(HEADER_NAME_ITF_ADD_CODE)) {
			jtxtAddData.setText(header.getHeaderString(HEADER_NAME_ITF_ADD_CODE));
		}

		return true;
	}

	@Override
	public boolean generation(String barcode) {
		// Input-frame nodes require a regex; the whole unstripped barcode goes into the main
		// field, and the add-on is not touched.
		if (treeNode.equals(FIVE_Digit_Input_Frame)
				|| treeNode.equals(THIRTWEEN_Digit_Input_Frame) || treeNode.equals(FIFTWEEN_Digit_Input_Frame)) {
			if (regex == null || !barcode.replaceAll("[\\x20\\x2D]+", "").matches(regex)) {
				this.fireBarcodePluginInvalidEvent();
				return false;
			} else {
				jtxtMainData.setText(barcode);

				this.fireBarcodePluginReadyEvent();
				return true;

			}
		}
		// Too short for 13 main digits: rejected without firing the invalid event.
		if (barcode.length() < 13) {
			return false;
		} else if ((regex == null && barcode.length() >= 13 &&
				isValid(barcode.substring(0, 13), barcode.substring(13)))
				|| (regex != null && barcode.replaceAll("[\\x20\\x2D]+", "").matches(regex))) {

			// The first 13 characters are the main data and the rest the add-on; e.g. an 18-digit
			// line splits as 13 + 5. With exactly 13 characters the add-on field keeps its
			// previous text.
			jtxtMainData.setText(barcode.substring(0, 13));
			if (barcode.length() > 13) {
				jtxtAddData.setText(barcode.substring(13));
			}

			this.fireBarcodePluginReadyEvent();
			return true;

		} else {
			this.fireBarcodePluginInvalidEvent();
			return false;
		}
	}

	@Override
	public ExportBean getExportBean() {
		// Splits the main text around its serial part: start holds at most the last five digits of
		// the first digit run, before holds the text ahead of them, and after holds what follows
		// plus the add-on text.
		String mainText = jtxtMainData.getText();
		String addText = jtxtAddData.getText();
		int lastDigitPosition = 0;
		String before = "";
		String start = "";
		String after = "";
		// Text with no digits has nothing to number, so no bean is returned.
		if (mainText.matches("[^\\d]+")) {
			return null;
		}
		// Mixed text: collects the first run of digits, and lastDigitPosition ends at its last
		// index. For "AB1234567-X" the run is 1234567 at 2..8, giving before "AB12", start
		// "34567", after "-X".
		if (!mainText.matches("[\\d]+")) {
			for (int i = 0; i < mainText.length(); i++) {
				if (Character.isDigit(mainText.charAt(i))) {
					start += mainText.charAt(i);
					if (i == mainText.length() - 1 && Character.isDigit(mainText.charAt(i))) {
						lastDigitPosition = i;
					}
					if (i + 1 < mainText.length() && !Character.isDigit(mainText.charAt(i + 1))) {
						lastDigitPosition = i;
						break;
					}
				}
			}
			before = mainText.substring(0, lastDigitPosition - start.length() + 1);
			after = mainText.substring(lastDigitPosition + 1) + addText;
			if (start.length() > 5) {
				before = mainText.substring(0, lastDigitPosition - 4);
				start = start.substring(start.length() - 5);
			}
		} else {
			// All digits: for "4901234567894" before is "49012345" and start "67894".
			start = mainText;
			after = addText;
			if (mainText.length() > 5) {
				before = mainText.substring(0, mainText.length() - 5);
				start = mainText.substring(mainText.length() - 5);
			}
		}

		this.exportBean.setBefore(before);
		this.exportBean.setAfter(after);
		this.exportBean.setStart(start);
		// Step 1 with stop equal to start, so the range begins and ends on the current value.
		this.exportBean.setStep("1");
		this.exportBean.setStop(start);
		return this.exportBean;
	}

	@Override
	public String getSerialNumber(String barcode) {
		// Null or empty yields null; more than 9 characters keeps the last 8, so a 13-digit code
		// gives its final 8 and a 9-character code is returned unchanged.
		if (barcode == null || barcode.length() == 0) {
			return null;
		} else {
			String serialNumber = barcode;
			if (barcode.length() > 9) {
				serialNumber = barcode.substring(barcode.length() - 8);
			}
			return serialNumber;
		}
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// Current, minimum and maximum symbol widths are derived from the matching unit-width and
		// ratio bounds and stored before the base class builds the panels.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(),
				getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(),
				getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(),
				getBcSymbolBean().getRatioBean().getMax());

		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// Only the first SymbolPanel gets this plugin's symbol bean.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(getBcSymbolBean());
				break;
			}
		}
		return feature;
	}

	@Override
	protected SymbolBean createSymbolBean() {
		itfSymbolBean = new ITFSymbolBean();
		if (itfSymbolBean == null)
			return null;

		// Suggested Specification
		itfSymbolBean.getUnitWidthBean().setMin(0.008);
		itfSymbolBean.getUnitWidthBean().setMax(0.16f);
		itfSymbolBean.getUnitWidthBean().setCurValue(0.04f);
		itfSymbolBean.getUnitWidthBean().setIncrease(0.001f);

		itfSymbolBean.getBarHeightInch().setMin(0.2);
		itfSymbolBean.getBarHeightInch().setMax(12f);
		itfSymbolBean.getBarHeightInch().setCurValue(1.25f);
		itfSymbolBean.getBarHeightInch().setIncrease(0.001);

		itfSymbolBean.getFrameWidthInch().setMin(0.0f);
		itfSymbolBean.getFrameWidthInch().setMax(0.5f);
		itfSymbolBean.getFrameWidthInch().setCurValue(0.19);
		itfSymbolBean.getFrameWidthInch().setIncrease(0.01f);

		itfSymbolBean.getRatioBean().setMin(2.5f);
		itfSymbolBean.getRatioBean().setMax(3f);
		itfSymbolBean.getRatioBean().setCurValue(2.75f);
		itfSymbolBean.getRatioBean().setIncrease(0.01f);

		// pixel size
		itfSymbolBean.setPixelSizeInch(5f / 12000);

		// Recompute the suggested SBR
		itfSymbolBean.computeSuggestedUnitWidth();
		itfSymbolBean.computeSuggestedBarReduction();
		itfSymbolBean.computeSuggestedWNRatio();

		itfSymbolBean.getReductionBean().setMin(-0.00125);
		itfSymbolBean.getReductionBean().setMax(0.02);
		itfSymbolBean.getReductionBean().setCurValue(itfSymbolBean.getSBRInch());
		itfSymbolBean.getReductionBean().setIncrease(0.0001);

		// specific mag ratio
		itfSymbolBean.getVerMagBean().setMin(16f);
		itfSymbolBean.getVerMagBean().setMax(960f);
		itfSymbolBean.getHorMagBean().setMin(20f);
		itfSymbolBean.getHorMagBean().setMax(400f);

		return itfSymbolBean;
	}

	/**
	 * Width conversions for ITF: n is the length of the encoded digit string, each digit costing 3
	 * + 2·ratio units, plus fixed start and stop parts of 4 and 2 + ratio units.
	 */
	protected class ITFSymbolBean extends SymbolBean {

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			double unitWidthInch = 0.0f;
			int barLenth = itfEncode.getAllEncode().length();

			// No add-on: unit = width / (4 + (2 + ratio) + n·(3 + 2·ratio)), the inverse of
			// unitToSymbolWidthInch. An add-on of 1 to 4 digits returns 0.
			if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "").length() == 0) {
				unitWidthInch = symbolWidthInch / (4.0 + (2.0 + ratio) + barLenth * (3.0 + 2 * ratio));
			} else if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "").length() == 5) {
				unitWidthInch = (symbolWidthInch - 0.8f - getBarcodeContext().getSymbolBean().getFrameWidthInch()
						.getCurValue())
						/ (2 * (4.0 + (2 + ratio)) + (barLenth) * (3.0 + 2 * ratio));

			}

			return unitWidthInch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0.0f;

			int barLenth = itfEncode.getAllEncode().length();
			if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "").length() == 0) {
				// Example: n = 14, ratio 2.75, unit 0.04 gives 0.04 × (4 + 4.75 + 119) = 5.11
				// inch.
				symbolWidthInch = unitWidthInch * (4.0 + (2.0 + ratio) + barLenth * (2.0 * ratio + 3.0));
			} else if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "").length() == 5) {
				// With a 5-digit add-on the start and stop parts appear twice, and 0.8 plus the
				// current frame width is added; e.g. n = 20, ratio 2.75, unit 0.04, frame 0.19
				// gives 7.5 + 0.8 + 0.19 = 8.49.
				symbolWidthInch = unitWidthInch * (2 * (4.0 + (2 + ratio)) + (barLenth) * (2.0 * ratio + 3.0))
						+ 0.8f + getBarcodeContext().getSymbolBean().getFrameWidthInch().getCurValue();
			}

			return symbolWidthInch;
		}

	}

	@Override
	protected void check() {

		// Nothing but spaces and hyphens: invalid, and the check-digit display is cleared.
		if (jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").equals("")) {

			fireBarcodePluginInvalidEvent();
			jtxtCheckCode.setText("");
			return;

		}

		// Other characters only raise a message; validation still runs and then fails.
		if (!jtxtMainData.getText().matches("[\\d\\x2D\\x20]+")) {

			JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));

		}
		String addOn = jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "");
		String mainInput = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
		// Without a regex, isValid counts digits in the raw main text, while the check digit and
		// encoded string use the stripped text, e.g. 13 digits + check, then optionally 5 add-on
		// digits + check, giving 14 or 20 digits.
		if (regex == null) {
			if (isValid(jtxtMainData.getText(), addOn)) {
				MainCheck = itfCheck.check(mainInput);

				if (addOn.equals("") && addOn.length() == 0) {
					AddCheck = "";
					encode = mainInput + MainCheck;
				} else {
					AddCheck = itfCheck.check(addOn);
					encode = mainInput + MainCheck + addOn + AddCheck;
				}
				itfEncode.setAllEncode(encode);
				itfEncode.setISITF14(true);
				setCheckCode();

				getBcFontBean().setText(this.getDisplayMainText() + this.getDisplayAddText());

				fireBarcodePluginReadyEvent();
			} else {

				// A message appears only for a non-digit add-on; a wrong main length just marks
				// the barcode invalid.
				if (!addOn.equals("") && !addOn.matches("[\\d]+")) {
					JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
				}
				fireBarcodePluginInvalidEvent();
				jtxtCheckCode.setText("");
			}
		} else if (mainInput.matches(regex)) {
			MainCheck = itfCheck.check(mainInput);

			if (addOn.equals("") && addOn.length() == 0) {
				AddCheck = "";
				encode = mainInput + MainCheck;
			} else {
				AddCheck = itfCheck.check(addOn);
				encode = mainInput + MainCheck + addOn + AddCheck;
			}
			itfEncode.setAllEncode(encode);
			itfEncode.setISITF(true);
			itfEncode.setISJISITF(true);
			setCheckCode();

			getBcFontBean().setText(this.getDisplayMainText() + this.getDisplayAddText());

			fireBarcodePluginReadyEvent();
		} else {
			if (!addOn.equals("") && !addOn.matches("[\\d]+")) {
				JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
			}
			fireBarcodePluginInvalidEvent();
			jtxtCheckCode.setText("");

		}

	}

	private void setCheckCode() {

		// The add-on check digit is shown only when the add-on field has text.
		if (jtxtAddData.getText().equals("")) {
			jtxtCheckCode.setText(MainCheck);
		} else {
			jtxtCheckCode.setText(MainCheck + AddCheck);
		}
	}

	// Valid when the main input holds exactly 13 digits and the add-on is empty or 5 digits
	private boolean isValid(String mainBarcode, String addBaecode) {
		// flag is rewritten on every character, so its final value reflects the total digit count:
		// true only if that count is exactly 13. Text containing other characters or empty text
		// falls to the regex branch.
		boolean flag = false;
		int d = 0;
		if (mainBarcode.matches("([\\d\\x20\\x2D]+)")) {
			for (int i = 0; i < mainBarcode.length(); i++) {
				if (Character.isDigit(mainBarcode.charAt(i)))
					d++;

				if (d == 13) {
					if (addBaecode.matches("[\\d]{5}") || addBaecode.equals("")) {
						flag = true;
					} else {
						flag = false;
					}
				} else {
					flag = false;
				}

			}

		} else {
			if (regex != null) {
				// This branch tests the main field's current text, not the mainBarcode argument.
				flag = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").matches(regex);
			} else {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	protected String getDisplayAddText() {
		String ITF14AddText = "";
		// When both EPS drawing and the data-altered flag are set, fixed digit strings are
		// returned instead of field text; an empty add-on still yields an empty string.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			if (jtxtAddData.getText().length() != 0) {
				ITF14AddText = "123457";
			}
		} else {
			ITF14AddText = jtxtAddData.getText() + AddCheck;
		}
		return ITF14AddText;
	}

	@Override
	protected String getDisplayMainText() {
		String ITF14MainText = "";
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			ITF14MainText = "12345678901231";
		} else {
			ITF14MainText = jtxtMainData.getText() + MainCheck;
		}
		return ITF14MainText;
	}

	/**
	 * check stores its encoded digits here; getEncoder returns null.
	 */
	@Override
	protected ITFEncode getEncode() {
		return itfEncode;
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError();

		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);

		// Mirrors generation without touching the fields: type 4 marks a regex or rule mismatch,
		// type 0 a line shorter than 13; a result with no error set means the line is accepted.
		if (treeNode.equals(FIVE_Digit_Input_Frame)
				|| treeNode.equals(THIRTWEEN_Digit_Input_Frame) || treeNode.equals(FIFTWEEN_Digit_Input_Frame)) {
			if (regex == null || !barcode.replaceAll("[\\x20\\x2D]+", "").matches(regex)) {
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
				return fromTextLineError;
			}
			return fromTextLineError;// success
		}

		if (barcode.length() < 13) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(0);
			return fromTextLineError;
		}

		if ((regex == null && barcode.length() >= 13 && isValid(barcode.substring(0, 13), barcode.substring(13)))
				|| (regex != null && barcode.replaceAll("[\\x20\\x2D]+", "").matches(regex))) {
			return fromTextLineError;// success
		}

		fromTextLineError.setError(true);
		fromTextLineError.setType(4);
		return fromTextLineError;
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Every document change re-runs check, so check digits and font text follow each
		// keystroke.
		this.check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		this.check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		this.check();
	}

	@Override
	public JFormattedTextField getJftfMainData() {
		return jtxtMainData;
	}

	@Override
	public JFormattedTextField getJftfSecondData() {
		return jtxtAddData;
	}

	@Override
	public void focusGained(FocusEvent event) {
		// flagFocus records which field last gained focus: index 0 for main, 1 for add-on.
		if (event.getSource().equals(jtxtMainData)) {
			flagFocus[0] = true;
			flagFocus[1] = false;
		} else if (event.getSource().equals(jtxtAddData)) {
			flagFocus[0] = false;
			flagFocus[1] = true;
		}
	}

	@Override
	public void focusLost(FocusEvent event) {

	}

	@Override
	protected void resetQuietZone(double unitWidth) {
		// Left zone = multiple × unit width, floored at 0.4; e.g. 10 × 0.02 = 0.2 becomes 0.4,
		// while 10 × 0.05 stays 0.5. The top zone has no floor.
		if (getQuietzoneBean() != null) {
			int multiple = getQuietzoneBean().getQuietzoneHor().getValue();
			double qzWidth = multiple * unitWidth;
			if (Double.compare(qzWidth, 0.4) < 0) {
				qzWidth = 0.4;
			}
			setLeftQuietZone(qzWidth);
			multiple = getQuietzoneBean().getQuietzoneVer().getValue();
			setTopQuietZone(multiple * unitWidth);
		}

	}
}
