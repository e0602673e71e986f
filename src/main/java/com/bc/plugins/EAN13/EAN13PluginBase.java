/*
 * Plugin that turns user-typed or imported text into an EAN-13 barcode with an optional 2- or
 * 5-digit add-on and an optional fixed prefix. activate reads the prefix, sizes the main-data
 * field to the digits still needed, and registers both text fields with the coordinator and an
 * EAN13Checker. checkFromText parses one line into main and add-on parts; generation,
 * getSerialNumber and fromTextLine all go through it. canvasSize must run before drawBarcode: it
 * computes the frame, the text positions and the canvas size that EAN13Painter later uses. One
 * lazily created EAN13Encoder is shared by the symbol-width conversions, the checker and the
 * painter.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.MultipleRegexVerifier;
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
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class EAN13PluginBase extends BarcodePluginSupport
		implements FocusListener {

	/**
	 * Toolbar label in front of the main-data field. activate changes its text to include the
	 * current prefix.
	 */
	private JLabel jlbMain;
	private JLabel jlbAdd;
	/**
	 * Painter created once in the constructor. drawBarcode refreshes its beans and strings before
	 * every draw.
	 */
	private EAN13Painter painter;
	/**
	 * EPS header keys. setupCustomEPSHeader writes them and fromEPSHeader reads them back, so both
	 * methods must use the same strings.
	 */
	private static final String HEADER_NAME_EAN13_MAINSTRING = "EAN13 MainString";
	private static final String HEADER_NAME_EAN13_ADDSTRING = "EAN13 AddString";
	protected static final String HEADER_NAME_ISSN_FIXSTRING = "EAN13 FixString";
	
	/**
	 * Single export bean, refilled on each getExportBean call rather than created anew.
	 */
	protected ExportBean EAN13ExportBean; 
	
    protected JButton jbtUPCEANFont;
	
	/* The resource bundle of this class. */
	private static ResourceBundle res = null;

	/**
	 * Get the resource message.
	 * @param key the key of the resource.
	 * @return the resource message.
	 */
	public static String getResourceMessage(String key) {
		// Loads the bundle named "EAN13" for the default locale on the first call and caches it in
		// the static field for all later calls; a missing key makes getString throw
		// MissingResourceException.
		if(res == null) {
			res = ResourceBundle.getBundle("EAN13",Locale.getDefault());
		}
		return res.getString(key);
	}

	/**
	 * Get the resource message.
	 * @param key the key of the resource.
	 * @param arg the arguments of the resource.
	 * @return the resource message.
	 */
	public static String getResourceMessage(String key, Object... arg) {
		// Looks up the pattern through the one-argument overload, then fills {0}, {1} and so on
		// from arg with MessageFormat.
		return MessageFormat.format(getResourceMessage(key),arg);
	}
	
	/**
	 * Constructor.
	 */
	public EAN13PluginBase() {
        // The options bean must exist before the painter is built, because the painter is handed
        // the same instance; activate later passes it to the encoder too.
        optionsBean = new OptionsBean();
        optionsBean.setFirstLetterSameSizeEnabled(true);
		painter = new EAN13Painter(this);
		painter.setOptionsBean(optionsBean);
		EAN13ExportBean = new ExportBean();
		// Default quiet zones, in inches: canvasSize reads them back through getLeftQuietZone and
		// getTopQuietZone when it places the frame.
		setLeftQuietZone(0.25);
		setTopQuietZone(0.01f);
	}

	@Override
	public void activate(Map<String, String> args) {
		// Resets every input field and the prefix on each activation, so nothing typed for the
		// previous barcode type stays behind.
		super.activate(args);
		getEncoder().setOptionsBean(optionsBean);
		prefixString = "";
		prefixValue = "";
		getJftfMainData().setText("");
		getJftfCheckCodeData().setText("");
		getJftfAddOnData().setText("");
		// Queued on the event thread so that focus and caret move only after the current
		// activation work has finished; the caret goes to the end of any text.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getJftfMainData().requestFocusInWindow();
				if(getJftfMainData().getText()!=null) {
					getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
				}else {
					getJftfMainData().setCaretPosition(0);
				}
			}
		});
		StringBuilder msg = new StringBuilder();
		msg.append(getResourceMessage("EAN13.plugin.toolbar.main.label"));
		
		// An optional "prefix" argument sets a fixed leading part. It is shown in the label as
		// given, while prefixValue keeps only what remains after removing hyphens, for example
		// "44-5" becomes "445".
		if(args.containsKey("prefix")) {
			prefixString = args.get("prefix");
		}
		if(!StringUtils.isEmpty(prefixString)) {
			msg.append(" ");
			msg.append(prefixString);
			prefixValue = prefixString.replace("-", "");
		}
		
		getJlbMain().setText(msg.toString());
		
		// The user types only the digits the prefix does not supply: with a three-digit
		// prefixValue maxLength is 12 - 3 = 9, with none it stays 12.
		maxLength = EAN_13_LENGTH-prefixValue.length();
		
		MyDocuments tdata;
		// The main field's document is capped at maxLength characters; the space/hyphen pattern
		// and the add-on field are passed along with it, and the verifier lets only digits in.
		tdata = new MyDocuments(maxLength,"[\\x20||\\x2D]+",true, this.getJftfAddOnData());
		tdata.setVerifier("\\d+",getResourceMessage("EAN13.plugin.jtxtMainData.generation.error"));
		getJftfMainData().setDocument(tdata);
		
		// The first pattern requires exactly maxLength digits; the checker receives the prefix,
		// both fields and the special settings so it can compute the check code shown in the
		// check-code field.
		MultipleRegexVerifier verifier = new MultipleRegexVerifier(new String[] { "[\\d]{"+maxLength+"}"}, new String[] {"[\\x20||\\x2D]+"}, null);
		EAN13Checker myChecker = new EAN13Checker(getEncoder());
		myChecker.setEan13Prefix(prefixValue);
		myChecker.setEan13PrefixString(prefixString);
		myChecker.setMainData(getJftfMainData());
		myChecker.setAddOnData(getJftfAddOnData());
		myChecker.setSpecialVersion(isSpecialVersion());
		myChecker.setSpecialType(getCheckerSpecialType());
		// Clears earlier registrations first, because activate runs again each time the plugin is
		// switched to and would otherwise register the fields twice.
		coordinator.removeAll();
		coordinator.addTextBox(getJftfMainData() , verifier, true, null,
				myChecker, getJftfCheckCodeData());
		
		// The add-on field is registered with the same checker and check-code field, and false in
		// place of the main field's true.
		verifier = new MultipleRegexVerifier(new String[]{"[\\d]{2}||[\\d]{5}"},null);
		coordinator.addTextBox(getJftfAddOnData(),verifier,false,null,myChecker,getJftfCheckCodeData());
		ApplicationContext.getMainWindow().setStatusMessage(
				getResourceMessage("com.bc.plugins.ean13.input.format"));
	}
	
	@Override
	protected void initToolBar() {
		// Builds the toolbar left to right: main label, main field, check-code field, add-on
		// label, add-on field, options button, help button.
		this.getPluginToolbar().add(getJlbMain());
		this.getJftfMainData().addFocusListener(this);
		this.getPluginToolbar().add(this.getJftfMainData());
		this.getPluginToolbar().add(this.getJftfCheckCodeData());
		jlbAdd = new JLabel(getResourceMessage("EAN13.plugin.toolbar.Add-ON.label"));
		this.getPluginToolbar().add(jlbAdd);
		MyDocuments tdataAdd;
		// The add-on document caps input at 5 characters and accepts digits only.
		tdataAdd = new MyDocuments(5);
		tdataAdd.setVerifier("[\\d]+",getResourceMessage("EAN13.plugin.jtxtAddData.generation.error"));
		this.getJftfAddOnData().setDocument(tdataAdd);
		this.getJftfAddOnData().addFocusListener(this);
		// Fixed 60 by 22 pixel size so the short add-on field keeps its size in the toolbar.
		this.getJftfAddOnData().setMaximumSize(new Dimension(60,22));
		this.getJftfAddOnData().setMinimumSize(new Dimension(60,22));
		this.getPluginToolbar().add(this.getJftfAddOnData());

        // Final reference so the local action class can fire events on this plugin.
        final EAN13PluginBase eanPlugin = this;

        // Opens the UPC/EAN options dialog on the shared options bean, so edits there change the
        // same bean the painter and encoder read.
        class UpcEanAction extends AbstractAction {
            private static final long serialVersionUID = -3375598116815034051L;
            @Override
            public void actionPerformed(ActionEvent e) {
                UpcEanOptionsDialog optionsDialog = new UpcEanOptionsDialog(
                        ApplicationContext.getMainWindow());
				CommonUtils.toCenterOwner(optionsDialog);
                optionsDialog.setOptionBean(optionsBean);
                optionsDialog.showDialogText();
				// When the barcode is not shown, should return.
				if(!readyToShow){
					return ;
				}
                // Redraws only when readyToShow is set; with no valid barcode the handler has
                // already returned.
                eanPlugin.fireBarcodePluginReadyEvent();
            }
        }
		jbtUPCEANFont = CommonUtils.createToolBarButton(new UpcEanAction(),ImageIcons.TOOLBAR_OPTIONS);
        jbtUPCEANFont.setToolTipText(getResourceMessage("com.bc.plugins.EAN13.toolbar.special"));
        getPluginToolbar().add(this.jbtUPCEANFont);

		this.getPluginToolbar().add(this.jbtHelp);
		// The help dialog gets the text from getHelpInfo and the main field; subclasses can change
		// the text by overriding getHelpInfo.
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}

			private void setHelpInfro() {
				String emptyMsg = getHelpInfo();
				BarcodeHelpDialog dlg = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				dlg.setTextMessage(emptyMsg);
				dlg.setMainData(getJftfMainData());
				CommonUtils.toCenterOwner(dlg);
				dlg.setVisible(true);
			}
		});
	}
	
	/**
	 * Builds a worked example for the help text. The sample "123456789012" is shortened by the
	 * prefix length so that prefix plus sample is still 12 digits.
	 */
	protected String getHelpInfo() {
		String str = null;
		
		String value = "123456789012";
		if (!StringUtils.isEmpty(prefixValue)) {
			value = value.substring(0, value.length()-prefixValue.length());
		}
		// With no prefix the check code of "123456789012" is "8" (see calcEAN13Checkcode).
		String check = calcEAN13Checkcode(prefixValue + value);
		
		str = getResourceMessage("com.bc.plugins.ean13.normal.help");
		
		if (isSpecialVersion()) {
			// In the special version the normal help text is wrapped inside the special help
			// pattern before the example pattern is applied.
			str = getResourceMessage("com.bc.plugins.ean13.special.help", new Object[] {str});
		}
		
		str = getResourceMessage("com.bc.plugins.ean13.help.example",
				new Object[] { str, value.length(), value, check });

		return str;
	}
	/**
	 * Updates the symbol width range from the unit width range using the
	 * EAN-13 conversion and disables the ratio setting.
	 */
    @Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
    	// Derives the symbol-width range from the unit-width range through the EAN-13 conversion:
    	// current, minimum and maximum unit widths each become a symbol width.
    	double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
		
		// After the base feature is built, the first SymbolPanel found gets this symbol bean and
		// its ratio control is disabled, since the ratio is fixed at 2.0 in createSymbolBean.
		BarcodePluginFeature f = super.getBarcodeSymbolFeature();
		for (int i = 0; i < f.getPanelFeatures().length; i++) {
			if (f.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel symbolPanel = (SymbolPanel) f.getPanelFeatures()[i];
				symbolPanel.setSymbolBean(getBcSymbolBean());
				symbolPanel.setRatioEnable(false);
				break;
			}
		}

		return f;
	}

    /**
     * Creates the symbol bean with the EAN-13 defaults.
     * @see EAN13SymbolBean
     */
    @Override
    protected SymbolBean createSymbolBean() {
        // Creates the EAN-13 symbol bean with its defaults, all in inches: unit width 0.0032 to
        // 0.052 (0.013 current), bar height 0.03125 to 11.99, frame width 0 to 0.5.
        SymbolBean symbolBean = new EAN13SymbolBean();
        symbolBean.getUnitWidthBean().setMin(0.0032f);
        symbolBean.getUnitWidthBean().setMax(0.052f);
        symbolBean.getUnitWidthBean().setCurValue(0.013f);
        symbolBean.getUnitWidthBean().setIncrease(0.001f);

        symbolBean.getBarHeightInch().setMin(0.03125);
        symbolBean.getBarHeightInch().setMax(11.99);
        symbolBean.getBarHeightInch().setCurValue(0.939f);
        symbolBean.getBarHeightInch().setIncrease(0.001f);
        
        symbolBean.getFrameWidthInch().setMin(0.0);
        symbolBean.getFrameWidthInch().setMax(0.5);
        symbolBean.getFrameWidthInch().setCurValue(0.00);
        symbolBean.getFrameWidthInch().setIncrease(0.01f);

        // Minimum, maximum and current ratio are all 2.0 with a step of 0, so the ratio cannot
        // change.
        symbolBean.getRatioBean().setMin(2.0);
        symbolBean.getRatioBean().setMax(2.0);
        symbolBean.getRatioBean().setCurValue(2.0);
        symbolBean.getRatioBean().setIncrease(0.0);

        symbolBean.setPixelSizeInch(0.00041666667675599456);

        // The suggested values are computed before the reduction range is set, because the current
        // reduction is taken from getSBRInch, which these calls prepare.
        symbolBean.computeSuggestedUnitWidth();
        symbolBean.computeSuggestedBarReduction();
        symbolBean.computeSuggestedWNRatio();

        symbolBean.getReductionBean().setMin(-0.0016);
        symbolBean.getReductionBean().setMax(0.026);
        symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
        symbolBean.getReductionBean().setIncrease(0.0001);

        symbolBean.getVerMagBean().setMin(3.0);
        symbolBean.getVerMagBean().setMax(1277.0);
        symbolBean.getVerMagBean().setCurValue(100.0);

        // Smallest horizontal magnification is 96 / 4 = 24.
        symbolBean.getHorMagBean().setMin(96.0 / 4);

        return symbolBean;
    }

    /**
     * Different from default SymbolBean, EAN_13 has different convert formulas,
     * thus, add an override class here.
     *
     */
    private class EAN13SymbolBean extends SymbolBean {

		/**
		 * Unit-to-symbol conversion for EAN-13: the symbol width is the unit width times the
		 * encoder's getXNumber(ratio), and symbolToUnitWidthInch is the exact inverse. If
		 * getXNumber returned N, a unit width of 0.013 would give 0.013 × N.
		 */
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			double unitWidthInch = 0.0;
			unitWidthInch = symbolWidthInch / getEncoder().getXNumber(ratio);
			return unitWidthInch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0.0;
			symbolWidthInch = unitWidthInch * getEncoder().getXNumber(ratio);
			return symbolWidthInch;
		}

	}
    
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// Copies the context's beans into the painter, picks the strings to draw, paints, then
		// clears barcodeContext again so it is set only while drawing.
		getBcFontPatternBean().setFontPatternText(getEncoder().getStrFontPattern());
		this.barcodeContext = barcodeContext;
		painter.setColorBean(
                barcodeContext.getColorBean());
		painter.setSymbolBean(
                barcodeContext.getSymbolBean());
		painter.setFontBean(
                barcodeContext.getFontBean());
		painter.setInformationBean(
                barcodeContext.getInformationBean());
		painter.setAdditionBeans(
                barcodeContext.getAdditionalBeans());
		painter.setSpecialVersion(isSpecialVersion());
		painter.setSpecialString(getEncoder().getSpecialString());
		String mianCode = "";
		String addCode = "";
		// For EPS output with altered data a fixed sample main code is drawn, and every add-on
		// digit becomes '1', so add-on "12345" is drawn as "11111".
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			mianCode = "1234567890128";
			addCode = getJftfAddOnData().getText().trim().replaceAll("[\\d]", "1");
		} else {
			mianCode = getBcFontBean().getMainText();
			addCode = getJftfAddOnData().getText().trim();
		}
		painter.setEncoder(getEncoder());
		painter.setMainString(mianCode);
		painter.setAddOnString(addCode);
		painter.draw(g2d);
		this.barcodeContext = null;
	}
	
	protected String getMainData() {
		return mainText;
	}

	@Override
	protected BarcodePluginFeature createFontFeature() {
		BarcodePluginFeature f = super.createFontFeature();
		for (int i = 0; i < f.getPanelFeatures().length; i++) {
			if (f.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel fontPanel = (FontPanel) f.getPanelFeatures()[i];
				fontPanel.setFontBean(getBcFontBean());
				fontPanel.setIgnoreSpaceEnabled(false);
				fontPanel.setIgnoreHyphensEnabled(false);
				fontPanel.setIgnoreSpecialCharacterEnabled(false);
				fontPanel.setIgnoreParenthesesEnabled(false);
			}
		}
		return f;
	}
	
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Returns false when the header lacks the main-data key, so the caller can tell it was not
		// written by this plugin.
		if(!header.contrains(HEADER_NAME_EAN13_MAINSTRING)) {
			return false;
		}
		// The add-on is cleared before it is read, so a header without an add-on key leaves the
		// field empty instead of keeping the old value; the main field is filled last.
		getJftfAddOnData().setText("");
		if(header.contrains(HEADER_NAME_EAN13_ADDSTRING)) {
			getJftfAddOnData().setText(header.getHeaderString(HEADER_NAME_EAN13_ADDSTRING));
		}
		getJftfMainData().setText(header.getHeaderString(HEADER_NAME_EAN13_MAINSTRING));
		return true;
	}

	protected boolean checkFromText(String barcode) {
		return checkFromText(barcode, null);
	}
	
	/**
	 * Parses one text line into the main data (prefix removed) and the add-on. On success it
	 * returns true and, when barcodes is not null, stores them under "Main Code" and "Addon Code".
	 * Example with no prefix: "1234567890128,12" yields main "123456789012" and add-on "12".
	 */
	protected boolean checkFromText(String barcode, Hashtable<String,String> barcodes) {
		
		// The table is cleared first, so on a failed parse it stays empty rather than holding
		// values from an earlier call.
		if (barcodes != null) {
			barcodes.clear();
		}
		
		String tmpBarcode = barcode;
		if (tmpBarcode == null) {
			return false;
		}
		
		tmpBarcode = tmpBarcode.trim();
		
		int prefixLength = prefixValue.length();
		
		// a single leading '*' stands for the default prefix
		int fPos = tmpBarcode.indexOf("*");
		int lPos = tmpBarcode.lastIndexOf("*");
		// Only a single '*' at the very start is replaced by prefixValue; any other '*' stays in
		// the text and is later treated as a separator character.
		if (tmpBarcode.startsWith("*") && fPos == lPos) {
			tmpBarcode = tmpBarcode.replace("*", prefixValue);
		}
		
		if (StringUtils.isEmpty(tmpBarcode)) {
			return false;
		}
		
		// Only printable ASCII, 0x20 to 0x7E, is accepted.
		if(!tmpBarcode.matches("[\\x20-\\x7E]+")) {
			return false;
		}
		
		// Removing all digits and hyphens leaves the separator characters. No characters left
		// means no separator; two or more, even two identical ones, make the line invalid.
		String splitChar = tmpBarcode.replaceAll("[\\d\\x2D]+", "");
		
		String mainText = "";
		String encodeMainText = "";
		String addOnText = "";
		
		if (StringUtils.isEmpty(splitChar)) {
			mainText = tmpBarcode;
		} else if (splitChar.length() != 1) {
			return false;
		} else {
			
			// A leading separator fails. A trailing one is simply removed. Otherwise the text is
			// split around it, so "123456789012,12" gives main "123456789012" and add-on "12".
			if (tmpBarcode.startsWith(splitChar)) {
				return false;
			} else if (tmpBarcode.endsWith(splitChar)) {
				mainText = tmpBarcode.replace(splitChar, "");
			} else {
				String[] sliptStrings = tmpBarcode.split(Pattern.quote(splitChar));
				mainText = sliptStrings[0];
				addOnText = sliptStrings[1];
			}
		}
		
		// Hyphens are removed from the main part before measuring. Prefix plus main must hold at
		// least 12 digits.
		encodeMainText = prefixValue + mainText.replaceAll("[\\x2D]", "");
		if (encodeMainText.length() < EAN_13_LENGTH) {
			return false;
		}
		
		if(!StringUtils.isEmpty(addOnText)) {
			// A separated add-on must have exactly 2 or 5 digits.
			if (addOnText.length() != 2 && addOnText.length() != 5) {
				return false;
			}
		}
		
		int encodeMainTextLength = encodeMainText.length();
		int mainTextLength = mainText.length();
		int addOnTextLength = addOnText.length();
		
		int totalLength = encodeMainTextLength + addOnTextLength;
		
		// Allowed totals are 12 or 13 (main with or without check digit), 14 or 15 (plus 2 add-on
		// digits) and 17 or 18 (plus 5). A total of 16 fails.
		if (totalLength != EAN_13_LENGTH &&
				totalLength != EAN_13_LENGTH + 1 &&
					totalLength != EAN_13_LENGTH + 2 &&
						totalLength != EAN_13_LENGTH + 3 &&
							totalLength != EAN_13_LENGTH + 5 &&
								totalLength != EAN_13_LENGTH + 6) {
			return false;
		}
		
		// With no separator, the add-on is cut from the end. With 14 or 17 digits it is everything
		// after the first 12; with 15 or 18 the 13th digit is taken as the check digit and
		// skipped. For example, "123456789012812" gives add-on "12" and main "1234567890128".
		if (addOnTextLength == 0) {
			if (encodeMainTextLength == EAN_13_LENGTH + 2 || encodeMainTextLength == EAN_13_LENGTH + 5) {
				addOnText = encodeMainText.substring(EAN_13_LENGTH);
				mainText = mainText.substring(0,mainTextLength-addOnText.length());
			}
			if (encodeMainTextLength == EAN_13_LENGTH + 3 || encodeMainTextLength == EAN_13_LENGTH + 6) {
				addOnText = encodeMainText.substring(EAN_13_LENGTH+1);
				mainText = mainText.substring(0,mainTextLength-addOnText.length());
			}
		}
		
		// Measured again after any add-on was cut off; the main part must now hold 12 digits, or
		// 13 when it includes a check digit.
		encodeMainText = prefixValue + mainText.replaceAll("[\\x2D]", "");
		encodeMainTextLength = encodeMainText.length();
		mainTextLength = mainText.length();
		
		if (encodeMainTextLength != EAN_13_LENGTH &&
				encodeMainTextLength != EAN_13_LENGTH + 1) {
			return false;
		}
		
		// With 13 digits the last digit is the check digit and is dropped. Trailing non-digits,
		// such as a hyphen, are dropped together with it: "1234567890128-" becomes "123456789012".
		// The parse fails if this would empty the text.
		if (encodeMainTextLength == EAN_13_LENGTH + 1) {
			char v = mainText.charAt(mainText.length()-1);
			if (!String.valueOf(v).matches("[\\d]")) {
				while(true) {
					if (String.valueOf(v).matches("[\\d]")) {
						break;
					}
					
					if (mainText.length()>0) {
						v = mainText.charAt(mainText.length()-1);
						if (mainText.length()>1) {
							mainText = mainText.substring(0, mainText.length()-1);
						} else {
							return false;
						}
					} else {
						return false;
					}
				}
			} else {
				mainText = mainText.substring(0,mainText.length()-1);
			}
		}
		
		if (prefixLength>0 && !encodeMainText.startsWith(prefixValue)) {
			return false;
		}
		
		// Drops as many leading characters as prefixString has, so the result holds only the part
		// typed after the prefix.
		mainText = mainText.substring(prefixString.length());
		
		if(barcodes!=null) {
			barcodes.put("Main Code", mainText);
			barcodes.put("Addon Code", addOnText);
		}
		
		return true;
	}

    /**
     * Parses the line with checkFromText, fills the add-on and main fields, and fires the ready
     * event. It returns false and leaves the fields unchanged when parsing fails.
     */
    @Override
    public boolean generation(String barcode) {

		Hashtable<String,String> barcodes = new Hashtable<String,String>();

		if (checkFromText(barcode,barcodes)) {
			String mainText = barcodes.get("Main Code");
			String addOnText = barcodes.get("Addon Code");
			String fixText = barcodes.get(HEADER_NAME_ISSN_FIXSTRING);

			getJftfAddOnData().setText(addOnText);
			getJftfMainData().setText(mainText);

            // getCheckerSpecialType returns 0 in this class, so the fix field is only written
            // where an override returns 4.
            if (getCheckerSpecialType() == 4) {
                getJftfFixData().setText(fixText);
            }

			fireBarcodePluginReadyEvent();

			return true;
		} else {
			return false;
		}
    }

	/**
	 * Splits main+fix text so its last five characters form a one-value range (start equals stop,
	 * step 1). For example, "123456789012" gives before "1234567" and start/stop "89012"; with
	 * five or fewer characters, before is empty. The add-on goes into after.
	 */
	@Override
	public ExportBean getExportBean() {
		String mainText = this.getJftfMainData().getText();
		String fixText = this.getJftfFixData().getText();
		String addOnText = this.getJftfAddOnData().getText();
		
		mainText += fixText;
		
		int beforePos = 0;
		if(mainText.length()>5) {
			beforePos = mainText.length() - 5;
		}
		String beforeText = mainText.substring(0, beforePos);
		String middleText = mainText.substring(beforePos);
		String afterText = addOnText;
		
		EAN13ExportBean.setBefore(beforeText);
		EAN13ExportBean.setStart(middleText);
		EAN13ExportBean.setStep("1");
		EAN13ExportBean.setStop(middleText);
		EAN13ExportBean.setAfter(afterText);

		return EAN13ExportBean;
	}
	
	@Override
	public String getSerialNumber(String barcode) {
		if(barcode.length()==0) {
			return null;
		}

		Hashtable<String,String> barcodes = new Hashtable<String,String>();

		if (checkFromText(barcode,barcodes)) {
			String mainText = barcodes.get("Main Code");
			// The check code comes from the check-code field, not from the line, with every '/'
			// replaced by '-'.
			String checkCodeText = getJftfCheckCodeData().getText().replace("/", "-");
			String fixText = barcodes.get(HEADER_NAME_ISSN_FIXSTRING);
			String addOnText = barcodes.get("Addon Code");

			if (fixText != null) {
				return mainText + fixText + checkCodeText + addOnText;
			} else {
				return mainText + checkCodeText + addOnText;
			}
		}else{
			return "No data";
		}
	}
	
	@Override
	protected void setupCustomEPSHeader(Map<String, String> customHeader) {
		customHeader.put(HEADER_NAME_EAN13_MAINSTRING, getJftfMainData().getText());
		if((getJftfAddOnData().getText().trim().length()!=0)||(getJftfAddOnData().getText().trim().equals(""))) {
			customHeader.put(HEADER_NAME_EAN13_ADDSTRING, getJftfAddOnData().getText().trim());
		}
	}
	
	// weighted modulo 11 check code for 7 or 9 digits
	public String clacSpecialCheckcode(String s0) {
		// Weighted modulo-11 check character for 7 or 9 digits; any other length or any non-digit
		// gives null.
		char[] s = new char[s0.length()];
		for (int j = 0; j < s0.length(); j++) {
			s[j] = s0.charAt(j);
		}
		
		int y = s.length;
        int checknum = 0;
        if (y != 7 && y != 9) {
        	return null;
        }
        
        if (!s0.matches("\\d+")) {
        	return null;
        }
        
        int w = 0;
        int x = 0;

        // check characters
        w = y + 1;
        // Weights run from length+1 down to 2. For "0317847": 0×8 + 3×7 + 1×6 + 7×5 + 8×4 + 4×3 +
        // 7×2 = 120.
        for (x = 1; x <= y; x++) {
        	checknum = checknum + ((s[x - 1] - 48) * w);
        	w = w - 1;
        }
        // 120 % 11 = 10, so 11 - 10 = 1 and the result is "1". A remainder of 1 gives 10, returned
        // as "X"; a remainder of 0 gives 11, returned as "0".
        checknum = 11 - (checknum % 11);

        if (checknum == 10) {
        	return "X";
        } else if (checknum == 11) {
        	return "0";
        } else {
        	return String.valueOf(checknum);
        }
	}
	
	/**
	 * EAN check digit. Digits are read right to left: odd positions (the rightmost first) are
	 * weighted 3 and even positions 1. For "123456789012": odd digits 2+0+8+6+4+2 = 22 and even
	 * digits 1+9+7+5+3+1 = 26, so the sum is 22×3 + 26 = 92.
	 */
	protected String calcEAN13Checkcode(String s) {

		int i = s.length() - 1;
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
		int c = 0;
		while (i >= 0) {
			if (odd) {
				sumodd += new Integer(s.charAt(i)+"").intValue();
			} else {
				sum += new Integer(s.charAt(i)+"").intValue();
			}
			odd = !odd;
			i--;
		}

		sum = sumodd * 3 + sum;
		// 92 mod 10 = 2, and 10 - 2 = 8. A remainder of 0 stays 0 instead of becoming 10. Every
		// character must be a digit, or Integer parsing throws.
		c = (int) mod(sum, 10);
		if (c != 0) {
			c = 10 - c;
		}
		return c + "";
	}

	/**
	 * Floored modulo: i ends up as floor(a / b). For 92 and 10, f = 9.2, round gives 9, so the
	 * result is 92 - 90 = 2. When round goes above f, as for f = 9.5, i is lowered by one.
	 */
	protected static double mod(double a, double b) {
		double f = a / b;
		double i = Math.round(f);
		if (i > f)
			i--;
		return a - b * i;
	}
	
	
	/**
	 * Marks the barcode invalid and clears the check code first, so any early return leaves it
	 * invalid. It becomes ready only when the main field, without spaces and hyphens, holds
	 * exactly maxLength digits and the add-on is empty or passes its pattern.
	 */
	@Override
	protected void check() {
		fireBarcodePluginInvalidEvent();
		getJftfCheckCodeData().setText("");
		String inputCode = this.getJftfMainData().getText();
		if (inputCode == null)
			return;
		inputCode = inputCode.replaceAll("[\\x20\\x2D]+", "");
		if (StringUtils.isEmpty(inputCode))
			return;
		if (!inputCode.matches("\\d{"+maxLength+"}"))
			return;
		addOnText = this.getJftfAddOnData().getText();
		if (!StringUtils.isEmpty(addOnText)) {
			if (!addOnText.matches("(\\d{2})||(\\d{5})")) {
				return;
			}
		}
		fireBarcodePluginReadyEvent();
	}
	
	/**
	 * Produces main+fix, then "_" and the check code, then "_" and the add-on when it is not
	 * blank, for example "123456789012_8_12", and passes the result to the base
	 * getSaveCode(String).
	 */
	@Override
	public String getSaveCode() {
		String str = getJftfMainData().getText();
		String fixText = getJftfFixData().getText();
		if (str != null) {
			str += fixText;
			str += "_" + getJftfCheckCodeData().getText();
			if (!getJftfAddOnData().getText().trim().equals("")){
				str += "_" + getJftfAddOnData().getText();
			}
		}
		str = getSaveCode(str);
		return str;
	}

	@Override
	protected FontPatternBean createFontPatternBean() {
		FontPatternBean fontPatternBean = new FontPatternBean();
		// Only one font name is offered for the font pattern.
		String[] fontList = {"AccuEan13PT24"};
		fontPatternBean.setFontNames(fontList);
		return fontPatternBean;
	}

	@Override
	protected FontBean createFontBean() {
		FontBean bcFontBean = super.createFontBean();
		bcFontBean = new FontBean();
		// Scans the installed fonts for the platform-specific barcode font at 9 points. Every
		// entry that does not match sets a 9-point Dialog fallback; if the font list is empty, the
		// font stays null.
		String[] fontName = ApplicationContext.loadSystemFont();
		Font font = null;
		if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("OCRB Bar Code Pro")) {
					font = new Font("OCRB Bar Code Pro", Font.PLAIN, 9);
					break;
				}
				font = new Font(Font.DIALOG, Font.PLAIN, 9);
            }
		} else {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("BarCodeProOCRB")) {
					font = new Font("BarCodeProOCRB", Font.PLAIN, 9);
					break;
				}
				font = new Font(Font.DIALOG, Font.PLAIN, 9);
            }
		}
		bcFontBean.setFont(font);
		return bcFontBean;
	}
	/**
	 * Checks one imported line. Null, empty or unparseable text marks the error with type 4; a
	 * valid line returns the same object carrying its data and line number without the error flag.
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError error = new FromTextLineError();
		error.setData(barcode);
		error.setLine(count);
		if (barcode == null) {
			error.setError(true);
			error.setType(4);
			return error;
		}
		if (barcode.length() == 0) {
			error.setError(true);
			error.setType(4);
			return error;
		}
		if(!checkFromText(barcode)) {
			error.setError(true);
			error.setType(4);
			return error;
		}
		return error;
	}
	
	/**
	 * flagFocus records which field last gained focus: index 0 for the main field, 1 for the
	 * add-on. Focus on any other source leaves it unchanged.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		if(e.getSource().equals(getJftfMainData())) {
			flagFocus[0] = true;
			flagFocus[1] = false;
		} else if(e.getSource().equals(getJftfAddOnData())) {
			flagFocus[0] = false;
			flagFocus[1] = true;
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
	}
    
	/**
	 * Always reports that text is drawn outside the bars.
	 */
	@Override
	protected boolean isShowTextOut(Graphics2D g2d,BarcodeContext barcodeContext) {
		return true;
	}
	
	/**
	 * Computes canvas size and layout in inches. The horizontal extent starts at the bar width and
	 * grows to hold the special text, main text and up to two extra texts; the vertical extent
	 * does the same for heights. Quiet zones, frame, crop marks and the information block are then
	 * added. Fields it sets (frame, bar edges, text points, canvas offsets) are read during
	 * drawing, so it must run first.
	 */
	@Override
	public Dimension2D canvasSize() {
		BarcodeContext tmpBarcodeContext = this.getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
		showCornerInRound = symbolBean.isShowCornerInRound();
		initEncoder(fontBean, symbolBean);
		
		
		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
		double ratio = symbolBean.getRatioBean().getCurValue();
		// The symbol width is taken from the current unit width through the EAN-13 conversion and
		// written back into the bean, so the two stay consistent.
		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		
		resetQuietZone(unitWidth);
		
		double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
		double addTextX1 = 0.0, addTextX2 = 0.0, addTextY1 = 0.0, addTextY2 = 0.0;

		double canvasWidth = barWidth;
		double canvasHeight = barHeight;
		
		double xMaxNumber = barWidth;
		double yMaxNumber = barHeight;
		
		double yMinNumber = 0.0;
        double xMinNumber = 0.0;
		
        double difference = 0.0;
        
        double mainTextX = 0.0;
        double mainTextY = 0.0;
        double specialTextX = 0.0;
        double specialTextY = 0.0;
	
        FontBounds specialMetrics2D = new FontBounds();
        Graphics graphics;
        AdditionalTextBean barcodeAdditionbeantext1 = null, barcodeAdditionbeantext2 = null;
        AdditionalTextBean[] additionbeantext = tmpBarcodeContext.getAdditionalBeans();
		if(g2d==null){
			g2d = (Graphics2D)ApplicationContext.getMainWindow().getCanvasGraphics();
		}
		if(isSpecialVersion()){
			specialMetrics2D = CommonUtils.getFontBounds(g2d, fontBean.getFont(),getEncoder().getSpecialString());
			// The special string is centred over a 95-module span. If it is wider than that span,
			// specialTextX becomes negative and widens the extent to the left.
			specialTextX = (95 * unitWidth - specialMetrics2D.getWidth()) / 2;
	        xMinNumber = (xMinNumber < specialTextX)?xMinNumber:specialTextX;
	        if((xMaxNumber) < (specialTextX + specialMetrics2D.getWidth())){
	        	xMaxNumber = (specialTextX + specialMetrics2D.getWidth());
	        }
		}
		// additionalTextPoint is sized to the number of additional beans, 1 or 2; only the first
		// two are used.
		if (additionbeantext != null) {
			barcodeAdditionbeantext1 = additionbeantext[0];
            additionalTextPoint = new Point2D[1];
			if (additionbeantext.length > 1) {
				barcodeAdditionbeantext2 = additionbeantext[1];
                additionalTextPoint = new Point2D[2];
			}
		}
		// Text is treated as hidden when the flag is set or the font text is null or empty. Text
		// above the bars, hidden text, or non-digit main text all force text-out mode.
		boolean hide1DText = fontBean.isHide1DText();
		if(fontBean.getText()!=null){
			if(fontBean.getText().length()==0){
				hide1DText = true;
			}
		}else{
			hide1DText = true;
		}
		boolean textAbove = fontBean.isTextAbove();
		if (textAbove || hide1DText) {
			fontBean.setShowTextout(true);
		}
		if(fontBean.getMainText()!=null){
			if(!fontBean.getMainText().matches("[\\d]+")){
				fontBean.setShowTextout(true);
			}
		}
		// Otherwise text goes outside only when the sample "123456" is wider than 43 unit widths;
		// for example, with unit width 0.013 the limit is 0.559.
		if(!fontBean.isShowTextout()){
			String tempTextn = "123456";
			FontBounds fontBounds = null;
			fontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), tempTextn);
			double e = unitWidth * 43;
	        fontBean.setShowTextout(fontBounds.getWidth() > e);
		}

		boolean haveAdditionalText1 = barcodeAdditionbeantext1 != null,
			haveAdditionalText2 = barcodeAdditionbeantext2 != null;
		if (haveAdditionalText1)
			haveAdditionalText1 = (barcodeAdditionbeantext1.getText() != null);
        if (haveAdditionalText1)
        	haveAdditionalText1 = (barcodeAdditionbeantext1.getText().length() > 0);
		if (haveAdditionalText2)
			haveAdditionalText2 = (barcodeAdditionbeantext2.getText() != null);
        if (haveAdditionalText2)
        	haveAdditionalText2 = (barcodeAdditionbeantext2.getText().length() > 0);
		
		graphics = fontBean.getGraphics();
		if(graphics==null){
			graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
		}
		fontBean.setGraphics(graphics);
		
		FontBounds mainFontBounds = new FontBounds();
		FontBounds addFontBounds1 = new FontBounds();
		FontBounds addFontBounds2 = new FontBounds();
		Dimension2D infoSize = informationSize();
		if (!hide1DText) {
			if (fontBean.isShowTextout()){
				mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());
				// Align 1 centres the text under the bars, align 2 right-aligns it, and any other
				// value keeps it at the left edge; the left indent is then added.
				if(fontBean.getAlign() == 1){
					difference = barWidth / 2 - mainFontBounds.getWidth() / 2F;
				}
				if(fontBean.getAlign() == 2){
					difference = (barWidth - mainFontBounds.getWidth());
				}
			}
			
			mainTextX = (difference + fontBean.getLeftIndent());
	        xMinNumber = xMinNumber < mainTextX?xMinNumber:mainTextX;
	        if(xMaxNumber < mainTextX + mainFontBounds.getWidth()){
	        	xMaxNumber = mainTextX + mainFontBounds.getWidth();
	        }
		}
		
		// The frame starts one quiet zone plus one frame width left of the leftmost content. For
		// example, with content from 0 to 1.2, quiet zone 0.25 and no frame: frameLeft -0.25,
		// frameWidth 1.7, extent -0.25 to 1.45.
		frameLeft = -getLeftQuietZone() - frameUnitWidth;
		frameLeft += Math.min(0,xMinNumber);
		
		frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() +
				frameUnitWidth);
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;

		// Extra texts either use their stored x position or are aligned like the main text; they
		// can extend past the frame but are not framed.
		if (haveAdditionalText1) {
			addFontBounds1 = CommonUtils.getFontBounds(g2d, barcodeAdditionbeantext1.getFont(), barcodeAdditionbeantext1.getText());
			if(barcodeAdditionbeantext1.getUsePosition()){
				addTextX1 = barcodeAdditionbeantext1.getPoint().getX();
			}else{
				if(barcodeAdditionbeantext1.getAlign() == 1){
					addTextX1 = barWidth / 2 - addFontBounds1.getWidth() / 2F;
				}
				if(barcodeAdditionbeantext1.getAlign() == 2){
					addTextX1 = (barWidth - addFontBounds1.getWidth());
				}
			}
			xMinNumber = xMinNumber < addTextX1?xMinNumber:addTextX1;
	        if((xMaxNumber) < (addTextX1 + addFontBounds1.getWidth()))
	        	xMaxNumber = (addTextX1 + addFontBounds1.getWidth());
		}
		if (haveAdditionalText2) {
			addFontBounds2 = CommonUtils.getFontBounds(g2d,barcodeAdditionbeantext2.getFont(), barcodeAdditionbeantext2.getText());
			if(barcodeAdditionbeantext2.getUsePosition()){
				addTextX2 = barcodeAdditionbeantext2.getPoint().getX();
			}else{
				if(barcodeAdditionbeantext2.getAlign() == 1){
					addTextX2 = barWidth / 2 - addFontBounds2.getWidth() / 2F;
				}
				if(barcodeAdditionbeantext2.getAlign() == 2){
					addTextX2 = (barWidth - addFontBounds2.getWidth());
				}
			}
			xMinNumber = xMinNumber < addTextX2?xMinNumber:addTextX2;
	        if((xMaxNumber) < (addTextX2 + addFontBounds2.getWidth()))
	        	xMaxNumber = (addTextX2 + addFontBounds2.getWidth());
		}
			
		// calc Width part
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();

		double tempCanvasWidth = canvasWidth;

		// barRight keeps the width before it is widened to the information block, so crop marks
		// are added to the content width.
		barRight = canvasWidth;
		canvasWidth =  (canvasWidth < infoSize.getWidth()) ? infoSize.getWidth() : canvasWidth;


		// calc Height part
		specialTextY = -unitWidth - fontBean.getdistanceToBars() + -specialMetrics2D.getHeight();
		// Text above the bars sits one unit width plus the set distance above y = 0. Text below
		// sits the same distance under the bars. Text inside the bars is moved up by 8.5% of the
		// bar height.
		if (!hide1DText) {
			mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());
			if (textAbove) {
				mainTextY = -unitWidth - fontBean.getdistanceToBars()
				+ -mainFontBounds.getHeight();
			} else {
				mainTextY = barHeight + unitWidth + fontBean.getdistanceToBars();
			}
			if (!fontBean.isShowTextout()) {
				mainTextY -= barHeight * 0.085;
			}
		}

		if (haveAdditionalText1)
			addTextY1 = additionbeantext[0].getPoint().getY() - addFontBounds1.getHeight() - frameUnitWidth - unitWidth;
		if (haveAdditionalText2)
			addTextY2 = additionbeantext[1].getPoint().getY() - addFontBounds2.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
		
		if(specialTextY  < yMinNumber){
			yMinNumber = specialTextY ;
		}
		if(specialTextY +specialMetrics2D.getHeight()  > yMaxNumber){
			yMaxNumber = specialTextY +specialMetrics2D.getHeight() ;
		}
		
		if(mainTextY < yMinNumber){
			yMinNumber = mainTextY;
		}
		if(mainTextY + mainFontBounds.getHeight() > yMaxNumber){
			yMaxNumber = mainTextY + mainFontBounds.getHeight();
		}
		
		// The top of the frame is placed like the left: quiet zone plus frame width above the
		// highest of y = 0, the main text and the special text.
		frameTop = -getTopQuietZone() - frameUnitWidth;
		frameTop += Math.min( Math.min(0,mainTextY),specialTextY );
		
		frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);
		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight;
		
		if(addTextY1 < yMinNumber){
			yMinNumber = addTextY1;
		}
		if(addTextY1 + addFontBounds1.getHeight() > yMaxNumber){
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		}
		if(addTextY2 < yMinNumber){
			yMinNumber = addTextY2;
		}
		if(addTextY2 + addFontBounds2.getHeight() > yMaxNumber){
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();
		}

		canvasBottom = yMaxNumber - yMinNumber;
		barBottom = canvasBottom;
		// When there is an information block, one more top quiet zone separates it from the
		// barcode area.
		if(infoSize.getHeight()>0){
			canvasBottom += getTopQuietZone();
		}
		canvasHeight = canvasBottom + infoSize.getHeight();

		if (tmpBarcodeContext.getInformationBean().isShowCrop()) {

			// Crop marks need gap + length - width on each side, so the origin moves up and left
			// by that amount and widths and heights grow by twice it.
			double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP()
					+ tmpBarcodeContext.getInformationBean().getCROP_LEN()
					- tmpBarcodeContext.getInformationBean().getCROP_WIDTH();

			yMinNumber -= cropLen;
	        xMinNumber-= cropLen;
			canvasBottom += cropLen;
			barRight += cropLen;
			barBottom += cropLen;
	        if((tempCanvasWidth + cropLen*2) > infoSize.getWidth()) {
	        	canvasWidth = tempCanvasWidth + cropLen*2;
	        }
			canvasHeight += cropLen * 2;
		}
		
		// Text points are measured from the canvas origin (xMinNumber, yMinNumber) and corrected
		// by the font bounds' own x and y, so drawing at them puts the text's bounding box where
		// the layout placed it.
		double mpx = mainTextX - xMinNumber - mainFontBounds.getX();
		double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);
		
        double spx = specialTextX - xMinNumber;
        double spy = specialTextY - yMinNumber - specialMetrics2D.getY();
        specialTextPoint = new Point2D.Double(spx, spy);
		if (haveAdditionalText1) {
			double apx1 = addTextX1 - xMinNumber;
			double apy1 = addTextY1 - yMinNumber - addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		if (haveAdditionalText2) {
			double apx2 = addTextX2 - xMinNumber - addFontBounds2.getX();
			double apy2 = addTextY2 - yMinNumber - addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}
		// Negative minimums become the canvas's top and left offsets, showing how far content
		// extends above and left of the bars' origin.
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);

		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);

		setTextWidth(mainFontBounds.getWidth());
		
		return getCanvasSize(canvasWidth, canvasHeight);
	}
	
	protected JLabel getJlbMain() {
		// Created on first use; both initToolBar and activate call this, whichever comes first.
		if(jlbMain==null) {
			jlbMain = new JLabel(getResourceMessage("EAN13.plugin.toolbar.main.label"));
		}
		return jlbMain;
	}
	
	protected String getSpecialString() {
		return specialString;
	}
	
	protected void setSpecialString(String specialString) {
		this.specialString = specialString;
	}
	
	protected boolean isSpecialVersion() {
		return specialVersion;
	}
	
	protected void setSpecialVersion(boolean specialVersion) {
		this.specialVersion = specialVersion;
	}
	
	protected JLabel getJlbAdd() {
		if(jlbAdd==null) {
			jlbAdd = new JLabel(getResourceMessage("EAN13.plugin.toolbar.Add-ON.label"));
		}
		return jlbAdd;
	}
	
	private boolean specialVersion;

    /**
     * Overrides the abstract method <code>getEncoder()</code> in
     * <code>BarcodePluginSupport</code> according to the barcode type.
     * @return the encoder according to the barcode type.
     */
	public AbstractBarcodeEncoder getEncoder() {
		// Created on first use and then shared, so the checker, painter and symbol bean all work
		// with the same encoder.
		if (encoder == null) {
			encoder = new EAN13Encoder(this);
		}
		return encoder;
	}
	
	/**
	 * 0 here; the value is passed to the checker in activate and tested for 4 in generation.
	 */
	protected int getCheckerSpecialType() {
		return 0;
	}

	/**
	 * The second data field is the fix field and the third is the add-on field.
	 */
	@Override
	public JFormattedTextField getJftfSecondData() {
		return jftfFixData;
	}
	
	@Override
	public JFormattedTextField getJftfThirdData() {
		return jftfAddOnData;
	}

	@Override
	public String loadBarcodeFromTextHelpInfo() {
		StringBuilder helpInfo = new StringBuilder();
		helpInfo.append("1. (*)\u4e0d\u80fd\u4f5c\u4e3aMain data \u4e0e Addon data\u7684\u5206\u9694\u7b26\u3002");
		helpInfo.append("\n");
		helpInfo.append("2. (*)\u5728\u6709\u7f3a\u7701\u524d\u7f00\u7684\u6761\u7801\u79cd\u7c7b\u4e2d\u4f5c\u4e3a\u7f3a\u7701\u524d\u7f00\u7684\u66ff\u4ee3\u6807\u8bc6(\u65e0\u7f3a\u7701\u524d\u7f00\u65f6\u53ef\u4e0d\u6dfb\u52a0)\u3002\u6b64\u65f6");
		helpInfo.append("\n");
		helpInfo.append("\u8f93\u5165(*)\u4f5c\u4e3a\u7f3a\u7701\u524d\u7f00\uff0c\u800c\u65e0\u9700\u8f93\u5165\u7f3a\u7701\u524d\u7f00\u3002(*)\u6709\u4e14\u53ea\u6709\u4e00\u4e2a\uff0c\u800c\u4e14\u5fc5\u987b\u4e3a\u9996\u5b57\u7b26\u3002");
		helpInfo.append("\n");
		helpInfo.append("\u5f53\u542b\u6709\u7f3a\u7701\u524d\u7f00\u65f6\uff0c\u5219\u8f93\u5165\u7684\u524d\u7f00\u5fc5\u987b\u4e0e\u5f53\u524d\u6761\u7801\u7c7b\u522b\u7684\u7f3a\u7701\u524d\u7f00\u4e00\u81f4\u3002");
		helpInfo.append("\n");
		helpInfo.append("3. \u9664(*)\u4ee5\u53ca\u6570\u5b57\u4e4b\u5916\u7684\u6240\u6709\u5b57\u7b26(Ascii\u7801\u5728x20-x7E\u4e4b\u95f4)\u5747\u53ef\u4f5c\u4e3aMain data \u4e0e Addon data\u7684\u5206\u9694\u7b26\uff0c");
		helpInfo.append("\n");
		helpInfo.append("\u53ef\u4e0d\u4f7f\u7528\u5206\u9694\u7b26\uff0c\u4f46\u4f7f\u7528\u5206\u9694\u7b26\u65f6\uff0c\u5fc5\u987b\u6709\u4e14\u53ea\u6709\u4e00\u4e2a\u3002");
		helpInfo.append("\n");
		helpInfo.append("4. \u6821\u9a8c\u4f4d\u53ef\u7701\u7565\u3002\u800c\u4e14\u542b\u6709\u6821\u9a8c\u4f4d\u65f6\uff0c\u6211\u4eec\u5728\u5904\u7406\u8fc7\u7a0b\u4e2d\u4e5f\u4f1a\u5ffd\u7565\u3002");
		helpInfo.append("\n");
		helpInfo.append("\u4e3e\u4f8b\u5982\u4e0b(\u4e0d\u5305\u542b([)\u4ee5\u53ca(]))\uff1a");
		helpInfo.append("\n");
		helpInfo.append("[1234567890128], [12345678901234], [123456789012|12345], [1234567890128,12]");
		helpInfo.append("\n");
		helpInfo.append("[*34567890129], [44345678901234](\u7f3a\u7701\u524d\u7f00\u4e3a44)");
		helpInfo.append("\n");
		helpInfo.append("[*123456789012], [012345678901234](\u7f3a\u7701\u524d\u7f00\u4e3a0)");
		helpInfo = new StringBuilder();
		// The returned help text depends on whether a prefix is set: with one, '*' is also allowed
		// and the required lengths come from prefixValue.
		if (StringUtils.isEmpty(prefixString)) {
			helpInfo.append("EAN-13 data[+Addon data] must be numeric.");
		} else {
			helpInfo.append("EAN-13 data[+Addon data] must be numeric or *.");
		}
		helpInfo.append("\n");
		if (!StringUtils.isEmpty(prefixString)) {
			helpInfo.append("* is used as the default prefix '" + prefixString
					+ "', and it will be replaced by '" + prefixString + "' at the first step.");
			helpInfo.append("\n");
			helpInfo.append("It must be placed as the firs character if it is necessary.");
			helpInfo.append("\n");
		}
		if (StringUtils.isEmpty(prefixString)) {
			helpInfo.append("EAN-13 data: 13 digits or 12 digits(without check code)");
		} else {
			// For example, with a two-digit prefixValue the help states 10 digits, or 11 with the
			// check code.
			int length = EAN_13_LENGTH - prefixValue.length();
			int lengthWithCheck = length + 1;
			helpInfo.append("EAN-13 data: 13 digits, 12 digits(without check code), * + "
					+ lengthWithCheck + " digits or * + " + length + " digits(without check code).");
			helpInfo.append("\n");
			helpInfo.append("It must be start with '" + prefixString + "' or *.");
		}
		helpInfo.append("\n");
		helpInfo.append("Addon data: 0, 2 or 5 digits.");
		helpInfo.append("\n");
		helpInfo.append("Your should use any ascii code [A-Za-z] or [+|:,/\\@^&#_] to separates EAN-13 and Addon data.");
		helpInfo.append("\n");
		helpInfo.append("But this is not necessary.");
		return helpInfo.toString();
	}

	@Override
	public boolean isSupportFontPattern() {
		return true;
	}
	
	/**
	 * prefixString is shown as given and its length is cut from parsed main data; prefixValue is
	 * the same text without hyphens and is the form used to build and measure codes.
	 */
	protected String prefixString;
	protected String prefixValue;
	
	/**
	 * Counts EAN-13 data digits without the check digit: 12, not 13.
	 */
	protected final int EAN_13_LENGTH = 12;
	/**
	 * Number of digits the user types in the main field, 12 minus the prefixValue length; activate
	 * sets it.
	 */
	protected int maxLength = EAN_13_LENGTH;
	
	protected String mainText;
	protected String addOnText;
	
	private String specialString;
}
