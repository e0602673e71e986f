/*
 * String constants for the "%%" system-line prefix, the creator key and old marker, and the old
 * ("%_") versus new ("%") parameter prefixes.
 */
package com.bc.framework.transfer;

public class CommonHeader 
{
	public static final String PARAMETERS_SYSTEM_LEAD = "%%"; 

	public static final String KEY_SYSTEM_CREATOR = "Creator";
	
	public static final String KEY_SYSTEM_CREATOR_LEAD_OLD = "Bar Code Pro";
	
	public static final String PARAMETERS_LEAD_OLD = "%_";
	
	public static final String PARAMETERS_LEAD_NEW = "%";
}
