/*
 * Zooms the barcode view one step in through the main window, for any plugin.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

/**
 * Zooms the barcode in.
 */
public class ViewMagZoomInAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ViewMagZoomInAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Unlike the fit and original-size actions, this sets no mode flag in ApplicationContext.
		ApplicationContext.getMainWindow().viewMagUp();
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		// Always returning true keeps the action enabled whatever plugin is active.
		return true;
	}
}
