/*
 * Builds a Swing toolbar plugin for a coupon barcode that pairs an 11-digit linear part with a
 * numeric 2D part of up to 74 digits, and lays the two out side by side. initToolBar installs
 * filtered documents on both input fields and registers the plugin as a listener, so edits in
 * either field notify it. check strips separators, validates both inputs and passes them to the
 * shared encoder through generation; on success it puts the check codes into the check-code field
 * and the font bean and fires a ready event. canvasSize then measures bars, the 2D matrix, every
 * text block, the frame and crop marks, and stores coordinates in inherited fields for the painter
 * created in the constructor.
 */
package com.bc.plugins.databar.coupon;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.databar.MyInputChecker;
import com.bc.plugins.databar.coupon.dialog.CouponDialog;
import com.bc.plugins.databar.encoder.UPCExpandedCouponEncoder;
import com.bc.plugins.databar.plugin.DataBarUPCAPlugin;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JLabel;

/** 
 * (UPC_EXP_COUPON)
 * UPCExpandedCoupon plugin.
 *
 */

public class UPCExpandedCouponPlugin extends DataBarUPCAPlugin {

    public UPCExpandedCouponPlugin() {
        // The painter gets a reference to this plugin, so it reads the layout fields that
        // canvasSize fills in.
        painter = new UPCExpandedCouponPainter(this);
        setStatusMsgKey("com.bc.plugins.databar.coupon.upc.exp.status.msg");
    }

    public AbstractBarcodeEncoder getEncoder() {
        // The encoder is created lazily and reused by later calls; check and generation use the
        // field directly, so it must exist before they run.
        if (encoder == null) {
            encoder = new UPCExpandedCouponEncoder(this);
        }
        return encoder;
    }

    protected String getHelpInfo() {
        String helpMessage = null;
        String helpKey = "com.bc.plugins.databar.upca.coupon.help.msg";
        helpMessage = getResourceMessage(helpKey);
        return helpMessage;
    }

    /**
     * The invalid event is fired first and the check-code field is cleared, so a previous ready
     * state and stale check digits never outlive an edit. The pattern is a character class that
     * removes spaces, hyphens and '|' characters. If either stripped input is empty, the method
     * returns with the plugin left invalid.
     */
    protected void check() {
        fireBarcodePluginInvalidEvent();
        getJftfCheckCodeData().setText("");
        String inputCode = getJftfMainData().getText().replaceAll("[\\x20||\\x2D]", "");
        String inputCode2D = getJftf2DData().getText().replaceAll("[\\x20||\\x2D]", "");
        if (StringUtils.isEmpty(inputCode) || StringUtils.isEmpty(inputCode2D)) {
            return;
        }

        boolean checkFlag = false;
        // The && short-circuits, so generation and its encoder work run only when the main part is
        // exactly 11 digits and the 2D part passes isVaild2.
        checkFlag = encoder.isVaild(inputCode, "\\d{11}") && isVaild2(inputCode2D);
        checkFlag = checkFlag && generation(inputCode);

        if (checkFlag) {
            // The unstripped main text is used, so any spaces or hyphens the user typed appear in
            // the displayed text, followed by the computed check codes.
            getBcFontBean().setText(getJftfMainData().getText() + getJftfCheckCodeData().getText());
            getBcFontBean().setMainText(getJftfMainData().getText() + getJftfCheckCodeData().getText());
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }
    }

    public FromTextLineError fromTextLine(int count, String barcode) {
        return null;
    }

    public boolean generation(String barcode) {
        // The stripped main code comes from check, but the 2D text is only trimmed here, so inner
        // separators reach the encoder unchanged.
        encoder.setEncodeCode(barcode);
        String input2DCode = getJftf2DData().getText().trim();

        encoder.setEncodeCode2D(input2DCode);
        boolean flag = encoder.doEncode();
        // Check codes are written only on success; on failure the field stays empty, as check left
        // it.
        if (flag) {
            getJftfCheckCodeData().setText(encoder.getCheckCodesString());
        }
        return flag;

    }

