/*
 * Stand-in for com.install4j.api.update.UpdateScheduleRegistry of the install4j installer runtime,
 * which no package registry serves: keeps the chosen update schedule in the user preferences.
 */
package com.install4j.api.update;

import java.util.prefs.Preferences;

public class UpdateScheduleRegistry {

	private static final String KEY = "updateSchedule";

	private static Preferences node() {
		return Preferences.userNodeForPackage(UpdateScheduleRegistry.class);
	}

	/** The chosen schedule, or null when none was chosen. */
	public static UpdateSchedule getUpdateSchedule() {
		String name = node().get(KEY, null);
		try {
			return name == null ? null : UpdateSchedule.valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static void setUpdateSchedule(UpdateSchedule schedule) {
		if (schedule == null) {
			node().remove(KEY);
		} else {
			node().put(KEY, schedule.name());
		}
	}
}
