/*
 * Sets up the Aztec plugin for a Rune symbol, whose data is a single number typed in the field.
 * The constructor turns on rune mode and the toolbar hides the special input and show buttons.
 * check validates the number, stores it in the option bean and then runs the base check.
 */
package com.bc.plugins.Aztec;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

/**
 * Aztec Rune: an 11 x 11 symbol that holds one value from 0 to 255, typed in
 * the data field.
 */
public class AztecRunePlugin extends AztecPluginBase {

	public AztecRunePlugin() {
		optionBean.setRune(true);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		jblAzteccode.setText(getResourceMessage("com.bc.plugins.Aztec.AztecRunePlugin.jblAzteccode"));
		jbtSpecialInput.setVisible(false);
		jbtShow.setVisible(false);
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		jtxtAzteccode.setEditable(true);
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Aztec.AztecRunePlugin.statusMessage"));
	}

	@Override
	protected void check() {
		String text = jtxtAzteccode.getText();
		// Accepts one to three digits up to 255: "007" gives 7, while "256" or an empty field
		// fires the invalid event.
		if (!text.matches("\\d{1,3}") || Integer.parseInt(text) > 255) {
			fireBarcodePluginInvalidEvent();
			return;
		}
		optionBean.setRuneValue(Integer.parseInt(text));
		super.check();
	}

	@Override
	protected void setHelpInfro() {
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.Aztec.AztecRunePlugin.helpMessage"));
		helpDialog.setMainData(jtxtAzteccode);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
}
