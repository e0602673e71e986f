/*
 * Saves the current barcode in serialized EPS form through the main window's plugin. It sets
 * ApplicationContext.drawEPS from the activation status before the save. It clears the flag after
 * the try/catch. The action is enabled only when the plugin has an export bean.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.ActionEvent;

public class SaveSerializeEpsFileAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public SaveSerializeEpsFileAction(String title) {
		super(title, "");
	}
	
	public void actionPerformed(ActionEvent e) {
		if(ApplicationContext.getMainWindow().getBarcodePlugin() == null) {
			return;
		}
		
		try {
			if(ApplicationContext.SYSTEM_STATUS.isActivated()) {
				ApplicationContext.drawEPS = false;
			}
			else {
				ApplicationContext.drawEPS = true;
			}
			// Unlike the plain EPS action, this goes straight through the main window's plugin and
			// does not check the last saved path.
			ApplicationContext.getMainWindow().getBarcodePlugin().saveSerializeBarcodeToEPSFile();
		}
		catch(Exception exp) {
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", 
									ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),
									"saveBarcodeToEPSFile", exp.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
		// The flag is cleared after the try/catch, so it is reset whether the save succeeds or
		// throws.
		ApplicationContext.drawEPS = false;
	}

	@Override
	public boolean canEnable(IBarcodePlugin barcodePlugin) {
		// This checks the main window's plugin, not the barcodePlugin argument; a null export bean
		// disables the action.
		if(ApplicationContext.getMainWindow().getBarcodePlugin().getExportBean() == null) {
			return false;
		}
		return true;
	}

}
