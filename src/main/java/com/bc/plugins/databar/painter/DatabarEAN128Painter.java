/*
 * Draws a linear symbol from run-length pattern strings that the inherited encoder supplies, with
 * an optional two-dimensional composite block above it. The single drawBar override reads three
 * pattern arrays. When both the 2D and separator arrays exist, it draws the 2D rows and separator
 * rows so that they end exactly at pointY, then prints the 2D human-readable text. It then stacks
 * the linear rows downward from pointY. Every pattern string is read as pairs of a type letter and
 * a one-digit module count; only A, B and C fill a rectangle, and any other letter just moves x
 * forward.
 */
package com.bc.plugins.databar.painter;

import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.databar.DatabarPainter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * painter of EAN_128 barcode.<br>
 */
public class DatabarEAN128Painter extends DatabarPainter {
	public DatabarEAN128Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight,
			double ratio) {

		// 0、获取条码字符编码的二值化数值组
		char barCharacter;
		int amount;
		// Each array holds one string per row; a null array skips its whole section, and the
		// composite section needs both the 2D and the separator arrays to be non-null.
		String[] patternStrings = encoder.getEncodePatternStrings();
		String[] pattern2DStrings = encoder.getEncode2DPatternStrings();
		String[] patternSep1D2DStrings = encoder.getEncodeSep1D2DPatternStrings();
		// The reduction is subtracted from each filled width but not from the x advance, so bars
		// get thinner without shifting the bars after them.
		double reduction = this.getSymbolBean().getReductionBean().getCurValue();

		// 1、复合码：开始绘制二维条码
		double tmpPointX = pointX;
		double tmpPointY = pointY;
		double height = oneBarHeight;
		barCharacter = 'B';
		amount = 0;
		if (pattern2DStrings != null && patternSep1D2DStrings != null) {
			double offset = 0;
			int[][] map2D = encoder.getEncode2D();
			// In format 0 a 2D block narrower than the linear width is centred in whole modules,
			// e.g. getXNumber(0)=20 and a row of 15 give (5/2.0)=2.5, truncated to 2, so offset =
			// 2 modules.
			if (encoder.getBarFormat() == 0 && map2D[0].length < encoder.getXNumber(0)) {
				offset = (int) ((encoder.getXNumber(0) - map2D[0].length) / 2.0) * oneBarWidth;
			}
			if (encoder.getBarFormat() == 1) {
				// In format 1 the 2D block starts 7 modules left of the linear part.
				offset = 0 - 7 * oneBarWidth;
			}

			height = oneBarWidth * 2;
			tmpPointX = pointX + offset;
			// Places the top so the block ends at pointY, e.g. 3 rows of height 2w plus 2
			// separator rows of w put it at pointY - 8w.
			tmpPointY = pointY - pattern2DStrings.length * height - oneBarWidth * patternSep1D2DStrings.length;
			for (int i = 0; i < pattern2DStrings.length; i++) {
				for (int j = 0; j < pattern2DStrings[i].length(); j++) {
					barCharacter = pattern2DStrings[i].charAt(j);
					// Moves to the digit of the pair, so every row string must have even length or
					// charAt throws.
					j++;
					// Subtracting '0' turns the digit into a module count from 0 to 9.
					amount = pattern2DStrings[i].charAt(j) - 0x30;
					if (barCharacter == 'A')
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					if (barCharacter == 'B')
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					if (barCharacter == 'C')
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					tmpPointX += oneBarWidth * amount;
				}
				tmpPointX = pointX + offset;
				tmpPointY += height;
			}
			// =====================//
			// 1.2、复合码分离图形 //
			// =====================//
			height = oneBarWidth;
			// Separator rows start at pointX and ignore the 2D offset.
			tmpPointX = pointX;
			tmpPointY = pointY - oneBarWidth * patternSep1D2DStrings.length;
			for (int i = 0; i < patternSep1D2DStrings.length; i++) {
				for (int j = 0; j < patternSep1D2DStrings[i].length(); j++) {
					barCharacter = patternSep1D2DStrings[i].charAt(j);
					j++;
					amount = patternSep1D2DStrings[i].charAt(j) - 0x30;
					if (barCharacter == 'A')
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					if (barCharacter == 'B')
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					if (barCharacter == 'C')
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					tmpPointX += oneBarWidth * amount;
				}
				tmpPointX = pointX;
				tmpPointY += height;
			}

			/* 为复合编码增加二维码字符文本绘制 */
			Point2D p2d = plugin.getMain2DTextPoint();
			// Text is drawn only if it is not hidden and the plugin supplies a position.
			if (!this.getFontBean().isHide2DText() && p2d != null) {
				g2d.setFont(this.getFontBean().getFont());
				drawString(g2d, encoder.getEncodeCode2D(), p2d.getX(), p2d.getY());
			}
		}

		// 2、根据条码字符编码二值化数组，绘出二值化图形
		if (patternStrings != null) {
			tmpPointX = pointX;
			tmpPointY = pointY;
			// 1D部分编码体高度
			for (int i = 0; i < patternStrings.length; i++) {
				// EAN128部分图形的编码体高度
				if (i % 4 == 0) {// first
					height = oneBarHeight;
				} else {// second third fourth
					height = oneBarWidth;
				}
				// 绘制编码图形
				for (int j = 0; j < patternStrings[i].length(); j++) {
					barCharacter = patternStrings[i].charAt(j);
					j++;
					amount = patternStrings[i].charAt(j) - 0x30;
					if (barCharacter == 'A') {
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					}
					if (barCharacter == 'B') {
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					}
					if (barCharacter == 'C') {
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount * oneBarWidth - reduction, height));
					}
					tmpPointX += oneBarWidth * amount;
				}
				// 跳转到下一个条码字符编码
				tmpPointX = pointX;
				tmpPointY += height;
			}

		}
	}
}
