package com.bc.framework.license.bean;

import com.bc.framework.license.SystemStatusFormatType;
import com.bc.framework.license.SystemStatusType;
import com.bc.framework.license.utilities.SystemStatusUtils;

/**
 * The system status: demo or activation state, the run times, the license and the days left.
 */
public class SystemStatusBean
{
	private SystemStatusType systemStatus;

	private TimeBean timeBean;

	private LicenseBean licenseBean;

	private int leftDays = -1;

	public SystemStatusType getSystemStatus()
	{
		return systemStatus;
	}

	public void setSystemStatus(SystemStatusType systemStatus)
	{
		this.systemStatus = systemStatus;
	}

	public TimeBean getTimeBean()
	{
		return timeBean;
	}

	public void setTimeBean(TimeBean timeBean)
	{
		this.timeBean = timeBean;
	}

	public LicenseBean getLicenseBean()
	{
		return licenseBean;
	}

	public void setLicenseBean(LicenseBean licenseBean)
	{
		this.licenseBean = licenseBean;
	}

	public int getLeftDays()
	{
		return leftDays;
	}

	public void setLeftDays(int leftDays)
	{
		this.leftDays = leftDays;
	}

	/** The system time was set back. */
	public boolean isAlter()
	{
		return systemStatus == SystemStatusType.ALTER;
	}

	/** The state could not be recorded. */
	public boolean hasError()
	{
		return systemStatus == SystemStatusType.UNDINFED;
	}

	public boolean isDemo()
	{
		return systemStatus == SystemStatusType.DEMO;
	}

	public boolean isDemoExpired()
	{
		return systemStatus == SystemStatusType.DEMO_EXPIRED;
	}

	/** A license passed the check, whether or not it has expired. */
	public boolean hasActivation()
	{
		return systemStatus == SystemStatusType.REGISIT_NORMAL || systemStatus == SystemStatusType.REGISIT_LAST
				|| systemStatus == SystemStatusType.REGISIT_EXPIRED;
	}

	/** A license passed the check and has not expired. */
	public boolean isActivated()
	{
		return systemStatus == SystemStatusType.REGISIT_NORMAL || systemStatus == SystemStatusType.REGISIT_LAST;
	}

	public boolean isActivationExpired()
	{
		return systemStatus == SystemStatusType.REGISIT_EXPIRED;
	}

	/** The activation expires within a week: the user is asked to renew. */
	public boolean isNeedShowingRenewal()
	{
		return systemStatus == SystemStatusType.REGISIT_LAST;
	}

	public String getMessage()
	{
		return SystemStatusUtils.buildMessage(this, SystemStatusFormatType.MESSAGE);
	}
}
