/*
 * Exposes a plugin's optional feature as a barcode action. canEnable turns the action off unless
 * the plugin, its optional feature and that feature's panel features are all present.
 * getBarcodeDialog builds one dialog over the optional feature, parented to the main window, and
 * returns it.
 */
package com.bc.framework.ui.optional;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

/**
 * 自定义特性的Action。插件没有 Optional 特性的时候，通过重载 canEnable 函数使该 Action 不可用。<br>
 * 
 */
public class BarcodeOptionalAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 3500084891158802885L;

	private BarcodeDialog barcodeDialog = null;

	public BarcodeOptionalAction(String name) {
		super(name, "");
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		if (plugin == null
				|| plugin.getBarcodeOptionalFeature() == null
				|| plugin.getBarcodeOptionalFeature().getPanelFeatures() == null)
			return false;
		return true;
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		if (barcodePlugin == null)
			return null;
		// The dialog is created and packed on the first call only; later calls return the cached
		// instance even if barcodePlugin has changed since.
		if (barcodeDialog == null) {
			barcodeDialog = new BarcodeDialog(ApplicationContext
					.getMainWindow(), barcodePlugin
					.getBarcodeOptionalFeature());
			barcodeDialog.pack();
		}
		return barcodeDialog;
	}

}
