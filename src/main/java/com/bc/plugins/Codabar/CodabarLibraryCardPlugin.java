/*
 * Builds the symbol bean for library-card Codabar with fixed limits for each adjustable dimension.
 * Unit width is pinned to one value, while bar height, frame width, magnifications and reduction
 * get min, max, start and step values. The reduction start value is read from the bean after the
 * computeSuggested calls have run, so those calls must stay before it.
 */
package com.bc.plugins.Codabar;

import com.bc.framework.ui.symbol.SymbolBean;

public class CodabarLibraryCardPlugin extends CodabarPluginBase {

	/** create symbolBean
	 * @return SymbolBean 
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		codebarSymbolBean = new CodebarSymbolBean();

		if(codebarSymbolBean==null){
			return null;
		}

		// Min, max and current are all the same value and the step is zero, so the unit width
		// cannot be adjusted.
		codebarSymbolBean.getUnitWidthBean().setMin(0.01660499908030033);
		codebarSymbolBean.getUnitWidthBean().setMax(0.01660499908030033);
		codebarSymbolBean.getUnitWidthBean().setCurValue(0.01660499908030033);
		codebarSymbolBean.getUnitWidthBean().setIncrease(0.0f);

		// Bar height ranges from 0.25 to 12 inches, starts at 0.375, and moves in steps of 0.001.
		codebarSymbolBean.getBarHeightInch().setMin(0.25f);
		codebarSymbolBean.getBarHeightInch().setMax(12f);
		codebarSymbolBean.getBarHeightInch().setCurValue(0.375f);
		codebarSymbolBean.getBarHeightInch().setIncrease(0.001);

		codebarSymbolBean.getFrameWidthInch().setMin(0.0f);
		codebarSymbolBean.getFrameWidthInch().setMax(0.5f);
		codebarSymbolBean.getFrameWidthInch().setCurValue(0.0f);
		codebarSymbolBean.getFrameWidthInch().setIncrease(0.01f);

		// The pixel size is set before the three computeSuggested calls that follow.
		codebarSymbolBean.setPixelSizeInch(0.00041666667675599456);
		codebarSymbolBean.computeSuggestedUnitWidth();
		
		codebarSymbolBean.computeSuggestedBarReduction();
		codebarSymbolBean.computeSuggestedWNRatio();
		
		codebarSymbolBean.getHorMagBean().setMin(75.0);
		codebarSymbolBean.getHorMagBean().setMax(400.0);
		codebarSymbolBean.getHorMagBean().setCurValue(100.0);
		codebarSymbolBean.getHorMagBean().setIncrease(1.0);
		
		// The reduction range runs from -0.00125 to 0.02 inch in steps of 0.0001.
		codebarSymbolBean.getReductionBean().setMin(-0.00125);
		codebarSymbolBean.getReductionBean().setMax(0.02);
		// The start value is whatever getSBRInch holds after computeSuggestedBarReduction, so this
		// line depends on the earlier call order.
		codebarSymbolBean.getReductionBean().setCurValue(codebarSymbolBean.getSBRInch());
		codebarSymbolBean.getReductionBean().setIncrease(0.0001);
		
		codebarSymbolBean.getVerMagBean().setCurValue(100.0);
		codebarSymbolBean.getVerMagBean().setMax(3637.0);
		codebarSymbolBean.getVerMagBean().setMin(75.0);
		codebarSymbolBean.getVerMagBean().setIncrease(1);
		
		return codebarSymbolBean;
	}
	
}
