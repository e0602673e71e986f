/*
 * Adapts the shared barcode painter to Code 93 by taking the encode string, bar pattern and
 * human-readable text from the encoder unchanged.
 */
package com.bc.plugins.Code93;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

public class Code93Painter extends AbstractBarcodePainter {

    protected Code93Painter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    @Override
    protected String filterEncodeString() {
        // The encoded string is returned as is; no characters are filtered out here.
        String filterString = encoder.getEncodeString();

        return filterString;
    }

    /**
     * get the pattern char of barcode represent.
     */
    @Override
    protected String getBarsString() {
        String barsPattrnChar = encoder.getEncodePatternString();
        return barsPattrnChar;
    }
    
    @Override
    protected String getHumanReadableString(){
    	return encoder.getHumanReadableString();
    }

}
