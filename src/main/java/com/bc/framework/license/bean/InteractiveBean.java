/*
 * Carries the fields of a license in the form earlier versions stored it. It has setters only, so
 * values can be filled in but not read back through this class. OldLicenseHelper.isValidLicense
 * takes it and refuses every instance.
 */
package com.bc.framework.license.bean;

/**
 * A license as earlier versions stored it.
 */
public class InteractiveBean
{
	private String username;

	private String company;

	private String serial;

	private String activation;

	private long registrationTime;

	private boolean windows;

	private boolean plus;

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public void setSerial(String serial)
	{
		this.serial = serial;
	}

	public void setActivation(String activation)
	{
		this.activation = activation;
	}

	public void setRegistrationTime(long registrationTime)
	{
		this.registrationTime = registrationTime;
	}

	public void setWindows(boolean windows)
	{
		this.windows = windows;
	}

	public void setPlus(boolean plus)
	{
		this.plus = plus;
	}
}
