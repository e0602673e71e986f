/*
 * Stand-in for com.apple.eawt.Application, the macOS application host of Apple's Java runtime,
 * which no package registry serves. Only the members the program calls: the host keeps the
 * listeners; on macOS it hands them the About, Preferences, Open File and Quit events.
 */
package com.apple.eawt;

import java.util.ArrayList;
import java.util.List;

public class Application {

	private static final Application APPLICATION = new Application();

	private final List<ApplicationListener> listeners = new ArrayList<ApplicationListener>();

	private boolean enabledPreferencesMenu;

	public static Application getApplication() {
		return APPLICATION;
	}

	public void addApplicationListener(ApplicationListener listener) {
		listeners.add(listener);
	}

	public void setEnabledPreferencesMenu(boolean enable) {
		enabledPreferencesMenu = enable;
	}
}
