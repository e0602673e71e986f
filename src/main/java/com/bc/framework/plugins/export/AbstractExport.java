/*
 * Base of the barcode exports: it keeps the plugin being exported and declares, for each format, a
 * save dialog both as a Swing JFileChooser and as an AWT FileDialog. Exports such as
 * BarcodeSettingExport and BitmapExport (through GeneralExport) call one of the openSave methods
 * with the file from getDefaultFile, write the chosen file, and record its folder, which the next
 * getDefaultFile call starts from.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.StringUtils;

import java.awt.FileDialog;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * 条码输出的基类<br>
 * <br>
 * 保存条码插件, 声明各种输出(EPS, 位图, 设置文件, 序列)共用的文件对话框
 */
public abstract class AbstractExport {

	/**
	 * 被输出的条码插件
	 */
	protected BarcodePluginSupport barcodePluginSupport;

	/**
	 * @param barcodePluginSupport 条码插件
	 */
	public AbstractExport(BarcodePluginSupport barcodePluginSupport) {
		this.barcodePluginSupport = barcodePluginSupport;
	}

	public abstract boolean export();

	/**
	 * In BitmapExport, false with a remembered last file saves over that file without a dialog;
	 * true always shows the dialog. BarcodeSettingExport shows its dialog either way.
	 */
	public abstract boolean export(boolean saveAs);

	public abstract void setBarcodeList(List<String> barcodeList);

	public abstract void setExportBean(ExportBean exportBean);

	public abstract void setFileExt(String fileExt);

	protected abstract String generateDefaultFilePath();

	protected abstract String getTreeSymbology();

	protected abstract JFileChooser getSaveBitmapFileChooser(File file);

	protected abstract FileDialog getSaveBitmapFileDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileBmpChooser(File file);

	protected abstract FileDialog getSaveBitmapFileBmpDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileGifChooser(File file);

	protected abstract FileDialog getSaveBitmapFileGifDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileJpegChooser(File file);

	protected abstract FileDialog getSaveBitmapFileJpegDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileJpgChooser(File file);

	protected abstract FileDialog getSaveBitmapFileJpgDialog(File file);

	protected abstract JFileChooser getSaveBitmapFilePngChooser(File file);

	protected abstract FileDialog getSaveBitmapFilePngDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileTifChooser(File file);

	protected abstract FileDialog getSaveBitmapFileTifDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileTiffChooser(File file);

	protected abstract FileDialog getSaveBitmapFileTiffDialog(File file);

	protected abstract JFileChooser getSaveEPSFileChooser(File file);

	protected abstract FileDialog getSaveEPSFileDialog(File file);

	protected abstract JFileChooser getSaveSettingFileChooser(File file);

	protected abstract FileDialog getSaveSettingFileDialog(File file);

	/**
	 * BitmapExport passes a default file without an extension, and fileExt may be null when
	 * neither the export nor the last saved file gives one.
	 */
	protected abstract File openSaveBitmapFileDialog(File file, String fileExt);

	protected abstract File openSaveEPSFileDialog(File file);

	protected abstract File openSaveSettingFileDialog(File file);

	/**
	 * 保存对话框默认显示的文件: 上次保存的目录下, 以条码类型和数据命名
	 * 
	 * @param ext 扩展名(带点)
	 */
	protected File getDefaultFile(String ext) {
		// The extension must include its dot: with a default path of "Code128_123" and ".txt" the
		// name is "Code128_123.txt", and with a last path of "/tmp/out" the file is
		// "/tmp/out/Code128_123.txt".
		String name = generateDefaultFilePath() + ext;
		String lastPath = ApplicationContext.RESTORATION.getLastPath();
		// With no folder saved yet, the file is relative and java.io.File resolves it against the
		// working directory.
		if (StringUtils.isEmpty(lastPath)) {
			return new File(name);
		}
		return new File(lastPath, name);
	}
}
