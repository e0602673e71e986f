/*
 * Stand-in for com.install4j.api.launcher.ApplicationLauncher, the runtime of the install4j
 * installer, which no package registry serves. Only the members the program calls. The installer
 * places its launchers (such as the updater) beside the program; where it did not, there is
 * nothing to launch and the call fails as the runtime does for an unknown launcher.
 */
package com.install4j.api.launcher;

import java.io.IOException;

public class ApplicationLauncher {

	/**
	 * Notified about the launched application.
	 */
	public interface Callback {

		void exited(int exitValue);

		void prepareShutdown();
	}

	public static void launchApplication(String applicationId, String[] arguments, boolean blocking,
			Callback callback) throws IOException {
		throw new IOException("No install4j launcher with id " + applicationId + " is installed");
	}
}
