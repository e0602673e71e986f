/*
 * Abstract base for a DataBar plugin whose main input is a 13-digit number with an optional 2D
 * composite text. initToolBar builds the toolbar and registers this plugin as a document listener
 * on both input fields. check strips separators from the main text, validates the digits and calls
 * generation to drive the inherited encoder. On success the check-code field and the
 * human-readable text "(01)" plus data plus check code are filled and a ready event fires;
 * otherwise an invalid event fires. canvasSize reads the encoder's 1D and 2D module maps together
 * with the font, symbol, additional-text and information beans, and works out bar, frame, text and
 * crop extents. It stores the canvas origin, size and text anchor points in inherited fields.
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
import com.bc.plugins.databar.painter.DatabarRss14Painter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

/**
 * Relies on the inherited encoder, input fields and bean accessors; inputChecker exists only after
 * initToolBar has run.
 */
public abstract class DataBarRss14Plugin extends DataBarPluginBase {

    public DataBarRss14Plugin() {

        painter = new DatabarRss14Painter(this);
        setStatusMsgKey("com.bc.plugins.databar.omn.status.msg");
    }

    @Override    
    protected void check() {
        String intputCode;
        boolean checkFlag; 
        
        // Starts in the invalid state and clears the old check code, so an empty or failing input
        // never leaves a stale ready state or check code on screen.
        fireBarcodePluginInvalidEvent();
        getJftfCheckCodeData().setText("");
        intputCode = getJftfMainData().getText();
        // The character class removes every space, '|' and '-' from the main text, e.g. "123-456
        // 7890123" becomes "1234567890123".
        intputCode = intputCode.replaceAll("[\\x20||\\x2D]", ""); 

        // Empty input returns while still in the invalid state set above.
        if (StringUtils.isEmpty(intputCode)) {
            return;
        }           
        
        // The pattern asks for 13 digits; when this fails the && skips generation, leaving the
        // encoder and the check-code field untouched.
        checkFlag = encoder.isVaild(intputCode, "[\\d]{13}");    
        checkFlag = checkFlag && generation(intputCode);
        
        if ( checkFlag ) {
            // Joins "(01)", the raw main field text (separators kept, not the stripped copy) and
            // the check code written by generation, e.g. main text "123-4567890123" gives
            // "(01)123-4567890123" followed by the check code.
            getBcFontBean().setText("(01)" + getJftfMainData().getText()+ getJftfCheckCodeData().getText());                
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }               
    }    
   
    

