/*
 * Reuses the omnidirectional encoder, only setting barFormat to 1 and ccColums to 2 after
 * construction.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarStackedEncoder extends DataBarOmnidirectionalEncoder {

	public DataBarStackedEncoder(IBarcodePlugin plugin) {
		super(plugin);
		
		barFormat = 1;
		ccColums = 2;
	}
}
