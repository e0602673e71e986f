package com.bc.framework.plugins;

//注册插件监听方法
public interface BarcodePluginListener {
	
	//监听方法，参数为插件的状态事件
	public void pluginStateChange(BarcodePluginStateEvent event);

}
