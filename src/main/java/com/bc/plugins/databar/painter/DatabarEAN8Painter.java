/*
 * Paints an EAN-8-style DataBar symbol: an optional stacked 2D block above the linear bars, the
 * linear bars, then the human-readable digits. drawBar must run first on the same instance,
 * because it reads the main text, measures one digit's width and records x positions while it
 * walks the linear pattern. drawText then places the digits between those recorded positions. With
 * text inside the symbol, an exactly-8-digit string is split into two groups of four, and any
 * other string is spread across one wider span.
 */
package com.bc.plugins.databar.painter;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class DatabarEAN8Painter extends DatabarUPCEANPainter {

    public DatabarEAN8Painter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    /**
     * Each field holds the x position just after a given pattern element (the 1st, 3rd, 20th, 24th
     * and 40th), as set by drawBar; until drawBar runs they hold 0 or values left from the
     * previous symbol.
     */
    private double text1PointBeginX = 0, text1PointEndX = 0, text2PointBeginX = 0, text2PointEndX = 0, textPointBeginX = 0;
    /**
     * Width of the first character of mainString, used as the width of every character when
     * spacing text, so it assumes equal-width digits.
     */
    private double oneTextWidth = 0;
    private String mainString; // 第一维条码字符串
    private boolean isAccuratePaint = true; //是否启用微调

    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
            double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
        mainString = getFontBean().getText();
        double longHeight = getSymbolBean().getBarHeightInch().getCurValue(); //长条高度
        // Short bars are 91.5% of the long-bar height, for example 1.0 inch long gives 0.915 inch
        // short; drawText repeats this ratio so the digits sit under the short bars.
        double shortHeight = longHeight * 0.915; //短条高度
        double reduction = getSymbolBean().getReductionBean().getCurValue();
        // Fine adjustment is one thirteenth of a module, for example a 0.013 module gives 0.001.
        double accurateWidth = oneBarWidth * 1.0 / 13.0;//微调宽度

        // 设置文字宽度和高度
        setTextWidthAndHeight(g2d, longHeight, oneBarWidth);
        // 开始绘图
        drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneSpaceWidth, longHeight, shortHeight, reduction, accurateWidth);

    }

    private void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
            double oneBarWidth, double oneSpaceWidth, double longHeight,
            double shortHeight, double reduction, double accurateWidth) {
        int k = 0, u = 0;
        // Every row string is a run of letter-digit pairs, where the digit is the element width in
        // modules; A, B and C are filled and any other letter only moves x.
        String[] pattern2DStrings = encoder.getEncode2DPatternStrings();
        String[] patternSep1D2DStrings = encoder.getEncodeSep1D2DPatternStrings();

        double height = oneBarWidth; // 条高
        char currType = 'B'; // 当前子串类型
        int amount = 0; // 当前bar子串包含的数目

        double tmpPointX = pointX;
        double tmpPointY = pointY;
        double offset = 0.0;

        if (pattern2DStrings != null && patternSep1D2DStrings != null) {	// 绘第2维
            offset = -3.0 * oneBarWidth;	//缩进3个模块
            height = oneBarWidth * 2.0;	//条高2个模块
            tmpPointX = pointX + offset;
            // The 2D rows (2 modules high each) and the separator rows (1 module each) are stacked
            // upward so the separators end exactly at pointY; with 3 rows, 2 separators and a 0.01
            // module, drawing starts at pointY - 0.06 - 0.02.
            tmpPointY = pointY - pattern2DStrings.length * height - oneBarWidth * patternSep1D2DStrings.length;	//起始y坐标
            for (int i = 0; i < pattern2DStrings.length; i++) {
                for (int j = 0; j < pattern2DStrings[i].length(); j = j + 2) {
                    currType = pattern2DStrings[i].charAt(j);
                    // Subtracting 48 ('0') takes one digit, so an element can be 0 to 9 modules
                    // wide, and an odd-length row throws on charAt(j + 1).
                    amount = pattern2DStrings[i].charAt(j + 1) - 48;

                    if (currType == 'A') { // A黑条
                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }
                    if (currType == 'B') { // B黑条

                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }
                    if (currType == 'C') { // C黑条

                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }

                    // x moves by the full nominal width even though the bar was painted narrower
                    // by reduction, so the reduction never shifts later elements.
                    tmpPointX += (oneBarWidth * amount);
                }
                tmpPointX = pointX + offset;
                tmpPointY += height;
            }

            offset = -1.0 * oneBarWidth;	//缩进1个模块
            height = oneBarWidth;	//条高1个模块
            tmpPointX = pointX + offset;
            tmpPointY = pointY - oneBarWidth * patternSep1D2DStrings.length;	//起始y坐标
            for (int i = 0; i < patternSep1D2DStrings.length; i++) {
                for (int j = 0; j < patternSep1D2DStrings[i].length(); j = j + 2) {
                    currType = patternSep1D2DStrings[i].charAt(j);
                    amount = patternSep1D2DStrings[i].charAt(j + 1) - 48;

                    if (currType == 'A') { // A黑条
                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }
                    if (currType == 'B') { // B黑条

                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }
                    if (currType == 'C') { // C黑条

                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }

                    tmpPointX += (oneBarWidth * amount);
                }
                tmpPointX = pointX + offset;
                tmpPointY += height;
            }

            // The 2D text is drawn only when it is not hidden and the plugin supplies a point for
            // it.
            if (getFontBean().isHide2DText()) {

            } else {
                Point2D p2d = plugin.getMain2DTextPoint();
                if (p2d != null) {
                    g2d.setFont(getFontBean().getFont());
                    drawString(g2d, encoder.getEncodeCode2D(), p2d.getX(), p2d.getY());
                }
            }
        }

        // 以下绘制第一维
        barsPattrnChar = barsPattrnChar.toUpperCase();
        // The adjustment carries over between bars and is only reset by the next A, B or C; when
        // fine adjustment is off it stays 0.
        double diffirence = 0;
        for (int i = 0; i < barsPattrnChar.length(); i = i + 2) {
            String str = barsPattrnChar.substring(i, i + 1); // 获取每个标识位，是A、B、C、T、S、R
            int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));
            double barWidth = oneBarWidth * num;
            double barsHeight = shortHeight; // 长短条
            // With text shown outside, every bar is long; otherwise only the guard bars picked out
            // below are long.
            if (getFontBean().isShowTextout()) { // 字符是否在条形码外部显示
                barsHeight = longHeight;
            }
            if (str.equals("A") || str.equals("B") || str.equals("C")) { // 判断是否是条
                // k counts bars only. With two bars per digit and four digits per half, bars 0–1,
                // 10–11 and 20–21 are the start, centre and end guards of the EAN-8 layout.
                if (k < 2 || k == 10 || k == 11 || k == 20 || k == 21) { // 如果前两个及左右两边的中间线都是长线
                    barsHeight = longHeight;
                }
                //微调方案：A条减窄、C条加宽微调宽度
                if (isAccuratePaint) {
                    if (str.equals("A")) {
                        diffirence = -accurateWidth;
                    }
                    if (str.equals("B")) {
                        diffirence = 0;
                    }
                    if (str.equals("C")) {
                        diffirence = accurateWidth;
                    }
                }

                // Only the painted width changes: an A bar is one adjustment narrower, a C bar one
                // wider, and the x origin stays unchanged.
                g2d.fill(new Rectangle2D.Double(pointX, pointY, barWidth + diffirence - reduction, barsHeight));
                pointX += barWidth;
                k++;
            } else if (str.equals("S") || str.equals("T") || str.equals("R")) { // 判断是否是空

                double spaceWidth = oneSpaceWidth * num;
                pointX += spaceWidth;
            }
            // u counts every element, bars and spaces, and the positions are taken after x has
            // moved, so each one is the right edge of element u. For a pattern that starts with
            // the three-element start guard, u == 3 is where the left digits begin and u == 24 is
            // where the right digits begin, after the five centre-guard elements.
            u++;
            if (u == 1) {
                textPointBeginX = pointX;
            }
            if (u == 3) {
                text1PointBeginX = pointX;
            }
            if (u == 20) {
                text1PointEndX = pointX;
            }
            if (u == 24) {
                text2PointBeginX = pointX;
            }
            if (u == 40) {
                text2PointEndX = pointX;
            }
        }
    }

    //绘主代码
    @Override
    protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py,
            double oneBarWidth, double barWidth, double longHeight) {
        double textBeginX = 0;
        double shortHeight = longHeight * 0.915; //短条高度
        double temPointY = py;
        if (getFontBean().isHide1DText()) {
        } else {
            if (getFontBean().isShowTextout()) {
                textBeginX = drawOutMainString(g2d, px, temPointY, oneBarWidth, barWidth, longHeight);
            } else {
                // Only a string of exactly eight digits is split 4 + 4 between the recorded digit
                // regions; any other length or any non-digit takes the even-spread path.
                if (mainString.matches("\\d{8}")) {
                    textBeginX = drawMainText1(g2d, px, py, oneBarWidth, barWidth, longHeight, shortHeight);
                    drawMainText2(g2d, px, py, oneBarWidth, barWidth, longHeight, shortHeight);
                } else {
                    drawNotIgnoreMainText(g2d, px, py, oneBarWidth, barWidth, longHeight);
                }
            }
        }
        return textBeginX;
    }

    /**
     * Draws mainString through the parent's text routine, not the humanReadableText passed to
     * drawText.
     */
    private double drawOutMainString(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight) {
        String text = mainString;
        return super.drawText(g2d, text, px, py, oneBarWidth, barWidth, longHeight);
    }

    private void drawMainText2(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight, double shortHeight) {
        //real paint
        String lastFourCharacters = mainString.substring(4, 8);
        double textX = text2PointBeginX; //each text x
        // The baseline starts below the short bars by the configured distance, then moves down by
        // the font-bounds offset plus a one-module gap.
        double textY = getFontBean().getdistanceToBars() + py + shortHeight;
        //求main2 font bounds;
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), lastFourCharacters);
        textY += -fontMetrics2D.getY() + oneBarWidth; //返回字符基线到字符串的最大高度

        // 求每个数字的x坐标
        double shortbarWidth = text2PointEndX - text2PointBeginX; // main text2宽度
        // Four digits and five equal gaps fill the span, for example a 0.3 span with 0.04 digits
        // gives (0.3 - 0.16) / 5 = 0.028 per gap.
        double oneSpaceWidth = (shortbarWidth - oneTextWidth * 4d) / 5d; //间隔宽度
        for (int i = 0; i < 4; i++) {
            // Each digit is preceded by one gap, so the fifth gap is the space left after the
            // fourth digit.
            textX += oneSpaceWidth;
            drawString(g2d, mainString.substring(i + 4, i + 5), textX, textY);
            textX += (oneTextWidth);
        }
    }

    //非8位数字时，字符在整个文字区域内均匀分布
    private void drawNotIgnoreMainText(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight) {
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString);
        double textX = textPointBeginX; //each text x
        // The baseline is measured from the long-bar bottom rather than the short one, using the
        // bounds of the whole string.
        double textY = getFontBean().getdistanceToBars() + oneBarWidth + py + longHeight - fontMetrics2D.getY();
        // 求每个数字的x坐标
        double shortbarWidth = text2PointEndX - textX; // 文字区域宽度
        // n gaps and n - 1 character widths are taken out of the span, for example 5 characters, a
        // 0.5 span and 0.05 width give (0.5 - 0.2) / 5 = 0.06.
        double oneSpaceWidth = (shortbarWidth - oneTextWidth * (double) (mainString.length() - 1)) / (double) mainString.length(); //间隔宽度
        for (int i = 0; i < mainString.length(); i++) {
            textX += oneSpaceWidth;
            drawString(g2d, mainString.substring(i, i + 1), textX, textY);
            textX += (oneTextWidth);
        }
    }

    /**
     * Lays out the first four digits the same way as drawMainText2 but between the left-half
     * positions, and returns px unchanged.
     */
    private double drawMainText1(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight, double shortHeight) {
        //real paint
        String firstFourCharacters = mainString.substring(0, 4);
        double textX = text1PointBeginX; //each text x
        double textY = getFontBean().getdistanceToBars() + py + shortHeight;
        //求main 1 font bounds;
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), firstFourCharacters);
        textY += -fontMetrics2D.getY() + oneBarWidth; //返回字符基线到字符串的最大高度

        // 求每个数字的x坐标
        double shortbarWidth = text1PointEndX - text1PointBeginX; // main text1宽度
        double oneSpaceWidth = (shortbarWidth - oneTextWidth * 4d) / 5d; //间隔宽度
        for (int i = 0; i < 4; i++) {
            textX += oneSpaceWidth;
            drawString(g2d, mainString.substring(i, i + 1), textX, textY);
            textX += (oneTextWidth);
        }
        return px;
    }

    private void setTextWidthAndHeight(Graphics2D g2d, double longHeight, double oneBarWidth) {
        g2d.setFont(getFontBean().getFont());
        //获取默认字符的宽度
        FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString.substring(0, 1));
        oneTextWidth = fontSize.getWidth();
    }

    /**
     * drawBar reassigns mainString from the font bean on every call, so a value set here lasts
     * only until the next drawBar.
     */
    public void setMainString(String mainString) {
        this.mainString = mainString;
    }
}
