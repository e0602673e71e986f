/*
 * Edit action that deletes the selected text in whichever text component holds permanent keyboard
 * focus. It does nothing when focus is on any other kind of component, and it reports itself
 * enabled for any plugin.
 */
package com.bc.framework.ui.actions.edit;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class DeleteAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = -4894535569154101631L;

	public DeleteAction(String key) {
		super(key, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The permanent focus owner is used so that focus briefly held by a menu does not redirect
		// the deletion.
		Component c = (Component) KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		if (c != null && c instanceof JTextComponent) {
			JTextComponent tc = (JTextComponent) c;
			try {
				// The length removed is end minus start, so a selection from 3 to 7 removes 4
				// characters. With no selection, both equal the caret and nothing is removed.
				tc.getDocument().remove(tc.getSelectionStart(), tc.getSelectionEnd() - tc.getSelectionStart());
			}
			catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

}
