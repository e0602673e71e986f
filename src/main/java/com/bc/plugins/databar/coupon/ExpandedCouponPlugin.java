/*
 * Edits the barcode from a digit-only main field; check validates and encodes that input, then
 * marks the plugin ready or invalid. canvasSize reads the encoder state left by that data to size
 * the bars, the frame, the quiet zones, the crop marks and the information area. It also stores
 * the main, special and additional text positions, in canvas coordinates, for painting. The
 * painter draws its caption from the special text position and from the font text that check sets.
 * createFontFeature builds the font and additional-text editing tabs.
 */
package com.bc.plugins.databar.coupon;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.AdditionalTextPanel;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.databar.MyInputChecker;
import com.bc.plugins.databar.plugin.DataBarExpandedStackedPlugin;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

public class ExpandedCouponPlugin extends DataBarExpandedStackedPlugin {

   
   /**
    * Installs the painter, whose drawBar also draws the prefix and offer-code caption.
    */
   public ExpandedCouponPlugin() {
        // set barcode pain class
        painter = new ExpandedCouponPainter(this);
        setStatusMsgKey("com.bc.plugins.databar.coupon.exp.status.msg");
    }
    
    @Override
    protected void check() {
        // Marks the data invalid before any test, so empty or failing input leaves the plugin
        // invalid with a cleared check code.
        fireBarcodePluginInvalidEvent();  //指出插件条码数据非法                     
        getJftfCheckCodeData().setText("");  //清空校验码   
		
        String inputCode = getJftfMainData().getText();  //主数据
        if (StringUtils.isEmpty(inputCode))   //如果为空，直接返回
        {
            return;
        } 
        
        boolean checkFlag = false;
       // The && keeps generation from encoding input that isVaild2 rejects.
       checkFlag = isVaild2(inputCode);   //主数据输入检测   是否合法 
       checkFlag = checkFlag && generation(inputCode);   
        
        //如果主数据合法                                          
        if (checkFlag) {
            // The painter later slices this font text into the prefix and offer code, so the text
            // is set only for input that encoded.
            getBcFontBean().setText(inputCode);	//设置文本内容	
            fireBarcodePluginReadyEvent();  //指出插件条码数据合法
        } else {                               
            fireBarcodePluginInvalidEvent();  //指出插件条码数据非法
        }
    }
    
    @Override
    public boolean generation(String barcode) {
        // Loads the code into the encoder with the EAN-128 flag set; the doEncode result decides
        // whether check marks the data ready.
        encoder.setEncodeCode(barcode);
        boolean flag = true;
        encoder.setValidEAN128Code(flag);
        flag = encoder.doEncode();       //判断是否进行编码   

        return flag;
    }
    
