package com.bc.framework.ui;

import com.bc.framework.plugins.IBarcodePlugin;

/**
 * 功能描述：用于被选择的插件监听
 */
public interface SelectionPluginListener {
    /**
     * 工作描述：插件被选中时调用
     * @param plugin:IBarcodePlugin
     */
    public void pluginSelection(IBarcodePlugin plugin);
}
