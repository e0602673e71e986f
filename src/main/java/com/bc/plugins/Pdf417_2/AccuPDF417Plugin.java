/*
 * Wires a PDF417 encoder and painter into the framework's barcode plugin base. Text from the input
 * field is checked against the compaction mode chosen in showSpecialBean, handed with that bean to
 * the encoder, and then drawn by the painter, which holds the same encoder instance. Both check()
 * and drawBarcode() push the current beans and text into the encoder and painter before they run,
 * so the option dialog, encoder and EPS header share one bean. setupCustomEPSHeader writes the
 * options under fixed key strings, and fromEPSHeader reads them back under the same keys.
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
import com.bc.plugins.Pdf417.ui.PDF417ShowSpecialDialog;
import com.bc.plugins.Pdf417.ui.ShowSpecialBean;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class AccuPDF417Plugin extends PDF417PluginBase
{

	protected AccuPDF417Painter painter;
	private AccuPDF417Encode pdf417_2Encode;
	public PDF417ShowSpecialDialog showspecialDialog;
	public ShowSpecialBean  showSpecialBean;
	private JButton jbtShowss;
	
	// EPS Head Information.
	private final String HEADER_NAME_PDF417_FORMAT = "PDF Format";
	/**
	 * These strings are the EPS header keys used for both export and import; changing one means
	 * files written with the old key no longer restore that option.
	 */
	private final String HEADER_NAME_PDF417_PDF_Rows = "PDF Rows";
	private final String HEADER_NAME_PDF417_PDF_Colums = "PDF Colums";
	private final String HEADER_NAME_PDF417_Err_Level = "PDF Error Level";
	private final String HEADER_NAME_PDF417_Is_Truncated = "Truncated";
	private final String HEADER_NAME_PDF417_Is_MacroEnabled = "MacroEnabled";
	private final String HEADER_NAME_PDF417_Is_LastSegment = "LastSegment";
	private final String HEADER_NAME_PDF417_File_ID = "File ID";
	private final String HEADER_NAME_PDF417_Segment_ID = "Segment ID";

	/**
	 * The painter and the encoder are built first and then linked, so the painter draws from
	 * exactly the encoder that check() fills.
	 */
	public AccuPDF417Plugin()
	{
		showspecialDialog = new PDF417ShowSpecialDialog();
		showSpecialBean = new ShowSpecialBean();
		painter = new AccuPDF417Painter(this);
		pdf417_2Encode = new AccuPDF417Encode(this);
		painter.setAccuPDF417Encode(pdf417_2Encode);
		
		// Three length limits handed to the special-input bean, which uses them when the
		// special-input dialog builds sample text.
		int[] iMaxLength = { 2710, 1850, 1108 };
		specialInputBean.setMaxLength(iMaxLength);
	}
	
	@Override
	protected void check()
	{
		// An empty or null result after processStr marks the plugin invalid and stops before the
		// encoder is touched.
		String data = processStr(jtxtPDF417.getText());
		if(data == null || data.length() <= 0)
		{
			fireBarcodePluginInvalidEvent();
			return;
		}
		// Compaction 0 accepts only printable ASCII 0x20 to 0x7E, so for example "AB" followed by
		// a tab (0x09) is rejected with a message.
		if(showSpecialBean.getCompaction() == 0)
		{
			if (!data.matches("[\\x20-\\x7E]+"))
			{
				fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null, this.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417Plugin_2.check.Text.inputError"));
				return;
			}
		}
		else if(showSpecialBean.getCompaction() == 1)
		{ /* numeric mode. */
			// Compaction 1 accepts digits only, so "12a" is rejected; any other compaction value
			// skips the character checks.
			if(!data.matches("[\\d]+"))
			{
				fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null, this.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417Plugin_2.check.Numeric.inputError"));
				return;
			}
		}
		pdf417_2Encode.setShowSpecialBean(showSpecialBean);
		painter.setFontBean(getBarcodeContext().getFontBean());
		painter.setInformationBean(getBarcodeContext().getInformationBean());
		painter.setAdditionBeans(getBarcodeContext().getAdditionalBeans());
		String encode = processStr(jtxtPDF417.getText());
		// When drawing EPS with altered data, every digit becomes '1', every uppercase letter 'A'
		// and every lowercase letter 'a', so "Ab9" becomes "Aa1"; the field input is rewritten
		// too, and this persists after the call.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
			input = input.replaceAll("[\\d]", "1");
			input = input.replaceAll("[A-Z]", "A");
			input = input.replaceAll("[a-z]", "a");
		}
		pdf417_2Encode.setCode(encode);
		pdf417_2Encode.setDisplayText(input);
		// A null result from encodePDF417 is treated as overflow; on success the row count the
		// encoder settled on is kept in for2D_Rows before listeners are told the barcode is ready.
		if (pdf417_2Encode.encodePDF417() != null)
		{
			for2D_Rows = pdf417_2Encode.getRuntimeRows();
			
			getBcFontBean().setText(input);
			fireBarcodePluginReadyEvent();
		}
		else
		{
			this.fireBarcodePluginInvalidEvent();
			JOptionPane.showMessageDialog(null, "Input too long.");
		}
	}

	@Override
	public void activate(Map<String, String> initParams)
	{
		super.activate(initParams);
		
		// Clear previous result.
		jtxtPDF417.setText("");
	}
	
	@Override
	protected void initToolBar()
	{
		super.initToolBar();
		
		// The change flag is cleared before the dialog opens, so the field is overwritten only
		// when this session of the dialog set it; the binary and alpha flags follow compaction 2
		// and 1.
		jbtSpecialInput.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				CommonUtils.toCenterOwner(specialInputDialog);
				specialInputBean.setChangeFlag(false);
				specialInputDialog.setSpecialInputBean(specialInputBean);
				specialInputBean.setIsBinary(showSpecialBean.getCompaction() == 2);
				specialInputBean.setIsAlpha(showSpecialBean.getCompaction() == 1);
				specialInputDialog.setVisible(true);
				
				if(specialInputBean.getChangeFlag())
				{
					jtxtPDF417.setText(specialInputBean.getSampleText());
				}
			}
		});
		// The ASCII table button from the base toolbar is hidden for this plugin.
		jbtASCTable.setVisible(false);
		getPluginToolbar().addSeparator();
		
		// Options button: a cancelled dialog leaves everything as it was; otherwise check()
		// re-encodes with the new options before the canvas is repainted.
		jbtShowss = CommonUtils.createToolBarButton(new AbstractAction(){
			private static final long serialVersionUID = 6077769847641307676L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				CommonUtils.toCenterOwner(showspecialDialog);
				showspecialDialog.setShowSpecialBean(showSpecialBean);
				if(!showspecialDialog.showDialog())
				{
					return;
				}
				check();
				ApplicationContext.getMainWindow().repaintCanvas();
			}}, ImageIcons.TOOLBAR_OPTIONS);
		jbtShowss.setToolTipText(getResourceMessage("com.bc.plugins.Pdf417_2.AccuPDF417Plugin.jbtShowss"));
		getPluginToolbar().add(jbtShowss);
		getPluginToolbar().addSeparator();
		
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setHelpInfo();
			}
		});
	}
	
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext)
	{
		// The context is held in the field only while painting and is reset to null afterwards.
		this.barcodeContext = barcodeContext;
		pdf417_2Encode.setShowSpecialBean(showSpecialBean);
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// The same character substitution as in check() is applied, so the drawn symbol uses the
		// same text the encoder validated; no validation happens here.
		String encode = processStr(jtxtPDF417.getText());
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
			input = input.replaceAll("[\\d]", "1");
			input = input.replaceAll("[A-Z]", "A");
			input = input.replaceAll("[a-z]", "a");
		}
		pdf417_2Encode.setCode(encode);
		pdf417_2Encode.setDisplayText(input);
		
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature()
	{
		// Current, minimum and maximum symbol widths come from the inner bean, which multiplies by
		// the module count, so the allowed width range grows with the column count.
		double symbolWidth = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getCurValue(),
				getBcSymbolBean().getRatioBean().getCurValue());
		double symbolMin = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMin(),
				getBcSymbolBean().getRatioBean().getMin());
		double symbolMax = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMax(),
				getBcSymbolBean().getRatioBean().getMax());
		getBcSymbolBean().getSymbolWidthInch().setMin(symbolMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(symbolMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(symbolWidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.0010);
		
		// The loop stops at the first SymbolPanel, giving it this plugin's bean and disabling its
		// ratio control; later SymbolPanels are left unchanged.
		BarcodePluginFeature bsf = super.getBarcodeSymbolFeature();
		
		// update the first SymbolPanel with this plugin's symbol bean.
		for(int i=0; i<bsf.getPanelFeatures().length; i++)
		{
			if(!(bsf.getPanelFeatures()[i] instanceof SymbolPanel)) continue;
			SymbolPanel sp = (SymbolPanel)bsf.getPanelFeatures()[i];
			sp.setSymbolBean(getBcSymbolBean());
			sp.setRatioEnable(false);
			break;
		}
		return bsf;
	}
	
	@Override
	protected SymbolBean createSymbolBean()
	{
		// All sizes are in inches; the suggested-value computations run only after the pixel size
		// is set.
		PDF417SymbolBean2 symbolBean = new PDF417SymbolBean2();
		symbolBean.getUnitWidthBean().setMin(0.0075f);
		symbolBean.getUnitWidthBean().setMax(0.120f);
		symbolBean.getUnitWidthBean().setCurValue(0.030f);
		symbolBean.getUnitWidthBean().setIncrease(0.0010f);
		symbolBean.getBarHeightInch().setMin(0.03f);
		symbolBean.getBarHeightInch().setMax(0.48f);
		symbolBean.getBarHeightInch().setCurValue(0.12f);
		symbolBean.getBarHeightInch().setIncrease(0.0010);
		symbolBean.getFrameWidthInch().setMin(0.0);
		symbolBean.getFrameWidthInch().setMax(0.5);
		symbolBean.getFrameWidthInch().setCurValue(0.0);
		symbolBean.getFrameWidthInch().setIncrease(0.010f);
		symbolBean.getRatioBean().setMin(1);
		symbolBean.getRatioBean().setMax(2);
		symbolBean.getRatioBean().setCurValue(1);
		symbolBean.getRatioBean().setIncrease(0.1);
		symbolBean.setPixelSizeInch(0.00041666667f);
		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();
		
		symbolBean.getReductionBean().setMin(-0.00375);
		symbolBean.getReductionBean().setMax(0.060);
		// The reduction's starting value is whatever computeSuggestedBarReduction produced.
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);
		return symbolBean;
	}
	
	/**
	 * Converts between module width and whole-symbol width: modules = 51, plus 18 unless
	 * truncated, plus 17 per data column. With a unit width of 0.030 and 4 columns that is 137
	 * modules, or 4.11 inches, and 119 modules, or 3.57 inches, when truncated.
	 */
	public class PDF417SymbolBean2 extends SymbolBean
	{
		@Override
		public double symbolToUnitWidthInch(double dPixelSize, double dRatio) 
		{
			double dUnitWidthInch = 0.0;
			// Divides the given symbol width by the same module count, so it inverts
			// unitToSymbolWidthInch for the current columns and truncation.
			dUnitWidthInch = dPixelSize / (51 + (pdf417_2Encode.getIsTruncated() ? 0:18) + pdf417_2Encode.getPDFColumns() * 17);
			return dUnitWidthInch;
		}
		
		@Override
		public double unitToSymbolWidthInch(double dUnitWidthInch, double dRatio) 
		{
			double dPixelSize = 0.0;
			dPixelSize = dUnitWidthInch * (51 + (pdf417_2Encode.getIsTruncated() ? 0:18) + pdf417_2Encode.getPDFColumns() * 17);
			return dPixelSize;
		}
	}

	@Override
	protected boolean isVaild(String strIn)
	{
		// True only for a non-empty string whose every character is printable ASCII or one of the
		// listed higher code points.
		if (strIn.matches("[(\\x20-\\x7E)\\x8C(\\xA2-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Opens a help dialog centred on the main window, showing the resource help text alongside the
	 * current input field.
	 */
	protected void setHelpInfo()
	{
		String strHelpMessage = getResourceMessage("com.bc.plugins.Pdf417_2.PDF417Plugin_2.helpMessage");
		BarcodeHelpDialog bc = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		bc.setTextMessage(strHelpMessage);
		bc.setMainData(jtxtPDF417);
		CommonUtils.toCenterOwner(bc);
		bc.setVisible(true);
	}

	@Override
	protected PDF417Encode getEncode()
	{
		// Returns this plugin's encoder, so code in the base class works on the same instance that
		// check() fills.
		return pdf417_2Encode;
	}
	
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader fileReader)
	{
		try
		{
			// Each option is optional and is applied only when its key is present; keys read
			// earlier stay applied even if a later step fails.
			if (fileReader.contrains(HEADER_NAME_PDF417_FORMAT))
			{
				showSpecialBean.setCompaction(fileReader.getHeaderInt(HEADER_NAME_PDF417_FORMAT));
			}
			if (fileReader.contrains(HEADER_NAME_PDF417_PDF_Rows))
			{
				showSpecialBean.setPDFRows(fileReader.getHeaderString(HEADER_NAME_PDF417_PDF_Rows));
			}
			if (fileReader.contrains(HEADER_NAME_PDF417_PDF_Colums))
			{
				showSpecialBean.setPDFColums(fileReader.getHeaderString(HEADER_NAME_PDF417_PDF_Colums));
			}
			// add import attributes, <File ID & Segment ID>
			if (fileReader.contrains(HEADER_NAME_PDF417_File_ID))
			{
				showSpecialBean.setFileID(fileReader.getHeaderString(HEADER_NAME_PDF417_File_ID));
			}
			if (fileReader.contrains(HEADER_NAME_PDF417_Segment_ID))
			{
				showSpecialBean.setSegmentID(fileReader.getHeaderString(HEADER_NAME_PDF417_Segment_ID));
			}
			
			if (fileReader.contrains(HEADER_NAME_PDF417_Err_Level))
			{
				showSpecialBean.setErrorLevel(fileReader.getHeaderString(HEADER_NAME_PDF417_Err_Level));
			}
			if (fileReader.contrains(HEADER_NAME_PDF417_Is_MacroEnabled))
			{
				showSpecialBean.setIsMacroEnabled(fileReader.getHeaderBoolean(HEADER_NAME_PDF417_Is_MacroEnabled));
			}
			if (fileReader.contrains(HEADER_NAME_PDF417_Is_LastSegment))
			{
				showSpecialBean.setIsLastSegment(fileReader.getHeaderBoolean(HEADER_NAME_PDF417_Is_LastSegment));
			}
			if (fileReader.contrains(HEADER_NAME_PDF417_Is_Truncated))
			{
				showSpecialBean.setIsTruncated(fileReader.getHeaderBoolean(HEADER_NAME_PDF417_Is_Truncated));
			}
			if(fileReader.contrains(this.specialInputBean.HEADER_NAME_BASE_SAMPLE_TEXT))
			{
				specialInputBean.setSampleText(fileReader.getHeaderString(this.specialInputBean.HEADER_NAME_BASE_SAMPLE_TEXT));
			}
			// The code text is the one required entry: without it the method returns false, with
			// every option found above already applied.
			if (fileReader.contrains("PDF417 Code"))
			{
				jtxtPDF417.setText(fileReader.getHeaderString("PDF417 Code"));
			}
			else
			{
				return false;
			}
		} catch (Exception e)
		{
			return false;
		}
		return true;
	}
	
	@Override
	protected void setupCustomEPSHeader(Map<String, String> customEPSHead)
	{
		// The base entries are put first, so any of the keys below that share a name with them
		// replace the base values.
		super.setupCustomEPSHeader(customEPSHead);
		// add export attributes, <File ID & Segment ID>
		customEPSHead.put(HEADER_NAME_PDF417_FORMAT, "" + showSpecialBean.getCompaction());
		customEPSHead.put(HEADER_NAME_PDF417_PDF_Rows, "" + showSpecialBean.getPDFRows());
		customEPSHead.put(HEADER_NAME_PDF417_PDF_Colums, "" + showSpecialBean.getPDFColums());
		customEPSHead.put(HEADER_NAME_PDF417_File_ID, "" + showSpecialBean.getFileID());
		customEPSHead.put(HEADER_NAME_PDF417_Segment_ID, "" + showSpecialBean.getSegmentID());
		
		customEPSHead.put(HEADER_NAME_PDF417_Err_Level, "" + showSpecialBean.getErrorLevel());
		customEPSHead.put(HEADER_NAME_PDF417_Is_MacroEnabled, "" + showSpecialBean.getIsMacroEnabled());
		customEPSHead.put(HEADER_NAME_PDF417_Is_Truncated, "" + showSpecialBean.getIsTruncated());
		customEPSHead.put(this.specialInputBean.HEADER_NAME_BASE_SAMPLE_TEXT, "" + specialInputBean.getSampleText());
		// add LastSegment item.
		customEPSHead.put(HEADER_NAME_PDF417_Is_LastSegment, "" + showSpecialBean.getIsLastSegment());
	}
}
