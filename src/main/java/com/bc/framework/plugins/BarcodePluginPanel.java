/*
 * Abstract Swing panel from which plugin settings pages are built. Subclasses fill it through
 * initData and push values back through updateData. The hidden flag starts as true.
 */
package com.bc.framework.plugins;

import javax.swing.JPanel;

//插件的面版的接口
public abstract class BarcodePluginPanel extends JPanel {

	private static final long serialVersionUID = 620636000050737329L;

	protected boolean hiddenFlag = true;

	//初如化数据
	public abstract void initData();

	//与插件的交互数据
	public abstract void updateData();

	//设置隐藏标识，true为前台可隐藏，false为前台不可隐藏
	public void setHiddenFlag(boolean hiddenFlag) {
		this.hiddenFlag = hiddenFlag;
	}

	public boolean isHiddenFlag() {
		return hiddenFlag;
	}
}
