package com.bc.framework.update.bean;

import java.util.Map;

/**
 * The update information (vers.json): the latest version and the installer of each product,
 * by the key of {@link com.bc.framework.update.IUpdateHelper#buildKey(boolean, boolean)}.
 */
public class UpdateBean {

	private String latestVersion;

	private Map<String, UpdateItemBean> items;

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public Map<String, UpdateItemBean> getItems() {
		return items;
	}

	public void setItems(Map<String, UpdateItemBean> items) {
		this.items = items;
	}
}
