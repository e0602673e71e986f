/*
 * Always-enabled action that disposes the main window and then terminates the JVM with status 0,
 * ignoring plugin selection.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

public class QuitAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;
	public static final String EXIT_COMMAND ="exit_command";

	public QuitAction(String title) {
		super(title, "");
		setEnabled(true);
	}

	public void actionPerformed(ActionEvent e) {
		ApplicationContext.getMainWindow().dispose();

		// Ends the process even if other windows or threads are still running.
		System.exit(0);
	}

	public void pluginSelection(IBarcodePlugin plugin) {
		
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

}
