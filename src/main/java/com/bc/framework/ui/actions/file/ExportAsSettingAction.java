/*
 * Menu action that asks the main window's current plugin to save its barcode to a settings file.
 * If the save throws, a localized error is shown and logged.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.ActionEvent;

public class ExportAsSettingAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ExportAsSettingAction(String title) {
		super(title, "");
	}

	public void actionPerformed(ActionEvent e) {
		if(ApplicationContext.getMainWindow().getBarcodePlugin() == null)
			return;
		
		try {
			ApplicationContext.getMainWindow().getBarcodePlugin().saveBarcodeToSettingsFile();
		} catch (Exception exp) {
			// The message combines the selected tree node's barcode name, a fixed method label and
			// the exception text.
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",
					ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),
					"saveBarcodeToEPSFile",
					exp.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		} 
	}

	/**
	 * Always enabled; actionPerformed returns early instead when no plugin is selected.
	 */
	public boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

}
