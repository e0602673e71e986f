/*
 * Paints a FIM bar pattern onto a Graphics2D in inch units, taking bar width, bar height and frame
 * width from the plugin's symbol bean and colors from the color bean. draw walks the encoded
 * string one letter-digit pair at a time, filling bars and moving a horizontal cursor past spaces,
 * then draws the frame. Both a plugin and a color bean must be set before draw gets a non-null
 * pattern; the no-argument constructor sets no plugin.
 */
package com.bc.plugins.FIM;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.color.BarcodeColorBean;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Random;

public class FIMPainter {

    /* Parameters */
    private String fimEncode;
    /* Reference */
    private BarcodeColorBean bcColorBean;
    private FIMPlugin plugin;

    public FIMPainter() {
        bcColorBean = null;
    }

    public FIMPainter(FIMPlugin plugin) {
        this.plugin = plugin;
    }

    public void setFIMEncode(String fimEncode) {
        this.fimEncode = fimEncode;
    }

    public String getFIMEncode() {
        return fimEncode;
    }

    public void draw(Graphics2D g2d) {
        if (fimEncode == null) {
            return;
        }
        // The pattern must have even length with a digit in every second place, or substring or
        // parseInt throws; for example "B1S3B1" draws a bar, moves 0.0975 inch, then draws another
        // bar.
        String bars = getFIMEncode();
        // A solid color bean fills the whole canvas with the space color before any bar is drawn.
        if (getBcColorBean().isSolid()) {
            g2d.setColor(getBcColorBean().getSpaceColor());
            Dimension2D size = plugin.canvasSize();
            g2d.fill(new Rectangle2D.Double(0, 0, size.getWidth(), size.getHeight()));
        }
        g2d.setColor(getBcColorBean().getBarColor());

        // The cursor starts 0.4861 inch from the left, and bars start 0.0133 inch below the frame.
        double tx = 0.4861f;
        double frameWidthInch = plugin.getBcSymbolBean().getFrameWidthInch().getCurValue();
        double ty = frameWidthInch + 0.0133;
        double bw = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
        double fh = plugin.getBcSymbolBean().getBarHeightInch().getCurValue();

        double heightA = 0.0f;
        double heightB = 0.0f;
        double heightC = 0.0f;

        Random rand = new Random();
        // This is the gap left between bar segments; a 0.625 inch bar height gives about 0.0065
        // inch.
        double singalWidth = fh / 96f;
        for (int i = 0; i < bars.length(); i += 2) {
            String str = bars.substring(i, i + 1);// B or S
            int num = Integer.parseInt(bars.substring(i + 1, i + 2));// length
            if (str.equals("B")) {
                // EPS output without activation splits each bar into three gapped segments
                if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
                    // heightA and heightB each fall between fh/6 and fh/3, so heightC is always
                    // more than fh/3.
                    heightA = fh / 6 * (1 + rand.nextDouble());
                    heightB = fh / 6 * (1 + rand.nextDouble());
                    heightC = fh - heightA - heightB;
                    g2d.fill(new Rectangle2D.Double(tx, ty, bw, heightA - singalWidth));
                    g2d.fill(new Rectangle2D.Double(tx, ty + heightA, bw, heightB - singalWidth));
                    g2d.fill(new Rectangle2D.Double(tx, ty + heightA + heightB, bw, heightC));
                } else {
                    g2d.fill(new Rectangle2D.Double(tx, ty, bw, fh));
                }
                // For a bar the digit is ignored and the cursor moves by one bar width.
                tx += bw;
            }
            if (str.equals("S")) {
                // Space digits other than 1, 3 and 5 leave the cursor where it is.
                if (num == 1) {
                    tx += 0.0367f;
                }
                if (num == 3) {
                    tx += 0.0975f;
                }
                if (num == 5) {
                    tx += 0.1602f;
                }
            }
        }
        doDrawBorder(g2d);
    }

    private void doDrawBorder(Graphics2D g2d) {
        double frameWidthInch = plugin.getBcSymbolBean().getFrameWidthInch().getCurValue();
        // Frames thinner than 0.001 inch are not drawn.
        if (frameWidthInch < 0.0010f) {
            return;
        }
        g2d.setStroke(new BasicStroke((float) frameWidthInch));
        // The stroke is centered on the path, so a half-width offset keeps its outer edge at the
        // origin.
        double PointX = frameWidthInch / 2f;
        double PointY = frameWidthInch / 2f;
        double frameWidth = plugin.getBcSymbolBean().getSymbolWidthInch().getCurValue() + 2.4861 + frameWidthInch;
        double frameHeight = plugin.getBcSymbolBean().getBarHeightInch().getCurValue() + frameWidthInch + 0.0133 * 2;
        g2d.draw(new Rectangle2D.Double(PointX, PointY, frameWidth, frameHeight));
    }

    public BarcodeColorBean getBcColorBean() {
        return bcColorBean;
    }

    public void setBcColorBean(BarcodeColorBean bcColorBean) {
        this.bcColorBean = bcColorBean;
    }
}
