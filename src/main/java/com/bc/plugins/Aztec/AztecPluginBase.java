/*
 * Turns the text typed in a toolbar field into an Aztec symbol bitmap and connects it to the host
 * framework for drawing, EPS headers, batch generation and export. Each edit of the field fires
 * the document listener, which runs check(). check() unescapes backslash codes with processStr,
 * tests the character range for the chosen mode, and calls AztecSymbolBean.initCode, which builds
 * the shared bm bitmap through AztecCode. The bitmap's size then feeds the symbol width
 * conversions, the row count and the painter. Options from OptionBean are set before the text
 * changes, so the next check uses them.
 */
package com.bc.plugins.Aztec;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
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
import com.bc.plugins.Aztec.Dialog.OptionBean;
import com.bc.plugins.Aztec.Dialog.OptionsDialog;
import com.bc.plugins.Aztec.Dialog.SpecialInputDialog;
import com.bc.plugins.Aztec.bean.AztecConfig;
import com.bc.plugins.Aztec.bean.AztecECLevel;
import com.bc.plugins.Aztec.bean.AztecMode;
import com.bc.plugins.Aztec.bean.AztecVersion;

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

public class AztecPluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener {

	/**
	 * Loaded on first use with the default locale and reused after that, so a later locale change
	 * does not reload it.
	 */
	private static ResourceBundle resourceBundle = null;

	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("Aztec", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}

	/**
	 * get the value string in this class's property resource file.
	 * 
	 * @param key
	 * @return the param key's value
	 */
	public static String getResourceMessage(String key, Object[] args) {
		// Looks up the pattern through the single-argument overload, then fills its placeholders
		// with args using MessageFormat.
		return MessageFormat.format(getResourceMessage(key), args);
	}

	/**
	 * Display labels for invisible codes; index j matches entry j of BUTTON_ACTION_COMMAND_TABLE,
	 * and both arrays hold 33 entries.
	 */
	private static final String[] NON_VISIBLE_CHAR_TABLE = new String[] { "<NL>", "<SH>", "<SX>", "<EX>", "<ET>", "<EQ>", "<AK>",
		"<BL>", "<BS>", "<HT>", "<LF>", "<VT>", "<FF>", "<CR>", "<SO>", "<SI>", "<DE>", "<D1>", "<D2>", "<D3>", "<D4>",
		"<NK>", "<SN>", "<EB>", "<CN>", "<EM>", "<SB>", "<EC>", "<FS>", "<GS>", "<RS>", "<US>", "<DL>" };

	/**
	 * Three-digit codes 000 to 031 plus 127; processStr finds an escaped code here and appends the
	 * label at the same index.
	 */
	private static final String[] BUTTON_ACTION_COMMAND_TABLE = new String[] { "000", "001", "002", "003", "004", "005", "006",
		"007", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "019", "020", "021", "022", "023",
		"024", "025", "026", "027", "028", "029", "030", "031", "127", };

	/**
	 * EPS header key names; setupCustomEPSHeader writes them and fromEPSHeader reads them back.
	 */
	private static final String HEADER_NAME_Aztec_CODE = "Aztec Code";

	private static final String HEADER_NAME_Aztec_CODE_Format = "Aztec Format";

	private static final String HEADER_NAME_Aztec_CODE_Type = "Aztec Type";

	private static final String HEADER_NAME_Aztec_CODE_Encoding = "Aztec Encoding";

	private static final String HEADER_NAME_Aztec_CODE_Err_Level = "Aztec Err Level";

	private static final String HEADER_NAME_Aztec_CODE_Rune = "Aztec Rune";

	private static final String HEADER_NAME_Aztec_CODE_Is_Structured = "Structured";

	private static final String HEADER_NAME_Aztec_CODE_File_ID = "Aztec File ID";

	private static final String HEADER_NAME_Aztec_CODE_Index = "Aztec Append Index";

	private static final String HEADER_NAME_Aztec_CODE_Total = "Aztec Append Total";

	/**
	 * Bitmap made by the last initCode, or null when the input was rejected or encoding failed;
	 * its bounds give the module count used for widths and rows.
	 */
	protected BitMap bm = null;

