/*
 * Draws a scaled preview of the barcode for the font choose panel. On each paint it hands the
 * panel's current context to the panel's plugin, asks the plugin for its canvas size and stretches
 * the drawing to fill this panel.
 */
package com.bc.framework.ui.font;

import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.IBarcodePlugin;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;

import javax.swing.JPanel;

/**
 * Class BarFontPreviewCanvas, preview of bar font choose panel.
 */
public class BarFontPreviewCanvas extends JPanel {

	private static final long serialVersionUID = -5787174150865499148L;

	private FontChoosePanel fontChoosePanel;
	/**
	 * Default Constructor
	 * @param fontChoosePanel 
	 */
	public BarFontPreviewCanvas(FontChoosePanel fontChoosePanel) {
		super();
		this.fontChoosePanel = fontChoosePanel;
		this.initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(new Dimension(107, 87));
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(fontChoosePanel == null) {
			return;
		}
		IBarcodePlugin plugin = fontChoosePanel.getPlugin();
		BarcodeContext barcodeContext = fontChoosePanel.getContext();
		
		// Nothing is drawn until the font choose panel supplies both a plugin and a context.
		if(plugin == null || barcodeContext == null) {
			return;
		} else { 
			plugin.setBarcodeContext(barcodeContext);
			Dimension2D size = plugin.canvasSize();
			// Each axis is scaled separately, so the aspect ratio is not kept: a 214 by 87 canvas
			// in a 107 by 87 panel gives sw 0.5 and sh 1.0.
			double sw = getWidth() / size.getWidth();
			double sh = getHeight() / size.getHeight();
			
			Graphics2D g2d = (Graphics2D)g;
			
			g2d.scale(sw, sh);
			plugin.drawBarcode(g2d);
		}
	}
}
