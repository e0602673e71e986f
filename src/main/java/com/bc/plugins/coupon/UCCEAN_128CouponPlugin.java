/*
 * Builds a coupon barcode from an 11-digit UPC-A value and a GS1-128 data string, with toolbar
 * inputs for both and a read-only field for the computed UPC check digit. initToolBar creates
 * those fields, and activate needs them, so it must run afterwards. activate reads its format
 * settings from the args map. check validates both inputs, feeds the cleaned GS1 text into the
 * shared Code128OptimizedEncode, and signals ready or invalid. drawBarcode hands the field values
 * and the context's beans to the painter. The remaining overrides move the same two values in and
 * out through EPS headers, text import lines, export ranges and file names.
 */
package com.bc.plugins.coupon;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Encode;
import com.bc.plugins.Code128.Code128OptimizedEncode;
import com.bc.plugins.Code128.Code128PluginBase;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * UCC/EAN-128 Coupon Code Plugin
 *
 * BARCODE
 *
 */

public class UCCEAN_128CouponPlugin extends Code128PluginBase {

	/**
	 * Label for the UPC-A input, created in initToolBar.
	 */
	private JLabel UPCA;
	/**
	 * Holds the 11 UPC-A digits without the check digit; activate resets it to "5", and its key
	 * listener rejects non-digits.
	 */
	private JFormattedTextField jtxtUPCA;

	/**
	 * Read-only; check writes the result of UPCEANCheck here, and drawBarcode appends it to the
	 * UPC digits.
	 */
	private JTextField jtxtCheckCode;

	private JLabel jlbGS1_128;
	/**
	 * GS1-128 input, whose document is replaced in activate; parentheses are allowed while typing
	 * and are stripped before encoding.
	 */
	private JFormattedTextField jtxtGS1_128;
	/**
	 * Both key listeners are stored so that activate can remove the previous listener before
	 * adding a new one, so repeated activations do not stack handlers.
	 */
	private KeyAdapter upcaKeyListener;
	private KeyAdapter gs1KeyListener;

	/**
	 * Pattern from the activate args that the whole GS1-128 text must match; isVaild2 uses it in
	 * check, in the symbol width math and in import.
	 */
	private String regex;

	/**
	 * Resource key rather than literal text; setHelpInfro resolves it through getResourceMessage.
	 */
	private String helpMessage = "";

	/**
	 * Keys read from the args map passed to activate.
	 */
	private static final String Check_Rule_Regex_Pattern = "CheckRuleRegexPattern";

	/**
	 * Convention Header Name
	 */
	private static final String HEADER_NAME_EAN_CODE = "UPCA";

	private static final String HEADER_NAME_COUPON_CODE = "GS1-128";


	private static final String HELP_MESSAGE = "helpMessage";

	private static final String PREFIX = "prefix";

	private static final String STATUS_MESSAGE = "statusMessage";

	private static final String NODE_KEY = "nodeKey";

	/**
	 * Format name from the activate args; it selects the GS1 field length in activate and the
	 * grouping in getDisplay, and other values fall through to length 0 and empty display text.
	 */
	private String nodeKey;

	private String statusMessage;

	/**
	 * Resources painter
	 */
	protected UCCEAN_128CouponPainter painter;

	/**
	 * ExportBean
	 */
	private ExportBean exportBean;

	/**
	 * Initial GS1-128 text, placed in the field each time activate runs.
	 */
	private String prefix;

	/**
	 * A single encoder shared by check, getEncode and the width conversions in
	 * UCCEAN_128CouponSymbolbean, so widths reflect the last text check encoded.
	 */
	private Code128OptimizedEncode code128OptimizedEncode = new Code128OptimizedEncode(this);

	/**
	 * Export bean and painter are created once per plugin and reused on every export and draw.
	 */
	public UCCEAN_128CouponPlugin() {
		super();
		exportBean = new ExportBean();
		painter = new UCCEAN_128CouponPainter(this);
	}

