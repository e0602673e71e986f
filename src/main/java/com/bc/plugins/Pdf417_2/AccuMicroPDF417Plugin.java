/*
 * Drives a MicroPDF417 symbol plugin: it checks the text field against the chosen compaction mode,
 * passes code and display text to the painter, links symbol width to the painter's column count,
 * and stores options in the EPS header and reads them back. check decides whether the plugin
 * reports ready or invalid, and the options button calls it again after its dialog closes.
 * drawBarcode repeats the painter setup on every render, using the beans of the current context.
 * The shared microshowSpecialBean carries compaction and the other option fields between the
 * options dialog, the special-input dialog, the painter and the EPS header.
 */
package com.bc.plugins.Pdf417_2;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Pdf417.PDF417Encode;
import com.bc.plugins.Pdf417.PDF417PluginBase;
import com.bc.plugins.Pdf417.ui.MicroPDF417ShowSpecialDialog;
import com.bc.plugins.Pdf417.ui.MicroShowSpecialBean;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class AccuMicroPDF417Plugin extends PDF417PluginBase {

	public MicroPDF417ShowSpecialDialog microshowspecialDialog;

	private JButton jbtShowss;

	/**
	 * Holds compaction and the other option fields; the options dialog, the painter, the
	 * special-input setup and the EPS header methods all read or write this one instance.
	 */
	public MicroShowSpecialBean microshowSpecialBean;

	/**
	 * The processed field text from the last check, before any masking.
	 */
	private String data;

	protected AccuMicroPDF417Painter painter;

	/**
	 * The encoder returned by getEncode, bound to this plugin in the constructor.
	 */
	private AccuMicroPDF417Encode pdf417_2Encode;

	public AccuMicroPDF417Plugin() {
		super();
		painter = new AccuMicroPDF417Painter(this);
		pdf417_2Encode = new AccuMicroPDF417Encode(this);
		microshowspecialDialog = new MicroPDF417ShowSpecialDialog(ApplicationContext.getMainWindow());
		microshowSpecialBean = new MicroShowSpecialBean();
		// Three length limits are passed to the special-input bean before any dialog opens.
		int[] maxLength = new int[] { 366, 250, 150 };
		specialInputBean.setMaxLength(maxLength);
	}

	/**
	 * 检测编码是否正确的统一方法
	 */
	@Override
	protected void check() {
		data = processStr(jtxtPDF417.getText());
		// isVaild always returns true here, so only a null or empty processed string fails, and
		// that case fires the invalid event without a message.
		if (isVaild(data) && data != null && data.length() > 0) {
			// Compaction 0 accepts only printable ASCII from space to tilde, and 1 accepts only
			// digits; any other value skips the character check. For example, "AB 12" passes under
			// 0 and fails under 1.
			if (microshowSpecialBean.getCompaction() == 0) {
				if (!data.matches("[\\x20-\\x7E]+")) {
					fireBarcodePluginInvalidEvent();
					JOptionPane.showMessageDialog(null,
							getResourceMessage("com.bc.plugins.Pdf417_2.PDF417Plugin_2.check.Text.inputError"));
					return;
				}
			} else {
				if (microshowSpecialBean.getCompaction() == 1) {
					if (!data.matches("[\\d]+")) {
						fireBarcodePluginInvalidEvent();
						JOptionPane.showMessageDialog(null,
								getResourceMessage("com.bc.plugins.Pdf417_2.PDF417Plugin_2.check.Numeric.inputError"));
						return;
					}
				}
			}
			String data1 = processStr(jtxtPDF417.getText());
			String text = this.input;
			// With EPS drawing and altered data both on, code and display text are masked by
			// character class: digits become 1, uppercase letters A, lowercase letters a, and
			// everything else stays, so "Ab3-x" becomes "Aa1-a". The checks above already ran on
			// the unmasked data.
			if (ApplicationContext.drawEPS) {
				if (ApplicationContext.dataAlteredType) {
					data1 = data1.replaceAll("[\\d]", "1");
					data1 = data1.replaceAll("[A-Z]", "A");
					data1 = data1.replaceAll("[a-z]", "a");
					text = text.replaceAll("[\\d]", "1");
					text = text.replaceAll("[A-Z]", "A");
					text = text.replaceAll("[a-z]", "a");
				}
			}
			painter.setCode(data1);
			painter.setDisplayText(text);
			painter.setShowSpecialBean(microshowSpecialBean);
			// A null pattern from the painter is the only sign that the data did not fit, and it
			// is reported as too long; otherwise for2D_Rows takes the painter's row count and the
			// font text gets the unmasked input.
			if (painter.getEncodePattern() != null) {
				for2D_Rows = painter.getRuntimeRows();
				this.getBcFontBean().setText(this.input);
				fireBarcodePluginReadyEvent();
			} else {
				fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null, "Input too long.");
			}
		} else {
			fireBarcodePluginInvalidEvent();
		}
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is stored only while drawing and set back to null at the end, so it is
		// non-null only during this call.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setShowSpecialBean(microshowSpecialBean);
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// Code and text are rebuilt from the field on every draw, with the same masking as check,
		// so the painter always gets the field's current content rather than what check last saw.
		String data1 = processStr(jtxtPDF417.getText());
		String text = this.input;
		if (ApplicationContext.drawEPS) {
			if (ApplicationContext.dataAlteredType) {
				data1 = data1.replaceAll("[\\d]", "1");
				data1 = data1.replaceAll("[A-Z]", "A");
				data1 = data1.replaceAll("[a-z]", "a");
				text = text.replaceAll("[\\d]", "1");
				text = text.replaceAll("[A-Z]", "A");
				text = text.replaceAll("[a-z]", "a");
			}
		}
		painter.setCode(data1);
		painter.setDisplayText(text);
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// The text field is emptied after the base activation, so a new activation starts with no
		// data.
		this.jtxtPDF417.setText("");
	}

	/**
	 * 配置特殊功能按钮：SpecialInput，ShowSpecial，Help；隐藏 ASCTable
	 */
	@Override
	protected void initToolBar() {
		super.initToolBar();
		jbtSpecialInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CommonUtils.toCenterOwner(specialInputDialog);
				// The change flag is reset before the dialog opens and read after setVisible
				// returns, so the field takes the sample text only when the dialog set the flag.
				specialInputBean.setChangeFlag(false);
				specialInputDialog.setSpecialInputBean(specialInputBean);
				// Compaction 2 marks the input as binary and 1 as alpha; 0 sets neither.
				specialInputBean.setIsBinary(microshowSpecialBean.getCompaction() == 2);
				specialInputBean.setIsAlpha(microshowSpecialBean.getCompaction() == 1);
				specialInputDialog.setVisible(true);
				if (specialInputBean.getChangeFlag()) {
					jtxtPDF417.setText(specialInputBean.getSampleText());
				}
			}
		});
		jbtASCTable.setVisible(false);
		getPluginToolbar().addSeparator();
		jbtShowss = CommonUtils.createToolBarButton(new AbstractAction() {
			private static final long serialVersionUID = -488567649643777162L;

			public void actionPerformed(ActionEvent e) {
				CommonUtils.toCenterOwner(microshowspecialDialog);
				microshowspecialDialog.setShowssBean(microshowSpecialBean);
				microshowspecialDialog.setVisible(true);
				// Checks again after the dialog, so a changed compaction is applied to the current
				// text at once.
				check();
			}
		}, ImageIcons.TOOLBAR_OPTIONS);
		jbtShowss.setToolTipText(getResourceMessage("com.bc.plugins.Pdf417_2.jbtShowss.title"));
		getPluginToolbar().add(jbtShowss);
		getPluginToolbar().addSeparator();
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setHelpInfo();
			}
		});
	}

	@Override
	protected PDF417Encode getEncode() {
		return pdf417_2Encode;
	}

	@Override
	protected boolean isVaild(String input) {
		return true;
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// The symbol width limits come from the bean's unit-to-symbol conversion: the minimum from
		// the minimum unit width and ratio, the maximum from the maxima, and the current value
		// from the current values. The inner bean below ignores the ratio.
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
		// Only the first SymbolPanel among the features gets the bean and has ratio editing turned
		// off.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(this.getBcSymbolBean());
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}

	/**
	 * Converts between unit width and total symbol width using the painter's current column count:
	 * the total is 21 units, plus 17 per column, plus 10 more once there are over two columns. For
	 * example, 2 columns give 55 units, so a 0.03 inch unit makes 1.65 inches, and 3 columns give
	 * 82 units, making 2.46 inches.
	 */
	protected class PDF417SymbolBean2 extends SymbolBean {

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			double unitWidthInch = 0.0d;
			int defaultCount = 0;
			// The ratio argument is not used, and the column count is read at call time, so a
			// change in the painter's columns changes later conversions.
			if (painter.getPDFColumns() > 2) {
				defaultCount = 1;
			}
			unitWidthInch = symbolWidthInch
					/ (21 + painter.getPDFColumns() * 17 + defaultCount * 10);
			return unitWidthInch;
		}

		/**
		 * The exact inverse of symbolToUnitWidthInch for the same column count.
		 */
		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0.0d;
			int defaultCount = 0;
			if (painter.getPDFColumns() > 2) {
				defaultCount = 1;
			}
			symbolWidthInch = unitWidthInch
					* (21 + painter.getPDFColumns() * 17 + defaultCount * 10);
			return symbolWidthInch;
		}

	}

	@Override
	protected SymbolBean createSymbolBean() {
		// All ranges and the pixel size are set before the suggestion calls, and the reduction's
		// current value is read from getSBRInch only after those calls.
		PDF417SymbolBean2 pdf417SymbolBean = new PDF417SymbolBean2();
		pdf417SymbolBean.getUnitWidthBean().setMin(0.0075f);
		pdf417SymbolBean.getUnitWidthBean().setMax(0.12f);
		pdf417SymbolBean.getUnitWidthBean().setCurValue(0.03f);
		pdf417SymbolBean.getUnitWidthBean().setIncrease(0.001f);
		pdf417SymbolBean.getBarHeightInch().setMin(0.03f);
		pdf417SymbolBean.getBarHeightInch().setMax(0.48f);
		pdf417SymbolBean.getBarHeightInch().setCurValue(0.06f);
		pdf417SymbolBean.getBarHeightInch().setIncrease(0.001d);
		pdf417SymbolBean.getFrameWidthInch().setMin(0.000d);
		pdf417SymbolBean.getFrameWidthInch().setMax(0.500d);
		pdf417SymbolBean.getFrameWidthInch().setCurValue(0.000d);
		pdf417SymbolBean.getFrameWidthInch().setIncrease(0.010f);

		pdf417SymbolBean.getRatioBean().setMin(1.0);
		pdf417SymbolBean.getRatioBean().setMax(2.0);
		pdf417SymbolBean.getRatioBean().setCurValue(1.0);
		pdf417SymbolBean.getRatioBean().setIncrease(0.1d);
		// The pixel size is one 2400th of an inch.
		pdf417SymbolBean.setPixelSizeInch(1f / 2400f);

		pdf417SymbolBean.computeSuggestedUnitWidth();
		pdf417SymbolBean.computeSuggestedBarReduction();
		pdf417SymbolBean.computeSuggestedWNRatio();
		pdf417SymbolBean.getReductionBean().setMin(-0.00375);
		pdf417SymbolBean.getReductionBean().setMax(0.06);
		pdf417SymbolBean.getReductionBean().setCurValue(pdf417SymbolBean.getSBRInch());
		pdf417SymbolBean.getReductionBean().setIncrease(0.0001);

		// Only the vertical magnification range is set here; its current value is left unchanged.
		pdf417SymbolBean.getVerMagBean().setMin(50d);
		pdf417SymbolBean.getVerMagBean().setMax(800d);

		return pdf417SymbolBean;
	}

	protected void setHelpInfo() {
		String helpMessage = getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417Plugin_2.helpMessage");
		// A new help dialog is built on each call and given the text field.
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtPDF417);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	/**
	 * Header keys shared by setupCustomEPSHeader and fromEPSHeader; both must use the same string
	 * for a value to be read back.
	 */
	private final String HEADER_NAME_PDF417_FORMAT = "PDF Format";

	private final String HEADER_NAME_PDF417_SENDER = "PDF Sender";

	private final String HEADER_NAME_PDF417_FILE_NAME = "PDF File Name";

	private final String HEADER_NAME_PDF417_ADDRESS = "PDF Address";

	private final String HEADER_NAME_PDF417_Compaction = "Compaction";

	private final String HEADER_NAME_PDF417_FILE_SIZE = "File Size";

	private final String HEADER_NAME_PDF417_Timestamp = "Timestamp";

	private final String HEADER_NAME_PDF417_File_ID = "File ID";

	private final String HEADER_NAME_PDF417_Segment_ID = "Segment ID";

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Each option key is optional and is applied only if present. The read returns false on
		// any exception or when "PDF417 Code" is absent, but beans already set by then keep their
		// new values.
		try {
			if (header.contrains(HEADER_NAME_PDF417_FORMAT)) {
				// Format and compaction are read as integers, the other fields as strings.
				microshowSpecialBean.setFormatId(header.getHeaderInt(HEADER_NAME_PDF417_FORMAT));
			}
			if (header.contrains(HEADER_NAME_PDF417_SENDER)) {
				microshowSpecialBean.setSender(header.getHeaderString(HEADER_NAME_PDF417_SENDER));
			}
			if (header.contrains(HEADER_NAME_PDF417_FILE_NAME)) {
				microshowSpecialBean.setFilename(header.getHeaderString(HEADER_NAME_PDF417_FILE_NAME));
			}
			if (header.contrains(HEADER_NAME_PDF417_File_ID)) {
				// The File ID key is read into setFieldId.
				microshowSpecialBean.setFieldId(header.getHeaderString(HEADER_NAME_PDF417_File_ID));
			}
			if (header.contrains(HEADER_NAME_PDF417_Segment_ID)) {
				microshowSpecialBean.setSegment(header.getHeaderString(HEADER_NAME_PDF417_Segment_ID));
			}
			if (header.contrains(HEADER_NAME_PDF417_ADDRESS)) {
				microshowSpecialBean.setAddress(header.getHeaderString(HEADER_NAME_PDF417_ADDRESS));
			}
			if (header.contrains(HEADER_NAME_PDF417_FILE_SIZE)) {
				microshowSpecialBean.setFilesize(header.getHeaderString(HEADER_NAME_PDF417_FILE_SIZE));
			}
			if (header.contrains(HEADER_NAME_PDF417_Timestamp)) {
				microshowSpecialBean.setTimestamp(header.getHeaderString(HEADER_NAME_PDF417_Timestamp));
			}
			if (header.contrains(HEADER_NAME_PDF417_Compaction)) {
				microshowSpecialBean.setCompaction(header.getHeaderInt(HEADER_NAME_PDF417_Compaction));
			}
			if (header.contrains("Sample Text")) {
				specialInputBean.setSampleText(header.getHeaderString("Sample Text"));
			}
			if (!header.contrains("PDF417 Code")) {
				return false;
			} else {
				jtxtPDF417.setText(header.getHeaderString("PDF417 Code"));
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		super.setupCustomEPSHeader(header);
		// Each value is turned into text with + "", so a null getter result is written as the
		// string "null".
		header.put(HEADER_NAME_PDF417_FORMAT, microshowSpecialBean.getFormatId() + "");
		header.put(HEADER_NAME_PDF417_SENDER, microshowSpecialBean.getSender() + "");
		header.put(HEADER_NAME_PDF417_FILE_NAME, microshowSpecialBean.getFilename() + "");
		header.put(HEADER_NAME_PDF417_File_ID, microshowSpecialBean.getFieldId() + "");
		header.put(HEADER_NAME_PDF417_Segment_ID, microshowSpecialBean.getSegment() + "");
		header.put(HEADER_NAME_PDF417_ADDRESS, microshowSpecialBean.getAddress() + "");
		header.put(HEADER_NAME_PDF417_FILE_SIZE, microshowSpecialBean.getFilesize() + "");
		header.put(HEADER_NAME_PDF417_Compaction, microshowSpecialBean.getCompaction() + "");
		header.put(HEADER_NAME_PDF417_Timestamp, microshowSpecialBean.getTimestamp() + "");
		header.put("Sample Text", specialInputBean.getSampleText() + "");
	}
}
