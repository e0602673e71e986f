/*
 * Swing action base that stays disabled until the selected barcode plugin reports ready and the
 * subclass accepts it. The constructor subscribes to plugin selection on the main window. Each
 * selection moves this action's plugin listener from the old plugin to the new one, and later
 * state events set the enabled flag. A click shows the subclass's dialog and repaints the canvas
 * when the dialog returns true.
 */
package com.bc.framework.ui.actions;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.SelectionPluginListener;
import com.bc.framework.ui.dialog.BarcodeDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class AbstractBarcodeAction extends AbstractAction implements SelectionPluginListener, BarcodePluginListener {

	private static final long serialVersionUID = 5767844864450340315L;

	protected IBarcodePlugin barcodePlugin;
	protected BarcodeDialog barcodeDialog = null;

	/**
	 * @param title Action Title
	 * @param tip Action Tooltip
	 */
	protected AbstractBarcodeAction(final String title, final String tip) {
		super(title);
		// An empty tip falls back to the title as the tooltip.
		if (!StringUtils.isEmpty(tip)) {
			putValue(SHORT_DESCRIPTION, tip);
		} else {
			putValue(SHORT_DESCRIPTION, title);
		}

		// Starts disabled until a ready state event arrives for a selected plugin.
		setEnabled(false);

		barcodePlugin = null;

		// Without a main window, this action is never registered and receives no plugin
		// selections.
		if (ApplicationContext.getMainWindow() == null) {
			return;
		}
		ApplicationContext.getMainWindow().addSelectionPluginListener(this);

	}

	@Override
	public void pluginSelection(final IBarcodePlugin plugin) {
		// Remove listener on previous barcode plugin
		if (barcodePlugin != null) {
			barcodePlugin.removeBarcodePluginListener(this);
		}

		// Disabled on every switch, so only a later pluginStateChange can re-enable it.
		setEnabled(false);
		barcodePlugin = plugin;

		// Add listener on new barcode plugin
		if (barcodePlugin != null) {
			barcodePlugin.addBarcodePluginListener(this);
		}
	}

	@Override
	public void pluginStateChange(BarcodePluginStateEvent e) {
		// Checks the plugin carried by the event, not the stored barcodePlugin field.
		setEnabled(e.isReady() && this.canEnable(e.getBarcodePlugin()));
	}

	protected abstract boolean canEnable(final IBarcodePlugin barcodePlugin);

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (barcodePlugin == null) {
			return;
		}

		final BarcodeDialog dialog = getBarcodeDialog();
		CommonUtils.toCenterOwner(dialog);

		if (dialog != null) {
			// A true result triggers the repaint; false leaves the canvas unchanged.
			if (dialog.showDialog()) {
				ApplicationContext.getMainWindow().repaintCanvas();
			}
		}
	}

	/**
	 * Force descendants to create and return their BarcodeDialog. But if
	 * descendants did not want to override this method, they could return null.
	 *
	 * @return BarcodeDialog
	 */
	public BarcodeDialog getBarcodeDialog() {
		return null;
	}

	public IBarcodePlugin getBarcodePlugin() {
		return barcodePlugin;
	}
}
