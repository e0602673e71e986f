package com.bc.framework.ui.color;

import java.util.EventObject;

/**
 * <p>
 * Description: This Event is triggered when the Color of AbstractColorPanel has
 * been changed.
 * </p>
 */
public class ColorChangeEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new <code>ColorChangeEvent</code> instance.
	 * 
	 * @param colorPanel
	 *            the <code>AbstractColorPanel</code> which fired this event.
	 */
	public ColorChangeEvent(AbstractColorPanel colorPanel) {
		super(colorPanel);
	}

	/**
	 * Get the <code>AbstractColorPanel</code> which fired this event.
	 * 
	 * @return a <code>AbstractColorPanel</code> value
	 */
	public AbstractColorPanel getColorPanel() {
		return (AbstractColorPanel) source;
	}
}
