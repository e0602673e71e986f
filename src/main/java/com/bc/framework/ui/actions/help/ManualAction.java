/*
 * Opens manual.pdf from the working directory through DocumentAction.
 */
package com.bc.framework.ui.actions.help;

public class ManualAction extends DocumentAction {

	private static final long serialVersionUID = 1L;

	public ManualAction(String title) {
		super(title, "manual.pdf");
	}
}
