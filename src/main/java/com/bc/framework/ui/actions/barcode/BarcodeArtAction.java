/*
 * Swing action that opens a dialog for placing an image in a barcode. The dialog is built lazily
 * on first use and then reused. The action starts disabled, and canEnable reports false for any
 * plugin. It ignores plugin selection and supplies no BarcodeDialog.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;
import com.bc.framework.ui.dialog.ImageInBarcodeDialog;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

public class BarcodeArtAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;
	private ImageInBarcodeDialog imageInBarcodeDialog;

	/**
	 * Creates the dialog on the first call, owned by the main window and centred on it, then
	 * returns that same instance on every later call.
	 */
	private ImageInBarcodeDialog getImageInBarcodeDialog() {
		if (imageInBarcodeDialog == null) {
			imageInBarcodeDialog = new ImageInBarcodeDialog(ApplicationContext.getMainWindow());
			CommonUtils.toCenterOwner(imageInBarcodeDialog);
		}
		return imageInBarcodeDialog;
	}

	public BarcodeArtAction(String key) {
		super(key, "");
		this.setEnabled(false);
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getImageInBarcodeDialog().setVisible(true);
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		// Returns null; this action shows its own dialog from actionPerformed instead.
		return null;
	}

}
