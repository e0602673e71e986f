/*
 * Edit action that pastes clipboard contents into the text component holding permanent keyboard
 * focus and ignores any other focused component. canEnable returns true for any plugin.
 */
package com.bc.framework.ui.actions.edit;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class PasteAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = -4894535569154101631L;

	public PasteAction(String key) {
		super(key, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component c = (Component) KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		if (c != null && c instanceof JTextComponent) {
			((JTextComponent) c).paste();
		}
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}
}
