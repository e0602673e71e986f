/*
 * Draws the barcode into an image at the barcode's DPI and writes it with ImageIO in the format
 * named by the file's extension. export either reuses the last saved file (a plain save) or asks
 * for a file. It then saves, reports a failure in a message box, and records the file and its
 * folder for later saves before handing on to the parent export.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * 位图格式输出条码<br>
 * <br>
 * 按条码的打印分辨率(DPI)绘制, 以文件扩展名决定格式: jpg, jpeg, tif, tiff, bmp,
 * png, gif
 */
public class BitmapExport extends GeneralExport {

	/**
	 * @param barcodePluginSupport 条码插件
	 */
	public BitmapExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	@Override
	public boolean export(boolean saveAs) {
		File file = null;
		String lastFile = ApplicationContext.lastSaveFilePath;
		if (!saveAs && !StringUtils.isEmpty(lastFile)) {
			file = new File(lastFile);
		} else {
			String fileExt = getFileExt();
			// Without an extension set on the export, the last saved file's extension picks the
			// format shown first, e.g. "label.PNG" gives "png".
			if (fileExt == null && !StringUtils.isEmpty(lastFile)) {
				fileExt = CommonUtils.getFileExtNameWithoutDot(new File(lastFile)).toLowerCase();
			}
			file = openSaveBitmapFileDialog(getDefaultFile(""), fileExt);
		}
		if (file == null) {
			return false;
		}

		if (!saveBitmapFile(file)) {
			MessageBoxUtils.error(ApplicationContext.getMainWindow(),
					ApplicationContext.getMessage("common.file.save.failed", file));
			return false;
		}
		ApplicationContext.lastSaveFilePath = file.getAbsolutePath();
		ApplicationContext.RESTORATION.setLastPath(file.getParent());
		return super.export(saveAs);
	}

	/**
	 * 以文件扩展名的格式保存条码位图
	 * 
	 * @param file 位图文件
	 * @return 是否保存成功
	 */
	protected boolean saveBitmapFile(File file) {
		String ext = CommonUtils.getFileExtNameWithoutDot(file).toLowerCase();
		// 72 applies only when the plugin has no symbol bean.
		int dpi = 72;
		if (barcodePluginSupport.getBcSymbolBean() != null) {
			dpi = barcodePluginSupport.getBcSymbolBean().getDpi();
		}

		try {
			Dimension2D size = CommonUtils.inchToPoint(dpi,
					barcodePluginSupport.canvasSize());
			// The size is rounded to whole pixels, e.g. 150.6 becomes 151.
			int width = (int) Math.round(size.getWidth());
			int height = (int) Math.round(size.getHeight());
			// This type has no alpha channel, so the JPEG and BMP writers accept it; the white
			// clear below gives the background.
			BufferedImage image = new BufferedImage(width, height,
					BufferedImage.TYPE_3BYTE_BGR);
			Graphics2D g2d = image.createGraphics();
			g2d.setBackground(Color.WHITE);
			g2d.clearRect(0, 0, width, height);
			// Scaling after the clear keeps the clear in pixels while the barcode is drawn in
			// inches.
			g2d.scale(dpi, dpi);
			barcodePluginSupport.drawBarcode(g2d);
			g2d.dispose();

			CommonUtils.makeDir(file);
			if (ext.equals("jpg")) {
				ext = "jpeg";
			}
			// ImageIO.write returns false when no writer has this format name, which export
			// reports like any other failed save.
			return ImageIO.write(image, ext, file);
		} catch (Exception e) {
			String msg = ApplicationContext.getMessage(
					"common.file.save.failed", file);
			ApplicationContext.getBarcodeLogger().error(msg, e);
			return false;
		}
	}
}