	/**
	 * initToolBar method
	 */
	@Override
	public void initToolBar() {

		// EAN
		UPCA = new JLabel(getResourceMessage("com.bc.plugins.coupon.UCCEAN_128CouponPlugin.UPCA"));
		// Each component is added to the toolbar right after it is built, so toolbar order follows
		// these steps.
		getPluginToolbar().add(UPCA);

		jtxtUPCA = new JFormattedTextField();
		jtxtUPCA.setMinimumSize(new Dimension(80, 22));
		jtxtUPCA.setMaximumSize(new Dimension(80, 22));
		// Document and focus listeners go to this plugin, which lets edits in either field reach
		// the base class's validation flow.
		jtxtUPCA.getDocument().addDocumentListener(this);
		jtxtUPCA.addFocusListener(this);
		getPluginToolbar().add(jtxtUPCA);
		getPluginToolbar().addSeparator();

		jtxtCheckCode = new JTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(30, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(30, 22));
		// Not editable because the value is always derived from the UPC-A digits.
		jtxtCheckCode.setEditable(false);
		getPluginToolbar().add(jtxtCheckCode);
		getPluginToolbar().addSeparator();

		// GS1-128
		jlbGS1_128 = new JLabel(getResourceMessage("com.bc.plugins.coupon.UCCEAN_128CouponPlugin.jlbGS1_128"));
		getPluginToolbar().add(jlbGS1_128);

		// Its document is swapped in activate, so the document listener added here is on the
		// initial document only.
		jtxtGS1_128 = new JFormattedTextField();
		jtxtGS1_128.setMinimumSize(new Dimension(200, 22));
		jtxtGS1_128.setMaximumSize(new Dimension(200, 22));
		jtxtGS1_128.getDocument().addDocumentListener(this);
		jtxtGS1_128.addFocusListener(this);
		getPluginToolbar().add(jtxtGS1_128);

		// help
		jbtHelp = CommonUtils.addButtonToToolBar(getPluginToolbar(), new AbstractAction() {


			private static final long serialVersionUID = -1345271628427682113L;

			@Override
            public void actionPerformed(ActionEvent e) {

				setHelpInfro();
			}

		}, ImageIcons.TOOLBAR_HELP);
		jbtHelp.setToolTipText(getResourceMessage("Code128.plugin.toolbar.helpButtonTip"));

	}

