package com.bc.framework.ui.color;

import com.bc.framework.resources.HnKey;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Map;

/**
 * The colors of a barcode: bars/text and space/quiet zone colors with their spot color names,
 * spot or process output, overprint or knock out, and a transparent background.
 */
public class BarcodeColorBean {

	private Color barColor;
	private Color spaceColor;
	private String barColorName = HnKey.DEFAULT_BARS_NAME;
	private String spaceColorName = HnKey.DEFAULT_SPACE_NAME;
	private boolean spot;			// spot colors, else process (CMYK) colors
	private boolean overprint;		// overprint, else knock out
	private boolean transparent;	// no space color under the bars
	private Graphics graphics;

	public Color getBarColor() {
		return barColor;
	}

	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	public Color getSpaceColor() {
		return spaceColor;
	}

	public void setSpaceColor(Color spaceColor) {
		this.spaceColor = spaceColor;
	}

	public String getBarColorName() {
		return barColorName;
	}

	public void setBarColorName(String barColorName) {
		this.barColorName = barColorName;
	}

	public String getSpaceColorName() {
		return spaceColorName;
	}

	public void setSpaceColorName(String spaceColorName) {
		this.spaceColorName = spaceColorName;
	}

	public boolean isSpot() {
		return spot;
	}

	public void setSpot(boolean spot) {
		this.spot = spot;
	}

	/**
	 * @return true if the colors are printed as process (CMYK) colors
	 */
	public boolean isProcess() {
		return !spot;
	}

	public boolean isOverprint() {
		return overprint;
	}

	public void setOverprint(boolean overprint) {
		this.overprint = overprint;
	}

	public boolean isTransparent() {
		return transparent;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	/**
	 * @return true if the space color is painted under the bars
	 */
	public boolean isSolid() {
		return !transparent;
	}

	public void setGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	/**
	 * Load value from map which reads from EPS file.
	 * 
	 * @param header Map which reads from EPS file
	 * @return True if load success, else false
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		Color bar = toColor(header.get(HnKey.COLOR_BARS), barColor);
		Color space = toColor(header.get(HnKey.COLOR_SPACE), spaceColor);
		if (bar == null || space == null) {
			return false;
		}
		barColor = bar;
		spaceColor = space;
		barColorName = CommonUtils.getValue(header, HnKey.COLOR_BARS_NAME, barColorName);
		spaceColorName = CommonUtils.getValue(header, HnKey.COLOR_SPACE_NAME, spaceColorName);
		spot = CommonUtils.getBoolean(header, HnKey.COLOR_SPOT, spot);
		overprint = CommonUtils.getBoolean(header, HnKey.COLOR_OVERPRINT, overprint);
		transparent = CommonUtils.getBoolean(header, HnKey.COLOR_TRANSPARENT, transparent);
		return true;
	}

	/**
	 * Store value to map which is written to EPS file.
	 * 
	 * @param header Map which is written to EPS file
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		CommonUtils.store(header, HnKey.COLOR_BARS, CommonUtils.colorToString(barColor));
		CommonUtils.store(header, HnKey.COLOR_SPACE, CommonUtils.colorToString(spaceColor));
		CommonUtils.store(header, HnKey.COLOR_BARS_NAME, barColorName);
		CommonUtils.store(header, HnKey.COLOR_SPACE_NAME, spaceColorName);
		CommonUtils.store(header, HnKey.COLOR_SPOT, spot);
		CommonUtils.store(header, HnKey.COLOR_OVERPRINT, overprint);
		CommonUtils.store(header, HnKey.COLOR_TRANSPARENT, transparent);
	}

	/**
	 * @param value the color as {@link CommonUtils#colorToString} writes it ("r,g,b")
	 * @param def the color when there is no value
	 * @return the color, or null if the value is no color
	 */
	private static Color toColor(String value, Color def) {
		if (value == null) {
			return def;
		}
		String[] rgb = value.split(",");
		try {
			return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
					Integer.parseInt(rgb[2].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
