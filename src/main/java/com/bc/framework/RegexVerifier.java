/*
 * Verifies against a single pattern by wrapping a MultipleRegexVerifier that holds a one-element
 * pattern array and forwarding each call to it. Empty-text handling, alert display and parent
 * choice therefore behave the same as in that class.
 */
package com.bc.framework;

import java.awt.Component;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class RegexVerifier extends InputVerifier {
	
	/**
	 * This wrapper's only state; setRegex replaces its pattern array with a new one-element array.
	 */
	private MultipleRegexVerifier verifier;

	public RegexVerifier(String regex) {
		this(regex, null);
	}
	
	public RegexVerifier(String regex, String alertMessage) {
		this.verifier = new MultipleRegexVerifier(new String[] { regex }, alertMessage);
	}

	public boolean isAcceptEmpty() {
		return verifier.isAcceptEmpty();
	}

	public void setAcceptEmpty(boolean acceptEmpty) {
		this.verifier.setAcceptEmpty(acceptEmpty);
	}

	public String getAlertMessage() {
		return this.verifier.getAlertMessage();
	}

	public void setAlertMessage(String alertMessage) {
		this.verifier.setAlertMessage(alertMessage);
	}

	public String getRegex() {
		// Reads element 0, the single pattern that the constructor and setRegex always set.
		return this.verifier.getRegexs()[0];
	}

	public void setRegex(String regex) {
		this.verifier.setRegexs(new String[] {regex});
	}

	public boolean verify(JComponent input) {
		return this.verifier.verify(input);
	}

	public void setParent(Component parent) {
		this.verifier.setParent(parent);
	}

	public Component getParent() {
		return this.verifier.getParent();
	}
}
