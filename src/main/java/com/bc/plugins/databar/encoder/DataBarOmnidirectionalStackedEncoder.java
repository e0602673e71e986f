/*
 * Stacked variant: barFormat 2 sends doEncode to the five-row stacked painter, and the composite
 * uses two columns.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarOmnidirectionalStackedEncoder extends DataBarOmnidirectionalEncoder {


    public final int CHECKSUM_MOD = 79;


    public DataBarOmnidirectionalStackedEncoder(IBarcodePlugin plugin) {
        super(plugin);
        barFormat = 2;
        ccColums = 2;
    }


}
