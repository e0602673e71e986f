/*
 * Supplies the Code 11 painter with the encoder's encode string, bar pattern and human-readable
 * text, passing each through unchanged from the encoder field inherited from
 * AbstractBarcodePainter.
 */
package com.bc.plugins.Code11;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

public class Code11Painter extends AbstractBarcodePainter {

	protected Code11Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	protected String filterEncodeString() {
		String encodeString = encoder
		.getEncodeString();
		return encodeString;
	}

	protected String getBarsString() {
		String barsPattrnChar = encoder
		.getEncodePatternString();
		return barsPattrnChar;
	}

	protected String getHumanReadableString() {
			return encoder.getHumanReadableString();
	}

}
