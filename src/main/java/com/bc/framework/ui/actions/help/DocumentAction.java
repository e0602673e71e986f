/*
 * Base of the help actions that open a PDF shipped with the program. The file name given by a
 * subclass is opened with the desktop's default application.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Opens a document installed beside the program.
 */
abstract class DocumentAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	private final String filename;

	protected DocumentAction(String title, String filename) {
		super(title, "");
		this.filename = filename;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A relative name is resolved against the working directory, so the program must start in
		// its install directory.
		File file = new File(filename);
		if (!file.isFile()) {
			// The message key is shared with the order-form error and gets the file name as its
			// argument.
			String msg = ApplicationContext.getMessage("com.bc.framework.ui.ContactMessageDialog.orderform.error", filename);
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			return;
		}
		try {
			Desktop.getDesktop().open(file);
		} catch (Exception ex) {
			ApplicationContext.getBarcodeLogger().error(ex.getMessage(), ex);
		}
	}
}
