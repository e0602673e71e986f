/*
 * Each test writes run times or license data into the settings node that
 * ApplicationContext.getPropertyNode names. It then reads the outcome through
 * SystemStatusUtils.checkSystemStatus or SettingHelper. The cases are a first run with no stored
 * time, a first run 31 days back, and a last run a day ahead of the clock. They also include a
 * license whose numbers do not check and a stored value with one character changed. All tests
 * write to the one shared node; the class-level hooks copy the user's nodes before and rebuild
 * them after.
 */
package com.bc.framework.license.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.SettingHelper;
import com.bc.framework.encrypt.MD5Encrypt;
import com.bc.framework.license.SystemStatusType;
import com.bc.framework.license.bean.LicenseBean;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.license.bean.TimeBean;
import com.bc.framework.utilities.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The demo period and license state, as the program checks them at start from the settings of
 * SettingHelper. The settings nodes of the user are saved before the first test and put back after
 * the last, so the user's demo start time stays as it was.
 */
public class SystemStatusUtilsTest {

	/**
	 * The user settings nodes copied before the tests and rebuilt after them.
	 */
	private static final String[] NODES = {"accubarcode pro", "accubarcode pro plus"};

	/**
	 * Maps each node path to its key-value pairs. A node absent at the start has no entry, so
	 * restoreSettings leaves it removed.
	 */
	private static final Map<String, Map<String, String>> SAVED = new HashMap<String, Map<String, String>>();

	@BeforeClass
	public static void saveSettings() throws Exception {
		for (String path : NODES) {
			// nodeExists is asked first because node(path) creates a node that is missing.
			if (Preferences.userRoot().nodeExists(path)) {
				Preferences node = Preferences.userRoot().node(path);
				Map<String, String> values = new HashMap<String, String>();
				for (String key : node.keys()) {
					values.put(key, node.get(key, null));
				}
				SAVED.put(path, values);
			}
		}
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		for (String path : NODES) {
			// The node is removed whole so that keys the tests added go away, then it is rebuilt
			// from the copy.
			if (Preferences.userRoot().nodeExists(path)) {
				Preferences.userRoot().node(path).removeNode();
			}
			if (SAVED.containsKey(path)) {
				Preferences node = Preferences.userRoot().node(path);
				for (Map.Entry<String, String> entry : SAVED.get(path).entrySet()) {
					node.put(entry.getKey(), entry.getValue());
				}
			}
		}
		// flush writes the restored values to the backing store now.
		Preferences.userRoot().flush();
	}

	private static Preferences node() {
		// The node the program reads its settings from, which the tests read and write directly.
		return Preferences.userRoot().node(ApplicationContext.getPropertyNode());
	}

	private static void storeRunTimes(long firstRunTime, long lastRunTime) throws Exception {
		TimeBean timeBean = new TimeBean();
		timeBean.setFirstRunTime(firstRunTime);
		timeBean.setLastRunTime(lastRunTime);
		// Stored through SettingHelper so that the value has the form checkSystemStatus reads.
		SettingHelper.storeTimeBean(timeBean);
	}

	@Test
	public void firstRunIsThirtyDayDemo() throws Exception {
		// Keys are stored under MD5Encrypt.encrypt of their names. Removing these two leaves no
		// stored run time and no license, as on a first run.
		node().remove(MD5Encrypt.encrypt("SystemTime3.03"));
		node().remove(MD5Encrypt.encrypt("License"));

		SystemStatusBean status = SystemStatusUtils.checkSystemStatus();

		assertEquals(SystemStatusType.DEMO, status.getSystemStatus());
		// whole days are counted down: 30, or 29 when the clock ticked between the two reads of the first run
		assertTrue(status.getLeftDays() == 30 || status.getLeftDays() == 29);
		// The first run must store its time, so a later load returns the same first run time.
		assertEquals(status.getTimeBean().getFirstRunTime(), SettingHelper.loadTimeBean().getFirstRunTime());
	}

	@Test
	public void demoExpiresAfterThirtyDays() throws Exception {
		// 31 days back is past the 30 demo days counted in firstRunIsThirtyDayDemo.
		long firstRun = System.currentTimeMillis() - 31 * DateTimeUtils.LONG_TIME_ONE_DAY;
		storeRunTimes(firstRun, firstRun);

		SystemStatusBean status = SystemStatusUtils.checkSystemStatus();

		assertTrue(status.isDemoExpired());
	}

	@Test
	public void clockSetBackIsRefused() throws Exception {
		long now = System.currentTimeMillis();
		// A last run one day after now means the clock went back since that run, which
		// checkSystemStatus reports as altered.
		storeRunTimes(now - DateTimeUtils.LONG_TIME_ONE_DAY, now + DateTimeUtils.LONG_TIME_ONE_DAY);

		SystemStatusBean status = SystemStatusUtils.checkSystemStatus();

		assertTrue(status.isAlter());
	}

	@Test
	public void madeUpLicenseLeavesDemo() throws Exception {
		long now = System.currentTimeMillis();
		storeRunTimes(now, now);
		LicenseBean license = new LicenseBean();
		license.setUsername("User");
		license.setCompany("Company");
		// Made-up numbers: the license is stored but its check result is nonzero, so the state
		// stays DEMO without activation.
		license.setSerialNum("1A2B-3C4D-5E6F");
		license.setActivationNum("ABCD-EF01-2345-6789");
		SettingHelper.storeLicenseBean(license);

		SystemStatusBean status = SystemStatusUtils.checkSystemStatus();

		assertEquals(SystemStatusType.DEMO, status.getSystemStatus());
		assertFalse(status.hasActivation());
		assertFalse(status.isActivated());
		assertTrue(status.getLicenseBean().getCheckResult() != 0);
	}

	@Test
	public void storedSettingReadsBackAndTamperedIsRejected() throws Exception {
		LicenseBean license = new LicenseBean();
		license.setUsername("User");
		license.setSerialNum("1A2B-3C4D-5E6F");
		SettingHelper.storeLicenseBean(license);

		LicenseBean loaded = SettingHelper.loadLicenseBean();
		assertEquals("User", loaded.getUsername());
		assertEquals("1A2B-3C4D-5E6F", loaded.getSerialNum());

		// The license value is read raw by its key, and its middle character becomes '1' if it was
		// '0' and '0' otherwise, so the value differs in exactly one place.
		String key = MD5Encrypt.encrypt("License");
		String value = node().get(key, null);
		int middle = value.length() / 2;
		char changed = value.charAt(middle) == '0' ? '1' : '0';
		node().put(key, value.substring(0, middle) + changed + value.substring(middle + 1));
		// loadLicenseBean gives null for a value that no longer checks, not a bean with altered
		// fields.
		assertNull(SettingHelper.loadLicenseBean());
	}
}
