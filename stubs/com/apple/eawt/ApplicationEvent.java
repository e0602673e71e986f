/*
 * Stand-in for com.apple.eawt.ApplicationEvent of Apple's Java runtime (macOS host), which no
 * package registry serves. Only the members the program calls.
 */
package com.apple.eawt;

import java.util.EventObject;

public class ApplicationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final String filename;

	private boolean handled;

	public ApplicationEvent(Object source, String filename) {
		super(source);
		this.filename = filename;
	}

	/** The file to open, or null. */
	public String getFilename() {
		return filename;
	}

	/** Tells the host the event was handled, so it does not handle it itself. */
	public void setHandled(boolean handled) {
		this.handled = handled;
	}
}
