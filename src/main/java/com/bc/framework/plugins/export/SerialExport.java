/*
 * Builds a list of barcode strings from a numeric start, step and stop range that the user
 * confirms in a SerializationDialog, then hands the list to the inherited multi-barcode export. If
 * no export bean is available it shows an error and returns false. A missing target file defaults
 * to the user's home directory before the dialog opens.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.SerializationDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

public class SerialExport extends MultiExport {

	/**
	 * 普通编号输出构造函数
	 * 
	 * @param plugin 编号插件实例
	 */
	public SerialExport(BarcodePluginSupport plugin) {
		super(plugin);
	}

	/**
	 * 
	 * @see com.bc.framework.plugins.export.GeneralExport#export(boolean)
	 */
	@Override
	public boolean export(boolean clearTempFileFlag) {
		ExportBean exportBean = getExportBean();
		if (exportBean == null) {
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), "Not support!");
			return false;
		}
		// Gives the dialog a starting location when none has been chosen yet.
		if (exportBean.getFile() == null) {
			File filepath = new File(FileSystemView.getFileSystemView()
					.getHomeDirectory().getAbsolutePath());
			exportBean.setFile(filepath);
		}

		SerializationDialog dialog = new SerializationDialog(ApplicationContext
				.getMainWindow());
		dialog.setExportBean(exportBean);
		CommonUtils.toCenterOwner(dialog);
		// Cancelling the dialog ends the export with false, and no list is built.
		if (!dialog.showDialog())
			return false;

		List<String> barcodeList = new ArrayList<String>();
		String strStart = exportBean.getStart().trim();
		String strStep = exportBean.getStep().trim();
		String strStop = exportBean.getStop().trim();
		// Empty or non-numeric text makes parseInt throw NumberFormatException, which this method
		// does not catch.
		int startVal = Integer.parseInt(strStart);
		int stepVal = Integer.parseInt(strStep);
		int stopVal = Integer.parseInt(strStop);
		// Equal start and stop give exactly one barcode, built from the untrimmed start text with
		// no padding.
		if (startVal != stopVal) {
			int iIndex;
			String tmpStr;
			String before = exportBean.getBefore();
			String after = exportBean.getAfter();
			// The pad width follows the length of the start text. For example, start "007" gives
			// 1000, so the prefix is "000"; index 8 then becomes "000".substring(1) + "8" = "008".
			int itmpZero = (int) Math.pow(10, strStart.length());
			String strPrefix = String.valueOf(itmpZero).substring(1);
			tmpStr = null;
			// The range includes stop. A start greater than stop runs the loop zero times and
			// leaves the list empty.
			for (iIndex = startVal; iIndex <= stopVal; iIndex += stepVal) {
				tmpStr = String.valueOf(iIndex);
				tmpStr = strPrefix.substring(tmpStr.length()) + tmpStr;
				barcodeList.add(before + tmpStr + after); 
			}
		} else {
			String barcode = exportBean.getBefore() + exportBean.getStart()
					+ exportBean.getAfter();
			barcodeList.add(barcode);
		}
		// Stores the list through setBarcodeList, then leaves the actual output to
		// MultiExport.export with the same flag.
		setBarcodeList(barcodeList);
		return super.export(clearTempFileFlag);
	}

}
