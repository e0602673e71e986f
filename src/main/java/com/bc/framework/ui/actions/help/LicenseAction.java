/*
 * Opens license.pdf from the working directory through DocumentAction.
 */
package com.bc.framework.ui.actions.help;

public class LicenseAction extends DocumentAction {

	private static final long serialVersionUID = 1L;

	public LicenseAction(String title) {
		super(title, "license.pdf");
	}
}
