/*
 * Paints an EAN-13 style symbol, with an optional add-on, onto a Graphics2D from a bar/space
 * pattern string and the main and add-on digit strings. drawBar walks the pattern, fills each bar
 * and, as it goes, stores in the text*PointX fields the x positions where the digit groups begin
 * and end. drawText and its helpers read those fields to spread the digits under the bars, so
 * drawBar must run for the same pattern before drawText. The painter's layout comes from the
 * symbol, font and options beans.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Random;

public class EAN13Painter extends AbstractBarcodePainter {

    protected EAN13Painter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    /**
     * Left and right edges of the first six-digit group, set by drawBar once the third and
     * twenty-eighth pattern tokens have been read; 0 until then.
     */
    private double text1PointBeginX = 0;
    private double text1PointEndX = 0;
    private double text2PointBeginX = 0;
    private double text2PointEndX = 0;
    private double addOnTextPointBeginX = 0;
    private double addOnTextPointEndX = 0;
    /**
     * Read by drawBeforeMainText for centred placement; not assigned in this class.
     */
    private double textHeight = 0;

    /**
     * Thirteen characters are read from it: index 0 is drawn left of the bars and indexes 1–6 and
     * 7–12 form the two groups, so shorter strings throw StringIndexOutOfBoundsException.
     */
    private String MainString;
    private String AddOnString;
    /**
     * Decides whether A/C bars and T/R spaces are shifted by one thirteenth of a module.
     */
    private boolean isAccuratePaint = true; //离散式条码建议不开启精确绘制，精准条码建议开启

    private OptionsBean optionsBean = null;

    public void setOptionsBean(OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, final double pointX, final double pointY,
            final double oneBarWidth, final double oneSpaceWidth, double barHeight, final double ratio) {

        //长短条码条码高度数据
        final double longHeight = this.getSymbolBean().getBarHeightInch().getCurValue();
        // Short bars are 91.5% of the long bar height; guard bars and add-on bars override this in
        // the private drawBar.
        final double shortHeight = longHeight * 0.915;

        double reduction = getSymbolBean().getReductionBean().getCurValue();
        // One thirteenth of a module: with a 13-unit module, "A2" paints 25 units, "B2" 26 and
        // "C2" 27.
        final double accurateWidth = oneBarWidth * 1.0 / 13;
        drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneSpaceWidth,
                longHeight, shortHeight, reduction, accurateWidth);
    }

    /**
     * Reads the pattern as letter/digit pairs: A, B and C are bars, S, T and R are spaces, L is a
     * quiet zone and the digit is the width in modules. A pattern of odd length or with a
     * non-digit in a width position throws.
     */
    private void drawBar(Graphics2D g2d, String barsPattrnChar, final double px, final double py,
            final double oneBarWidth, final double oneSpaceWidth,
            double longHeight, double shortHeight, double reduction,
            double accurateWidth) {

        int k = 0, u = 0;

        double pointX = px;
        double pointY = py;
        barsPattrnChar = barsPattrnChar.toUpperCase();

        //首先计算出总的精准红点个数
        int totalNum = strAppearTimes(barsPattrnChar, "A2");
        totalNum += strAppearTimes(barsPattrnChar, "B2");
        totalNum += strAppearTimes(barsPattrnChar, "C2");

        //使用哈希表来记录需要显示的随机的1—15个精准条码的点
        Hashtable<Integer, Boolean> ht = new Hashtable<>();
        // Index among the width-2 bars; after the selection it is reset and counts those bars
        // again while painting.
        int doDealIndex = 0; //要处理的个数
        if (ApplicationContext.drawEPS) {
            if (!ApplicationContext.SYSTEM_STATUS.isActivated()) {
                // With more than 15 candidates, random indexes are drawn until 15 distinct ones
                // are stored, since a repeated index only overwrites its entry; with 15 or fewer,
                // every candidate is chosen, and with none the table stays empty.
                if (totalNum > 15) {
                    Random rand = new Random();
                    while (ht.size() < 15) {
                        doDealIndex = rand.nextInt(totalNum);
                        ht.put(doDealIndex, true);
                    }
                } else {
                    for (; doDealIndex < totalNum; doDealIndex++) {
                        ht.put(doDealIndex, true);
                    }
                }
            }
        }
        doDealIndex = 0;

        FontBounds bounds = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), "0");
        //条码条码绘制循环
        String str = null;
        int num = 0;
        double barWidth = 0;
        double barsHeight = shortHeight;
        // Add-on bars are lowered by one module plus one digit's height and shortened by the same
        // amount, so their bottoms line up with the long bars: with longHeight 100, module 1 and
        // digit height 10, they start 11 lower and are 89 tall, ending at py+100.
        double addOnShortHeight = longHeight - oneBarWidth - bounds.getHeight();

        for (int i = 0; i < barsPattrnChar.length(); i += 2) {
            //条码条码宽度数据
            str = barsPattrnChar.substring(i, i + 1);
            num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));
            barWidth = oneBarWidth * num - reduction;
            barsHeight = shortHeight;
            // When all text is printed outside, every bar is long and no room is left under the
            // bars for digits.
            if (this.getFontBean().isTextOutAll()) {
                barsHeight = longHeight;
            }
            //条码条码绘制部分
            if (str.equals("A") || str.equals("B") || str.equals("C")) {
                // k counts bars only; bars 0–1, 14–15 and 28–29 are drawn at full height and every
                // other bar of the first 30 is short.
                if (k < 2 || k == 14 || k == 15 || k == 28 || k == 29) {
                    barsHeight = longHeight;
                }
                //补加条码
                if (k >= 30) {
                    barsHeight = addOnShortHeight;
                    if (k == 30) {
                        pointY = pointY + oneBarWidth + bounds.getHeight();
                    }
                    // Placing the add-on text below, or hiding it, or printing all text outside
                    // puts the add-on bars back at py; the last check wins, so hiding gives long
                    // bars even when add-on-down is set.
                    if (this.optionsBean.isAddonDown()) {
                        pointY = py;
                        barsHeight = shortHeight;
                    }
                    if (this.getFontBean().isTextOutAll() || this.optionsBean.isHideAddon()) {
                        pointY = py;
                        barsHeight = longHeight;
                    }
                }
                if (isAccuratePaint) {
                    if (str.equals("A")) {
                        barWidth -= accurateWidth;
                    }
                    if (str.equals("B")) {
                    }
                    if (str.equals("C")) {
                        barWidth += accurateWidth;
                    }
                }
                if (ApplicationContext.drawEPS) {
                    if (!ApplicationContext.SYSTEM_STATUS.isActivated()) {
                        // doDealIndex is advanced only for width-2 bars because of the
                        // short-circuit, so it follows the same numbering as the counts of
                        // A2/B2/C2 above.
                        if (num == 2 && ht.containsKey(doDealIndex++)) {
                            this.drawAccuBarcodeBar(g2d, pointX, pointY, barWidth, barsHeight);
                        } else {
                            Rectangle2D cellRect = new Rectangle2D.Double(pointX, pointY, barWidth, barsHeight);
                            g2d.fill(cellRect);
                        }
                    } else {
                        Rectangle2D cellRect = new Rectangle2D.Double(pointX, pointY, barWidth, barsHeight);
                        g2d.fill(cellRect);
                    }
                } else {
                    Rectangle2D cellRect = new Rectangle2D.Double(pointX, pointY, barWidth, barsHeight);
                    g2d.fill(cellRect);
                }
                // Advances by the adjusted width, so the 1/13-module changes move every later bar
                // and space.
                if (isAccuratePaint) {
                    pointX += barWidth;
                } else {
                    pointX += oneBarWidth * num - reduction;
                }
                k++;
            } else if (str.equals("S") || str.equals("T") || str.equals("R")) {
                // Reduction is taken from each bar and given to each space, so a bar plus the
                // following space keeps its nominal width.
                double spaceWidth = oneSpaceWidth * num + reduction;
                if (isAccuratePaint) {
                    if (str.equals("S")) {
                        pointX += spaceWidth;
                    }
                    if (str.equals("T")) {
                        pointX += spaceWidth + accurateWidth;
                    }
                    if (str.equals("R")) {
                        pointX += spaceWidth - accurateWidth;
                    }
                } else {
                    pointX += oneSpaceWidth * num + reduction;
                }
            } else if (str.equals("L")) { //快速静区LL
                // A quiet zone token moves x by a fixed 11 modules whatever its digit.
                pointX += 11 * oneBarWidth;
            }

            // u counts every token, bars and spaces alike, so the positions recorded below depend
            // on the exact token layout of the pattern.
            u++;
            //打印中间两行字符一次的个数和位置。此处这三个变量有些顺序。不要随意破坏
            if (u == 3) {
                this.text1PointBeginX = pointX;
            }
            if (u == 28) {
                this.text1PointEndX = pointX;
            }
            if (u == 32) {
                this.text2PointBeginX = pointX;
            }
            if (u == 56) {
                this.text2PointEndX = pointX;
            }

            if (u == 62) {
                this.addOnTextPointBeginX = pointX;
            }
            // Each token past the 62nd overwrites the add-on end, which leaves it at the x after
            // the last token.
            if (u > 62) {
                this.addOnTextPointEndX = pointX;
            }
        }
        System.out.printf("%f %f %f %f\n", pointX, px, pointX - px - oneBarWidth*11, (pointX - px - oneBarWidth*11)*2.54);
    }

    @Override
    protected double drawText(Graphics2D g2d, String humanReadableText,
            final double px, final double py,
            final double oneBarWidth, final double barWidth, final double longHeight) {
        // Sets the main font before any string is drawn, so the special string also uses it.
        g2d.setFont(this.getFontBean().getFont());
        if (this.isSpecialVersion()) {
            Point2D specialTextPoint = plugin.getSpecialTextPoint();
            if (this.getSpecialString() != null && specialTextPoint != null) {
                this.drawString(g2d, this.getSpecialString(), specialTextPoint.getX(), specialTextPoint.getY());
            }
        }
        // Digits sit below the short bars; drawBeforeMainText is given the full height and derives
        // the short height on its own.
        double shortHeight = longHeight * 0.915;
        double textBeginX = 0;
        // With text hidden, nothing is drawn and 0 is returned; the outside layout returns the
        // superclass result, and the per-group layout returns px.
        if (!this.getFontBean().isHide1DText()) {
            if (this.getFontBean().isShowTextout()) {
                textBeginX = this.drawOutMainString(g2d, px, py, oneBarWidth, barWidth, shortHeight);
            } else {
                textBeginX = this.drawMainText1(g2d, px, py, oneBarWidth, barWidth, shortHeight);
                this.drawMainText2(g2d, px, py, oneBarWidth, barWidth, shortHeight);
                if (!this.optionsBean.isHideAddon()) {
                    this.drawAddOnText(g2d, px, py, oneBarWidth, barWidth, shortHeight);
                }
                this.drawBeforeMainText(g2d, px, py, oneBarWidth, barWidth, longHeight);
            }
        }
        return textBeginX;
    }

    private double drawOutMainString(Graphics2D g2d, final double px, final double py,
            final double oneBarWidth, final double barWidth, double longHeight) {
        // Main and add-on strings are joined and left to the superclass layout.
        String text = this.MainString + this.AddOnString;
        return super.drawText(g2d, text, px, py, oneBarWidth, barWidth, longHeight);
    }

    private void drawBeforeMainText(Graphics2D g2d, final double px, final double py, final double oneBarWidth,
            final double barWidth, double longHeight) {
        Font org = this.getFontBean().getFont();
        float fontSize = org.getSize2D();
        // Unless equal size is asked for, the first digit is one point smaller but not below
        // min(3, size): 10 becomes 9, 3.5 becomes 3 and 2 stays 2.
        if (!optionsBean.isFirstLetterSameSize()) {
            fontSize = Math.max(Math.min(3, fontSize), fontSize - 1);
        }
        Font min = org.deriveFont(fontSize);
        String first = String.valueOf(this.MainString.charAt(0));
        FontBounds orgBounds = CommonUtils.getFontBounds(g2d, org, first);
        FontBounds minBounds = CommonUtils.getFontBounds(g2d, min, first);
        //绘制的起始点X坐标
        double textX = px - minBounds.getWidth() - minBounds.getX() - oneBarWidth;
        double distance = this.getFontBean().getdistanceToBars();
        //绘制的Y坐标
        double shortHeight = longHeight * 0.915;
        double onebarwidth = this.getSymbolBean().getUnitWidthBean().getCurValue();
        // Baseline lies below the short bars by one unit width plus the text distance, with the
        // full-size glyph's y offset added so both digit sizes share a baseline.
        double textY = py + onebarwidth + distance + shortHeight - orgBounds.getY();
        if (this.optionsBean.isCenterSysChe()) {
            //绘制的Y坐标
            double CenterSysCheY = py + longHeight / 2 + this.textHeight / 2;
            this.drawString(g2d, this.MainString.substring(0, 1), textX, CenterSysCheY);
        } else {
            this.drawString(g2d, this.MainString.substring(0, 1), textX, textY);
        }
    }

    private double drawMainText1(Graphics2D g2d, final double px, final double py,
            final double oneBarWidth, final double barWidth, double shortHeight) {
        FontBounds bounds = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), "0");
        //绘制的起始点X坐标
        double textX = this.text1PointBeginX - bounds.getX();
        //绘制的Y坐标
        double textY = this.getFontBean().getdistanceToBars() + py + shortHeight + oneBarWidth - bounds.getY();
        //计算每个字符间间隔
        double shortbarWidth = this.text1PointEndX - this.text1PointBeginX;
        // Six digits spread over the span with seven equal gaps: span 70 and digit width 7 give
        // gaps of (70 − 42) / 7 = 4, the outer two included.
        double oneSpaceWidth = (shortbarWidth - bounds.getWidth() * 6) / 7;

        // Characters 1 to 6 of the main string; the x is advanced by the gap and then by the glyph
        // width.
        for (int i = 1; i <= 6; i++) {
            textX += oneSpaceWidth;
            this.drawString(g2d, this.MainString.substring(i, i + 1), textX, textY);
            textX += bounds.getWidth();
        }
        return px;
    }

    private void drawMainText2(Graphics2D g2d, final double px, final double py,
            final double oneBarWidth, final double barWidth, double shortHeight) {
        FontBounds bounds = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), "0");
        //绘制的起始点X坐标
        double textX = this.text2PointBeginX - bounds.getX();
        //绘制的Y坐标
        double textY = this.getFontBean().getdistanceToBars() + py + shortHeight + oneBarWidth - bounds.getY();
        //计算每个字符间间隔
        double shortbarWidth = this.text2PointEndX - this.text2PointBeginX;
        // Same seven-gap spacing as the first group, over the span recorded at tokens 32 and 56.
        double oneSpaceWidth = (shortbarWidth - bounds.getWidth() * 6) / 7;
        for (int i = 7; i <= 12; i++) {
            textX += oneSpaceWidth;
            this.drawString(g2d, this.MainString.substring(i, i + 1), textX, textY);
            textX += bounds.getWidth();
        }
        // The ">" marker is drawn after the symbol only when there is no add-on; otherwise
        // drawAddOnText draws it beside the add-on digits.
        if (this.optionsBean.isShowQuietzoneFlag()) {
            if (AddOnString == null || AddOnString.length() == 0) {
                this.drawString(g2d, ">", px + barWidth, textY);
            }
        }
    }

    private void drawAddOnText(Graphics2D g2d, final double px, final double py,
            final double oneBarWidth, final double barWidth, double shortHeight) {
        // Nothing is drawn for a null or empty add-on, so the ">" marker is skipped as well.
        if (AddOnString == null || AddOnString.length() == 0) {
            return;
        }
        FontBounds bounds = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), "0");
        //绘制的起始点X坐标
        double textX = this.addOnTextPointBeginX;
        //绘制的Y坐标
        double textY = py - bounds.getY();
        //计算每个字符间间隔
        double addOnbarWidth = this.addOnTextPointEndX - this.addOnTextPointBeginX;
        // n digits with n + 1 gaps: a 2-digit add-on over a 30-unit span with 7-wide digits gives
        // gaps of (30 − 14) / 3 ≈ 5.33.
        double oneSpaceWidth = (addOnbarWidth - bounds.getWidth() * this.AddOnString.length())
                / (this.AddOnString.length() + 1);
        if (this.optionsBean.isAddonDown()) {
            // Placed below, the baseline clears the digit height, one module, the short bar height
            // and the text distance.
            textY = py + bounds.getHeight() + oneBarWidth + shortHeight + this.getFontBean().getdistanceToBars();
        }
        for (int i = 0; i <= this.AddOnString.length() - 1; i++) {
            textX += oneSpaceWidth;
            this.drawString(g2d, this.AddOnString.substring(i, i + 1), textX, textY);
            textX += bounds.getWidth();
        }
        if (this.optionsBean.isShowQuietzoneFlag()) {
            this.drawString(g2d, ">", px + barWidth, textY);
        }
    }

    public void setMainString(String S) {
        this.MainString = S;
    }

    public void setAddOnString(String S) {
        this.AddOnString = S;
    }

    @Override
    protected String filterEncodeString() {
        // The main string alone is passed on as the encode input; the add-on is not part of it.
        return this.MainString;
    }

    @Override
    protected String getBarsString() {
        // Returns the pattern that drawBar parses.
        return this.encoder.getEncodePatternString();
    }

    @Override
    protected String getHumanReadableString() {
        return MainString + AddOnString;
    }

    private String specialString;
    /**
     * With this set, drawText draws specialString at the plugin's point, provided both are
     * non-null.
     */
    private boolean specialVersion;

    public String getSpecialString() {
        return specialString;
    }

    public void setSpecialString(String specialString) {
        this.specialString = specialString;
    }

    public boolean isSpecialVersion() {
        return specialVersion;
    }

    public void setSpecialVersion(boolean specialVersion) {
        this.specialVersion = specialVersion;
    }
}
