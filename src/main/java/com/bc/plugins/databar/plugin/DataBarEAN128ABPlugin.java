/*
 * Plugin variant whose getEncoder builds a DataBarEAN128ABEncoder on the first call, while encoder
 * is null, and returns that same instance afterwards; activate just defers to the parent.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.plugins.databar.encoder.DataBarEAN128ABEncoder;

import java.util.Map;

public class DataBarEAN128ABPlugin extends DataBarEAN128Plugin {

	protected int maxLength;
	
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null){
			encoder = new DataBarEAN128ABEncoder(this);
		}
		return encoder;
	}
}
