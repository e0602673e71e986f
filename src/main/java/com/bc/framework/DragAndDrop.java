/*
 * Handles a file dropped onto a component. It accepts the drop as a link, reads the dropped file
 * list and passes the first file to the main window to open. It shows an error box when that file
 * is missing and logs any other failure.
 */
package com.bc.framework;

import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

public class DragAndDrop extends DropTargetAdapter {

	public DragAndDrop() {
	}

	public void drop(DropTargetDropEvent dtde) {
		dtde.acceptDrop(DnDConstants.ACTION_LINK);
		Transferable tf = dtde.getTransferable();
		try {
			@SuppressWarnings("unchecked")
			List<File> list = (List<File>) tf.getTransferData(DataFlavor.javaFileListFlavor);
			if (list == null || list.size() == 0) {
				return;
			}

			// Only the first file of a multi-file drop is opened; the rest are ignored.
			File file = list.get(0);
			if (file == null || !file.exists()) {
				String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.notexists", file.getAbsolutePath());
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
				return;
			}

			ApplicationContext.getMainWindow().openEpsFile(file);
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}

	}

}