    @Override
    protected void initToolBar() {
        JLabel jlMain = new JLabel();
        String lbKey = "databar.plugin.toolbar.linear.label.text";
        String lbValue = getResourceMessage(lbKey);
        jlMain.setText(lbValue);
        getPluginToolbar().add(jlMain);
		
        // Pins the main field at 300 by 22 pixels so the toolbar layout cannot stretch it.
        getJftfMainData().setPreferredSize(new Dimension(300, 22));
        getJftfMainData().setMaximumSize(new Dimension(300, 22));
        getPluginToolbar().add(getJftfMainData());
        //add seperator. 添加分隔符；
        getPluginToolbar().addSeparator();
        //add the toobar button.; 
        getPluginToolbar().add(getJbtCompose());
        getPluginToolbar().addSeparator();
        getPluginToolbar().add(getJbtHelp());
		
		/*
		 * Reset the tips info of help button on toolbar.
		 * 重置帮助按钮上的提示信息
		 */
        initJbtHelp();

 
		/*
		 * A document that verifies the input data.
		 * Carefully handle the plain text input and the special charactors.
		 * 添加 DocumentListener 
		 *  处理输入条码字符
		 */
         BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(
                74,
                "[\\x20||\\x2D]+",            
                true, getJftf2DData());
        String errorMessage = "databar.plugin.maindata.format.error";
        // The verifier pattern accepts one to 74 decimal digits and is paired with the format
        // error message.
        documents.setVerifier("([\\d]{1,74})", getResourceMessage(errorMessage));
        
        inputChecker = new MyInputChecker();        
        // The document must be installed before the listeners are added, because getDocument
        // returns the field's current document; in the other order, the listeners would attach to
        // the replaced document.
        getJftfMainData().setDocument(documents); // JTextField 中文本更改的通知  
        getJftfMainData().getDocument().addDocumentListener(documents); // 监听文档模型的更改  
        // Registers this plugin as a listener too, so edits to the main field reach its document
        // listener callbacks.
        getJftfMainData().getDocument().addDocumentListener(this); // 监听文档模型的更改
        
    }
    
   
    @Override
     protected BarcodePluginFeature createFontFeature() {
     // 2D text is hidden on the bean here and again when the panel is built, and the panel's
     // hide-2D option is disabled, so the user cannot show it.
     FontBean fontBean = createFontBean();//创建字体窗口
     fontBean.setHide2DText(true);
     this.setBcFontBean(fontBean);//设置字体窗口  
        
	 AdditionalTextBean[] additionalBeans = createAdditionalTextBeans();
         
       this.setBcAdditionalBeans(additionalBeans);
         
	 // panelCount is one for the font bean plus one for each non-null additional bean, and each
	 // such bean is tagged with its array index. For a font bean and beans [b0, null, b2], the
	 // count is 3 and the tags are 0 and 2.
	 int panelCount
                = (fontBean == null ? (0) : (1));
        if (additionalBeans != null) {
            for (int i = 0; i < additionalBeans.length; i++) {
                if (additionalBeans[i] != null) {
                    additionalBeans[i].setTag(Integer.toString(i));
                    panelCount++;
                }
            }
        }
        // With no panels there is nothing to edit, so no feature is returned.
        if (panelCount == 0) {
            return null;
        } else {
			
			/*
             创建Panel组件，包括字体编辑面板和附加文本编辑面板
             */
            BarcodePluginPanel[] panels = new BarcodePluginPanel[panelCount];
            String[] titles = new String[panelCount];
            int indexStart = 0;
			/*
			 * FontPanel.
			 */
            if (fontBean != null) {
				 /*
				 字体编辑面板
				 */
                FontPanel panel = new FontPanel(this);
                fontBean.setHide2DText(true); //设置2D字体不可见   
                panel.setFontBean(fontBean);
                panel.setHide2DTextEnabled(false);//是否使 2D 文本不可见
                panel.setIgnoreHyphensEnabled(false);    //是否使忽略连字符的选项    
                panel.setIgnoreSpecialCharacterEnabled(false); //是否使忽略特殊字符的选项不可用
                panel.setIgnoreSpaceEnabled(false);            //是否使忽略空格的选项不可用
                panel.setIgnoreParenthesesEnabled(false);      //是否使忽略括号选项不可用

                panels[indexStart] = panel;
                // indexStart advances only when a panel is stored, which keeps panels and titles
                // packed with no gaps for null beans.
                titles[indexStart++]
                        = ApplicationContext.getMessage("font.dialog.title.default");
            }
            /*
			 * AdditionalText panels.
			 */
            for (int i = 0; i < additionalBeans.length; i++) {
                if (additionalBeans[i] != null) {
                    AdditionalTextPanel additionalPanel = new AdditionalTextPanel(this);
                    additionalPanel.setAdditionalTextBean(additionalBeans[i]);

                    panels[indexStart] = additionalPanel;
                    // The tab suffix is the packed position before the increment, so with a font
                    // tab present the additional tabs are numbered 1, 2 and so on.
                    titles[indexStart] //title on the tab.
                            = ApplicationContext.getMessage("barcode.framework.BarcodePluginSupport.font.additional.title")
                            + (indexStart++);
                }
            }
			
			 /*
             创建面板特性
             */
            BarcodePluginFeature feature = new BarcodePluginFeature();
            feature.setTitle(ApplicationContext.
                    getMessage("barcode.framework.BarcodePluginSupport.font.dialog.title"));//title on the dialog.
            feature.setPanelFeatures(panels);
            feature.setPanelFeaturesTitle(titles);
			
			 /*
             窗口大小
             */
            feature.setHopeSize(new Dimension(680, 500));
            return feature;
        }
        
    }
     /**
      * Works in coordinates whose origin is the bars' top-left corner: it widens minimum and
      * maximum extents to cover the frame and every text, then shifts all points by the minima.
      * Besides returning the canvas size, it sets the frame, bar and canvas extents and every text
      * anchor point.
      */
     @Override 
    public Dimension2D canvasSize() {
		 
		/*
		获取当前字体和码制信息
		 */
        // Preparing some data
        BarcodeContext tmpBarcodeContext = getBarcodeContext();		
		FontBean fontBean = tmpBarcodeContext.getFontBean();
        SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
        
        showCornerInRound = symbolBean.isShowCornerInRound(); // 是否显示圆角
		// 把条码的字体和码制信息设置到编码器中，编码器根据该信息对主数据编码得到组合符
        initEncoder(fontBean, symbolBean); 
		
		/*
		1.条模宽度：是指最窄条或空的标称宽度
		2.放大系数：目标符号宽度与标称符号宽度之比
		3.符号宽度： 是指符号或符号字符（包括空白区）的起始端边缘至终止端边缘的尺寸
		4.符号高度：符号或符号字符（在二维码符号的情况下，包括空白区）在垂直于宽度方向上的尺寸。
		*/
		
		
		
        double unitWidth = symbolBean.getUnitWidthBean().getCurValue();//条模宽度
        double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();//边框条宽
        double ratio = symbolBean.getRatioBean().getCurValue();//放大系数
        // Symbol width comes from module width and ratio, and it is written back to the symbol
        // bean before the height is derived.
        double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
        symbolBean.getSymbolWidthInch().setCurValue(barWidth);//符号宽度
         
        // The bar height bean gets the row count before its value is read. The quiet zones are
        // then reset from the module width, before the frame reads getLeftQuietZone and
        // getTopQuietZone.
        symbolBean.getBarHeightInch().setRows(for2D_Rows);

		/*
        重置条码左右侧空白区宽度
        */
        resetQuietZone(unitWidth);
		
		/*
        获取符号高度
        符号高度 = 符号单位高度 * for2D_Rows
		*/
        double barHeight = symbolBean.getBarHeightInch().getCurValue()
                * for2D_Rows;
				
		// encode1D比较重要，有了这个才能知道怎么设计canvasSize，为下面条码显示做基础
        // 返回表示条形码中个元素的列及列的宽度的二维数组
         // 整数数组的数组，表明单位元素的顺序和宽度        
        final int[][] map1D = encoder.getEncode1D();  
		
		
		/*
        根据条码家族计算主数据条码自身高度
		*/
        if (map1D != null) {
            // Adds the height of each further stacked level. Bar type 0 with format 1 counts one
            // level per two map rows, with a one-module gap. Format 2 and bar type 1 count one
            // level per four map rows, with a three-module gap. Example: bar type 1, eight map
            // rows and base height h give level 2 and a height of h + 2(h + 3u) = 3h + 6u, where u
            // is the module width.
            int level = 0;

            if (encoder.getBarType() == 0) {
                if (encoder.getBarFormat() == 1) {
                    level = map1D.length / 2;
                    barHeight = barHeight
                            + level * (barHeight + unitWidth);
                }

                if (encoder.getBarFormat() == 2) {
                    level = map1D.length / 4;
                    barHeight = barHeight
                            + level * (barHeight + 3 * unitWidth);
                }
            }

            if (encoder.getBarType() == 1) {
                level = map1D.length / 4;
                barHeight = barHeight
                        + level * (barHeight + 3 * unitWidth);
            }
        }
		

		/*
		 定义本地变量保存文本
		 */
        double addTextX1 = 0.0, addTextX2 = 0.0, addTextY1 = 0.0, addTextY2 = 0.0;
        double canvasWidth = barWidth, canvasHeight = barHeight;
        double xMaxNumber = barWidth, yMaxNumber = barHeight;
        double yMinNumber = 0.0, xMinNumber = 0.0;
        double difference = 0.0;  //差异
        double mainTextX = 0.0, mainTextY = 0.0;
        double specialTextX = 0.0, specialTextY = 0.0;

        // g2d is a field, so once it is set, later calls reuse the same graphics for text
        // measurement.
        if (g2d == null) {//如果graphics2D为空，则应该初始化；
            g2d = (Graphics2D) ApplicationContext.getMainWindow().getCanvasGraphics();
        }
		
          FontBounds specialMetrics2D = new FontBounds();
          // The caption is measured with a fixed sample in prefix-offer form, so its height does
          // not depend on the data; only its height and Y offset are used below.
          specialMetrics2D = CommonUtils.getFontBounds(g2d, fontBean.getFont(), "123456-123456");
          
          /*
			*获取FontBean中保存的Graphics;
            主数据和字体编辑面板
			*/
        Graphics graphics = fontBean.getGraphics();    //获取图像 
        /*
        * 获取AdditionalTextBeans,
		初始化additionalTextBean1/2
        */
        AdditionalTextBean additionalTextBean1 = null, additionalTextBean2 = null;
		// 附加文本的中的两个参数，是UI界面编辑框中需要设置的参数
        AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();

        // Only the first two additional beans are used, and additionalTextPoint gets one or two
        // slots to match.
        if (additionalTextBeans != null) {
            additionalTextBean1 = additionalTextBeans[0];
            additionalTextPoint = new Point2D[1];

            if (additionalTextBeans.length > 1) {//存在第二个附加文本
                additionalTextBean2 = additionalTextBeans[1];
                additionalTextPoint = new Point2D[2];
            }
        }
        /*
        * 是否隐藏一维文本
        */
        boolean hideText1D = fontBean.isHide1DText();

        // Empty font text hides the main text whatever the hide setting says, which leaves
        // mainTextX and mainTextY at zero.
        if (StringUtils.isEmpty(fontBean.getText())) {//如果字体面板上的内容为空
            hideText1D = true;//则隐藏一维文本
        }

        /*
        * 是否在上方显示一维文本
        */
        boolean textAbove = fontBean.isTextAbove();

        // An additional text counts only when its bean exists and its text is non-null and
        // non-empty. The checks are split so that getText is never called on a null bean.
        boolean haveAdditionalText1 = additionalTextBean1 != null;

        if (haveAdditionalText1) {
            haveAdditionalText1 = additionalTextBean1.getText() != null;//获取附加文本的内容
        }

        if (haveAdditionalText1) {
            haveAdditionalText1 = additionalTextBean1.getText().length() > 0;//附加文本是否非空
        }

        boolean haveAdditionalText2 = additionalTextBean2 != null;

        if (haveAdditionalText2) {
            haveAdditionalText2 = additionalTextBean2.getText() != null;
        }

        if (haveAdditionalText2) {
            haveAdditionalText2 = additionalTextBean2.getText().length() > 0;
        }

        if (graphics == null) {
            graphics = ApplicationContext.getMainWindow().getCanvasGraphics();    //图像上下文  
        }

        fontBean.setGraphics(graphics);//设置图像上下文 
		
		// The information area sets a minimum canvas width, and its height is stacked below the
		// symbol.
		Dimension2D infoSize = informationSize();//信息区域的大小
         
        FontBounds mainFontBounds = new FontBounds(); //主数据字体边界                                              
        FontBounds addFontBounds1 = new FontBounds();//附加文本字体边界                                                          
        FontBounds addFontBounds2 = new FontBounds();//附加文本字体边界
          
		/* 
        * 计算一维文本属性
        */
        if (!hideText1D) { 
            mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getText()); //获取主数据字体边界值
          
            // Align 1 centres the text over the bars, 2 right-aligns it, and any other value
            // leaves difference at 0. Example: bars 2.0 wide and text 0.8 wide, centred, give
            // difference 0.6, so the text starts at leftIndent + 0.6.
            if (fontBean.getAlign() == 1) {//居中
                difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
            }

            if (fontBean.getAlign() == 2) {//右对齐
                difference = barWidth - mainFontBounds.getWidth();
            }

            mainTextX = fontBean.getLeftIndent() + difference;

            // The horizontal range grows to cover text that starts left of the bars or ends past
            // them.
            if (mainTextX < xMinNumber) {
                xMinNumber = mainTextX;//取最小值  
            }

            if (mainTextX + mainFontBounds.getWidth() > xMaxNumber) {
                xMaxNumber = mainTextX + mainFontBounds.getWidth();
            }
        }
		
