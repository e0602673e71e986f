/*
 * ITF-14 plugin variant that overrides only the creation of its symbol bean, setting ranges,
 * defaults and steps for unit width, bar height, frame width, wide-to-narrow ratio, reduction and
 * magnification. Its inner bean converts between total symbol width and unit width from the
 * encoded length, the ratio and whether the add-on field holds five characters.
 */
package com.bc.plugins.ITF;

import com.bc.framework.ui.symbol.SymbolBean;

/**
 * <p>Title: [ITF, Basic model: all Method is the same as ITF_14Plugin except createSymbolBean method.]</p>
 *
 */

public class ITF_14PlainPlugin extends ITF_14Plugin{
    private ITFSymbolBean itfSymbolBean;

    @Override
    protected SymbolBean createSymbolBean(){
    	this.itfSymbolBean=new ITFSymbolBean();
        if(itfSymbolBean== null)
            return null;

        // Unit width in inches ranges from 0.008 to 0.16, defaults to 0.04 and moves in steps of
        // 0.001.
        this.itfSymbolBean.getUnitWidthBean().setMin(0.008f);
        this.itfSymbolBean.getUnitWidthBean().setMax(0.16f);
        this.itfSymbolBean.getUnitWidthBean().setCurValue(0.04f);
        this.itfSymbolBean.getUnitWidthBean().setIncrease(0.001f);
        
        this.itfSymbolBean.getBarHeightInch().setMin(0.03125f);
        this.itfSymbolBean.getBarHeightInch().setMax(12.0f);
        this.itfSymbolBean.getBarHeightInch().setCurValue(1.25f);
        this.itfSymbolBean.getBarHeightInch().setIncrease(0.001);

        this.itfSymbolBean.getFrameWidthInch().setMin(0.0f);
        this.itfSymbolBean.getFrameWidthInch().setMax(0.50f);
        this.itfSymbolBean.getFrameWidthInch().setCurValue(0.0f);
        this.itfSymbolBean.getFrameWidthInch().setIncrease(0.01f);

        this.itfSymbolBean.getRatioBean().setMin(2.5f);
        this.itfSymbolBean.getRatioBean().setMax(3.0f);
        this.itfSymbolBean.getRatioBean().setCurValue(2.75f);
        this.itfSymbolBean.getRatioBean().setIncrease(0.01f);

        // one pixel at 2400 dpi
        this.itfSymbolBean.setPixelSizeInch(0.00041666667f);
        // The suggested values are computed after the ranges and pixel size above are set; the
        // reduction default below then takes whatever getSBRInch returns after these calls.
        itfSymbolBean.computeSuggestedUnitWidth();
        itfSymbolBean.computeSuggestedBarReduction();
        itfSymbolBean.computeSuggestedWNRatio();
        this.itfSymbolBean.getReductionBean().setMin(-0.00125);
        this.itfSymbolBean.getReductionBean().setMax(0.02);
        this.itfSymbolBean.getReductionBean().setCurValue(this.itfSymbolBean.getSBRInch()); 
        this.itfSymbolBean.getReductionBean().setIncrease(0.0001);

        // Only the magnification limits are set here; their current values are left as the
        // SymbolBean has them.
        this.itfSymbolBean.getVerMagBean().setMin(16);
        this.itfSymbolBean.getVerMagBean().setMax(960);
        
        this.itfSymbolBean.getHorMagBean().setMin(20);
        this.itfSymbolBean.getHorMagBean().setMax(400);
        
        return itfSymbolBean;
    }
    
	 /**
	  * A non-static inner class, so it reads the enclosing plugin's add-on field and encoding at
	  * every call.
	  */
	 protected class ITFSymbolBean extends SymbolBean {
			/**
			 * Width is unit × (4 + (ratio + 2) + n × (2 × ratio + 3)), where n is the encoded
			 * length: ratio 2.75 and n 14 give 127.75 units, so a 5.11-inch symbol gives 0.04 inch
			 * per unit. With a five-character add-on, 0.8 and the frame width are taken off first
			 * and the start/stop term counts twice; any other add-on length returns 0.0.
			 */
			public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
		    	
		    	double unitWidthInch = 0.0d;
		    	int barLenth = itfEncode.getAllEncode().length();

		    	// Runs of spaces and hyphens are removed before counting, so "12 3-45" counts as
		    	// five characters.
		    	if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+","").length() == 0 ){    // Barcodes without AddOn_data
		    		unitWidthInch = symbolWidthInch / (((4.0 + (ratio+2.0)) + ( barLenth * (2.0*ratio+3.0))));
		    	}else if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+","").length() == 5 ){    // five-digit add-on: doubled start/stop part, fixed gap and frame width
		    		unitWidthInch = (symbolWidthInch- 0.8f-getBarcodeContext().getSymbolBean().getFrameWidthInch().getCurValue()) / ((4.0 + (ratio+2.0))*2.0 + ( barLenth * (2.0*ratio+3.0)));
		    	}

		    	return unitWidthInch;
		    }

		    /**
		     * The inverse of symbolToUnitWidthInch: 0.04 × 127.75 = 5.11 without an add-on, and
		     * with five add-on characters the doubled start/stop term is used and 0.8 plus the
		     * frame width are added back.
		     */
		    public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
		    	double symbolWidthInch= 0.0f;
		    	int barLenth = itfEncode.getAllEncode().length();
		    	
		    	if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+","").length() == 0 ){
		    		symbolWidthInch = unitWidthInch * ((4.0 + (ratio+2.0)) + (barLenth * (2.0*ratio+3.0)));		    	
		    	}else if (jtxtAddData.getText().replaceAll("[\\x20\\x2D]+","").length() == 5 ){
		    		symbolWidthInch = unitWidthInch * ((4.0 + (ratio+2.0))*2.0 + (barLenth * (2.0*ratio+3.0))) + 0.8f + getBarcodeContext().getSymbolBean().getFrameWidthInch().getCurValue();		    	
		    	}
		    	
		    	return symbolWidthInch;
		    }
		}
    

}
