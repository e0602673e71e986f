package com.bc.framework.license;

import com.bc.framework.license.bean.LicenseBean;

/**
 * Checks of the license entered in the activation dialog.
 */
public final class LicenseHelper
{
	/** Result of a license that passed the check. */
	public static final int VALID = 0;

	/** Result of a license that did not pass the check. */
	public static final int INVALID = 1;

	private LicenseHelper() {}

	/**
	 * Check a license.
	 * 
	 * A serial and activation number can only be trusted when they are verified against something
	 * the vendor alone can make (a signature, with its public key, or the vendor's records). The
	 * program holds no such key or record, so no license can be verified and every one is refused.
	 * 
	 * @param licenseBean the license.
	 * 
	 * @return {@link #VALID} for a valid license, otherwise {@link #INVALID}.
	 */
	public static int isValidLicense(LicenseBean licenseBean)
	{
		return INVALID;
	}

	/**
	 * Compare two license fields, taking null as empty and ignoring surrounding spaces.
	 */
	public static boolean specialEquals(String value1, String value2)
	{
		String text1 = value1 == null ? "" : value1.trim();
		String text2 = value2 == null ? "" : value2.trim();
		return text1.equals(text2);
	}
}
