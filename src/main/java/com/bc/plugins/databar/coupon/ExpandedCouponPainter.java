/*
 * Paints the symbol as rows of filled rectangles built from the encoder's pattern strings, then
 * draws a caption of the company prefix and offer code taken from the font text. Rows whose index
 * is a multiple of four use the full bar height, and the other rows are only oneBarWidth tall. The
 * caption is drawn only when the plugin supplies a special text point; the plugin's canvasSize
 * computes that point.
 */
package com.bc.plugins.databar.coupon;

import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.databar.painter.DatabarExpandedPainter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ExpandedCouponPainter extends DatabarExpandedPainter{

    protected ExpandedCouponPainter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar,
            double pointX, double pointY, double oneBarWidth, double oneSpaceWidth,
            double oneBarHeight, double ratio) {

        String[] patternStrings = encoder.getEncodePatternStrings();
        double reduction = getSymbolBean().getReductionBean().getCurValue();
        double height = oneBarHeight;

        char currType = 'B';
        int amount = 0;
        double tmpPointX = pointX, tmpPointY = pointY;
        if (patternStrings != null) {
            for (int i = 0; i < patternStrings.length; i++) {
                // Example: with eight pattern strings, rows 0 and 4 use oneBarHeight and rows 1-3
                // and 5-7 use oneBarWidth; the y step after each row uses the same height.
                if (i % 4 == 0) {
                    height = oneBarHeight;
                } else {
                    height = oneBarWidth;
                }
                for (int j = 0; j < patternStrings[i].length(); j += 2) {
                    currType = patternStrings[i].charAt(j);
                    // Each string is read as pairs of a type letter and a single-digit module
                    // count, so the string length must be even.
                    amount = patternStrings[i].charAt(j + 1) - '0';
                    if (currType == 'A') {
                        // The filled width is shrunk by the reduction value while x still advances
                        // by the full width, so each bar's right edge moves inward.
                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }
                    if (currType == 'B') {
                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }
                    if (currType == 'C') {
                        g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
                    }
                    // Every pair advances x, so a type other than A, B or C leaves a gap of that
                    // many modules.
                    tmpPointX += oneBarWidth * amount;
                }

                tmpPointX = pointX;
                tmpPointY += height;
            }

            //绘制 特殊字符文本
            Point2D addOnTextPoint = plugin.getSpecialTextPoint();
            if (addOnTextPoint != null) {
                String code = this.getFontBean().getText();
                // The digit at index 4 gives L. The prefix is the L+6 characters from index 5, and
                // the offer code is the next 6. For example, L=3 takes characters 5-13 and 14-19.
                // A non-digit there, or text that is too short, throws.
                int companyprifixLI = Integer.parseInt(code.substring(4, 5));
                String companyPrefix = code.substring(5, 5 + companyprifixLI + 6);
                String offerCode = code.substring(5 + companyprifixLI + 6, 5 + companyprifixLI + 6 + 6);
                String text2D = companyPrefix + "-" + offerCode;
                g2d.setFont(this.getFontBean().getFont());
                drawString(g2d, text2D, addOnTextPoint.getX(), addOnTextPoint.getY());
            }

        }

    }


}
