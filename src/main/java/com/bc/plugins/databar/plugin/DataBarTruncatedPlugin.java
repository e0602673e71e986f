/*
 * Configures the truncated DataBar symbology on top of the omnidirectional plugin by swapping in
 * its own encoder, status message and help text and by narrowing the symbol settings. activate
 * first runs the parent activation and then installs the truncated encoder. createSymbolBean
 * starts from the parent's bean, overwrites its ranges and defaults, and then derives the bar
 * reduction limits from the suggested values.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.databar.encoder.DataBarTruncatedEncoder;

import java.util.Map;

public class DataBarTruncatedPlugin extends DataBarOmnidirectionalPlugin {
	public DataBarTruncatedPlugin() {
		super();
                setStatusMsgKey("com.bc.plugins.databar.tru.status.msg");
	}
        
        
        @Override
        public void activate(Map<String, String> args) {
        super.activate(args);
        // Set after super.activate so that any encoder the parent activation assigned is replaced
        // by the truncated one.
        encoder = new DataBarTruncatedEncoder(this);
        }
        
        @Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = super.createSymbolBean();
		// The X-dimension
		symbolBean.getUnitWidthBean().setMin(25F / 10000F);		// 0.0025 Inch
		symbolBean.getUnitWidthBean().setMax(40F / 1000F);		// 0.040 Inch
		// Default X-dimension of 0.010 inch, adjustable in 0.001 inch steps between 0.0025 and
		// 0.040 inch.
		symbolBean.getUnitWidthBean().setCurValue(10F / 1000F);	// 0.010 Inch
		symbolBean.getUnitWidthBean().setIncrease(1F / 1000F);
		// Bar height
                symbolBean.getBarHeightInch().setMin(325F / 10000F);	// 0.0325 Inch
		symbolBean.getBarHeightInch().setMax(52F / 100F);	// 0.52 Inch
		// The 0.13 inch default is 13 times the 0.010 inch default X-dimension.
		symbolBean.getBarHeightInch().setCurValue(13F / 100F);	// 0.13 Inch
		symbolBean.getBarHeightInch().setIncrease(1D / 1000D);
		// Frame Width
		symbolBean.getFrameWidthInch().setMin(0 / 1000F); // 0 Inch
		symbolBean.getFrameWidthInch().setMax(500 / 1000F);   // 0.5 Inch
		symbolBean.getFrameWidthInch().setCurValue(0 / 1000F);   // 0.0 Inch
		symbolBean.getFrameWidthInch().setIncrease(10F / 1000F);
		// The W/N ratio
		symbolBean.getRatioBean()
				.setMin(2.0F);
		// Min, max and current value are all 2.0 and the increase is zero, so the wide/narrow
		// ratio is fixed.
		symbolBean.getRatioBean().setMax(2.0F);
		symbolBean.getRatioBean().setCurValue(2.0F);
		symbolBean.getRatioBean().setIncrease(0.0F);

		// 10/24000 gives a pixel size of 1/2400 inch.
		symbolBean.setPixelSizeInch(10F / (24000));
		
                symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();
		// Reduction range is -30/24000 = -0.00125 inch to 480/24000 = 0.02 inch; the current value
		// comes from getSBRInch, read after computeSuggestedBarReduction has run.
		symbolBean.getReductionBean().setMin(-30D/(24000));
		symbolBean.getReductionBean().setMax(480D/(24000));
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(1D/(10000));
		
		return symbolBean;
        }
        
        @Override    
        protected String getHelpInfo() {
      
        String helpMessage = null;
        String helpKey = "com.bc.plugins.databar.tru.help.msg";
        helpMessage = getResourceMessage(helpKey);
	// The help text is the truncated message followed directly by the RSS-14 message.
	helpKey = "com.bc.plugins.databar.rss14.help.msg";
        helpMessage = helpMessage +  getResourceMessage(helpKey);
        
        return helpMessage;
    }
        
        
}
