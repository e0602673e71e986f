/*
 * Configures the ITF plugin for one particular product: a fixed left quiet zone, a restricted
 * input document on the main data field, and narrower unit-width, bar-height and ratio ranges.
 * createSymbolBean changes the ranges on the bean that the parent creates. getBarcodeSymbolFeature
 * turns the current, minimum and maximum unit width and ratio into symbol-width limits before the
 * parent builds the feature. It then gives the first SymbolPanel this plugin's bean.
 */
package com.bc.plugins.ITF;

import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.util.Map;

public class ITFOPCConstractLenses extends ITFPlugin {

    public ITFOPCConstractLenses() {
        setLeftQuietZone(0.055f);
    }  

    @Override
    public void activate(Map<String, String> args) {
        // The parent activation runs first; the document installed afterwards then replaces
        // whatever document the main data field had.
        super.activate(args);

        BarcodePluginSupport.MyDocuments documents
                = new BarcodePluginSupport.MyDocuments(9, "[\\x20||\\x2D]+");

        this.jtxtMainData.setDocument(documents);
        // The same MyDocuments object serves as the field's document and also listens to its own
        // changes.
        this.jtxtMainData.getDocument().addDocumentListener(documents);

    }

    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature() {

        double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
        // The minimum width pairs the smallest unit width with the smallest ratio, and the maximum
        // pairs the largest with the largest.
        double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
        double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

        // The symbol-width bean is filled before this call, so the parent's feature is built from
        // the updated limits.
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
                SymbolPanel panel = (SymbolPanel) (feature.getPanelFeatures()[i]);
                panel.setSymbolBean(this.getBcSymbolBean());
                // Only the first SymbolPanel found gets this plugin's bean.
                break;
            }
        }
        return feature;
    }

    @Override
    protected SymbolBean createSymbolBean() {
        // The parent's return value is ignored; the code relies on the parent having assigned
        // itfSymbolBean, which is then adjusted in place.
        super.createSymbolBean();
        
        this.itfSymbolBean.getUnitWidthBean().setMin(0.005f);
        this.itfSymbolBean.getUnitWidthBean().setMax(0.015f);
        this.itfSymbolBean.getUnitWidthBean().setCurValue(0.0075f);
        this.itfSymbolBean.getUnitWidthBean().setIncrease(0.001f);

        this.itfSymbolBean.getBarHeightInch().setMin(0.25f);
        this.itfSymbolBean.getBarHeightInch().setMax(12f);
        // The starting bar height equals the minimum of 0.25.
        this.itfSymbolBean.getBarHeightInch().setCurValue(0.25f);
        this.itfSymbolBean.getBarHeightInch().setIncrease(0.001);

        this.itfSymbolBean.getRatioBean().setMin(2.5);
        this.itfSymbolBean.getRatioBean().setMax(3.0);
        // The starting ratio of 2.75 lies midway between the 2.5 and 3.0 limits.
        this.itfSymbolBean.getRatioBean().setCurValue(2.75f);
        this.itfSymbolBean.getRatioBean().setIncrease(0.01f);

        return itfSymbolBean;
    }
}
