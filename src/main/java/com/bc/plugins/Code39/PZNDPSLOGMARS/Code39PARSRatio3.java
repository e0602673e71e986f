/*
 * Validates the main input for a Code 39 barcode and, when valid, encodes it and updates the
 * display text; createSymbolBean narrows the base symbol's ranges, with ratio defaulting to 3.
 */
package com.bc.plugins.Code39.PZNDPSLOGMARS;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.symbol.SymbolBean;

import javax.swing.JOptionPane;

public class Code39PARSRatio3 extends Code39PZNDPSLOGMARSBase
{
	public Code39PARSRatio3()
	{
		this.setLeftQuietZone(0.25f);
		this.setTopQuietZone(0.02f);
	}
	
	@Override
	protected void check()
	{
		// Empty input only reports invalid, with no dialog, so a cleared field shows no message.
		if(jftfMainData.getText().equals(""))
		{
			fireBarcodePluginInvalidEvent();
		}
		else
		{
			if(this.isValid(jftfMainData.getText()))
			{
				// The encoder is fed first so getDisplayText reflects this input before the font
				// text is set and ready fires.
				code39Encode.setCode39Input(jftfMainData.getText());
				this.getBcFontBean().setText(code39Encode.getDisplayText());
				fireBarcodePluginReadyEvent();
			}
			else
			{
				fireBarcodePluginInvalidEvent();
				JOptionPane.showMessageDialog(null, ApplicationContext
						.getMessage("com.bc.plugins.input.invalid"));
			}
		}
	}

	@Override
	protected SymbolBean createSymbolBean()
	{
		// The base call fills code39SymbolBean, so its return value is not needed; the limits
		// below then override that field.
		super.createSymbolBean();
		code39SymbolBean.getUnitWidthBean().setMin(0.009f);
		code39SymbolBean.getUnitWidthBean().setMax(0.012f);
		code39SymbolBean.getUnitWidthBean().setCurValue(0.01f);
		code39SymbolBean.getUnitWidthBean().setIncrease(0.001f);
		
		code39SymbolBean.getBarHeightInch().setMin(0.375f);
		code39SymbolBean.getBarHeightInch().setMax(0.625f);
		code39SymbolBean.getBarHeightInch().setCurValue(0.5f);
		code39SymbolBean.getBarHeightInch().setIncrease(0.001);
		
		code39SymbolBean.getRatioBean().setMin(1.8);
		code39SymbolBean.getRatioBean().setMax(4.2);
		code39SymbolBean.getRatioBean().setCurValue(3f);
		code39SymbolBean.getRatioBean().setIncrease(0.1);
		
		return code39SymbolBean;
	}

}
