/*
 * Action that shows a BarcodeDialog for the current plugin's information feature. It is enabled
 * only when a plugin is present and reports a non-null information feature. If the plugin throws
 * during that check, the error is shown to the user in a message box, logged, and the action stays
 * disabled.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;
import com.bc.framework.utilities.MessageBoxUtils;

public class BarcodeSpecificationAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public BarcodeSpecificationAction(String key) {
		super(key, "");
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		try {
			if (plugin == null) {
				return false;
			}
			else if (plugin.getBarcodeInformationFeature() == null) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (Exception exp) {
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",
					ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(), "getBarcodeFontFeature()",
					exp.getMessage());
			// Unlike the dimension action, the failure is shown to the user before it is written
			// to the barcode logger.
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
			return false;
		}
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		// A fresh dialog is built on each call and, unlike the dimension dialog, is not packed
		// here.
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(),
				this.getBarcodePlugin().getBarcodeInformationFeature());
		return dialog;
	}
}
