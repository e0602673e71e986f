/*
 * Painter that takes its encoded text and bar pattern from the shared encoder, and its
 * human-readable text from the font bean's current text.
 */
package com.bc.plugins.databar;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

public abstract class DatabarPainter
	extends AbstractBarcodePainter
{

	protected DatabarPainter(BarcodePluginSupport support)
	{
		super(support);
	}
	
	@Override
	protected String filterEncodeString()
	{
		return encoder.getEncodeCode();
	}

	@Override
	protected String getBarsString()
	{
		return encoder.getEncodePatternString();
	}

	@Override
	protected String getHumanReadableString()
	{
		return getFontBean().getText() ;
	}
}
