package com.bc.framework.plugins;

//条形码插件工厂接口
public interface IBarcodePluginFactory {
	// 获取插件对象
	public IBarcodePlugin getPlugin(String pluginName);
	//彻底销毁所有插件
	public void destroy();
}
