package com.bc.framework.license.bean;

/**
 * The times of the first and of the last run, kept to measure the demo period.
 */
public class TimeBean
{
	private long firstRunTime;

	private long lastRunTime;

	public long getFirstRunTime()
	{
		return firstRunTime;
	}

	public void setFirstRunTime(long firstRunTime)
	{
		this.firstRunTime = firstRunTime;
	}

	public long getLastRunTime()
	{
		return lastRunTime;
	}

	public void setLastRunTime(long lastRunTime)
	{
		this.lastRunTime = lastRunTime;
	}
}
