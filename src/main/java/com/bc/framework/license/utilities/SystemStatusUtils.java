package com.bc.framework.license.utilities;

import com.bc.framework.ApplicationContext;
import com.bc.framework.SettingHelper;
import com.bc.framework.license.LicenseHelper;
import com.bc.framework.license.OldLicenseHelper;
import com.bc.framework.license.SystemStatusFormatType;
import com.bc.framework.license.SystemStatusType;
import com.bc.framework.license.bean.InteractiveBean;
import com.bc.framework.license.bean.LicenseBean;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.license.bean.TimeBean;
import com.bc.framework.utilities.DateTimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.prefs.BackingStoreException;

/**
 * Utility class for checking and setting status of system.
 */
public final class SystemStatusUtils
{
	private static final boolean IS_SPECIAL = false;

	private SystemStatusUtils() {}

	/**
	 * Check the current system status (system time and license).
	 * 
	 * @see SystemStatusType
	 */
	public static SystemStatusBean checkSystemStatus()
	{
		// Create a SystemStatusBean to hold system status
		SystemStatusBean statusBean = new SystemStatusBean();

		// Load the first and last run times
		TimeBean timeBean = null;
		try {
			timeBean = SettingHelper.loadTimeBean();
		} catch (BackingStoreException e) {
		}
		if (timeBean == null) {
			// First run
			timeBean = new TimeBean();
			timeBean.setFirstRunTime(System.currentTimeMillis());
			timeBean.setLastRunTime(timeBean.getFirstRunTime());
		}

		// Check system time
		statusBean = SystemStatusUtils.checkSytemTime(statusBean, timeBean);
		// Stop if the system time was altered or an error occurred
		if (statusBean.isAlter() || statusBean.hasError()) {
			return statusBean;
		}

		// Load license bean
		LicenseBean licenseBean = null;
		try {
			licenseBean = SettingHelper.loadLicenseBean();
		} catch (BackingStoreException e) {
		}
		// Check License
		statusBean = checkLicense(statusBean, licenseBean);
		return statusBean;
	}

	/**
	 * Check for a valid old license when no license is loaded.
	 */
	public static void showMessageWhileHasOldLicense()
	{
		if (ApplicationContext.SYSTEM_STATUS.getLicenseBean() != null) {
			return;
		}

		InteractiveBean licenseBean = SettingHelper.loadOldLicense();
		if (!OldLicenseHelper.isValidLicense(licenseBean)) {
			return;
		}
	}

	/**
	 * Check statue of system time and record times of run.
	 */
	public static SystemStatusBean checkSytemTime(SystemStatusBean statusBean, TimeBean timeBean)
	{
		if (statusBean == null) {
			statusBean = new SystemStatusBean();
		}
		statusBean.setTimeBean(timeBean);

		long currentTime = System.currentTimeMillis();
		if (currentTime < timeBean.getLastRunTime() || currentTime < timeBean.getFirstRunTime()) {
			statusBean.setSystemStatus(SystemStatusType.ALTER);
			return statusBean;
		}

		// Demo period ends 30 days after the first run
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeBean.getFirstRunTime());
		calendar.add(Calendar.DAY_OF_YEAR, 30);
		long expiredTime = calendar.getTimeInMillis();
		long leftTime = expiredTime - currentTime;
		int leftDays = -1;
		statusBean.setSystemStatus(SystemStatusType.DEMO_EXPIRED);
		if (leftTime > 0) {
			leftDays = DateTimeUtils.toDays(leftTime);
			statusBean.setSystemStatus(SystemStatusType.DEMO);
		}

