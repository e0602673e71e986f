package com.bc.framework.ui.font;

import java.awt.Font;

/**
 * Interface FontChangeListener, listener to monitor change of font.
 */
public interface FontChangeListener {
	
	/**
	 * Font change event.
	 * 
	 * @param font Font which when changes
	 */
	void fontChange(Font font);
}
