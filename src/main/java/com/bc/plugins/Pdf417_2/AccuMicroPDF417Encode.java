/*
 * Adapts the shared PDF417 encoder to the plugin it is given, binding that plugin and applying
 * default parameters when constructed.
 */
package com.bc.plugins.Pdf417_2;

import com.bc.plugins.Pdf417.PDF417Encode;
import com.bc.plugins.Pdf417.PDF417PluginBase;

public class AccuMicroPDF417Encode extends PDF417Encode {

	public AccuMicroPDF417Encode(PDF417PluginBase aPlugin) {
		super();
		plugin = aPlugin;
		setDefaultParameters();
	}
}
