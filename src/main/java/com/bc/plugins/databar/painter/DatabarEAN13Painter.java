/*
 * Draws an EAN-13 style symbol and its human-readable digits, with an optional composite 2D block
 * above the bars. drawBar must run before drawText, because drawBar records, in fields, the x
 * limits of the two digit groups and the measured digit width. drawText then lays out digits 1–6
 * and 7–12 evenly inside those limits, and places digit 0 left of the bars at the baseline the
 * first group used. With the show-text-out option the bars all become full height, and the whole
 * string is drawn by the parent painter instead. The text must hold at least 13 characters.
 */
package com.bc.plugins.databar.painter;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * painter of EAN_13 barcode.<br>
 */
public class DatabarEAN13Painter extends DatabarUPCEANPainter {
	public DatabarEAN13Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	// 左右两段文本的起始点和结束点
	private double text1PointBeginX = 0;
	private double text1PointEndX = 0;
	private double text2PointBeginX = 0;
	private double text2PointEndX = 0;
	/**
	 * Digit width: set from character 1 by setTextWidthAndHeight, then replaced by the width of
	 * character 0 in setSmallWidthAndHeight, so the two digit groups must be drawn before that
	 * call.
	 */
	private double oneTextWidth = 0;
	/**
	 * Baseline saved by drawMainText1 and reused for the leading digit.
	 */
	private double smallMainStringPiontY = 0;
	// 主字符内容
	private String mainString;
	/**
	 * Overwritten on each setSmallWidthAndHeight call.
	 */
	private FontBean tempfontBean;
	/**
	 * When true, A bars are narrowed and C bars widened by accurateWidth.
	 */
	private boolean isAccuratePaint = true;

	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight,
			double ratio) {
		// Reloaded from the font bean on each call, so a value given through setMainString only
		// lasts until the next drawBar.
		mainString = this.getFontBean().getText();

		// Bar height comes from the symbol bean rather than the oneBarHeight argument; normal bars
		// are 91.5% of it.
		double longHeight = this.getSymbolBean().getBarHeightInch().getCurValue();
		double shortHeight = longHeight * 0.915;
		double reduction = this.getSymbolBean().getReductionBean().getCurValue();
		// 精确绘图, 黑边宽度的调整
		double accurateWidth = oneBarWidth * 1 / 13;

		setTextWidthAndHeight(g2d, longHeight, oneBarWidth);

		drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneSpaceWidth, longHeight, shortHeight, reduction, accurateWidth);
	}

	private void drawBar(Graphics2D g2d, String barsPattrnChar, double px, double py, double oneBarWidth, double oneSpaceWidth, double longHeight,
			double shortHeight, double reduction, double accurateWidth) {
		int k = 0; // 计条
		int u = 0; // 计字符
		double pointX = px;
		double pointY = py;
		// 0、获取条码字符编码的二值化数值组
		String[] pattern2DStrings = encoder.getEncode2DPatternStrings();
		String[] patternSep1D2DStrings = encoder.getEncodeSep1D2DPatternStrings();

		// 1、复合码：开始绘制二维条码
		char barCharacter;
		double height = oneBarWidth;
		barCharacter = 'B';
		int amount = 0;
		double tmpPointX = pointX;
		double tmpPointY = pointY;

		// 复合码二维部分相对一维部分的水平偏移
		double offset = 0;

		if (pattern2DStrings != null && patternSep1D2DStrings != null) {

			// The 2D rows start 3 modules left of the bars, while the separator rows below start 1
			// module left.
			offset = -3 * oneBarWidth;
			height = oneBarWidth * 2;
			tmpPointX = pointX + offset;
			// Stacks the 2D rows (two modules tall) and separator rows (one module tall) so that
			// they end at pointY.
			tmpPointY = pointY - pattern2DStrings.length * height - oneBarWidth * patternSep1D2DStrings.length;
			for (int i = 0; i < pattern2DStrings.length; i++) {
				for (int j = 0; j < pattern2DStrings[i].length(); j++) {
					barCharacter = pattern2DStrings[i].charAt(j);
					j++;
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
			offset = -oneBarWidth;
			height = oneBarWidth;
			tmpPointX = pointX + offset;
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
				tmpPointX = pointX + offset;
				tmpPointY += height;
			}

			/* 为复合编码增加二维码字符文本绘制 */
			if (!this.getFontBean().isHide2DText()) {
				Point2D p2d = plugin.getMain2DTextPoint();
				if (p2d != null) {
					g2d.setFont(this.getFontBean().getFont());
					drawString(g2d, encoder.getEncodeCode2D(), p2d.getX(), p2d.getY());
				}
			}
		}

		// 2、根据条码字符编码二值化数组，绘出二值化图形
		// 2.1、编码体高度
		barsPattrnChar = barsPattrnChar.toUpperCase();
		// Keeps the last bar's adjustment, because spaces do not reset it.
		double diffirence = 0;
		for (int i = 0; i < barsPattrnChar.length(); i += 2) {
			String str = barsPattrnChar.substring(i, i + 1); // 条或空的类型
			// Width digit of the pair, read as a multiple of the module width; only single digits
			// fit.
			int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2)); // 相对最小条宽的倍数
			double barWidth = oneBarWidth * num; // 当前条的物理宽度
			double barsHeight = shortHeight; // 当前条的条码高度
			if (this.getFontBean().isShowTextout()) {
				barsHeight = longHeight;
			}
			if (str.equals("A") || str.equals("B") || str.equals("C")) {
				// 起始、中间和结束保护条使用长条高度
				if (k < 2 || k == 14 || k == 15 || k == 28 || k == 29) {
					barsHeight = longHeight;
				}
				// 精确绘图
				if (isAccuratePaint) {
					if (str.equals("A"))
						diffirence = -accurateWidth;
					if (str.equals("B"))
						diffirence = 0;
					if (str.equals("C"))
						diffirence = accurateWidth;
				}
				g2d.fill(new Rectangle2D.Double(pointX, pointY, barWidth + diffirence - reduction, barsHeight));
				pointX = pointX + barWidth;
				k++;
			} else if (str.equals("S") || str.equals("T") || str.equals("R")) {
				// 条码字符间隙不绘图，上下留空
				double spaceWidth = oneSpaceWidth * num;
				pointX = pointX + spaceWidth;
			}

			// u counts every pair. With a 3-element start guard and 4 elements per digit, u==3 is
			// the start of the left digits, u==28 is inside the centre guard, u==32 is after the
			// centre guard, and u==56 is after the right digits.
			u = u + 1;
			if (u == 3) {
				text1PointBeginX = pointX;
			}
			if (u == 28) {
				text1PointEndX = pointX;
			}
			if (u == 32) {
				text2PointBeginX = pointX;
			}
			if (u == 56) {
				text2PointEndX = pointX;
			}
		}

	}

	@Override
	protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth, double barWidth, double longHeight) {
		double shortHeight = longHeight * 0.915;
		double textBeginX = 0;
		// drawMainText1 also supplies the baseline, and must precede drawBeforeMainText; the two
		// group calls must precede setSmallWidthAndHeight, which replaces oneTextWidth.
		if (!this.getFontBean().isHide1DText()) {
			if (this.getFontBean().isShowTextout()) {// 是否显示外面的一个字符
				textBeginX = drawOutMainString(g2d, px, py, oneBarWidth, barWidth, longHeight);
			} else {
				// 13个字符的前6个大字符
				textBeginX = drawMainText1(g2d, px, py, oneBarWidth, barWidth, shortHeight);
				// 13个字符的后6个大字符
				drawMainText2(g2d, px, py, oneBarWidth, barWidth, shortHeight);
				// 获取文本小细字符的宽
				setSmallWidthAndHeight(g2d, px, py, oneBarWidth, barWidth);
				// 绘制外面位置的标准小字号字符
				drawBeforeMainText(g2d, px, py, oneBarWidth, barWidth, longHeight);
			}
		}
		// The split layout returns px; the show-text-out path returns the parent's result.
		return textBeginX;
	}

	/**
	 * 绘制外面数字，12个加1个长度
	 * @param g2d
	 * @param px
	 * @param py
	 * @param oneBarWidth
	 * @param barWidth
	 * @param longHeight
	 * @return 文本起始位置
	 */
	private double drawOutMainString(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight) {
		// 获取文本
		String text = mainString;
		// 绘制长字号文本
		return super.drawText(g2d, text, px, py, oneBarWidth, barWidth, longHeight);
	}

	/**
	 * 绘制最左边的一个第一个字符
	 * @param g2d
	 * @param px
	 * @param py
	 * @param oneBarWidth
	 * @param barWidth
	 * @param longHeight
	 */
	private void drawBeforeMainText(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight) {
		// 设置绘制文本的字体
		g2d.setFont(this.getFontBean().getFont());
		// Right-aligns digit 0 one module left of the bars, using the width measured from that
		// digit.
		double textX = px - oneTextWidth - oneBarWidth;
		// 绘制文本
		drawString(g2d, mainString.substring(0, 1), textX, this.smallMainStringPiontY);
	}

	/**
	 * 绘制前面6个文本
	 * @param g2d
	 * @param px
	 * @param py
	 * @param oneBarWidth
	 * @param barWidth
	 * @param shortHeight
	 * @return
	 */
	private double drawMainText1(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double shortHeight) {
		// 获取文本中需要绘制的字符
		String firstSixCharacters = mainString.substring(1, 7);
		// 文本初始位置
		double textX = this.text1PointBeginX;
		// Baseline sits distanceToBars below the short bars plus one module, adjusted by the
		// bounds' y offset.
		double textY = this.getFontBean().getdistanceToBars() + py + shortHeight;
		// 获取Bound
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), firstSixCharacters);
		// 调整字符的纵向位置
		textY += -fontMetrics2D.getY() + oneBarWidth;
		// 该段文字所占的长度
		double shortbarWidth = text1PointEndX - text1PointBeginX;
		// 每个字符的间距
		double oneSpaceWidth = (shortbarWidth - oneTextWidth * 6) / 7;

		// 绘制每个字符
		for (int i = 1; i <= 6; i++) {
			textX += oneSpaceWidth;
			drawString(g2d, mainString.substring(i, i + 1), textX, textY);
			textX += oneTextWidth;
		}

		// Stored for drawBeforeMainText so digit 0 shares this baseline.
		this.smallMainStringPiontY = textY;
		return px;
	}

	/**
	 * 绘制后面6个大字符
	 * @param g2d
	 * @param px
	 * @param py
	 * @param oneBarWidth
	 * @param barWidth
	 * @param shortHeight
	 */
	private void drawMainText2(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double shortHeight) {
		// 获取需要绘制的字符串
		String lastSixCharacters = mainString.substring(7, 13);
		// 初始位置
		double textX = this.text2PointBeginX;
		double textY = this.getFontBean().getdistanceToBars() + py + shortHeight;
		// 文本Bounds
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), lastSixCharacters);
		// 调整字符的纵向位置
		textY += -fontMetrics2D.getY() + oneBarWidth;

		double shortbarWidth = text2PointEndX - text2PointBeginX;
		// Same 7-gap spacing as the first group, over the region recorded from u==32 to u==56.
		double oneSpaceWidth = (shortbarWidth - oneTextWidth * 6) / 7;

		// 绘制每个字符
		for (int i = 7; i <= 12; i++) {
			textX += oneSpaceWidth;
			drawString(g2d, mainString.substring(i, i + 1), textX, textY);
			textX += oneTextWidth;
		}

	}

	/**
	 * 设置文本的宽
	 * @param g2d
	 * @param longHeight
	 * @param oneBarWidth
	 */
	private void setTextWidthAndHeight(Graphics2D g2d, double longHeight, double oneBarWidth) {
		FontBounds fontSize = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), mainString.substring(1, 2));
		// 设置绘制文本的字体
		g2d.setFont(this.getFontBean().getFont());

		// Width of one digit, measured from character 1 and used to space both groups.
		this.oneTextWidth = fontSize.getWidth();

	}

	/**
	 * 获取最左边那个小字符的宽，并切换到小一号的字体
	 * @param g2d
	 * @param px
	 * @param py
	 * @param oneBarWidth
	 * @param barWidth
	 */
	private void setSmallWidthAndHeight(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth) {
		FontBounds fontSize = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), mainString.substring(0, 1));

		// 设置一个字号小一号的字体
		tempfontBean = new FontBean();
		// Builds a font one point smaller than the font bean's font, with the same name and style.
		tempfontBean.setFont(new Font(this.getFontBean().getFont().getName(), this.getFontBean().getFont().getStyle(), this.getFontBean().getFont().getSize() - 1));

		// 设置绘制文本的字体
		g2d.setFont(tempfontBean.getFont());

		this.oneTextWidth = fontSize.getWidth();

	}

	/**
	 * Overridden at the start of the next drawBar, which reloads the text from the font bean.
	 */
	public void setMainString(String mainString) {
		this.mainString = mainString;
	}

}
