/*
 * Shows a borderless startup window with the program title, version and icon. As a SplashListener
 * it is disposed on any SplashEvent it receives.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.event.SplashEvent;
import com.bc.framework.ui.event.SplashListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The window shown while the program starts; it closes when the main window is shown.
 */
public class SplashDialog extends JDialog implements SplashListener {

	private static final long serialVersionUID = -6532381205930962215L;

	public SplashDialog() {
		// Undecorated is set in the constructor, before the window is first shown.
		setUndecorated(true);
		JLabel label = new JLabel(ApplicationContext.APP_TITLE + " " + ApplicationContext.APP_VERSION,
				new ImageIcon(SplashDialog.class.getResource("/com/bc/framework/resources/Barcode_32.png")),
				SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(Font.BOLD, 20f));
		// The fixed 400x160 size takes effect when the dialog is laid out by pack.
		label.setPreferredSize(new Dimension(400, 160));
		label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		getContentPane().add(label);
	}

	@Override
	public void stateChange(SplashEvent evt) {
		// The event's content is not checked; any state change closes the window.
		dispose();
	}
}
