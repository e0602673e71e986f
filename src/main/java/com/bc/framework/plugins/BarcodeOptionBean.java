/*
 * Keeps barcode options as a string-keyed property bag in a Hashtable that is created on first
 * use. Values are stored as Objects and always read back through String.valueOf, then parsed to an
 * int or a boolean on request. The constants name QR options, and each has a matching ".org" key
 * alongside it.
 */
package com.bc.framework.plugins;

import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.util.Enumeration;
import java.util.Hashtable;

public class BarcodeOptionBean {

	public static final String KEY_QR_VERSION = "qr.version";

	public static final String KEY_QR_ENCODE = "qr.encode";

	public static final String KEY_QR_ERR = "qr.err";

	public static final String KEY_QR_STRUCT_MODE = "qr.struct.mode";

	public static final String KEY_QR_APPEND_INDEX = "qr.append.index";

	public static final String KEY_QR_APPEND_TOTAL = "qr.append.total";

	public static final String KEY_QR_APPEND_PARITY = "qr.append.parity";

	public static final String KEY_QR_VERSION_ORG = "qr.version.org";

	public static final String KEY_QR_ENCODE_ORG = "qr.encode.org";

	public static final String KEY_QR_ERR_ORG = "qr.err.org";

	public static final String KEY_QR_STRUCT_MODE_ORG = "qr.struct.mode.org";

	public static final String KEY_QR_APPEND_INDEX_ORG = "qr.append.index.org";

	public static final String KEY_QR_APPEND_TOTAL_ORG = "qr.append.total.org";

	public static final String KEY_QR_APPEND_PARITY_ORG = "qr.append.parity.org";

	private Hashtable<String, Object> properties = null;

	private Hashtable<String, Object> getProperties() {
		if (properties == null) {
			properties = new Hashtable<String, Object>();
		}
		return properties;
	}

	public int size() {
		return getProperties().size();
	}

	public Enumeration<String> getKeys() {
		return getProperties().keys();
	}

	/**
	 * Returns false for an empty key, and also when put throws; a Hashtable throws
	 * NullPointerException for a null value. A repeated key overwrites the earlier value.
	 */
	public boolean addProperties(String key, Object Value) {
		if (StringUtils.isEmpty(key)) {
			return false;
		}
		try {
			getProperties().put(key, Value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null both for an empty key and for a key that is absent, so callers cannot tell the
	 * two apart.
	 */
	public String getValue(String key) {
		String strValue = null;
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		if (!getProperties().containsKey(key)) {
			return null;
		}
		strValue = String.valueOf(getProperties().get(key));
		return strValue;
	}

	/**
	 * Returns -1 for any value that CommonUtils.isInteger rejects, so a stored -1 and a missing or
	 * non-numeric value give the same result.
	 */
	public int getIntValue(String key) {
		String strValue = getValue(key);
		if (CommonUtils.isInteger(strValue)) {
			return Integer.parseInt(strValue);
		}
		return -1;
	}

	/**
	 * Boolean.parseBoolean is true only for "true" in any letter case and false for null, so a
	 * missing key yields false.
	 */
	public boolean getBooleanValue(String key) {
		String strValue = getValue(key);
		boolean bRtn = false;
		try {
			bRtn = Boolean.parseBoolean(strValue);
			return bRtn;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes one "key:\tvalue" line per entry, in the Hashtable's enumeration order, which is not
	 * insertion order.
	 */
	@Override
	public String toString() {
		Enumeration<String> keys = getKeys();
		String key = null;
		StringBuilder builder = new StringBuilder();
		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			builder.append(key + ":\t" + getValue(key) + "\n");
		}
		return builder.toString();
	}

}