    /**
     * The add order sets the left-to-right toolbar layout: main label, main field, check-code
     * field, 2D label, 2D field, coupon button, help button.
     */
    protected void initToolBar() {
        //输入区域
        JLabel jlMain = new JLabel();
        String lbKey = "com.bc.plugins.databar.Coupon.UPC_ExpandedCouponPlugin.jlbInputData";
        String lbValue = getResourceMessage(lbKey);
        jlMain.setText(lbValue);
        getPluginToolbar().add(jlMain);

        getPluginToolbar().add(getJftfMainData());
        getPluginToolbar().add(getJftfCheckCodeData());
        getPluginToolbar().addSeparator();

        JLabel jlbl2D = new JLabel();
        lbKey = "com.bc.plugins.databar.Coupon.UPC_ExpandedCouponPlugin.jlbInput2DData";
        lbValue = getResourceMessage(lbKey);
        jlbl2D.setText(lbValue);
        getPluginToolbar().add(jlbl2D);
        getPluginToolbar().add(getJftf2DData());

        getPluginToolbar().add(getJbtCompose());    //优惠券按钮
        getPluginToolbar().addSeparator();
        getPluginToolbar().add(getJbtHelp());    //Help按钮
        initJbtHelp();
        //输入文档过滤
        //-----------------------------------------------------------------
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(11, "[\\x20||\\x2D]", true, getJftf2DData());
        String errorMessage = "databar.plugin.maindata.format.error";
        documents.setVerifier("([\\d]{1,11})", getResourceMessage(errorMessage));
        inputChecker = new MyInputChecker();
        // The document must be set before listeners are added, because getDocument afterwards
        // returns the new document; listeners added earlier would stay on the replaced one.
        getJftfMainData().setDocument(documents);
        getJftfMainData().getDocument().addDocumentListener(documents);
        getJftfMainData().getDocument().addDocumentListener(this);
        //文档过滤
        //-----------------------------------------------------------------
        BarcodePluginSupport.MyDocuments documents2D = new BarcodePluginSupport.MyDocuments(74, null, true, getJftf2DData());
        String errorMessage2D = "databar.plugin.maindata.format.error";
        documents2D.setVerifier("([\\d]{1,74})", getResourceMessage(errorMessage2D));
        getJftf2DData().setDocument(documents2D);
        getJftf2DData().getDocument().addDocumentListener(documents2D);
        getJftf2DData().getDocument().addDocumentListener(this);

    }

