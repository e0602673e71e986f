/*
 * Menu action that lets the user choose a .txt settings file and passes it to the main window's
 * openEpsFile. After that, the file's parent directory is remembered as the last path. The action
 * stays enabled whatever the plugin selection or state.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class OpenSettingFileAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public OpenSettingFileAction(String title) {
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
	 * 打开设置文件
	 */
	public void actionPerformed(ActionEvent e) {
		JFileChooser openFileDialog = new JFileChooser();
		
		openFileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		if(StringUtils.isEmpty(ApplicationContext.RESTORATION.getLastPath()) == false) {
			File currFile = new File(ApplicationContext.RESTORATION.getLastPath());
			if(currFile.isDirectory())
				openFileDialog.setCurrentDirectory(currFile);
		}
		
		// The filter is added as one choosable option, so the chooser's other filters can still
		// select non-txt files.
		openFileDialog.addChoosableFileFilter(new FileNameExtensionFilter(ApplicationContext.getMessage("common.file.filter.txt.description"), "txt"));
		if (openFileDialog.showOpenDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION)
			return;

		File settingFile = openFileDialog.getSelectedFile();
		if(settingFile.exists() == false) {
			// The missing-file message reuses the EPS message key, filled with the settings file
			// path.
			String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.notexists",
					settingFile.getAbsolutePath());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			return;
		}
		
		ApplicationContext.getMainWindow().openEpsFile(settingFile);
		
		// A file with no parent directory leaves the remembered path unchanged.
		if(StringUtils.isEmpty(settingFile.getParent()))
			return;
		
		// Updated only after openEpsFile returns, so an exception there leaves the last path as it
		// was.
		ApplicationContext.RESTORATION.setLastPath(settingFile.getParent());
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

}
