package com.bc.framework.ui.dialog;

import java.awt.Window;

/**
 * The contact information shown from the activation dialog.
 */
public class ContactDialog extends ContactMessageDialog {

	private static final long serialVersionUID = 1L;

	public ContactDialog(Window owner) {
		super(owner);
	}

	public void setMessage(String message) {
		setMessageText(message);
	}
}
