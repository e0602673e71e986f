package com.bc.framework.update.bean;

/**
 * The installer of one product in the update information.
 */
public class UpdateItemBean {

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
