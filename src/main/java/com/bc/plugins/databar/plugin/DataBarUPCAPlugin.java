/*
 * Provides the UPC-A variant of the DataBar UPC/EAN plugin, with its own painter, input rules and
 * lazily created encoder. The constructor limits the data to digits, up to 11 while typing and
 * exactly 11 for encoding. clacTextOut decides whether the human-readable text is too wide for the
 * symbol.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.databar.encoder.DataBarUPCAEncoder;
import com.bc.plugins.databar.painter.DatabarUPCAPainter;

import java.awt.Graphics2D;

/**
 * UPCA Plugin.
 */
public class DataBarUPCAPlugin extends DataBarUPCEANPlugin {

	/**
	 * Constructor.
	 */
	public DataBarUPCAPlugin() {

		painter = new DatabarUPCAPainter(this);
		
		// Encoding needs exactly 11 digits, while input accepts any length from 1 to 11.
		this.verifierEncodeString = "\\d{11}";
		this.verifierInputString = "\\d{1,11}";
                this.maxLength = 11;
                
                setStatusMsgKey("com.bc.plugins.databar.upca.status.msg");

	}

	/**
	 * Gets the encoder.
	 * 
	 * @return The encoder.
	 */
        @Override
	public AbstractBarcodeEncoder getEncoder() {

		// The encoder is created on first request and then reused.
		if (encoder == null) {
			encoder = new DataBarUPCAEncoder(this);
		}
		return encoder;
	}
        
        @Override
        protected String getHelpInfo() {
      
        String helpMessage = null;
        String helpKey = "com.bc.plugins.databar.upcean.upca.help.msg";
        helpMessage = getResourceMessage(helpKey);
        
        return helpMessage;
    }
        
        @Override
    protected boolean clacTextOut(Graphics2D g2d, FontBean fontBean, double unitWidth ) {
 
              //compute the string width
              String sixChars = "123456";
              FontBounds metrics2D;
             // Width is measured with the plugin's own g2d field, using six digits as the sample
             // text.
             metrics2D = CommonUtils.getFontBounds( this.g2d,fontBean.getFont(), sixChars);
             

             
             // Limit of 43 modules; for example, a unit width of 0.010 inch gives 0.43 inch, so
             // text wider than that returns true.
             double smallBarwidth = 43D * unitWidth;
    if(metrics2D.getWidth()> smallBarwidth){
        return true;
    } else {
        return false;
    }
   }
    
}
