/*
 * Action that opens a BarcodeDialog built from the current plugin's symbol feature. canEnable
 * enables it for serial-saving plugins. Otherwise it needs a non-null symbol feature with at least
 * one panel feature. An exception thrown by the plugin during the check is logged and leaves the
 * action disabled.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

public class BarcodeDimensionAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public BarcodeDimensionAction(String key) {
		super(key, "");
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		try {
			if (plugin == null) {
				return false;
			}
			else if (plugin.isSerialSaving()) {
				return true;
			}
			else if (plugin.getBarcodeSymbolFeature() == null) {
				return false;
			}
			else if (plugin.getBarcodeSymbolFeature().getPanelFeatures() == null
					|| plugin.getBarcodeSymbolFeature().getPanelFeatures().length == 0) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (Exception e) {
			// The logged message names the barcode currently selected in the main window's tree
			// and the plugin call being checked.
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",
					ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),
					"getBarcodeSymbolFeature()", e.getMessage());
			ApplicationContext.getBarcodeLogger().error(msg, e);
			return false;
		}
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		// A new dialog is built on every call, and pack sizes it to fit its contents before it is
		// returned.
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(),
				this.barcodePlugin.getBarcodeSymbolFeature());
		dialog.pack();
		return dialog;
	}
}
