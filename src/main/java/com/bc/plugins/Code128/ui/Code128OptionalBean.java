/*
 * Holds four Code 128 options, a non-standard flag, a readable-text-out flag and prefix and suffix
 * strings, and copies them to and from a string map used as an EPS header. storeToEPSHeader writes
 * each field under its fixed key and loadFromEPSHeader reads the same keys back, so the key
 * constants have to stay the same on both sides for a saved header to load.
 */
package com.bc.plugins.Code128.ui;

import com.bc.framework.plugins.bean.AbstractBarcodeBean;
import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

public class Code128OptionalBean extends AbstractBarcodeBean {
	private static final long serialVersionUID = -2145033413720917595L;
	// keys used in the EPS header
	private static final String HK_NON_STANDARD = "NonStandard";
	private static final String HK_PREFIX = "PrefixReadable";
	private static final String HK_SUFFIX = "SuffixReadable";
	private static final String HK_READABLE_TEXT_OUT = "ReadableTextOut";

	private boolean nonStandard;
	private String prefix;
	private String suffix;
	private boolean textOut;

	public Code128OptionalBean() {
		super();
	}

	/**
	 * @return the textOut
	 */
	public boolean isTextOut() {
		return textOut;
	}

	/**
	 * @param textOut the textOut to set
	 */
	public void setTextOut(boolean textOut) {
		this.textOut = textOut;
	}

	/**
	 * @return the nonStandard
	 */
	public boolean isNonStandard() {
		return nonStandard;
	}

	/**
	 * @param nonStandard the nonStandard to set
	 */
	public void setNonStandard(boolean nonStandard) {
		this.nonStandard = nonStandard;
	}

	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the suffix
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * @param suffix the suffix to set
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Override
	public void storeToEPSHeader(Map<String, String> header) {
		// All four values are written on every call, so a later load finds every key this bean
		// wrote, whatever the field values were.
		CommonUtils.store(header, Code128OptionalBean.HK_NON_STANDARD, this.nonStandard);
		CommonUtils.store(header, Code128OptionalBean.HK_READABLE_TEXT_OUT, this.textOut);
		CommonUtils.store(header, Code128OptionalBean.HK_PREFIX, this.prefix);
		CommonUtils.store(header, Code128OptionalBean.HK_SUFFIX, this.suffix);
	}

	@Override
	public boolean loadFromEPSHeader(Map<String, String> header) {
		// The booleans pass their current value as the third argument to CommonUtils, while prefix
		// and suffix pass null instead of their current value.
		this.nonStandard = CommonUtils.getBoolean(header, Code128OptionalBean.HK_NON_STANDARD, this.nonStandard);
		this.textOut = CommonUtils.getBoolean(header, Code128OptionalBean.HK_READABLE_TEXT_OUT, this.textOut);
		this.prefix = CommonUtils.getValue(header, Code128OptionalBean.HK_PREFIX, null);
		this.suffix = CommonUtils.getValue(header, Code128OptionalBean.HK_SUFFIX, null);
		// Reports success whatever the header held; a missing key is not signalled to the caller.
		return true;
	}
}
