package com.bc.framework.license;

/**
 * The forms of the status message: a window title or a message text.
 */
public enum SystemStatusFormatType
{
	LABEL,
	MESSAGE
}
