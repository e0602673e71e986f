package com.bc.framework.ui.fontpattern;

import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

/**
 * The font pattern of a barcode: the text that draws the barcode when it is set in one of the
 * barcode fonts (e.g. "AccuEan13PT24").
 */
public class FontPatternBean {

	private static final String HEADER_NAME_FONT_PATTERN = "Font Pattern";

	private String[] fontNames;

	private String fontPatternText = "";

	public String[] getFontNames() {
		return fontNames;
	}

	public void setFontNames(String[] fontNames) {
		this.fontNames = fontNames;
	}

	public String getFontPatternText() {
		return fontPatternText;
	}

	public void setFontPatternText(String fontPatternText) {
		this.fontPatternText = fontPatternText;
	}

	/**
	 * Load value from map which reads from EPS file.
	 * 
	 * @param header Map which reads from EPS file
	 * @return True if load success, else false
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		fontPatternText = CommonUtils.getValue(header, HEADER_NAME_FONT_PATTERN, fontPatternText);
		return true;
	}

	/**
	 * Store value to map which is written to EPS file.
	 * 
	 * @param header Map which is written to EPS file
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		CommonUtils.store(header, HEADER_NAME_FONT_PATTERN, fontPatternText);
	}
}
