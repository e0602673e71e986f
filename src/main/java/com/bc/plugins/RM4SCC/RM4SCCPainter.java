/*
 * Draws an RM4SCC bar string that the plugin stores with setRM4SCCEncode, together with the text
 * from setDisplayText, before it calls draw. Each character of that string takes one slot barWidth
 * wide, filled as a full, tracker, ascender or descender bar or left blank.
 */
package com.bc.plugins.RM4SCC;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.color.BarcodeColorBean;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class RM4SCCPainter extends AbstractBarcodePainter
{
	private String RM4SCCEncode;
	private BarcodeColorBean bcColorBean;

	protected RM4SCCPainter( BarcodePluginSupport plugin )
	{
		super( plugin );

	}

	private String displayText = null;

	/**
	 * Walks RM4SCCEncode rather than barPattern, moving tx one barWidth per character, so gaps are
	 * as wide as bars. With barHeight 9: F spans 0–9 from y, A spans 0–6, T spans 3–6 and D spans
	 * 3–9.
	 */
	protected void drawBar( Graphics2D g2d, String barPattern, double x, double y,
										double barWidth, double spaceWidth, double barHeight, double longBarHeight )
	{
		double tx = x, ty = y;
		double bh = barHeight / 3;//Top Bars height
		double adh = barHeight - bh;//Ascender Descender height

		// Equals barHeight / 3, the offset at which tracker and descender bars start.
		double ascenderD = adh - bh;

		for( int i = 0; i < RM4SCCEncode.length(); i++ )
		{
			if( RM4SCCEncode.charAt( i ) == 'F' )
			{
				g2d.fill( new Rectangle2D.Double( tx, ty, barWidth, barHeight ) );
				tx = tx + barWidth;
			}
			else if( RM4SCCEncode.charAt( i ) == 'T' )
			{

				g2d.fill( new Rectangle2D.Double( tx, ty + ascenderD, barWidth, bh ) );
				tx = tx + barWidth;
			}
			else if( RM4SCCEncode.charAt( i ) == 'A' )
			{

				g2d.fill( new Rectangle2D.Double( tx, ty, barWidth, adh ) );
				tx = tx + barWidth;
			}
			else if( RM4SCCEncode.charAt( i ) == 'D' )
			{

				g2d.fill( new Rectangle2D.Double( tx, ty + ascenderD, barWidth, adh ) );
				tx = tx + barWidth;
			}
			else
			{
				// '_' and any other character leave a blank slot.
				tx = tx + barWidth;
			}
		}


	}

	void setRM4SCCEncode( String encode )
	{
		this.RM4SCCEncode = encode;
	}

	public BarcodeColorBean getBcColorBean()
	{
		return bcColorBean;
	}

	public void setBcColorBean( BarcodeColorBean bcColorBean )
	{
		this.bcColorBean = bcColorBean;
	}

	void setDisplayText( String displayText )
	{
		this.displayText = displayText;
	}

	protected String filterEncodeString()
	{
		return RM4SCCEncode;
	}

	protected String getBarsString()
	{
		return RM4SCCEncode;
	}

	protected String getHumanReadableString()
	{
		return displayText;
	}
}
