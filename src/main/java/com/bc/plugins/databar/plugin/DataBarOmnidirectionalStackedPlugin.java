/*
 * Stacked omnidirectional variant that reuses the omnidirectional symbol settings but encodes with
 * a stacked encoder and has its own status and help keys.
 */
package com.bc.plugins.databar.plugin;

import com.bc.plugins.databar.encoder.DataBarOmnidirectionalStackedEncoder;

import java.util.Map;

public class DataBarOmnidirectionalStackedPlugin extends DataBarOmnidirectionalPlugin {

	public DataBarOmnidirectionalStackedPlugin() {
		super();
		setStatusMsgKey("com.bc.plugins.databar.sta.omn.status.msg");
	}

	/** Plugin active */
	@Override
	public void activate(Map<String,String> moduleArguments) {
		super.activate(moduleArguments);
		// Replaces the encoder unconditionally after activation, so the inherited lazy getEncoder
		// returns this stacked encoder instead of building an omnidirectional one.
		encoder = new DataBarOmnidirectionalStackedEncoder(this);
	}

	@Override
	protected String getHelpInfo() {
		String tmp = null, key = null;
		key = "com.bc.plugins.databar.sta.omn.help.msg";
		tmp = getResourceMessage(key);
		key = "com.bc.plugins.databar.rss14.help.msg";					//common resource data
		tmp += getResourceMessage(key);

		return tmp;
	}
}
