/*
 * Plugin variant whose getEncoder creates a DataBarEAN128CEncoder while encoder is null and
 * returns that same instance on later calls.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.plugins.databar.encoder.DataBarEAN128CEncoder;

public class DataBarEAN128CPlugin extends DataBarEAN128Plugin {
	protected int maxLength;

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null){
			encoder = new DataBarEAN128CEncoder(this);
		}
		return encoder;
	}
}
