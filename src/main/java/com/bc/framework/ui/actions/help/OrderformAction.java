/*
 * Opens orderform.pdf from the working directory through DocumentAction.
 */
package com.bc.framework.ui.actions.help;

public class OrderformAction extends DocumentAction {

	private static final long serialVersionUID = 1L;

	public OrderformAction(String title) {
		super(title, "orderform.pdf");
	}
}