	/**
	 * Display form of the last processStr input, with control codes shown as labels unless special
	 * characters are hidden.
	 */
	private String rAztecText = ""; // custmized text

	/**
	 * Raw characters from the last processStr input, with escapes turned into single chars; this
	 * is what gets encoded.
	 */
	private String rAztecEncode = ""; // encoded text

	/**
	 * Replaced on each initCode; check reads its message when no bitmap was produced.
	 */
	private AztecCode qatecCode; // azteccode

	protected OptionBean optionBean;

	protected SpecialInputBean specialInputBean = null;

	protected AztecPainter painter;

	protected OptionsDialog dialog;

	protected JLabel jblAzteccode;

	protected JFormattedTextField jtxtAzteccode;

	protected JTextField jtxtCheck;

	protected JButton jbtShow;

	private ExportBean exportBean;

	protected JButton jbtASCTable;

	protected JButton jbtSpecialInput;

	protected FullASCTableDialog fullASCTableDialog;

	private SpecialInputDialog inputDialog;

	public AztecPluginBase() {
		painter = new AztecPainter(this);
		optionBean = new OptionBean();
		dialog = new OptionsDialog();
		specialInputBean = new SpecialInputBean();

		int[] maxLength = { 3832, 3067, 1914 };
		// One limit for each of the three character kinds the special input dialog handles.
		specialInputBean.setMaxLength(maxLength);// set the maxlength of three
		// kind of different chars

		fullASCTableDialog = new FullASCTableDialog();
		inputDialog = new SpecialInputDialog(ApplicationContext.getMainWindow());
		// 0.16 inch equals the default 4-module quiet zone times the default 0.04-inch unit width
		// set in createSymbolBean; resetQuietZone recomputes it later.
		setLeftQuietZone(0.16f);// 水平空白设置
		setTopQuietZone(0.16f);// 垂直空白设置
		exportBean = new ExportBean();
	}

	@Override
	protected void initToolBar() {
		jblAzteccode = new JLabel(getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.jblAzteccode_data"));
		getPluginToolbar().add(jblAzteccode);

		jtxtAzteccode = new JFormattedTextField();
		jtxtAzteccode.setMaximumSize(new Dimension(300, 22));
		jtxtAzteccode.setMinimumSize(new Dimension(300, 22));
		// Every edit of this field runs check() through the DocumentListener methods, so setText
		// anywhere in this class re-encodes the symbol.
		jtxtAzteccode.getDocument().addDocumentListener(this);
		jtxtAzteccode.setEditable(false);
		getPluginToolbar().add(jtxtAzteccode);

		jtxtCheck = new JTextField();
		jtxtCheck.setMaximumSize(new Dimension(40, 22));
		jtxtCheck.setMinimumSize(new Dimension(40, 22));
		jtxtCheck.setVisible(false);
		getPluginToolbar().add(jtxtCheck);

		getPluginToolbar().addSeparator();
		// 创建jbtSpecialInput，添加事件监听方法
		// jbtSpecialInput
		jbtSpecialInput = new JButton(getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.jbtSpecialInput"));
		jbtSpecialInput.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CommonUtils.toCenterOwner(inputDialog);
				inputDialog.setSpecialInputBean(specialInputBean);
				// Binary input is allowed in every mode except NORMAL.
				specialInputBean.setIsBinary(optionBean.getAztecMode() != AztecMode.NORMAL);
				inputDialog.setVisible(true);
				// Only a changed sample text is copied into the field, and that copy triggers
				// check() through the document listener.
				if (specialInputBean.getChangeFlag())
					jtxtAzteccode.setText(specialInputBean.getSampleText());
			}
		});
		// jbtASCTable添加监听实现方法。