		statusBean.setLeftDays(leftDays);
		if (!statusBean.isAlter()) {
			// Record the last run time while the system time is not altered
			timeBean.setLastRunTime(System.currentTimeMillis());
			try {
				SettingHelper.storeTimeBean(timeBean);
			} catch (BackingStoreException e) {
				statusBean.setSystemStatus(SystemStatusType.UNDINFED);
			}

		}
		return statusBean;
	}

	/**
	 * Check status of license.
	 */
	public static SystemStatusBean checkLicense(SystemStatusBean statusBean, LicenseBean licenseBean)
	{
		if (statusBean == null) {
			statusBean = new SystemStatusBean();
		}
		statusBean.setLicenseBean(licenseBean);
		// Check license
		if (licenseBean == null) {
			return statusBean;
		}

		licenseBean.setProductType(ApplicationContext.SOFTWARE_TYPE);
		int checkResult = LicenseHelper.isValidLicense(licenseBean);
		// If not newest license mechanism, check again as legacy version
		if (checkResult != 0) {
			licenseBean.setLegacVersion(true);
			checkResult = LicenseHelper.isValidLicense(licenseBean);
		}
		licenseBean.setCheckResult(checkResult);
		if (checkResult != 0) {
			return statusBean;
		}

		// Check expired time
		long currentTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		long expiredTime = licenseBean.getExpiredTime();
		calendar.setTimeInMillis(expiredTime);
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		long noticeTime = calendar.getTimeInMillis();
		if (currentTime < noticeTime) {
			statusBean.setSystemStatus(SystemStatusType.REGISIT_NORMAL);
			return statusBean;
		}

		long leftTime = expiredTime - currentTime;
		if (leftTime > 0) {
			statusBean.setSystemStatus(SystemStatusType.REGISIT_LAST);
			statusBean.setLeftDays(DateTimeUtils.toDays(leftTime));
			return statusBean;
		}

		statusBean.setSystemStatus(SystemStatusType.REGISIT_EXPIRED);
		return statusBean;
	}

	/**
	 * Build message by system status.
	 * 
	 * @param statusBean the SystemStatusBean
	 * @param formatType the format type.
	 * @see SystemStatusFormatType
	 * 
	 * @return the message for system.
	 */
	public static String buildMessage(SystemStatusBean statusBean,
			SystemStatusFormatType formatType)
	{
		if (statusBean == null || statusBean.getSystemStatus() == null) {
			throw new IllegalArgumentException("The statusBean must be null");
		}
		if (statusBean.isAlter()) {
			return ApplicationContext.getMessage("system.status.time.alter",
					DateTimeUtils.toString(statusBean.getTimeBean().getLastRunTime()));
		}
		String appTitle = ApplicationContext.APP_TITLE + " " + "3.03";
		if (formatType == SystemStatusFormatType.LABEL) {
			if (statusBean.hasActivation()) {
				return SystemStatusUtils.buildLicenseTitle(appTitle, statusBean.getSystemStatus(),
						statusBean.getLicenseBean(), statusBean.getLeftDays());
			} else {
				return SystemStatusUtils.buildSystemTimeTitle(appTitle, statusBean.getSystemStatus(),
						statusBean.getLeftDays());
			}
		} else {
			if (statusBean.hasActivation()) {
				return SystemStatusUtils.buildLicenseMessage(statusBean.getSystemStatus(),
						statusBean.getLicenseBean(), statusBean.getLeftDays());
			} else {
				return SystemStatusUtils.buildSystemTimeMessage(appTitle, statusBean.getSystemStatus(),
						statusBean.getLeftDays());
			}
		}
	}

	/**
	 * Build message of system time.
	 * 
	 * @param appTile the application title.
	 * @param statusType the SystemStatusType
	 * @param leftDays the left days.
	 * 
	 * @return the message for the SystemTime and system status.
	 */
	private static String buildSystemTimeMessage(String appTile, SystemStatusType statusType,
			int leftDays)
	{
		String message = null;
		switch (statusType) {
			case DEMO:
				message = ApplicationContext.getMessage(
						"system.status.msg.demo", appTile, leftDays);
				break;

			default:
				message = ApplicationContext.getMessage(
						"system.status.msg.demo.expired", appTile);
				break;
		}
		return message;
	}

	/**
	 * Build message of license for Serial Number and Activation Number.
	 * 
	 * @param statusType the SystemStatusType
	 * @param licenseBean the LicenseBean.
	 * @param leftDays the left days.
	 * 
	 * @return the message according to license.
	 */
	private static String buildLicenseMessage(SystemStatusType statusType,
			LicenseBean licenseBean, int leftDays)
	{
		// Main message
		String message = null;
		// Additional message
		String additionalMessage = ApplicationContext.getMessage(
				"system.status.msg.additional", licenseBean.getCompany(),
				licenseBean.getSerialNum(), licenseBean.getActivationNum());
		switch (statusType) {
			case REGISIT_NORMAL:
				message = ApplicationContext.getMessage(
						"system.status.msg.register.normal", licenseBean.getUsername(),
						licenseBean.getCompany(), DateTimeUtils.toString(licenseBean
								.getExpiredTime()));
				additionalMessage = "";
				break;

			case REGISIT_LAST:
				message = ApplicationContext.getMessage(
						"system.status.msg.register.last", leftDays);
				break;

			default:
				message = ApplicationContext.getMessage("system.status.msg.register.expired");
				break;
		}
		return MessageFormat.format("{0}{1}", message, additionalMessage);
	}

	/**
	 * Build title of system time.
	 * 
	 * @param appTile the application title.
	 * @param statusType the SystemStatusType
	 * @param leftDays the left days.
	 * 
	 * @return the message for the SystemTime and system status.
	 */
	private static String buildSystemTimeTitle(String appTile, SystemStatusType statusType,
			int leftDays)
	{
		String message = null;
		switch (statusType) {
			case DEMO:
				message = ApplicationContext.getMessage(
						"system.status.title.demo", appTile, leftDays);
				break;

			default:
				message = ApplicationContext.getMessage(
						"system.status.title.demo.expired", appTile);
				break;
		}
		return message;
	}

	/**
	 * Build title of license.
	 * 
	 * @param appTile the application title.
	 * @param statusType the SystemStatusType
	 * @param licenseBean the LicenseBean.
	 * @param leftDays the left days.
	 * 
	 * @return the message according to license.
	 */
	private static String buildLicenseTitle(String appTile, SystemStatusType statusType,
			LicenseBean licenseBean, int leftDays)
	{
		// Get message
		String message = null;

		switch (statusType) {
			case REGISIT_NORMAL:

				message = ApplicationContext.getMessage(
						"system.status.title.register.normal", appTile,
						licenseBean.getUsername(), licenseBean.getCompany(),
						DateTimeUtils.toString(licenseBean.getExpiredTime()));
				break;

			case REGISIT_LAST:
				message = ApplicationContext.getMessage(
						"system.status.title.register.last", appTile, leftDays);
				break;

			default:
				message = ApplicationContext.getMessage(
						"system.status.title.register.expired", appTile);
				break;
		}

		return message;
	}
}
