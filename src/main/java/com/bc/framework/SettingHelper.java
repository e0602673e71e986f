/*
 * Saves and loads settings beans in the Java user Preferences store. Each bean is serialized to
 * JSON with fastjson, encrypted with DESEncrypt and put under a fixed key in a node chosen by
 * whether the Plus edition is running, so the two editions keep separate settings. Loading
 * reverses these steps and returns null when the node, the key or the decrypted text is missing.
 * loadOldLicense instead reads a license kept as separate encrypted fields under readable key
 * names.
 */
package com.bc.framework;

import com.alibaba.fastjson.JSON;
import com.bc.framework.beans.PreferencesBean;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.encrypt.DESEncrypt;
import com.bc.framework.encrypt.MD5Encrypt;
import com.bc.framework.license.bean.InteractiveBean;
import com.bc.framework.license.bean.LicenseBean;
import com.bc.framework.license.bean.TimeBean;
import com.bc.framework.printer.bean.PageSettingBean;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public final class SettingHelper {

	/**
	 * Node names under the user root; getStoreLocation picks one of the two according to the
	 * edition.
	 */
	private static final String KEY_PRO = "accubarcode pro";
	private static final String KEY_PLUS = "accubarcode pro plus";

	/**
	 * Keys are MD5 digests of labels; they must stay unchanged between runs, or beans stored
	 * earlier are no longer found.
	 */
	private static final String KEY_SYSTEM_TIME = MD5Encrypt.encrypt("SystemTime3.03");
	private static final String KEY_PAGE_SETTING = MD5Encrypt.encrypt("PageSetting");
	private static final String KEY_PREFERENCES = MD5Encrypt.encrypt("Preferences");
	private static final String KEY_RESTORATION = MD5Encrypt.encrypt("Restoration");
	private static final String KEY_LICENSE = MD5Encrypt.encrypt("License");

	private SettingHelper() {	}

	private static final String USERNAME = "user name";
	private static final String COMPANY = "company name";
	private static final String SERIALNUMBER = "serial number";
	private static final String ACTIVATIONNUMBER = "activation number";
	private static final String ACTIVEDATE = "activation date";
	/**
	 * Used as the default for any missing field and passed through decrypt like a stored value.
	 */
	private static final String DEFAULT = "Read the key we have a problem";
	
	/**
	 * If the edition's node does not exist, the bean comes back empty rather than null. Null is
	 * returned only when some step throws.
	 */
	public static InteractiveBean loadOldLicense() {
		InteractiveBean licenseBean = new InteractiveBean();
		Preferences pre = Preferences.userRoot();

		try {
			String location = getStoreLocation();
			if (pre.nodeExists(location)) {

				pre = Preferences.userRoot().node(location);

				licenseBean.setUsername(DESEncrypt.decrypt(pre.get(USERNAME, DEFAULT)));
				licenseBean.setCompany(DESEncrypt.decrypt(pre.get(COMPANY, DEFAULT)));
				licenseBean.setSerial(DESEncrypt.decrypt(pre.get(SERIALNUMBER, DEFAULT)));
				licenseBean.setActivation(DESEncrypt.decrypt(pre.get(ACTIVATIONNUMBER, DEFAULT)));
				// Reading the date may also rewrite it in encrypted form; see parseStrToLong.
				licenseBean.setRegistrationTime(parseStrToLong(pre));
				// The edition flags come from the running software type, not from the store.
				licenseBean.setWindows(ApplicationContext.SOFTWARE_TYPE.isWindows());
				licenseBean.setPlus(ApplicationContext.SOFTWARE_TYPE.isPlus());
			}
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			licenseBean = null;
		}

		return licenseBean;
	}

	public static TimeBean loadTimeBean() throws BackingStoreException {
		return loadBean(TimeBean.class, getStoreLocation(), KEY_SYSTEM_TIME);
	}

	public static LicenseBean loadLicenseBean() throws BackingStoreException {
		return loadBean(LicenseBean.class, getStoreLocation(), KEY_LICENSE);
	}

	public static PreferencesBean loadPreferencesBean() throws BackingStoreException {
		return loadBean(PreferencesBean.class, getStoreLocation(), KEY_PREFERENCES);
	}

	public static PageSettingBean loadPageSettingBean() throws BackingStoreException {
		return loadBean(PageSettingBean.class, getStoreLocation(), KEY_PAGE_SETTING);
	}

	public static RestorationBean loadRestorationBean() throws BackingStoreException {
		return loadBean(RestorationBean.class, getStoreLocation(), KEY_RESTORATION);
	}

	public static boolean storeTimeBean(TimeBean timeBean) throws BackingStoreException {
		return storeBean(timeBean, getStoreLocation(), KEY_SYSTEM_TIME);
	}

	public static boolean storePreferencesBean(PreferencesBean preferencesBean) throws BackingStoreException {
		return storeBean(preferencesBean, getStoreLocation(), KEY_PREFERENCES);
	}

	public static boolean storePageSettingBean(PageSettingBean pageSettingBean) throws BackingStoreException {
		return storeBean(pageSettingBean, getStoreLocation(), KEY_PAGE_SETTING);
	}

	public static boolean storeRestorationBean(RestorationBean restorationBean) throws BackingStoreException {
		return storeBean(restorationBean, getStoreLocation(), KEY_RESTORATION);
	}
	
	public static boolean storeLicenseBean(LicenseBean licenseBean) throws BackingStoreException {
		return storeBean(licenseBean, getStoreLocation(), KEY_LICENSE);
	}

	/**
	 * The activation date may be stored either as a plain number or encrypted. A plain number such
	 * as "1500" parses directly and is written back encrypted, so later reads take the decrypt
	 * path. A missing entry reads as "0", which also parses and gets written back. Any other
	 * failure is logged and yields 0.
	 */
	private static long parseStrToLong(Preferences pre) {
		long activationDate = 0L;
		try {
			String strTime = pre.get(ACTIVEDATE, "0");
			long longTime = 0L;
			try {
				longTime = Long.parseLong(strTime);
				pre.put(ACTIVEDATE, DESEncrypt.encrypt(strTime));
			} catch (Exception e) {
				longTime = Long.parseLong(DESEncrypt.decrypt(strTime));
			}
			activationDate = longTime;
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}

		return activationDate;
	}

	private static <T> T loadBean(Class<T> type, String nodepath, String key) throws BackingStoreException {
		return loadBean(type, nodepath, key, null);
	}

	/**
	 * Returns null instead of throwing for an empty node path or key, a missing node or subnode, a
	 * missing key, or a decrypt that yields null. Store access errors from nodeExists propagate as
	 * BackingStoreException.
	 */
	private static <T> T loadBean(Class<T> type, String nodepath, String key, String subpath) throws BackingStoreException {
		if (nodepath == null || nodepath.length() == 0) {
			return null;
		}

		if (key == null || key.length() == 0) {
			return null;
		}

		Preferences preferences = Preferences.userRoot();
		// nodeExists is checked before node because node() creates missing nodes, and a read
		// should leave the store unchanged.
		if (!preferences.nodeExists(nodepath)) {
			return null;
		}
		preferences = preferences.node(nodepath);

		if (subpath != null && subpath.length() > 0) {
			if (!preferences.nodeExists(subpath)) {
				return null;
			}
			preferences = preferences.node(subpath);
		}

		System.out.println("key: " + key);
		String systemtimeInfo = preferences.get(key, null);
		if (systemtimeInfo == null) {
			return null;
		}

		systemtimeInfo = DESEncrypt.decrypt(systemtimeInfo);
		if (systemtimeInfo == null) {
			return null;
		}
		return JSON.parseObject(systemtimeInfo, type);
	}

	private static boolean storeBean(Object contents, String nodepath, String key) throws BackingStoreException {
		return storeBean(contents, nodepath, key, null);
	}

	/**
	 * Returns false for null contents or an empty node path or key. Unlike loading, node() here
	 * creates the node and subnode when they are absent. flush pushes the write to the backing
	 * store, and a failure there surfaces as BackingStoreException rather than false.
	 */
	private static boolean storeBean(Object contents, String nodepath, String key, String subpath) throws BackingStoreException {
		if (contents == null) {
			return false;
		}

		if (nodepath == null || nodepath.length() == 0) {
			return false;
		}

		if (key == null || key.length() == 0) {
			return false;
		}

		Preferences preferences = Preferences.userRoot();
		preferences = preferences.node(nodepath);

		if (subpath != null && subpath.length() > 0) {
			preferences = preferences.node(subpath);
		}

		String licenseInfo = JSON.toJSONString(contents);
		preferences.put(key, DESEncrypt.encrypt(licenseInfo));
		preferences.flush();

		return true;
	}

	/**
	 * Every load and store goes through this, so a change in the Plus flag switches to a wholly
	 * separate set of stored beans.
	 */
	private static String getStoreLocation() {
		return ApplicationContext.SOFTWARE_TYPE.isPlus() ? KEY_PLUS : KEY_PRO;
	}
}
