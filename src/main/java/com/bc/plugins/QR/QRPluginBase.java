/*
 * Implements the QR Code plugin: the user edits the data in a toolbar field that accepts backslash
 * escapes, and the symbol is redrawn from it. Each document change on that field runs check().
 * check() decodes the escapes through processStr, strips hyphens, spaces or parentheses as the
 * font settings ask, and pushes the options and data into the encoder. It then fires the plugin's
 * ready or invalid event. drawBarcode decodes the field again and hands both the encoded string
 * and a display string to the painter. processStr writes the display string into the shared QRText
 * field, so QRText must be read only after processStr has run. Options live in a lazily built
 * BarcodeOptionBean that is written to and read back from EPS headers.
 */
package com.bc.plugins.QR;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodeOptionBean;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.SpecialInputBean;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.quietzone.MultipleBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.QR.Dialog.QRSpecialDialog;
import com.bc.plugins.QR.Dialog.SpecialInputDialog;
import com.bc.plugins.QR.qrcode.CommonValue;
import com.bc.plugins.QR.qrcode.QRCode;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class QRPluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener {
	
	/**
	 * Loaded on the first getResourceMessage call for the default locale and reused afterwards, so
	 * a later locale change is not picked up.
	 */
	private static ResourceBundle resourceBundle = null;
	
	/**
	 * get property resource loader message by the key
	 * @param key
	 */
	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("QR", Locale.getDefault());
		}
		// ResourceBundle.getString throws MissingResourceException when the key is absent.
		return resourceBundle.getString(key);
	}
	
	/**
	 * get property resource loader message by the key, formatted with the arguments
	 * @param key
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		// The bundle text is a MessageFormat pattern whose {0}, {1} placeholders are filled from
		// arg in order.
		return MessageFormat.format(getResourceMessage(key), arg);
	}
	
	/**
	 * Parallel to BUTTON_ACTION_COMMAND_TABLE: both hold 33 entries, and index j maps a
	 * three-digit escape code to the label shown in the display text. For example, escape 013 is
	 * at index 13 and shows as <CR>.
	 */
	private final static String[] NON_VISIBLE_CHAR_TABLE = new String[] { "<NL>", "<SH>", "<SX>", "<EX>", "<ET>", "<EQ>", "<AK>", "<BL>", "<BS>", "<HT>",
			"<LF>", "<VT>", "<FF>", "<CR>", "<SO>", "<SI>", "<DE>", "<D1>", "<D2>", "<D3>", "<D4>", "<NK>", "<SN>", "<EB>", "<CN>", "<EM>"
			, "<SB>", "<EC>", "<FS>", "<GS>", "<RS>", "<US>", "<DL>" };
	/**
	 * Entries are zero-padded three-digit strings because processStr compares them with equals
	 * against the exact digits typed after the backslash.
	 */
	private final static String[] BUTTON_ACTION_COMMAND_TABLE = new String[] { "000", "001", "002", "003", "004", "005", "006", "007", "008",
			"009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "019", "020", "021", "022", "023", "024", "025", "026",
			"027", "028", "029", "030", "031", "127" };
	
	protected JLabel jlbQRcode;
	protected JFormattedTextField jtxtQRcode;
	protected JTextField jtxtCheck;
	protected QRPainter painter;
	private static final String HEADER_NAME_QR_CODE = "QR Code";
	private static final String hEADER_NAME_QR_CODE_Encode = "QR Encode";
	private static final String HEADER_NAME_QR_CODE_Err_Level = "QR Err Level";
	private static final String HEADER_NAME_QR_CODE_Version = "QR Version";
	private static final String HEADER_NAME_QR_CODE_Struct = "QR Struct";
	private static final String HEADER_NAME_QR_CODE_Index = "QR Append Index";
	private static final String HEADER_NAME_QR_CODE_Total = "QR Append Total";
	protected JButton jbtShow;
	private BarcodeOptionBean barcodeOptionBean;
	protected QRSpecialDialog dialog;
	protected JButton jbtASCTable;
	protected JButton jbtSpecialInput;
	protected FullASCTableDialog fullASCTableDialog;
	private SpecialInputDialog inputDialog; // Dialog of Special Input.
	private SpecialInputBean specialInputBean; // Model of Special Input.
	private ExportBean exportBean;
	
	/**
	 * Display form of the last text passed to processStr; it is overwritten on every call and read
	 * by drawBarcode.
	 */
	private String QRText = "";
	/**
	 * Decoded and stripped data most recently handed to the encoder by check().
	 */
	private String QREncode = "";
	
	/**
	 * Stays null until createSymbolBean runs.
	 */
	private QRSymbolBean QR_SymbolBean;

	/**
	 * The encoder must be assigned before painter.setEncoder reads it through getEncoder. Calling
	 * getBarcodeOptionBean here creates the option bean, which fromEPSHeader later relies on
	 * through the field.
	 */
	public QRPluginBase() {
		this.painter = new QRPainter(this);
		this.encoder = new QREncoder(this);
		this.encoder.setBarcodeOptionBean(this.getBarcodeOptionBean());
		
		this.painter.setEncoder(this.getEncoder());
		this.dialog = new QRSpecialDialog(ApplicationContext.getMainWindow());
		
		this.exportBean = new ExportBean();
		
		this.fullASCTableDialog = new FullASCTableDialog();
		
		this.inputDialog = new SpecialInputDialog(ApplicationContext.getMainWindow());
		this.specialInputBean = new SpecialInputBean();
		// These are the QR Code version 40, level L capacities for numeric, alphanumeric, byte and
		// kanji data.
		int[] maxLength = {7089, 4296, 2953, 1817};
		this.specialInputBean.setMaxLength(maxLength);
		
		// default quiet zone: 4 modules of the default unit width
		setLeftQuietZone(4 * 0.04f);
		// With the 0.04 inch default, both quiet zones start at 0.16 inch until resetQuietZone
		// recomputes them.
		setTopQuietZone(4 * 0.04f);
	}

	@Override
	protected void initToolBar() {
		jlbQRcode = new JLabel(getResourceMessage("com.bc.plugins.QR.QRPluginBase.jblQRcode_data")); //$NON-NLS-1$
		getPluginToolbar().add(jlbQRcode);
		
		jtxtQRcode = new JFormattedTextField();
		jtxtQRcode.setMaximumSize(new Dimension(250,22));
		jtxtQRcode.setMinimumSize(new Dimension(250,22));
		// Every text change, including setText calls from dialogs, fromEPSHeader and generation,
		// re-runs check() immediately.
		jtxtQRcode.getDocument().addDocumentListener(this);
		jtxtQRcode.addFocusListener(this);
		jtxtQRcode.setEditable(false);
		getPluginToolbar().add(jtxtQRcode);
		getPluginToolbar().addSeparator();
		
		jtxtCheck = new JTextField();
		jtxtCheck.setMaximumSize(new Dimension(40,22));
		jtxtCheck.setMinimumSize(new Dimension(40,22));
		jtxtCheck.setVisible(false);
		getPluginToolbar().add(jtxtCheck);
		
		jbtSpecialInput = new JButton(getResourceMessage("com.bc.plugins.QR.QRPluginBase.jbtSpecialInput"));
		// The change flag is cleared before the dialog is shown and read after setVisible returns.
		// The field is replaced with the bean's sample text only when the flag has been set by
		// then.
		jbtSpecialInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CommonUtils.toCenterOwner(inputDialog);
				specialInputBean.setChangeFlag(false);
				inputDialog.setSpecialInputBean(specialInputBean);
				// The input is treated as binary exactly when option qr.encode is 4.
				specialInputBean.setIsBinary(getBarcodeOptionBean().getIntValue("qr.encode") == 4);
				inputDialog.setVisible(true);
				if (specialInputBean.getChangeFlag()) {
					jtxtQRcode.setText(specialInputBean.getSampleText());
				}
			}
		});
		
		jbtASCTable = new JButton(getResourceMessage("com.bc.plugins.QR.QRPluginBase.jbtASCTable"));
		jbtASCTable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int i = jtxtQRcode.getCaretPosition();				
				fullASCTableDialog.setJTextFieldCursorPosition(i);
				fullASCTableDialog.setJTextField(jtxtQRcode);
				CommonUtils.toCenterScreen(fullASCTableDialog);
				fullASCTableDialog.setVisible(true);
			}
		});
		getPluginToolbar().add(jbtASCTable);
		
		getPluginToolbar().add(jbtSpecialInput);
		
		getPluginToolbar().addSeparator();
		
		// The ASCII table button is placed on the toolbar but starts hidden.
		jbtASCTable.setVisible(false);
		
		jbtShow = CommonUtils.createToolBarButton(new AbstractAction(){

			private static final long serialVersionUID = -874889929756544366L;

			public void actionPerformed(ActionEvent e) {
				dialog.setBarcodeOptionBean(getBarcodeOptionBean());
				CommonUtils.toCenterOwner(dialog);
				dialog.setVisible(true);
				// The options dialog changes no text, so the document listener does not fire;
				// calling check() here makes changed options take effect.
				check();
			}}, ImageIcons.TOOLBAR_OPTIONS);
		jbtShow.setToolTipText(getResourceMessage("com.bc.plugins.QR.QRPluginBase.jbtShow"));
		getPluginToolbar().add(jbtShow);

		getPluginToolbar().addSeparator();
		getPluginToolbar().add(jbtHelp);
		// jbtHelp is inherited, and its listener is attached here.
		jbtHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
						setHelpInfro();
				}
		});
	}
	
	/**
	 * A new help dialog is built on every call, with the main data field passed in.
	 */
	protected void setHelpInfro(){
		String helpMessage = null;
		helpMessage =  getResourceMessage("com.bc.plugins.QR.QRPluginBase.helpMessage");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtQRcode);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
	
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// Clearing a non-empty field fires removeUpdate, so check() runs on empty text and marks
		// the plugin invalid.
		jtxtQRcode.setText("");
		jtxtQRcode.setEditable(false);
		// Caret placement and focus request are queued on the event dispatch thread so they run
		// after activation has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jtxtQRcode.setCaretPosition(jtxtQRcode.getText().length());
				jtxtQRcode.requestFocusInWindow();
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.QR.QRPluginBase.statusMessage")); //$NON-NLS-1$
	}
	
	@Override
	protected void check() {
		// Escapes are decoded before stripping, so an escaped hyphen is removed too. For example,
		// "A\065-B" decodes to "AA-B" and becomes "AAB" with hyphens ignored.
		QREncode = processStr(jtxtQRcode.getText());
		if(getBcFontBean().isIgnoreHyphens()) {
			QREncode = QREncode.replace("-", "");
		}
		if(getBcFontBean().isIgnoreSpaces()) {
			QREncode = QREncode.replace(" ", "");
		}
		if(getBcFontBean().getIgnoreParentheses()) {
			// \x28 and \x29 are regex hex escapes for '(' and ')'.
			QREncode = QREncode.replaceAll("\\x28", "");
			QREncode = QREncode.replaceAll("\\x29", "");
		}
		// When nothing is left to encode, the encoder is not called and the previous module count
		// stays.
		if (StringUtils.isEmpty(QREncode)) {
			fireBarcodePluginInvalidEvent();
			return;
		}
		// The structured-append parity is recomputed from product information on every check,
		// replacing the -1 default.
		this.getBarcodeOptionBean().addProperties("qr.append.parity", QRCode.calStructureappendParity(ApplicationContext.getProductInformation()));

		getEncoder().setBarcodeOptionBean(getBarcodeOptionBean());
		getEncoder().setMainString2D(QREncode);
		// When encoding fails, the invalid event fires before the message box, and for2D_Rows
		// keeps its old value.
		if (!getEncoder().doEncode()) {
			fireBarcodePluginInvalidEvent();
			JOptionPane.showMessageDialog(null, "The Vision is error.");
			return;
		}
		
		for2D_Rows = getEncoder().getMoudleCount();
		// The font bean receives the raw field text, escapes included, not the decoded data.
		getBcFontBean().setText(getJftfMainData().getText());
		getBcFontBean().setMainText(getJftfMainData().getText());
		fireBarcodePluginReadyEvent();
	}
	
	/**
	 * Escape rules: a doubled backslash yields one backslash. A backslash followed by three digits
	 * whose value is 0–255 yields that character. For example, "\065" gives 'A'. Any other
	 * backslash is copied literally, and the following characters are then processed normally, so
	 * "\300" stays "\300". The returned string is the data to encode, and QRText receives the
	 * display form.
	 */
	protected String processStr(String str) {
		String tempStr =""; // decoded data to encode
		char temp;
		String litStr = "";
		String text = "";
		
		for (int i = 0; i < str.length(); i++) {
			if (str.substring(i, i + 1).equals("\\")) { // If find '\'.
				// The bounds test comes first so that a trailing lone backslash falls through to
				// the literal branch.
				if ((i + 1) < str.length() && str.substring(i + 1, i + 2).equals("\\")) {
					tempStr += "\\";
					text += "\\";
					i++;
				}
				else if ((i + 3) < str.length()) {
					// find out digital.
					if (((str.charAt(i + 1) >= '0') && (str.charAt(i + 1) <= '9'))
							&& ((str.charAt(i + 2) >= '0') && (str.charAt(i + 2) <= '9'))
							&& ((str.charAt(i + 3) >= '0') && (str.charAt(i + 3) <= '9'))) { 
						litStr = str.substring(i + 1, i + 4);
						// Three digits parse to 0–999, so only the upper bound can actually reject
						// a value, for example 256 or more.
						if (Integer.parseInt(litStr) >= 0 && Integer.parseInt(litStr) < 256) {
							// decimal
							temp = (char) Integer.parseInt(litStr);
							tempStr += temp;
							// Find out non-visible character,if it exists replace it with a '<>' structure.
							if ((Integer.parseInt(litStr) >= 0 && Integer.parseInt(litStr) < 33) || Integer.parseInt(litStr) == 127) { 	
								for (int j = 0; j < BUTTON_ACTION_COMMAND_TABLE.length; j++) {
									if (litStr.equals(BUTTON_ACTION_COMMAND_TABLE[j])) {
										// With special characters hidden, control codes still go
										// into the encoded data but add nothing to the display
										// text.
										if(!getBcFontBean().getHideSpeChars())
										text += NON_VISIBLE_CHAR_TABLE[j];
									}	
								}
							}
							else {
								// With special characters hidden, codes 128–255 are likewise left
								// out of the display text only.
								if(getBcFontBean().getHideSpeChars() && Integer.parseInt(litStr) >= 0x80 && Integer.parseInt(litStr) < 256){
									text += "";
								}else
								text += (char) Integer.parseInt(litStr);
							}
							// skip digital.
							i += 3;
						}
						else {
							tempStr += str.substring(i, i + 1);
							text += str.substring(i, i + 1);
						}
					}
					else {
						tempStr += str.substring(i, i + 1);
						text += str.substring(i, i + 1);
					}
				}
				else {
					tempStr += str.substring(i, i + 1);
					text += str.substring(i, i + 1);
				}
			}
			else {
				tempStr += str.substring(i, i + 1);
				text += str.substring(i, i + 1);
			}
		}
		// This side effect is what drawBarcode relies on when it passes QRText to the painter.
		QRText = text;
		return tempStr;
	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			// Only the first FontPanel found is configured: the 2D text toggle is disabled, the 1D
			// toggle enabled, and set2DText is applied when 1D text is hidden.
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				panel.setHide2DTextEnabled(false);
				panel.setHidd1DTextEnabled(true);
				if (getBcFontBean().isHide1DText()) {
					panel.set2DText();
				}
				break;
			}
		}

		return feature;
	}

	@Override
	protected FontBean createFontBean() {
		super.createFontBean();

		// Style 0 is Font.PLAIN; the returned bean hides both 1D and 2D text by default.
		FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", 0, 9));
		fontBean.setHide1DText(true);
		fontBean.setHide2DText(true);

		return fontBean;
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is held only while drawing and cleared afterwards. The painter takes its
		// color, symbol, font, information and additional beans from it.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// The field is decoded afresh here rather than reusing QREncode, and this call also
		// refreshes QRText.
		String encode = processStr(jtxtQRcode. getText());
		// When both flags are set, digits become '1', uppercase letters 'A' and lowercase letters
		// 'a' in the encoded and displayed strings alike. For example, "Ab3-x" becomes "Aa1-a".
		if(ApplicationContext.drawEPS && ApplicationContext.dataAlteredType){
			encode = encode.replaceAll("[\\d]","1" );
			encode = encode.replaceAll("[A-Z]","A" );
			encode = encode.replaceAll("[a-z]","a" );
			
			QRText = QRText.replaceAll("[\\d]","1" );
			QRText = QRText.replaceAll("[A-Z]","A" );
			QRText = QRText.replaceAll("[a-z]","a" );			
		}
		painter.setEncode(encode);
		painter.setDisplay(QRText);
		painter.draw(g2d);
		this.barcodeContext = null;		
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// Each symbol width is the matching unit width times the encoder's X number, computed
		// through QRSymbolBean. For example, a 0.04 unit width with an X number of 21 gives 0.84
		// inch.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(),getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(),getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(),getBcSymbolBean().getRatioBean().getMax());
		
		
		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001d);
		
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(getBcSymbolBean());
				// The ratio control is disabled on the first SymbolPanel found.
				panel.setRatioEnable(false);
				break;
			}
		}

		return feature;
	}
	public QRSymbolBean getQRSymbolBean(){
		return QR_SymbolBean;
	}

	@Override
	protected SymbolBean createSymbolBean() {		
		QR_SymbolBean = new QRSymbolBean();
		if(QR_SymbolBean == null)
			return null;
		// Unit width and bar height share the range 0.01–0.16 inch, with a 0.04 default and a
		// 0.001 step.
		QR_SymbolBean.setLink(true);
		QR_SymbolBean.getUnitWidthBean().setMin(0.01f);
		QR_SymbolBean.getUnitWidthBean().setMax(0.16f);
		QR_SymbolBean.getUnitWidthBean().setCurValue(0.04f);
		QR_SymbolBean.getUnitWidthBean().setIncrease(0.001f);
		
		
		QR_SymbolBean.getBarHeightInch().setMin(0.01f);
		QR_SymbolBean.getBarHeightInch().setMax(0.16f);
		QR_SymbolBean.getBarHeightInch().setCurValue(0.04f);
		QR_SymbolBean.getBarHeightInch().setIncrease(0.001);
		
		QR_SymbolBean.getFrameWidthInch().setMin(0d);
		QR_SymbolBean.getFrameWidthInch().setMax(0.5d);
		QR_SymbolBean.getFrameWidthInch().setCurValue(0d);
		QR_SymbolBean.getFrameWidthInch().setIncrease(0.01f);
		// The pixel size is set before the suggestion methods run, and the reduction's current
		// value is read from getSBRInch only after computeSuggestedBarReduction.
		QR_SymbolBean.setPixelSizeInch(1f / 2400f);

		// suggestion value for pixel and Reduction. group;
		QR_SymbolBean.computeSuggestedUnitWidth(); // define pixel should own unit width.
		QR_SymbolBean.computeSuggestedBarReduction();
		QR_SymbolBean.computeSuggestedWNRatio();
		QR_SymbolBean.getReductionBean().setMin(-0.01d);
		QR_SymbolBean.getReductionBean().setMax(0.08d);
		QR_SymbolBean.getReductionBean().setCurValue(QR_SymbolBean.getSBRInch());
		QR_SymbolBean.getReductionBean().setIncrease(0.001);

		return QR_SymbolBean;
	}
	
	/* QR quiet zone module multiples */
	@Override
	protected QuietzoneBean createQuietzoneBean() {
		QuietzoneBean bean = super.createQuietzoneBean();
		// resetQuietZone reads only the horizontal multiple and applies it to both the left and
		// top zones.
		bean.setQuietzoneHor(new MultipleBean(4, 0, 10));
		bean.setQuietzoneVer(new MultipleBean(4, 0, 10));
		return bean;
	}
	/**
	 * It is an inner class so that the width conversions reach the plugin's encoder.
	 * symbolToUnitWidthInch divides by the X number and unitToSymbolWidthInch multiplies by it, so
	 * the two are inverses whenever the X number is positive.
	 */
	public class QRSymbolBean extends SymbolBean {

		@Override
		// convert symbol width and WN to unit width
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) { // ratio=W/N.
			double unitWidthInch = 0;
			if (getEncoder().getXNumber(ratio) > 0d) {
				unitWidthInch = symbolWidthInch / getEncoder().getXNumber(ratio);
			} else {
				// Fallback used when getXNumber returns zero or less.
				unitWidthInch = 0.01d;
			}
			return unitWidthInch;
		}

		@Override // convert unit width and WN ratio to symbol width
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0;
			if (getEncoder().getXNumber(ratio) > 0d) {
				symbolWidthInch = unitWidthInch * getEncoder().getXNumber(ratio);
			} else {
				
				// Fallback used when getXNumber returns zero or less.
				symbolWidthInch = 0.1d;
			}
			return symbolWidthInch;
		}
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		try {
			if (header.contrains(hEADER_NAME_QR_CODE_Encode)) {
				String value = header.getHeaderString(hEADER_NAME_QR_CODE_Encode);
				// "Byte" and "Binary (8 bits)" both map to the binary setting; any other value
				// becomes "Auto" before conversion with category 0.
				if ("Byte".equalsIgnoreCase(value)
						|| "Binary (8 bits)".equalsIgnoreCase(value)) {
					value = "Binary (8 bits)";
				}
				else {
					value = "Auto";
				}
				getBarcodeOptionBean().addProperties("qr.encode", CommonValue.getIntValue(value, 0));
			}
			if (header.contrains(HEADER_NAME_QR_CODE_Err_Level)) {
				String values = "|L|M|Q|H|";
				String value = header.getHeaderString(HEADER_NAME_QR_CODE_Err_Level).toUpperCase();
				// L, M, Q and H become their index in "LMQH", so "q" is stored as "2". A numeric
				// value is kept as is, and anything else becomes "0".
				if (!values.contains("|" + value + "|")) {
					try {
						value = Integer.parseInt(value) + "";
					}
					catch (Exception e) {
						value = "0";
					}
				}
				else {
					values = "LMQH";
					value = values.indexOf(value) + "";
				}
				getBarcodeOptionBean().addProperties("qr.err", String.valueOf(value));
			}
			if (header.contrains(HEADER_NAME_QR_CODE_Version)) {
				int value = header.getHeaderInt(HEADER_NAME_QR_CODE_Version);
				// Versions outside 0–40 are reset to 0.
				if (value < 0 || value > 40) {
					value = 0;
				}
				getBarcodeOptionBean().addProperties("qr.version", value);
			}
			if (header.contrains(HEADER_NAME_QR_CODE_Struct)) {
				boolean value = header.getHeaderBoolean(HEADER_NAME_QR_CODE_Struct);
				getBarcodeOptionBean().addProperties("qr.struct.mode", value);
			}
			if (header.contrains(HEADER_NAME_QR_CODE_Index)) {
				String value = header.getHeaderString(HEADER_NAME_QR_CODE_Index);
				getBarcodeOptionBean().addProperties("qr.append.index", CommonValue.getIntValue(value, 4));
			}
			if (header.contrains(HEADER_NAME_QR_CODE_Total)) {
				String value = header.getHeaderString(HEADER_NAME_QR_CODE_Total);
				getBarcodeOptionBean().addProperties("qr.append.total", CommonValue.getIntValue(value, 3));
			}
			// The field is already set because the constructor called getBarcodeOptionBean.
			dialog.setBarcodeOptionBean(barcodeOptionBean);
			specialInputBean.fromEPSHeader(header);
		}
		catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;
		}
		// The options are kept even when the data entry is absent.
		if (!header.contrains(HEADER_NAME_QR_CODE)) {
			return false;
		}
 		// setText triggers check() through the document listener, so the restored data is encoded
 		// at once.
 		jtxtQRcode.setText(header.getHeaderString(HEADER_NAME_QR_CODE));
		
		return true;
	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {

		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		// Only null or empty lines are flagged, with type 2; no other validation is done.
		if (barcode == null || barcode.length() == 0) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(2);
		}
		return fromTextLineError;
	}

	@Override
	public boolean generation(String barcode) {
		// setText already runs check(); the ready event is then fired again, and true is returned
		// in every case.
		jtxtQRcode.setText(barcode);
		this.fireBarcodePluginReadyEvent();
		return true;
	}

	@Override
	public ExportBean getExportBean() {
		String str = jtxtQRcode.getText();
		int lastDigitPosition = 0;
		String before  = "";
		String start = "";				
		String after = "";
		if(getBcFontBean().getIgnoreParentheses()) {
			str = str.replaceAll("\\x28", "");
			str = str.replaceAll("\\x29", "");
		}
		// Returns null when the text has no digit at all, including when it is empty.
		if(str.matches("[^\\d]*")) {
			return null;
		}
		if(!str.matches("[\\d]+")) {
			// split around the first run of digits, keeping at most its last 5 digits as the counter
			for(int i = 0; i < str.length(); i++) {
				if(Character.isDigit(str.charAt(i))) {
					start += str.charAt(i);
					if(i == str.length()-1 && Character.isDigit(str.charAt(i))) {
						lastDigitPosition = i;
					}
					if(i+1<str.length() && !Character.isDigit(str.charAt(i+1))) {
						lastDigitPosition = i;
						break;
					}
				}
			}
			// Example: "AB1234567CD" has its first digit run end at index 8, giving before "AB"
			// and after "CD". Because the run has seven digits, before becomes "AB12" and start
			// "34567", so before, start and after still join back into the text.
			before = str.substring(0, lastDigitPosition - start.length() +1);
			after = str.substring(lastDigitPosition+1);
			if(start.length() > 5) {
				before = str.substring(0, lastDigitPosition - 4);
				start = start.substring(start.length() - 5);
			}
		}else {
			start = str;
			// For all-digit text longer than five, for example "0012345", before is "00" and start
			// is "12345".
			if(str.length() > 5) {
				before = str.substring(0,str.length()-5);
				start =  str.substring(str.length() - 5) ;
			}
		}
		exportBean.setBefore(before);
		exportBean.setAfter(after);
		exportBean.setStart(start);
		// Start and stop are the same value with a step of 1.
		exportBean.setStep("1");
		exportBean.setStop(start);
		return exportBean;
	}

	@Override
	public String getSaveCode() {
		String str = jtxtQRcode.getText();
		// Each run of ? \ * > < : / " | characters is replaced by a single "x"; these characters
		// are not allowed in Windows file names.
		str = str.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
		str = getSaveCode(str);
		return str;
	}

	@Override
	public String getSerialNumber(String barcode) {
		if (barcode == null || barcode.length() == 0) {
			return null;
		}
		String str = barcode;
		// Only text longer than 9 is cut, to its last 8 characters; text of exactly 9 is kept
		// whole. For example, "ABCDEFGHIJ" yields "CDEFGHIJ".
		if (barcode.length() > 9) {
			str = barcode.substring(barcode.length() - 8);
		}
		str = str.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
		return str;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		
		// Stores the raw field text and the ".org" option strings under the same header names that
		// fromEPSHeader reads back.
		header.put(HEADER_NAME_QR_CODE, jtxtQRcode.getText());
		header.put(hEADER_NAME_QR_CODE_Encode, getBarcodeOptionBean().getValue("qr.encode.org"));
		header.put(HEADER_NAME_QR_CODE_Err_Level, getBarcodeOptionBean().getValue("qr.err.org"));
		header.put(HEADER_NAME_QR_CODE_Version, getBarcodeOptionBean().getValue("qr.version.org"));
		header.put(HEADER_NAME_QR_CODE_Struct, getBarcodeOptionBean().getValue("qr.struct.mode.org"));
		header.put(HEADER_NAME_QR_CODE_Index, getBarcodeOptionBean().getValue("qr.append.index.org"));
		header.put(HEADER_NAME_QR_CODE_Total, getBarcodeOptionBean().getValue("qr.append.total.org"));
		specialInputBean.setupCustomEPSHeader(header);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Document changes re-run check(). Calling setText on a non-empty field fires a removal
		// and then an insertion, so check() can run twice, the first time on empty text.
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
	public JFormattedTextField getJftfMainData() {
		return jtxtQRcode;
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		// Only the main data field updates flagFocus: index 0 is set and index 1 cleared.
		if (e.getSource().equals(jtxtQRcode)) {
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		
	}
	
	// quiet zone scales with the unit width
	@Override
	protected void resetQuietZone(double unitWidth) {
		int multiple = 4;
		if (getQuietzoneBean() != null) {
			// The horizontal multiple is used for both axes, and a negative value falls back to 4.
			// For example, a 0.05 unit width with a multiple of 4 gives 0.2 on the left and top.
			multiple = getQuietzoneBean().getQuietzoneHor().getValue();
			if(multiple<0){
				multiple = 4;
			}
		}
		
		setLeftQuietZone(unitWidth*multiple); // QR Code's standard quiet zone is 4 multiples of unitWidth.
		
		setTopQuietZone(unitWidth*multiple);
	
	}


	@Override
	public AbstractBarcodeEncoder getEncoder() {
		return encoder;
	}
	
	public BarcodeOptionBean getBarcodeOptionBean() {
		// Each option has a working key and a ".org" string built by CommonValue.getStringValue
		// for the EPS header. The category arguments for encode (0), append index (4) and append
		// total (3) match those fromEPSHeader passes to getIntValue. Parity stays -1 until check()
		// computes it.
		if (barcodeOptionBean == null) {
			barcodeOptionBean = new BarcodeOptionBean();
			barcodeOptionBean.addProperties("qr.encode", 0);
			barcodeOptionBean.addProperties("qr.encode.org", CommonValue.getStringValue(0, 0));
			barcodeOptionBean.addProperties("qr.version", 0);
			barcodeOptionBean.addProperties("qr.version.org", 0);
			barcodeOptionBean.addProperties("qr.err", 1);
			barcodeOptionBean.addProperties("qr.err.org", CommonValue.getStringValue(1, 2));
			barcodeOptionBean.addProperties("qr.struct.mode", false);
			barcodeOptionBean.addProperties("qr.struct.mode.org", false);
			barcodeOptionBean.addProperties("qr.append.index", 1);
			barcodeOptionBean.addProperties("qr.append.index.org", CommonValue.getStringValue(1, 4));
			barcodeOptionBean.addProperties("qr.append.total", 2);
			barcodeOptionBean.addProperties("qr.append.total.org", CommonValue.getStringValue(2, 3));
			barcodeOptionBean.addProperties("qr.append.parity", -1);
		}
		return barcodeOptionBean;
	}
}
