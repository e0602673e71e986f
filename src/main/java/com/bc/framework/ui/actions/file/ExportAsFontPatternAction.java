/*
 * Menu action that opens a modal BarcodeDialog on the current plugin's font pattern feature,
 * centered on its owner. It is enabled only when a plugin is selected and that plugin reports font
 * pattern support.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

public class ExportAsFontPatternAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ExportAsFontPatternAction(String title) {
		super(title, "");
	}

	/**
	 * Receives the plugin being evaluated; a null plugin always disables the action.
	 */
	protected boolean canEnable(IBarcodePlugin plugin) {
		if(plugin != null &&
			plugin.isSupportFontPattern())
			return true;
		else
			return false;
	}

	public void actionPerformed(ActionEvent e) {
		if(getBarcodePlugin() == null)
			return;
		
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(), getBarcodePlugin().getBarcodeFontPatternFeature());
		CommonUtils.toCenterOwner(dialog);
		if(dialog.showDialog() == false)
			return;
	}
	

}
