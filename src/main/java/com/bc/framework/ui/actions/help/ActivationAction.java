/*
 * Opens a new ActivationDialog each time the action fires, centred on its owner before it is
 * shown.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.ActivationDialog;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

public class ActivationAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ActivationAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ActivationDialog dialog = new ActivationDialog();
		CommonUtils.toCenterOwner(dialog);
		// showDialog is used here, as in AboutAction, rather than setVisible.
		dialog.showDialog();
	}
}
