/*
 * Clicks buttons of the two character tables and checks what lands in a text field. The ASCII
 * table inserts raw characters at the caret. The full table inserts backslash escapes of three
 * decimal digits.
 */
package com.bc.framework.ui.dialog;

import static org.junit.Assert.assertEquals;

import com.bc.framework.ui.ExtendedAsciiButton;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ASCTableDialogTest {

	/** Clicks the buttons of the values on the event dispatch thread, as a person does. */
	private void click(final ASCTableDialog dialog, final int... values) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int value : values) {
					// Every component of the content pane is cast to ExtendedAsciiButton, so the
					// dialog must hold nothing else there.
					for (Component button : dialog.getContentPane().getComponents()) {
						if (((ExtendedAsciiButton) button).getValue() == value) {
							((ExtendedAsciiButton) button).doClick();
						}
					}
				}
			}
		});
	}

	@Test
	public void asciiTablePutsTheCharactersAtTheCursor() throws Exception {
		JTextField field = new JTextField("AB");
		field.setCaretPosition(1);
		ASCTableDialog dialog = new ASCTableDialog();
		dialog.setJTextField(field);
		click(dialog, 13, 127);
		// The caret after A moves past each inserted character, so 13 and 127 stay in click order;
		// the table holds 128 buttons.
		assertEquals("A\r\u007fB", field.getText());
		assertEquals(128, dialog.getContentPane().getComponentCount());
	}

	@Test
	public void fullTablePutsTheEscapesOfThe2DSymbologies() throws Exception {
		JTextField field = new JTextField("AB");
		field.setCaretPosition(2);
		FullASCTableDialog dialog = new FullASCTableDialog();
		dialog.setJTextFieldCursorPosition(2);
		dialog.setJTextField(field);
		click(dialog, 9, 255);
		assertEquals("AB\\009\\255", field.getText());
	}
}
