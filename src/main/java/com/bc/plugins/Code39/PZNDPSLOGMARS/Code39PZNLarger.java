/*
 * Configures the largest PZN size: the constructor sets quiet zones, activate picks encode type 3
 * and caps input at 8 characters with the check-code field hidden, and createSymbolBean narrows
 * the unit width, bar height and ratio ranges. getBarcodeSymbolFeature turns unit-width and ratio
 * pairs into symbol-width limits and binds the feature's symbol panel to this plugin's bean.
 */
package com.bc.plugins.Code39.PZNDPSLOGMARS;

import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.util.Map;

/**
 * PZN bigest size symbology
 */
public class Code39PZNLarger extends Code39PZNBase {

    public Code39PZNLarger(){
        setLeftQuietZone(0.4f);
        setTopQuietZone(0.02f);
    }

    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        
        // Sets the Code 39 encode type used by the PZN plugins.
        code39Encode.setEncodeType(3);
        
        /**
         * Check MyDocuments and setDocument method and add DocumentListener method 
         * for jftfMainData textfield to initialize the length and other verification of textfield.
         */
        jftfCheckCodeData.setVisible(false);
        // The length of 8 matches the longest input the inherited 7-to-8-digit patterns accept.
        BarcodePluginSupport.MyDocuments myDoc = new BarcodePluginSupport.MyDocuments(8, "[\\x20||\\x2D]");
        jftfMainData.setDocument(myDoc);
        // The document registers itself as its own listener, so it observes the edits it receives.
        jftfMainData.getDocument().addDocumentListener(myDoc);
    }

    /**
     * Sets the symbol width limits and returns the symbol feature
     * with its symbol panel bound to this plugin's symbol bean.
     */
    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature() {
        // Each width pairs a unit width with a ratio from createSymbolBean: the minimum uses
        // 0.0025 and 1.8, the maximum 0.04 and 4.2, the current value 0.0134 and 2.5.
        double swidth = getBcSymbolBean().unitToSymbolWidthInch(0.0134, 2.5);
        double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(0.0025, 1.8);
        double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(0.04, 4.2);
        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

        BarcodePluginFeature barcodeFeature = super.getBarcodeSymbolFeature();

        // Only the first SymbolPanel found is rebound; the break skips the rest.
        for (int i = 0; i < barcodeFeature.getPanelFeatures().length; i++) {
            if (barcodeFeature.getPanelFeatures()[i] instanceof SymbolPanel) {
                SymbolPanel ibsp = (SymbolPanel) barcodeFeature.getPanelFeatures()[i];
                ibsp.setSymbolBean(getBcSymbolBean());
                break;
            }
        }

        return barcodeFeature;
    }
    
    /**
     * Created by 39 barcode initial feature.
     */
    @Override
    protected SymbolBean createSymbolBean() {
        // The superclass call's return value is ignored; it fills the code39SymbolBean field,
        // whose ranges are then overwritten here.
        super.createSymbolBean();
        
        code39SymbolBean.getUnitWidthBean().setMin(0.0025f);
        code39SymbolBean.getUnitWidthBean().setMax(0.04f);
        code39SymbolBean.getUnitWidthBean().setCurValue(0.0134f);
        code39SymbolBean.getUnitWidthBean().setIncrease(0.0001f);
            
        code39SymbolBean.getBarHeightInch().setMin(0.2f);
        code39SymbolBean.getBarHeightInch().setMax(12f);
        code39SymbolBean.getBarHeightInch().setCurValue(0.394f);
        code39SymbolBean.getBarHeightInch().setIncrease(0.001);
            
        code39SymbolBean.getRatioBean().setMin(1.8);
        code39SymbolBean.getRatioBean().setMax(4.2);
        code39SymbolBean.getRatioBean().setCurValue(2.5);
        code39SymbolBean.getRatioBean().setIncrease(0.1);
            
        // Only the minimum horizontal magnification is changed; its other inherited settings stay.
        code39SymbolBean.getHorMagBean().setMin(18.0);

        return code39SymbolBean;
    }
}
