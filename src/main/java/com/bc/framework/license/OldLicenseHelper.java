package com.bc.framework.license;

import com.bc.framework.license.bean.InteractiveBean;

/**
 * Checks of the license stored by earlier versions.
 */
public final class OldLicenseHelper
{
	private OldLicenseHelper() {}

	/**
	 * Check an old license. As with {@link LicenseHelper#isValidLicense(com.bc.framework.license.bean.LicenseBean)},
	 * the program holds nothing to verify a license against, so every one is refused.
	 * 
	 * @return true for a valid license.
	 */
	public static boolean isValidLicense(InteractiveBean licenseBean)
	{
		return false;
	}
}
