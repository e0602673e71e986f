/*
 * Writes the current barcode as one EPS file. The path either comes from the save dialog or is
 * reused from ApplicationContext.lastSaveFilePath, which this export shares with others. Only a
 * successful write updates that path and the remembered directory before the superclass finishes
 * the export.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.io.File;

/**
 * EPS格式输出条码<br>
 * <br>
 * 另存为或首次保存时打开保存对话框, 否则保存到上次保存的文件
 */
public class EpsExport extends GeneralExport {

	/**
	 * @param barcodePluginSupport 条码插件
	 */
	public EpsExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	@Override
	public boolean export(boolean saveAs) {
		File file = null;
		// Ordinary Save with a remembered path overwrites that file without asking; Save As, or a
		// first save with no path yet, always opens the dialog.
		if (!saveAs && !StringUtils.isEmpty(ApplicationContext.lastSaveFilePath)) {
			file = new File(ApplicationContext.lastSaveFilePath);
		} else {
			file = openSaveEPSFileDialog(getDefaultFile(".eps"));
		}
		// A cancelled dialog gives no file, so the export ends with false and nothing is changed.
		if (file == null) {
			return false;
		}

		// On failure the error is shown and the remembered paths keep their old values.
		if (!saveEPSFile(barcodePluginSupport.getSaveCode(), file)) {
			MessageBoxUtils.error(ApplicationContext.getMainWindow(),
					ApplicationContext.getMessage("common.file.save.failed", file));
			return false;
		}
		ApplicationContext.lastSaveFilePath = file.getAbsolutePath();
		ApplicationContext.RESTORATION.setLastPath(file.getParent());
		return super.export(saveAs);
	}
}
