/*
 * Paints a DataBar symbol from row pattern strings supplied by the encoder. When both 2D pattern
 * arrays are present, it stacks the 2D rows and then the separator rows upward so they end at
 * pointY, and it draws the 2D text if that is enabled. It then draws the 1D rows downward from
 * pointY. The encoder's bar type and bar format choose the 2D block's horizontal offset and which
 * 1D rows get full height.
 */
package com.bc.plugins.databar.painter;

import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.databar.DatabarPainter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Databar RSS-14 条码绘图类
 *
 */
public class DatabarRss14Painter extends DatabarPainter {

    public DatabarRss14Painter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    /**
     * Each row string is letter-digit pairs, where the digit gives the width in modules; A, B and
     * C are filled, other letters only advance x, and widths are narrowed by the reduction value
     * without moving later elements.
     */
    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
            double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
        String[] patternStrings = encoder.getEncodePatternStrings();
        String[] pattern2DStrings = encoder.getEncode2DPatternStrings();
        String[] patternSep1D2DStrings = encoder.getEncodeSep1D2DPatternStrings();
        double reduction = getSymbolBean().getReductionBean().getCurValue();

        double height = oneBarHeight; // 条高
        char currType = 'B'; // 当前子串类型
        int amount = 0; // 当前bar子串包含的数目

        double tmpPointX = pointX;
        double tmpPointY = pointY;
        double offset = 0.0;

        // For a 0.01 module, the 2D rows start 0.03 left of pointX for type 0, 0.01 right for type
        // 0 with format 4, and 0.02 right for any other type.
        if (encoder.getBarType() == 0) { //条码类型0：第2维向左偏移3个模块
            offset = -3.0 * oneBarWidth;
            if (encoder.getBarFormat() == 4) { //格式4：第2维向右偏移1个模块
                offset = 1.0 * oneBarWidth;
            }
        } else {
            offset = 2.0 * oneBarWidth;	//缩进2个模块宽
        }

        if (pattern2DStrings != null && patternSep1D2DStrings != null) {	// 绘第2维
            height = oneBarWidth * 2.0;	//条高2个模块
            tmpPointX = pointX + offset;
            // The start y puts the 2D block (2 modules per row) directly above the separator rows
            // (1 module each), which in turn end at pointY.
            tmpPointY = pointY - pattern2DStrings.length * height - oneBarWidth * patternSep1D2DStrings.length;	//起始y坐标
            for (int i = 0; i < pattern2DStrings.length; i++) {
                for (int j = 0; j < pattern2DStrings[i].length(); j = j + 2) {
                    currType = pattern2DStrings[i].charAt(j);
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

                    tmpPointX += (oneBarWidth * amount);
                }
                tmpPointX = pointX + offset;
                tmpPointY += height;
            }

            height = oneBarWidth;	//条高1个模块
            // The first separator row starts at pointX with no offset, and each later row starts 4
            // modules to its left (reset below).
            tmpPointX = pointX;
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
                tmpPointX = pointX - 4.0 * oneBarWidth;
                tmpPointY += height;
            }
            Point2D p2d = plugin.getMain2DTextPoint();
            // The 2D text is skipped when it is hidden or when the plugin gives no point for it.
            if (getFontBean().isHide2DText() || p2d == null) {
            } else {
                g2d.setFont(getFontBean().getFont());
                drawString(g2d, encoder.getEncodeCode2D(), p2d.getX(), p2d.getY());
            }
        }


        if (patternStrings != null) {	//绘第1维
            tmpPointX = pointX;
            tmpPointY = pointY;
            for (int i = 0; i < patternStrings.length; i++) {
                // Formats 0, 3 and 4 give every row the full bar height, format 1 only the even
                // rows, and format 2 only every fourth row; other rows are one module high. For
                // example, format 2 with 5 rows gives rows 0 and 4 full height and rows 1–3 one
                // module.
                if (encoder.getBarFormat() == 3
                        || encoder.getBarFormat() == 0
                        || encoder.getBarFormat() == 4
                        || (encoder.getBarFormat() == 1 && (i % 2) == 0)	//数据行
                        || (encoder.getBarFormat() == 2 && (i % 4) == 0)) {	//数据行
                    height = oneBarHeight;
                } else {
                    height = oneBarWidth;
                }
                for (int j = 0; j < patternStrings[i].length(); j = j + 2) {
                    currType = patternStrings[i].charAt(j);
                    amount = patternStrings[i].charAt(j + 1) - 48;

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
                tmpPointX = pointX;
                // The next row starts directly below this one, using the height just chosen, so
                // mixed heights stack without gaps.
                tmpPointY += height;
            }
        }
    }
}
