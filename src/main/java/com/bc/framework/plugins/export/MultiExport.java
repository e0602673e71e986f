/*
 * Saves every barcode from the inherited barcode list as its own EPS file in one chosen directory.
 * export picks the target through the save dialog, starting in the directory remembered in the
 * ExportBean. saveEPSFiles then generates and writes each barcode in turn and finally regenerates
 * a barcode, so the view ends on a barcode after the batch.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.MessageBoxUtils;

import java.io.File;
import java.util.List;

/**
 * 批量EPS输出<br>
 * <br>
 * 条码列表中每个条码存为一个EPS文件: 所选文件名加 "_" 和条码的序号
 * (BarcodePluginSupport#getSerialNumber)
 */
public class MultiExport extends GeneralExport {

	/**
	 * @param barcodePluginSupport 条码插件
	 */
	public MultiExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	@Override
	public boolean export(boolean saveAs) {
		List<String> barcodeList = getBarcodeList();
		// saveEPSFiles reads the last list element, so an empty list must stop here.
		if (barcodeList == null || barcodeList.isEmpty()) {
			return false;
		}

		ExportBean exportBean = getExportBean();
		File file = getDefaultFile(".eps");
		if (exportBean != null && exportBean.getFile() != null) {
			// Only the directory is remembered, so the default file name is placed inside it.
			file = new File(exportBean.getFile(), file.getName());
		}
		file = openSaveEPSFileDialog(file);
		if (file == null) {
			return false;
		}
		if (exportBean != null) {
			// The parent directory, not the file, is kept so the next batch opens there.
			exportBean.setFile(file.getParentFile());
		}
		ApplicationContext.RESTORATION.setLastPath(file.getParent());

		if (!saveEPSFiles(file)) {
			MessageBoxUtils.error(ApplicationContext.getMainWindow(),
					ApplicationContext.getMessage("common.file.save.failed", file));
			return false;
		}
		return super.export(saveAs);
	}

	/**
	 * 逐个生成并保存列表中的条码, 最后恢复原来显示的条码
	 * 
	 * @param file 所选的文件, 给出目录, 文件名和扩展名
	 * @return 是否全部保存成功
	 */
	protected boolean saveEPSFiles(File file) {
		List<String> barcodeList = getBarcodeList();
		// The name is split at its last dot: "codes.eps" gives name "codes" and ext ".eps", and
		// serial 7 then becomes "codes_7.eps". With pos > 0 a name that starts with its only dot,
		// such as ".eps", keeps no extension.
		String name = file.getName();
		String ext = "";
		int pos = name.lastIndexOf('.');
		if (pos > 0) {
			ext = name.substring(pos);
			name = name.substring(0, pos);
		}

		boolean saved = true;
		for (String barcode : barcodeList) {
			// A barcode that cannot be generated marks the batch as failed but does not stop the
			// others.
			if (!barcodePluginSupport.generation(barcode)) {
				saved = false;
				continue;
			}
			File barcodeFile = new File(file.getParentFile(), name + "_"
					+ barcodePluginSupport.getSerialNumber(barcode) + ext);
			// The save call comes before "&& saved", so every later file is still written after an
			// earlier failure.
			saved = saveEPSFile(barcode, barcodeFile) && saved;
		}

		ExportBean exportBean = getExportBean();
		// The ExportBean input is regenerated when there is one; otherwise the last list entry is.
		barcodePluginSupport.generation(exportBean != null ? exportBean
				.getInput() : barcodeList.get(barcodeList.size() - 1));
		return saved;
	}
}
