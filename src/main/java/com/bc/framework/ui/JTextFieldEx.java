/*
 * Text field that, with supportEx on, stores text in StringUtils.buildTilde form and returns it
 * through applyTilde. It can also open an ExtendedAsciiDialog set up with its disabled values and
 * extended flag. With supportEx off it behaves as a plain JTextField.
 */
package com.bc.framework.ui;

import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.util.Vector;

import javax.swing.JTextField;

/**
 * Support Extended ASCII?
 */
public class JTextFieldEx extends JTextField {
	private static final long serialVersionUID = 8309473077429215736L;

	/** support extended ascii */
	private boolean supportEx;

	/** is extended */
	private boolean extended;

	private Vector<Integer> disabledValues;

	public boolean isSupportEx() {
		return supportEx;
	}

	public void setSupportEx(boolean supportEx) {
		this.supportEx = supportEx;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
	 */
	@Override
	public void setText(String text) {
		String buildTilde = text;

		if (isSupportEx()) {
			buildTilde = StringUtils.buildTilde(text);
		}

		super.setText(buildTilde);
	}

	@Override
	public void replaceSelection(String text) {
		String buildTilde = text;

		// Insertions, including characters from ExtendedAsciiHandler, are converted the same way
		// as setText, so all stored text stays in one form.
		if (isSupportEx()) {
			buildTilde = StringUtils.buildTilde(text);
		}

		super.replaceSelection(buildTilde);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.text.JTextComponent#getText()
	 */
	@Override
	public String getText() {
		if (!isSupportEx()) {
			return super.getText();
		}

		return StringUtils.applyTilde(super.getText());
	}

	public boolean showExtendedAsciiDialog() {
		// Returns false and opens nothing when supportEx is off; otherwise it centres the dialog
		// over its owner, shows it and returns true.
		if (!isSupportEx()) {
			return false;
		}

		ExtendedAsciiDialog dialog = new ExtendedAsciiDialog(this, getDisabledValues(), isExtended());

		CommonUtils.toCenterOwner(dialog);

		dialog.setVisible(true);

		return true;
	}

	public Vector<Integer> getDisabledValues() {
		return disabledValues;
	}

	public void setDisabledValues(Vector<Integer> disabledValues) {
		this.disabledValues = disabledValues;
	}

	public boolean isExtended() {
		return extended;
	}

	public void setExtended(boolean extended) {
		this.extended = extended;
	}
}
