/*
 * Click handler that inserts the clicked button's character into a text field in place of the
 * selection, then gives the field focus.
 */
package com.bc.framework.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ExtendedAsciiHandler implements ActionListener {

    private JTextFieldEx textFieldEx;

    public ExtendedAsciiHandler(JTextFieldEx textFieldEx) {
	this.textFieldEx = textFieldEx;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
	// Only ExtendedAsciiButton sources work here; any other source throws ClassCastException.
	ExtendedAsciiButton button = (ExtendedAsciiButton) e.getSource();
	if (this.textFieldEx != null) {
	    this.textFieldEx.replaceSelection(String.valueOf((char) button.getValue()));
	    this.textFieldEx.requestFocusInWindow();
	}
    }

}
