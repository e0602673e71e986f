/*
 * Swing panel that draws the selected barcode plugin's output, centred and zoomed. Selecting a
 * plugin moves this panel's listener to it and clears the ready flag. A ready event then reads the
 * plugin's canvas size, computes a fit-to-window scale and resizes the panel. setScale sets the
 * preferred size to canvas size × SCREEN_DPI × scale, and paintComponent applies the same product
 * to the Graphics2D, so layout and drawing stay in step.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.DragAndDrop;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.geom.Dimension2D;

import javax.swing.JPanel;

public class BarcodeCanvas extends JPanel implements BarcodePluginListener, SelectionPluginListener {
	private static final long serialVersionUID = 1L;

	private IBarcodePlugin barcodePlugin;
	private boolean ready;
	private double scale;
	private Dimension2D originalCanvas;
	private DragAndDrop dragAndDrop;

	/**
	 * Scale at which the plugin canvas just fits the main window's canvas extent; updateScale
	 * compares the current scale with it exactly.
	 */
	private double fitToWindowScale;

	public BarcodeCanvas() {
		// a white panel
		setBackground(Color.WHITE);

		barcodePlugin = null;
		ready = false;
		scale = 1.0;

		dragAndDrop = new DragAndDrop();
		// Drops onto the panel are accepted as link actions and handled by the DragAndDrop
		// listener.
		setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, dragAndDrop, true));
	}

	public IBarcodePlugin getBarcodePlugin() {
		return barcodePlugin;
	}

	public void setOriginalityScale() {
		setScale(1.0d);
	}

	public void setFitToWindowScale() {
		fitToWindowScale = fetchFitToWindowScale(originalCanvas);

		setScale(fitToWindowScale);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;

		// Nothing is drawn while the main window is missing or hidden.
		if (ApplicationContext.getMainWindow() == null || !ApplicationContext.getMainWindow().isVisible()) {
			return;
		}

		if (barcodePlugin != null && ready) {

			Dimension2D barSize = this.getPreferredSize();

			try {
				double translateX = 0.0d;
				double translateY = 0.0d;
				// Any excess panel size is split evenly to centre the barcode; e.g. a 500-wide
				// panel and a 300-wide barcode shift drawing right by 100.
				if (getBounds().getWidth() > barSize.getWidth()) {
					translateX = (getBounds().getWidth() - barSize.getWidth()) / 2;
				}
				if (getBounds().getHeight() > barSize.getHeight()) {
					translateY = (getBounds().getHeight() - barSize.getHeight()) / 2;
				}

				g2d.translate(translateX, translateY);

				g2d.scale(CommonUtils.SCREEN_DPI * scale, CommonUtils.SCREEN_DPI * scale);
				barcodePlugin.drawBarcode(g2d);
				g.dispose();
			} catch (Exception e) {
				BarcodeTreeNode barcodeNode = ApplicationContext.getMainWindow().getBarcodeTreeNode();

				// The plugin name is empty when no tree node is selected, so the message can still
				// be built.
				String pluginName = barcodeNode == null ? "" : barcodeNode.getBarcodeName();
				String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName, "drawBarcode",
						e.getMessage());

				ApplicationContext.getBarcodeLogger().error(msg, e);

				MessageBoxUtils.error(this, msg);
			}
		}
	}

	private void updateCanvasSize() {
		if (originalCanvas == null) {
			return;
		}

		double width = originalCanvas.getWidth() * CommonUtils.SCREEN_DPI * scale;

		double height = originalCanvas.getHeight() * CommonUtils.SCREEN_DPI * scale;

		Dimension nSize = new Dimension((int) Math.floor(width), (int) Math.floor(height));

		setPreferredSize(nSize);
		// Invalidating the parent makes the enclosing container lay out again with the new
		// preferred size.
		getParent().invalidate();
	}

	public double getScale() {
		return scale;
	}

	public void viewMagUp() {
		// Each step zooms in by 1.25 and is capped at 16; e.g. 1 becomes 1.25, then 1.5625.
		scale /= 0.8d;
		if (Double.compare(scale, 16) > 0) {
			scale = 16d;
		}
		updateScale();
	}

	public void viewMagDown() {
		// Each step zooms out by 0.8 with a floor of 1, so a fit-to-window scale of 0.5 zooms down
		// to 1.
		scale *= 0.8d;
		if (Double.compare(scale, 1) < 0) {
			scale = 1d;
		}
		updateScale();
	}

	private void updateScale() {
		// set fitToWindow or originality
		ApplicationContext.setFitToWindow(Double.compare(fitToWindowScale, scale) == 0);
		ApplicationContext.setOriginality(Double.compare(1.0d, scale) == 0);

		// update menu states
		DefaultFrameworkActionFactory.getInstance().updateVeiwMag();

		setScale(scale);
	}

	private void setScale(double scale) {
		this.scale = scale;

		updateCanvasSize();
		updateUI();
	}

	/**
	 * Sizing runs only while the main window is visible. In fit-to-window mode the new fit scale
	 * is applied; otherwise the current scale is reapplied so the panel resizes to the new canvas.
	 */
	@Override
	public void pluginStateChange(BarcodePluginStateEvent e) {
		ready = e.isReady();

		if (ApplicationContext.getMainWindow() != null && ApplicationContext.getMainWindow().isVisible()) {
			if (ready) {
				// get originCanvas
				originalCanvas = e.getBarcodePlugin().canvasSize();

				fitToWindowScale = fetchFitToWindowScale(originalCanvas);

				if (ApplicationContext.isFitToWindow()) {
					setScale(fitToWindowScale);
				}
				else {
					setScale(scale);
				}
			}

			updateUI();
		}
	}

	private double fetchFitToWindowScale(Dimension2D size) {
		// Returns 1 when the selected-plugin field is null or the size is unknown.
		if (barcodePlugin == null || size == null) {
			return 1.0d;
		}

		Dimension viewSize = ApplicationContext.getMainWindow().getCanvasExtentSize();

		double width = size.getWidth() * CommonUtils.SCREEN_DPI;
		double height = size.getHeight() * CommonUtils.SCREEN_DPI;

		Dimension canvasSize = new Dimension((int) Math.ceil(width), (int) Math.ceil(height));

		double newScale = 1.0d;

		if (viewSize.getHeight() > 0 && viewSize.getWidth() > 0) {
			// The axis with the larger canvas-to-view ratio limits the fit. For example, a 400×200
			// canvas in an 800×800 view gives ratios 0.25 and 0.5, so the scale is 800/400 = 2.
			if (canvasSize.getHeight() / viewSize.getHeight() < canvasSize.getWidth() / viewSize.getWidth()) {
				newScale = viewSize.getWidth() / canvasSize.getWidth();
			}
			else {
				newScale = viewSize.getHeight() / canvasSize.getHeight();
			}
		}
		else {
			// With an empty view extent, the scale follows the larger canvas axis instead.
			if (canvasSize.getHeight() >= canvasSize.getWidth()) {
				newScale = viewSize.getHeight() / canvasSize.getHeight();
			}
			else {
				newScale = viewSize.getWidth() / canvasSize.getWidth();
			}
		}

		return newScale;
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {
		// Nothing is painted for the new plugin until it reports a ready state.
		ready = false;

		if (barcodePlugin != null) {
			barcodePlugin.removeBarcodePluginListener(this);
		}

		barcodePlugin = plugin;

		if (barcodePlugin != null) {
			barcodePlugin.addBarcodePluginListener(this);
		}

		repaint();
	}
}
