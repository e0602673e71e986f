/*
 * Same encoder with barFormat set to 1, so doEncode lays pairs out in stacked rows.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarExpandedStackedEncoder extends DataBarExpandedEncoder{
    public DataBarExpandedStackedEncoder(IBarcodePlugin plugin) {
        super(plugin);
        barFormat = 1;
    }
}
