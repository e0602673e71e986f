/*
 * Stand-in for com.apple.eawt.Application, the macOS application host of Apple's Java runtime,
 * which no package registry serves. Only the members the program calls: the host keeps the
 * listeners and hands them the About, Preferences, Open File and Quit events of the system's
 * application menu, which java.awt.Desktop delivers where the system has one (macOS).
 */
package com.apple.eawt;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relays each Desktop About, Preferences, Open File and Quit event the system supports to every
 * added listener, one Open File event per file.
 */
public class Application {

	private static final Application APPLICATION = new Application();

	private final List<ApplicationListener> listeners = new ArrayList<ApplicationListener>();

	private boolean enabledPreferencesMenu;

	private Application() {
		if (!Desktop.isDesktopSupported()) {
			return;
		}
		Desktop desktop = Desktop.getDesktop();
		if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
			desktop.setAboutHandler(new AboutHandler() {
				public void handleAbout(AboutEvent e) {
					for (ApplicationListener listener : listeners) {
						listener.handleAbout(new ApplicationEvent(Application.this, null));
					}
				}
			});
		}
		if (desktop.isSupported(Desktop.Action.APP_PREFERENCES)) {
			desktop.setPreferencesHandler(new PreferencesHandler() {
				public void handlePreferences(PreferencesEvent e) {
					if (!enabledPreferencesMenu) {
						return;
					}
					for (ApplicationListener listener : listeners) {
						listener.handlePreferences(new ApplicationEvent(Application.this, null));
					}
				}
			});
		}
		if (desktop.isSupported(Desktop.Action.APP_OPEN_FILE)) {
			desktop.setOpenFileHandler(new OpenFilesHandler() {
				public void openFiles(OpenFilesEvent e) {
					for (File file : e.getFiles()) {
						for (ApplicationListener listener : listeners) {
							listener.handleOpenFile(new ApplicationEvent(Application.this, file.getAbsolutePath()));
						}
					}
				}
			});
		}
		if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
			desktop.setQuitHandler(new QuitHandler() {
				public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
					for (ApplicationListener listener : listeners) {
						listener.handleQuit(new ApplicationEvent(Application.this, null));
					}
					// Quit always goes ahead here, whether or not a listener calls setHandled,
					// unlike Apple's runtime, which quits only on setHandled(true).
					response.performQuit();
				}
			});
		}
	}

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
