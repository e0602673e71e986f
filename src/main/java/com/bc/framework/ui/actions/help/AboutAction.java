/*
 * Opens a new AboutDialog each time the action fires, centred on its owner by CommonUtils.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.AboutDialog;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

public class AboutAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	public AboutAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AboutDialog dialog = new AboutDialog();
		// Centring comes before showDialog so the dialog appears in place.
		CommonUtils.toCenterOwner(dialog);
		dialog.showDialog();
	}
}
