/*
 * Stand-in for com.install4j.api.update.UpdateSchedule of the install4j installer runtime, which no
 * package registry serves: how often the installed updater looks for a new version.
 */
package com.install4j.api.update;

public enum UpdateSchedule {

	ON_EVERY_START("On every start"), DAILY("Daily"), WEEKLY("Weekly"), MONTHLY("Monthly"), NEVER("Never");

	public static final UpdateSchedule[] ALL_VALUES = values();

	private final String description;

	private UpdateSchedule(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
