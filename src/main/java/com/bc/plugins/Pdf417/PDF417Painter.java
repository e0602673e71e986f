/*
 * Barcode painter for PDF417 built on the framework's abstract painter. It holds a color bean
 * through a getter and setter, and each of its three overrides for the filtered string, bar string
 * and readable string returns null.
 */
package com.bc.plugins.Pdf417;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.color.BarcodeColorBean;

/**
 * PDF417条码绘图类
 *
 */
public class PDF417Painter extends AbstractBarcodePainter {

    private BarcodeColorBean bcColorBean;

    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected PDF417Painter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    public BarcodeColorBean getBcColorBean() {
        return bcColorBean;
    }

    public void setBcColorBean(BarcodeColorBean bcColorBean) {
        this.bcColorBean = bcColorBean;
    }

    @Override
    protected String filterEncodeString() {
        return null;
    }

    @Override
    protected String getBarsString() {
        return null;
    }

    @Override
    protected String getHumanReadableString() {
        return null;
    }

}
