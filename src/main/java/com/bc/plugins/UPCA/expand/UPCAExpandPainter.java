/*
 * Draws the embedded (expand) text block of a UPC-A symbol turned by 90 degrees. The painter uses
 * the embed font from its options bean, splits the text on newlines and stacks the lines with a
 * 0.03 gap. It then undoes the rotation before returning.
 */
package com.bc.plugins.UPCA.expand;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.UPCA.UPCAPainter;

import java.awt.Graphics2D;

public class UPCAExpandPainter extends UPCAPainter {
	protected UPCAExpandPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}
	@Override
	protected void drawExpandText(Graphics2D g2d, String expandText) {
		if(StringUtils.isEmpty(expandText))
			return;		
		double w = plugin.getCanvasWidth();
		double h = plugin.getCanvasHeight();		
		// Embedded text is drawn turned by 90 degrees around the canvas centre
		g2d.rotate(Math.toRadians(90), w/2, h/2);
		g2d.setFont(getOptionsBean().getEmbedFont());		
		String[] texts = expandText.split("\n");
		FontBounds bounds = null;
		float tx = 0f;
		// Rotating about the centre maps the canvas's edge to y = (h-w)/2, so for w=2, h=1 the
		// first line starts at -0.5+0.03 = -0.47.
		float ty = (float)(h-w)/2 + 0.03f;
		for(String text : texts){
			bounds = CommonUtils.getFontBounds(g2d, g2d.getFont(), text);
			tx = (float)((w - bounds.getWidth())/2);
			drawString(g2d, text, tx-bounds.getX(), ty-bounds.getY());
			ty += (bounds.getHeight() + 0.03);
		}		
	    // The rotation is undone so that anything drawn with this Graphics2D afterwards is not
	    // turned.
	    g2d.rotate(Math.toRadians(-90), w/2, h/2);
	}
}
