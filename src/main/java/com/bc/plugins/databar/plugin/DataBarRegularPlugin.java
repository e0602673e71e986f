/*
 * Plain RSS-14 variant that keeps the parent's symbol settings but encodes with
 * DataBarOmnidirectionalEncoder and shows only the shared RSS-14 help.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.plugins.databar.encoder.DataBarOmnidirectionalEncoder;

public class DataBarRegularPlugin extends DataBarRss14Plugin {

	/**
	 * Constructor
	 */
	public DataBarRegularPlugin() {
		super();
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// Created on the first call and reused after that.
		if (encoder == null){
			encoder = new DataBarOmnidirectionalEncoder(this);
		}
		return encoder;
	}

	/** Return specific help info */
	@Override
	protected String getHelpInfo() {
		String tmp = null, key = null;
		key = "com.bc.plugins.databar.rss14.help.msg";
		tmp = getResourceMessage(key);

		return tmp;
	}
}
