/*
 * EAN-13 DataBar plugin: it sets 12-digit input rules, a matching painter and encoder, and its
 * help text.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.databar.encoder.DataBarEAN13Encoder;
import com.bc.plugins.databar.painter.DatabarEAN13Painter;

import java.awt.Graphics2D;

public class DataBarEAN13Plugin extends DataBarUPCEANPlugin {
	
	public DataBarEAN13Plugin() {
		painter = new DatabarEAN13Painter(this);
		// Encoding needs exactly 12 digits, while typing allows 1 to 12.
		verifierEncodeString = "\\d{12}";
		verifierInputString = "\\d{1,12}";
		maxLength = 12;
		setStatusMsgKey("com.bc.plugins.databar.ean13.status.msg");
	}
	
	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null){
			encoder = new DataBarEAN13Encoder(this);
		}
		return encoder;
	}

	/**
	 * Returns true when the text "123456", measured in the chosen font, is wider than 43 modules;
	 * e.g. at a unitWidth of 0.02 the limit is 0.86.
	 */
	@Override
	protected boolean clacTextOut(Graphics2D g2d, FontBean fontBean, double unitWidth) {
		String sixChars = "123456";
		FontBounds metrics2D = CommonUtils.getFontBounds(this.g2d, fontBean.getFont(), sixChars);
		double shortBarwidth = unitWidth * 43;
		if (metrics2D.getWidth() > shortBarwidth) {
			return true;
		}
		return false;
	}

	@Override
	protected String getHelpInfo() {
		String helpMessage = null;
		String helpKey = "com.bc.plugins.databar.upcean.ean13.help.msg";
		helpMessage = getResourceMessage(helpKey);
		return helpMessage;
	}
}
