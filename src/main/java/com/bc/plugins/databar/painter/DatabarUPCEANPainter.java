/*
 * Common parent of the two linear painters, adding nothing beyond passing the plugin to the
 * databar painter.
 */
package com.bc.plugins.databar.painter;

import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.databar.DatabarPainter;

public class DatabarUPCEANPainter extends DatabarPainter 
{

    public DatabarUPCEANPainter(BarcodePluginSupport plugin) 
    {
        super(plugin);
    }


}
