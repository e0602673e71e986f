package com.bc.framework.license.bean;

import com.bc.framework.type.ProductType;

/**
 * A license: the owner, the serial and activation numbers, and the result of its check.
 */
public class LicenseBean
{
	private String username;

	private String company;

	private String serialNum;

	private String activationNum;

	private ProductType productType;

	/** When the activation expires, in milliseconds. */
	private long expiredTime;

	/** Checked as a license of an earlier version. */
	private boolean legacVersion;

	/** Result of the check, 0 when valid. */
	private int checkResult;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getCompany()
	{
		return company;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public String getSerialNum()
	{
		return serialNum;
	}

	public void setSerialNum(String serialNum)
	{
		this.serialNum = serialNum;
	}

	public String getActivationNum()
	{
		return activationNum;
	}

	public void setActivationNum(String activationNum)
	{
		this.activationNum = activationNum;
	}

	public ProductType getProductType()
	{
		return productType;
	}

	public void setProductType(ProductType productType)
	{
		this.productType = productType;
	}

	public long getExpiredTime()
	{
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime)
	{
		this.expiredTime = expiredTime;
	}

	public boolean isLegacVersion()
	{
		return legacVersion;
	}

	public void setLegacVersion(boolean legacVersion)
	{
		this.legacVersion = legacVersion;
	}

	public int getCheckResult()
	{
		return checkResult;
	}

	public void setCheckResult(int checkResult)
	{
		this.checkResult = checkResult;
	}
}
