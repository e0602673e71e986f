/*
 * Opens the program's website through CommonUtils.openStringUrl each time the action fires.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

public class WebsiteAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	public WebsiteAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The address is fixed in code, so it can only change with a new build.
		CommonUtils.openStringUrl("https://www.vendor.example");
	}
}