    @Override
    protected FontBean createFontBean() {
        FontBean fontBean = super.createFontBean();
        // Human-readable text defaults to 6-point plain Dialog, replacing the font set by the base
        // bean.
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 6));
        return fontBean;
    }

    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature() {

        // The symbol-width bean is derived rather than edited: its value, min and max are
        // recomputed from unit width and ratio on every call (min from both minimums, max from
        // both maximums), so they track those beans before the base feature is built.
        double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
        double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
        double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());

        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

        return super.getBarcodeSymbolFeature();
    }

    @Override
    protected BarcodePluginFeature createSymbolFeature() {

        SymbolBean symbolBean = createSymbolBean();
        // The bean is stored even when null, so the getter reflects a failed creation; no feature
        // is built then.
        setBcSymbolBean(symbolBean);
        if (symbolBean == null) {
            return null;
        }

        SymbolPanel symbolPanel = new SymbolPanel();
        symbolPanel.setSymbolBean(symbolBean);
        symbolPanel.setRatioEnable(false);

        BarcodePluginFeature feature = new BarcodePluginFeature();
        feature.setTitle(ApplicationContext.getMessage("symbol.action.title"));
        feature.setPanelFeatures(new BarcodePluginPanel[]{symbolPanel});
        feature.setHopeSize(new Dimension(570, 545));

        return feature;
    }

    @Override
    public String getSerialNumber(String barcode) {
        // Serial numbers are not supported; the result is always null.
        return null;
    }

    @Override
    public boolean generation(String barcode) {


        boolean flag;
        String input2DCode;

        encoder.setEncodeCode(barcode);
        input2DCode = getJftf2DData().getText();
        encoder.setEncodeCode2D(input2DCode);
                
        inputChecker.setInputStr(input2DCode);        
        // The 2D text is checked by the input checker created in initToolBar, which therefore has
        // to run first.
        flag = inputChecker.doVerifier();
                    
        // An empty 2D field overrides the checker result, so a plain 1D symbol can still encode.
        if( StringUtils.isEmpty(input2DCode) ) {
            flag = true;
        }

        encoder.setEncodeCode2D(input2DCode);
        encoder.setValidEAN128Code(flag);

        // doEncode runs only when the 2D part is valid or empty; its result becomes the return
        // value.
        flag = flag && encoder.doEncode();
 
        if (flag) {                         
            // Check codes are shown only after a successful encode; on failure the field keeps the
            // blank set by check.
            getJftfCheckCodeData().setText(encoder.getCheckCodesString());            
        }

        return flag;
    }

    @Override
    public FromTextLineError fromTextLine(int count, String barcode) {

        // Text-line import is not supported here; null is always returned.
        return null;
    }

    @Override
    protected void initToolBar() {
        
        String lbValue;
        String errorMessage;
        String lbKey;
        
        // Created here rather than in the constructor, so generation depends on initToolBar having
        // been called.
        inputChecker = new MyInputChecker();
        JLabel jlblMain = new JLabel();
        lbKey = "com.bc.plugins.databar.rss14.label.text";
        lbValue = getResourceMessage(lbKey);    
	jlblMain.setText(lbValue);
        getPluginToolbar().add(jlblMain);           
        getPluginToolbar().add(getJftfMainData());
        getPluginToolbar().add(getJftfCheckCodeData());
        getPluginToolbar().addSeparator();
            
        JLabel jlbl2D = new JLabel();     
        lbKey = "databar.plugin.toolbar.2D.label.text";
        lbValue = getResourceMessage(lbKey);    
	jlbl2D.setText(lbValue);
        getPluginToolbar().add(jlbl2D);
        getPluginToolbar().add(getJftf2DData());    
        // Registering the plugin on the 2D field makes edits there reach its document callbacks,
        // just like edits of the main field.
        getJftf2DData().getDocument().addDocumentListener(this);       
 
        getPluginToolbar().addSeparator();
        getPluginToolbar().add(getJbtHelp());
        initJbtHelp();  
        
        // Built with 13, a pattern matching runs of the same characters check strips, true and the
        // 2D field; its verifier below accepts 1 to 13 digits and carries the format error
        // message.
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(13, "[\\x20||\\x2D]+", true, getJftf2DData());            
        errorMessage = "databar.plugin.maindata.format.error";        

        documents.setVerifier("\\d{1,13}", getResourceMessage(errorMessage));
        getJftfMainData().setDocument(documents);
        // Both the document itself and the plugin listen to every edit of the main field.
        getJftfMainData().getDocument().addDocumentListener(documents);  
        getJftfMainData().getDocument().addDocumentListener(this);              

    }  
    
    /**
     * Calculate the width and height of the canvas and set the drawing origin,
     * 建立坐标系并确定 条码 宽度和高度
     *
     * @return width and height of the canvas
     */
    @Override
    public Dimension2D canvasSize() {

        BarcodeContext tmpBarcodeContext;
        FontBean fontBean;
        SymbolBean symbolBean;
        double unitWidth;
        double frameUnitWidth;
        double barWidth;
        double barHeight;
        double barHeight2D;
        double barWidth2D;
        double barHeightSep;
        double addTextX1, addTextX2, addTextY1, addTextY2;
        double xMaxNumber, yMaxNumber, yMinNumber, xMinNumber, difference, canvasWidth, canvasHeight, tempCanvasWidth;
        double mainTextX, mainTextY, main2DTextX, main2DTextY;
        double ratio;
        double mpx, mpy, m2px, m2py, apx1, apy1, apx2, apy2;

        int[][] map1D;
        int[][] map2D;

        tmpBarcodeContext = getBarcodeContext();
        fontBean = tmpBarcodeContext.getFontBean();
        symbolBean = tmpBarcodeContext.getSymbolBean();
        showCornerInRound = symbolBean.isShowCornerInRound();
        initEncoder(fontBean, symbolBean);
        unitWidth = symbolBean.getUnitWidthBean().getCurValue();
        frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
        ratio = symbolBean.getRatioBean().getCurValue();
        // Width of the 1D bars in inches from unit width and ratio, written back so the
        // symbol-width bean holds the value used for layout.
        barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
        symbolBean.getSymbolWidthInch().setCurValue(barWidth);

        // The per-row bar height is multiplied by for2D_Rows, the same count given to the
        // bar-height bean.
        symbolBean.getBarHeightInch().setRows(for2D_Rows);
        // Quiet zones are reset from the current unit width before getLeftQuietZone and
        // getTopQuietZone are read below.
        resetQuietZone(unitWidth);
        barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
        barWidth2D = barHeight2D = barHeightSep = 0;

        map1D = encoder.getEncode1D();
        // Stacked layouts add levels under the first: format 1 counts one level per 2 map rows
        // with a 1-unit separator; format 2 and bar type 1 count one level per 4 map rows with a
        // 3-unit separator. Each level adds the first-level height plus its separator, e.g. height
        // 0.06, unit 0.01, format 1 and 4 map rows give level 2 and 0.06 + 2 × 0.07 = 0.20;
        // integer division drops leftover rows.
        if (map1D != null) {
            int level = 0;
            if (encoder.getBarType() == 0) {
                if (encoder.getBarFormat() == 1) {
                    level = map1D.length / 2;
                    barHeight = barHeight + (barHeight + unitWidth) * level;
                }
                if (encoder.getBarFormat() == 2) {
                    level = map1D.length / 4;
                    barHeight = barHeight + (barHeight + 3 * unitWidth) * level;
                }
            }
            if (encoder.getBarType() == 1) {
                level = map1D.length / 4;
                barHeight = barHeight + (barHeight + 3 * unitWidth) * level;
            }
        }

        map2D = encoder.getEncode2D();
        // The 2D component sits above the bars: each map row is 2 units tall, width is columns ×
        // unit, and the separator adds one unit per pattern string, e.g. 10 rows at unit 0.01 give
        // 0.20; map2D needs at least one row.
        if (map2D != null) {
            barHeight2D = (map2D.length * 2) * unitWidth;
            barWidth2D = map2D[0].length * unitWidth;
            barHeightSep = (encoder.getEncodeSep1D2DPatternStrings().length) * unitWidth;
        }

        addTextX1 = addTextX2 = addTextY1 = addTextY2 = 0;
        // Coordinates are relative to the top-left of the 1D bars with y growing downward, so the
        // 2D component and its separator occupy negative y and the top starts at -(barHeight2D +
        // barHeightSep).
        canvasWidth = barWidth;
        canvasHeight = barHeight;
        xMaxNumber = barWidth;
        yMaxNumber = barHeight;
        yMinNumber = xMinNumber = difference = mainTextX = mainTextY = main2DTextX = main2DTextY = 0;
        
        //计算最高
        yMinNumber = -(barHeight2D + barHeightSep);

        Graphics graphics = fontBean.getGraphics();

        AdditionalTextBean additionalTextBean1 = null;
        AdditionalTextBean additionalTextBean2 = null;
        AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();

        // g2d is fetched from the main window once and reused for all text measurements.
        if (g2d == null) {
            g2d = (Graphics2D) ApplicationContext.getMainWindow().getCanvasGraphics();
        }

        // A non-null additional-text array must hold at least one bean; one or two text points are
        // allocated to match its length.
        if (additionalTextBeans != null) {
            additionalTextBean1 = additionalTextBeans[0];
            additionalTextPoint = new Point2D[1];
            if (additionalTextBeans.length > 1) {
                additionalTextBean2 = additionalTextBeans[1];
                additionalTextPoint = new Point2D[2];
            }
        }

        // Texts are laid out only when they exist: 1D text is hidden when its string is empty, 2D
        // text when there is no 2D map.
        boolean hideText1D = fontBean.isHide1DText();
        if (StringUtils.isEmpty(fontBean.getText())) {
            hideText1D = true;
        }
        boolean hideText2D = fontBean.isHide2DText();
        if (map2D == null) {
            hideText2D = true;
        }
        boolean textAbove = fontBean.isTextAbove();
        // An additional text counts only when its bean, its text and a non-empty string are all
        // present.
        boolean haveAdditionalText1 = (additionalTextBean1 != null);
        if (haveAdditionalText1) {
            haveAdditionalText1 = additionalTextBean1.getText() != null;
        }
        if (haveAdditionalText1) {
            haveAdditionalText1 = additionalTextBean1.getText().length() > 0;
        }

        boolean haveAdditionalText2 = (additionalTextBean2 != null);
        if (haveAdditionalText2) {
            haveAdditionalText2 = additionalTextBean2.getText() != null;
        }
        if (haveAdditionalText2) {
            haveAdditionalText2 = additionalTextBean2.getText().length() > 0;
        }

        // Falls back to the main canvas graphics when the font bean has none, and stores the
        // result back on the bean.
        if (graphics == null) {
            graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
        }
        fontBean.setGraphics(graphics);

        FontBounds mainFontBounds = new FontBounds();
        FontBounds main2DFontBounds = new FontBounds();
        FontBounds addFontBounds1 = new FontBounds();
        FontBounds addFontBounds2 = new FontBounds();
        // Information-area size, used later as a minimum canvas width and as extra height below
        // the content.
        Dimension2D  infoSize = informationSize();

        // align 1 = center, 2 = right
        if (!hideText2D) {
            main2DFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), encoder.getEncodeCode2D());

            // Alignment offset, e.g. bars 1.0 wide and text 0.4 wide give 0.3 when centred and 0.6
            // when right-aligned; any other align keeps difference at 0.
            if (fontBean.getAlign() == 1) {
                difference = barWidth / 2 - main2DFontBounds.getWidth() / 2;
            }
            if (fontBean.getAlign() == 2) {
                difference = barWidth - main2DFontBounds.getWidth();
            }
            // The left indent shifts the text, and the x range widens to include it, so text wider
            // than the bars enlarges the frame.
            main2DTextX = fontBean.getLeftIndent() + difference;
            if (main2DTextX < xMinNumber) {
                xMinNumber = main2DTextX;
            }
            if (main2DTextX + main2DFontBounds.getWidth() > xMaxNumber) {
                xMaxNumber = main2DTextX + main2DFontBounds.getWidth();
            }
        }
        if (!hideText1D) {
            mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());

            if (fontBean.getAlign() == 1) {
                difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
            }
            if (fontBean.getAlign() == 2) {
                difference = barWidth - mainFontBounds.getWidth();
            }
            mainTextX = fontBean.getLeftIndent() + difference;
            if (mainTextX < xMinNumber) {
                xMinNumber = mainTextX;
            }
            if (mainTextX + mainFontBounds.getWidth() > xMaxNumber) {
                xMaxNumber = mainTextX + mainFontBounds.getWidth();
            }
        }
        
        // Format 1 with a 2D part: the range reaches at least 7 units left of the bars and at
        // least the 2D width from that edge, e.g. unit 0.01 and 2D width 0.99 give xMin ≤ -0.07
        // and xMax ≥ 0.92.
        if (encoder.getBarFormat() == 1 && map2D!=null) {
            xMinNumber = xMinNumber < -7 * unitWidth ? xMinNumber : -7 * unitWidth;
            if (xMaxNumber < xMinNumber + barWidth2D) {
                xMaxNumber = xMinNumber + barWidth2D;
            }
        }
        
        //计算框的 开始绘制点
        frameLeft = -getLeftQuietZone() - frameUnitWidth;
        // frameLeft lies the left quiet zone plus the border beyond the leftmost of 0, the content
        // minimum and the 2D text start, and also -7 units for format 1 with a 2D part.
        if (encoder.getBarFormat() == 1 && map2D!=null) {
            frameLeft += Math.min(Math.min(Math.min(0, xMinNumber), main2DTextX), -7 * unitWidth);
        } else {
            frameLeft += Math.min(Math.min(0, xMinNumber), main2DTextX);

        }
        // Frame width adds quiet zone and border on both sides, e.g. content 1.0 wide, quiet zone
        // 0.1 and border 0.02 give 1.24; the x range then becomes the frame's outer edges.
        frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);
        xMinNumber = frameLeft;
        xMaxNumber = frameLeft + frameWidth;

        //to compute the rectangles in the frames for additional texts and compute
        //the minimum and maximum X and Y coordinate.
        if (haveAdditionalText1) {
            addFontBounds1 = CommonUtils.getFontBounds(g2d, additionalTextBean1.getFont(), additionalTextBean1.getText());

            // Additional text uses its own x when a position is set, otherwise the same align
            // offsets against the bar width as the main text (x stays 0 for any other align); it
            // can widen the range past the frame.
            if (additionalTextBean1.getUsePosition()) {
                addTextX1 = additionalTextBean1.getPoint().getX();
            } else {
                if (additionalTextBean1.getAlign() == 1) {
                    addTextX1 = barWidth / 2 - addFontBounds1.getWidth() / 2;
                }
                if (additionalTextBean1.getAlign() == 2) {
                    addTextX1 = barWidth - addFontBounds1.getWidth();
                }
            }
            if (addTextX1 < xMinNumber) {
                xMinNumber = addTextX1;
            }
            if (addTextX1 + addFontBounds1.getWidth() > xMaxNumber) {
                xMaxNumber = addTextX1 + addFontBounds1.getWidth();
            }
        }

        if (haveAdditionalText2) {
            addFontBounds2 = CommonUtils.getFontBounds(g2d, additionalTextBean2.getFont(), additionalTextBean2.getText());

            if (additionalTextBean2.getUsePosition()) {
                addTextX2 = additionalTextBean2.getPoint().getX();
            } else {
                if (additionalTextBean2.getAlign() == 1) {
                    addTextX2 = barWidth / 2 - addFontBounds2.getWidth() / 2;
                }
                if (additionalTextBean2.getAlign() == 2) {
                    addTextX2 = barWidth - addFontBounds2.getWidth();
                }
            }
            if (addTextX2 < xMinNumber) {
                xMinNumber = addTextX2;
            }
            if (addTextX2 + addFontBounds2.getWidth() > xMaxNumber) {
                xMaxNumber = addTextX2 + addFontBounds2.getWidth();
            }
        }

        //////////////////计算总宽高 ////////////////
        canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();
        // barRight and tempCanvasWidth keep the content width before it is raised to at least the
        // information area's width; the crop step below starts again from that content width.
        tempCanvasWidth = canvasWidth;
        barRight = canvasWidth;
        canvasWidth = canvasWidth < infoSize.getWidth() ? infoSize.getWidth() : canvasWidth;
         
        // 2D text sits above the 2D component, one unit plus the font distance away; 1D text takes
        // that same kind of top position or sits one unit plus the distance below the last bar
        // row.
        if (!hideText2D) {
            main2DTextY = -unitWidth - fontBean.getdistanceToBars() - main2DFontBounds.getHeight() - barHeight2D - barHeightSep;
        }
        if (!hideText1D) {
            if (textAbove) {
                mainTextY = -unitWidth - fontBean.getdistanceToBars() - mainFontBounds.getHeight() - barHeight2D - barHeightSep;
            } else {
                mainTextY = barHeight + unitWidth + fontBean.getdistanceToBars();
            }
        }
        
        // Additional text y counts its point's y from the higher of the 2D component top and the
        // 1D text, less the text height, the border and one unit.
        if (haveAdditionalText1) {
            addTextY1 = additionalTextBean1.getPoint().getY() - addFontBounds1.getHeight() - frameUnitWidth - unitWidth + Math.min(-barHeight2D - barHeightSep, mainTextY);
        }

        if (haveAdditionalText2) {
            addTextY2 = additionalTextBean2.getPoint().getY() - addFontBounds2.getHeight() - frameUnitWidth - unitWidth + Math.min(-barHeight2D - barHeightSep, mainTextY);
        }

        // Main text boxes widen the y range; a hidden text keeps y 0, which already lies inside
        // the bars.
        if (main2DTextY < yMinNumber) {
            yMinNumber = main2DTextY;
        }
        if (main2DTextY + main2DFontBounds.getHeight() > yMaxNumber) {
            yMaxNumber = main2DTextY + main2DFontBounds.getHeight();
        }

        if (mainTextY < yMinNumber) {
            yMinNumber = mainTextY;
        }
        if (mainTextY + mainFontBounds.getHeight() > yMaxNumber) {
            yMaxNumber = mainTextY + mainFontBounds.getHeight();
        }

        // frameTop mirrors frameLeft: top quiet zone and border above the highest of the 2D top
        // and both texts; frameHeight adds both margins to the content height.
        frameTop = -getTopQuietZone() - frameUnitWidth;
        
        frameTop += Math.min(-barHeight2D - barHeightSep, Math.min(mainTextY, main2DTextY));
        frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);

        yMinNumber = frameTop;

        yMaxNumber = frameTop + frameHeight;

        // Additional texts can reach past the frame and widen the y range again.
        if (addTextY1 < yMinNumber) {
            yMinNumber = addTextY1;
        }
        if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber) {
            yMaxNumber = addTextY1 + addFontBounds1.getHeight();
        }

        if (addTextY2 < yMinNumber) {
            yMinNumber = addTextY2;
        }
        if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber) {
            yMaxNumber = addTextY2 + addFontBounds2.getHeight();
        }

        // canvasBottom and barBottom hold the full content height; with an information area a top
        // quiet-zone gap is added before its height.
        canvasBottom = yMaxNumber - yMinNumber;
        barBottom = canvasBottom;
        if (infoSize.getHeight() > 0) {
            canvasBottom += getTopQuietZone();
        }
        canvasHeight = canvasBottom + infoSize.getHeight();

        // Crop marks need cropLen = gap + length − width on each side: the origin shifts left and
        // up by it, bottom and right grow by it, and height grows by twice it, e.g. gap 0.1,
        // length 0.2, width 0.01 give 0.29 and 0.58. Width is replaced only when the cropped
        // content outgrows the information area.
        if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
            double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP() + tmpBarcodeContext.getInformationBean().getCROP_LEN() - tmpBarcodeContext.getInformationBean().getCROP_WIDTH();
            yMinNumber -= cropLen;
            xMinNumber -= cropLen;
            canvasBottom += cropLen;
            barRight += cropLen;
            barBottom += cropLen;
            if (tempCanvasWidth + cropLen * 2 > infoSize.getWidth()) {
                canvasWidth = tempCanvasWidth + cropLen * 2;
            }
            canvasHeight += cropLen * 2;
        }

        // Text anchors become canvas coordinates by subtracting the range minimum, and y is also
        // shifted by the text bounds' y offset; hidden texts still get a point.
        mpx = mainTextX - xMinNumber;
        mpy = mainTextY - yMinNumber - mainFontBounds.getY();
        mainTextPoint = new Point2D.Double(mpx, mpy);

        m2px = main2DTextX - xMinNumber;
        m2py = main2DTextY - yMinNumber - main2DFontBounds.getY();
        main2DTextPoint = new Point2D.Double(m2px, m2py);

        if (haveAdditionalText1) {
            apx1 = addTextX1 - xMinNumber;
            apy1 = addTextY1 - yMinNumber - addFontBounds1.getY();
            additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
        }

        if (haveAdditionalText2) {
            apx2 = addTextX2 - xMinNumber;
            apy2 = addTextY2 - yMinNumber - addFontBounds2.getY();
            additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
        }

        // The offsets are the distances from the canvas's top-left to the bar origin, e.g.
        // yMinNumber −0.3 gives a top height of 0.3.
        setCanvasTopHeight(-yMinNumber);
        setCanvasLeftWidth(-xMinNumber);
        setCanvasWidth(canvasWidth);
        setCanvasHeight(canvasHeight);
        setTextWidth(mainFontBounds.getWidth());

        return getCanvasSize(canvasWidth, canvasHeight);
    }


}
