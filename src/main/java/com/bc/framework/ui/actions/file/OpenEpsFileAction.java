/*
 * Menu action that lets the user choose an EPS file and opens it in the main window, starting the
 * chooser in the remembered last directory. Files detected as the old EPS format are first
 * converted into a temp file in the temp directory, and that copy is opened instead. The action
 * stays enabled: plugin selection is ignored and every plugin state change re-enables it.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.transfer.AbstractTransferIO;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class OpenEpsFileAction extends AbstractBarcodeAction {
	
	private static final long serialVersionUID = 1L;

	public OpenEpsFileAction(String title) {
		super(title, "");
		setEnabled(true);
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {

	}

	@Override
	public void pluginStateChange(BarcodePluginStateEvent e) {
		setEnabled(true);
	}

	/**
	 * 打开EPS文件
	 */
	public void actionPerformed(ActionEvent e) {
		JFileChooser openFileDialog = new JFileChooser();
		
		openFileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		// The stored last path is used only when it names an existing directory; otherwise the
		// chooser keeps its default start.
		if(StringUtils.isEmpty(ApplicationContext.RESTORATION.getLastPath()) == false) {
			File currFile = new File(ApplicationContext.RESTORATION.getLastPath());
			if(currFile.isDirectory())
				openFileDialog.setCurrentDirectory(currFile);
		}
		
		openFileDialog.addChoosableFileFilter(new FileNameExtensionFilter(ApplicationContext.getMessage("common.file.filter.eps.description"), "eps"));
		if (openFileDialog.showOpenDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION)
			return;

		File selectedFile = openFileDialog.getSelectedFile();
		// A typed name that does not exist is reported instead of being opened.
		if(selectedFile.exists() == false) {
			String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.notexists",
					openFileDialog.getSelectedFile().getAbsolutePath());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			return;
		}

		try {
			File file = openFileDialog.getSelectedFile();
			// Every old-format conversion reuses the same temp.tmp path in the temp directory.
			File tmpFile = new File(CommonUtils.getTempDir(), "temp.tmp");
			if (AbstractTransferIO.isOldVersionEPS(file.getAbsolutePath())) {
				AbstractTransferIO.getIns().transferOldToNew(file.getAbsolutePath(), tmpFile.getAbsolutePath());
				ApplicationContext.getMainWindow().openEpsFile(tmpFile);
			} else
				ApplicationContext.getMainWindow().openEpsFile(file);
		} catch (Exception e1) {
			// Failures in format detection, conversion or opening are all reported with the
			// selected path and exception text.
			String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.read.error",
					openFileDialog.getSelectedFile().getAbsolutePath(),
					e1.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
		}
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

}
