/*
 * Configures the omnidirectional DataBar variant of the RSS-14 plugin: a lazily created
 * DataBarOmnidirectionalEncoder, symbol size ranges scaled for taller bars, and help text that
 * adds the shared RSS-14 message after its own.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.databar.encoder.DataBarOmnidirectionalEncoder;

public class DataBarOmnidirectionalPlugin extends DataBarRss14Plugin {

	/**
	 * Constructor
	 */
	public DataBarOmnidirectionalPlugin() {
		super();
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// Built only on the first call and cached in the inherited field; an encoder already
		// assigned, for example by a subclass, is returned unchanged.
		if (encoder == null){
			encoder = new DataBarOmnidirectionalEncoder(this);
		}
		return encoder;
	}

	/**
	 * Create symbol bean and initialize its value
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = super.createSymbolBean();

		symbolBean.getUnitWidthBean().setMin(0.0025f);
		symbolBean.getUnitWidthBean().setMax(0.04f);
		symbolBean.getUnitWidthBean().setCurValue(0.01f);			//curValue = 10mil
		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		//bar height 33 X for X = 10 mil
		symbolBean.getBarHeightInch().setMin(0.0825f);			//8.25 * 0.01 = 0.0825 inch
		symbolBean.getBarHeightInch().setMax(1.32f);			//132 * 0.01 = 1.32 inch
		// The default height of 0.33 inch is 33 times the 0.01 inch default unit width.
		symbolBean.getBarHeightInch().setCurValue(0.33f);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0.0f);
		symbolBean.getFrameWidthInch().setMax(0.5f);
		symbolBean.getFrameWidthInch().setCurValue(0.0f);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		// Equal min and max with a zero step fix the ratio at 2.0.
		symbolBean.getRatioBean().setMin(2.0f);
		symbolBean.getRatioBean().setMax(2.0f);
		symbolBean.getRatioBean().setCurValue(2.0f);
		symbolBean.getRatioBean().setIncrease(0.0f);

		symbolBean.setPixelSizeInch(1.0f / 2400.0f);

		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();

		symbolBean.getReductionBean().setMin(-0.00125);
		symbolBean.getReductionBean().setMax(0.02);
		// Taken after the compute calls, so it reflects the bar reduction they leave in the bean.
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);

		return symbolBean;
	}

	/** Return specific help info */
	@Override
	protected String getHelpInfo() {
		String tmp = null, key = null;
		key = "com.bc.plugins.databar.omn.help.msg";
		tmp = getResourceMessage(key);
		key = "com.bc.plugins.databar.rss14.help.msg";					//common resource data
		// The variant text comes first, then the shared RSS-14 text.
		tmp += getResourceMessage(key);

		return tmp;
	}

}
