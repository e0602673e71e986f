/*
 * Draws the encoder's bars left to right, BAR_A entries at full height and BAR_T entries short,
 * then passes the start mark and final x to doDrawBorder and doAccubarcode.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class PostnetPlanetPainter extends BCPIMBPainter {
	protected PostnetPlanetPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}
	@Override
	public void draw(Graphics2D g2d) {
		if(this.bcpIMPEncode == null)
			return;
		int[] bars = this.bcpIMPEncode.getEncode();
		if(bars == null)
			return;
		
		super.setG2dColor(g2d);
				
		double mw = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue()-plugin.getBcSymbolBean().getReductionBean().getCurValue();
		double ah = plugin.getBcSymbolBean().getBarHeightInch().getCurValue();
		double frameWidthInch = plugin.getBcSymbolBean().getFrameWidthInch().getCurValue();
		
		double tx = super.pluginQuietZone.getWidth()+frameWidthInch;
		double px = tx; // mark for acc barcode
		double ty = super.pluginQuietZone.getHeight()+frameWidthInch;
		double py = ty+ah*0.6; // mark for acc barcode
		
		// Short bars start at ty + 0.6*ah and are ah/2.5 = 0.4*ah tall, so their bottoms meet the
		// full bars at ty + ah.
		double th = ah/2.5;
		
		for(int i = 0;i<bars.length;i++){
			if(bars[i] == BAR_T){
				g2d.fill(new Rectangle2D.Double(tx, ty+ah*0.6, mw, th));
				// The reduction cancels in the step: unit 0.02 and reduction 0.005 give a 0.015
				// bar but still a 0.046 step.
				tx = tx+mw+0.026f+plugin.getBcSymbolBean().getReductionBean().getCurValue();
			}
			else if(bars[i] == BAR_A){
				g2d.fill(new Rectangle2D.Double(tx, ty, mw, ah));
				tx = tx+mw+0.026f+plugin.getBcSymbolBean().getReductionBean().getCurValue();
			}
		}
		
		doDrawBorder(g2d);
		doAccubarcode(g2d,px, py, tx, ty, ah, mw);
	}
	
}
