/*
 * Stacked variant of the omnidirectional DataBar plugin. After the inherited activation it
 * installs a DataBarStackedEncoder, gives the symbol bean its own ranges and defaults, and builds
 * its help text from two resource messages.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.databar.encoder.DataBarStackedEncoder;

import java.util.Map;

public class DataBarStackedPlugin extends DataBarOmnidirectionalPlugin{
    
    
    public DataBarStackedPlugin() {
        super();        
        setStatusMsgKey("com.bc.plugins.databar.sta.status.msg");        
    }
    
    
    @Override     
    public void activate(Map<String, String> arg){        
        super.activate(arg);               
        // Runs after super.activate, so this stacked encoder replaces whatever encoder activation
        // set up.
        encoder = new DataBarStackedEncoder(this);                        
    }
    
   
    
    @Override     
    protected SymbolBean createSymbolBean(){
        SymbolBean symbolBean;
        symbolBean = super.createSymbolBean();
        // Unit width 0.0025–0.04 in with default 0.01, bar height 0.015–0.24 with default 0.06;
        // the ratio is fixed at 2 because min, max and value match and the step is 0.
        symbolBean.getUnitWidthBean().setMin(0.0025F);
        symbolBean.getUnitWidthBean().setMax(0.04F);
        symbolBean.getUnitWidthBean().setCurValue(0.01F);
        symbolBean.getUnitWidthBean().setIncrease(0.001F);        
        symbolBean.getBarHeightInch().setMin(0.015F);
        symbolBean.getBarHeightInch().setMax(0.24F);
        symbolBean.getBarHeightInch().setCurValue(0.06F);
        symbolBean.getBarHeightInch().setIncrease(0.001);                
        symbolBean.getFrameWidthInch().setMin(0.0F);
        symbolBean.getFrameWidthInch().setMax(0.5F);
        symbolBean.getFrameWidthInch().setCurValue(0.0F);
        symbolBean.getFrameWidthInch().setIncrease(0.01F);
        symbolBean.getRatioBean().setMin(2.0F);
        symbolBean.getRatioBean().setMax(2.0F);
        symbolBean.getRatioBean().setCurValue(2.0F);
        symbolBean.getRatioBean().setIncrease(0.0F);
        symbolBean.setPixelSizeInch(0.00041666667675599456);
        // Suggested values are computed after the pixel size is set; the reduction bean then takes
        // SBRInch as its current value.
        symbolBean.computeSuggestedUnitWidth();
        symbolBean.computeSuggestedBarReduction();
        symbolBean.computeSuggestedWNRatio();

        symbolBean.getReductionBean().setMin(-0.00125);
        symbolBean.getReductionBean().setMax(0.02);
        symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
        symbolBean.getReductionBean().setIncrease(0.0001);

        return symbolBean;        
    } 
        
    
    /**
     * get this plugin help message
     *
     * @return the stacked help text followed by the RSS-14 help text
     */
    @Override    
    protected String getHelpInfo() {
        String helpMessage = null;
        String helpKey;
        
        helpKey = "com.bc.plugins.databar.sta.help.msg";
        helpMessage = getResourceMessage(helpKey);
        helpKey = "com.bc.plugins.databar.rss14.help.msg";    
        // The RSS-14 help text is appended straight after the stacked text, with no separator.
        helpMessage +=  getResourceMessage(helpKey);
        return helpMessage;
    }     
    
}
