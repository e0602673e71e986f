package com.bc.framework.platform;

import com.apple.eawt.Application;
import com.bc.framework.platform.handler.BarcodeHandler;

/**
 * Loader of the systems other than Windows: the macOS application host hands the files to open,
 * and the About, Preferences and Quit menu items, to {@link BarcodeHandler}.
 */
public class MacOSLoader extends AbstractLoader {

	@Override
	public void init(String[] args) {
		super.init(args);
		Application application = Application.getApplication();
		application.addApplicationListener(new BarcodeHandler(this));
		application.setEnabledPreferencesMenu(true);
	}
}
