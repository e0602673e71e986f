package com.bc.framework.ui.font;

import java.util.EventObject;

/**
 * Class FontChangeEvent.
 */
public class FontChangeEvent extends EventObject {

	private static final long serialVersionUID = -3950615428085525700L;

	/**
	 * Default Constructor
	 * 
	 * @param fontChoosePanel
	 */
	public FontChangeEvent(FontChoosePanel fontChoosePanel) {
		super(fontChoosePanel);
	}

	/**
	 * @return get the source FontChoosePanel
	 */
	public FontChoosePanel getFontChoosePanel() {
		return (FontChoosePanel)source;
	}
}
