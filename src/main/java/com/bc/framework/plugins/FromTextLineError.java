/*
 * Records the result of checking one line of text input: whether it failed, its line number, the
 * line's data, a check code and a failure type. getTypeMsg turns the type into a localized message
 * through ApplicationContext, and for check-code failures it passes the stored check code into the
 * message. The error flag and the type are set separately, so a caller must set both.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;

public class FromTextLineError {
	/**
	 * The default type. getTypeMsg returns an empty string for it, as it does for any code not
	 * listed below.
	 */
	public static final int TYPE_NO_WRONG = -1;

	public static final int TYPE_LENGTH_TOO_SHORT = 0;

	public static final int TYPE_LENGTH_TOO_LONG = 1;

	public static final int TYPE_LENGTH_NOT_FIT = 2;

	public static final int TYPE_CHECKCODE_WRONG = 3;
	
	public static final int TYPE_DATA_FORMAT_WRONG = 4;

	private boolean error = false;

	private int line = 0;

	private String data = "";

	private String checkcode = "";

	private int type = TYPE_NO_WRONG;

	public String getCheckcode() {
		return checkcode;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String getData() {
		// Shortens long data for display: a 30-character value comes back as its first 25
		// characters followed by "...", which is 28 characters in all. A value of exactly 25
		// characters is returned unchanged.
		if (data != null && data.length() > 25)
			return data.substring(0, 25) + "...";
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public boolean isError() {
		return error;
	}

	/**
	 * Setting this does not change the type, and setting the type does not change this.
	 */
	public void setError(boolean error) {
		this.error = error;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public int getType() {
		return type;
	}

	public String getTypeMsg() {
		String typeMsg = "";
		switch (type) {
		case TYPE_LENGTH_TOO_SHORT:
			typeMsg = ApplicationContext
					.getMessage("file.menu.fromText.check.error.msginfo.short");
			break;
		case TYPE_LENGTH_TOO_LONG:
			typeMsg = ApplicationContext
					.getMessage("file.menu.fromText.check.error.msginfo.long");
			break;
		// Only this case passes an argument to the message, namely the stored check code, which is
		// an empty string unless it was set.
		case TYPE_CHECKCODE_WRONG:
			typeMsg = ApplicationContext.getMessage(
					"file.menu.fromText.check.error.msginfo.checkcode",
					getCheckcode());
			break;
		case TYPE_LENGTH_NOT_FIT:
			typeMsg = ApplicationContext
					.getMessage("file.menu.fromText.check.error.msginfo.not.fit");
			break;
		case TYPE_DATA_FORMAT_WRONG:
			typeMsg = ApplicationContext
					.getMessage("file.menu.fromText.check.error.msginfo.format");
			break;
		default:
			break;
		}
		return typeMsg;
	}

	public void setType(int type) {
		this.type = type;
	}
}
