/*
 * Edit action with no behaviour of its own here; canEnable returns false for every plugin, null
 * included.
 */
package com.bc.framework.ui.actions.edit;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

public class ExtendedAsciiAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;

	public ExtendedAsciiAction(String key) {
		super(key, "");
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return false;
	}
}
