/*
 * Configures the UPC/EAN composite plugin for UPC-E: main data of at most seven characters checked
 * against its own patterns, a lazily created UPC-E encoder, a UPC-E painter and help text, and a
 * text-fit test.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.databar.encoder.DataBarUPCEEncoder;
import com.bc.plugins.databar.painter.DatabarUPCEPainter;

import java.awt.Graphics2D;

public class DataBarUPCEPlugin extends DataBarUPCEANPlugin {

	public DataBarUPCEPlugin() {

		painter = new DatabarUPCEPainter(this);
		verifierEncodeString = "[0||1]\\d{6}";
		verifierInputString = "[0||1]\\d{0,6}";
		maxLength = 7;
		setStatusMsgKey("com.bc.plugins.databar.upce.status.msg");
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null)
			encoder = new DataBarUPCEEncoder(this);
		return encoder;
	}

	@Override
	protected String getHelpInfo() {
		String helpMessage = null;
		String helpKey = "com.bc.plugins.databar.upcean.upce.help.msg";
		helpMessage = getResourceMessage(helpKey);
		return helpMessage;
	}
	 
	@Override
	protected boolean clacTextOut(final Graphics2D g2d, final FontBean fontBean, final double unitWidth){
        String sixChars = "123456";
        FontBounds metrics2D = CommonUtils.getFontBounds(this.g2d, fontBean.getFont(), sixChars);
        // Returns true when "123456" in the current font is wider than 43 units, e.g. 0.559 at a
        // unit width of 0.013.
        double shortBarwidth = unitWidth * 43;  
        if (metrics2D.getWidth() > shortBarwidth) return true;
        return false;
	}
}
