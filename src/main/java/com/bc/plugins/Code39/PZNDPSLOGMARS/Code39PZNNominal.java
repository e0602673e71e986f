/*
 * Configures the PZN nominal plugin on Code39PZNBase with a 0.2 left quiet zone, encoder type 3, a
 * hidden check-code field and a main-field document built with 8. It narrows the parent's symbol
 * bean ranges and turns off the ignore options on the font panel.
 */
package com.bc.plugins.Code39.PZNDPSLOGMARS;

import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;

import java.util.Map;

/**
 * PZN nominal size symbology
 */
public class Code39PZNNominal extends Code39PZNBase {

    public Code39PZNNominal() {
        setLeftQuietZone(0.2f);
        setTopQuietZone(0.02f);        
    }

    @Override
    public void activate(Map<String, String> args) {
        // Runs first, so the encoder type, field visibility and document set below override what
        // the parent set.
        super.activate(args);
        code39Encode.setEncodeType(3);
        jftfCheckCodeData.setVisible(false);
        BarcodePluginSupport.MyDocuments myDoc = new BarcodePluginSupport.MyDocuments(8, "[\\x20||\\x2D]");
        jftfMainData.setDocument(myDoc);
        jftfMainData.getDocument().addDocumentListener(myDoc);
    }

    @Override
    protected SymbolBean createSymbolBean() {
        // The parent's return value is dropped; the bean it stores in code39SymbolBean is changed
        // in place and returned.
        super.createSymbolBean();

        code39SymbolBean.getUnitWidthBean().setMin(0.0025f);
        code39SymbolBean.getUnitWidthBean().setMax(0.04f);
        code39SymbolBean.getUnitWidthBean().setCurValue(0.01f);
        code39SymbolBean.getUnitWidthBean().setIncrease(0.0001f);
            
        code39SymbolBean.getBarHeightInch().setMin(0.2f);
        code39SymbolBean.getBarHeightInch().setMax(12f);
        code39SymbolBean.getBarHeightInch().setCurValue(0.394f);
        code39SymbolBean.getBarHeightInch().setIncrease(0.001);
            
        // The wide-to-narrow ratio may range from 1.8 to 4.2 in steps of 0.1, starting at 2.5.
        code39SymbolBean.getRatioBean().setMin(1.8);
        code39SymbolBean.getRatioBean().setMax(4.2);
        code39SymbolBean.getRatioBean().setCurValue(2.5);
        code39SymbolBean.getRatioBean().setIncrease(0.1);
        return code39SymbolBean;
    }

    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature barcodeFeature = super.getBarcodeFontFeature();

        // Only the first FontPanel is changed, since the loop breaks there.
        for (int i = 0; i < barcodeFeature.getPanelFeatures().length; i++) {
            if (barcodeFeature.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel fp = (FontPanel) barcodeFeature.getPanelFeatures()[i];
                fp.setFontBean(getBcFontBean());

                // Stops the user from toggling these ignore options, so the font settings keep
                // their current values for this symbology.
                fp.setIgnoreSpaceEnabled(false);
                fp.setIgnoreHyphensEnabled(false);
                fp.setIgnoreSpecialCharacterEnabled(false);
                fp.setIgnoreParenthesesEnabled(false);
                break;
            }
        }
        return barcodeFeature;
    }
}
