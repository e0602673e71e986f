/*
 * Draws a Data Matrix symbol and supplies its bar and human-readable strings to the shared barcode
 * painting framework. The caller sets the data with setEncode and the caption with setDisplay
 * before painting. filterEncodeString trims characters from that data according to the font
 * settings, and getBarsString hands the result on. drawBar has the plugin build a module matrix
 * from the pattern, then draws every dark module through accuDraw at its grid position.
 */
package com.bc.plugins.DataMatrix;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Graphics2D;

public class DataMatrixPainter extends AbstractBarcodePainter {

    private String encode;
    private String dataMatrixText;

    protected DataMatrixPainter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    /**
     * Drops the ratio argument, because Data Matrix modules are placed only by module width and
     * height.
     */
    @Override
    protected void drawBar(final Graphics2D g2d, final String barsPattrnChar,
        final double pointX, final double pointY, final double oneBarWidth,
        final double oneSpaceWidth, final double oneBarHeight,
        final double ratio) {

        drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth,
            oneSpaceWidth, oneBarHeight);

    }

    private void drawBar(final Graphics2D g2d, final String barsPattrnChar,
        final double pointX, final double pointY, final double oneBarWidth,
        final double oneSpaceWidth, final double oneBarHeight) {

        // With no data set, nothing is drawn and the plugin is never asked to build a matrix.
        if ((encode == null) || (encode.length() == 0)) {
            return;
        }

        // The plugin has to be a DataMatrixPluginBase for these casts. getInit has to run before
        // getChangeEncode so the matrix reflects this pattern. Any failure here, including a cast
        // error or an empty matrix at bpartten[0], is logged and the symbol is skipped.
        try {
            ((DataMatrixPluginBase) plugin).getDataMatrixSymbolBean()
                .getInit(barsPattrnChar);

            int[][] bpartten = ((DataMatrixPluginBase) plugin)
                .getChangeEncode();

            // Transpose the module matrix so that b[row][column] can be drawn column by column
            boolean[][] b = new boolean[bpartten[0].length][bpartten.length];

            for (int k = 0; k < b[0].length; ++k) {
                for (int index = 0; index < b.length; ++index) {
                    b[index][k] = bpartten[k][index] != 0;
                }
            }

            final double barWidth = oneBarWidth;

            double pLx = 0;
            double pTy = 0;

            // Half of the current reduction value is passed to accuDraw with each module.
            final double halfReduction = getSymbolBean().getReductionBean()
                .getCurValue() / 2.0;

            // i walks columns and j walks rows. For example, a dark module at i=2, j=3 with width
            // 1.5, height 2 and origin (10,20) is drawn at x=13, y=26.
            for (int i = 0; i < b[0].length; i++) {
                for (int j = 0; j < b.length; ++j) {

                    if (b[j][i]) {
                        pLx = i * barWidth + pointX;
                        pTy = j * oneBarHeight + pointY;

                        accuDraw(g2d, b, i, j, pLx, pTy, barWidth,
                            oneBarHeight, halfReduction);
                    }
                }
            }
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    public void setEncode(final String encode) {
        this.encode = encode;
    }

    public void setDisplay(final String DataMatrixText) {
        this.dataMatrixText = DataMatrixText;
    }

    /**
     * Returns null for null or empty data. Otherwise it removes characters by the font flags, so
     * "A-(1 2)" with all three flags set becomes "A12".
     */
    @Override
    protected String filterEncodeString() {

        String encodeString = encode;

        if ((encodeString == null) || (encodeString.length() == 0)) {
            return null;
        }

        if (getFontBean().isIgnoreHyphens()) {
            encodeString = encodeString.replaceAll("-", "");
        }
        if (getFontBean().isIgnoreSpaces()) {
            encodeString = encodeString.replaceAll(" ", "");
        }
        if (getFontBean().getIgnoreParentheses()) {
            // The regex escapes \x28 and \x29 match a literal '(' and ')'. They need escaping
            // because bare parentheses are regex grouping syntax.
            encodeString = encodeString.replaceAll("\\x28", "");
            encodeString = encodeString.replaceAll("\\x29", "");
        }

        return encodeString;
    }

    @Override
    protected String getBarsString() {
        return filterEncodeString();
    }

    /**
     * Returns the caption exactly as setDisplay stored it, which may be null or differ from the
     * encoded data.
     */
    @Override
    protected String getHumanReadableString() {
        return dataMatrixText;
    }

}
