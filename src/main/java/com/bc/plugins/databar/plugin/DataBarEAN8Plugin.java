/*
 * EAN-8 DataBar plugin: it sets 7-digit input rules, a matching painter and encoder, and its help
 * text.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.databar.encoder.DataBarEAN8Encoder;
import com.bc.plugins.databar.painter.DatabarEAN8Painter;

import java.awt.Graphics2D;

public class DataBarEAN8Plugin extends DataBarUPCEANPlugin{
	
	public DataBarEAN8Plugin() {
		super();
		painter = new DatabarEAN8Painter(this);
		// Encoding needs exactly 7 digits, while typing allows 1 to 7.
		verifierEncodeString = "\\d{7}";
		verifierInputString = "\\d{1,7}";
		maxLength = 7;
		setStatusMsgKey("com.bc.plugins.databar.ean8.status.msg");
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null){
			encoder = new DataBarEAN8Encoder(this);
		}
		return encoder;
	}

	@Override
	protected String getHelpInfo() {
		String helpMessage = null;
		String helpKey = "com.bc.plugins.databar.upcean.ean8.help.msg";
		helpMessage = getResourceMessage(helpKey);
		return helpMessage;
	}

	/**
	 * Returns true when "1234", measured in the chosen font, is wider than 29 modules; e.g. at a
	 * unitWidth of 0.02 the limit is 0.58.
	 */
	@Override
	protected boolean clacTextOut(Graphics2D g2d, FontBean fontBean, double unitWidth) {
		String sixChars = "1234";
		FontBounds metrics2D = CommonUtils.getFontBounds(this.g2d, fontBean.getFont(), sixChars);
		double shortBarwidth = unitWidth * 29;
		if (metrics2D.getWidth() > shortBarwidth) {
			return true;
		}
		return false;
	}
}
