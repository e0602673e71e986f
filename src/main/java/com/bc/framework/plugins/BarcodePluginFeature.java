/*
 * Describes one group of plugin settings: the Swing panels that make it up, a title for each
 * panel, a wished-for size, whether it supports an apply action, and a group title. The arrays are
 * stored by reference, and nothing checks that panelFeatures and panelFeaturesTitle have the same
 * length. Callers must keep the two arrays aligned.
 */
package com.bc.framework.plugins;

import java.awt.Dimension;

//插件的属性结构体
public class BarcodePluginFeature {

	private BarcodePluginPanel[] panelFeatures = null;
	
	private String[] panelFeaturesTitle;

	/**
	 * Stays null until it is set, so readers must handle a missing size.
	 */
	private Dimension hopeSize = null;
	
	private boolean isSupportApply = false;
	
	private String title;
	
	public Dimension getHopeSize() {
		return hopeSize;
	}

	public void setHopeSize(Dimension hopeSize) {
		this.hopeSize = hopeSize;
	}

	public boolean isSupportApply() {
		return isSupportApply;
	}

	public void setSupportApply(boolean isSupportApply) {
		this.isSupportApply = isSupportApply;
	}

	public BarcodePluginPanel[] getPanelFeatures() {
		return panelFeatures;
	}

	public void setPanelFeatures(BarcodePluginPanel[] panelFeatures) {
		this.panelFeatures = panelFeatures;
	}

	public String[] getPanelFeaturesTitle() {
		return panelFeaturesTitle;
	}

	public void setPanelFeaturesTitle(String[] panelFeaturesTitle) {
		this.panelFeaturesTitle = panelFeaturesTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
