/*
 * Saves the barcode's settings as a text file in the EPS header's comment format. export asks for
 * the file and writes the plugin's custom EPS header entries. It reports a failure in a message
 * box and, after success, records the folder for the next save dialog before handing on to the
 * parent export.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

/**
 * 条码设置输出到文本文件<br>
 * <br>
 * 文件的格式同EPS文件头: "%%Creator", 然后每行一个 "%键: 值", 打开设置文件时由
 * EPSFileHeadReader 读回
 */
public class BarcodeSettingExport extends GeneralExport {

	/**
	 * @param barcodePluginSupport 条码插件
	 */
	public BarcodeSettingExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	@Override
	public boolean export(boolean saveAs) {
		// A null file means the dialog was cancelled, so nothing is written and false is returned.
		File file = openSaveSettingFileDialog(getDefaultFile(".txt"));
		if (file == null) {
			return false;
		}

		if (!saveSettingFile(file)) {
			MessageBoxUtils.error(ApplicationContext.getMainWindow(),
					ApplicationContext.getMessage("common.file.save.failed", file));
			return false;
		}
		// The folder is recorded only after a successful write, so a failed save keeps the
		// previous folder.
		ApplicationContext.RESTORATION.setLastPath(file.getParent());
		return super.export(saveAs);
	}

	/**
	 * 保存条码的设置
	 * 
	 * @param file 设置文件
	 * @return 是否保存成功
	 */
	protected boolean saveSettingFile(File file) {
		BufferedWriter writer = null;
		try {
			CommonUtils.makeDir(file);
			writer = new BufferedWriter(new FileWriter(file));
			writer.write("%%Creator: " + ApplicationContext.APP_TITLE);
			writer.newLine();
			writer.write("%%CreationDate: " + new Date());
			writer.newLine();
			for (Map.Entry<String, String> entry : barcodePluginSupport
					.getCustomEPSHeader().entrySet()) {
				// Values go through native2ascii exactly as in BarcodeEPSGraphics2D, so a settings
				// file and an EPS header are read back the same way.
				writer.write("%" + entry.getKey() + ": "
						+ CommonUtils.native2ascii(String.valueOf(entry.getValue())));
				writer.newLine();
			}
			// Closing inside the try makes a failed flush count as a failed save; clearing writer
			// keeps the finally block from closing it again.
			writer.close();
			writer = null;
		} catch (IOException e) {
			String msg = ApplicationContext.getMessage(
					"common.file.save.failed", file);
			ApplicationContext.getBarcodeLogger().error(msg, e);
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}
}
