/*
 * Groups the settings objects that together describe one barcode to draw: its specification and
 * encoding data, colors, font, symbol stretching, quiet zone and any additional text. The class
 * only holds references. Each setter stores exactly the object it is given with no checks, and
 * each getter returns that same object. Every field stays null until its setter is called, so
 * callers must check for null before they use a setting.
 */
package com.bc.framework.plugins;

import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.specification.SpecificationBean;
import com.bc.framework.ui.symbol.SymbolBean;

/**
 * 条码上下文环境类
 */
public class BarcodeContext {
    /** 条码规则与编码信息类 */
    private SpecificationBean informationBean;
    /** 条码颜色信息类 */
    private BarcodeColorBean colorBean;
    /** 条码字体信息类 */
    private FontBean fontBean;
    /** 条码拉伸变换信息类 */
    private SymbolBean symbolBean;
    /** 二维或补充额外信息类 */
    private AdditionalTextBean[] additionalBeans;
    /** 条码空白宽度信息类 */
    private QuietzoneBean quietzoneBean;

    /**
     * 获取条码信息对象的信息(如：编码方式这类)
     * 
     * @return
     */
    public SpecificationBean getInformationBean() {
        return informationBean;
    }

    /**
     * 设置条码信息对象的信息(如：编码方式这类)
     * 
     * @param informationBean
     */
    public void setInformationBean(SpecificationBean informationBean) {
        this.informationBean = informationBean;
    }

    /**
     * The stored array itself is returned, so a caller that changes its elements also changes this
     * context.
     */
    public AdditionalTextBean[] getAdditionalBeans() {
        return additionalBeans;
    }

    public void setAdditionalBeans(AdditionalTextBean[] additionalBeans) {
        // Keeps the caller's array rather than a copy, so later changes the caller makes to it
        // show up here.
        this.additionalBeans = additionalBeans;
    }

    public BarcodeColorBean getColorBean() {
        return colorBean;
    }

    public void setColorBean(BarcodeColorBean colorBean) {
        this.colorBean = colorBean;
    }

    public FontBean getFontBean() {
        return fontBean;
    }

    public void setFontBean(FontBean fontBean) {
        this.fontBean = fontBean;
    }

    public SymbolBean getSymbolBean() {
        return symbolBean;
    }

    public void setSymbolBean(SymbolBean symbolBean) {
        this.symbolBean = symbolBean;
    }

    public QuietzoneBean getQuietzoneBean() {
        return quietzoneBean;
    }

    public void setQuietzoneBean(QuietzoneBean quietzoneBean) {
        this.quietzoneBean = quietzoneBean;
    }
}
