/*
 * Contract that every barcode plugin implements. It covers the plugin's lifecycle (activate with
 * parameters, initialization, deactivate, destroy) and listener registration for state events. It
 * also covers drawing onto a Graphics2D, optionally with a BarcodeContext, and supplying settings
 * groups as BarcodePluginFeature objects for font, font pattern, information, symbol, color,
 * optional settings and quiet zone. It exposes the input text fields and a toolbar. The plugin
 * loads barcodes from text lines or an EPS header and saves them to EPS, bitmap or settings files.
 * The interface itself sets no required order for these calls.
 */
package com.bc.framework.plugins;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.export.ExportBean;

import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.util.List;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JToolBar;

//条形码插件的接口
public interface IBarcodePlugin {
	
	//当前插件是否支持序列化的保存
	public boolean isSerialSaving();
	
	//插件的初如化
	public void activate(Map<String, String> params);

	//注册插件的监听方法
	public void addBarcodePluginListener(BarcodePluginListener listener);

	/**
	 * Pairs with getCanvasSizeFromEPS1 and setCanvasWidthFromEPS1 below; the interface does not
	 * say how the three sizes relate.
	 */
	public Dimension2D canvasSize();

	public void deactivate();

	public void destroy();

	public void drawBarcode(Graphics2D g2d);

	/**
	 * An overload that takes an explicit BarcodeContext in place of the one held through
	 * getBarcodeContext and setBarcodeContext.
	 */
	public void drawBarcode(Graphics2D g2d, BarcodeContext context);

	public Map<String, String> getCustomEPSHeader();

	public BarcodePluginFeature getBarcodeFontFeature();

	public BarcodePluginFeature getBarcodeFontPatternFeature();

	public BarcodePluginFeature getBarcodeInformationFeature();

	public BarcodePluginFeature getBarcodeSymbolFeature();

	public BarcodePluginFeature getBarcodeColorFeature();

	public BarcodePluginFeature getBarcodeOptionalFeature();

	public BarcodePluginFeature getBarcodeQuietzoneFeature();
	
	public BarcodeContext getBarcodeContext();
	
	public void setBarcodeContext(BarcodeContext barContext);
	

	public Dimension2D getCanvasSizeFromEPS1();

	public ExportBean getExportBean();

	public boolean[] getInputTextFieldFocus();

	public JFormattedTextField getJftfAddOnData();

	public JFormattedTextField getJftfCheckCodeData();

	public JFormattedTextField getJftfFixData();

	public JFormattedTextField getJftfMainData();

	public JFormattedTextField getJftfSecondData();

	public JFormattedTextField getJftfThirdData();

	public JToolBar getPluginToolbar();

	public String getSaveCode();

	public String getVariationPath();

	public void initialization();

	public boolean isExtendChar();

	public boolean isSupportLoadFromText();

	public boolean isSupportFontPattern();
	
	/**
	 * Goes with isSupportLoadFromText and loadBarcodeFromTextHelpInfo; each list entry is one line
	 * of input.
	 */
	public void loadBarcodeFromText(List<String> datas);

	public String loadBarcodeFromTextHelpInfo();

	public void loadFromEPSHeader(EPSFileHeadReader reader);

	/**
	 * The counterpart of addBarcodePluginListener.
	 */
	public void removeBarcodePluginListener(BarcodePluginListener listener);

	public void saveBarcodeToEPSFile();

	/**
	 * The flag, path and serial variants are overloads of the same save operations; isSerialSaving
	 * tells whether serialized saving applies to this plugin.
	 */
	public void saveBarcodeToEPSFile(boolean flag);

	public void saveBarcodeToBitmapFile();

	public void saveBarcodeToBitmapFile(boolean flag);

	public void saveBarcodeToBitmapFile(boolean flag, String path);

	public void saveBarcodeToSettingsFile();

	public void saveBarcodeToTempEPSFile();

	public void saveSerializeBarcodeToEPSFile();

	public void setCanvasWidthFromEPS1(Dimension2D size);

	public void setVariationPath(String variationPath);
}
