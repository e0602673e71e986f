/*
 * Stand-in for com.apple.eawt.ApplicationAdapter of Apple's Java runtime (macOS host), which no
 * package registry serves: an ApplicationListener that ignores every event.
 */
package com.apple.eawt;

/**
 * Apple's own adapter also has empty handleOpenApplication, handlePrintFile and
 * handleReOpenApplication, which this stub lacks.
 */
public class ApplicationAdapter implements ApplicationListener {

	public void handleAbout(ApplicationEvent event) {
	}

	public void handleOpenFile(ApplicationEvent event) {
	}

	public void handlePreferences(ApplicationEvent event) {
	}

	public void handleQuit(ApplicationEvent event) {
	}
}
