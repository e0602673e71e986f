package com.bc.framework.license;

/**
 * The states of the system: demo period, altered system time, or activation.
 */
public enum SystemStatusType
{
	/** Within the 30-day demo period. */
	DEMO,
	/** The demo period is over. */
	DEMO_EXPIRED,
	/** The system time was set back. */
	ALTER,
	/** The state could not be recorded. */
	UNDINFED,
	/** Activated. */
	REGISIT_NORMAL,
	/** Activated, in the last week before the activation expires. */
	REGISIT_LAST,
	/** The activation has expired. */
	REGISIT_EXPIRED
}
