/*
 * Reads a JSON configuration file into static state and turns it into a Swing tree model and a
 * plugin factory. loadConfig must run first: it resets all state, parses the file, registers each
 * class entry with a new factory, and sets the loaded flag only when both the class and type lists
 * are non-empty. Until then, getTreeModel and getPluginFactory return empty substitutes. Each call
 * to getTreeModel builds a fresh tree from the stored configuration.
 */
package com.bc.framework.config;

import com.alibaba.fastjson.JSON;
import com.bc.framework.ApplicationContext;
import com.bc.framework.config.bean.BarcodeClassBean;
import com.bc.framework.config.bean.BarcodeConfigBean;
import com.bc.framework.config.bean.BarcodeTypeBean;
import com.bc.framework.plugins.DefaultBarcodePluginFactory;
import com.bc.framework.plugins.IBarcodePluginFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * 
 * 节点树模型生成工具
 */
public final class TreeModelBuilder {

	/**
	 * 是否已经加载数据
	 */
	private static boolean loaded;

	/**
	 * 配置文件内容
	 */
	private static BarcodeConfigBean configBean;

	/**
	 * 条码插件工厂
	 */
	private static IBarcodePluginFactory pluginFactory;

	private TreeModelBuilder() {

	}

	/**
	 * 加载指定配置文件
	 *
	 * @param configFile
	 *            配置文件路径
	 */
	public static void loadConfig(String configFile) {
		// Clearing first means a failed or incomplete reload leaves the builder unloaded instead
		// of keeping the previous file's data.
		loaded = false;

		configBean = null;
		pluginFactory = null;

		FileInputStream stream = null;
		try {
			stream = new FileInputStream(configFile);

			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);

			stream.close();

			configBean = JSON.parseObject(buffer, BarcodeConfigBean.class);

			pluginFactory = new DefaultBarcodePluginFactory();

			if (configBean.isSetClassBeans() && configBean.isSetTypeBeans()) {
				for (BarcodeClassBean classBean : configBean.getClassBeans()) {
					((DefaultBarcodePluginFactory) pluginFactory).addPlugin(classBean.getName(), classBean.getClassKey());
				}
			} else {
				// Returning here skips setting loaded, so a file missing either list yields an
				// empty tree even though configBean and pluginFactory have been assigned.
				return;
			}

			loaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取解析配置文件后的节点树
	 *
	 */
	public static DefaultTreeModel getTreeModel() {
		if (!loaded) {
			// The model has a null root, so an unloaded configuration shows no nodes at all.
			return new DefaultTreeModel(null);
		}

		DefaultMutableTreeNode root = new DefaultMutableTreeNode(
				ApplicationContext.getMessage("main.window.tree.root.title"));

		/** 从配置文件中获取条码节点信息，添加到根节点的子节点中 **/
		loadTreeNode(root, configBean.getTypeBeans());

		return new DefaultTreeModel(root);
	}

	/**
	 * 获取条码插件工厂
	 *
	 */
	public static IBarcodePluginFactory getPluginFactory() {
		if (!loaded) {
			return new DefaultBarcodePluginFactory();
		}

		return pluginFactory;
	}

	/**
	 * 递归读取节点树
	 *
	 */
	private static void loadTreeNode(DefaultMutableTreeNode parent, List<BarcodeTypeBean> nodes) {
		if (nodes == null) {
			return;
		}

		for (int i = 0; i < nodes.size(); i++) {
			BarcodeTypeBean nodeCfg = nodes.get(i);

			BarcodeTreeNode barcodeNode = new BarcodeTreeNode(nodeCfg);

			/** 将条码节点添加到父节点的子节点中 **/
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(barcodeNode);

			parent.add(node);

			// Builds depth-first: each type's children become children of its tree node, and
			// recursion stops at a null or empty child list.
			loadTreeNode(node, nodeCfg.getChilds());
		}
	}

	/**
	 * 获取 是否已经加载数据
	 * 
	 * @return 是否已经加载数据
	 */
	public static boolean isLoaded() {
		return loaded;
	}

}
