/*
 * Draws a Code 128 symbol from the Code128Encode given through setCode128Encode, which must be set
 * before painting. Bars come from getEncodePatten and the human-readable text from
 * getHumanReadableText. When textOut is set, drawText and doBorder replace the base behaviour: the
 * text moves below the frame line and the frame encloses only the bars and quiet zones.
 */
package com.bc.plugins.Code128;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginDrawContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class Code128Painter extends AbstractBarcodePainter
{
	
	private	Code128Encode code128Encode;
	/**
	 * true:	文字框移位；
	 */
	private boolean textOut;

	protected Code128Painter(BarcodePluginSupport plugin)
	{
		super(plugin);
	}

	public Code128Encode getCode128Encode()
	{
		return code128Encode;
	}

	public void setCode128Encode(Code128Encode code128Encode)
	{
		this.code128Encode = code128Encode;
	}

	public boolean isTextOut()
	{
		return textOut;
	}

	public void setTextOut(boolean textOut)
	{
		this.textOut = textOut;
	}
	
	/*
	 * 过滤无效字符
	 * */
	@Override
	protected String filterEncodeString()
	{
		// Returns null for empty input. Only adjacent "()" pairs are removed here, while the
		// encoder removes each parenthesis on its own.
		String encode = code128Encode.getInputCode();
		if (null == encode || 0 == encode.length())
			return null;		
		if (getFontBean().isIgnoreHyphens())
			encode = encode.replaceAll("-", "");

		if (getFontBean().isIgnoreSpaces())
			encode = encode.replaceAll(" ", "").trim();

		if (getFontBean().getIgnoreParentheses())
		{
			encode = encode.replaceAll("\\x28\\x29", "");
		}
		
		return encode;
	}

	/**
	 * Code128特殊处理，textOut时文字位置加上边框宽度。
	 */
	@Override
	protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth, double barWidth, double barHeight)
	{
		double frameWidthInch = getSymbolBean().getFrameWidthInch().getCurValue();

		if (null == humanReadableText || 0==humanReadableText.length() || getFontBean().isHide1DText())
			return px;
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), humanReadableText);
		g2d.setFont(getFontBean().getFont());
		double textX = px + getFontBean().getLeftIndent();
		double textY;
		if (textOut)
		{
			// Outside the frame, the text goes below the passed barHeight plus the frame width.
			// Inside, it uses the symbol's bar height.
			textY = py + barHeight + getFontBean().getdistanceToBars() + oneBarWidth - fontMetrics2D.getY() + frameWidthInch;
		} else
		{
			textY = py + getSymbolBean().getBarHeightInch().getCurValue() + getFontBean().getdistanceToBars() + oneBarWidth - fontMetrics2D.getY();
		}
		// Text above the bars overrides both baseline choices.
		if (getFontBean().isTextAbove())
			textY = py - getFontBean().getdistanceToBars() - oneBarWidth - frameWidthInch;
		// AL_LEFT
		if (getFontBean().getAlign() == 0)
		{
			drawString(g2d, humanReadableText, textX - fontMetrics2D.getX(), textY);
		}
		// AL_CENTRE
		if (getFontBean().getAlign() == 1)
		{
			// Centres within the bars. For example, px 0, indent 0, barWidth 2.0 and text width
			// 0.8 give x 0.6.
			textX = px + getFontBean().getLeftIndent() + barWidth / 2 - fontMetrics2D.getWidth() / 2;
			drawString(g2d, humanReadableText, textX - fontMetrics2D.getX(), textY);
		}
		// AL_RIGHT
		if (getFontBean().getAlign() == 2)
		{
			textX = px + getFontBean().getLeftIndent() + barWidth - fontMetrics2D.getWidth();
			drawString(g2d, humanReadableText, textX - fontMetrics2D.getX(), textY);
		}
		
		// Returns the text start without the indent, so callers get a value comparable to px.
		return textX - getFontBean().getLeftIndent();
	}

	/**
	 * Code128特殊处理，textOut时边框只包围条码图形。
	 */
	@Override
	protected void doBorder(Graphics2D g2d, BarcodePluginDrawContext context)
	{
		if (!textOut)
		{
			super.doBorder(g2d, context);
			return;
		}

		double frameWidthInch = getSymbolBean().getFrameWidthInch().getCurValue();
		// Frames thinner than 0.001 inch are not drawn at all.
		if (Double.compare(frameWidthInch, 0.001) < 0)
			return;

		g2d.setStroke(new BasicStroke((float) frameWidthInch));

		double ratio = getSymbolBean().getRatioBean().getCurValue();
		double oneBarWidth = getSymbolBean().getUnitWidthBean().getCurValue();
		double barWidth = getSymbolBean().unitToSymbolWidthInch(oneBarWidth, ratio);

		// The stroke is centred on the path, so shifting by half its width keeps the frame's inner
		// edge at the quiet zone and bar top.
		double PointX = context.getPx() - context.getLeftQuietZone() - frameWidthInch / 2;
		double PointY = context.getPy();
		PointY = context.getPy() - frameWidthInch/2;
		double oneBarHeight = getSymbolBean().getBarHeightInch().getCurValue();
		// Spans the bars, both quiet zones (the left value used twice) and one stroke width.
		double frameWidth = barWidth + 2 * context.getLeftQuietZone() + frameWidthInch;
		double frameHeight = oneBarHeight + frameWidthInch;

		if (context.isShowCornerInRound())
		{
			// The corner arc is one eighth of the frame height; for example, a height of 0.8 gives
			// 0.1.
			double arch = frameHeight / 8;
			double arcw = arch;
			g2d.draw(new RoundRectangle2D.Double(PointX, PointY, frameWidth, frameHeight, arcw, arch));
		}
		else
		{
			g2d.draw(new Rectangle2D.Double(PointX, PointY, frameWidth, frameHeight));
		}
	}

	@Override
	protected String getBarsString()
	{
		String bars = code128Encode.getEncodePatten();
		return bars;
	}

	@Override
	protected String getHumanReadableString()
	{
		String humanReadableText = code128Encode.getHumanReadableText();
		return humanReadableText;
	}
}
