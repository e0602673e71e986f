/*
 * Saves the current barcode from a menu action, choosing bitmap or EPS output from the extension
 * of the last saved file path. Before saving it sets the shared ApplicationContext.drawEPS flag
 * from the activation status, and it clears the flag after the save call returns. Any exception is
 * shown to the user and also logged.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.event.ActionEvent;
import java.io.File;

public class SaveEpsFileAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public SaveEpsFileAction(String title) {
		super(title, "");
	}
	
	public void actionPerformed(ActionEvent e) {
		// With no plugin loaded there is nothing to save, so the action does nothing.
		if(ApplicationContext.getMainWindow().getBarcodePlugin() == null) {
			return;
		}
		
		try {
			if(ApplicationContext.SYSTEM_STATUS.isActivated()) {
				ApplicationContext.drawEPS = false;
			}
			else {
				ApplicationContext.drawEPS = true;
				// The trial notice appears only while lastSaveFilePath is empty, so it shows only
				// before anything has been saved.
				if(StringUtils.isEmpty(ApplicationContext.lastSaveFilePath)) {
					MessageBoxUtils.message(ApplicationContext.getMainWindow(), ApplicationContext.getMessage("common.message.saving.trial.version"));
				}
			}
			
			// The extension is lowercased before comparing: "out.PNG" gives "png" and takes the
			// bitmap branch, while "label.eps" or an empty path goes to the EPS save.
			if(!StringUtils.isEmpty(ApplicationContext.lastSaveFilePath) 
					&& !CommonUtils.getFileExtNameWithoutDot(new File(ApplicationContext.lastSaveFilePath)).toLowerCase().equals("eps")) {
				getBarcodePlugin().saveBarcodeToBitmapFile();
			}
			else {
				getBarcodePlugin().saveBarcodeToEPSFile();
			}
			ApplicationContext.drawEPS = false;
		}
		catch(Exception exp) {
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", 
					ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),
					"saveBarcodeToEPSFile", exp.getMessage());
			// The error is both shown in a dialog and logged with its stack trace.
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
	}

	@Override
	public boolean canEnable(IBarcodePlugin barcodePlugin) {
		return true;
	}

}
