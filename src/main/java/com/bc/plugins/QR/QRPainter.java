/*
 * Paints a QR symbol from the module grid its encoder produced. The text to encode and the
 * human-readable text are set from outside through setEncode and setDisplay, and
 * filterEncodeString strips characters according to the font options before feeding getBarsString.
 * The framework's drawBar hook passes to a private overload, which draws nothing until an encode
 * string is set. For EPS output it cuts the light modules out of one filled area; otherwise it
 * draws each dark module separately.
 */
package com.bc.plugins.QR;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import org.apache.xmlgraphics.java2d.ps.EPSDocumentGraphics2D;

public class QRPainter extends AbstractBarcodePainter {

    private String encode;
    private String displayText;

    protected QRPainter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
            double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
        // The ratio is dropped; module size comes only from the bar width and height.
        drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneSpaceWidth, oneBarHeight);
    }

    private void drawBar(Graphics2D g2d, String encode, double px, double py,
            double oneBarWidth, double oneSpaceWidth, double oneBarHeight) {
        if (this.encode == null || this.encode.length() == 0) {
            return;
        }

        try {
            // The grid is indexed by row then column, so below i walks columns along x and j walks
            // rows along y.
            boolean[][] bPartten = ((QREncoder) getEncoder()).getMainEncodePattern2D();
            int mcount = getEncoder().getMoudleCount();

            if (g2d instanceof EPSDocumentGraphics2D) {
                // EPS output: fill one area with the light modules cut out
                Area barcodeArea = new Area(new Rectangle2D.Double(px, py, mcount*oneBarWidth, mcount*oneBarHeight));
                // The reduction widens each cut-out hole by half its value on every side, which
                // shrinks the dark modules next to light ones. With a reduction of 0.2 and a
                // module width of 1, a hole spans 1.2 and starts 0.1 left of its module.
                double reduction = getSymbolBean().getReductionBean().getCurValue();
                double halfReduction = reduction/2;
                for (int i=0; i<mcount; i++) {
                    for (int j=0; j<mcount; j++) {
                        if (!bPartten[j][i]) {
                            barcodeArea.subtract(new Area(new Rectangle2D.Double(
                                    px+i*oneBarWidth-halfReduction, py+j*oneBarHeight-halfReduction,
                                    oneBarWidth+reduction, oneBarHeight+reduction)));
                        }
                    }
                }
                // Filling the combined area once yields a single shape instead of one shape per
                // module.
                g2d.fill(barcodeArea);
                return;
            }

            for (int i=0; i<mcount; i++) {
                for (int j=0; j<mcount; j++) {
                    if (bPartten[j][i]) {
                        double barWidth = oneBarWidth;
                        // Each dark module is passed to accuDraw with half the reduction; barWidth
                        // is just the module width.
                        accuDraw(g2d, bPartten, i, j, i*barWidth+px, j*oneBarHeight+py, barWidth, oneBarHeight,
                                getSymbolBean().getReductionBean().getCurValue()/2);
                    }
                }
            }
        } catch (Exception e) {
            // Errors while painting are logged and not rethrown.
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    public void setEncode(String QREncode) {
        this.encode = QREncode;
    }

    public void setDisplay(String displayText) {
        this.displayText = displayText;
    }

    @Override
    protected String filterEncodeString() {
        String encodeString = encode;

        if ((encodeString == null) || (encodeString.length()==0)) {
            return null;
        }

        // Each removal is controlled by its own font option and is applied in turn to the stored
        // encode string.
        if (getFontBean().isIgnoreHyphens()) {
            encodeString = encodeString.replaceAll("-", "");
        }

        if (getFontBean().isIgnoreSpaces()) {
            encodeString = encodeString.replaceAll(" ", "");
        }

        if (getFontBean().getIgnoreParentheses()) {
            // The patterns \x28 and \x29 are regex escapes for '(' and ')'.
            encodeString = encodeString.replaceAll("\\x28", "");
            encodeString = encodeString.replaceAll("\\x29", "");
        }

        return encodeString;
    }

    @Override
    protected String getBarsString() {
        return filterEncodeString();
    }

    @Override
    protected String getHumanReadableString() {
        // The display text is returned as set, without the filtering applied to the bars.
        return displayText;
    }

}
