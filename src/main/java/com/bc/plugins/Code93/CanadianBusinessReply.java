/*
 * Replaces the Code 93 plugin's symbol bean defaults with its own set of limits. Unit width, bar
 * height, frame width, a fixed 2.0 ratio and pixel size are set, then the suggested values are
 * computed and the reduction range is filled in. Compared with Code93PluginBase, the current unit
 * width, the bar height minimum and the current bar height differ, and vertical magnification is
 * not set.
 */
package com.bc.plugins.Code93;

import com.bc.framework.ui.symbol.SymbolBean;

public class CanadianBusinessReply extends Code93PluginBase{
	
	@Override
	protected SymbolBean createSymbolBean() {
		code93SymbolBean = new Code93SymbolBean();
		if (null == code93SymbolBean) {
			return null;
		}
		
		code93SymbolBean.getUnitWidthBean().setMin(0.0024999999441206455);
		code93SymbolBean.getUnitWidthBean().setMax(0.03999999910593033);
		code93SymbolBean.getUnitWidthBean().setCurValue(0.011250000447034836);
		code93SymbolBean.getUnitWidthBean().setIncrease(0.0010000000474974513);
		
		code93SymbolBean.getBarHeightInch().setMin(0.03125);
		code93SymbolBean.getBarHeightInch().setMax(12);
		code93SymbolBean.getBarHeightInch().setCurValue(0.2199999988079071);
		code93SymbolBean.getBarHeightInch().setIncrease(0.001);
		
		code93SymbolBean.getFrameWidthInch().setMin(0);
		code93SymbolBean.getFrameWidthInch().setMax(0.5);
		code93SymbolBean.getFrameWidthInch().setCurValue(0);
		code93SymbolBean.getFrameWidthInch().setIncrease(0.009999999776482582);

		code93SymbolBean.getRatioBean().setMin(2.0);
		code93SymbolBean.getRatioBean().setMax(2.0);
		code93SymbolBean.getRatioBean().setCurValue(2.0);
		code93SymbolBean.getRatioBean().setIncrease(0);
		
		code93SymbolBean.setPixelSizeInch(0.00041666667675599456);

		code93SymbolBean.computeSuggestedUnitWidth();
		code93SymbolBean.computeSuggestedBarReduction();
		code93SymbolBean.computeSuggestedWNRatio();
		code93SymbolBean.getReductionBean().setMin(-0.00125);
		code93SymbolBean.getReductionBean().setMax(0.02);
		// The reduction default is read from getSBRInch only after the three compute calls, which
		// themselves run after unit width, ratio and pixel size are set.
		code93SymbolBean.getReductionBean().setCurValue(code93SymbolBean.getSBRInch());
		code93SymbolBean.getReductionBean().setIncrease(0.0001);
		
		return code93SymbolBean;
	}

}
