/*
 * Draws an Aztec symbol module by module from the BitMap its plugin builds. The framework's
 * drawBar call passes the pattern characters to the symbol bean's initCode. The painter then reads
 * the plugin's BitMap, copies it into a zero-based [row][column] grid and hands every dark module
 * to accuDraw at its offset from the start point. setEncode and setDisplay supply the data and the
 * text under the symbol, and the data passes through filterEncodeString before it becomes the bars
 * string.
 */
package com.bc.plugins.Aztec;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Graphics2D;

public class AztecPainter extends AbstractBarcodePainter {

	private String encode;

	private String displayText;

	protected AztecPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth,
			double oneSpaceWidth, double oneBarHeight, double ratio) {
		// Aztec modules are placed only from the bar width and height, so the space width and
		// ratio do not reach the drawing.
		drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneBarHeight);
	}

	private void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth,
			double oneBarHeight) {
		// Without data nothing is drawn, not even the symbol bean's initCode step.
		if ((encode == null) || (encode.length() == 0)) {
			return;
		}

		try {
			((AztecPluginBase.AztecSymbolBean) getSymbolBean()).initCode(barsPattrnChar);
			BitMap bm = ((AztecPluginBase) plugin).getBm();
			if (bm == null) {
				return;
			}

			// b[row][column] as accuDraw reads it
			boolean[][] b = new boolean[bm.getMaxY() - bm.getMinY() + 1][bm.getMaxX() - bm.getMinX() + 1];
			// Shifts the centred coordinates to array indexes: a 15-wide map runs from -7 to 7, so
			// b[0][0] holds module (-7, -7).
			for (int j = 0; j < b.length; j++) {
				for (int i = 0; i < b[0].length; i++) {
					b[j][i] = bm.get(i + bm.getMinX(), j + bm.getMinY());
				}
			}

			// Half of the current reduction value is handed to accuDraw with every dark module.
			double halfReduction = getSymbolBean().getReductionBean().getCurValue() / 2.0;
			for (int i = 0; i < b[0].length; i++) {
				for (int j = 0; j < b.length; j++) {
					if (b[j][i]) {
						// Module (i, j) is placed i bar widths to the right and j bar heights down
						// from the start point.
						accuDraw(g2d, b, i, j, i * oneBarWidth + pointX, j * oneBarHeight + pointY, oneBarWidth,
								oneBarHeight, halfReduction);
					}
				}
			}
		} catch (Exception e) {
			// A failure is logged and not rethrown, so the drawing ends wherever it stopped.
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public void setDisplay(String displayText) {
		this.displayText = displayText;
	}

	@Override
	protected String filterEncodeString() {
		String encodeString = encode;

		if ((encodeString == null) || (encodeString.length() == 0)) {
			return null;
		}

		// Hyphens, spaces and parentheses are removed only when the matching font option is set.
		if (getFontBean().isIgnoreHyphens()) {
			encodeString = encodeString.replaceAll("-", "");
		}
		if (getFontBean().isIgnoreSpaces()) {
			encodeString = encodeString.replaceAll(" ", "");
		}
		if (getFontBean().getIgnoreParentheses()) {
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
		return displayText;
	}

}
