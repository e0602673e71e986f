/*
 * Encodes and lays out a composite symbol whose linear part is a UPC/EAN-style code with an
 * optional 2D component above it, leaving the code patterns and length limit to subclasses through
 * three protected fields. check strips separators from the main field and validates the result,
 * then generation encodes both parts and fills the check-digit field before the ready or invalid
 * event is fired. canvasSize then measures bars, 2D rows, separator, texts, frame, quiet zones and
 * crop marks to size the canvas and store each text's drawing point in inherited fields.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.databar.DataBarPluginBase;
import com.bc.plugins.databar.MyInputChecker;
import com.bc.plugins.databar.painter.DatabarUPCEANPainter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

public abstract class DataBarUPCEANPlugin extends DataBarPluginBase {

	/**
	 * Pattern handed to encoder.isVaild in check for the complete, separator-free main data;
	 * subclasses assign it.
	 */
	protected String verifierEncodeString;
	/**
	 * Pattern passed with a localized error message to the main field's document verifier in
	 * initToolBar.
	 */
	protected String verifierInputString;
	/**
	 * Read when initToolBar builds the main field's document, so it has to be assigned before
	 * then.
	 */
	protected int maxLength;

	public DataBarUPCEANPlugin() {
		// Default painter; the UPC-E subclass overwrites it in its own constructor.
		painter = new DatabarUPCEANPainter(this);
	}

	@Override
	protected void check() {
		// Firing invalid and clearing the check-digit field first means an empty or rejected input
		// leaves the plugin invalid with no stale check digits.
		fireBarcodePluginInvalidEvent();

		getJftfCheckCodeData().setText("");
		String intputCode = getJftfMainData().getText();
		// The character class holds space, '|' and hyphen, so each of these is removed; e.g. "0
		// 123-456" becomes "0123456".
		intputCode = intputCode.replaceAll("[\\x20||\\x2D]", "");
		if (StringUtils.isEmpty(intputCode))
			return;
		boolean checkFlag = encoder.isVaild(intputCode, verifierEncodeString);
		// Short-circuit: generation only runs when the pattern matches, so a mismatch never
		// reaches the encoder.
		checkFlag = checkFlag && generation(intputCode);

		if (checkFlag) {
			// Uses the field's raw text, separators included, plus the check digits that
			// generation just wrote.
			getBcFontBean().setText(
					getJftfMainData().getText()
							+ getJftfCheckCodeData().getText());
			getBcFontBean().setMainText(
					getJftfMainData().getText()
							+ getJftfCheckCodeData().getText());
			fireBarcodePluginReadyEvent();
		} else
			fireBarcodePluginInvalidEvent();
	}

	@Override
	protected void initToolBar() {
		// This checker is what generation runs on the 2D field's text.
		inputChecker = new MyInputChecker();

		JLabel jlMain = new JLabel();
		String lbKey = "databar.plugin.toolbar.linear.label.text";
		String lbValue = getResourceMessage(lbKey);
		jlMain.setText(lbValue);
		getPluginToolbar().add(jlMain);
		getPluginToolbar().add(getJftfMainData());
		getPluginToolbar().add(getJftfCheckCodeData());
		getPluginToolbar().addSeparator();

		JLabel jlbl2D = new JLabel();
		lbKey = "databar.plugin.toolbar.2D.label.text";
		lbValue = getResourceMessage(lbKey);
		jlbl2D.setText(lbValue);
		getPluginToolbar().add(jlbl2D);
		getPluginToolbar().add(getJftf2DData());
		// Registers this plugin on the 2D field's document so its edits reach the plugin's
		// document-listener methods.
		getJftf2DData().getDocument().addDocumentListener(this);

		getPluginToolbar().addSeparator();
		getPluginToolbar().add(getJbtHelp());
		initJbtHelp();

		// Document for the main field built from maxLength, the separator pattern and the 2D
		// field; the verifier set next attaches verifierInputString.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(
				maxLength, "[\\x20||\\x2D]+", true, getJftf2DData());
		String errorMessage = "databar.plugin.maindata.format.error";
		documents.setVerifier(verifierInputString,
				getResourceMessage(errorMessage));
		// setDocument has to come before the two registrations: they attach to whatever
		// getDocument returns, so registering first would attach them to the replaced document.
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		getJftfMainData().getDocument().addDocumentListener(this);
	}

	@Override
	public boolean generation(final String barcode) {
		// The 2D text counts as valid when inputChecker accepts it or when it is empty; that flag
		// goes to setValidEAN128Code and gates doEncode, and the check-digit field is filled only
		// after a successful encode.
		encoder.setEncodeCode(barcode);

		String input2DCode = getJftf2DData().getText();
		encoder.setEncodeCode2D(input2DCode);
		inputChecker.setInputStr(input2DCode);
		boolean flag = inputChecker.doVerifier();
		// Empty 2D text overrides the checker's answer, so a linear-only symbol can still encode.
		if (StringUtils.isEmpty(input2DCode)) {
			flag = true;
		}

		encoder.setEncodeCode2D(input2DCode);
		encoder.setValidEAN128Code(flag);

		flag = flag && encoder.doEncode();
		if (flag)
			getJftfCheckCodeData().setText(encoder.getCheckCodesString());

		return flag;
	}

	@Override
	protected BarcodePluginFeature createSymbolFeature() {
		SymbolBean symbolBean = this.createSymbolBean();
		this.setBcSymbolBean(symbolBean);
		// The bean is stored even when null, and a null bean yields no feature.
		if (symbolBean == null)
			return null;
		SymbolPanel symbolPanel = new SymbolPanel();
		symbolPanel.setSymbolBean(symbolBean);
		// Ratio control is disabled because createSymbolBean pins the ratio to 2.0 (min, max and
		// current equal, increase 0).
		symbolPanel.setRatioEnable(false);
		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext
				.getMessage("symbol.action.title"));
		feature.setPanelFeatures(new BarcodePluginPanel[] { symbolPanel });
		feature.setHopeSize(new Dimension(570, 545));
		return feature;
	}

	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = super.createSymbolBean();

		// Each range spans one quarter to four times its default: unit width 0.013 gives 0.00325
		// to 0.052, and bar height 0.939 inch gives 0.23475 to 3.756.
		symbolBean.getUnitWidthBean().setMin(0.00325f);
		symbolBean.getUnitWidthBean().setMax(0.052f);
		symbolBean.getUnitWidthBean().setCurValue(0.013f);
		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		symbolBean.getBarHeightInch().setMin(0.23475f);
		symbolBean.getBarHeightInch().setMax(3.756f);
		symbolBean.getBarHeightInch().setCurValue(0.939f);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0f);
		symbolBean.getFrameWidthInch().setMax(0.5f);
		symbolBean.getFrameWidthInch().setCurValue(0f);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		symbolBean.getRatioBean().setMin(2.0f);
		symbolBean.getRatioBean().setMax(2.0f);
		symbolBean.getRatioBean().setCurValue(2.0f);
		symbolBean.getRatioBean().setIncrease(0.0f);

		// Pixel size is set before the three suggestion calls, and the reduction bean's current
		// value is read from getSBRInch only after them.
		symbolBean.setPixelSizeInch(0.00041666667675599456f);
		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();

		// Reduction may go slightly negative, down to -0.00125, and up to 0.02 in steps of 0.0001.
		symbolBean.getReductionBean().setMin(-0.00125);
		symbolBean.getReductionBean().setMax(0.02);
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);

		return symbolBean;
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {

		// Refreshes the symbol-width range from the unit-width and ratio limits before the base
		// class builds the feature; with the ratio fixed at 2.0, only unit width moves these
		// bounds.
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

		return super.getBarcodeSymbolFeature();

	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		// Returns null for every count and line.
		return null;
	}

	@Override
	public String getSerialNumber(String barcode) {
		// Returns null for every input.
		return null;
	}

	/**
	 * Used by canvasSize when showTextout is off: true picks text-out type 2 or 1 by comparing
	 * against encoder.getMainPartWidth, false picks type 0.
	 */
	abstract protected boolean clacTextOut(final Graphics2D g2d,
			final FontBean fontBean, final double unitWidth);

	/**
	 * Works in a frame whose origin is the top-left of the linear bars, with y negative above
	 * them: it extends x and y minima and maxima over bars, 2D part, texts, frame and additional
	 * texts, then turns each text anchor into canvas coordinates by subtracting the minima.
	 */
	@Override
	public Dimension2D canvasSize() {
		BarcodeContext tmpBarcodeContext = getBarcodeContext();// 获取bcFontBean bcSymbolBean
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();

		showCornerInRound = symbolBean.isShowCornerInRound();
		// Runs before the encoder's 2D map and separator patterns are read below.
		this.initEncoder(fontBean, symbolBean);
		final double unitWidth = symbolBean.getUnitWidthBean().getCurValue(); // 线性码单宽度
		final double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue(); // 边框
		final double ratio = symbolBean.getRatioBean().getCurValue();         // 长宽比

		final double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);

		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		// Bar height scales with row count: a 0.939 row height with 2 rows gives 1.878.
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		// Quiet zones are reset from the current unit width before getLeftQuietZone and
		// getTopQuietZone size the frame.
		resetQuietZone(unitWidth);
		final double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
		
		//计算
		double barWidth2D = 0;
		double barHeight2D = 0;
		double barHeightSep = 0;
		int[][] map2D = encoder.getEncode2D();

		// No 2D map leaves all three 2D sizes at 0; otherwise each map row is two units tall and
		// the width drops five units, so 10 rows by 60 columns at 0.013 give 0.26 high and 0.715
		// wide.
		if (map2D != null) {
			barHeight2D = map2D.length * 2 * unitWidth;
			barWidth2D = map2D[0].length * unitWidth - 5 * unitWidth;
			barHeightSep = encoder.getEncodeSep1D2DPatternStrings().length
					* unitWidth;
		}

		double addTextX1 = 0, addTextX2 = 0, addTextY1 = 0, addTextY2 = 0;
		double canvasWidth = barWidth, canvasHeight = barHeight, xMaxNumber = barWidth, yMaxNumber = barHeight;
		double yMinNumber = 0, xMinNumber = 0, difference = 0, mainTextX = 0, mainTextY = 0, main2DTextX = 0, main2DTextY = 0;
		
		//canvas的左上切原点[0.0]。2D码的左下角为原点[xMinNumber，yMinNumber]
		yMinNumber = -(barHeight2D+barHeightSep);         //相对于canvas上边界，1维码底部边线的距离
		xMinNumber = barWidth > barWidth2D ? 0 : barWidth - barWidth2D; //相对于canvas左边界，1维码左边线的距离
		
		Graphics graphics = fontBean.getGraphics();
		
        AdditionalTextBean additionalTextBean1 = null, additionalTextBean2 = null;
		AdditionalTextBean additionalTextBeans[] = tmpBarcodeContext.getAdditionalBeans();
        // The g2d field is filled from the main window's canvas graphics on first use and kept for
        // later calls.
        if (g2d == null) 
        	g2d = (Graphics2D)ApplicationContext.getMainWindow().getCanvasGraphics();
        
        
        // Only the first one or two beans are used, and the point array is sized to match.
        if (additionalTextBeans != null) {
        	additionalTextBean1 = additionalTextBeans[0];
            additionalTextPoint = new Point2D[1];
            if (additionalTextBeans.length > 1){
	            additionalTextBean2 = additionalTextBeans[1];
	            additionalTextPoint = new Point2D[2];
            }
        }
        
        boolean hideText1D = fontBean.isHide1DText();
        if (StringUtils.isEmpty(fontBean.getText())) {
        	hideText1D = true;
        }
        
        boolean hideText2D = fontBean.isHide2DText();
        if (map2D == null) {
        	hideText2D = true;
        }
        
        boolean textAbove = fontBean.isTextAbove();
        // An additional text counts only when its bean exists and its text is non-null and
        // non-empty.
        boolean haveAdditionalText1 = (additionalTextBean1 != null);
        if (haveAdditionalText1)
        	haveAdditionalText1 = additionalTextBean1.getText() != null;
        if (haveAdditionalText1){
      	  haveAdditionalText1 = additionalTextBean1.getText().length() > 0;
        }
        boolean haveAdditionalText2 = (additionalTextBean2 != null);
        if (haveAdditionalText2)
        	haveAdditionalText2 = additionalTextBean2.getText() != null;
        if (haveAdditionalText2){
      	  haveAdditionalText2 = additionalTextBean2.getText().length() > 0;
        }

        // The font's graphics falls back to the canvas graphics and is written back into the bean.
        if (graphics == null)
        	graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
    	fontBean.setGraphics(graphics);

        FontBounds mainFontBounds = new FontBounds();
        FontBounds main2DFontBounds = new FontBounds();
        FontBounds  addFontBounds1 = new FontBounds();

        Dimension2D informationSize;
        
        if (!hideText1D) {
			mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getMainText());  // 计算条形码数字字符的大小
        }
        if (textAbove || hideText1D){
			fontBean.setTextOutType(2);
        }

		// For non-digit text the limit is 95 units: at 0.013 that is 1.235, so wider text gets
		// type 2 and narrower text gets type 1.
		if (!fontBean.isShowTextout() && fontBean.getMainText()!= null && !fontBean.getMainText().matches("[\\d]+")) {
           if ( 95* unitWidth < mainFontBounds.getWidth())
					fontBean.setTextOutType(2);
				else
					fontBean.setTextOutType(1);
		}

        // Runs after the two settings above and replaces them whenever showTextout is off.
        if (!fontBean.isShowTextout()){
	        if (clacTextOut(g2d, fontBean, unitWidth)){
	           if ( encoder.getMainPartWidth(unitWidth) < mainFontBounds.getWidth())
					fontBean.setTextOutType(2);
				else
					fontBean.setTextOutType(1);
	        }else{
				fontBean.setTextOutType(0);
	        }
        }

        FontBounds addFontBounds2 = new FontBounds();
        informationSize = informationSize();

        if  (!hideText2D){
			main2DFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), encoder.getEncodeCode2D());  // 计算2维码字符的大小
			// Align 1 centres on the bar width and 2 right-aligns; e.g. bar width 1.3 and text 0.5
			// centred give an offset of 0.4.
			if (fontBean.getAlign() == 1)  
				difference = barWidth / 2 - main2DFontBounds.getWidth() / 2;
			if (fontBean.getAlign() == 2)
				difference = barWidth - main2DFontBounds.getWidth();
			main2DTextX = fontBean.getLeftIndent() + difference;
	        if (main2DTextX < xMinNumber)
	            xMinNumber = main2DTextX;
	        if (main2DTextX + main2DFontBounds.getWidth() > xMaxNumber)
	        	xMaxNumber = main2DTextX + main2DFontBounds.getWidth();
        }
        
        // difference is not reset here, so when neither part nor all mode applies the 1D text
        // reuses the offset computed for the 2D text.
        if (!hideText1D){
			if (fontBean.isTextOutPart()){
				if (fontBean.getAlign() == 1)  
					difference = encoder.getMainPartWidth(unitWidth) / 2 - mainFontBounds.getWidth() / 2;
				if (fontBean.getAlign() == 2)
					difference = encoder.getMainPartWidth(unitWidth) - mainFontBounds.getWidth();
			}
			
			if (fontBean.isTextOutAll()){
				// All mode remeasures the full text, and that width drives the x bounds and the
				// text width stored at the end.
				mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());  // 计算条形码数字字符的大小
				if (fontBean.getAlign() == 1)  
					difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
				if (fontBean.getAlign() == 2)
					difference = barWidth - mainFontBounds.getWidth();
			}

			mainTextX = fontBean.getLeftIndent() + difference;
	        if (mainTextX < xMinNumber)
	            xMinNumber = mainTextX;
	        if (mainTextX + mainFontBounds.getWidth() > xMaxNumber)
	        	xMaxNumber = mainTextX + mainFontBounds.getWidth();
        }
        
        // The frame starts one quiet zone and one frame width left of the leftmost of 0, mainTextX
        // and main2DTextX; the minima and maxima then become the frame edges, so additional texts
        // extend from there.
        frameLeft = -getLeftQuietZone() -frameUnitWidth;
	    frameLeft += Math.min(Math.min(0, mainTextX), main2DTextX);
	    frameWidth = xMaxNumber -xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);
	    xMinNumber = frameLeft;
        xMaxNumber = frameLeft + frameWidth;

        if (haveAdditionalText1) {
      	  addFontBounds1 = CommonUtils.getFontBounds(g2d, additionalTextBean1.getFont(), additionalTextBean1.getText()); // 计算字符的大小
      	  // An explicit position takes the bean's point x; otherwise align 1 centres and 2
      	  // right-aligns on barWidth, leaving 0 for left.
      	  if (additionalTextBean1.getUsePosition()){
      		  addTextX1 = additionalTextBean1.getPoint().getX();
				 }else{
	      	  if (additionalTextBean1.getAlign() == 1){  
					addTextX1 = barWidth / 2 - addFontBounds1.getWidth() / 2;
					}
	      	  if (additionalTextBean1.getAlign() == 2) {
					addTextX1 = barWidth - addFontBounds1.getWidth();	      		  
					};
				}
	      	  if (addTextX1 < xMinNumber) xMinNumber = addTextX1;
	      	  if (addTextX1 + addFontBounds1.getWidth() > xMaxNumber) xMaxNumber = addTextX1 + addFontBounds1.getWidth();
        }

        if (haveAdditionalText2) {
        	  addFontBounds2 = CommonUtils.getFontBounds(g2d, additionalTextBean2.getFont(), additionalTextBean2.getText()); // 计算字符的大小
      	  if (additionalTextBean2.getUsePosition()){
      		  addTextX2 = additionalTextBean2.getPoint().getX();
      	  }else{
	      	  if (additionalTextBean2.getAlign() == 1){  
					addTextX2 = barWidth / 2 - addFontBounds2.getWidth() / 2;
					}
	      	  if (additionalTextBean2.getAlign() == 2) {
					addTextX2 = barWidth - addFontBounds2.getWidth();	      		  
					};
      	  }
      	  if (addTextX2 < xMinNumber) xMinNumber = addTextX2;
      	  if (addTextX2 + addFontBounds2.getWidth() > xMaxNumber) xMaxNumber = addTextX2 + addFontBounds2.getWidth();
        }

        //计算canvas的宽
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();  //canvas的宽
		// Width before widening to the information block, reused when crop marks are added.
		double tempCanvasWidth = canvasWidth;
		barRight = canvasWidth;
		canvasWidth = (canvasWidth < informationSize.getWidth()) ? informationSize.getWidth() : canvasWidth; 

        if  (!hideText2D){
    		// 2D text sits one unit plus the font's distance above the top of the 2D part and
    		// separator.
    		main2DTextY = -unitWidth - fontBean.getdistanceToBars() - main2DFontBounds.getHeight()- barHeight2D-barHeightSep;
        }

        if (!hideText1D){
			if (textAbove) {
				mainTextY = -unitWidth - fontBean.getdistanceToBars()	- mainFontBounds.getHeight() -barHeight2D-barHeightSep;		
			}else{
				// Below the bars the text starts one unit plus the distance under them, raised by
				// 8.5% of bar height when showTextout is off, e.g. about 0.0798 for 0.939.
				mainTextY = barHeight + unitWidth + fontBean.getdistanceToBars();
				if (!fontBean.isShowTextout()) mainTextY = mainTextY - barHeight * 0.085;
			}
        }
        if (haveAdditionalText1){
        	// Additional text y is the bean's y measured from the higher of the 2D top and the
        	// main text, less its own height, the frame width and one unit.
        	addTextY1 = additionalTextBean1.getPoint().getY() -addFontBounds1.getHeight() 
								  -frameUnitWidth - unitWidth  
								  + Math.min(-barHeight2D-barHeightSep, mainTextY);
        }
        if (haveAdditionalText2){
        	addTextY2 = additionalTextBean2.getPoint().getY() -addFontBounds2.getHeight() 
								  -frameUnitWidth - unitWidth 
								  + Math.min(-barHeight2D-barHeightSep, mainTextY);
        }

        if (main2DTextY < yMinNumber) yMinNumber = main2DTextY;
        if (main2DTextY + main2DFontBounds.getHeight() > yMaxNumber) yMaxNumber = main2DTextY + main2DFontBounds.getHeight();
  
        if (mainTextY < yMinNumber) yMinNumber = mainTextY;
        if (mainTextY + mainFontBounds.getHeight() > yMaxNumber) yMaxNumber = mainTextY + mainFontBounds.getHeight();

        // The frame top mirrors frameLeft, using the top quiet zone and the highest of the 2D top
        // and both text lines.
        frameTop = -getTopQuietZone()-frameUnitWidth;
        frameTop += Math.min(-barHeight2D-barHeightSep, Math.min(mainTextY,main2DTextY));
        frameHeight = yMaxNumber -yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);
        yMinNumber = frameTop;
        yMaxNumber = frameTop + frameHeight;
        
        if (addTextY1 < yMinNumber) yMinNumber = addTextY1;
        if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber) yMaxNumber = addTextY1 + addFontBounds1.getHeight();

        if (addTextY2 < yMinNumber) yMinNumber = addTextY2;
        if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber) yMaxNumber = addTextY2 + addFontBounds2.getHeight();
        
		canvasBottom =  yMaxNumber -yMinNumber;
		barBottom = canvasBottom;

		// A quiet-zone gap is added below the drawn height only when an information block follows.
		if (informationSize.getHeight() > 0)
			canvasBottom += getTopQuietZone();

		canvasHeight =canvasBottom  + informationSize.getHeight();

		if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
			// Crop marks reach gap plus length minus width past each side, e.g. 0.1 + 0.2 - 0.01 =
			// 0.29; the origin shifts by that, height grows by twice it, and width grows only if
			// the result exceeds the information width.
			double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP()
					+ tmpBarcodeContext.getInformationBean().getCROP_LEN()
					- tmpBarcodeContext.getInformationBean().getCROP_WIDTH();
			yMinNumber = yMinNumber - cropLen;
			xMinNumber = xMinNumber - cropLen;
			canvasBottom = canvasBottom + cropLen;
			barRight = barRight + cropLen;
			barBottom = barBottom + cropLen;
			if (tempCanvasWidth + cropLen  * 2 > informationSize.getWidth())
				canvasWidth = tempCanvasWidth + cropLen  * 2;
			canvasHeight += cropLen * 2;
		}
		
		double mpx = mainTextX - xMinNumber;
		// Each y also subtracts its font bounds' y offset.
		double mpy = mainTextY - yMinNumber -  mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);

		double m2px = main2DTextX - xMinNumber;
		double m2py = main2DTextY - yMinNumber -  main2DFontBounds.getY();
		main2DTextPoint = new Point2D.Double(m2px, m2py);
        
		if (haveAdditionalText1) {
			double apx1 = addTextX1 - xMinNumber;
			double apy1 = addTextY1 - yMinNumber -  addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		
		if (haveAdditionalText2) {
			double apx2 = addTextX2 - xMinNumber;
			double apy2 = addTextY2 - yMinNumber -  addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}
        
		// The negated minima are the distances from the canvas's top-left corner to the bar
		// origin.
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);
		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);
		setTextWidth(mainFontBounds.getWidth());
		return getCanvasSize(canvasWidth, canvasHeight);	
	}
}