		// frameLeft为边框左上角的坐标，frameWidth为边框的宽度
        frameLeft = -1 * getLeftQuietZone() - frameUnitWidth;
        // The frame sits outside the quiet zone on each side and moves left with text that starts
        // before the bars. Example: quiet zone 0.1, frame 0.02 and mainTextX -0.05 give frameLeft
        // -0.17 and a frameWidth of the content span plus 0.24.
        frameLeft += Math.min(0, mainTextX);

        frameWidth = xMaxNumber - xMinNumber
                + 2 * (getLeftQuietZone() + frameUnitWidth);

        // From here the range covers the whole frame, so additional texts widen the canvas only
        // when they fall outside it.
        xMinNumber = frameLeft;
        xMaxNumber = frameLeft + frameWidth;        
		
		/*
        * 计算附加文本1属性
        */
        if (haveAdditionalText1) {    
            addFontBounds1 = CommonUtils.getFontBounds(g2d,additionalTextBean1.getFont(),additionalTextBean1.getText());//获取附加文本的 FontBounds
            // A fixed position overrides alignment; otherwise align 1 centres, 2 right-aligns, and
            // any other value leaves x at 0.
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
		
		/*
        * 计算附加文本2属性
        */
        if (haveAdditionalText2) {
            addFontBounds2 = CommonUtils.getFontBounds(g2d,
                    additionalTextBean2.getFont(), additionalTextBean2.getText());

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
		
		// getcanvasOtherWidth adds extra width beyond the measured span. barRight keeps the width
		// before the information area can enlarge it.
		canvasWidth = xMaxNumber - xMinNumber + this.getcanvasOtherWidth();//画布宽度
        double tempCanvasWidth = canvasWidth;
        barRight = canvasWidth;

        canvasWidth = canvasWidth < infoSize.getWidth() ? infoSize.getWidth() : canvasWidth;

        /*
        * 获取画布属性
        */
         specialTextY = -1 * unitWidth - fontBean.getdistanceToBars() - specialMetrics2D.getHeight();   

        if (!hideText1D) {
            if (textAbove) {
                // Text above the bars ends one module plus distanceToBars above them. Text below
                // starts that far under the full stacked height.
                mainTextY = -1 * unitWidth - fontBean.getdistanceToBars() - mainFontBounds.getHeight();
            } else {
                mainTextY = barHeight + unitWidth + fontBean.getdistanceToBars();
            }
        }

        if (haveAdditionalText1) {//添加附加文本1 计算坐标
            // Each additional text is placed from its bean point, lifted by its own height, the
            // frame and one module, and moved further up when the main text sits above the bars.
            addTextY1 = additionalTextBean1.getPoint().getY() - addFontBounds1.getHeight()
                    - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
        }

        if (haveAdditionalText2) {         //添加附加文本2 计算坐标      
            addTextY2 = additionalTextBean2.getPoint().getY() - addFontBounds2.getHeight()
                    - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
        }

        // The special caption always sits above the bars, one module plus distanceToBars away,
        // even when the main text is hidden. It and the main text widen the vertical range before
        // the frame is fixed; additional texts only widen it afterwards.
        if (specialTextY < yMinNumber) {
            yMinNumber = specialTextY;
        }

        if (specialTextY + specialMetrics2D.getHeight() > yMaxNumber) {
            yMaxNumber = specialTextY + specialMetrics2D.getHeight();
        }

        if (mainTextY < yMinNumber) {
            yMinNumber = mainTextY;
        }

        if (mainTextY + mainFontBounds.getHeight() > yMaxNumber) {
            yMaxNumber = mainTextY + mainFontBounds.getHeight();
        }

        // The frame's top moves up to the higher of the main text and the caption. The top quiet
        // zone supplies both the top and bottom margins in frameHeight.
        frameTop = -1 * getTopQuietZone() - frameUnitWidth;
        frameTop += Math.min(Math.min(0, mainTextY), specialTextY);

        frameHeight = yMaxNumber - yMinNumber
                + 2 * (getTopQuietZone() + frameUnitWidth);

        yMinNumber = frameTop;
        yMaxNumber = frameTop + frameHeight;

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

        // canvasBottom is the height of the symbol part. When an information area exists, a gap of
        // one top quiet zone is added before the area's height.
        canvasBottom = (yMaxNumber - yMinNumber);
        barBottom = canvasBottom;
        if (infoSize.getHeight() > 0) {
            canvasBottom = canvasBottom + getTopQuietZone();
        }
        canvasHeight = canvasBottom + infoSize.getHeight();
        
		
		// 画切口
        if ( tmpBarcodeContext.getInformationBean().isShowCrop()) {
            // Crop marks need gap plus length minus mark width on each side; for example, gap 0.1,
            // length 0.2 and width 0.05 give 0.25. The minima move out by that amount, and both
            // dimensions grow by twice it, though the width changes only where it then exceeds the
            // information area width.
            double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP()
                    + tmpBarcodeContext.getInformationBean().getCROP_LEN()
                    - tmpBarcodeContext.getInformationBean().getCROP_WIDTH();

            yMinNumber = yMinNumber - cropLen;
            xMinNumber = xMinNumber - cropLen;
            canvasBottom = canvasBottom + cropLen;
            barRight = barRight + cropLen;            
            barBottom = barBottom + cropLen;
            if ((tempCanvasWidth + (2 * cropLen)) > infoSize.getWidth()) {
                canvasWidth = tempCanvasWidth + (2 * cropLen);
            }
            canvasHeight = canvasHeight + (2 * cropLen);
        }

        // Each anchor is moved to canvas coordinates by subtracting the minima, and the bounds' Y
        // offset is subtracted from the text's top edge to give the drawing point.
        double mpx = mainTextX - xMinNumber;
        double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
        mainTextPoint = new Point2D.Double(mpx, mpy);      //通过横坐标和纵坐标设置主数据坐标                        
        
        // specialTextX stays 0, so the caption starts at the bars' left edge.
        double spx = specialTextX - xMinNumber;
        double spy = specialTextY - yMinNumber - specialMetrics2D.getY();
        specialTextPoint = new Point2D.Double(spx, spy);   //通过横坐标和纵坐标设置特殊文本坐标   

        if (haveAdditionalText1) {
            double apx1 = addTextX1 - xMinNumber;
            double apy1 = addTextY1 - yMinNumber - addFontBounds1.getY();
            additionalTextPoint[0] = new Point2D.Double(apx1, apy1);//通过横坐标和纵坐标设置附加文本坐标  
        }

        if (haveAdditionalText2) {
            double apx2 = addTextX2 - xMinNumber;
            double apy2 = addTextY2 - yMinNumber - addFontBounds2.getY();
            additionalTextPoint[1] = new Point2D.Double(apx2, apy2);//通过横坐标和纵坐标设置附加文本坐标   
        }

        // The negated minima record how far the canvas reaches left of and above the bars' origin.
        setCanvasTopHeight(-yMinNumber);
        setCanvasLeftWidth(-xMinNumber);
        setCanvasWidth(canvasWidth);                   //画布宽度
        setCanvasHeight(canvasHeight);                 //画布高度
        setTextWidth(mainFontBounds.getWidth());       //主数据字体宽度
        return getCanvasSize(canvasWidth, canvasHeight);    //画布大小
    }

    /**
     * Returns whatever getResourceMessage gives for the coupon help key.
     */
    @Override
    protected String getHelpInfo() {
        String helpMessage = null;
        String helpKey = "com.bc.plugins.databar.coupon.help.msg";
        helpMessage = getResourceMessage(helpKey);

        return helpMessage;
    }
   
    
}
