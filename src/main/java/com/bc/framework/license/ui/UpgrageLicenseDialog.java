/*
 * Builds a modal, fixed-size dialog, owned by the application's main window, that shows read-only,
 * word-wrapped text under a label. The constructor sets up the layout once, and showDialog
 * positions the dialog, loads the text and blocks until the user closes it, which disposes it.
 */
package com.bc.framework.license.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UpgrageLicenseDialog extends JDialog
{
	private static final long serialVersionUID = 6001641499515320158L;

	private JTextArea taContents;

	/**
	 * Create the dialog.
	 */
	public UpgrageLicenseDialog()
	{
		super(ApplicationContext.getMainWindow());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setModal(true);

		JScrollPane scrollPane = new JScrollPane();
		// With line wrapping on, turning off horizontal scrolling makes long lines wrap at the
		// viewport width instead of scrolling sideways.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		taContents = new JTextArea();
		taContents.setWrapStyleWord(true);
		taContents.setLineWrap(true);
		taContents.setEditable(false);
		scrollPane.setPreferredSize(new Dimension(280,180));
		scrollPane.setViewportView(taContents);

		JLabel lblNewLabel = new JLabel("New label");
		getContentPane().add(lblNewLabel, BorderLayout.NORTH);
	}

	public void showDialog(String contents)
	{
		CommonUtils.toCenterOwner(this);
		// The text is set before setVisible because the modal setVisible(true) call does not
		// return until the dialog is closed.
		taContents.setText(contents);
		setVisible(true);
	}
}
