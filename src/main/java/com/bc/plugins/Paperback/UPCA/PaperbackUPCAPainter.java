/*
 * Paints a UPC-A symbol with an optional two- or five-digit add-on, plus a triangle outline to its
 * right that holds a rotated "UPC" label and, for the "Strippable" node value, an "S". doDraw
 * first measures the font and decides whether the human-readable text must go on one line outside
 * the bars. It then builds a bar/space pattern string and walks it in drawBar, which stores x
 * positions in fields that the text methods read later to place digits. The calls must therefore
 * run as setTextWidthAndHeight, drawBar, drawText within one doDraw, and setMainString,
 * setAddOnString and setOptionsBean must have been called first. Coordinates are in inches, except
 * the triangle, which is drawn in points.
 */
package com.bc.plugins.Paperback.UPCA;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginDrawContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Paperback.EAN13.PaperbackEAN13PluginBase;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class PaperbackUPCAPainter extends AbstractBarcodePainter {
	protected PaperbackUPCAPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	/**
	 * Add-on bar height and the text band above the add-on bars; setTextWidthAndHeight sets the
	 * band to the measured digit height and the bars to the bar height minus that band.
	 */
	private double addOnBarsHeight = 0;
	private double addOnBarsTextHeight = 0;

	/**
	 * X positions captured by drawBar at fixed element counts while it walks the pattern; the text
	 * methods read them afterwards, so they hold only for the string most recently drawn.
	 */
	private double text1PointBeginX = 0;
	private double text2PointBeginX = 0;
	private double MainLastBarPointX = 0;
	private double addOnTextPointBeginX = 0;
	private double addOnTextPointEndX = 0;

	/**
	 * Width and height of MainString's first character in the bean font, used as a uniform
	 * per-digit width when spreading add-on text and text that is not 12 digits.
	 */
	private double oneTextWidth = 0;
	private double textHeight = 0;

	/**
	 * True when the text goes on one line outside the symbol; setTextWidthAndHeight recomputes it
	 * each draw and drawBar may set it again, which also makes every bar full height.
	 */
	private boolean showMainStringOut = false;

	/**
	 * Span from inside the first data digit to the end of the last right-hand digit, used to
	 * spread text that is not exactly 12 digits.
	 */
	private double textIgnorePointBeginX;
	private double textIgnorePointEndX;

	private String MainString;

	private String AddOnString;

	private FontBean tempfontBean;

	private OptionsBean optionsBean;

	private boolean isAccuratePaint = true;
	
	/**
	 * Patterns are letter/digit pairs: A, B and C draw a bar, S, T and R advance a space, each for
	 * the digit's number of modules, and L is a fixed gap before the add-on.
	 */
	private static final String LEFT_GUARD = "B1S1B1";

	private static final String RIGHT_GUARD = "B1S1B1";

	private static final String CENTER_GUARD = "S1B1S1B1S1";

	/**
	 * Add-on start guard; AddOn_GUARD goes between add-on digits.
	 */
	private static final String AddOnLEFT_GUARD = "B1S1B2";

	private static final String AddOn_GUARD = "S1B1";

	/**
	 * Returns null without drawing for an empty main string. Short bars are 91.5% of the bar
	 * height, so a 1.0 inch height gives 0.915 inch data bars and leaves room for digits under
	 * them.
	 */
	protected BarcodePluginDrawContext doDraw(Graphics2D g2d) {
		if (MainString == null || MainString.length() == 0) {
			return null;
		}
		// This field is only assigned past the add-on's first element, so it is cleared here to
		// keep a previous add-on's end from surviving a draw without one.
		addOnTextPointEndX = 0;
		double px = plugin.getCanvasLeftWidth();
		double py = plugin.getCanvasTopHeight();
		double ratio = getSymbolBean().getRatioBean().getCurValue();
		double oneBarWidth = getSymbolBean().getUnitWidthBean().getCurValue();
		double longHeight = getSymbolBean().getBarHeightInch().getCurValue();
		double barWidth = getSymbolBean().unitToSymbolWidthInch(oneBarWidth,ratio);
		double oneSpaceWidth = oneBarWidth;
		double shortHeight = longHeight * 0.915;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		// Must come before drawBar, which reads the showMainStringOut flag and the add-on heights
		// set here.
		setTextWidthAndHeight(g2d, longHeight, oneBarWidth);

		setG2dColor(g2d, plugin.getCanvasWidth(), plugin.getCanvasHeight());
		String barsPattrnChar = getbarEncode();
		drawBar(g2d, barsPattrnChar, px, py, oneBarWidth, oneSpaceWidth,longHeight, shortHeight, reduction, barWidth);
		// drawText relies on the x positions drawBar has just stored.
		double textX = drawText(g2d, px, py, oneBarWidth, barWidth, longHeight,
				shortHeight);

		BarcodePluginDrawContext drawContext = new BarcodePluginDrawContext();
		drawContext.setPx(px);
		drawContext.setPy(py);
		drawContext.setBarWidth(barWidth);
		// getbarEncode calls AddOnString.length(), so a string, possibly empty, must be set before
		// drawing.
		drawContext.setText(MainString + AddOnString);
		drawContext.setCanvasWidth(plugin.getCanvasWidth());
		drawContext.setCanvasHeight(plugin.getCanvasHeight());
		drawContext.setTopQuietZone(plugin.getTopQuietZone());
		drawContext.setLeftQuietZone(plugin.getLeftQuietZone());
		drawContext.setTextWidth(plugin.getTextWidth());
		drawContext.setTextPointX(textX);
		return drawContext;
	}

	/**
	 * Derives the same heights, reduction and whole width as doDraw from the symbol bean; the last
	 * argument serves as the ratio and oneBarHeight is not read.
	 */
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX,double pointY, double oneBarWidth, double oneSpaceWidth,double oneBarHeight, double ratio) {
		double longHeight = getSymbolBean().getBarHeightInch().getCurValue();
		double barWidth = getSymbolBean().unitToSymbolWidthInch(oneBarWidth,ratio);
		double shortHeight = longHeight * 0.915;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth,oneSpaceWidth, longHeight, shortHeight, reduction, barWidth);
	}

	/**
	 * Advances pointX by each element's width. Reduction narrows every bar and widens every space
	 * by the same amount, so a bar followed by a space keeps its pitch. k counts drawn bars, and u
	 * counts every element, the gap included.
	 */
	private void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX,
			double py, double oneBarWidth, double oneSpaceWidth,
			double longHeight, double shortHeight, double reduction,
			double wholeBarWidth) {
		double addOnShortHeight =shortHeight;
		int k = 0;
		int u = 0;
		double PaperbackPointX = pointX;
		double PaperbackPointY = py;
		double tempointY=py;
		for (int i = 0; i < barsPattrnChar.length(); i += 2) {
			String str = barsPattrnChar.substring(i, i + 1);
			int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));
			double barsHeight = shortHeight;
			// When text is above or hidden nothing sits under the bars, so every bar is drawn full
			// height.
			if( getFontBean().isTextAbove() ||getFontBean().isHide1DText())
			{
				showMainStringOut = true;
			}
			if(showMainStringOut)
			{
				barsHeight = longHeight;
			}
			if (str.equals("A") || str.equals("B") || str.equals("C")) {
				// Bars by k: 0-1 left guard, 2-3 first digit, 14-15 centre guard, 26-27 last digit
				// and 28-29 right guard are long, the others short; from 30 on the bars belong to
				// the add-on.
				if (k <= 3 || k == 14 || k == 15 || k >= 26) {
					barsHeight = longHeight;
				}
				if (k >= 30) {
					barsHeight = addOnBarsHeight;
					// The add-on starts below a band one digit height plus one module tall, and
					// tempointY keeps that value for the remaining add-on bars.
					if (k == 30) {
						tempointY=py + addOnBarsTextHeight + oneBarWidth;
					}
					// With the add-on text below, or all text outside, add-on bars start at the
					// canvas top plus top quiet zone plus frame width rather than below the band,
					// at short or full height respectively.
					if (optionsBean.isAddonDown()) 
					{
						tempointY = plugin.getTopQuietZone() + getSymbolBean().getFrameWidthInch().getCurValue() +plugin.getCanvasTopHeight();
						barsHeight = addOnShortHeight;
					}
					if(showMainStringOut)
					{
						tempointY = plugin.getTopQuietZone() + getSymbolBean().getFrameWidthInch().getCurValue() +plugin.getCanvasTopHeight();
						barsHeight = longHeight;
					}
				}
				double barWidth = oneBarWidth * num - reduction;
				// Accurate mode draws A bars 0.001 narrower and C bars 0.001 wider, and T and R
				// spaces 0.001 wider and narrower. Within each table entry these cancel: T2A2T2A1
				// gains 0.002 on spaces and loses 0.002 on bars, so every digit stays seven
				// modules wide.
				if (isAccuratePaint) {
					if (str.equals("A")) {
						g2d.fill(new Rectangle2D.Double(pointX, tempointY,barWidth - 0.001, barsHeight));
						pointX = pointX + barWidth - 0.001;
						k++;
					}
					if (str.equals("B")) {
						g2d.fill(new Rectangle2D.Double(pointX, tempointY,barWidth, barsHeight));
						pointX = pointX + barWidth;
						k++;
					}
					if (str.equals("C")) {
						g2d.fill(new Rectangle2D.Double(pointX, tempointY,barWidth + 0.001, barsHeight));
						pointX = pointX + barWidth + 0.001;
						k++;
					}
				} else {
					g2d.fill(new Rectangle2D.Double(pointX, tempointY,barWidth, barsHeight));
					pointX = pointX + barWidth;
					k++;
				}
			}
			double spaceWidth = oneSpaceWidth * num + reduction;
			if (str.equals("S") || str.equals("T") || str.equals("R")) {
				if (isAccuratePaint) {
					if (str.equals("S")) {
						pointX = pointX + spaceWidth;
					}
					if (str.equals("T")) {
						pointX = pointX + spaceWidth + 0.001;
					}
					if (str.equals("R")) {
						pointX = pointX + spaceWidth - 0.001;
					}
				} else {
					pointX = pointX + spaceWidth;
				}
			} else if (str.equals("L")) {
				// gap between the main symbol and the add-on
				pointX = pointX + 0.117f;
			}
			// u runs 1-3 for the left guard, 4-27 for the left digits at four each, 28-32 for the
			// centre guard, 33-56 for the right digits, 57-59 for the right guard and 60 for the
			// gap. So 7 ends the first digit, 5 falls inside it, 31 is one module before the right
			// half, 56 ends the right data, 59 ends the main symbol and 61 follows the add-on's
			// first bar.
			if (++u == 7) {
				text1PointBeginX = pointX;
			}
			if (u == 5) {
				textIgnorePointBeginX = pointX;
			}
			if (u == 56) {
				textIgnorePointEndX = pointX;
			}

			if (u == 31) {
				text2PointBeginX = pointX;
			}
			if (u == 59) {
				MainLastBarPointX = pointX;
			}
			if (u == 61) {
				addOnTextPointBeginX = pointX;
			}
			// Updated on every later element, so it ends as the add-on's right edge.
			if (u > 61) {
				addOnTextPointEndX = pointX;
			}
		}
		// The triangle is anchored at the symbol's starting x and top y, not at the advanced
		// pointX.
		drawPaperback(g2d, PaperbackPointX, PaperbackPointY, wholeBarWidth, shortHeight, longHeight);
	}

	/**
	 * Outlines an equilateral triangle whose side is 0.4 of the bar height. Its base lies on the
	 * short-bar bottom line, and its right corner sits 0.05 inch past the whole symbol width.
	 * Height is side·√3/2: a 1.0 inch bar gives a 0.4 side and about 0.346 height. Corners are
	 * scaled by 72 and truncated to int for drawPolygon.
	 */
	private void drawPaperback(Graphics2D g2d, double px, double py,
			double wholeBarWidth, double shortHeight, double longHeight) {
		double triangle = longHeight * 0.4;
		double triangleHeight = Math.sqrt(Math.pow(triangle, 2) - Math.pow(triangle / 2, 2));
		double xPointsX1 = (px + wholeBarWidth + 0.05 - triangle)* 72;
		double xPointsX2 = (px + wholeBarWidth + 0.05) * 72;
		double xPointsX3 = (px + wholeBarWidth + 0.05 - triangle / 2)* 72;
		double yPointsY1 = (py + shortHeight) * 72;
		double yPointsY2 = (py + shortHeight) * 72;
		double yPointsY3 = (py + shortHeight - triangleHeight) * 72;
		int[] xPoints = { (int) xPointsX1, (int) xPointsX2, (int) xPointsX3 };
		int[] yPoints = { (int) yPointsY1, (int) yPointsY2, (int) yPointsY3 };
		// the triangle is drawn in points, then the inch scale is restored
		g2d.scale(0.013888889f, 0.013888889f);
		g2d.drawPolygon(xPoints, yPoints, 3);
		g2d.scale(72, 72);
	}

		

	/**
	 * Returns px when the text is empty or hidden, the left x of the one-line text when it is
	 * drawn outside, and 0 otherwise; doDraw stores this as the text x.
	 */
	private double drawText(Graphics2D g2d, double px, double py,double oneBarWidth, double barWidth, double longHeight,double shortHeight) 
	{
		double drawFontBegin = 0;
		double PointY = py;
		if (MainString == null || MainString.length() == 0) {
			return px;
		}
		else if (getFontBean().isHide1DText()) {
			return px;
		}
		if (getFontBean().isTextAbove())
		{
			PointY = py- getFontBean().getdistanceToBars()
					- oneBarWidth;
		}
		if (!getFontBean().isHide1DText()) {
			if (showMainStringOut) 
			{
				drawFontBegin = drawOutMainString(g2d, px, PointY, oneBarWidth,
							barWidth, longHeight);
			}
			else
			{
				// A plain 12-digit string is laid out like the bars: digit 0 left of the symbol,
				// digits 1-5 and 6-10 under the two halves, digit 11 to the right. Any other
				// string, such as one with the spaces or hyphens getMainbarEncode strips, has its
				// inner characters spread over the data area.
				if(MainString.matches("\\d{12}"))
				{
					drawMainText2(g2d, px, py, oneBarWidth, longHeight,
							shortHeight);
					drawMainText1(g2d, px, py, oneBarWidth, longHeight,
							shortHeight);
				}
				else
				{
					drawNotIgnoreMainText(g2d, px, py, oneBarWidth, barWidth,
							longHeight);
				}
				drawBeforeMainText(g2d, px, py, oneBarWidth, longHeight,
						shortHeight);
				drawAfterMainText(g2d, px, py, oneBarWidth, barWidth,
						longHeight, shortHeight);	
			}
			drawPaperbackText(g2d, px, py, oneBarWidth, barWidth, shortHeight,longHeight);
			// The S marker is added only when the plugin's node value is Strippable.
			if (((PaperbackUPCAPluginBase) plugin).getNodeValue().equals("Strippable")) {
					drawS(g2d, px, py, oneBarWidth, barWidth, shortHeight,longHeight);
			}
	
			if (!optionsBean.isHideAddon()) 
			{
				drawAddOnText(g2d, px, py, oneBarWidth, barWidth,	longHeight, shortHeight);
			}
		}
		return drawFontBegin;
	}



	/**
	 * Draws main and add-on text as one string, placed below the bar height plus the text distance
	 * and one module, or above the bars when text is above. Align 0 starts at the left indent, 1
	 * centres it over the whole bar width and 2 right-aligns it; the indent is removed again from
	 * the returned x.
	 */
	private double drawOutMainString(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight) {
		FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean()
				.getFont(), MainString + AddOnString);
		g2d.setFont(getFontBean().getFont());
		double textX = px + getFontBean().getLeftIndent();
		double textY = py + getSymbolBean().getBarHeightInch().getCurValue()
				+ getFontBean().getdistanceToBars() + oneBarWidth
				+ fontSize.getHeight();
		if (getFontBean().isTextAbove()) {
			textY = py - getFontBean().getdistanceToBars() - oneBarWidth;
		}
		if (getFontBean().getAlign() == 0) 
		{
			drawString(g2d, MainString + AddOnString, textX, textY);
		}
		if (getFontBean().getAlign() == 1) 
		{
			textX = px + getFontBean().getLeftIndent() + barWidth / 2
					- fontSize.getWidth() / 2f;
			drawString(g2d, MainString + AddOnString, textX, textY);
		}
		if (getFontBean().getAlign() == 2) 
		{
			textX = px + getFontBean().getLeftIndent() + barWidth
					- fontSize.getWidth();
			drawString(g2d, MainString + AddOnString, textX, textY);
		}
		return textX - getFontBean().getLeftIndent();
	}

	/**
	 * Font size follows short bar height: 0.915 inch gives floor(20.13 - 2) = 18 point. The label
	 * is drawn with the graphics rotated by -π/2 about the triangle apex, and the rotation is
	 * undone afterwards, leaving a bold font of the bean's size set.
	 */
	private void drawPaperbackText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double shortHeight,
			double longHeight) {
		int fontSize = (int)Math.floor(shortHeight*22-2);
		g2d.setFont(new Font(getFontBean().getFont().getName(), Font.BOLD,	fontSize));
		double triangle = longHeight * 0.4;
		double triangleHeight = Math.sqrt(Math.pow(triangle, 2) - Math.pow(triangle / 2, 2));
		double xPointsX3 = px + barWidth + 0.05 - triangle / 2;
		double yPointsY3 = py + shortHeight - triangleHeight;
		g2d.rotate(-1.5707963, xPointsX3, yPointsY3);
		drawString(g2d, "UPC", xPointsX3 + 0.05, yPointsY3 * 1.1);
		g2d.rotate(1.5707963, xPointsX3, yPointsY3);
		g2d.setFont(new Font(getFontBean().getFont().getName(), Font.BOLD,	getFontBean().getFont().getSize()));
	}

	/**
	 * Font size floor(shortHeight·16 + 1), so 0.915 inch gives 15 point. The S is centred on the
	 * apex x by subtracting half its measured width, and its y sits a tenth of the triangle height
	 * plus 0.02 inch above the base.
	 */
	private void drawS(Graphics2D g2d, double px, double py,double oneBarWidth, double barWidth, double shortHeight,
			double longHeight) {
		int fontSize = (int)Math.floor(shortHeight*16+1);
		g2d.setFont(new Font(getFontBean().getFont().getName(), Font.BOLD,	fontSize));
		double fontWidth=(CommonUtils.getFontBounds(g2d, g2d.getFont(), "S")).getWidth();
		double triangle = longHeight * 0.4;
		double triangleHeight = Math.sqrt(Math.pow(triangle, 2) - Math.pow(triangle / 2, 2));
		double pointX=px + barWidth + 0.05 - triangle / 2-fontWidth/2;
		double pointY=py + shortHeight - triangleHeight/10-0.02;
		drawString(g2d, "S", pointX, pointY);
	}

	/**
	 * Spreads add-on digits between the x positions drawBar recorded, using n+1 equal gaps: a 0.5
	 * span, 0.07 digit width and two digits give gaps of (0.5 - 0.14)/3 = 0.12. Nothing is drawn
	 * when text is outside, because drawOutMainString already includes the add-on.
	 */
	private double drawAddOnText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight,
			double shortHeight) {
		g2d.setFont(getFontBean().getFont());
		double textX = addOnTextPointBeginX;
		double textY = py + textHeight;
		double addOnbarWidth = addOnTextPointEndX - addOnTextPointBeginX;
		double oneSpaceWidth = (addOnbarWidth - oneTextWidth
				* AddOnString.length())
				/ (AddOnString.length() + 1);
		if (optionsBean.isAddonDown()) 
		{
			textY = getFontBean().getdistanceToBars() + oneBarWidth + py
					+ shortHeight + textHeight;
		}
		if (!showMainStringOut) 
		{
			for (int i = 0; i <= AddOnString.length() - 1; i++) {
				textX += oneSpaceWidth;
				drawString(g2d, AddOnString.substring(i, i + 1), textX, textY);
				textX += oneTextWidth;
			}
			// The > marker follows the add-on only when the add-data field is not empty;
			// drawMainText2 covers the empty case.
			if (optionsBean.isShowQuietzoneFlag()
					&& ((PaperbackUPCAPluginBase) plugin).getJtxtAddData().getText().length() != 0) {
	    			textX += oneSpaceWidth;
				drawString(g2d, ">", textX, textY);
			}
		}
		return textX;
	}

	/**
	 * Places the last character one module right of the main symbol's end. Its y adds the full
	 * font's height and subtracts the y offset and height measured in a font one point smaller;
	 * with centring on, the character is centred on the bar height.
	 */
	private void drawAfterMainText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight,
			double shortHeight) {
		String text = MainString.substring(MainString.length() - 1);
		Font org = getFontBean().getFont();
		Font min = org.deriveFont(org.getSize2D() - 1);
		FontBounds orgBounds = CommonUtils.getFontBounds(g2d, org, text);
		FontBounds minBounds = CommonUtils.getFontBounds(g2d, min, text);
		double distance = getFontBean().getdistanceToBars();
		double textX = MainLastBarPointX + oneBarWidth - minBounds.getX();
		double textY = py + shortHeight + distance + oneBarWidth
				+ orgBounds.getHeight() - minBounds.getY()
				- minBounds.getHeight();
		if (optionsBean.isCenterSysChe()) 
		{
			textY = py+(longHeight- minBounds.getHeight())/2 ;
		}
		drawString(g2d, text, textX, textY);
	}

	/**
	 * Places the first character left of px by one module plus its width measured in the
	 * one-point-smaller font, with the same y rule as drawAfterMainText.
	 */
	private void drawBeforeMainText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double longHeight, double shortHeight) {
		String text = MainString.substring(0, 1);
		Font org = getFontBean().getFont();
		Font min = org.deriveFont(org.getSize2D() - 1);
		FontBounds orgBounds = CommonUtils.getFontBounds(g2d, org, text);
		FontBounds minBounds = CommonUtils.getFontBounds(g2d, min, text);
		double distance = getFontBean().getdistanceToBars();
		double textX = px - minBounds.getWidth() - oneBarWidth
				- minBounds.getX();
		double textY = py + shortHeight + distance + oneBarWidth
				+ orgBounds.getHeight() - minBounds.getY()
				- minBounds.getHeight();
		if (optionsBean.isCenterSysChe()) {
			textY=py +(longHeight- minBounds.getHeight())/2; 
		}

		drawString(g2d, text, textX, textY);
	}

	/**
	 * Draws characters 1 to 5 over 36 modules from text1PointBeginX, the end of the first digit,
	 * starting one module plus the text distance below the short bars.
	 */
	private double drawMainText1(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth,  double shortHeight) {
		String firstSixCharacters = MainString.substring(1, 6);
		double textX = text1PointBeginX;
		double textY = getFontBean().getdistanceToBars() + py + shortHeight
				+ oneBarWidth;
		double shortbarWidth = oneBarWidth * 36;
		drawString(g2d, textX, textY, shortbarWidth, firstSixCharacters,
				getFontBean().getFont());
		return px;
	}

	/**
	 * Places equal gaps before, between and after characters measured one by one: five 0.06-wide
	 * digits in 0.468 leave 0.168, so each of the six gaps is 0.028. Each character is shifted by
	 * its own bounds x, and y is py minus the whole string's bounds y. If the characters are wider
	 * than spaceWidth, the gap goes negative and they overlap.
	 */
	private void drawString(Graphics2D g2d, double px, double py,
			double spaceWidth, String text, Font font) {
		FontBounds fontBounds = CommonUtils.getFontBounds(g2d, font, text);
		int modNumber = text.length() + 1;
		double textX = px;
		double textY = py - fontBounds.getY();
		double[][] widths = new double[text.length()][2];
		String value = null;
		double strWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			value = String.valueOf(text.charAt(i));
			fontBounds = CommonUtils.getFontBounds(g2d, font, value);
			widths[i][0] = fontBounds.getWidth();
			widths[i][1] = fontBounds.getX();
			strWidth += fontBounds.getWidth();
		}
		double stepSpace = (spaceWidth - strWidth) / modNumber;
		for (int i = 0; i < text.length(); i++) {
			value = String.valueOf(text.charAt(i));
			textX += stepSpace;
			drawString(g2d, value, textX - widths[i][1], textY);
			textX += widths[i][0];
		}
	}

	/**
	 * Draws characters 6 to 10 over 36 modules from text2PointBeginX, one module before the right
	 * half begins.
	 */
	private void drawMainText2(Graphics2D g2d, double px, double py,
			double oneBarWidth, double longHeight, double shortHeight) {
		String lastSixCharacters = MainString.substring(6, 11);
		double textX =text2PointBeginX;
		double textY = getFontBean().getdistanceToBars() + py + shortHeight
				+ oneBarWidth;
		double shortbarWidth = oneBarWidth * 36;
		drawString(g2d, textX, textY, shortbarWidth, lastSixCharacters,
				getFontBean().getFont());
		if (optionsBean.isShowQuietzoneFlag() && ((PaperbackEAN13PluginBase) plugin).jtxtAddData.getText().length() == 0)
		{
				textX += oneTextWidth;
				drawString(g2d, ">", textX, textY);
		}
	}

	/**
	 * Spreads characters 1 to length-2 from textIgnorePointBeginX with gap (span -
	 * width·(len-1))/len, treating every character as the first one's width, below the full bar
	 * height plus one text height.
	 */
	private double drawNotIgnoreMainText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight) {
		double textX = textIgnorePointBeginX;
		double textY = getFontBean().getdistanceToBars() + oneBarWidth + py
				+ longHeight + textHeight;
		double shortbarWidth = textIgnorePointEndX - textIgnorePointBeginX;
		double oneSpaceWidth = (shortbarWidth - oneTextWidth
				* (MainString.length() - 1))
				/ (MainString.length());
		for (int i = 1; i < MainString.length() - 1; i++) {
			textX += oneSpaceWidth;
			drawString(g2d, MainString.substring(i, i + 1), textX, textY);
			textX += oneTextWidth;
		}
		return textX;
	}



	protected String filterEncodeString() {return null;}

	protected String getBarsString() {return null;}

	protected String getHumanReadableString() {return null;}

	/**
	 * Needs a MainString of at least 11 characters for the two group substrings. A 12-digit string
	 * goes outside when either five-character group is wider than 36 modules, and any other string
	 * when its full width exceeds 80 modules; at 0.013 inch per module the group limit is 0.468
	 * inch.
	 */
	private void setTextWidthAndHeight(Graphics2D g2d, double longHeight,
			double oneBarWidth) {
		tempfontBean = new FontBean();
		tempfontBean.setFont(new Font(getFontBean().getFont().getName(),
				getFontBean().getFont().getStyle(), getFontBean().getFont()
						.getSize() - 1));
		FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean()
				.getFont(), MainString.substring(0, 1));
		oneTextWidth = fontSize.getWidth();
		textHeight = fontSize.getHeight();
		// The add-on bars lose one text height to leave the band drawBar skips above them.
		addOnBarsTextHeight = textHeight;
		addOnBarsHeight = longHeight - addOnBarsTextHeight;

		Font font = getFontBean().getFont();
		String textEmbedBefore = MainString.substring(1, 6);
		String textEmbedBehind = MainString.substring(6, 11);
		FontBounds fontBoundsBefore = CommonUtils.getFontBounds(g2d, font,textEmbedBefore);
		FontBounds fontBoundsBehind = CommonUtils.getFontBounds(g2d, font,textEmbedBehind);
		FontBounds fontBoundsMain = CommonUtils.getFontBounds(g2d, font,MainString);
		if(!MainString.matches("\\d{12}"))
		{
			double shortbarWidth = oneBarWidth * 80;
			if(Double.compare(fontBoundsMain.getWidth(), shortbarWidth)>0)
			{
				showMainStringOut = true;
			}
			else
			{
				showMainStringOut = false;
			}
		}
		else
		{
			double shortbarWidth = oneBarWidth * 36;
			if (Double.compare(fontBoundsBefore.getWidth(), shortbarWidth) <= 0&& 
					Double.compare(fontBoundsBehind.getWidth(), shortbarWidth) <= 0)
			{
				showMainStringOut = false;
			} 
			else
			{
				showMainStringOut = true;
			}
		}
		
	}

	public void setMainString(String S) {
		MainString = S;
	}

	public void setAddOnString(String S) {
		AddOnString = S;
	}

	/**
	 * Appends the gap element L1 and an add-on only for two or five characters; any other length
	 * yields the main symbol alone.
	 */
	private String getbarEncode() {
		String bars = getMainbarEncode();

		if (AddOnString.length() == 2) {
			bars = bars + "L1" + getAddonTwobarEncode();
		}

		else if (AddOnString.length() == 5) {
			bars = bars + "L1"
					+ getAddonFivebarEncode(getAddOnFiveToOneChar(AddOnString));
		}
		return bars;
	}

	/**
	 * Weights digits 3 and 9 alternately from the right, positions 5, 3 and 1 by 3 and positions 4
	 * and 2 by 9. For 52495 that is (5+4+5)·3 + (9+2)·9 = 141, giving "1". An empty string returns
	 * null.
	 */
	private String getAddOnFiveToOneChar(String s) {
		if (s.equals("")) {
			return null;
		}

		char[] code = new char[s.length()];
		for (int i = 0; i < code.length; i++) {
			code[i] = s.charAt(i);
		}
		int y = s.length();
		int checksum = 0;
		for (; y >= 1; y -= 2) {
			checksum += (code[y - 1] - '0') * 3;
		}
		for (y = s.length() - 1; y >= 1; y -= 2) {
			checksum += (code[y - 1] - '0') * 9;
		}
		return String.valueOf(checksum % 10);
	}

	/**
	 * The check digit selects a parity row in COLS_TABLE: O encodes the matching digit with
	 * LEFT_TABLE, E with EVEN_TABLE, and S1B1 goes between digits but not after the last. For
	 * 52495, check 1 gives EOEOO.
	 */
	private String getAddonFivebarEncode(String s) {
		int m = Integer.parseInt(s);
		String Str = COLS_TABLE[m];
		String Addonbar = AddOnLEFT_GUARD;
		for (int i = 0; i <= Str.length() - 1; i++) {
			String ac = Str.substring(i, i + 1);
			int oneAddoncodechar = Integer.parseInt(AddOnString.substring(i,
					i + 1));
			if (ac.equals("O")) {
				Addonbar += LEFT_TABLE[oneAddoncodechar];
			} else {
				Addonbar += EVEN_TABLE[oneAddoncodechar];
			}
			if (i < Str.length() - 1) {
				Addonbar += AddOn_GUARD;
			}
		}
		return Addonbar;
	}

	/**
	 * Parity follows the add-on value mod 4: 0 both odd, 1 odd then even, 2 even then odd, 3 both
	 * even. For 34, 34 mod 4 is 2, so 3 uses EVEN_TABLE and 4 uses LEFT_TABLE.
	 */
	private String getAddonTwobarEncode() {
		if (AddOnString.length() != 2) 
		{
			return null;
		}
		String bar = AddOnLEFT_GUARD;
		String encodeOneChar1 = AddOnString.substring(0, 1);
		String encodeOneChar2 = AddOnString.substring(1, 2);
		int n1 = Integer.parseInt(encodeOneChar1);
		int n2 = Integer.parseInt(encodeOneChar2);
		if (Integer.parseInt(AddOnString) % 4 == 0) 
		{
			bar += LEFT_TABLE[n1];
			bar += AddOn_GUARD;
			bar += LEFT_TABLE[n2];
		}
		else if (Integer.parseInt(AddOnString) % 4 == 1) 
		{
			bar += LEFT_TABLE[n1];
			bar += AddOn_GUARD;
			bar += EVEN_TABLE[n2];
		}
		else if (Integer.parseInt(AddOnString) % 4 == 2) 
		{
			bar += EVEN_TABLE[n1];
			bar += AddOn_GUARD;
			bar += LEFT_TABLE[n2];
		}
		else if (Integer.parseInt(AddOnString) % 4 == 3) 
		{
			bar += EVEN_TABLE[n1];
			bar += AddOn_GUARD;
			bar += EVEN_TABLE[n2];
		}
		return bar;
	}

	/**
	 * Strips spaces and hyphens, then needs at least 12 digits or substring and parseInt throw.
	 * Three guards around six LEFT_TABLE and six RIGHT_TABLE digits give 59 elements and 95
	 * modules, the counts that drawBar's k and u checks assume.
	 */
	private String getMainbarEncode() {
		if (MainString == null || MainString.length() == 0) {
			return null;
		}
		String bar = LEFT_GUARD;
		for (int i = 0; i <= 5; i++) {
			String encodeOneChar = MainString
					.replaceAll("[\\x20\\x2D]+", "").substring(i, i + 1);
			int n1 = Integer.parseInt(encodeOneChar);
			bar += LEFT_TABLE[n1];
		}
		bar += CENTER_GUARD;
		for (int i = 6; i <= 11; i++) {
			String encodeOneChar = MainString
					.replaceAll("[\\x20\\x2D]+", "").substring(i, i + 1);
			int n2 = Integer.parseInt(encodeOneChar);
			bar += RIGHT_TABLE[n2];
		}
		bar += RIGHT_GUARD;
		return bar;
	}

	/**
	 * Each entry has four elements totalling seven modules. RIGHT_TABLE is LEFT_TABLE with bars
	 * and spaces swapped, keeping each nudge's direction, and EVEN_TABLE is RIGHT_TABLE read in
	 * reverse.
	 */
	private static final String[] LEFT_TABLE = { "S3B2S1B1","T2A2T2A1", "T2A1T2A2", "S1B4S1B1", "S1B1S3B2", "S1B2S3B1", "S1B1S1B4", "R1C3R1C2", "R1C2R1C3", "S3B1S1B2" };

	private static final String[] RIGHT_TABLE = { "B3S2B1S1","C2R2C2R1", "C2R1C2R2", "B1S4B1S1", "B1S1B3S2", "B1S2B3S1", "B1S1B1S4", "A1T3A1T2", "A1T2A1T3", "B3S1B1S2" };

	private static final String[] EVEN_TABLE = { "S1B1S2B3","R1C2R2C2", "R2C2R1C2", "S1B1S4B1", "S2B3S1B1", "S1B3S2B1", "S4B1S1B1", "T2A1T3A1", "T3A1T2A1", "S2B1S1B3" };
	
	/**
	 * Parity rows for the five-digit add-on, indexed by its check digit; O selects LEFT_TABLE and
	 * E selects EVEN_TABLE.
	 */
	private static final String[] COLS_TABLE = { "EEOOO","EOEOO", "EOOEO", "EOOOE", "OEEOO", "OOEEO", "OOOEE", "OEOEO", "OEOOE", "OOEOE" };

	/**
	 * Must be set before drawing: drawBar reads it for add-on bars, and drawText reads it whenever
	 * text is shown.
	 */
	public void setOptionsBean(OptionsBean specialBean) {
		optionsBean = specialBean;
	}

}
