/*
 * Verifies a Swing text field by stripping every part that matches the ignore patterns and then
 * accepting the text if it matches any one of several regular expressions. Empty text passes while
 * acceptEmpty is true, which is its default. On failure it shows the alert message in an error box
 * over the parent component, or over the field itself when no parent is set.
 */
package com.bc.framework;

import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Component;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class MultipleRegexVerifier extends InputVerifier {
	
	private String alertMessage;
	
	private boolean acceptEmpty;
	
	private String[] regexs;
	
	private Component parent;
	
	/**
	 * May be null, which skips the stripping step.
	 */
	private String[] ignores;

	public MultipleRegexVerifier(String[] regexs, String alert) {
		this(regexs, null, alert);
	}
	
	public MultipleRegexVerifier(String[] regexs, String[] ignores, String alert) {
		this.regexs = regexs;
		this.alertMessage = alert;
		this.acceptEmpty = true;
		this.ignores = ignores;
		this.parent = null;
	}

	public boolean verify(JComponent input) {
		
		// Only JTextField inputs are supported; any other component makes this cast throw
		// ClassCastException.
		JTextField textbox = (JTextField)input;
		
		if (this.acceptEmpty && textbox.getText().length() == 0) {
			return true;
		}

		boolean validate = false;
		String text = textbox.getText();
		if (ignores != null) {
			for (int i = 0; i < ignores.length; i++) {
				// Ignore entries are regexes applied in array order. For example, ignore "-" turns
				// "12-34" into "1234" before matching.
				text = text.replaceAll(ignores[i], "");
			}
		}
		
		for (int i = 0; i < regexs.length; i++) {
			// String.matches needs the whole stripped text to match. The first pattern that
			// matches ends the loop.
			if (text.matches(regexs[i])) {
				validate = true;
				break;
			}
		}

		// A null or empty alert message turns the error box off, leaving only the false result.
		if (!validate && this.alertMessage != null && this.alertMessage.length() != 0) {
			MessageBoxUtils.error(this.parent == null ? textbox : this.parent, alertMessage);
		}

		return validate;
	}

	public boolean isAcceptEmpty() {
		return acceptEmpty;
	}

	public void setAcceptEmpty(boolean acceptEmpty) {
		this.acceptEmpty = acceptEmpty;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public String[] getRegexs() {
		return regexs;
	}

	public void setRegexs(String[] regexs) {
		this.regexs = regexs;
	}

	public Component getParent() {
		return parent;
	}

	public void setParent(Component parent) {
		this.parent = parent;
	}

}
