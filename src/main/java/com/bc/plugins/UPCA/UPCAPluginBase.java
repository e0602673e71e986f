/*
 * Builds a UPC-A barcode plugin from three toolbar fields: the main digits, a read-only check
 * digit that check() computes, and an optional 2- or 5-digit add-on. activate() puts the plugin
 * into one of several modes (Generic, NDC HRI, Convert UPC-A, UPCA Expand) by storing nodeValue,
 * and almost every later method branches on that value. So initToolBar must create the fields
 * before activate runs, and activate must run before check, generation, fromTextLine or drawing.
 * check() validates the input, fills the check digit and the font bean texts and fires the ready
 * event. drawBarcode then hands the beans and strings to UPCAPainter, while canvasSize lays out
 * bars, text, quiet zones, frame and crop marks. generation, fromTextLine and fromEPSHeader parse
 * external data into the same fields, and setupCustomEPSHeader, getSaveCode and getExportBean
 * serialize them back.
 */
package com.bc.plugins.UPCA;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.fontpattern.FontPatternBean;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.option.UpcEanOptionsDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Also listens for focus on the main and add-on fields, so the inherited flagFocus array records
 * which of the two was focused last.
 */
public class UPCAPluginBase extends BarcodePluginSupport implements FocusListener {
	private JLabel jlbMain;
	private JLabel jlbAdd;

	private JFormattedTextField jtxtMainData;
	private JFormattedTextField jtxtCheckCode;
	private JFormattedTextField jtxtAddData;

	/**
	 * The painter gets the same OptionsBean instance that the options dialog edits and check()
	 * toggles, so flag changes reach it without copying.
	 */
	protected UPCAPainter painter = new UPCAPainter(this);

	/**
	 * Key in the activate argument map that carries the tree node name which selects the mode.
	 */
	private static final String DataValue = "DataValue";
	/**
	 * Key in the activate argument map whose value is itself a resource key for the status bar
	 * message.
	 */
	private static final String errorMessage_TREENODE_NAME = "errorMessage";
	/**
	 * EPS header keys. setupCustomEPSHeader writes them and fromEPSHeader reads them, so both must
	 * use the same strings.
	 */
	private static final String HEADER_NAME_UPCA_CODE = "UPCA MainString Code";
	private static final String HEADER_NAME_AddOn_CODE = "UPCA AddOn Code";

	// export settings
	protected ExportBean upcaExportBean;

	// tree node names
	private static final String GENERIC_TREENODE_NAME = "Generic";
	/**
	 * Node names compared against nodeValue. Generic, NDC HRI and Convert UPC-A get their own
	 * verifiers. Expand only affects the help text and otherwise follows the default 11-digit
	 * rules.
	 */
	private static final String EXPAND_TREENODE_NAME = "UPCA Expand";
	private static final String NDC_TREENODE_NAME = "NDC HRI";
	private static final String Conver_to_UPCA = "Convert UPC-A";
	private JButton jbtUPCEANFont;
	/**
	 * Current mode name, taken from the activate arguments. It is null until activate runs, and
	 * the many nodeValue.equals calls depend on that having happened.
	 */
	private String nodeValue;

	private String errorMessage;

