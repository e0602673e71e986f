/*
 * Draws a Pharmacode symbol from a bar pattern and an encode text, both set through setters and
 * read back by the base painter through the three overrides. drawBar reads the pattern in
 * letter-digit pairs, starting from the last pair, and places each one left to right. Bars are
 * narrow or widened by ratio, and each is shrunk by the reduction value. When EPS output is on and
 * the system is not activated, a chosen set of the wide bars goes through drawAccuBarcodeBar
 * instead of a plain fill.
 */
package com.bc.plugins.Pharmacode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Random;

/**
 * Pharmacode 条码绘制组件
 */
public class PharmacodePainter extends AbstractBarcodePainter {
    private String encode;
    private String bars;

    protected PharmacodePainter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    public void setEncode(String pharmaEncode) {
        this.encode = pharmaEncode;
    }

    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth,
            double oneSpaceWidth, double oneBarHeight, double ratio) {

        // 条码模式串以（b条、s空）加一位宽度数字为一块，如：s1b2s2b1
        String str = "";

        int num = 0;

        barsPattrnChar = barsPattrnChar.toUpperCase();

        // 算"B2"出现的次数
        int two = strAppearTimes(barsPattrnChar, "B2");
        // Keys are positions among the "B2" bars, counted in the order drawBar reaches them; the
        // true values are never read.
        Hashtable<Integer, Boolean> barSeg = new Hashtable<Integer, Boolean>();

        // 生成随机放大的索引
        if (ApplicationContext.drawEPS) {
            if (!ApplicationContext.SYSTEM_STATUS.isActivated()) {
                if (two > 15) {
                    Random rand = new Random();
                    // Picks 15 distinct random positions from 0 to two-1; the loop ends because
                    // two is above 15.
                    while (barSeg.size() < 15) {
                        // 生成0到two-1之间的数
                        int index = rand.nextInt(two);
                        barSeg.put(index, true);
                    }
                } else {
                    // With 15 or fewer wide bars, every one of them is marked.
                    for (int i = 0; i < two; i++) {
                        barSeg.put(i, true);
                    }
                }
            }
        }

        // Counts wide bars drawn so far, so it matches the positions in barSeg.
        int doDealIndex = 0;

        // 从模式串末尾向前处理，起点先左移一个空白宽度
        pointX -= oneSpaceWidth;

        // Expects an even-length pattern of letter plus single digit; the pair at the end of the
        // string is drawn leftmost.
        for (int i = barsPattrnChar.length() - 2; i >= 0; i -= 2) {
            // 取出一个黑条或空白标识
            str = barsPattrnChar.substring(i, i + 1);

            // 取出数字值
            num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));

            if (str.equals("B")) {
                // With oneBarWidth 2, ratio 2.5 and reduction 0.1, a narrow bar is 1.9 wide and a
                // wide bar 4.9.
                double width = oneBarWidth * (num == 1 ? 1 : ratio) - 
                        getSymbolBean().getReductionBean().getCurValue();
                
                if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
                    // Short-circuit means doDealIndex advances only on wide bars.
                    if (num == 2 && barSeg.containsKey(doDealIndex++)) {
                        drawAccuBarcodeBar(g2d, pointX, pointY, width, oneBarHeight);
                    } else {
                        g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
                    }
                } else {
                    g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
                }

                pointX += width;
            } else {
                // A space's digit is ignored: every gap is oneSpaceWidth plus the same reduction
                // value taken off the bars.
                pointX += (oneSpaceWidth + getSymbolBean().getReductionBean().getCurValue());
            }
        }
    }

    @Override
    protected String filterEncodeString() {
        return encode;
    }

    @Override
    protected String getBarsString() {
        return bars;
    }

    @Override
    protected String getHumanReadableString() {
        return encode;
    }

    public void setBars(String bars) {
        this.bars = bars;
    }

}
