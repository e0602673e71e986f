package com.bc.framework.ui.color;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * <p>Description: Base of the color panels (RGB, CMYK): a color preview field, and the
 * listeners that are told when the color of the panel changes.</p>
 */
public abstract class AbstractColorPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private ColorPreviewCanvas jtfPreColor = null;

	private Vector<ColorChangeListener> listeners = new Vector<ColorChangeListener>();

	public abstract Color getColor();

	public abstract void setColor(Color color);

	/**
	 * This method initializes jtfPreColor
	 * 
	 * @return the field that previews the color
	 */
	protected ColorPreviewCanvas getJtfPreColor() {
		if (jtfPreColor == null) {
			jtfPreColor = new ColorPreviewCanvas();
			jtfPreColor.setPreferredSize(new Dimension(60, 60));
		}
		return jtfPreColor;
	}

	public void addColorChangeListener(ColorChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Tells the listeners that the color of this panel has changed.
	 */
	protected void fireColorChangeEvent() {
		ColorChangeEvent event = new ColorChangeEvent(this);
		for (ColorChangeListener listener : listeners) {
			listener.change(event);
		}
	}
}
