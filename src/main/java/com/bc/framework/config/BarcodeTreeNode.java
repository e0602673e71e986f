/*
 * Wraps one barcode type entry from the parsed configuration as the user object of a Swing tree
 * node. The constructor copies that entry's name/value arguments into a mutable map, and a plugin
 * is attached later through the setter. The name and title are read straight from the
 * configuration entry, and the title is the text the tree shows for the node.
 */
package com.bc.framework.config;

import com.bc.framework.config.bean.BarcodeArgumentBean;
import com.bc.framework.config.bean.BarcodeTypeBean;
import com.bc.framework.plugins.IBarcodePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 条码树结点
 */
public class BarcodeTreeNode {

	/**
	 * 构造配置文件
	 */
	private BarcodeTypeBean configNode;

	/**
	 * 条码结点参数
	 */
	private Map<String, String> argument;

	/**
	 * Starts null and is not set by the constructor or by the tree builder, so it stays null until
	 * setBarcodePlugin is called.
	 */
	private IBarcodePlugin barcodePlugin;

	/**
	 * 构造方法
	 * 
	 * @param configNode
	 *            构造配置文件
	 */
	public BarcodeTreeNode(BarcodeTypeBean configNode) {
		this.configNode = configNode;

		barcodePlugin = null;

		argument = new HashMap<String, String>();

		// The isSetArguments check is tested on every pass, so an entry with no arguments leaves
		// the map empty. If a name appears twice, the later value wins because put overwrites.
		for (int i = 0; configNode.isSetArguments() && i < configNode.getArguments().size(); i++) {
			BarcodeArgumentBean arg = configNode.getArguments().get(i);
			addArg(arg.getName(), arg.getValue());
		}
	}

	/**
	 * 获取条码类型名
	 *
	 * @return 条码类型名
	 */
	public String getBarcodeName() {
		return configNode.getBarcodeName();
	}

	public IBarcodePlugin getBarcodePlugin() {
		return barcodePlugin;
	}

	public void setBarcodePlugin(IBarcodePlugin barcodePlugin) {
		this.barcodePlugin = barcodePlugin;
	}

	public String getTitle() {
		return configNode.getTitle();
	}

	public void addArg(String name, String value) {
		argument.put(name, value);
	}

	public Map<String, String> getArgument() {
		return argument;
	}

	@Override
	public String toString() {
		return getTitle();
	}

}
