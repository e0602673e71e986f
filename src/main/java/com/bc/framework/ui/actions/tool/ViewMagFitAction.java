/*
 * Switches the view to fit-to-window mode and rescales the barcode in the main window.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

/**
 * Fits the barcode to the window.
 */
public class ViewMagFitAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ViewMagFitAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The mode flag is stored in ApplicationContext before the main window rescales.
		ApplicationContext.setFitToWindow(true);
		ApplicationContext.getMainWindow().fittoWindowScale();
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		// Always returning true keeps the action enabled whatever plugin is active.
		return true;
	}
}
