/*
 * Fixed 60×26 button that shows a label and carries an integer character value; it is disabled
 * when that value appears in the given list.
 */
package com.bc.framework.ui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JButton;

/**
 * The extended ascii button
 */
public class ExtendedAsciiButton extends JButton {
	private static final long serialVersionUID = -8455974797492466779L;

	private int value;
	private String display;

	private Vector<Integer> disabledValues;

	public ExtendedAsciiButton(int value, String display, Vector<Integer> disabledValues) {
		this.value = value;
		this.display = display;
		this.disabledValues = disabledValues;

		setText(this.display);
		setEnabled(checkEnable(value));

		Dimension d = new Dimension(60, 26);

		setSize(d);

		setPreferredSize(d);
	}

	private boolean checkEnable(int value) {
		// A null list disables nothing; otherwise the int is boxed and matched by Integer
		// equality.
		if (disabledValues == null) {
			return true;
		}
		return !disabledValues.contains(value);
	}

	public String getDisplay() {
		return this.display;
	}

	public int getValue() {
		return value;
	}
}
