/*
 * Configures DataBar Limited on top of the RSS-14 plugin: a cached DataBarLimitedEncoder, narrower
 * symbol size ranges, and a main data field that checks its input against a pattern.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.databar.encoder.DataBarLimitedEncoder;

/**
 * GS1 DataBar Limited Plugin
 */
public class DataBarLimitedPlugin extends DataBarRss14Plugin {

	public DataBarLimitedPlugin() {
		super();
		// Set after super(), so this key replaces any key the base constructor set.
		setStatusMsgKey("com.bc.plugins.databar.lim.status.msg");
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// Created on the first call and kept in the inherited field, so later calls return the
		// same encoder.
		if (encoder == null) {
			encoder = new DataBarLimitedEncoder(this);
		}
		return encoder;
	}

	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = super.createSymbolBean();

		symbolBean.getUnitWidthBean().setMin(0.0025f);
		symbolBean.getUnitWidthBean().setMax(0.04f);
		symbolBean.getUnitWidthBean().setCurValue(0.01f);			//curValue = 10 mil
		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		//bar height 10 X for X = 10 mil
		symbolBean.getBarHeightInch().setMin(0.025f);			//2.5 * 0.01 = 0.025 inch
		symbolBean.getBarHeightInch().setMax(0.40f);			//40 * 0.01 = 0.40 inch
		// The default height of 0.10 inch is 10 times the 0.01 inch default unit width.
		symbolBean.getBarHeightInch().setCurValue(0.10f);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0.0f);
		symbolBean.getFrameWidthInch().setMax(0.5f);
		symbolBean.getFrameWidthInch().setCurValue(0.0f);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		// Min, max and current value are all 2.0 and the step is zero, so the ratio cannot be
		// changed.
		symbolBean.getRatioBean().setMin(2.0f);
		symbolBean.getRatioBean().setMax(2.0f);
		symbolBean.getRatioBean().setCurValue(2.0f);
		symbolBean.getRatioBean().setIncrease(0.0f);

		symbolBean.setPixelSizeInch(1.0f / 2400.0f);
		
		// Runs only after the ranges and pixel size are set, so the suggestions are based on them.
		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();

		symbolBean.getReductionBean().setMin(-0.00125);
		symbolBean.getReductionBean().setMax(0.02);
		// Read after the compute calls, so the current reduction starts from whatever bar
		// reduction the bean holds after computing.
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);

		return  symbolBean;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();

		BarcodePluginSupport.MyDocuments document = new BarcodePluginSupport.MyDocuments(13, "[\\x20||\\x2D]+", true, getJftf2DData());
		String resoureceKey = "databar.plugin.maindata.format.error";
		// Accepts one character from the class [0||1] followed by zero to twelve digits.
		String regex = "[0||1]\\d{0,12}";

		document.setVerifier(regex, getResourceMessage(resoureceKey));
		// The new document is installed before the listeners are added, so both attach to it; the
		// document listens to itself and the plugin also receives its changes.
		getJftfMainData().setDocument(document);
		getJftfMainData().getDocument().addDocumentListener(document);
		getJftfMainData().getDocument().addDocumentListener(this);
	}

	@Override
	protected String getHelpInfo() {
		String tmp = null, key = null;
		key = "com.bc.plugins.databar.lim.help.msg";
		tmp = getResourceMessage(key);
		return tmp;
	}

}
