/*
 * Opens a new PreferencesDialog each time the action fires, centred on its owner.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.PreferencesDialog;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

public class PreferencesAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	public PreferencesAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PreferencesDialog dialog = new PreferencesDialog();
		CommonUtils.toCenterOwner(dialog);
		// The dialog is shown with setVisible rather than showDialog, so any extra steps in
		// showDialog do not run here.
		dialog.setVisible(true);
	}
}
