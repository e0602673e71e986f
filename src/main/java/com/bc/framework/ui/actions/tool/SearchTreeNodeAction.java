/*
 * Opens a new SearchBarcodeDialog, centred on its owner, for finding a barcode type in the barcode
 * tree.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.SearchBarcodeDialog;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

/**
 * Searches a barcode type in the barcode tree.
 */
public class SearchTreeNodeAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	public SearchTreeNodeAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SearchBarcodeDialog dialog = new SearchBarcodeDialog();
		// Centring happens before setVisible so the dialog is shown in place.
		CommonUtils.toCenterOwner(dialog);
		dialog.setVisible(true);
	}
}
