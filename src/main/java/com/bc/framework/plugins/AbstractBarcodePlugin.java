/*
 * Tracks the listeners of a barcode plugin and tells them whenever the plugin becomes able or
 * unable to show a barcode. statusChange chooses the event. A true input first asks the encoder
 * supplied by the subclass to encode, and only a successful encode, or no encoder at all, fires
 * the ready event. A failed encode or a false input fires the invalid event. readyToShow holds the
 * state of the last event fired.
 */
package com.bc.framework.plugins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 条码控件的抽象类
 */
public abstract class AbstractBarcodePlugin implements IBarcodePlugin {
    /** listener列表 */
    public List<BarcodePluginListener> listeners = new ArrayList<BarcodePluginListener>();
    /** 条码编码器 */
    protected AbstractBarcodeEncoder encoder;
    /** 是否准备好 */
    protected boolean readyToShow;

    public AbstractBarcodePlugin() {
    }

    @Override
    public void addBarcodePluginListener(BarcodePluginListener listener) {
        // A listener that is already registered is not added again, so each listener gets one call
        // per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeBarcodePluginListener(BarcodePluginListener listener) {
        listeners.remove(listener);
    }

    /** fire(触发)插件状态 为“正常生成” */
    protected void fireBarcodePluginReadyEvent() {
        BarcodePluginStateEvent evt = new BarcodePluginStateEvent(this, 1);
        // The flag is set before any listener runs, so a listener that reads readyToShow already
        // sees the new state.
        readyToShow = true;
        Iterator<BarcodePluginListener> iter = listeners.iterator();
        while (iter.hasNext()) {
            iter.next().pluginStateChange(evt);
        }
    }

    /** fire(触发)插件状态 为“无法生成” */
    protected void fireBarcodePluginInvalidEvent() {
        BarcodePluginStateEvent evt = new BarcodePluginStateEvent(this, 0);
        Iterator<BarcodePluginListener> iter = listeners.iterator();
        readyToShow = false;
        while (iter.hasNext()) {
            iter.next().pluginStateChange(evt);
        }
    }

    /**
     * 状态变化：为true时进行编码并触发相应事件，为false时触发“无法生成”事件
     * 
     * @param isOk
     */
    public void statusChange(boolean isOk) {
        
        if (isOk) {
            // A null encoder counts as success, and the ready event fires without any encoding.
            if (getEncoder() != null && !getEncoder().doEncode()) {
                fireBarcodePluginInvalidEvent();
                return;
            }
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }
        
    }

    public abstract AbstractBarcodeEncoder getEncoder();
}
