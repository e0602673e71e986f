/*
 * Action that saves the current plugin's barcode as a bitmap of the configured extension after the
 * user confirms a warning. Unactivated systems get a trial notice prepended to that warning.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class SaveBitmapAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;
	private String bitmapExt;

	public SaveBitmapAction(String title, String bitmapExt) {
		super(title, "");
		this.bitmapExt = bitmapExt;
	}

	public void actionPerformed(ActionEvent e) {
		IBarcodePlugin plugin = ApplicationContext.getMainWindow().getBarcodePlugin();
		if( plugin == null)
			return;
		
		String infoMsg = ApplicationContext.getMessage("common.message.saving.bitmap.warning");
		// On an activated system the global drawEPS flag is cleared before saving; nothing here
		// sets it back.
		if(ApplicationContext.SYSTEM_STATUS.isActivated())
			ApplicationContext.drawEPS = false;
		else
			infoMsg = ApplicationContext.getMessage("common.message.saving.trial.version")+"\n\n"+infoMsg;
		
		int rslt = MessageBoxUtils.question(ApplicationContext.getMainWindow(), infoMsg);
		// Only OK continues; any other answer cancels the save.
		if(rslt != JOptionPane.OK_OPTION)
			return;
		
		// Passes true and the extension given to the constructor or to setBitmapExt.
		plugin.saveBarcodeToBitmapFile(true, getBitmapExt());

	}

	public boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

	public String getBitmapExt() {
		return bitmapExt;
	}

	public void setBitmapExt(String bitmapExt) {
		this.bitmapExt = bitmapExt;
	}

}
