/*
 * Action that loads barcode data from a text file into the current plugin. It shows the plugin's
 * help text for confirmation, lets the user choose a file, and reads its lines through a parser
 * chosen by extension. It then hands the lines to the plugin and repaints the canvas. Enablement
 * follows the plugin's isSupportLoadFromText flag on both selection and state changes, and the
 * parent directory of a chosen file is remembered for the next chooser.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.actions.file.data.IFileDataParser;
import com.bc.framework.ui.actions.file.data.TextDataParser;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OpenTextFileAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Single shared parser instance, returned by getFileDataParser for any non-null extension.
	 */
	private IFileDataParser textDataParser = new TextDataParser();
	private FileNameExtensionFilter textFilter = new FileNameExtensionFilter(
			ApplicationContext.getMessage("file.menu.open.text.file.OpenTextDialog.filter.description"),
			"txt");

	public OpenTextFileAction(String title) {
		super(title, "");
	}

	public void pluginSelection(IBarcodePlugin plugin) {
		super.pluginSelection(plugin);
		
		// Disabled first so that a null plugin leaves the action disabled.
		setEnabled(false);
		if(plugin != null)
			setEnabled(plugin.isSupportLoadFromText());
	}
	
	public void pluginStateChange(BarcodePluginStateEvent e) {
		if(e.getBarcodePlugin() == null) {
			setEnabled(false);
			return;
		}

		setEnabled(e.getBarcodePlugin().isSupportLoadFromText());
	}

	public boolean canEnable(IBarcodePlugin plugin) {
		if(plugin == null)
			return false;
		return plugin.isSupportLoadFromText();
	}

	/**
	 * 打开Text数据源文件
	 */
	public void actionPerformed(ActionEvent e) {
		String helpInfo = getBarcodePlugin().loadBarcodeFromTextHelpInfo();
		MainWindow window = ApplicationContext.getMainWindow();
		// A null help text means loading is unsupported; an empty one skips the confirmation and
		// goes straight to the chooser.
		if(helpInfo == null) {
			MessageBoxUtils.error(window, "Not support now!");
			return;
		}
		
		if(StringUtils.isEmpty(helpInfo) == false) {
			int rslt = MessageBoxUtils.question(window, helpInfo);
			if(rslt != JOptionPane.YES_OPTION)
				return;
		}
		
		JFileChooser openFileDialog = new JFileChooser();
		openFileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		if(StringUtils.isEmpty(ApplicationContext.RESTORATION.getLastPath()) == false) {
			File currFile = new File(ApplicationContext.RESTORATION.getLastPath());
			if(currFile.isDirectory())
				openFileDialog.setCurrentDirectory(currFile);
		}
		
		openFileDialog.addChoosableFileFilter(textFilter);
		if (openFileDialog.showOpenDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION)
			return;

		File textFile = openFileDialog.getSelectedFile();
		if(textFile == null)
			return;
		
		String ext = CommonUtils.getFileExtNameWithoutDot(textFile);
		List<String> textLines = getFileDataParser(ext).loadFile(textFile);
		// A file for which the parser yields no lines ends the action without calling the plugin
		// or updating the last path.
		if(textLines.size() == 0)
			return;

		try {
			ApplicationContext.getMainWindow().getBarcodePlugin().loadBarcodeFromText(textLines);
			ApplicationContext.getMainWindow().repaintCanvas();
		} catch (Exception exp) {
			String msg = ApplicationContext.getMessage("file.menu.open.text.file.plugin.load.error",
					exp.getLocalizedMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
		}
		
		// Reached even when the plugin load failed, so the directory is remembered either way.
		if(StringUtils.isEmpty(textFile.getParent()))
			return;
		
		ApplicationContext.RESTORATION.setLastPath(textFile.getParent());
	}
		
	/**
	 * Returns the text parser for any non-null extension, so the extension's value does not change
	 * the choice.
	 */
	private IFileDataParser getFileDataParser(String ext) {
		// TODO 目前只支持文本数据文件
		if(ext == null)
			return null;
		
		return textDataParser;
	}


}
