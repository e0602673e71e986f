/*
 * Paints a four-state barcode from the encoder's int array, one rectangle per code, inside a quiet
 * zone and optional frame. setBcpIMPEncode, setBcColorBean and setQuietZone must be called before
 * draw, which reads sizes from the plugin's symbol bean. draw paints the background and sets the
 * bar color through setG2dColor, then draws the bars, the border and finally the unactivated mark.
 * On BarcodeEPSGraphics2D output, spot colors go through that class's color-info setters instead
 * of setColor.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.graphics.BarcodeEPSGraphics2D;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginDrawContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Random;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

public class BCPIMBPainter extends AbstractBarcodePainter
{
	protected BCPIMBPainter(BarcodePluginSupport plugin)
	{
		super(plugin);
	}

	/**
	 * Codes in the encoder output: with full height fh, BAR_A covers the top two thirds, BAR_D the
	 * bottom two thirds, BAR_T the middle third and BAR_F all of it.
	 */
	static int						BAR_A	= 1;
	static int						BAR_D	= 2;
	static int						BAR_T	= 3;
	static int						BAR_F	= 4;

	/**
	 * When this or its bar array is null, draw returns without painting anything.
	 */
	protected BCPIMBEncode	bcpIMPEncode;

	/**
	 * Dereferenced by setG2dColor and doAccubarcode, so it must be set before draw.
	 */
	private BarcodeColorBean		bcColorBean;

	/**
	 * Margins in inches around the symbol; draw and doDrawBorder dereference it.
	 */
	protected Dimension2DDouble	pluginQuietZone;

	public void setBcpIMPEncode(BCPIMBEncode bcpIMPEncode)
	{
		this.bcpIMPEncode = bcpIMPEncode;
	}

	public BCPIMBEncode getBcpIMPEncode()
	{
		return this.bcpIMPEncode;
	}

	// Draws the "AccuBarcode" mark when the product is not activated
	protected void doAccubarcode(Graphics2D g2d, double px, double py, double endX, double endY, double barHeight, double barWidth){
		// The text is centred between px and endX, with a filled rectangle on each side of it.
		String advertisementsText = "AccuBarcode";

		// Also skipped when forceNormal is set, even if not activated.
		if(ApplicationContext.SYSTEM_STATUS.isActivated() || ApplicationContext.forceNormal){
			return;
		}
		
		Font font = new Font("Dialog",Font.PLAIN,5);
		FontBounds fontSize = CommonUtils.getFontBounds(g2d, font, advertisementsText);
		
		g2d.setFont(font);

		// Exact class-name match, so a subclass of BarcodeEPSGraphics2D takes the plain red path;
		// non-process EPS output gets its color through setAccubarcodeColorInfo.
		if(g2d.getClass().getName().equals("com.bc.framework.graphics.BarcodeEPSGraphics2D")){
			if(this.bcColorBean.isProcess()){
				g2d.setColor(new Color(255,0,0));
			}else{
				g2d.setColor(null);
				((BarcodeEPSGraphics2D)g2d).setAccubarcodeColorInfo(new Color(0,255,255,0));
			}
			
		}else{
			g2d.setColor(new Color(255,0,0));
		}
		// Each side rectangle is ((endX - px) - text width) / 2 wide and a third of the text
		// height tall, starting barWidth above py.
		drawString(g2d,advertisementsText, px + ((endX - px) - fontSize.getWidth()) / 2d, py + fontSize.getHeight() / 2f); 
		g2d.fill( new Rectangle2D.Double(px,py-barWidth,( (endX - px)-fontSize.getWidth()) / 2d ,fontSize.getHeight()/3f));
		g2d.fill( new Rectangle2D.Double(px+( (endX - px + fontSize.getWidth()) / 2d ) ,py-barWidth,( (endX - px)-fontSize.getWidth()) / 2d ,fontSize.getHeight()/3f));
	}

	public void draw(Graphics2D g2d)
	{
		// When the encoding error will return directly
		if (this.bcpIMPEncode == null)
		{
			return;
		}

		int[] bars = this.bcpIMPEncode.getEncode();
		if (bars == null)
		{
			return;
		}

		this.setG2dColor(g2d);

		// Drawn bar width is unit width minus reduction, e.g. 0.02 - 0.002 = 0.018 in.
		double mw = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue()
						- plugin.getBcSymbolBean().getReductionBean().getCurValue();
		double fh = plugin.getBcSymbolBean().getBarHeightInch().getCurValue();

		// Figure plugin framewidth
		double frameWidthInch = plugin.getBcSymbolBean().getFrameWidthInch().getCurValue();
		// Figure the white space needed to draw the frame - the middle point
		double tx = this.pluginQuietZone.getWidth() + frameWidthInch;
		double px = tx;
		double ty = this.pluginQuietZone.getHeight() + frameWidthInch;
		// py is the vertical middle of the bars and is used only for the mark.
		double py = ty + fh/2f;

		// With fh 0.140 in: bh is about 0.0467, adh about 0.0933 and ascenderD about 0.0467, so a
		// BAR_D bar starts one third down and reaches the bottom.
		double bh = fh / 3;

		double adh = fh - bh;

		double ascenderD = adh - bh;

		double heightA = 0d;
		double heightB = 0d;
		double heightC = 0d;

		Random rand = new Random();
		// Gap between split pieces: fh/96, about 0.0015 in at 0.140.
		double singalWidth = fh / 96d;
		double offsetY = 0;
		double barHeight = 0;

		for (int i = 0; i < bars.length; i++)
		{
			// A code outside 1 to 4 keeps the previous bar's offset and height.
			if (bars[i] == BAR_F)
			{
				offsetY = 0;
				barHeight = fh;
			}
			else if (bars[i] == BAR_T)
			{
				offsetY = ascenderD;
				barHeight = bh;
			}
			else if (bars[i] == BAR_A)
			{
				offsetY = 0;
				barHeight = adh;
			}
			else if (bars[i] == BAR_D)
			{
				offsetY = ascenderD;
				barHeight = adh;
			}

			// Unactivated EPS output splits each bar into three stacked pieces: heightA and
			// heightB are each random between barHeight/6 and barHeight/3, heightC takes the rest,
			// and the first two lose singalWidth at the bottom, leaving thin gaps.
			if(ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()){
				heightA = barHeight / 6d * (1d + rand.nextDouble());
				heightB = barHeight / 6d * (1d + rand.nextDouble());
				heightC =barHeight - heightA - heightB;
				g2d.fill(new Rectangle2D.Double(tx, ty + offsetY, mw, heightA - singalWidth));
				g2d.fill(new Rectangle2D.Double(tx, ty + offsetY + heightA, mw, heightB - singalWidth));
				g2d.fill(new Rectangle2D.Double(tx, ty + offsetY + heightA + heightB, mw, heightC));
			}else{
				g2d.fill(new Rectangle2D.Double(tx, ty + offsetY, mw, barHeight));
			}

			// The reduction is added back, so bar starts stay unit width + 0.026 in apart whatever
			// the reduction: 0.02 + 0.026 = 0.046 in.
			tx = tx + mw + 0.026f
							+ plugin.getBcSymbolBean().getReductionBean().getCurValue();
		}

		// DRAW A FRAME AROUND THE BARCODE

		this.doDrawBorder(g2d);
		
		// tx is now just past the last bar, so the mark spans the full symbol width.
		this.doAccubarcode(g2d, px,  py,  tx,  ty, fh, mw);
	}

	public void doDrawBorder(Graphics2D g2d)
	{
		double frameWidthInch = plugin.getBcSymbolBean().getFrameWidthInch().getCurValue();
		// Frames thinner than 0.001 in are skipped.
		if (frameWidthInch < 0.001f)
		{
			return;
		}

		g2d.setStroke(new BasicStroke((float) frameWidthInch));
		// A stroke is centred on its path, so the rectangle is inset by half the frame width; the
		// outer edge then lands at symbol width + 2 quiet zones + 2 frame widths, matching
		// canvasSize.
		double PointX = (frameWidthInch) / 2;
		double PointY = (frameWidthInch) / 2;
		double frameWidth = plugin.getBcSymbolBean().getSymbolWidthInch().getCurValue()
						+ this.pluginQuietZone.getWidth() * 2 + frameWidthInch;
		double frameHeight = plugin.getBcSymbolBean().getBarHeightInch().getCurValue()
						+ this.pluginQuietZone.getHeight() * 2 + frameWidthInch;

		g2d.draw(new Rectangle2D.Double(PointX, PointY, frameWidth, frameHeight));
	}

	public BarcodeColorBean getBcColorBean()
	{
		return bcColorBean;
	}

	public void setBcColorBean(BarcodeColorBean bcColorBean)
	{
		this.bcColorBean = bcColorBean;
	}

	public void setQuietZone(Dimension2DDouble quietZone)
	{
		this.pluginQuietZone = quietZone;
	}

	protected void setG2dColor(Graphics2D g2d)
	{
		// Exact class-name match for EPS output; spot colors are passed through the color-info
		// setters with a null color, and process colors through setColor.
		if (g2d.getClass().getName().equals("com.bc.framework.graphics.BarcodeEPSGraphics2D"))
		{
			// fill the g2d with backgroud-color
			if (this.bcColorBean.isSolid())
			{
				// The solid background covers the whole current plugin canvas from 0,0 and is
				// painted before any bar, so the bars land on top of it.
				if (this.bcColorBean.isProcess())
				{

					g2d.setColor(this.bcColorBean.getSpaceColor());
				}
				else
				{
					g2d.setColor(null);
					((BarcodeEPSGraphics2D)g2d).setBackgroundColorInfo(this.bcColorBean.getSpaceColor());
				}
				
				Dimension2D size = ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize();
				g2d
								.fill(new Rectangle2D.Double(0, 0, size.getWidth(), size
												.getHeight()));
			}
			// set the bar color
			if (this.bcColorBean.isProcess())
			{
				g2d.setColor(this.bcColorBean.getBarColor());
			}
			else
			{
				g2d.setColor(null);
				((BarcodeEPSGraphics2D)g2d).setForegroundColorInfo(this.bcColorBean.getBarColor());
			}
		}
		else
		{
			// Output other than BarcodeEPSGraphics2D uses plain setColor for both background and
			// bars.
			if (this.bcColorBean.isSolid())
			{
				g2d.setColor(this.bcColorBean.getSpaceColor());
				Dimension2D size = ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize();
				g2d
								.fill(new Rectangle2D.Double(0, 0, size.getWidth(), size
												.getHeight()));
			}
			g2d.setColor(this.bcColorBean.getBarColor());
		}
	}

	@Override
	protected BarcodePluginDrawContext doDraw(Graphics2D g2d)
	{
		return null;
	}

	@Override
	protected String filterEncodeString()
	{
		return null;
	}

	@Override
	protected String getBarsString()
	{
		return null;
	}

	@Override
	protected String getHumanReadableString()
	{
		return null;
	}
}
