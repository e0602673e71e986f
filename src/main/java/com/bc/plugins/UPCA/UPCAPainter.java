/*
 * Turns a UPC-A main string and an optional two- or five-digit add-on into a bar/space pattern,
 * draws its bars, and then lays out the human-readable digits under or beside them. getBarsString
 * builds the pattern and fills the main and add-on font-pattern strings. The public drawBar merges
 * those into strFontPattern. The private drawBar records X positions at fixed element counts.
 * drawText reads those positions, along with the baseline stored by drawMainText1 or
 * drawNotIgnoreMainText, so bars must be drawn before text and the encoding must be built before
 * bars.
 */
package com.bc.plugins.UPCA;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Random;

/**
 * UPCA码处理类
 *
 */
public class UPCAPainter extends AbstractBarcodePainter {

    /**
     * The field has no initializer, so the true set here is not overwritten by field
     * initialization after super returns.
     */
    protected UPCAPainter(BarcodePluginSupport plugin) {
        super(plugin);
        this.isAccuratePaint = true;
    }

    /**
     * Edges of the left five-digit text run, taken from pen positions recorded by the private
     * drawBar.
     */
    private double text1PointBeginX = 0.0;
    private double text1PointEndX = 0.0;

    /**
     * Edges of the right five-digit text run, recorded the same way as text1.
     */
    private double text2PointBeginX = 0.0;
    private double text2PointEndX = 0.0;
    /**
     * Pen X after the last right-guard element; the check digit is drawn to the right of this.
     */
    private double MainLastBarPointX = 0.0;

    /**
     * Span of the add-on text; the end value keeps updating until the last pattern element.
     */
    private double addOnTextPointBeginX = 0.0;
    private double addOnTextPointEndX = 0.0;

    /**
     * Width and height of the main string's first character, measured in setTextWidthAndHeight and
     * used as the width of every digit.
     */
    private double oneTextWidth = 0.0;
    private double textHeight = 0.0;

    // 记录主串数字第一段数字的Y坐标 
    private double smallMainStringPiontY = 0.0;
    /**
     * Span used when the main string is not exactly 12 digits.
     */
    private double textIgnorePointBeginX;
    private double textIgnorePointEndX;

    /**
     * Raw main text; getMainbarEncode strips spaces and hyphens only for encoding, while the text
     * methods use it unstripped.
     */
    private String MainString;
    /**
     * Must be non-null before getbarEncode, which reads its length; only lengths 2 and 5 add
     * add-on bars.
     */
    private String AddOnString;

    //客户选项Bean
    private OptionsBean optionsBean = null;

    //-是否是精确条码模式-默认是精确模式
    private boolean isAccuratePaint;

    // BEGIN CONSTANTS 
    private static final String LEFT_GUARD = "B1S1B1";
    /**
     * Same two-bar pattern as LEFT_GUARD; in the main symbol it yields bar counts 28 and 29.
     */
    private static final String RIGHT_GUARD = "B1S1B1";
    /**
     * Five elements holding bars 14 and 15, which are among the long bars in the private drawBar.
     */
    private static final String CENTER_GUARD = "S1B1S1B1S1";

    // Addon text guard 
    private static final String AddOnLEFT_GUARD = "B1S1B2";
    /**
     * Two-element separator placed between add-on digits, never after the last one.
     */
    private static final String AddOn_GUARD = "S1B1";

