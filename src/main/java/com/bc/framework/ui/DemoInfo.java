package com.bc.framework.ui;

import com.bc.framework.encrypt.MD5Encrypt;

/**
 * The demo information.
 */
public class DemoInfo {

    /**
     * Usage start time
     */
    private long startTime = 0;

    /**
     * The last time
     */
    private long lastTime = 0;

    /**
     * The demo version
     */
    private int version = 0;

    /**
     * Is plus? Demo or plus?
     */
    private boolean isPlus = false;

    /**
     * The last MD5
     */
    private String lastMD5 = "";

    /**
     * Demo info
     */
    private String strInfo = "";

    /**
     * Default constructor
     */
    public DemoInfo() {
    }

    /**
     * Clear the demo information
     */
    public void clear() {
	this.startTime = 0;
	this.lastTime = 0;
	this.version = 0;
	this.isPlus = false;

	this.lastMD5 = "";
	this.strInfo = "";
    }

    /**
     * Get the check MD5 string value.
     * 
     * @return the MD5 string value
     */
    public String getCheckMD5() {
	return MD5Encrypt.encrypt(this.getStartTime() + "" + this.getLastTime() + "" + this.getVersion() + "" + this.getIsPlus());
    }

    /**
     * Check MD5
     * 
     * @param checkMD5
     *            MD5 string
     * @return true or false
     */
    public boolean doCheckMD5(String checkMD5) {
	return this.getCheckMD5().equals(checkMD5);
    }

    /**
     * Set demo info
     * 
     * @param strInfo
     *            demo info
     */
    public void setStrInfo(String strInfo) {
	this.strInfo = strInfo;
    }

    /**
     * Get demo info.
     * 
     * @return demo info
     */
    public String getStrInfo() {
	return this.strInfo;
    }

    /**
     * Set start time
     * 
     * @param nTime
     *            start time
     */
    public void setStartTime(long nTime) {
	this.startTime = nTime;
    }

    /**
     * Set last time
     * 
     * @param nTime
     *            last time
     */
    public void setLastTime(long nTime) {
	this.lastTime = nTime;
    }

    /**
     * Set the version
     * 
     * @param nVersion
     *            version
     */
    public void setVersion(int nVersion) {
	this.version = nVersion;
    }

    /**
     * Set it is a plus product or demo product
     * 
     * @param isPlus
     *            plus product or not
     */
    public void setIsPlus(boolean isPlus) {
	this.isPlus = isPlus;
    }

    /**
     * Set the last MD5
     * 
     * @param lastMD5
     *            last MD5
     */
    public void setLastMD5(String lastMD5) {
	this.lastMD5 = lastMD5;
    }

    /**
     * Get the last MD5
     * 
     * @return last MD5
     */
    public String getLastMD5() {
	return this.lastMD5;
    }

    /**
     * Get the start time
     * 
     * @return start time
     */
    public long getStartTime() {
	return this.startTime;
    }

    /**
     * Get the last time
     * 
     * @return last time
     */
    public long getLastTime() {
	return this.lastTime;
    }

    /**
     * Get the version
     * 
     * @return the version
     */
    public int getVersion() {
	return this.version;
    }

    /**
     * Get it is a plus product or demo product
     * 
     * @return true or false, plus product will be true.
     */
    public boolean getIsPlus() {
	return this.isPlus;
    }
}
