/*
 * DataBar Expanded Stacked plugin built on the Expanded plugin. Activation swaps in a stacked
 * encoder, and the symbol panel offers a width factor. initEncoder passes that factor to the
 * encoder as the stacked column count and then re-encodes.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.plugins.databar.encoder.DataBarExpandedStackedEncoder;

import java.awt.Dimension;
import java.util.Map;

/**
 * 宽度系数，列数
 */
public class DataBarExpandedStackedPlugin extends DataBarExpandedPlugin {

	public DataBarExpandedStackedPlugin() {
		setStatusMsgKey("com.bc.plugins.databar.exp.sta.status.msg");
	}
	
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// Replaces whatever encoder the parent left after activation; getEncoder creates a new
		// encoder only while encoder is null, so it then returns this stacked one.
		encoder = new DataBarExpandedStackedEncoder(this);
	}
	
	@Override
	protected BarcodePluginFeature createSymbolFeature() {
		SymbolBean symbolBean = createSymbolBean();
		setBcSymbolBean(symbolBean);
		if (symbolBean == null) {
			return null;
		}
		SymbolPanel symbolPanel = new SymbolPanel();
		symbolPanel.setSymbolBean(symbolBean);
		// The width factor control is enabled here; its value becomes the column count in
		// initEncoder.
		symbolPanel.setWidthFactor(true);
		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext.getMessage("symbol.action.title"));
		feature.setPanelFeatures(new BarcodePluginPanel[]{symbolPanel});
		feature.setHopeSize(new Dimension(570, 545));
		return feature;
	}
	
	/**
	 * Hides the human-readable text and re-encodes with the current width factor as the column
	 * count; when no encoder exists yet, only the text is hidden.
	 */
	@Override
	protected void initEncoder(FontBean fontBean, SymbolBean symbolBean) {
		fontBean.setShowTextout(false);
		if (encoder != null){
			encoder.setStackedColums(symbolBean.getWidthFactor());
			encoder.doEncode();
		}
	}
	
	@Override
	protected String getHelpInfo() {
		String helpMessage = null;
		String helpKey = "com.bc.plugins.databar.exp.sta.help.msg";
		helpMessage = getResourceMessage(helpKey);
		if (isRigorousVerificationFlag()){
			helpKey = "com.bc.plugins.databar.exp.base.help.msg";
		}else{
			helpKey = "com.bc.plugins.databar.exp.base.flood.help.msg";
		}
		helpMessage += getResourceMessage(helpKey);
		return helpMessage;
	
	}
}
