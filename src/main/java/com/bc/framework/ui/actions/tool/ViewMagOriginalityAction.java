/*
 * Switches the view to the barcode's original size by setting a mode flag and rescaling the main
 * window.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

/**
 * Shows the barcode in its original size.
 */
public class ViewMagOriginalityAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ViewMagOriginalityAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The originality flag is stored in ApplicationContext before the main window rescales.
		ApplicationContext.setOriginality(true);
		ApplicationContext.getMainWindow().originalityScale();
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		// Always returning true keeps the action enabled whatever plugin is active.
		return true;
	}
}