		jbtASCTable = new JButton(getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.jbtASCTable"));
		jbtASCTable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CommonUtils.toCenterScreen(fullASCTableDialog);
				// The ASCII table dialog gets the caret position and the field so it can insert
				// the picked character at that spot.
				int i = jtxtAzteccode.getCaretPosition();
				fullASCTableDialog.setJTextFieldCursorPosition(i);
				fullASCTableDialog.setJTextField(jtxtAzteccode);
				fullASCTableDialog.setVisible(true);
			}
		});
		getPluginToolbar().add(jbtSpecialInput);
		getPluginToolbar().addSeparator();
		getPluginToolbar().add(jbtASCTable);
		jbtASCTable.setVisible(false);
		jbtShow = CommonUtils.createToolBarButton(new AbstractAction() {

			private static final long serialVersionUID = 5829676919365013780L;

			@Override
			public void actionPerformed(ActionEvent e) {
				CommonUtils.toCenterOwner(dialog);
				dialog.showDialog(optionBean);
				// Re-encodes right after the options dialog returns so that a new mode, version or
				// level takes effect at once.
				check();
			}

		}, ImageIcons.TOOLBAR_OPTIONS);
		jbtShow.setToolTipText(getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.jbtShow"));
		getPluginToolbar().add(jbtShow);
		getPluginToolbar().addSeparator();
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		});
	}

	/**
	 * Walks the input one char at a time, returns the raw string to encode and stores the display
	 * form in rAztecText. A doubled backslash becomes one backslash, and a backslash with three
	 * digits from 000 to 255 becomes that single char. Anything else is copied as is. Example:
	 * "A\065\\" returns "AA\".
	 */
	protected String processStr(String input) { // 数据转换和分类

		String tempStr = "";
		String litStr = "";
		String text = ""; // Is custmized text

		for (int i = 0; i < input.length(); i++) {
			if (input.substring(i, i + 1).equals("\\")) { // This is Special
				// character
				if (i + 1 < input.length() && (input.substring(i + 1, i + 2).equals("\\"))) { // escaped backslash
					tempStr += "\\";
					text += "\\";
					i++;
				} else if (i + 3 < input.length()) {
					if ((input.charAt(i + 1) >= '0') && (input.charAt(i + 1) <= '9') && (input.charAt(i + 2) >= '0')
							&& (input.charAt(i + 2) <= '9') && (input.charAt(i + 3) >= '0') && (input.charAt(i + 3) <= '9')) {
						litStr = input.substring(i + 1, i + 4);

						// Values over 255, such as \300, keep the backslash literally, and the
						// three digits are then read as plain chars.
						if ((Integer.parseInt(litStr) >= 0) && (Integer.parseInt(litStr) < 256)) {
							tempStr += (char) (Integer.parseInt(litStr));

							// For an escaped control code, the display text gets its label rather
							// than the invisible char, or nothing when special chars are hidden.
							if ((Integer.parseInt(litStr) >= 0) && (Integer.parseInt(litStr) < 33)
									|| (Integer.parseInt(litStr) == 127)) {
								for (int j = 0; j < BUTTON_ACTION_COMMAND_TABLE.length; j++) {
									if (litStr.equals(BUTTON_ACTION_COMMAND_TABLE[j])) {
										if (!getBarcodeContext().getFontBean().getHideSpeChars())
											text += NON_VISIBLE_CHAR_TABLE[j];
									}
								}
							} else if (getBarcodeContext().getFontBean().getHideSpeChars()) {
								// When special chars are hidden, codes 128 to 255 are left out of
								// the display text but still encoded through tempStr.
								if ((Integer.parseInt(litStr) >= 128) && (Integer.parseInt(litStr) < 256)) {

									text += "";
								} else {
									text += (char) (Integer.parseInt(litStr));
								}
							} else {
								text += (char) (Integer.parseInt(litStr));
							}

							// Skips the three digits that were just used; the loop's own increment
							// moves past the backslash.
							i = i + 3;
						} else {
							tempStr += input.substring(i, i + 1);
							text += input.substring(i, i + 1);
						}
					} else {
						tempStr += input.substring(i, i + 1);
						text += input.substring(i, i + 1);
					}
				} else {
					tempStr += input.substring(i, i + 1);
					text += input.substring(i, i + 1);
				}
			} else {
				tempStr += input.substring(i, i + 1);
				text += input.substring(i, i + 1);
			}
		}

		rAztecText = text;
		return tempStr;
	}

	// 设置帮助
	protected void setHelpInfro() {
		String helpMessage = null;
		helpMessage = getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.helpMessage");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtAzteccode);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		jtxtAzteccode.setText("");
		jtxtAzteccode.setEditable(false);
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.statusMessage"));
	}

	@Override
	protected void check() {
		// Empty input, including input that unescapes to nothing, falls through to the invalid
		// event at the end.
		rAztecEncode = processStr(jtxtAzteccode.getText());

		if (rAztecEncode.length() != 0) {
			if (optionBean.getAztecMode() == AztecMode.NORMAL) {
				// NORMAL mode accepts only chars 0x00 to 0x7F; every other mode accepts up to
				// 0xFF.
				if (!rAztecEncode.matches("[\\x00-\\x7F]+")) {
					final int index = jtxtAzteccode.getCaretPosition();
					final String input = jtxtAzteccode.getText();
					this.fireBarcodePluginInvalidEvent();
					JOptionPane.showMessageDialog(null,
							getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.check.Normal.inputError"));
					// With the caret at 0 there is no char before it to remove, so only the error
					// is shown.
					if (index < 1)
						return;
					// the field can't be changed while it tells its listeners of a change
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Deletes the char just before the caret, which the check assumes is
							// the one that broke the range; this edit fires check again.
							jtxtAzteccode.setText(input.substring(0, index - 1) + input.substring(index));
							jtxtAzteccode.setCaretPosition(index - 1);
						}
					});
					return;
				}
			} else {
				if (!rAztecEncode.matches("[\\x00-\\xFF]+")) {
					JOptionPane.showMessageDialog(null,
							getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.check.Binary.inputError"));
					this.fireBarcodePluginInvalidEvent();
					return;
				}
			}

			((AztecSymbolBean) getBarcodeContext().getSymbolBean()).initCode(rAztecEncode);

			// A null bitmap here means AztecCode could not build the symbol, and its message
			// explains why.
			if (bm == null) {
				this.fireBarcodePluginInvalidEvent();
				String strMsg = qatecCode.getStrMsg();
				JOptionPane.showMessageDialog(null, "The Vision is error." + "\n" + strMsg);
			} else {
				getBcFontBean().setText(rAztecText);
				// Row count is the bitmap's height in modules, from minY to maxY inclusive.
				for2D_Rows = bm.getMaxY() - bm.getMinY() + 1;
				this.fireBarcodePluginReadyEvent();
			}
		} else
			this.fireBarcodePluginInvalidEvent();
	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		// Only the first FontPanel is set up; the loop stops at it.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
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
		FontBean fontBean = new FontBean();
		// Both text lines start hidden, so the symbol is drawn without text unless the user turns
		// it on.
		fontBean.setFont(new Font(Font.DIALOG, Font.PLAIN, 5));
		fontBean.setHide1DText(true);
		fontBean.setHide2DText(true);
		return fontBean;
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {

		// Symbol width in inches is the unit width times the module count of the current bitmap,
		// so these bounds change as the data changes.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(),
				getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(),
				getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(),
				getBcSymbolBean().getRatioBean().getMax());
		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001d);

		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(getBcSymbolBean());
				// Aztec modules are square, so the ratio control is turned off; the inner bean's
				// width conversions ignore the ratio.
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}

	@Override
	protected SymbolBean createSymbolBean() {
		// Unit width runs from 0.01 to 0.16 inch in 0.001 steps, with 0.04 as the start value;
		// output pixel size is 1/2400 inch.
		AztecSymbolBean Aztec_SymbolBean = new AztecSymbolBean();
		Aztec_SymbolBean.setLink(true);
		Aztec_SymbolBean.getUnitWidthBean().setMin(0.01f);
		Aztec_SymbolBean.getUnitWidthBean().setMax(0.16f);
		Aztec_SymbolBean.getUnitWidthBean().setCurValue(0.04f);
		Aztec_SymbolBean.getUnitWidthBean().setIncrease(0.001f);
		Aztec_SymbolBean.getBarHeightInch().setMin(0.01f);
		Aztec_SymbolBean.getBarHeightInch().setMax(0.16f);
		Aztec_SymbolBean.getBarHeightInch().setCurValue(0.04f);
		Aztec_SymbolBean.getBarHeightInch().setIncrease(0.001d);
		Aztec_SymbolBean.getFrameWidthInch().setMin(0.d);
		Aztec_SymbolBean.getFrameWidthInch().setMax(0.5d);
		Aztec_SymbolBean.getFrameWidthInch().setCurValue(0.d);
		Aztec_SymbolBean.getFrameWidthInch().setIncrease(0.01f);
		Aztec_SymbolBean.setPixelSizeInch((1 / 2400f));
		Aztec_SymbolBean.computeSuggestedUnitWidth();
		Aztec_SymbolBean.computeSuggestedBarReduction();
		Aztec_SymbolBean.computeSuggestedWNRatio();
		Aztec_SymbolBean.getReductionBean().setMin(-0.01d);
		Aztec_SymbolBean.getReductionBean().setMax(0.08d);
		// The reduction control starts at the suggested value computed just above.
		Aztec_SymbolBean.getReductionBean().setCurValue(Aztec_SymbolBean.getSBRInch());
		Aztec_SymbolBean.getReductionBean().setIncrease(0.0001d);
		return Aztec_SymbolBean;
	}

	public class AztecSymbolBean extends SymbolBean {

		/**
		 * Clears bm first, so any early return leaves it null, and check reads that as failure. It
		 * repeats the mode range test because it can be called directly, then passes the option
		 * enums to AztecCode as ordinals. A disabled rune is passed as -1.
		 */
		public void initCode(String code) { // 产生位元
			bm = null;

			qatecCode = new AztecCode();
			if (optionBean.getAztecMode() == null)
				return;
			switch (optionBean.getAztecMode()) {
			case NORMAL:
				if (!code.matches("[\\x00-\\x7F]+"))
					return;
				break;
			default:
				if (!code.matches("[\\x00-\\xFF]+"))
					return;
				break;
			}
			qatecCode.setCode(code);
			qatecCode.setAutoConfigurate(optionBean.getAztecVersion() == AztecVersion.Auto);
			boolean isProcessTilde = true;
			qatecCode.setProcessTilde(isProcessTilde);
			qatecCode.setEncoding(optionBean.getAztecMode().ordinal());
			qatecCode.setConfigurationType(optionBean.getAztecConfig().ordinal());
			qatecCode.setPreferredConfiguration(optionBean.getAztecVersion().ordinal());
			qatecCode.setErrorCorrectionLevel(optionBean.getAztecECLevel().ordinal());
			qatecCode.setRune(optionBean.isRune() ? optionBean.getRuneValue() : -1);
			boolean isStructuredAppend = optionBean.isStructed();
			qatecCode.setStructuredAppend(isStructuredAppend);
			qatecCode.setFileId(optionBean.getFileId());
			qatecCode.setStructuredAppendIndex(optionBean.getIndex());
			qatecCode.setStructuredAppendCounter(optionBean.getTotal());

			try {
				if ((code != null) && (code.length() > 0)) {
					// Exceptions from encoding are logged and leave bm null rather than reaching
					// the caller.
					bm = qatecCode.claAztecCode();// 产生位元
				}
			} catch (Exception e) {
				ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			}
		}

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			double unitWidthInch = 0;
			if (getBm() != null)
				unitWidthInch = symbolWidthInch / (bm.getMaxX() - bm.getMinX() + 1);
			else
				unitWidthInch = 0.01;
			return unitWidthInch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0;
			if (getBm() != null)
				symbolWidthInch = unitWidthInch * (bm.getMaxX() - bm.getMinX() + 1);
			else
				symbolWidthInch = 0.1;
			return symbolWidthInch;
		}
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());

		// Re-parses the field so that the encoded string and the display text come from the same
		// call.
		String encode = this.processStr(jtxtAzteccode.getText());
		String text = rAztecText;

		// In this EPS drawing mode, digits and ASCII letters are masked by class, so "Ab12"
		// becomes "Aa11" in both the encoding and the display.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
			text = text.replaceAll("[\\d]", "1");
			text = text.replaceAll("[A-Z]", "A");
			text = text.replaceAll("[a-z]", "a");
		}
		painter.setEncode(encode);
		painter.setDisplay(text);
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		try {
			if (header.contrains(HEADER_NAME_Aztec_CODE_Encoding)) {
				optionBean.setAztecMode(AztecMode.valueOf(header.getHeaderString(HEADER_NAME_Aztec_CODE_Encoding)));
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_Type)) {
				optionBean.setAztecConfig(AztecConfig.valueOf(header.getHeaderString(HEADER_NAME_Aztec_CODE_Type)));
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_Format)) {
				optionBean.setAztecVersion(AztecVersion.valueOf(header.getHeaderString(HEADER_NAME_Aztec_CODE_Format)));
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_Err_Level)) {
				optionBean.setAztecECLevel(AztecECLevel.valueOf(header.getHeaderString(HEADER_NAME_Aztec_CODE_Err_Level)));
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_Rune)) {
				// The rune value is read only when rune is already switched on in the options.
				if (optionBean.isRune()) {
					optionBean.setRuneValue(header.getHeaderInt(HEADER_NAME_Aztec_CODE_Rune, -1));
				}
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_Is_Structured)) {
				optionBean.setStructed(header.getHeaderBoolean(HEADER_NAME_Aztec_CODE_Is_Structured));
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_File_ID)) {
				optionBean.setFileId(header.getHeaderString(HEADER_NAME_Aztec_CODE_File_ID));
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_Index)) {
				optionBean.setIndex(header.getHeaderInt(HEADER_NAME_Aztec_CODE_Index, 1));
			}
			if (header.contrains(HEADER_NAME_Aztec_CODE_Total)) {
				optionBean.setTotal(header.getHeaderInt(HEADER_NAME_Aztec_CODE_Total, 2));
			}
			if (header.contrains("Sample Text")) {
				specialInputBean.setSampleText(header.getHeaderString("Sample Text"));
			}
			
		} catch (Exception e) {
			return false;
		}
		// A header with options but no code text is rejected, and the field is left unchanged.
		if (!header.contrains(HEADER_NAME_Aztec_CODE)) {
			return false;
		}
		jtxtAzteccode.setText(header.getHeaderString(HEADER_NAME_Aztec_CODE));
		return true;
	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		// Empty or null lines are flagged with error type 2; any other line is accepted without
		// encoding here.
		if ((barcode == null) || (barcode.length() == 0)) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(2);
		}
		return fromTextLineError;
	}

	@Override
	public boolean generation(String barcode) {
		// Same range rules as check(), applied to a batch value before it is put into the field.
		rAztecEncode = processStr(barcode);

		if (optionBean.getAztecMode() == AztecMode.NORMAL) {
			if (!rAztecEncode.matches("[\\x00-\\x7F]+")) {
				this.fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null,
						getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.check.Normal.inputError"));
				return false;
			}
		} else {
			if (!rAztecEncode.matches("[\\x00-\\xFF]+")) {
				JOptionPane.showMessageDialog(null,
						getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.check.Binary.inputError"));
				this.fireBarcodePluginInvalidEvent();
				return false;
			}
		}

		bm = null;
		// setText runs check through the document listener, which rebuilds bm; clearing it first
		// means a null here shows that this value failed to encode.
		jtxtAzteccode.setText(barcode);
		if (bm == null)
			return false;
		for2D_Rows = bm.getMaxY() - bm.getMinY() + 1;
		this.fireBarcodePluginReadyEvent();
		return true;

	}

	@Override
	public ExportBean getExportBean() {
		// Splits the field around its first run of digits to serve as a counter of at most 5
		// digits. "AB123CD" gives before "AB", start "123", after "CD". "X1234567Y" gives before
		// "X12" and start "34567". Text with no digits returns null.
		String content = jtxtAzteccode.getText();
		int lastDigitPosition = 0;
		String before = "", start = "", after = "";
		if (content.matches("[^\\d]*")) {
			return null;
		} else if (!content.matches("[\\d]+")) { // text with char_digits.
			for (int i = 0; i < content.length(); i++) {
				if (Character.isDigit(content.charAt(i))) {
					start += content.charAt(i);
					// A digit run that ends the string has no following non-digit, so its last
					// index is set here.
					if ((i == content.length() - 1) && Character.isDigit(content.charAt(i))) {
						lastDigitPosition = i;
					}
					if ((i + 1 < content.length()) && !Character.isDigit(content.charAt(i + 1))) {
						lastDigitPosition = i;
						break;
					}
				}
			}
			before = content.substring(0, lastDigitPosition - start.length() + 1);
			after = content.substring(lastDigitPosition + 1);
			if (start.length() > 5) {
				// For a run longer than 5 digits, the extra leading digits move into the prefix:
				// lastDigitPosition - 4 is the index of the fifth digit from the end.
				before = content.substring(0, lastDigitPosition - 4);
				start = start.substring(start.length() - 5);
			}
		} else { // pure digits.
			start = content; // text with pure digits.
			// Pure digits keep their last 5 as the counter: "1234567" gives before "12" and start
			// "34567".
			if (content.length() > 5) {
				before = content.substring(0, content.length() - 5);
				start = content.substring(content.length() - 5);
			}
		}
		exportBean.setBefore(before);
		exportBean.setAfter(after);
		exportBean.setStart(start);
		exportBean.setStep("1");
		exportBean.setStop(start);

		return exportBean;
	}

	@Override
	public String getSaveCode() {
		// Any run of these chars collapses to a single x, so "a//b" becomes "axb"; the inherited
		// overload then processes the result.
		String saveCode = jtxtAzteccode.getText().replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x"); // replaced
		// ? \ * > < : / " | with x.
		saveCode = getSaveCode(saveCode);
		return saveCode;
	}

	@Override
	public String getSerialNumber(String barcode) {
		if (barcode == null || barcode.length() == 0)
			return null;
		String serial = barcode;
		// Strings of 10 or more chars keep only their last 8; a 9-char string is kept whole.
		if (barcode.length() > 9)
			serial = barcode.substring(barcode.length() - 8); // only keep the
		// last 8 characters.
		return serial.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_Aztec_CODE, jtxtAzteccode.getText());
		header.put("Sample Text", specialInputBean.getSampleText());
		header.put(HEADER_NAME_Aztec_CODE_Encoding, optionBean.getAztecMode().name());
		header.put(HEADER_NAME_Aztec_CODE_Type, optionBean.getAztecConfig().name());
		header.put(HEADER_NAME_Aztec_CODE_Format, optionBean.getAztecVersion().name());
		header.put(HEADER_NAME_Aztec_CODE_Err_Level, optionBean.getAztecECLevel().name());
		header.put(HEADER_NAME_Aztec_CODE_Rune, String.valueOf(optionBean.getRuneValue()));
		header.put(HEADER_NAME_Aztec_CODE_Is_Structured, String.valueOf(optionBean.isStructed()));
		header.put(HEADER_NAME_Aztec_CODE_File_ID, optionBean.getFileId());
		header.put(HEADER_NAME_Aztec_CODE_Index, String.valueOf(optionBean.getIndex()));
		header.put(HEADER_NAME_Aztec_CODE_Total, String.valueOf(optionBean.getTotal()));
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// All three document events re-encode, so any edit, paste or setText refreshes the bitmap.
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
	public void focusGained(FocusEvent e) {
		// Marks the main data field as the focused input in the inherited focus flags.
		if (e.getSource().equals(jtxtAzteccode)) {
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	public BitMap getBm() {
		return bm;
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}

	@Override
	public JFormattedTextField getJftfMainData() {
		return jtxtAzteccode;
	}

	@Override
	protected void resetQuietZone(double unitWidth) {
		// Uses the horizontal quiet zone multiple for both the left and top margins and falls back
		// to 4 when it is negative; with 0.04-inch units and a multiple of 4 this gives 0.16 inch.
		int multiple = 4;
		if (getQuietzoneBean() != null) {
			multiple = getQuietzoneBean().getQuietzoneHor().getValue();
			if (multiple < 0) {
				multiple = 4;
			}
		}

		setLeftQuietZone(unitWidth * (double) multiple);
		setTopQuietZone(unitWidth * (double) multiple);

	}

	@Override
	protected QuietzoneBean createQuietzoneBean() {
		QuietzoneBean bean = super.createQuietzoneBean();
		// Both axes get a MultipleBean built from 4, 0 and 10; only the horizontal one is read by
		// resetQuietZone.
		bean.setQuietzoneHor(new MultipleBean(4, 0, 10));
		bean.setQuietzoneVer(new MultipleBean(4, 0, 10));
		return bean;
	}
}
