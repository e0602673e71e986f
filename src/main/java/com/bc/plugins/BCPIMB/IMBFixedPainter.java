/*
 * Draws the frame around the symbol for the fixed IMB variant. The frame is widened by the same
 * extra 1.266 inch that IMBFixedPlugin adds to its canvas width.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class IMBFixedPainter extends BCPIMBPainter {

	protected IMBFixedPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	@Override
	public void doDrawBorder(Graphics2D g2d) {
		double frameWidthInch = plugin.getBcSymbolBean().getFrameWidthInch().getCurValue();
		// Frames thinner than 0.001 inch are treated as absent.
		if (frameWidthInch < 0.001f)
			return;
		g2d.setStroke(new BasicStroke((float) frameWidthInch));

		// The stroke is centred on the rectangle edge, so insetting by half the frame width and
		// adding one frame width puts the outer stroke edges on the canvas bounds.
		double PointX = frameWidthInch / 2d;
		double PointY = frameWidthInch / 2d;
		double frameWidth = plugin.getBcSymbolBean().getSymbolWidthInch().getCurValue() + 2
				* pluginQuietZone.getWidth() + frameWidthInch
				+ 1.266f;
		double frameHeight = plugin.getBcSymbolBean().getBarHeightInch().getCurValue() + 2
				* pluginQuietZone.getHeight() + frameWidthInch;
		g2d.draw(new Rectangle2D.Double(PointX, PointY, frameWidth, frameHeight));
	}

}
