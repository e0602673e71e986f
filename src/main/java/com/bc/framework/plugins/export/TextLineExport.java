/*
 * Adds no behaviour of its own and builds a MultiExport for the given plugin.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.plugins.BarcodePluginSupport;

public class TextLineExport extends MultiExport {

	/**
	 * 批量文本行序号输出构造函数
	 * 
	 * @param plugin 编号插件实例
	 */
	public TextLineExport(BarcodePluginSupport plugin) {
		super(plugin);
	}

}
