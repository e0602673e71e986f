/*
 * Stand-in for com.apple.eawt.ApplicationListener of Apple's Java runtime (macOS host), which no
 * package registry serves. Only the events the program handles.
 */
package com.apple.eawt;

import java.util.EventListener;

public interface ApplicationListener extends EventListener {

	void handleAbout(ApplicationEvent event);

	void handleOpenFile(ApplicationEvent event);

	void handlePreferences(ApplicationEvent event);

	void handleQuit(ApplicationEvent event);
}
