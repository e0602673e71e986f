/*
 * Provides an IMB plugin variant that draws through IMBFixedPainter. It uses a 0.01 inch
 * horizontal quiet zone and adds a fixed 1.266 inch to the canvas width.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.plugins.BarcodeContext;

import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

public class IMBFixedPlugin extends BCPIMBOneCodePlugin {

	private IMBFixedPainter fixedPainter;

	public IMBFixedPlugin() {
		fixedPainter = new IMBFixedPainter(this);
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The painter gets the current encoder, quiet zone and colours before each draw.
		fixedPainter.setBcpIMPEncode(getIMBEncode());
		fixedPainter.setQuietZone(getQuietZone());
		fixedPainter.setBcColorBean(barcodeContext.getColorBean());
		fixedPainter.draw(g2d);
	}
	
	@Override
	public Dimension2D canvasSize() {
		// Width is symbol width plus 2 * 0.01 plus two frame widths plus 1.266, which matches the
		// frame rectangle in IMBFixedPainter.
		return new Dimension2DDouble(getBcSymbolBean().getSymbolWidthInch().getCurValue() + getQuietZone().getWidth()
				* 2 + getBcSymbolBean().getFrameWidthInch().getCurValue() * 2
				+ 1.266f, getBcSymbolBean().getBarHeightInch()
				.getCurValue()
				+ getQuietZone().getHeight() * 2 + getBcSymbolBean().getFrameWidthInch().getCurValue() * 2);
	}

	public Dimension2DDouble getQuietZone() {
		return new Dimension2DDouble(0.01f, 0.25f);
	}

}
