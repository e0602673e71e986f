/*
 * Action base that is enabled from construction and stays enabled: it accepts any plugin and
 * ignores plugin selection and state events, so these listeners never set the inherited
 * barcodePlugin field.
 */
package com.bc.framework.ui.actions;

import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;

public abstract class DefaultBarcodeAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 2328742186245623570L;

	/**
	 * @param title Action Title
	 * @param tip Action Tooltip
	 */
	protected DefaultBarcodeAction(final String title, final String tip) {
		super(title, tip);
		setEnabled(true);
	}

	@Override
	protected boolean canEnable(final IBarcodePlugin barcodePlugin) {
		return true;
	}

	@Override
	public void pluginSelection(final IBarcodePlugin plugin) {
	}

	@Override
	public void pluginStateChange(final BarcodePluginStateEvent e) {
	}
}
