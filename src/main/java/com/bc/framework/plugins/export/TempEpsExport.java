/*
 * Writes the current barcode design as an EPS file to the application's quit-time temporary path.
 * export first makes sure the directory exists. saveTempEPSFile then sets up an EPS graphics
 * context sized from the plugin canvas, draws the barcode into it and closes the stream. Any
 * exception is logged and reported as false.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.graphics.BarcodeEPSGraphics2D;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;

import java.awt.geom.Dimension2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.xmlgraphics.java2d.GraphicContext;

/**
 * EPS格式输出条码到临时文件<br>
 * <br>
 * 用于退出条码设计时，未保存文件的临时保存<br>
 * 
 */
public class TempEpsExport extends GeneralExport {

	/**
	 * 构造函数
	 * 
	 * @param barcodePlugin
	 *            条码插件
	 */
	public TempEpsExport(BarcodePluginSupport barcodePlugin) {
		super(barcodePlugin);
	}

	/**
	 * 
	 * @see com.bc.framework.plugins.export.GeneralExport#export(boolean)
	 */
	@Override
	public boolean export(boolean clearTempFileFlag) {
		File file = new File(ApplicationContext.getQuitTempFile());
		// If the directory cannot be made, nothing is written and the result is false.
		if (!CommonUtils.makeDir(file)) {
			return false;
		}
		return saveTempEPSFile(file);
	}

	protected boolean saveTempEPSFile(File file) {
		BarcodeEPSGraphics2D epsGraphics2d;
		epsGraphics2d = new BarcodeEPSGraphics2D(false,
				barcodePluginSupport.getCustomEPSHeader());
		epsGraphics2d.setGraphicContext(new GraphicContext());

		FileOutputStream fileOutStream = null;
		try {
			CommonUtils.makeDir(file);
			fileOutStream = new FileOutputStream(file);
			// The EPS page size comes from the plugin canvas size passed through
			// CommonUtils.inchToPoint at 72, then rounded to whole units for setupDocument.
			Dimension2D epsSize = CommonUtils.inchToPoint(72,
					barcodePluginSupport.canvasSize());
			epsGraphics2d.setCustomHeader(barcodePluginSupport.getCustomEPSHeader());
			epsGraphics2d.setBarcodeColorBean(barcodePluginSupport.getBcColorBean());
			epsGraphics2d.setupDocument(fileOutStream, (int) Math
					.round(epsSize.getWidth()), (int) Math.round(epsSize
					.getHeight()));
			// Set the scaling
			epsGraphics2d.scale(72.0, 72.0);
			epsGraphics2d.setSetupInfo(barcodePluginSupport.getBcColorBean()
					.isOverprint());
			// Drawing happens after the 72x scale, so each unit the plugin draws spans 72 EPS
			// units.
			barcodePluginSupport.drawBarcode(epsGraphics2d);
			epsGraphics2d.dispose();
			fileOutStream.close();
			// Clearing the reference stops the finally block from closing the stream a second
			// time; that block only closes it when an exception skipped this line.
			fileOutStream = null;
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;
		} finally {
			if (fileOutStream != null) {
				try {
					fileOutStream.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}
}