	/**
	 * Loads the "UPCA" bundle for the default locale on first use and caches it in the static
	 * field. An unknown key makes getString throw MissingResourceException.
	 */
	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("UPCA", Locale
					.getDefault());
		}
		return resourceBundle.getString(key);
	}

	/**
	 * Looks up the pattern by key and fills its placeholders with MessageFormat, for example {0}
	 * replaced by arg[0].
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		MessageFormat format = new MessageFormat(UPCAPluginBase
				.getResourceMessage(key));
		return format.format(arg);
	}

	/**
	 * Static cache, so every instance of the plugin shares one bundle, loaded lazily by
	 * getResourceMessage.
	 */
	private static ResourceBundle resourceBundle = null;

	/**
	 * The toolbar fields do not exist yet at this point. Only the beans and quiet zones are set up
	 * here.
	 */
	public UPCAPluginBase() {
		// symbol options
		optionsBean = new OptionsBean();
		optionsBean.setCenterSysCheEnabled(true);
		painter.setOptionsBean(optionsBean);
		// export bean
		upcaExportBean = new ExportBean();

		// The left quiet zone of 0.117 matches the constant that UPCASymbolBean adds to the symbol
		// width when an add-on is present.
		setLeftQuietZone(0.117f);
		setTopQuietZone(0.02f);
	}

	/**
	 * Called on each mode switch. It clears all three fields, reads the mode and error key, and
	 * installs a fresh document and input verifiers on the main field to suit the mode.
	 */
	public void activate(Map<String, String> evtArgumentss) {
		super.activate(evtArgumentss);
		jtxtMainData.setText("");
		jtxtCheckCode.setText("");
		jtxtAddData.setText("");
		nodeValue = (String) evtArgumentss.get(DataValue);
		errorMessage = (String) evtArgumentss.get(errorMessage_TREENODE_NAME);
		// verifier
		RegexVerifier uPCVerifier = null;
		// generic verifier
		if (nodeValue.equals(GENERIC_TREENODE_NAME)) {
			// Generic mode accepts digits mixed with spaces (0x20) and hyphens (0x2D).
			uPCVerifier = new RegexVerifier("([\\d\\x20\\x2D]+)");
			jtxtMainData.setInputVerifier(uPCVerifier);
		}
		// convert UPC-A verifier
		if (nodeValue.equals(Conver_to_UPCA)) {
			// Convert mode allows 12 characters because the text starts with a 0 that getMainData
			// strips, leaving 11 data digits. The document is installed before the "0" is
			// inserted, since replacing the document would discard earlier text.
			MyDocuments myDocumentsMainData = new BarcodePluginSupport.MyDocuments(
					12, "[\\x20||\\x2D]+", jtxtAddData);
			jtxtMainData.setDocument(myDocumentsMainData);
			jtxtMainData.getDocument().addDocumentListener(myDocumentsMainData);
			jtxtMainData.setText("0");
			// The verifier requires the leading 0 followed by digits, spaces or hyphens.
			uPCVerifier = new RegexVerifier("([0]([\\d\\x20\\x2D]+))");
			jtxtMainData.setInputVerifier(uPCVerifier);
		} else {
			// Every mode other than Convert, NDC included, gets the 11-character document.
			MyDocuments myDocumentsMainData = new BarcodePluginSupport.MyDocuments(
					11, "[\\x20||\\x2D]+", jtxtAddData);
			jtxtMainData.setDocument(myDocumentsMainData);
			jtxtMainData.getDocument().addDocumentListener(myDocumentsMainData);
		}
		// NDC HRI
		if (nodeValue.equals(NDC_TREENODE_NAME)) {
			// NDC mode prefills "3" after its document is set, and its verifier insists the text
			// starts with 3.
			jtxtMainData.setText("3");
			uPCVerifier = new RegexVerifier("([3]([\\d\\x20\\x2D]+))");
			jtxtMainData.setInputVerifier(uPCVerifier);
		}

		// Replaces the variable with the add-on verifier. The main field already holds its own
		// verifier, so that one is not lost. The empty branches around "||" let an empty field
		// match, so 2 digits, 5 digits or nothing are accepted.
		uPCVerifier = new RegexVerifier("(\\d{2}||\\d{5}||\\d{0})",
				getResourceMessage("UPC.plugin.jtxtAddData.error"));
		jtxtAddData.setInputVerifier(uPCVerifier);

		// Deferred to the event thread so focus and caret are set after the current event
		// finishes. Putting the caret at the end lets the user keep typing after a prefilled "0"
		// or "3".
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jtxtMainData.requestFocusInWindow();
				if (jtxtMainData.getText() != null) {
					jtxtMainData.setCaretPosition(jtxtMainData.getText().length());
				}
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage(
				getResourceMessage(errorMessage));
	}

	/********************************************************************************************************
	 * protected void initToolBar()
	 * 
	 * This method initializes toolBar
	 ********************************************************************************************************/
	@Override
	protected void initToolBar() {
		// Creates the toolbar widgets that activate, check and the other methods later read. The
		// main and add-on fields register this object as focus listener.
		jlbMain = new JLabel(
				UPCAPluginBase
						.getResourceMessage("UPC.plugin.toolbar.main.label"));
		getPluginToolbar().add(jlbMain);
		jtxtMainData = new JFormattedTextField();
		jtxtMainData.setMaximumSize(new Dimension(160, 22));
		jtxtMainData.setMinimumSize(new Dimension(160, 22));
		jtxtMainData.addFocusListener(this);
		getPluginToolbar().add(jtxtMainData);

		// Shows the computed check digit. check() writes it and getUPCAEncode, getSaveCode and the
		// width formulas read it back.
		jtxtCheckCode = new JFormattedTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
		jtxtCheckCode.setEditable(false); // 置为只读
		getPluginToolbar().add(jtxtCheckCode);

		jlbAdd = new JLabel(UPCAPluginBase
				.getResourceMessage("UPC.plugin.toolbar.Add-ON.label"));
		getPluginToolbar().add(jlbAdd);
		jtxtAddData = new JFormattedTextField();
		// The add-on document is limited to 5 characters, the longest add-on size.
		BarcodePluginSupport.MyDocuments myDocumentsAddOn = new BarcodePluginSupport.MyDocuments(
				5);
		jtxtAddData.setDocument(myDocumentsAddOn);
		jtxtAddData.getDocument().addDocumentListener(myDocumentsAddOn);
		jtxtAddData.addFocusListener(this);
		jtxtAddData.setMaximumSize(new Dimension(60, 22));
		jtxtAddData.setMinimumSize(new Dimension(60, 22));
		getPluginToolbar().add(jtxtAddData);

		// option dialog
		jbtUPCEANFont = CommonUtils.createToolBarButton(new AbstractAction() {
			private static final long serialVersionUID = -6252576625409406919L;

			public void actionPerformed(java.awt.event.ActionEvent e) {
				UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(
						ApplicationContext.getMainWindow());
				CommonUtils.toCenterOwner(dialog);
				dialog.setOptionBean(optionsBean);
				dialog.showDialogText(); // show Dialog text message
				check();
			}
		}, ImageIcons.TOOLBAR_OPTIONS);
		jbtUPCEANFont.setToolTipText(UPCAPluginBase
				.getResourceMessage("com.bc.plugins.UPCA.UPCEANFontSpecialPanel.jButton"));
		getPluginToolbar().add(jbtUPCEANFont);
		getPluginToolbar().add(jbtHelp);
		// The help text depends on the mode at click time. Generic and Expand share one message.
		// For any other node name helpMessage stays null when passed to the dialog.
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}

			private void setHelpInfro() {
				String helpMessage = null;
				if (nodeValue.equals(GENERIC_TREENODE_NAME)
						|| nodeValue.equals(EXPAND_TREENODE_NAME)) {
					helpMessage = UPCAPluginBase
							.getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.helpMessage.Genericerror");
				}
				if (nodeValue.equals(NDC_TREENODE_NAME)) {
					helpMessage = UPCAPluginBase
							.getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.helpMessage.NDCHRIerror");
				}
				if (nodeValue.equals(Conver_to_UPCA)) {
					helpMessage = UPCAPluginBase
							.getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.helpMessage.ConverToUPCAIerror");
				}
				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
						ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(helpMessage);
				helpDialog.setMainData(jtxtMainData);
				CommonUtils.toCenterOwner(helpDialog);
				helpDialog.setVisible(true);
			}
		});
	}

	public JFormattedTextField getJtxtAddData() {
		return this.jtxtAddData;
	}

	/**
	 * Uses the OCR-B barcode font under its Windows name or its name on other systems, at 9
	 * points. Each non-matching entry resets the choice to Dialog, and a match breaks out, so the
	 * named font wins wherever it appears in the list. An empty list leaves font null.
	 */
	@Override
	protected FontBean createFontBean() {
		FontBean fontBean = super.createFontBean();
		String[] fontName = ApplicationContext.loadSystemFont();
		Font font = null;
		if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("OCRB Bar Code Pro")) {
					font = new Font("OCRB Bar Code Pro", Font.PLAIN, 9);
					break;
				} else {
					font = new Font(Font.DIALOG, Font.PLAIN, 9);
				}
			}
		} else {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("BarCodeProOCRB")) {
					font = new Font("BarCodeProOCRB", Font.PLAIN, 9);
					break;
				} else {
					font = new Font(Font.DIALOG, Font.PLAIN, 9);
				}
			}
		}
		fontBean.setFont(font);
		return fontBean;
	}

	/**
	 * Override super method, and hide ratio text field
	 */
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// first call super, and change the control parameter
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getCurValue(),
				getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMin(),
				getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMax(),
				getBcSymbolBean().getRatioBean().getMax());
		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// disable ratio
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(getBcSymbolBean());
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}

	/**
	 * All sizes are in inches. The unit width defaults to 0.013 within 0.0032 to 0.052. The ratio
	 * is pinned to 2 with a zero step. The pixel size is 1/2400 inch, and the reduction's current
	 * value is read from getSBRInch after the suggestion calls.
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = new UPCASymbolBean();

		UPCASymbolBean upcaSymbolBean = (UPCASymbolBean) symbolBean;
		upcaSymbolBean.getUnitWidthBean().setMin(0.0032f);
		upcaSymbolBean.getUnitWidthBean().setMax(0.052f);
		upcaSymbolBean.getUnitWidthBean().setCurValue(0.013f);
		upcaSymbolBean.getUnitWidthBean().setIncrease(0.001f);

		upcaSymbolBean.getBarHeightInch().setMin(0.03125);
		upcaSymbolBean.getBarHeightInch().setMax(11.99);
		upcaSymbolBean.getBarHeightInch().setCurValue(0.939f);
		upcaSymbolBean.getBarHeightInch().setIncrease(0.001f);

		upcaSymbolBean.getFrameWidthInch().setMin(0);
		upcaSymbolBean.getFrameWidthInch().setMax(0.5f);
		upcaSymbolBean.getFrameWidthInch().setCurValue(0);
		upcaSymbolBean.getFrameWidthInch().setIncrease(0.01f);

		upcaSymbolBean.getRatioBean().setMin(2);
		upcaSymbolBean.getRatioBean().setMax(2);
		upcaSymbolBean.getRatioBean().setCurValue(2);
		upcaSymbolBean.getRatioBean().setIncrease(0);

		// pixel size for 2400 pixels per inch
		upcaSymbolBean.setPixelSizeInch(1.0f / 2400);
		upcaSymbolBean.computeSuggestedUnitWidth();
		upcaSymbolBean.computeSuggestedBarReduction();
		upcaSymbolBean.computeSuggestedWNRatio();
		upcaSymbolBean.getReductionBean().setMin(-0.0016);
		upcaSymbolBean.getReductionBean().setMax(0.026);
		upcaSymbolBean.getReductionBean().setCurValue(
				upcaSymbolBean.getSBRInch());
		upcaSymbolBean.getReductionBean().setIncrease(0.0001);
		upcaSymbolBean.getVerMagBean().setMin(3);
		upcaSymbolBean.getVerMagBean().setMax(1277);
		upcaSymbolBean.getVerMagBean().setCurValue(100);

		return upcaSymbolBean;
	}

	/**
	 * Inner class, so its width formulas read the enclosing plugin's text fields live. The ratio
	 * argument is ignored.
	 */
	private class UPCASymbolBean extends SymbolBean {
		/**
		 * Inverse of unitToSymbolWidthInch. It counts digits in the main data plus check code, at
		 * 7 modules each plus 11. With 12 digits that is 95 modules, so 1.235 inch gives 0.013.
		 * With an add-on the 0.117 offset is removed first. An add-on of any length other than 0,
		 * 2 or 5 returns 0.
		 */
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			double unitWidthInch = 0;
			int digits = 0;
			int adddigits = 0;
			String str = getMainData() + jtxtCheckCode.getText();
			int charLength = str.length();
			for (int i = 0; i < charLength; i++) {
				if (Character.isDigit(str.charAt(i))) {
					digits++;
				}
			}
			if (jtxtAddData.getText().length() == 0) {
				// No add-on: modules = 11 + 7 × digits.
				unitWidthInch = symbolWidthInch / (11 + digits * 7);
			} else if (jtxtAddData.getText().length() == 2
					|| jtxtAddData.getText().length() == 5) {
				for (int i = 0; i < jtxtAddData.getText().length(); i++) {
					if (Character.isDigit(jtxtAddData.getText().charAt(i))) {
						adddigits++;
					}
				}
				// The add-on adds 7 modules per digit plus 4 + 2 × (digits − 1). A 5-digit add-on
				// gives 11 + 84 + 35 + 12 = 142 modules, and a 2-digit one gives 115.
				unitWidthInch = (symbolWidthInch - 0.117)
						/ (11 + digits * 7 + adddigits * 7 + (9 - 5 + (adddigits - 1) * 2));
			}
			return unitWidthInch;
		}

		/**
		 * Multiplies the unit width by the module count from the same formula. For example, 0.013
		 * × 95 = 1.235 inch with no add-on, and 0.013 × 142 + 0.117 ≈ 1.963 inch with a 5-digit
		 * add-on. Add-on lengths other than 0, 2 or 5 yield 0.
		 */
		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0;
			int digits = 0;
			int adddigits = 0;
			String str = getMainData() + jtxtCheckCode.getText();
			int charLength = str.length();
			for (int i = 0; i < charLength; i++) {
				if (Character.isDigit(str.charAt(i))) {
					digits++;
				}
			}
			if (jtxtAddData.getText().length() == 0) {
				symbolWidthInch = unitWidthInch * (11 + digits * 7);
			} else if (jtxtAddData.getText().length() == 2
					|| jtxtAddData.getText().length() == 5) {
				for (int i = 0; i < jtxtAddData.getText().length(); i++) {
					if (Character.isDigit(jtxtAddData.getText().charAt(i))) {
						adddigits++;
					}
				}
				symbolWidthInch = unitWidthInch
						* (11 + digits * 7 + adddigits * 7 + (9 - 5 + (adddigits - 1) * 2))
						+ 0.117f;
			}
			return symbolWidthInch;
		}
	}

	/**
	 * Keeps the context in barcodeContext only while painting and clears it afterwards. It copies
	 * each bean into the painter, then sets the strings and draws. The font pattern text is
	 * refreshed from the painter after the draw.
	 */
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		String mianCode = "";
		String addCode = "";
		// When both flags are set, the main string is fixed and every add-on digit becomes 1 with
		// the length kept, so "52495" turns into "11111". Otherwise the painter gets the main data
		// plus the check digit.
		if (ApplicationContext.drawEPS
				&& ApplicationContext.dataAlteredType) {
			mianCode = "123456789012";
			addCode = jtxtAddData.getText().trim().replaceAll("[\\d]", "1");
		} else {
			mianCode = getUPCAEncode();
			addCode = jtxtAddData.getText().trim();
		}
		painter.setMainString(mianCode);
		painter.setAddOnString(addCode);
		painter.draw(g2d);
		getBcFontPatternBean().setFontPatternText(getFontPattern());
		this.barcodeContext = null;
	}

	/**
	 * Returns false without touching the fields when the main key is absent. The add-on key is
	 * optional.
	 */
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_UPCA_CODE))
			return false;
		jtxtMainData.setText(header.getHeaderString(HEADER_NAME_UPCA_CODE));
		if (header.contrains(HEADER_NAME_AddOn_CODE))
			jtxtAddData.setText(header.getHeaderString(HEADER_NAME_AddOn_CODE));
		return true;
	}

	/**
	 * Removes spaces and hyphens, then splits by length. In default modes 11 means main only and
	 * 12 means main plus check digit. 13 or 16 means main plus a 2- or 5-digit add-on, and 14 or
	 * 17 means main, check digit and add-on. Any check digit read here is dropped, not compared.
	 */
	@Override
	// parse barcode data: main data with an optional add-on
	public boolean generation(String barcode) {
		barcode = barcode.replaceAll("[\\x20\\x2D]+", "");
		String main = "";
		String addOn = "";
		String regex = "";
		// Convert mode uses the same layout shifted by one for the leading 0. For example, 15
		// characters split into 12 main, 1 check digit and a 2-digit add-on.
		if (nodeValue.equals(Conver_to_UPCA)) {
			if (barcode.length() == 12) {
				main = barcode;
				addOn = "";
			} else if (barcode.length() == 13) {
				main = barcode.substring(0, 12);
				addOn = "";
			} else if (barcode.length() == 14 || barcode.length() == 17) {
				main = barcode.substring(0, 12);
				addOn = barcode.substring(12);
			} else if (barcode.length() == 15 || barcode.length() == 18) {
				main = barcode.substring(0, 12);
				addOn = barcode.substring(13);
			} else
				return false;
			// matches() needs the whole string. With spaces and hyphens already stripped and main
			// 12 characters long, only the leading-0-plus-11-digits branch can succeed.
			if (main.matches("[0]\\d{11}|\\x20|\\x2D")) {
				jtxtMainData.setText(main);
				// If the add-on fails this pattern, the main field is still set and true is
				// returned, while the add-on field keeps its old text.
				if (addOn.matches("(\\d{2}||\\d{5}||\\d{0})")) {
					jtxtAddData.setText(addOn);
				}
				fireBarcodePluginReadyEvent();
				return true;
			} else
				return false;
		}
		if (barcode.length() == 11) {
			main = barcode;
			addOn = "";
		} else if (barcode.length() == 12) {
			main = barcode.substring(0, 11);
			addOn = "";
		} else if (barcode.length() == 13 || barcode.length() == 16) {
			main = barcode.substring(0, 11);
			addOn = barcode.substring(11);
		} else if (barcode.length() == 14 || barcode.length() == 17) {
			main = barcode.substring(0, 11);
			addOn = barcode.substring(12);
		} else
			return false;
		// verify regex
		if (nodeValue.equals(NDC_TREENODE_NAME)) {
			regex = "[3]\\d{10}";
		} else {
			regex = "\\d{11}";
		}
		if (main.matches(regex)) {
			jtxtMainData.setText(main);
			if (addOn.matches("(\\d{2}||\\d{5}||\\d{0})")) {
				jtxtAddData.setText(addOn);
			}
			fireBarcodePluginReadyEvent();
			return true;
		} else
			return false;
	}

	/**
	 * Splits the stripped main text into a fixed prefix and its last 5 digits, which become start
	 * and stop with step 1. For example, "03600029145" gives before "036000" and start/stop
	 * "29145". Main text shorter than 5 characters makes substring throw.
	 */
	public ExportBean getExportBean() {
		String main = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
		String add = jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "");
		upcaExportBean.setBefore(main.substring(0, main.length() - 5));
		upcaExportBean.setAfter(add);
		String value = main.substring(main.length() - 5);
		upcaExportBean.setStart(value);
		upcaExportBean.setStep("1");
		upcaExportBean.setStop(value);
		return upcaExportBean;
	}

	/**
	 * The start index is the main data length minus 5, and the result runs to the end of barcode,
	 * so anything after the main data stays attached. Null or empty input returns null.
	 */
	public String getSerialNumber(String barcode) { // if a data is "043000 01234 2", the serial number is 01234
		if (barcode == null || barcode.length() == 0)
			return null;
		return barcode.substring(getMainData().length() - 5);
	}

	/**
	 * Stores the raw main text, spaces, hyphens and any Convert-mode leading 0 included, so
	 * fromEPSHeader can restore it as typed. The add-on is trimmed.
	 */
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_UPCA_CODE, jtxtMainData.getText());
		header.put(HEADER_NAME_AddOn_CODE, jtxtAddData.getText().trim());
	}

	/**
	 * Weights digits 3 and 1 alternately from the rightmost one and returns (10 − sum mod 10) mod
	 * 10. For "03600029145" that is 3 × 14 + 16 = 58, giving 8 and then check digit 2. Any
	 * non-digit makes new Integer throw NumberFormatException, so callers strip spaces and hyphens
	 * first.
	 */
	protected String UPCCheck(String s) {
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
		for (int i = s.length() - 1; i >= 0; i--) {
			if (odd) {
				sumodd += new Integer(s.charAt(i) + "");
			} else {
				sum += new Integer(s.charAt(i) + "");
			}
			odd = !odd;
		}
		sum = sumodd * 3 + sum;
		int c = (int) mod(sum, 10);
		if (c != 0) {
			c = 10 - c;
		}
		return c + "";
	}

	/**
	 * Floor-style remainder: the rounded quotient is stepped down when it rounded up. mod(58, 10)
	 * has f = 5.8 rounded to 6, lowered to 5, result 8. A negative input stays non-negative, so
	 * mod(−3, 10) = 7.
	 */
	protected static double mod(double a, double b) {
		double f = a / b;
		double i = Math.round(f);
		if (i > f) {
			i--;
		}
		return a - b * i;
	}

	/**
	 * In Convert mode the first "0" in the text is removed. The verifier and check() keep that 0
	 * as the first character, so the remaining 11 digits feed the check digit and the width
	 * formulas. Other modes return the raw text.
	 */
	protected String getMainData() {
		String MainData = jtxtMainData.getText();
		if (nodeValue.equals(Conver_to_UPCA)) {
			MainData = jtxtMainData.getText().replaceFirst("[0]", "");
		}
		return MainData;
	}

	/**
	 * Main data as typed, spaces and hyphens kept, plus the trimmed check digit. drawBarcode
	 * passes this to the painter.
	 */
	private String getUPCAEncode() {
		String UPCAEncode = getMainData() + jtxtCheckCode.getText().trim();
		return UPCAEncode;
	}

	/**
	 * Stripped main data followed by the add-on, without the check digit.
	 */
	public String getUPCAAndAddEncode() {
		String Encode = getMainData().replaceAll("[\\x20\\x2D]+", "")
				+ jtxtAddData.getText().trim();
		return Encode;
	}

	public String getFontPattern() {
		return painter.getFontPattern();
	}

	public boolean getisNDCHRI() {
		return nodeValue.equals(NDC_TREENODE_NAME);
	}

	/********************************************************************************************************
	 * protected void check()
	 * 
	 * This function verifies the input data; if it is valid, it computes the
	 * check code, updates the font texts and fires the ready event so the
	 * barcode is painted.
	 ********************************************************************************************************/
	protected void check() {
		if (getMainData().replaceAll("[\\x20\\x2D]+", "").equals("")) {
			fireBarcodePluginInvalidEvent();
			jtxtCheckCode.setText("");
		} else {
			fireBarcodePluginInvalidEvent();
			jtxtCheckCode.setText("");
			if (!nodeValue.equals(Conver_to_UPCA) && !nodeValue.equals(NDC_TREENODE_NAME)) {
				// Inside the brackets the bars are literal, so this class strips '|' as well as
				// spaces and hyphens.
				if (!getMainData().replaceAll("[\\x20|\\x2D]+", "").matches("[\\d]+")) {
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
					return;
				}
			}
			if (nodeValue.equals(Conver_to_UPCA)) {
				// Convert mode checks the raw text, before getMainData removes the 0, so the first
				// typed character must be 0.
				if (jtxtMainData.getText().length() >= 1
						&& !jtxtMainData.getText().substring(0, 1).matches(
								"[0]")) {
					JOptionPane.showMessageDialog(null, UPCAPluginBase
							.getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.convertUPCA.firstInput.errortip"));
					return;
				}
				if (!getMainData().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+")) {
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
					return;
				}
			}
			// NDC mode insists the first typed character is 3.
			if (nodeValue.equals(NDC_TREENODE_NAME)) {
				if (jtxtMainData.getText().length() >= 1
						&& !jtxtMainData.getText().substring(0, 1).matches(
								"[3]")) {
					JOptionPane.showMessageDialog(null, UPCAPluginBase
							.getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.NDCHRI.firstInput.errortip"));
					return;
				}
				if (!getMainData().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+")) {
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
					return;
				}
			}
			// isValid demands exactly 11 digits. Shorter input is not reported and just leaves the
			// add-on options disabled.
			if (isValid(getMainData())) {
				optionsBean.setCenterSysCheEnabled(true);
				// The empty alternatives make an empty add-on acceptable alongside 2 or 5 digits.
				if (jtxtAddData.getText().matches("\\d{2}||\\d{5}||\\d{0}")) {
					jtxtCheckCode
							.setText(UPCCheck(getMainData().replaceAll("[\\x20||\\x2D]+","")));
					// The font texts use the raw main text, spaces and hyphens included. The full
					// text appends the add-on, while the main text stops at the check digit.
					getBcFontBean().setText(
							jtxtMainData.getText() + jtxtCheckCode.getText()
									+ jtxtAddData.getText());
					getBcFontBean().setMainText(
									jtxtMainData.getText() + jtxtCheckCode.getText());
					getBcFontBean().setAddOnText(jtxtAddData.getText());
					// With an add-on present both add-on options become available, but choosing to
					// hide it disables the add-on-down option.
					if (jtxtAddData.getText().length() > 0) {
						optionsBean.setHideAddonEnabled(true);
						optionsBean.setAddonDownEnabled(true);
						if (optionsBean.isHideAddon()) {
							optionsBean.setAddonDownEnabled(false);
						}
					} else {
						optionsBean.setHideAddonEnabled(false);
						optionsBean.setAddonDownEnabled(false);
					}
					// to paint bar code
					fireBarcodePluginReadyEvent();
				} else if (!jtxtAddData.getText().matches("[\\d]+")) {
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
				}
			} else {
				optionsBean.setCenterSysCheEnabled(false);
				optionsBean.setHideAddonEnabled(false);
				optionsBean.setAddonDownEnabled(false);
			}
		}
	}

	/********************************************************************************************************
	 * private boolean isValid(String s)
	 * 
	 * This helper verifies the validity of the String, if verified
	 * successfully, then return true, else if fails return false.
	 ********************************************************************************************************/
	private boolean isValid(String s) {
		boolean b = false;
		int d = 0;
		if (nodeValue.equals(NDC_TREENODE_NAME)) {
			if (s.replaceAll("[\\x20\\x2D]+", "").matches("[3][\\d]{10}")) {
				return true;
			}
		} else if (s.matches("([\\d\\x20\\x2D]+)")) {
			for (int i = 0; i < s.length(); i++) {
				if (Character.isDigit(s.charAt(i))) {
					d++;
				}
				if (d == 11) {
					b = true;
				} else {
					b = false;
				}
			}
			return b;
		}
		return b;
	}

	@Override
	// uses the AccuUpcAPT24 font pattern
	protected FontPatternBean createFontPatternBean() {
		FontPatternBean fontPatternBean = new FontPatternBean();
		String[] fontList = { "AccuUpcAPT24" };
		fontPatternBean.setFontNames(fontList);
		return fontPatternBean;
	}

	// disable the ignore Space\Hyphens\Parentheses\Special Character options
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
				panel.setIgnoreSpecialCharacterEnabled(false);
				break;
			}
		}
		return feature;
	}

	@Override
	/* build the save code from the main data, check code and add-on */
	public String getSaveCode() {
		String str = jtxtMainData.getText();
		if (!StringUtils.isEmpty(str)) {
			str = str.substring(0, 1) + "_" + str.substring(1) + "_"
					+ jtxtCheckCode.getText();
			if (!jtxtAddData.getText().trim().equals("")) {
				str += "_" + jtxtAddData.getText();
			}
		}
		str = getSaveCode(str);
		return str;
	}

	@Override
	// check a text line: main data, optional check code and optional add-on
	public FromTextLineError fromTextLine(int count, String barcode) {
		String main = null;
		String addOn = null;
		String regex = "";
		String checkCode = "";
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		if (nodeValue.equals(Conver_to_UPCA)) {
			if (barcode.length() == 12) {
				main = barcode;
				addOn = "";
			} else if (barcode.length() == 13) {
				main = barcode.substring(0, 12);
				addOn = "";
				checkCode = barcode.substring(12, 13);
			} else if (barcode.length() == 14 || barcode.length() == 17) {
				main = barcode.substring(0, 12);
				addOn = barcode.substring(12);
			} else if (barcode.length() == 15 || barcode.length() == 18) {
				main = barcode.substring(0, 12);
				addOn = barcode.substring(13);
				checkCode = barcode.substring(12, 13);
			} else {
				fromTextLineError.setError(true);
				fromTextLineError.setType(2);
				return fromTextLineError;
			}
			// The check digit is computed only for all-digit main data, because UPCCheck throws on
			// any other character.
			String correctCheck = main.matches("\\d+") ? UPCCheck(main) : "";
			if (main.matches("[0]\\d{11}|\\x20|\\x2D")
					&& addOn.matches("(\\d{2}||\\d{5}||\\d{0})")) {
				// A missing check digit is accepted. For example, "036000291453" in a default mode
				// splits to main "03600029145" and check "3", is flagged type 3, and carries
				// correct digit "2".
				if (checkCode.length() == 0 || checkCode.equals(correctCheck)) {
					return fromTextLineError;
				} else {
					fromTextLineError.setError(true);
					fromTextLineError.setType(3);
					fromTextLineError.setCheckcode(correctCheck);
					return fromTextLineError;
				}
			} else {
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
				return fromTextLineError;
			}
		}
		if (barcode.length() == 11) {
			main = barcode;
			addOn = "";
		} else if (barcode.length() == 12) {
			main = barcode.substring(0, 11);
			addOn = "";
			checkCode = barcode.substring(11, 12);
		} else if (barcode.length() == 13 || barcode.length() == 16) {
			main = barcode.substring(0, 11);
			addOn = barcode.substring(11);
		} else if (barcode.length() == 14 || barcode.length() == 17) {
			main = barcode.substring(0, 11);
			addOn = barcode.substring(12);
			checkCode = barcode.substring(11, 12);
		} else {
			fromTextLineError.setError(true);
			fromTextLineError.setType(2);
			return fromTextLineError;
		}
		if (nodeValue.equals(NDC_TREENODE_NAME)) {
			regex = "[3]\\d{10}";
		} else {
			regex = "\\d{11}";
		}
		// Same guard as in Convert mode: non-digit main data yields an empty expected digit, and
		// the regex test below rejects it as type 4.
		String correctCheck = main.matches("\\d+") ? UPCCheck(main) : "";
		if (main.matches(regex) && addOn.matches("(\\d{2}||\\d{5}||\\d{0})")) {
			if (checkCode.length() == 0 || checkCode.equals(correctCheck)) {
				return fromTextLineError;
			} else {
				fromTextLineError.setError(true);
				fromTextLineError.setType(3);
				fromTextLineError.setCheckcode(correctCheck);
				return fromTextLineError;
			}
		} else {
			fromTextLineError.setError(true);
			fromTextLineError.setType(4);
			return fromTextLineError;
		}
	}

	/**
	 * No encoder object is supplied; drawBarcode paints through UPCAPainter instead.
	 */
	@Override
	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}

	public JFormattedTextField getJftfMainData() {
		return jtxtMainData;
	}

	public JFormattedTextField getJftfSecondData() {
		return jtxtAddData;
	}

	/**
	 * Invoked when a component gains the keyboard focus.
	 * 
	 * @param e
	 */
	public void focusGained(FocusEvent e) {
		if (e.getSource().equals(jtxtMainData)) {
			flagFocus[0] = true;
			flagFocus[1] = false;
		} else if (e.getSource().equals(jtxtAddData)) {
			flagFocus[0] = false;
			flagFocus[1] = true;
		}
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 * 
	 * @param arg0
	 */
	public void focusLost(FocusEvent arg0) {
	}

	/**
	 * Computes the canvas layout in inches from the current context. The symbol width comes from
	 * the unit width, the text then widens the x and y extents, frame and quiet zones wrap around
	 * that, and crop marks widen it further. Text origins are finally taken relative to the
	 * minimum corner, and the offsets and sizes are stored.
	 */
	public Dimension2D canvasSize() {
		BarcodeContext tmpBarcodeContext = getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();

		showCornerInRound = symbolBean.isShowCornerInRound(); // update for corner
		initEncoder(fontBean, symbolBean);

		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
		double ratio = symbolBean.getRatioBean().getCurValue();
		// Uses UPCASymbolBean's module formula, so the width depends on the digits in the fields,
		// and writes it back so the symbol bean stays in step.
		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		// for rows
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		resetQuietZone(unitWidth);
		double barHeight = symbolBean.getBarHeightInch().getCurValue()
				* for2D_Rows;

		double addTextX1 = 0;
		double addTextX2 = 0;
		double addTextY1 = 0;
		double addTextY2 = 0;

		double canvasWidth = barWidth;
		double canvasHeight = barHeight;
		double xMaxNumber = barWidth;
		double yMaxNumber = barHeight;
		double yMinNumber = 0;
		double xMinNumber = 0;
		double difference = 0;

		double mainTextX = 0;
		double mainTextY = 0;
		Graphics graphics = fontBean.getGraphics();
		AdditionalTextBean additionalTextBean1 = null;
		AdditionalTextBean additionalTextBean2 = null;

		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext
				.getAdditionalBeans();

		// The shared g2d is filled lazily from the main window's canvas graphics and is then used
		// for every font measurement below.
		if (g2d == null) {
			g2d = (Graphics2D) ApplicationContext.getMainWindow()
					.getCanvasGraphics();
		}
		// A non-null array is assumed to hold at least one bean. Text points are allocated for one
		// or two beans, and any beyond the second are ignored.
		if (additionalTextBeans != null) {
			additionalTextBean1 = additionalTextBeans[0];
			additionalTextPoint = new Point2D[1];
			if (additionalTextBeans.length > 1) {
				additionalTextBean2 = additionalTextBeans[1];
				additionalTextPoint = new Point2D[2];
			}
		}
		boolean hideText1D = fontBean.isHide1DText();

		// An empty text is treated like hidden text, and hidden or above-bar text is always drawn
		// outside the symbol.
		if (StringUtils.isEmpty(fontBean.getText())) {
			hideText1D = true;
		}
		boolean textAbove = fontBean.isTextAbove();

		// Handle text-out of symbol
		if (textAbove || hideText1D) {
			fontBean.setShowTextout(true);
		}
		// if main text is not all digits, always show text out
		if (fontBean.getMainText() != null) {
			if (!fontBean.getMainText().matches("[\\d]+")) {
				fontBean.setShowTextout(true);
			}
		}
		// auto detect text out
		if (!fontBean.isShowTextout()) {
			// Measures six digits against 43 modules. With a 0.013-inch unit the threshold is
			// 0.559 inch, and a wider font forces the text outside.
			String sixChars = "123456";
			FontBounds metrics2D = CommonUtils.getFontBounds(g2d, fontBean
					.getFont(), sixChars);
			double shortBarwidth = unitWidth * 43.0;
			fontBean.setShowTextout(metrics2D.getWidth() > shortBarwidth);
		}

		boolean haveAdditionalText1 = (additionalTextBean1 != null);
		if (haveAdditionalText1)
			haveAdditionalText1 = (additionalTextBean1.getText() != null);
		if (haveAdditionalText1)
			haveAdditionalText1 = (additionalTextBean1.getText().length() > 0);

		boolean haveAdditionalText2 = (additionalTextBean2 != null);
		if (haveAdditionalText2)
			haveAdditionalText2 = (additionalTextBean2.getText() != null);
		if (haveAdditionalText2)
			haveAdditionalText2 = (additionalTextBean2.getText().length() > 0);

		if (graphics == null) {
			graphics = ApplicationContext.getMainWindow()
					.getCanvasGraphics();
		}
		fontBean.setGraphics(graphics);
		FontBounds mainFontBounds = new FontBounds();
		FontBounds addFontBounds1 = new FontBounds();
		FontBounds addFontBounds2 = new FontBounds();
		Dimension2D infoSize = informationSize();
		// compute canvasWidth and canvasHeight
		/** main text */
		if (!hideText1D) {
			if (fontBean.isShowTextout()) {
				mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean
						.getFont(), fontBean.getText());
				// Align 1 centres the text and align 2 right-aligns it, and anything else keeps it
				// at the left indent. For example, a bar 1.235 inch wide with text 1.0 inch wide
				// gives a centring offset of 0.1175.
				if (fontBean.getAlign() == 1) {
					difference = barWidth / 2.0 - mainFontBounds.getWidth()
							/ 2.0f;
				}
				if (fontBean.getAlign() == 2) {
					difference = barWidth - mainFontBounds.getWidth();
				}
			}
			mainTextX = fontBean.getLeftIndent() + difference;
			if (mainTextX < xMinNumber)
				xMinNumber = mainTextX;
			if (mainTextX + mainFontBounds.getWidth() > xMaxNumber)
				xMaxNumber = mainTextX + mainFontBounds.getWidth();
		}
		// 1-1) frameLeft/frameWidth/xMinNumber/xMaxNumber for frame
		// the distance from BarcodeFrame's left-top point to painter(g2d)
		// coordinate system
		frameLeft = -getLeftQuietZone() - frameUnitWidth;
		frameLeft += Math.min(0, mainTextX);
		// max framewidth
		frameWidth = xMaxNumber - xMinNumber + 2
				* (getLeftQuietZone() + frameUnitWidth);
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;

		/** addition text 1 */
		if (haveAdditionalText1) {
			addFontBounds1 = CommonUtils.getFontBounds(g2d, additionalTextBean1
					.getFont(), additionalTextBean1.getText());
			// An explicit point overrides alignment, and either way the text can push the x
			// extents beyond the frame.
			if (additionalTextBean1.getUsePosition()) {
				// text x coordinate system
				addTextX1 = additionalTextBean1.getPoint().getX();
			} else {
				if (additionalTextBean1.getAlign() == 1) {
					addTextX1 = barWidth / 2.0f - addFontBounds1.getWidth()
							/ 2.0f;
				}
				if (additionalTextBean1.getAlign() == 2) {
					addTextX1 = barWidth - addFontBounds1.getWidth();
				}
			}
			if (addTextX1 < xMinNumber)
				xMinNumber = addTextX1;
			if (addTextX1 + addFontBounds1.getWidth() > xMaxNumber)
				xMaxNumber = addTextX1 + addFontBounds1.getWidth();
		}
		/** addition text 2 */
		if (haveAdditionalText2) {
			addFontBounds2 = CommonUtils.getFontBounds(g2d, additionalTextBean2
					.getFont(), additionalTextBean2.getText());
			if (additionalTextBean2.getUsePosition()) {
				// text x coordinate system
				addTextX2 = additionalTextBean2.getPoint().getX();
			} else {
				if (additionalTextBean2.getAlign() == 1) {
					addTextX2 = barWidth / 2.0f - addFontBounds2.getWidth()
							/ 2.0f;
				}
				if (additionalTextBean2.getAlign() == 2) {
					addTextX2 = barWidth - addFontBounds2.getWidth();
				}
			}
			if (addTextX2 < xMinNumber)
				xMinNumber = addTextX2;
			if (addTextX2 + addFontBounds2.getWidth() > xMaxNumber)
				xMaxNumber = addTextX2 + addFontBounds2.getWidth();
		}

		// 1-2) canvasWidth for painter canvas
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();
		double tempCanvasWidth = canvasWidth;
		barRight = canvasWidth;
		// (if canvasWidth > information Width) then use canvasWidth
		// else use information Width
		canvasWidth = canvasWidth < infoSize.getWidth() ? infoSize.getWidth()
				: canvasWidth;

		/** main text */
		if (!hideText1D) {
			mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(),
					fontBean.getText());
			// reset the main text text-y, text-above and text-below
			if (textAbove) {
				mainTextY = -unitWidth - fontBean.getdistanceToBars()
						- mainFontBounds.getHeight();
			} else {
				mainTextY = barHeight + unitWidth
						+ fontBean.getdistanceToBars();
			}
			// Text kept inside the symbol is raised into the bars by 8.5% of the bar height, which
			// is about 0.080 inch for a 0.939-inch bar.
			if (!fontBean.isShowTextout()) {
				mainTextY = mainTextY - barHeight * 0.085;
			}
		}
		/** addition text */
		if (haveAdditionalText1) {
			// Additional text y comes from its stored point, raised by its height, the frame and
			// one unit. It is raised again when the main text sits above the bars.
			addTextY1 = additionalTextBean1.getPoint().getY()
					- addFontBounds1.getHeight() - frameUnitWidth - unitWidth
					+ Math.min(0, mainTextY);
		}
		if (haveAdditionalText2) {
			addTextY2 = additionalTextBean2.getPoint().getY()
					- addFontBounds2.getHeight() - frameUnitWidth - unitWidth
					+ Math.min(0, mainTextY);
		}
		/** main text */
		if (mainTextY < yMinNumber)
			yMinNumber = mainTextY;
		if (mainTextY + mainFontBounds.getHeight() > yMaxNumber)
			yMaxNumber = mainTextY + mainFontBounds.getHeight();
		// 1-3) frameTop/frameHeight/yMinNumber/yMaxNumber for frame
		// the distance from BarcodeFrame's left-top point to painter(g2d)
		// coordinate system
		frameTop = -getTopQuietZone() - frameUnitWidth;
		frameTop += Math.min(0, mainTextY);
		// max frameheight
		frameHeight = yMaxNumber - yMinNumber + 2
				* (getTopQuietZone() + frameUnitWidth);
		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight;
		/** addition text */
		if (addTextY1 < yMinNumber)
			yMinNumber = addTextY1;
		if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber)
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		if (addTextY2 < yMinNumber)
			yMinNumber = addTextY2;
		if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber)
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();

		// 1-4) canvasHeight for painter canvas
		canvasBottom = yMaxNumber - yMinNumber;
		barBottom = canvasBottom;

		if (infoSize.getHeight() > 0) {
			// if information height >0 ,then information top toQuietZone
			canvasBottom += getTopQuietZone();
		}
		canvasHeight = canvasBottom + infoSize.getHeight();

		if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
			// Crop marks add gap plus length minus line width on every side. The width is replaced
			// only if the cropped bar area beats the information width.
			double cropLen = tmpBarcodeContext.getInformationBean()
					.getCROP_GAP()
					+ tmpBarcodeContext.getInformationBean().getCROP_LEN()
					- tmpBarcodeContext.getInformationBean().getCROP_WIDTH();
			yMinNumber -= cropLen;
			xMinNumber -= cropLen;
			canvasBottom += cropLen;
			barRight += cropLen;
			barBottom += cropLen;
			if (tempCanvasWidth + cropLen * 2.0 > infoSize.getWidth()) {
				canvasWidth = tempCanvasWidth + cropLen * 2.0;
			}
			canvasHeight += cropLen * 2.0;
		}
		/** main text */
		double mpx = mainTextX - xMinNumber - mainFontBounds.getX();
		double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);
		/** addition text 1 */
		if (haveAdditionalText1) {
			// text x coordinate system
			double apx1 = addTextX1 - xMinNumber;
			double apy1 = addTextY1 - yMinNumber + addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		/** addition text 2 */
		if (haveAdditionalText2) {
			// text x coordinate system
			double apx2 = addTextX2 - xMinNumber;
			double apy2 = addTextY2 - yMinNumber + addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}

		// The negated minimum coordinates give how far the drawing origin sits from the canvas's
		// top-left corner.
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);
		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);
		setTextWidth(mainFontBounds.getWidth());
		return getCanvasSize(canvasWidth, canvasHeight);

	}

	/**
	 * Pairs with createFontPatternBean, so the font pattern text set in drawBarcode is used.
	 */
	@Override
	public boolean isSupportFontPattern() {
		return true;
	}
}
