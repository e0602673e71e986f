/*
 * Modal grid of character buttons that type into a chosen text component. It shows 128 buttons, or
 * 256 when built as the full table. A caller must first pass the target through setJTextField or
 * setJTextPane, which also takes its caret position. Each click then inserts at the remembered
 * position and moves that position past the inserted text.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.ExtendedAsciiButton;
import com.bc.framework.ui.ExtendedAsciiTable;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The ASCII table: a button for each of the 128 ASCII characters, which puts the character into
 * the data field at the cursor position.
 */
public class ASCTableDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = -3161436436432473301L;

	/** all 256 characters, written as the "\ddd" escapes of the 2D symbologies */
	private final boolean full;

	/** the data field */
	private JTextComponent textComponent;

	private int cursorPosition;

	public ASCTableDialog() {
		this(false);
	}

	protected ASCTableDialog(boolean full) {
		super(ApplicationContext.getMainWindow());
		this.full = full;
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(ApplicationContext.getMessage(full ? "com.bc.framework.ui.FullASCTableDialog.title"
				: "com.bc.framework.ui.ASCTableDialog.title"));

		ExtendedAsciiTable table = new ExtendedAsciiTable();
		// With 16 columns, the plain table has 8 rows and the full table 16.
		int count = full ? table.getDisplayExsCount() : table.getDisplaysCount();
		JPanel jpnlMain = new JPanel(new GridLayout(0, 16));
		for (int value = 0; value < count; value++) {
			// Both modes take their labels from the 256-entry list; the plain table uses only its
			// first 128.
			ExtendedAsciiButton button = new ExtendedAsciiButton(value, table.getDisplayExByIndex(value), null);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.addActionListener(this);
			jpnlMain.add(button);
		}
		this.setContentPane(jpnlMain);
		this.pack();
	}

	public void setJTextField(JTextField textField) {
		setTextComponent(textField);
	}

	public void setJTextPane(JTextArea textPane) {
		setTextComponent(textPane);
	}

	private void setTextComponent(JTextComponent textComponent) {
		this.textComponent = textComponent;
		// The caret is captured here; setJTextFieldCursorPosition can override it afterwards.
		this.cursorPosition = textComponent.getCaretPosition();
	}

	public void setJTextFieldCursorPosition(int position) {
		// The position must lie within the component's text, or setCaretPosition throws
		// IllegalArgumentException on the next click.
		this.cursorPosition = position;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int value = ((ExtendedAsciiButton) e.getSource()).getValue();
		// Setting the caret clears any selection, so replaceSelection inserts text instead of
		// overwriting.
		textComponent.setCaretPosition(cursorPosition);
		// Value 65 inserts "A" in the plain table and "\065" in the full one; value 9 inserts a
		// tab or "\009".
		textComponent.replaceSelection(full ? String.format("\\%03d", value) : String.valueOf((char) value));
		// Keeping the new caret lets successive clicks add their characters in order.
		cursorPosition = textComponent.getCaretPosition();
	}
}