    /**
     * 实现接口中的主要方法画条码
     *
     * @param g2d           - 绘图对象
     * @param barsPattrnChar- 要绘制条码内容的字符串
     * @param pointX        - 条码绘制的X起点
     * @param pointY        - 条码绘制的Y起点
     * @param oneBarWidth   - 基本单元宽度
     * @param oneSpaceWidth -基本单元宽度
     * @param oneBarHeight  -未使用,高度取自SymbolBean
     */
    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar,
                           double pointX,
                           double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
        //Height-长度-是条码高度
        double longHeight = getSymbolBean().getBarHeightInch().getCurValue();
        // Non-guard bars are 91.5% of the full bar height; drawText uses the same factor.
        double shortHeight = longHeight * 0.915;
        // 获取客户选项"缩减"--单位是Inch
        double reduction = this.getSymbolBean().getReductionBean().getCurValue();
        // Correction applied in accurate mode: A bars lose it, C bars gain it, T spaces gain it, R
        // spaces lose it.
        double accurateWidth = oneBarWidth * 1.0 / 13.0;
        // Requires a non-empty MainString, because the first character is measured.
        this.setTextWidthAndHeight(g2d, longHeight, oneBarWidth);
        // The main and add-on patterns are filled by getbarEncode, so getBarsString must run first
        // or strFontPattern holds stale text.
        strFontPattern = strMainFontPattern;
        if (!strAddOnFontPattern.equals("")) {
            strFontPattern += strAddOnFontPattern;
        }
        // Heights and corrections are computed once here and passed down, so every element in the
        // pattern uses the same values.
        this.drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneSpaceWidth, longHeight, shortHeight, reduction, accurateWidth);
    }

    /**
     * <P>Detail Draw Barcode-绘制条码 </P>
     *
     * @param g2d            type Graphics2D
     * @param barsPattrnChar 条码模式串,每两个字符一组(类型+模块数),例如B1S1B1
     * @param pointX         Draw-start-X-coordinate
     * @param pointY         Draw-start-Y-coordinate
     * @param oneBarWidth    one-Basic-unit-Width
     * @param oneSpaceWidth  one-Basic-unit-Width
     * @param longHeight     长条高度
     * @param shortHeight    短条高度
     * @param reduction      条码颜色缩减量
     * @param accurateWidth  精确模式下的补偿宽度(基本单元宽度的1/13)
     */
    private void drawBar(
            Graphics2D g2d,
            String barsPattrnChar, double pointX, double pointY, double oneBarWidth,
            double oneSpaceWidth, double longHeight, double shortHeight, double reduction, double accurateWidth) {

        //int--条码Bar编号
        int barCount = 0;
        //整串条码从0开始编号
        int charCount = 0;
        // Add-on bars may be drawn at a different Y; the main bars always use pointY.
        double tempointY = pointY;
        // Element letters are compared in upper case, so lower-case patterns are handled the same
        // way.
        barsPattrnChar = barsPattrnChar.toUpperCase();
        //未激活时的EPS输出:在宽度为2的条纹中随机选取最多15根
        int totalNum = this.strAppearTimes(barsPattrnChar, "A2");
        totalNum += this.strAppearTimes(barsPattrnChar, "B2");
        totalNum += this.strAppearTimes(barsPattrnChar, "C2");
        // Keys are ordinals among the width-2 bars, counted in drawing order; a selected ordinal
        // gets drawAccuBarcodeBar instead of a plain fill.
        Hashtable<Integer, Boolean> selectedIndexes = new Hashtable<Integer, Boolean>();
        int doDealIndex = 0;
        if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
            //如果超过15:
            if (totalNum > 15) {
                Random rand = new Random();
                // Duplicate random draws simply overwrite a key, and totalNum is at least 16 here,
                // so the loop always reaches 15 distinct keys.
                while (selectedIndexes.size() < 15) {
                    doDealIndex = rand.nextInt(totalNum);
                    selectedIndexes.put(doDealIndex, true);
                }
            } else {
                for (; doDealIndex < totalNum; doDealIndex++) {
                    selectedIndexes.put(doDealIndex, true);
                }
            }
        }
        // Reused from here on as a running count of width-2 bars. It only advances when num is 2,
        // because of the short-circuit in the later checks.
        doDealIndex = 0;
        FontBounds bounds = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), "0");
        // Add-on bars are shortened by one module plus the height of a digit, which leaves room
        // for the add-on text above them.
        double addOnshortBarHeight = longHeight - oneBarWidth - bounds.getHeight();

        // Each element is one letter plus one digit, so a module count above 9 cannot be
        // expressed.
        for (int i = 0; i < barsPattrnChar.length(); i = i + 2) {
            //A/B/C is bar, S/T/R is space, L is the addon separator
            //获得当前要画的条纹信息: String中的条码内容-只有ABC在画
            String str = barsPattrnChar.substring(i, i + 1);
            //int--模块个数
            int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));

            // Default for an ordinary digit bar; guard bars and add-on bars override it below.
            double barsHeight = shortHeight;

            if (getFontBean().isTextOutAll()) {
                barsHeight = longHeight;
            }

            double barWidth;
            if (str.equals("A") || str.equals("B") || str.equals("C")) {
                //护线条纹使用长条
                if (barCount <= 3 || barCount == 14 || barCount == 15 || barCount >= 26) {
                    // Main bar numbering: left guard 0-1, system digit 2-3, center guard 14-15,
                    // check digit 26-27 and right guard 28-29. All of these are long, so the first
                    // and last digits extend like guards.
                    barsHeight = longHeight;
                }
                //从第30根起为扩展条码
                if (barCount >= 30) {
                    // Bars from 30 onward belong to the add-on, which starts with its left guard
                    // B1S1B2.
                    barsHeight = addOnshortBarHeight;
                    if (barCount == 30) {
                        // Set only at the first add-on bar; later add-on bars keep this shifted Y
                        // unless a branch below resets it.
                        tempointY = pointY + oneBarWidth + bounds.getHeight();
                    }
                    // With the add-on text placed below, its bars align with the top of the main
                    // bars.
                    if (this.optionsBean.isAddonDown()) {
                        tempointY = pointY;
                        barsHeight = addOnshortBarHeight;
                    }

                    // Full-height add-on bars are used when all text goes out as a string or the
                    // add-on text is hidden.
                    if (getFontBean().isTextOutAll() || optionsBean.isHideAddon()) {
                        tempointY = pointY;
                        barsHeight = longHeight;
                    }

                }
                // Each bar is narrowed by the reduction, and each space is widened by the same
                // amount at the spaceWidth step, so an element pair keeps its total width.
                barWidth = oneBarWidth * num - reduction;

                //===========精确/误差补偿=======================================
                //Type-A/C-the-Bar/Space-Number减少/增大-1/13Width
                if (!this.isAccuratePaint) {
                    g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth, barsHeight));
                    if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
                        if (num == 2 && selectedIndexes.containsKey(doDealIndex++)) {
                            //Draw-UnClose-Line
                            drawAccuBarcodeBar(g2d, pointX, tempointY, barWidth, barsHeight);
                        } else {
                            //DEFAULT-APPROACH
                            g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth, barsHeight));
                        }
                    } else {
                        //DEFAULT-APPROACH
                        g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth, barsHeight));
                    }

                    // The pen advances by the drawn width, so the next element starts where this
                    // bar ends.
                    pointX += barWidth;
                    barCount++;
                } else {
                    //精确模式-条码默认模式
                    if (str.equals("A")) {
                        // A bars always occur with T spaces in the tables. For example,
                        // LEFT_TABLE[1] "T2A2T2A1" gets +2 and -2 corrections, so the digit keeps
                        // its seven-module width.
                        barWidth = barWidth - accurateWidth;
                    }
                    if (str.equals("B")) {

                    }
                    if (str.equals("C")) {
                        barWidth = barWidth + accurateWidth;
                    }
                    // Same EPS rule as in the other branch, applied to the corrected width.
                    if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
                        // The index increments only for width-2 bars, matching how selectedIndexes
                        // was numbered.
                        if (num == 2 && selectedIndexes.containsKey(doDealIndex++)) {
                            //Draw-UnClose-Line
                            drawAccuBarcodeBar(g2d, pointX, tempointY, barWidth, barsHeight);
                        } else {
                            //DEFAULT-APPROACH
                            g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth, barsHeight));
                        }
                    } else {
                        //DEFAULT-APPROACH
                        g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth, barsHeight));
                    }

                    pointX += barWidth;
                    barCount++;

                }
            }

            // Computed for every element but used only for spaces; the L separator instead adds a
            // fixed 0.117 regardless of module width.
            double spaceWidth = oneSpaceWidth * num + reduction;
            if (str.equals("S") || str.equals("T") || str.equals("R")) {
                if (this.isAccuratePaint) {
                    //===========精确补偿=======================================
                    //Type-T/R-the-Space-Number增大/减少-1/13Width
                    if (str.equals("S")) {
                        pointX += spaceWidth;
                    }

                    if (str.equals("T")) {
                        // T spaces widen to balance the A bars they occur with.
                        pointX += (spaceWidth + accurateWidth);
                    }

                    if (str.equals("R")) {
                        // R spaces narrow to balance the C bars they occur with.
                        pointX += (spaceWidth - accurateWidth);
                    }
                } else {
                    pointX += spaceWidth;
                }
            } else if (str.equals("L")) {
                //主串与扩展条码之间的间隔
                pointX = pointX + 0.117f;
            }

            //===========文本位置计算=======================================
            //文本位置计算-charCount-相应的是第几个字符
            charCount++;

            // charCount counts elements. Left guard is 1-3, digit 1 is 4-7, digits 2-6 are 8-27,
            // center guard 28-32, digits 7-11 33-52, digit 12 53-56, right guard 57-59, separator
            // L 60, then the add-on. So at 7 the pen sits at the start of digit 2.
            if (charCount == 7) {
                this.text1PointBeginX = pointX;
            }
            // After the second element of the first digit; this begins the span used for
            // non-12-digit text.
            if (charCount == 5) {
                this.textIgnorePointBeginX = pointX;
            }
            // End of the check digit closes the non-12-digit text span.
            if (charCount == 56) {
                this.textIgnorePointEndX = pointX;
            }
            // After the first center-guard space, so the left run includes one center space.
            if (charCount == 28) {
                this.text1PointEndX = pointX;
            }
            // After the last center-guard bar, which mirrors the left run's end.
            if (charCount == 31) {
                this.text2PointBeginX = pointX;
            }
            // End of digit 11; the check digit is drawn separately.
            if (charCount == 52) {
                this.text2PointEndX = pointX;
            }
            // Right edge of the right guard.
            if (charCount == 59) {
                this.MainLastBarPointX = pointX;
            }
            // After the first add-on guard bar; this value is only assigned when the pattern has
            // an add-on.
            if (charCount == 61) {
                this.addOnTextPointBeginX = pointX;
            }
            // Overwritten for every later element, so it ends at the pen position after the final
            // add-on element.
            if (charCount > 61) {
                this.addOnTextPointEndX = pointX;
            }

        }

    }
    //end drawBar

    //绘制扩展符
    protected void drawExpandText(Graphics2D graphics2D, String embededText) {
        //不使用
    }

    /**
     * 绘制可读字符--构成串号
     *
     * @param g2d           绘图对象
     * @param humanReadable 可阅读字符串
     * @param pointX        绘制的x位置
     * @param pointY        绘制的y位置
     * @param oneBarWidth   条码的基本宽度，也就是最小底色块的宽度
     * @param charOffsetX   条码的总宽度
     * @param longHeight    条码的长度
     */
    @Override
    protected double drawText(Graphics2D g2d, String humanReadable,
                              double pointX,
                              double pointY, double oneBarWidth, double charOffsetX, double longHeight) {
        // Same 0.915 factor as in drawBar, so text placed under short bars matches the bar
        // geometry.
        double shortHeight = longHeight * 0.915;

        double drawFontBegin = 0.0;

        double textPointY = pointY;

        if (this.optionsBean.isSupportEmbedding()) {
            this.drawExpandText(g2d, optionsBean.getEmbededText());
        }

        // Returns the unchanged start X when there is nothing to draw.
        if (null == MainString || MainString.length() == 0 || this.getFontBean().isHide1DText()) {
            return pointX;
        }

        if (!this.getFontBean().isHide1DText()) {
            //DirectTextOutCode-直接输出可读字符
            if (this.getFontBean().isShowTextout()) {
                // Output as one string through the base painter, with the add-on appended unless
                // it is hidden.
                drawFontBegin = this.drawOutMainString(g2d, pointX, textPointY,
                    oneBarWidth, charOffsetX, longHeight);
            } else {
                // Tested on the unstripped text, so a value containing spaces or hyphens takes the
                // general branch.
                if (this.MainString.matches("\\d{12}")) {
                    // Order matters only for drawMainText1, which stores the baseline that the
                    // side characters below read.
                    this.drawMainText2(g2d, pointX, textPointY, oneBarWidth,
                        charOffsetX, longHeight, shortHeight);
                    this.drawMainText1(g2d, pointX, textPointY, oneBarWidth,
                        charOffsetX, longHeight, shortHeight);
                } else {
                    this.drawNotIgnoreMainText(g2d, pointX, textPointY, oneBarWidth, charOffsetX, longHeight);
                }
                // The gap between the system digit and the bars is 1.5 modules.
                drawFontBegin = this.drawBeforeMainText(g2d, pointX, textPointY, oneBarWidth * 1.5, charOffsetX, longHeight);

                // The N marker uses a 2-module gap and the stored baseline, so it must follow the
                // main text.
                if (((UPCAPluginBase) this.plugin).getisNDCHRI()) {
                    drawNText(g2d, pointX, textPointY, oneBarWidth * 2.0, charOffsetX, longHeight, shortHeight);
                }

                this.drawAfterMainText(g2d, pointX, textPointY, oneBarWidth * 1.5, charOffsetX, longHeight);

            }

            // Add-on text is drawn in either text mode, but drawAddOnText itself only paints when
            // showTextout is off.
            if (!this.optionsBean.isHideAddon()) {
                this.drawAddOnText(g2d, pointX, textPointY, oneBarWidth, charOffsetX, longHeight, shortHeight);
            }
        }

        // This is either the X of the system digit or the base painter's result.
        return drawFontBegin;
    }

    private double drawOutMainString(Graphics2D g2d, double pointX, double pointY,
                                     double oneBarWidth, double charOffsetX, double longHeight) {
        // The add-on is joined directly, with no separator.
        String displayText = this.MainString;
        if (!this.optionsBean.isHideAddon()) {
            displayText += this.AddOnString;
        }
        return super.drawText(g2d, displayText, pointX, pointY, oneBarWidth, charOffsetX, longHeight);
    }

    /**
     * 绘制扩展串号
     */
    private void drawAddOnText(Graphics2D g2d, double pointX, double pointY,
                               double oneBarWidth, double charOffsetX, double longHeight, double shortHeight) {
        // Nothing is drawn without add-on text, which leaves the g2d font as the earlier calls set
        // it.
        if (null == this.AddOnString || this.AddOnString.length() == 0) {
            return;
        }

        FontBounds fontMetrics2D = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), AddOnString);
        // Starts at the recorded add-on span, not at the pointX argument.
        double textX = this.addOnTextPointBeginX;

        // The measured Y of the bounds is subtracted, which places the text relative to pointY
        // (the shifted add-on bars leave this band free).
        double textY = pointY - fontMetrics2D.getY();
        double addOnbarWidth = this.addOnTextPointEndX - this.addOnTextPointBeginX;

        // Gaps number one more than the characters. For example, a span of 60 with a measured text
        // width of 20 for two characters gives gaps of 40/3, about 13.3.
        double oneSpaceWidth = (addOnbarWidth
            - fontMetrics2D.getWidth()) / (AddOnString.length() + 1);
        //扩展串号放在下面时与主串对齐
        if (this.optionsBean.isAddonDown()) {
            // Below the bars, the add-on digits share the baseline of the small main digits.
            textY = this.smallMainStringPiontY;
        }

        if (!this.getFontBean().isShowTextout()) {
            for (int i = 0; i <= AddOnString.length() - 1; i++) {
                textX += oneSpaceWidth;
                this.drawString(g2d, AddOnString.substring(i, i + 1), textX, textY);
                textX += oneTextWidth;
            }
            // The quiet-zone marker goes at the far right, pointX plus charOffsetX.
            if (optionsBean.isShowQuietzoneFlag()) {
                if (null != this.AddOnString && this.AddOnString.length() > 0) {
                    this.drawString(g2d, ">", pointX + charOffsetX, textY);
                }
            }
        }
    }

    /**
     * 绘制主串最后一个字符(校验位)
     */
    private double drawAfterMainText(Graphics2D g2d, double pointX,
                                     double pointY, double oneBarWidth, double charOffsetX, double longHeight) {
        // Uses a font two points smaller than the main font, and g2d keeps it after this call
        // returns.
        Font tmpFont = this.getFontBean().getFont().deriveFont(this.getFontBean().getFont().getSize2D() - 2);
        g2d.setFont(tmpFont);
        // The oneBarWidth received here is already 1.5 modules, as passed from drawText.
        double textX = this.MainLastBarPointX + oneBarWidth;
        //被选中

        if (this.optionsBean.isCenterSysChe()) {
            // Centering puts the baseline half a text height below the vertical middle of the long
            // bars.
            double CenterSysCheY = pointY + (longHeight / 2.0 +
                this.textHeight / 2.0);
            this.drawString(g2d, MainString.substring(MainString.length() - 1, MainString.length()), textX, CenterSysCheY);
        }
        //没有被选中
        else {
            this.drawString(g2d, MainString.substring(
                MainString.length() - 1, MainString.length()), textX, this.smallMainStringPiontY);
        }
        // The returned X is not used by drawText.
        return textX;
    }

    /**
     * ndc-在条码左侧绘制字符N
     */
    private double drawNText(Graphics2D g2d, double pointX,
                             double pointY, double oneBarWidth, double charOffsetX, double longHeight, double shortHeight) {
        double textY;
        double textX;
        FontBounds bounds = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), "N");
        // Right-aligns the N a gap's width left of pointX, adjusted by the glyph's X offset.
        textX = pointX - bounds.getWidth() - oneBarWidth - bounds.getX();
        // Raised two glyph heights plus a gap above the stored digit baseline.
        textY = this.smallMainStringPiontY - bounds.getHeight() * 2 - bounds.getY() - oneBarWidth;

        this.drawString(g2d, "N", textX, textY);
        return textX;

    }

    /**
     * 绘制主串第一个字符(数字系统位)
     *
     * @return 字符的X位置
     */
    private double drawBeforeMainText(Graphics2D g2d, double pointX,
                                      double pointY, double oneBarWidth, double charOffsetX, double longHeight) {
        // Same reduced font as the check digit, so both side digits match.
        Font tmpFont = this.getFontBean().getFont().deriveFont(
            this.getFontBean().getFont().getSize2D() - 2);
        g2d.setFont(tmpFont);
        // Sits one digit width plus the gap left of the first bar.
        double textX = pointX - this.oneTextWidth - oneBarWidth;
        //===========居中=================
        if (this.optionsBean.isCenterSysChe()) {
            // Same centering formula as in drawAfterMainText.
            double CenterSysCheY = pointY + (longHeight / 2.0 + this.textHeight / 2.0);
            this.drawString(g2d, MainString.substring(0, 1), textX, CenterSysCheY);
        }
        //=======紧靠条形码=========
        else {
            this.drawString(g2d, MainString.substring(0, 1), textX, this.smallMainStringPiontY);
        }
        return textX;
    }


    /**
     * 绘制主串第二组数字(第7-11个字符)
     */
    private double drawMainText2(Graphics2D g2d, double pointX,
                                 double pointY, double oneBarWidth, double charOffsetX, double longHeight, double shortHeight) {

        // Measured only to derive the Y offset; digits at indexes 6 to 10 are drawn and the check
        // digit at 11 is skipped.
        String lastSixCharacters = MainString.substring(6, 12);
        double textX = this.text2PointBeginX;
        // The baseline starts at the bottom of the short bars plus the configured distance, then
        // is shifted by the bounds and one module.
        double textY = this.getFontBean().getdistanceToBars() + pointY + shortHeight;


        FontBounds fontMetrics2D = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), lastSixCharacters);

        double shortbarWidth = text2PointEndX - text2PointBeginX;

        textY = textY + (-fontMetrics2D.getY() + oneBarWidth);
        // Five digits with six equal gaps. For a span of 70 and a digit width of 8, each gap is
        // (70-40)/6 = 5.
        double oneSpaceWidth = (shortbarWidth - oneTextWidth * 5) / 6;


        // i+1 turns the 5..9 loop into string indexes 6..10.
        for (int i = 5; i <= 9; i++) {
            textX += oneSpaceWidth;
            this.drawString(g2d, MainString.substring(i + 1, i + 2), textX, textY);
            textX += oneTextWidth;
        }

        return textX;
    }

    /**
     * 绘制主串第一组数字(第2-6个字符)
     */
    private void drawMainText1(Graphics2D g2d, double pointX,
                               double pointY, double oneBarWidth, double charOffsetX, double longHeight, double shortHeight) {

        String firstSixCharacters = MainString.substring(0, 6);
        // Draws string indexes 1 to 5; index 0 is drawn by drawBeforeMainText.
        double textX = this.text1PointBeginX;
        double textY = this.getFontBean().getdistanceToBars() + pointY + shortHeight;

        FontBounds fontMetrics2D = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), firstSixCharacters);

        double shortbarWidth = text1PointEndX - text1PointBeginX;

        textY = textY + (-fontMetrics2D.getY() + oneBarWidth);
        // Same five-digit spacing as drawMainText2.
        double oneSpaceWidth = (shortbarWidth - oneTextWidth * 5) / 6;


        for (int i = 0; i <= 4; i++) {
            textX += oneSpaceWidth;
            drawString(g2d, MainString.substring(i + 1, i + 2), textX, textY);
            textX += oneTextWidth;
        }

        // Stores the baseline read by the side digits, the N marker and a lowered add-on; it is
        // only valid after this call.
        this.smallMainStringPiontY = textY;
    }

    /**
     * 绘制不是12位数字的主串(首尾字符除外)
     */
    private double drawNotIgnoreMainText(Graphics2D g2d, double pointX,
                                         double pointY, double oneBarWidth, double charOffsetX, double longHeight) {

        FontBounds fontMetrics2D = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), MainString);

        double textX = this.textIgnorePointBeginX;
        // Placed under the long bars rather than the short ones, because non-12-digit text has no
        // short-bar gap.
        double textY = this.getFontBean().getdistanceToBars() + oneBarWidth + pointY + longHeight - fontMetrics2D.getY();

        double shortbarWidth = this.textIgnorePointEndX - this.textIgnorePointBeginX;

        // The spacing uses len-1 widths and len gaps, but the loop draws only len-2 characters.
        double oneSpaceWidth = (shortbarWidth - this.oneTextWidth * (MainString.length() - 1)) / MainString.length();

        // The first and last characters are left to the side-digit methods.
        for (int i = 1; i < MainString.length() - 1; i++) {
            textX += oneSpaceWidth;
            this.drawString(g2d, MainString.substring(i, i + 1), textX, textY);
            textX += oneTextWidth;
        }

        // Same role as the baseline stored by drawMainText1.
        this.smallMainStringPiontY = textY;
        return textX;
    }

    /**
     * 获得字符宽度和高度
     */
    private void setTextWidthAndHeight(Graphics2D g2d, double longHeight, double oneBarWidth) {
        //主串第1个字符的属性
        FontBounds fontSize = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), MainString.substring(0, 1));

        // Measures the same first character again; its height becomes textHeight.
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(
            g2d, getFontBean().getFont(), MainString.substring(0, 1));

        // Resets g2d to the full-size font after any earlier reduced font.
        g2d.setFont(getFontBean().getFont());

        // Every digit is laid out with this one width, so proportional fonts may look uneven.
        this.oneTextWidth = fontSize.getWidth();
        this.textHeight = fontMetrics2D.getHeight();

    }

    /**
     * Sets the main string to be encoded.
     */
    public void setMainString(String text) {
        // No validation is done here; the encoders and text methods assume digits.
        this.MainString = text;
    }

    /**
     * Needed before getbarEncode, since its length selects the add-on encoder.
     */
    public void setAddOnString(String text) {
        this.AddOnString = text;
    }


    //===============================
    //根据字串内容得到条码编码串
    //===============================
    private String getbarEncode() {
        // Both patterns are cleared first, so a symbol without an add-on leaves
        // strAddOnFontPattern empty.
        strMainFontPattern = "";
        strAddOnFontPattern = "";
        String bars = getMainbarEncode();
        // The L1 element separates main and add-on; lengths other than 2 or 5 add no add-on bars.
        if (this.AddOnString.length() == 2) {
            bars = bars + "L1" + getAddonTwobarEncode();
        } else if (this.AddOnString.length() == 5) {
            bars = bars + "L1" + getAddonFivebarEncode(getAddOnFiveToOneChar(this.AddOnString));
        }

        return bars;
    }

    /**
     * Valid only after the public drawBar has merged the current patterns.
     */
    public String getFontPattern() {
        return strFontPattern;
    }

    /**
     * Calculates the ean/upc addon 5 check digit.
     * Addon 5 check digit calculation: 3 * d1 + 9 * d2 + 3 * d3 + 9 * d4 + 3 * d5
     *
     * @param s the addon code
     * @return the check digit
     */
    private String getAddOnFiveToOneChar(String s) {
        // An empty string yields null, which Integer.parseInt in getAddonFivebarEncode rejects.
        if (s.equals("")) {
            return null;
        }

        char[] code = new char[s.length()];
        for (int i = 0; i < code.length; i++) {
            code[i] = s.charAt(i);
        }

        int i, sum, checknum;
        i = s.length();
        sum = 0;
        // Weights run from the last digit, alternating 3 and 9. For "12345": (5+3+1)*3=27 and
        // (4+2)*9=54, so the sum is 81 and the check digit is 1.
        while (i >= 1) {
            sum += (code[i - 1] - '0') * 3;
            i -= 2;
        }
        i = s.length() - 1;
        while (i >= 1) {
            sum += (code[i - 1] - '0') * 9;
            i -= 2;
        }

        // Only the units digit is returned, so the result is always 0 to 9.
        checknum = sum % 10;
        s = String.valueOf(checknum);
        return s;
    }

    private String getAddonFivebarEncode(String S) {
        // The check digit picks the parity row; for "12345" it is 1, which gives "EOEOO".
        int colIndex = Integer.parseInt(S);
        String colsCode = COLS_TABLE[colIndex];
        String bar = AddOnLEFT_GUARD;

        strAddOnFontPattern = strAddOnLeftGuard;

        // One parity letter per add-on digit, read from AddOnString in the same order.
        for (int i = 0; i <= colsCode.length() - 1; i++) {
            String oneChar = colsCode.substring(i, i + 1);
            int oneAddoncodechar = Integer.parseInt(AddOnString.substring(i, i + 1));
            // O uses LEFT_TABLE and B-type glyphs; E uses EVEN_TABLE and A-type glyphs. Add-on
            // glyphs are at offset 10+digit.
            if (oneChar.equals("O")) {

                bar = bar + LEFT_TABLE[oneAddoncodechar];
                strAddOnFontPattern += strType_B_Short.substring(10 + oneAddoncodechar, 10 + oneAddoncodechar + 1);
            } else {
                bar = bar + EVEN_TABLE[oneAddoncodechar];
                strAddOnFontPattern += strType_A_Short.substring(10 + oneAddoncodechar, 10 + oneAddoncodechar + 1);
            }

            // The separator is added between digits only, both in the bars and as the ! glyph.
            if (i < colsCode.length() - 1) {
                bar = bar + AddOn_GUARD;
                strAddOnFontPattern += strAddOnCenterGuard;  //   !
            }


        }

        return bar;
    }

    /**
     * 得到两位扩展码的条码编码串(带左护线)
     */
    private String getAddonTwobarEncode() {
        // Assigned before the length check, so it is already "+" even when null is returned.
        strAddOnFontPattern = strAddOnLeftGuard;

        if (this.AddOnString.length() != 2) {
            return null;
        }

        String bar = AddOnLEFT_GUARD;
        String encodeOneChar1 = this.AddOnString.substring(0, 1);
        String encodeOneChar2 = this.AddOnString.substring(1, 2);

        int n1 = Integer.parseInt(encodeOneChar1);
        int n2 = Integer.parseInt(encodeOneChar2);

        // The value mod 4 picks the parities. For "13": 13%4=1, which gives LEFT_TABLE[1], S1B1,
        // then EVEN_TABLE[3].
        if (Integer.parseInt(AddOnString) % 4 == 0) {
            bar = bar + LEFT_TABLE[n1];         //奇 第一个字符
            bar = bar + AddOn_GUARD;          //S1B1
            bar = bar + LEFT_TABLE[n2];         //奇 第二个字符

            strAddOnFontPattern += strType_B_Short.substring(10 + n1, 10 + n1 + 1);
            strAddOnFontPattern += strAddOnCenterGuard;   //!
            strAddOnFontPattern += strType_B_Short.substring(10 + n2, 10 + n2 + 1);


        } else if (Integer.parseInt(AddOnString) % 4 == 1) {

            bar = bar + LEFT_TABLE[n1];           //奇
            bar = bar + AddOn_GUARD;
            bar = bar + EVEN_TABLE[n2];           //偶 第二个字符

            strAddOnFontPattern += strType_B_Short.substring(10 + n1, 10 + n1 + 1);
            strAddOnFontPattern += strAddOnCenterGuard;
            strAddOnFontPattern += strType_A_Short.substring(10 + n2, 10 + n2 + 1);


        } else if (Integer.parseInt(AddOnString) % 4 == 2) {

            bar = bar + EVEN_TABLE[n1];           //偶 第一个字符
            bar = bar + AddOn_GUARD;
            bar = bar + LEFT_TABLE[n2];           //奇 第二个字符

            strAddOnFontPattern += strType_A_Short.substring(10 + n1, 10 + n1 + 1);
            strAddOnFontPattern += strAddOnCenterGuard;
            strAddOnFontPattern += strType_B_Short.substring(10 + n2, 10 + n2 + 1);

        } else if (Integer.parseInt(AddOnString) % 4 == 3) {

            bar = bar + EVEN_TABLE[n1];           //偶 第一个字符
            bar = bar + AddOn_GUARD;
            bar = bar + EVEN_TABLE[n2];           //偶 第二个字符

            strAddOnFontPattern += strType_A_Short.substring(10 + n1, 10 + n1 + 1);
            strAddOnFontPattern += strAddOnCenterGuard;
            strAddOnFontPattern += strType_A_Short.substring(10 + n2, 10 + n2 + 1);

        }

        return bar;
    }


    /*
	 * 生成UPCA主串-条码串
	 */

    private String getMainbarEncode() {
        // The digit loops below need at least 12 digits after stripping; characters beyond 12 are
        // ignored.
        if (null == MainString || MainString.length() == 0) {
            return null;
        }

        // Removes runs of spaces and hyphens so that hyphenated input still encodes.
        String encodeString = MainString.replaceAll("[\\x20\\x2D]+", "");
        int indexNum = -1;
        // The system digit selects a glyph from strLeftRightNumGuard; for "036000291452", 0 gives
        // U.
        indexNum = Integer.parseInt(encodeString.substring(0, 1));
        strMainFontPattern = strLeftRightNumGuard.substring(indexNum, indexNum +
            1);


        strMainFontPattern += strLeftRightGuard;

        //取左护
        String bar = LEFT_GUARD;

        // Digits 1 to 6 use LEFT_TABLE. Only the first uses the long B glyph; for the example, 0
        // gives a and then 3 gives 3.
        for (int i = 0; i <= 5; i++) {

            String encodeOneChar = encodeString.substring(i, i + 1);
            int n1 = Integer.parseInt(encodeOneChar);
            bar = bar + LEFT_TABLE[n1];
            if (i > 0) {
                strMainFontPattern += strType_B_Short.substring(n1, n1 + 1);
            } else {
                strMainFontPattern += strType_B_Long.substring(n1, n1 + 1);
            }

        }
        //取中护
        bar = bar + CENTER_GUARD;

        strMainFontPattern += strCenterGuard;

        // Digits 7 to 12 use RIGHT_TABLE, and C-short glyphs for all but the last.
        for (int i = 6; i <= 11; i++) {

            String encodeOneChar = encodeString.substring(i, i + 1);
            int n2 = Integer.parseInt(encodeOneChar);
            bar = bar + RIGHT_TABLE[n2];

            // In the example, digit 1 at index 8 gives L, and the final 2 takes the long C glyph
            // m.
            if (i < 11) {
                strMainFontPattern += strType_C_Short.substring(n2, n2 + 1);//KLMNOPQRST
            } else {
                strMainFontPattern += strType_C_Long.substring(n2, n2 + 1);//klmnopqrst
            }

        }
        //取右护
        bar = bar + RIGHT_GUARD;

        //在字体编码中添加右护markString:  (
        strMainFontPattern += strLeftRightGuard;

        // The check digit's guard glyph comes from the same table; 2 gives W.
        indexNum = Integer.parseInt(encodeString.substring(11, 12));
        strMainFontPattern += strLeftRightNumGuard.substring(indexNum,
            indexNum + 1);

        // The pattern totals 3+24+5+24+3 = 59 elements, matching the charCount positions used in
        // drawBar.
        return bar;
    }

    //这个是EAN/UPC表中按照数字排列的（而不是按照奇偶排列）
    private static final String[] LEFT_TABLE = {"S3B2S1B1", "T2A2T2A1",
            "T2A1T2A2", "S1B4S1B1", "S1B1S3B2", "S1B2S3B1", "S1B1S1B4",
            "R1C3R1C2", "R1C2R1C3","S3B1S1B2"};

    /**
     * Each entry is the LEFT_TABLE entry with bars and spaces swapped. Every element keeps its
     * correction sign: T becomes C and A becomes R.
     */
    private static final String[] RIGHT_TABLE = {"B3S2B1S1", "C2R2C2R1",
            "C2R1C2R2", "B1S4B1S1", "B1S1B3S2", "B1S2B3S1", "B1S1B1S4",
            "A1T3A1T2", "A1T2A1T3","B3S1B1S2"};

    /**
     * Each entry is the matching RIGHT_TABLE entry with its four elements reversed, such as
     * B3S2B1S1 and S1B1S2B3.
     */
    private static final String[] EVEN_TABLE = {"S1B1S2B3", "R1C2R2C2",
            "R2C2R1C2", "S1B1S4B1", "S2B3S1B1", "S1B3S2B1", "S4B1S1B1",
            "T2A1T3A1", "T3A1T2A1","S2B1S1B3"};

    //以下是码表
    private static final String strType_A_Short = "ABCDEFGHIJz=?@[\\]_{}";//A
    /**
     * Glyph tables are indexed by digit. The A and B short tables hold 20 glyphs, and the add-on
     * uses the second ten.
     */
    private static final String strType_C_Short = "KLMNOPQRST";//C
    private static final String strType_C_Long = "klmnopqrst";//C
    private static final String strType_B_Short = "0123456789\"#$%&,./:;";//B
    private static final String strType_B_Long = "abcdefghij";//B

    /**
     * Indexed by the first digit at the start of the pattern and by the check digit at its end.
     */
    private static final String strLeftRightNumGuard = "UVWXYuvwxy";

    /**
     * The left and right guards share this glyph.
     */
    private static final String strLeftRightGuard = "(";
    private static final String strCenterGuard = "*";
    private static final String strAddOnLeftGuard = "+";
    private static final String strAddOnCenterGuard = "!";

    /**
     * Main plus add-on glyph pattern, built in the public drawBar.
     */
    private String strFontPattern = ""; //字体结合码字符串

    /**
     * Rebuilt by getMainbarEncode.
     */
    private String strMainFontPattern = ""; //主串字体结合码字符串
    /**
     * Rebuilt by the two add-on encoders.
     */
    private String strAddOnFontPattern = ""; //扩展条码字体结合码

    //扩展码 Addon 5 码表
    private static final String[] COLS_TABLE = {"EEOOO", "EOEOO", "EOOEO",
            "EOOOE", "OEEOO",
            "OOEEO", "OOOEE", "OEOEO", "OEOOE", "OOEOE"};


    /**
     * <p>设置客户自定义选项Bean</p>
     */
    public void setOptionsBean(OptionsBean specialBean) {
        // Must be set before drawing, since both drawBar and drawText read options without a null
        // check.
        this.optionsBean = specialBean;
    }


    /**
     * Returns the unstripped main text, or null when it is empty.
     */
    @Override
    protected String filterEncodeString()
    {
        if (MainString == null || MainString.length() == 0)
            return null;
        return MainString;
    }

    /**
     * Calling this also refreshes the font patterns that drawBar merges.
     */
    @Override
    protected String getBarsString()
    {
        return getbarEncode();
    }

    /**
     * Joins the two strings directly; a null add-on turns into text by string concatenation.
     */
    @Override
    protected String getHumanReadableString()
    {
        return MainString + AddOnString;
    }

    /**
     * Returns the same instance given to setOptionsBean.
     */
    public OptionsBean getOptionsBean() {
        return optionsBean;
    }


}
