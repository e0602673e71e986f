/*
 * Reuses the omnidirectional encoder, only setting barFormat to 3 and ccColums to 4 after
 * construction.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarTruncatedEncoder extends DataBarOmnidirectionalEncoder {

	public DataBarTruncatedEncoder(IBarcodePlugin plugin) {
		super(plugin);	

		barFormat = 3;
		ccColums = 4;	
	}
}