    protected JButton getJbtCompose() {
        // The button and its dialog are each built once; the dialog is centered on its owner on
        // first use and reused afterwards.
        if (jbtCompose == null) {
            jbtCompose = new JButton();
            jbtCompose.setText(getResourceMessage("com.bc.plugins.databar.Coupon.UPC_ExpandedCouponPlugin.jbtcoupon"));
            jbtCompose.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (couponDialog == null) {
                        couponDialog = new CouponDialog(ApplicationContext.getMainWindow());
                        CommonUtils.toCenterOwner(couponDialog);
                    }
                    couponDialog.setVisible(true);
                    // The 2D field receives whatever getShowData holds once setVisible returns.
                    getJftf2DData().setText(couponDialog.getShowData());
                }
            });
        }

        return jbtCompose;
    }

    /**
     * 计算生成JPanel画布大小
     */
    public Dimension2D canvasSize() {
        //得到BarcodeContext
        BarcodeContext tmpBarcodeContext = getBarcodeContext();
        FontBean fontBean = tmpBarcodeContext.getFontBean();
        SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
        showCornerInRound = symbolBean.isShowCornerInRound();
        //生成编码器
        initEncoder(fontBean, symbolBean);
        //一维条码宽度
        double unitWidth = symbolBean.getUnitWidthBean().getCurValue();     //单位宽度
        double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue(); //条码的框宽
        double ratio = symbolBean.getRatioBean().getCurValue();             //比率
        // The linear width comes from the unit width and ratio and is written back into the symbol
        // bean so other code sees the same value.
        double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);    //一维条码的宽度
        symbolBean.getSymbolWidthInch().setCurValue(barWidth);
        symbolBean.getBarHeightInch().setRows(for2D_Rows);

        //得到quietZone
        resetQuietZone(unitWidth);

        //分隔符宽度
        double barGuardenWidth = 0.2;          //分隔符宽度
        //二维条码宽度
        double barWidth2D = 0;
        //一维条码的高度
        double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;  //一维条码的高度
        //二维条码的高度
        double barHeight2D = (barHeight - 3.0 * unitWidth) / 2.0;       //二维条码高度
        int[][] map2D = encoder.getEncode2D();
        // Width is columns times unit width; every 4 matrix rows count as one level, and integer
        // division drops leftover rows. Example: 8 rows by 40 columns at 0.01 gives width 0.4,
        // level 2, height (0.485 + 0.03) * 2 + 0.485 = 1.515. A 7-row map gives level 1.
        if (map2D != null) {
            barWidth2D = map2D[0].length * unitWidth;
            int level;
            level = map2D.length / 4;
            barHeight2D = (barHeight2D + 3.0 * unitWidth) * level + barHeight2D;
        }

        //additional1
        double addTextX1 = 0, addTextX2 = 0;
        double addTextY1 = 0, addTextY2 = 0;
        //画布四个角的坐标
        double canvasWidth = barWidth + barGuardenWidth + barWidth2D;
        // The taller of the linear and 2D parts sets the initial canvas height.
        double canvasHeight = (barHeight < barHeight2D) ? barHeight2D : barHeight;
        double xMaxNumber = canvasWidth;
        double yMaxNumber = canvasHeight;
        double yMinNumber = 0;
        double xMinNumber = 0;
        //文本对齐偏移量
        double difference = 0;
        //1D文本所在的坐标
        double mainTextX = 0;
        double mainTextY = 0;
        //AddOn文本所在的坐标
        double addOnTextX = barWidth + barGuardenWidth;
        double addOnTextY = 0;
        //二维码文本所在的坐标
        double main2DTextX = 0;
        double main2DTextY = 0;

        if (g2d == null) {
            g2d = (Graphics2D) ApplicationContext.getMainWindow().getCanvasGraphics();
        }
        //算上AddOn后的宽度
        FontBounds addOnFontBounds = new FontBounds();

        // A fixed sample string is measured to reserve room for the add-on text, so the reserved
        // width does not depend on the actual data.
        addOnFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), "123456-123456");
        if (xMaxNumber < addOnTextX + addOnFontBounds.getWidth()) {
            xMaxNumber = addOnTextX + addOnFontBounds.getWidth();
        }

        Graphics graphics = fontBean.getGraphics();

        //得到additionalBean
        AdditionalTextBean additionalTextBean1 = null;
        AdditionalTextBean additionalTextBean2 = null;
        AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();
        // The first additional bean is read whenever the array is non-null; a second is used only
        // when the array has more than one element, and the point array is sized to match.
        if (additionalTextBeans != null) {
            additionalTextBean1 = additionalTextBeans[0];

            additionalTextPoint = new Point2D[1];
            if (additionalTextBeans.length > 1) {
                additionalTextBean2 = additionalTextBeans[1];
                additionalTextPoint = new Point2D[2];
            }
        }
        //是否绘制文本
        boolean hideText1D = fontBean.isHide1DText();
        // An empty main text hides the 1D text even when the bean allows it; with no 2D matrix,
        // the 2D text is hidden.
        if (StringUtils.isEmpty(fontBean.getText())) {
            hideText1D = true;
        }
        boolean hideText2D = fontBean.isHide2DText();
        if (map2D == null) {
            hideText2D = true;
        }


        // An additional text counts only when its bean exists and its text is non-null and
        // non-empty.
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

        // Without graphics on the font bean, the canvas graphics are used and stored back so later
        // measuring has a context.
        if (graphics == null) {
            graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
        }
        fontBean.setGraphics(graphics);

        FontBounds mainFontBounds = new FontBounds();
        FontBounds main2DFontBounds = new FontBounds();
        FontBounds addFontBounds1 = new FontBounds();

        if (!hideText1D) {
            mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getMainText());
        }
        //是否在上方绘制文本
        boolean textAbove = fontBean.isTextAbove();


        // Text above the bars or hidden 1D text forces text-out type 2.
        if (textAbove || hideText1D) {
            fontBean.setTextOutType(2);
        }

        //主文本不是纯数字时，按文本宽度设置折行模式
        if (!fontBean.isShowTextout()) {
            if (fontBean.getMainText() != null && !fontBean.getMainText().matches("[\\d]+")) {
                if ((95 * unitWidth) < mainFontBounds.getWidth()) {
                    fontBean.setTextOutType(2);
                } else {
                    fontBean.setTextOutType(1);
                }
            }
        }
        //判断是否需要折行，如果需要，设置模式为外指定模式
        if (!fontBean.isShowTextout()) {
            // When text-out is not shown, this block always sets the type: 0 if clacTextOut
            // reports no wrapping is needed, otherwise 2 when the text is wider than 95 modules
            // and 1 when it fits. Example: unit width 0.01 gives a 0.95 limit.
            if (clacTextOut(g2d, fontBean, unitWidth)) {
                if ((95 * unitWidth) < mainFontBounds.getWidth()) {
                    fontBean.setTextOutType(2);
                } else {
                    fontBean.setTextOutType(1);
                }
            } else {
                fontBean.setTextOutType(0);
            }
        }

        /**
         * 算左边的X坐标
         */
        FontBounds addFontBounds2 = new FontBounds();
        Dimension2D infoSize = informationSize();
        if (!hideText2D) {
            main2DFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), encoder.getEncodeCode2D());
            //2D文本的坐标
            if (fontBean.getAlign() == 1) {   //居中
                difference = barWidth2D / 2.0 - main2DFontBounds.getWidth() / 2.0f;
            }
            if (fontBean.getAlign() == 2) {   //居右
                difference = barWidth2D - main2DFontBounds.getWidth();
            }
            main2DTextX = fontBean.getLeftIndent() + difference + barWidth + barGuardenWidth;
            if (main2DTextX < xMinNumber) {
                xMinNumber = main2DTextX;
            }
            if (main2DTextX + main2DFontBounds.getWidth() > xMaxNumber) {
                xMaxNumber = main2DTextX + main2DFontBounds.getWidth();
            }
        }
        if (!hideText1D) {
            // Partial text-out aligns within the 95-module area using the main text; full text-out
            // re-measures the full text and aligns within the whole linear width.
            if (fontBean.isTextOutPart()) {
                if (fontBean.getAlign() == 1) {   //居中
                    difference = (95 * unitWidth) / 2.0 - mainFontBounds.getWidth() / 2.0f;
                }
                if (fontBean.getAlign() == 2) {   //居右
                    difference = (95 * unitWidth) - mainFontBounds.getWidth();
                }
            }
            if (fontBean.isTextOutAll()) {
                mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());
                //条码1D文本
                if (fontBean.getAlign() == 1) {   //居中
                    difference = barWidth / 2.0 - mainFontBounds.getWidth() / 2.0f;
                }
                if (fontBean.getAlign() == 2) {   //居右
                    difference = barWidth - mainFontBounds.getWidth();
                }
            }
            mainTextX = fontBean.getLeftIndent() + difference;
            if (mainTextX < xMinNumber) {
                xMinNumber = mainTextX;
            }
            if (mainTextX + mainFontBounds.getWidth() > xMaxNumber) {
                xMaxNumber = mainTextX + mainFontBounds.getWidth();
            }
        }

        // The frame starts one quiet zone plus one frame width left of the origin, moved further
        // left by the leftmost of 0, mainTextX and addOnTextX. Its width adds those margins on
        // both sides, and the x bounds are then reset to the frame edges so later texts are
        // measured against it.
        frameLeft = -getLeftQuietZone() - frameUnitWidth;                  //框左侧坐标
        frameLeft += Math.min(Math.min(0, mainTextX), addOnTextX);
        frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);               //框宽
        xMinNumber = frameLeft;
        xMaxNumber = frameLeft + frameWidth;

        /**
         * additional Bein2-1
         */
        if (haveAdditionalText1) {

            addFontBounds1 = CommonUtils.getFontBounds(g2d, additionalTextBean1.getFont(), additionalTextBean1.getText());

            // An explicit position uses the bean's own x; otherwise align 1 or 2 places the text
            // against the linear width, and any other align keeps x at 0.
            if (additionalTextBean1.getUsePosition()) {
                addTextX1 = additionalTextBean1.getPoint().getX();
            } else {
                if (additionalTextBean1.getAlign() == 1) {   //居中
                    addTextX1 = barWidth / 2.0 - addFontBounds1.getWidth() / 2.0f;
                }
                if (additionalTextBean1.getAlign() == 2) {   //居右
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
                if (additionalTextBean2.getAlign() == 1) {   //居中
                    addTextX2 = barWidth / 2.0 - addFontBounds2.getWidth() / 2.0f;
                }
                if (additionalTextBean2.getAlign() == 2) {   //居右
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
        //画布宽
        canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();
        double tempCanvasWidth = canvasWidth;
        barRight = canvasWidth;
        //info
        canvasWidth = (canvasWidth < infoSize.getWidth()) ? infoSize.getWidth() : canvasWidth;


        /**
         * 算上下的Y坐标
         */
        addOnTextY = -unitWidth - fontBean.getdistanceToBars() - addOnFontBounds.getHeight();    //AddOn文本所在坐标
        if (!hideText2D) {
            if (textAbove) {
                main2DTextY = -unitWidth - fontBean.getdistanceToBars() - main2DFontBounds.getHeight(); //2D文本
            } else {
                main2DTextY = barHeight2D + unitWidth + fontBean.getdistanceToBars(); //2D文本
            }
        }
        if (!hideText1D) {
            if (textAbove) {
                mainTextY = -unitWidth - fontBean.getdistanceToBars() - mainFontBounds.getHeight();  //1D文本
            } else {
                mainTextY = barHeight + unitWidth + fontBean.getdistanceToBars();  //1D文本
                if (!fontBean.isShowTextout()) {
                    // Below-bar text is moved up by 8.5% of the bar height when text-out is not
                    // shown. Example: bar height 1.0 moves it up 0.085.
                    mainTextY -= barHeight * 0.085;
                }
            }
        }
        //additional Bean2-1 Y
        if (haveAdditionalText1) {
            // The additional text y comes from the bean's point, lifted by its height, the frame
            // width and one unit width, and lifted further by mainTextY when the main text is
            // above the bars.
            addTextY1 = additionalTextBean1.getPoint().getY() - addFontBounds1.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
        }
        if (haveAdditionalText2) {
            addTextY2 = additionalTextBean2.getPoint().getY() - addFontBounds2.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
        }
        //算Y
        if (main2DTextY < yMinNumber) {
            yMinNumber = main2DTextY;
        }
        if (main2DTextY + main2DFontBounds.getHeight() > yMaxNumber) {
            yMaxNumber = main2DTextY + main2DFontBounds.getHeight();
        }

        if (addOnTextY < yMinNumber) {
            yMinNumber = addOnTextY;
        }
        if (addOnTextY + addOnFontBounds.getHeight() > yMaxNumber) {
            yMaxNumber = addOnTextY + addOnFontBounds.getHeight();
        }

        if (mainTextY < yMinNumber) {
            yMinNumber = mainTextY;
        }
        if (mainTextY + mainFontBounds.getHeight() > yMaxNumber) {
            yMaxNumber = mainTextY + mainFontBounds.getHeight();
        }

        // The frame top mirrors the left edge: the quiet zone and frame width above the higher of
        // the main and add-on texts, then y bounds are reset to the frame.
        frameTop = -getTopQuietZone() - frameUnitWidth;                  //框顶部坐标
        frameTop += Math.min(mainTextY, addOnTextY);
        frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);               //框高
        yMinNumber = frameTop;
        yMaxNumber = frameTop + frameHeight;


        //算additionalBean2-1 Y
        if (addTextY1 < yMinNumber) {
            yMinNumber = addTextY1;
        }
        if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber) {
            yMaxNumber = addTextY1 + addFontBounds1.getHeight();
        }
        //算additionalBean2 Y
        if (addTextY2 < yMinNumber) {
            yMinNumber = addTextY2;
        }
        if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber) {
            yMaxNumber = addTextY2 + addFontBounds2.getHeight();
        }

        //画布高
        canvasBottom = (yMaxNumber - yMinNumber);
        barBottom = canvasBottom;
        // When an information block exists, a top quiet zone separates it from the barcode before
        // its height is added.
        if (infoSize.getHeight() > 0) {
            canvasBottom += getTopQuietZone();
        }
        canvasHeight = canvasBottom + infoSize.getHeight();

        //CROP
        if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
            // Each side grows by cropLen. Example: gap 0.1, length 0.2 and width 0.02 give 0.28,
            // so height grows by 0.56.
            double cropLen = (tmpBarcodeContext.getInformationBean().getCROP_GAP() + tmpBarcodeContext.getInformationBean().getCROP_LEN() - tmpBarcodeContext.getInformationBean().getCROP_WIDTH());

            yMinNumber = yMinNumber - cropLen;
            xMinNumber = xMinNumber - cropLen;
            canvasBottom += cropLen;
            barRight += cropLen;
            barBottom += cropLen;
            // The width is rebuilt from the pre-information width plus both crop margins, but only
            // if that exceeds the information width; otherwise the information width stays.
            if ((tempCanvasWidth + cropLen * 2.0) > infoSize.getWidth()) {
                canvasWidth = tempCanvasWidth + cropLen * 2.0;
            }
            canvasHeight += cropLen * 2.0;
        }

        /**
         * 设置文本的坐标
         */
        double mpx = mainTextX - xMinNumber;
        double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
        mainTextPoint = new Point2D.Double(mpx, mpy);

        double aopx = addOnTextX - xMinNumber;
        double aopy = addOnTextY - yMinNumber - addOnFontBounds.getY();
        specialTextPoint = new Point2D.Double(aopx, aopy);

        double m2px = main2DTextX - xMinNumber;
        double m2py = main2DTextY - yMinNumber - main2DFontBounds.getY();
        main2DTextPoint = new Point2D.Double(m2px, m2py);
        //additional 1-1
        if (haveAdditionalText1) {
            double apx1 = addTextX1 - xMinNumber;
            double apy1 = addTextY1 - yMinNumber - addFontBounds1.getY();
            additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
        }
        //additional 2
        if (haveAdditionalText2) {
            double apx2 = addTextX2 - xMinNumber;
            double apy2 = addTextY2 - yMinNumber - addFontBounds2.getY();
            additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
        }

        // The negated minimums give the origin offset. Example: an x minimum of -0.3 makes the
        // left width 0.3.
        setCanvasTopHeight(-yMinNumber);               //画布Top坐标
        setCanvasLeftWidth(-xMinNumber);               //画布Left坐标
        setCanvasWidth(canvasWidth);                    //画布宽
        setCanvasHeight(canvasHeight);                  //画布高

        setTextWidth(mainFontBounds.getWidth());        //条码文本实际宽度

        return getCanvasSize(canvasWidth, canvasHeight);
    }
}