	/**
	 * Overidden from super class
	 */
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);

		jtxtUPCA.setText("5");
		jtxtCheckCode.setText("");

		regex = args.get(Check_Rule_Regex_Pattern);
		helpMessage = args.get(HELP_MESSAGE);
		statusMessage = args.get(STATUS_MESSAGE);
		nodeKey = args.get(NODE_KEY);
		// Format 1 allows 12 characters, 2 allows 16, 3 allows 24, 4 allows 28 and 5 allows 8; any
		// other nodeKey leaves 0.
		int maxLength = 0;
		if (nodeKey.equals("Format 1")) {
			maxLength = 12;
		} else if (nodeKey.equals("Format 2")) {
			maxLength = 16;
		} else if (nodeKey.equals("Format 3")) {
			maxLength = 24;
		} else if (nodeKey.equals("Format 4")) {
			maxLength = 28;
		}
		else if (nodeKey.equals("Format 5")) {
			maxLength = 8;
		}

		// The new document gets maxLength and a character class of space and hyphen, and it is
		// then registered as a listener on itself.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(maxLength, "[\\x20||\\x2D]");

		jtxtGS1_128.setDocument(documents);
		jtxtGS1_128.getDocument().addDocumentListener(documents);

		// Prefix
		prefix = args.get(PREFIX);
		// The prefix must be set after the document swap; otherwise it would land in the discarded
		// document.
		jtxtGS1_128.setText(prefix);

		// Focus is deferred to the event queue so it is requested after activation has finished,
		// and the caret goes after the preset "5".
		SwingUtilities.invokeLater(new Runnable() {

			@Override
            public void run() {
				jtxtUPCA.requestFocusInWindow();

				if (jtxtUPCA.getText() != null) {
					jtxtUPCA.setCaretPosition(jtxtUPCA.getText().length());
				}
			}
		});

		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statusMessage));


		jtxtUPCA.removeKeyListener(upcaKeyListener);
		jtxtUPCA.addKeyListener(upcaKeyListener = new KeyAdapter() {

			@Override
            public void keyReleased(KeyEvent event) {

				// An edit that leaves any non-digit shows the message and removes the character
				// just left of the caret, assuming that is the key just typed; the caret is set
				// before setText, because the edit is handled only on key release.
				if (!jtxtUPCA.getText().matches("\\d*")) {

					JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
					String s = new String(jtxtUPCA.getText());
					int length = s.length();

					if (length >= 1 && jtxtUPCA.getCaretPosition() >= 1) {
						int position = jtxtUPCA.getCaretPosition();
						s = s.substring(0, position - 1) + s.substring(position, length);
						jtxtUPCA.setCaretPosition(position);
						jtxtUPCA.setText(s);
					}
				}
			}
		});

		jtxtGS1_128.removeKeyListener(gs1KeyListener);
		jtxtGS1_128.addKeyListener(gs1KeyListener = new KeyAdapter() {

			@Override
            public void keyReleased(KeyEvent event) {

				// \x28\x29 		-> ( )
				if (!jtxtGS1_128.getText().matches("[\\d\\x28\\x29]*")) {

					JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
					String s = new String(jtxtGS1_128.getText());
					int length = s.length();

					if (length >= 1 && jtxtGS1_128.getCaretPosition() >= 1) {
						int position = jtxtGS1_128.getCaretPosition();
						s = s.substring(0, position - 1) + s.substring(position, length);
						jtxtGS1_128.setCaretPosition(position);
						jtxtGS1_128.setText(s);
					}
				}
			}
		});

	}

	/**
	 * Accepts exactly 11 digits, for example "12345678901"; 10 or 12 digits, or any letter, fail.
	 */
	@Override
	protected boolean isVaild(String text) {

		// 11 digits, the check digit is computed separately
		if (text.matches("[\\d]{11}")) {
			return true;
		}


		return false;
	}

	/**
	 * The whole string must match the configured regex, since String.matches anchors both ends.
	 */
	private boolean isVaild2(String text) {
		if (text.matches(regex)) {
			return true;
		}


		return false;
	}

	/**
	 * Each run starts by firing invalid and clearing the check digit, so ready is signalled again
	 * only when both fields pass. A valid UPC-A gives a check digit even when the GS1 text fails.
	 */
	@Override
	protected void check() {

		String eantext = jtxtUPCA.getText();
		String gs1_128 = jtxtGS1_128.getText();
		fireBarcodePluginInvalidEvent();
		jtxtCheckCode.setText("");

		if (isVaild(eantext)) {

			// compute check code
			jtxtCheckCode.setText(UPCEANCheck(eantext));

			// if text length == 11 focus coupon field
			if (eantext.length() == 11) {

				jtxtGS1_128.requestFocus();
				jtxtGS1_128.setCaretPosition(jtxtGS1_128.getText().length());
			}

			if (isVaild2(gs1_128)) {

				// Parentheses are removed before encoding, while setDealInputTextGS1 still gets
				// the raw field text with them.
				gs1_128 = gs1_128.replaceAll("\\x28", "");
				gs1_128 = gs1_128.replaceAll("\\x29", "");

				code128OptimizedEncode.setInputTextDealLength(gs1_128);;

				code128OptimizedEncode.setInputCode(gs1_128);

				code128OptimizedEncode.setFlagGS1_128(true);

				code128OptimizedEncode.setGS1_128(true);

				code128OptimizedEncode.setDealInputTextGS1(jtxtGS1_128.getText());

				getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());

				fireBarcodePluginReadyEvent();

			}

		}

	}

	/**
	 * Overidden from super class
	 */
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is kept only while drawing and cleared afterwards.
		this.barcodeContext = barcodeContext;

		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());

		painter.setCode128Encode(this.getEncode());

		// 11 UPC digits plus the check digit give the 12-character UPC-A value.
		painter.setInputCode(jtxtUPCA.getText() + jtxtCheckCode.getText());

		// get string
		painter.setHumanReadableText(getDisplay(jtxtGS1_128.getText()));

		painter.draw(g2d);

		this.barcodeContext = null;
	}

	/**
	 * Weights digits from the right, 3 for odd positions and 1 for even. For "12345678901" the odd
	 * sum is 26 and the even sum is 20, so 26*3+20=98, 98 mod 10 is 8, and the check digit is
	 * 10-8=2. A sum that is a multiple of ten yields 0. Any non-digit makes the Integer parse
	 * throw.
	 */
	protected String UPCEANCheck(String s) {
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
		for (int i = s.length() - 1; i >= 0; i--) {
			if (odd == true)
				sumodd += new Integer("" + s.charAt(i)).intValue();
			else
				sum += new Integer("" + s.charAt(i)).intValue();
			odd = !odd;
		}
		sum = sumodd * 3 + sum;
		int c = (int) mod(sum, 10);
		if (c != 0)
			c = 10 - c;
		return "" + c;
	}
	/**
	 * Floored remainder: the quotient is rounded and then stepped down when rounding went up. For
	 * 98 and 10, 9.8 rounds to 10, which steps down to 9, giving 98-90=8.
	 */
	protected static double mod(double dividend, double divisor) {
		double quotient = dividend / divisor;
		double rounded = Math.round(quotient);
		if (rounded > quotient)
			rounded--;
		return (dividend - divisor * rounded);
	}

	@Override
	protected SymbolBean createSymbolBean() {

		SymbolBean code128SymbolBean = super.createSymbolBean();

		if (code128SymbolBean == null)


		{
			return null;
		}

		code128SymbolBean.getUnitWidthBean().setMin(0.0025f);
		code128SymbolBean.getUnitWidthBean().setMax(0.04f);
		code128SymbolBean.getUnitWidthBean().setCurValue(0.01f);
		code128SymbolBean.getUnitWidthBean().setIncrease(0.001f);

		code128SymbolBean.getBarHeightInch().setMin(0.03125);
		code128SymbolBean.getBarHeightInch().setMax(12);
		code128SymbolBean.getBarHeightInch().setCurValue(0.939f);
		code128SymbolBean.getBarHeightInch().setIncrease(0.001);

		//frameWidth Inch
		code128SymbolBean.getFrameWidthInch().setMin(0.0);
		code128SymbolBean.getFrameWidthInch().setMax(0.5);
		code128SymbolBean.getFrameWidthInch().setCurValue(0.0);
		code128SymbolBean.getFrameWidthInch().setIncrease(0.01f);


		// Barcode
		code128SymbolBean.getRatioBean().setMin(2.0f);
		code128SymbolBean.getRatioBean().setMax(2.0f);
		code128SymbolBean.getRatioBean().setCurValue(2.0f);
		code128SymbolBean.getRatioBean().setIncrease(0.0);

		// One pixel at 2400 dpi, expressed in inches.
		code128SymbolBean.setPixelSizeInch(0.00041666667675599456f);

		// Min WidthInch value
		code128SymbolBean.computeSuggestedUnitWidth();
		// Min bar Reduction
		code128SymbolBean.computeSuggestedBarReduction();
		// Min WN ratio min value
		code128SymbolBean.computeSuggestedWNRatio();

		code128SymbolBean.getReductionBean().setMin(-0.00125);
		code128SymbolBean.getReductionBean().setMax(0.02);
		code128SymbolBean.getReductionBean().setCurValue(code128SymbolBean.getSBRInch());
		code128SymbolBean.getReductionBean().setIncrease(0.0001f);


		return code128SymbolBean;
	}

	/**
	 * Converts between the overall symbol width and the module width with the same layout sums in
	 * both directions, so the two methods stay inverse to each other.
	 */
	private class UCCEAN_128CouponSymbolbean extends SymbolBean {

		/***
		 * Without valid GS1-128 data the symbol is the 95-module UPC-A part only;
		 * otherwise the Code 128 modules and a fixed 0.2 inch gap are added.
		 */
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {

			// With valid GS1 text, the layout is (n+2)*11+13 Code 128 modules plus 95 UPC-A
			// modules plus a 0.2 inch gap, where n is the encoder length minus one. For an encoder
			// length of 10 that is 121+13+95=229 modules, so a 2.49 inch symbol gives
			// (2.49-0.2)/229=0.01 inch.
			int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
			double unitWidthinch = 0;

			if (!isVaild2(jtxtGS1_128.getText())) {
				unitWidthinch = symbolWidthInch / (7 + 12 + 76);
			} else {
				unitWidthinch = (symbolWidthInch - 0.2 ) / ((enCodeLength + 2) * 11 + 13 + 95);
			}

			return unitWidthinch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {

			int enCodeLength = code128OptimizedEncode.inputTextLength() - 1;
			double symbolWidthInch = 0;

			if (!isVaild2(jtxtGS1_128.getText())) {
				symbolWidthInch = unitWidthInch * 95;
			} else {
				symbolWidthInch = unitWidthInch * ((enCodeLength+2) * 11 + 13) + unitWidthInch * 95 +0.2 ;
			}

			return symbolWidthInch;
		}

	}

	@Override
	protected SymbolBean getCode128SymbolBean() {
		// The local starts as null, so every call returns a new symbol bean.
		UCCEAN_128CouponSymbolbean symbolBean = null;
		if (symbolBean == null) {
			symbolBean = new UCCEAN_128CouponSymbolbean();
		}
		return symbolBean;
	}

	@Override
	protected Code128Encode getEncode() {
		return code128OptimizedEncode;
	}

	/**
	 * Overidden from super class
	 * EPSHeader
	 */
	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// The UPC-A header is written even when empty, while GS1-128 is written only when the
		// field has text.
		header.put(HEADER_NAME_EAN_CODE, jtxtUPCA.getText());

		if (jtxtGS1_128.getText().length() != 0) {
			header.put(HEADER_NAME_COUPON_CODE, jtxtGS1_128.getText());
		}

	}

	/**
	 * false means this header cannot regeneraton barcode
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Restores the fields only when the UPC-A header holds exactly 11 digits; a missing
		// GS1-128 header leaves that field as it is.
		if (!header.contrains(HEADER_NAME_EAN_CODE)){

			return false;

		}

		boolean flag = false;
		String upcCode = header.getHeaderString(HEADER_NAME_EAN_CODE);
		String couponCode = header.getHeaderString(HEADER_NAME_COUPON_CODE);
		if (isVaild(upcCode)) {
			jtxtUPCA.setText(upcCode);
			if (couponCode != null) {
				jtxtGS1_128.setText(couponCode);
			}
			flag = true;
		}

		return flag;
	}

	/**
	 * FromTextLine method
	 * @param count
	 * @param barcode
	 * @return
	 *
	 * Import txt config
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError();

		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);

		// Type 0 marks null or short input and type 4 marks invalid content. Characters 0-10 are
		// checked as the UPC-A and the rest against the GS1 regex, and exactly 11 digits pass with
		// no GS1 part.
		if (barcode == null || barcode.length() < 11) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(0);
			return fromTextLineError;
		} else if (barcode.length() == 11) {
			if (!isVaild(barcode)) {
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
				return fromTextLineError;
			}
		} else if (barcode.length() > 11) {
			if (!isVaild(barcode.substring(0,11))) {
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
				return fromTextLineError;
			}
			if (!isVaild2(barcode.substring(11))) {
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
				return fromTextLineError;
			}

		}

		return fromTextLineError;
	}

	@Override
	public boolean generation(String barcode) {

		// Uses the same split as fromTextLine, but it also fills the fields and fires ready
		// directly without calling check.
		if (barcode == null || barcode.length() < 11) {
			return false;
		}
		if (barcode.length() == 11 && !isVaild(barcode)) {
			return false;
		}
		if (barcode.length() > 11) {
			if (!isVaild(barcode.substring(0,11))) {
				return false;
			}
			if (!isVaild2(barcode.substring(11))) {
				return false;
			}
			jtxtUPCA.setText(barcode.substring(0, 11));
			jtxtGS1_128.setText(barcode.substring(11));
		} else {
			jtxtUPCA.setText(barcode);
		}
		fireBarcodePluginReadyEvent();
		return true;
	}

	/**
	 * @param barcodeText
	 * @return
	 *
	 * Human Readable Text
	 *
	 */
	public String getDisplay(String barcodeText) {
		// Formats 1 and 3 insert a space after 7 characters, while formats 2 and 4 insert spaces
		// after 7 and 12, so "1234567890123456" shows as "1234567 89012 3456". Shorter text is
		// shown unchanged, format 5 always is, and an unknown format gives "".
		String display = "";

		if (nodeKey.equals("Format 1")) {
			display = barcodeText.length() >= 7 ? barcodeText.substring(0,7) + " " + barcodeText.substring(7) : barcodeText;
		} else if (nodeKey.equals("Format 2")) {
			display = barcodeText.length() >= 12 ? barcodeText.substring(0,7) + " " + barcodeText.substring(7, 12) + " " + barcodeText.substring(12) : barcodeText;
		} else if (nodeKey.equals("Format 3")) {
			display = barcodeText.length() >= 7 ? barcodeText.substring(0,7) + " " + barcodeText.substring(7) : barcodeText;
		} else if (nodeKey.equals("Format 4")) {
			display = barcodeText.length() >= 12 ? barcodeText.substring(0,7) + " " + barcodeText.substring(7, 12) + " " + barcodeText.substring(12) : barcodeText;
		} else if (nodeKey.equals("Format 5")) {
			display = barcodeText;
		}

		return display;
	}


	@Override
	protected void setHelpInfro() {

		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage(helpMessage));
		// The dialog is wired to both input fields and told to expect 11 digits.
		helpDialog.setRegexForIMB("\\d{11}");
		helpDialog.setTrackingLength(11);
		helpDialog.setTrackingCode(jtxtUPCA);
		helpDialog.jtxtRoutingCode(jtxtGS1_128);

		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);

	}

	@Override
	public ExportBean getExportBean() {


		String text = jtxtUPCA.getText();


		int lastDigitPosition = 0;
		String before = "";
		String start = "";
		String after = "";


		// Only digits are counted: a digit-only value keeps its last 5 digits as the counter start
		// and the rest as the fixed prefix, for example "12345678" gives "123" and "45678". Text
		// without any digit gives null.
		if (text.matches("[^\\d]+")) {
			return null;
		} else if (text.matches("[\\d]+")) {

			start = text;
			if (text.length() > 5) {
				before = text.substring(0, text.length() - 5);
				start = text.substring(text.length() - 5);
			}
		} else {

			// In mixed text the first run of digits is used. For "AB1234567C" that run ends at
			// index 8, so "C" becomes after. Because the run is longer than 5, before becomes
			// "AB12" and start becomes "34567".
			for (int i = 0; i < text.length(); i++) {

				if (Character.isDigit(text.charAt(i))) {
					start = start + text.charAt(i);

					if (i == text.length() -1) {
						if (Character.isDigit(text.charAt(i))) {
							lastDigitPosition = i;
						}
					}

					if (i + 1 < text.length()) {
						if (!Character.isDigit(text.charAt(i+ 1))) {
							lastDigitPosition = i;
							break;
						}
					}
				}
			}

			before = text.substring(0, lastDigitPosition - start.length() + 1);
			after = text.substring(lastDigitPosition + 1);

			if (start.length() > 5) {
				before = text.substring(0, lastDigitPosition - 4) ;
				start = start.substring(start.length() - 5);
			}

		}

		exportBean.setBefore(before);

		exportBean.setAfter(after);
		exportBean.setStart(start);

		// The range is set to a single value, since stop equals start with step 1.
		exportBean.setStep("1");
		exportBean.setStop(start);

		return exportBean;
	}

	/**
	 * Get file name
	 */
	@Override
	public String getSaveCode() {

		// Each run of the characters ? \ * > < : / " | becomes a single "x" before the base naming
		// rule is applied.
		String code = jtxtUPCA.getText().replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
		code = getSaveCode(code);

		return code;
	}


	@Override
	protected FontBean createFontBean() {
		// The bean returned by the superclass is discarded and a 7 point plain Dialog font is used
		// instead.
		super.createFontBean();

		FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 7)); // human read text
		fontBean.setAlign(1);

		return fontBean;
	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		// Only the first FontPanel is bound to this plugin's font bean, and its ignore-hyphen and
		// ignore-space options are turned off.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreSpaceEnabled(false);
				break;
			}
		}
		return feature;
	}

	@Override
	public JFormattedTextField getJftfMainData() {
		// The UPC-A field is the main data field, not the GS1-128 field.
		return jtxtUPCA;
	}

}
