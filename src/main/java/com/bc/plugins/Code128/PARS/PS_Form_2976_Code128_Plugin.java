/*
 * Implements a Code128 barcode plugin that accepts printable ASCII input, feeds it to the
 * inherited optimized encoder with space and hyphen handling on and GS1-128 off, and reports each
 * edit as ready or invalid. On activation it hides the check-code field and the ASCII table
 * button, then puts focus at the end of the main input. The symbol and font features attach the
 * beans built by createSymbolBean and createFontBean to their panels, setting default widths, bar
 * height and a small fixed font.
 */
package com.bc.plugins.Code128.PARS;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.awt.Font;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * PS_Form_2976_Code128_Plugin Code128 条码插件实现
 *
 */
public class PS_Form_2976_Code128_Plugin extends Code128Application {
    /**
     * 输入框内容校验方法重写
     */
    @Override
    protected void check() {
        // Invalid text never reaches the encoder, so after an invalid event the encoder still
        // holds the last valid input.
        if (isVaild(getJftfMainData().getText())) {
            code128OptimizedEncode.setFlagSpaceHyphnsEncode(true);
            code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText());
            code128OptimizedEncode.setInputCode(getJftfMainData().getText());
            code128OptimizedEncode.setFlagGS1_128(false);

            // The label is read back from the encoder after the new input is set and stored in the
            // font bean before the ready event fires, so listeners see the updated text.
            getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }
    }

    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        getJftfCheckCodeData().setVisible(false);
        jbtASCTable.setVisible(false);
        // Deferred to the event queue so focus is requested after activation finishes; the caret
        // goes to the end so typing appends to the existing text.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                getJftfMainData().requestFocusInWindow();
                getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
            }
        });
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PS_Form_2976_Code128_Plugin.statusMessage"));
    }

    /**
     * 验证输入内容有效性
     *
     * @param text 需要验证的字符串
     * @return 返回结果
     */
    @Override
    protected boolean isVaild(String text) {
        // Inside brackets the parentheses are literal and already lie in 0x20-0x7F, so this
        // accepts one or more characters from space through DEL; for example "AB-1" passes, while
        // an empty string or "é" fails.
        return text.matches("[(\\x20-\\x7F)]+");
    }

    /**
     * 字体相关功能
     *
     * @return 返回BarcodePluginFeature对象
     */
    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        // Only the first FontPanel is configured; if none exists the feature is returned
        // unchanged.
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
                panel.setFontBean(getBcFontBean());
                // Enables the ignore-space and ignore-hyphen options, which pair with the space
                // and hyphen flag that check() sets on the encoder.
                panel.setIgnoreSpaceEnabled(true);
                panel.setIgnoreHyphensEnabled(true);
                break;
            }
        }
        return feature;
    }

    @Override
    protected void setHelpInfro() {
        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PS_Form_2976_Code128_Plugin.helpMessage"));
        helpDialog.setMainData(getJftfMainData());
        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

    @Override
    public BarcodePluginFeature getBarcodeSymbolFeature() {
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        // The default 0.01375 lies inside the 0.0025 to 0.11 range; each value is converted by the
        // bean with the same second argument of 2.
        double swidth = getBcSymbolBean().unitToSymbolWidthInch((float) 0.01375, 2);
        double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(0.0025, 2);
        double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(0.11, 2);
        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
                SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
                panel.setSymbolBean(getBcSymbolBean());
                // The ratio control is disabled for this symbol, and only the first SymbolPanel
                // found is configured.
                panel.setRatioEnable(false);
                break;
            }
        }
        return feature;
    }

    @Override
    protected SymbolBean createSymbolBean() {
        SymbolBean code128SymbolBean = super.createSymbolBean();
        // The 0.11 maximum and 0.01375 default match the width range used in
        // getBarcodeSymbolFeature.
        code128SymbolBean.getUnitWidthBean().setMax((float) 0.11);
        code128SymbolBean.getUnitWidthBean().setCurValue((float) 0.01375);
        code128SymbolBean.getBarHeightInch().setCurValue(0.5);
        return code128SymbolBean;
    }

    @Override
    protected FontBean createFontBean() {
        // The parent method is still called, but its returned bean is not used; a new bean with a
        // plain (style 0) 5-point Dialog font is returned instead.
        super.createFontBean();
        FontBean fontBean = new FontBean();
        fontBean.setFont(new Font("Dialog", 0, 5));
        return fontBean;
    }
}
