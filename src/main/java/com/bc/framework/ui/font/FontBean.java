package com.bc.framework.ui.font;

import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics;
import java.util.Map;

public class FontBean {
	
	private Font font; //overall font used to draw text. 
	
	private int align;
	private String text;
	private boolean hideCheckDigit;		// Whether hide the check digit in the barcode
	private boolean ignoreSpaces;
	private boolean ignoreHyphens;
	private boolean ignoreParentheses;
	private boolean hideSpeChars;
	private boolean textAbove;			// Whether put the text above the barcode
	private boolean hideParentheses;	//Whether hide parenthesis in the barcode
	
	private boolean hide2DText;
	private Double  distanceToBars;
	private double  leftIndent;
	private Double  distanceToBarsValue;
	private double  leftIndentValue;
	
	private String encodeData;			//encodeData
	private String mainText;
	private String addOnText;
	
	private int distanceUnit;	//unit index - barcode Text Distance To Bar
	private int leftIndentUnit;	//unit index - barcode Text Left Indent
	private boolean hide1DText;
	
	private int textOutType;
	public static final int TEXT_OUT_NONE	= 0;
	public static final int TEXT_OUT_PART	= 1;
	public static final int TEXT_OUT_ALL	= 2;
	private Graphics graphics;
	
	/**
	 * Default constructor
	 */
	public FontBean() {
		font = new Font("Dialog", Font.PLAIN, 12);
		align = 1;

		distanceToBars = 0.0;
		distanceToBarsValue = 0.0;
		leftIndentValue =    0.0;
	}
	
	/**
	 * Constructor
	 * @param f Overall font
	 * @param i Align for text
	 * @param cb Whether hide the check digit
	 * @param hide1DText Not used
	 * @param bIgnoreSpaces Whether ignore spaces
	 * @param bIgnoreHyphens Whether ignore hyphens
	 * @param tb Whether put the text above the barcode
	 * @param textDistanceBar Distance of text to bars
	 * @param leftIndentValue Left indent value
	 * @param hdPart Whether ignore parentheses
	 * @param hdSChar Whether hide special characters
	 */
	public FontBean(Font f, int i, boolean cb, boolean hide1DText, boolean bIgnoreSpaces, boolean bIgnoreHyphens, boolean tb, 
			Double textDistanceBar, double leftIndentValue , boolean hdPart, boolean hdSChar) {
		this.font =  f;
		this.align = i;
		this.hideCheckDigit = cb;
		this.ignoreSpaces = bIgnoreSpaces;
		this.ignoreHyphens = bIgnoreHyphens;
		this.textAbove = tb;
		this.distanceToBars = textDistanceBar;
		this.leftIndentValue = leftIndentValue;
		this.ignoreParentheses = hdPart;
		this.hideSpeChars = hdSChar;
	}

	/**
	 * @return Returns the align.
	 */
	public int getAlign() {
		return align;
	}
	/**
	 * @param align The align to set.
	 */
	public void setAlign(int align) {
		this.align = align;
	}
	/**
	 * @return Returns the font.
	 */
	public Font getFont() {
		return font;
	}
	/**
	 * @param font The font to set.
	 */
	public void setFont(Font font) {
		this.font = font;
	}
	/**
	 * @return Returns the hideCheckDigit.
	 */
	public boolean isHideCheckDigit() {
		return hideCheckDigit;
	}
	/**
	 * @param hideCheckDigit The hideCheckDigit to set.
	 */
	public void sethideCheckDigit(boolean hideCheckDigit) {
		this.hideCheckDigit = hideCheckDigit;
	}
	/**
	 * @return Returns the ignoreSpaces.
	 */
	public boolean isIgnoreSpaces() {
		return ignoreSpaces;
	}
	/**
	 * @param ignoreSpaces The ignoreSpaces to set.
	 */
	public void setIgnoreSpaces(boolean ignoreSpaces) {
		this.ignoreSpaces = ignoreSpaces;
	}
	/**
	 * @return Returns the ignoreHyphens.
	 */
	public boolean isIgnoreHyphens() {
		return ignoreHyphens;
	}
	/**
	 * @param ignoreHyphens The ignoreHyphens to set.
	 */
	public void setIgnoreHyphens(boolean ignoreHyphens) {
		this.ignoreHyphens = ignoreHyphens;
	}
	/**
	 * @return Returns the textAbove.
	 */
	public boolean isTextAbove() {
		return textAbove;
	}
	/**
	 * @param textAbove The textAbove to set.
	 */
	public void setTextAbove(boolean textAbove) {
		this.textAbove = textAbove;
	}
	
	/**
	 * Accessor for text distance to bars.
	 * @return
	 */
	public Double getdistanceToBars() {
		return distanceToBars;
	}
	
	/**
	 * Accessor for text distance to bars value.
	 * @return
	 */
	public Double getdistanceToBarsValue() {
		return distanceToBarsValue;
	}
	
	/**
	 * Mutator for text distance to bars value.
	 * @param distanceToBarsValue
	 */
	public void setdistanceToBarsValue(Double distanceToBarsValue) {
		this.distanceToBarsValue = distanceToBarsValue;
	}
	
	/**
	 * Mutator for text distance to bars.
	 * @param distanceToBars
	 */
	public void setdistanceToBars(Double distanceToBars) {
		this.distanceToBars = distanceToBars;
	}
	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Load value from map which reads from EPS file.
	 * 
	 * @param header Map which reads from EPS file
	 * @return True if load success, else false
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		String strFont = null;
		if (header.containsKey("Bar Font")) {
			// Check whether the font string have the right format
			strFont = CommonUtils.getValue(header, "Bar Font");
			Font tmpFont = CommonUtils.strToFont(strFont);
			if (tmpFont == null) {
				return false;
				// Set proper font
			} else {
				font = tmpFont;
			}
		}
		
		align			= CommonUtils.getInteger(header, "Bar Text Align", 1);
		hideCheckDigit 	= CommonUtils.getBoolean(header, "Hide Check Digit");
		hide1DText		= CommonUtils.getBoolean(header, "Hide 1D Text");
		ignoreSpaces 	= CommonUtils.getBoolean(header, "Ignore Spaces");
		ignoreHyphens 	= CommonUtils.getBoolean(header, "Ignore Hyphens");
		ignoreParentheses = CommonUtils.getBoolean(header, "Ignore Parentheses");
		hideSpeChars =  CommonUtils.getBoolean(header, "Hide Special Characters");
		textAbove 		= CommonUtils.getBoolean(header, "Text Above");
		
		distanceToBars = CommonUtils.getDouble(header, "Distance Bar");
		distanceToBarsValue = CommonUtils.getDouble(header, "Distance Bar Value");
		distanceUnit 	= CommonUtils.getInteger(header, "Distance Bar Unit Index");
		
		leftIndent 		= CommonUtils.getDouble(header, "Left Indent");
		leftIndentValue = CommonUtils.getDouble(header, "Left Indent Value");
		hideParentheses = CommonUtils.getBoolean(header, "Hide Parentheses");
		hide2DText = CommonUtils.getBoolean(header, "Hide 2D Text");
		leftIndentUnit	= CommonUtils.getInteger(header, "Left Indent Unit Index");
		return true;
	}
	
	/**
	 * Store value to map which is written to EPS file.
	 * 
	 * @param header Map which is written to EPS file
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		String strFont;
		if (font != null) {
			strFont = CommonUtils.fontToString(font);
			CommonUtils.store(header, "Bar Font", strFont);
		}
		
		CommonUtils.store(header, "Bar Text Align", align);
		CommonUtils.store(header, "Hide Check Digit", hideCheckDigit);
		CommonUtils.store(header, "Hide 1D Text", hide1DText);
		CommonUtils.store(header, "Hide Parentheses", hideParentheses);
		CommonUtils.store(header, "Ignore Spaces",ignoreSpaces);
		CommonUtils.store(header, "Ignore Hyphens", ignoreHyphens);
		CommonUtils.store(header, "Ignore Parentheses", ignoreParentheses);
		CommonUtils.store(header, "Hide Special Characters", hideSpeChars);
		CommonUtils.store(header, "Text Above", textAbove);
		
		
		CommonUtils.store(header, "Distance Bar", distanceToBars);
		CommonUtils.store(header, "Distance Bar Value", distanceToBarsValue);
		CommonUtils.store(header, "Left Indent", leftIndent);
		CommonUtils.store(header, "Distance Bar Unit Index", distanceUnit);
		
		CommonUtils.store(header, "Left Indent Value", leftIndentValue);
		CommonUtils.store(header, "Left Indent Unit Index", leftIndentUnit);
		CommonUtils.store(header, "Hide 2D Text",hide2DText);
	}

	/**
	 * Return whether hide the 1D text.
	 */
	public boolean isHide1DText() {
		return hide1DText;
	}

	/**
	 * @param hidden Whether hide the 1D text.
	 */
	public void setHide1DText(boolean hidden) {
		this.hide1DText = hidden;
	}
	
	/**
	 * Accessor for space unit index.
	 * @return
	 */
	public int getDistanceUnit() {
		return distanceUnit;
	}

	/**
	 * Mutator for space unit index.
	 * @param distanceUnit
	 */
	public void setDistanceUnit(int distanceUnit) {
		this.distanceUnit = distanceUnit;
	}
	
	/**
	 * @param tmpGraphics
	 */
	public void setGraphics(Graphics tmpGraphics) {
		this.graphics = tmpGraphics;
	}
	
	/**
	 * @return
	 */
	public Graphics getGraphics() {
		return graphics;
	}

	/**
	 * @return
	 */
	public boolean isHide2DText() {
		return hide2DText;
	}

	/**
	 * @param hide2dText
	 */
	public void setHide2DText(boolean hide2dText) {
		hide2DText = hide2dText;
	}
	
	/**
	 * @return Left Indent Value
	 */
	public double getLeftIndentValue() {
		return leftIndentValue;
	}

	/**
	 * @param leftIndentValue
	 */
	public void setLeftIndentValue(double leftIndentValue) {
		this.leftIndentValue = leftIndentValue;
	}
	
	/**
	 * @return
	 */
	public int getLeftIndentUnit() {
		return leftIndentUnit;
	}

	/**
	 * @param leftIndentUnit
	 */
	public void setLeftIndentUnit(int leftIndentUnit) {
		this.leftIndentUnit = leftIndentUnit;
	}
	
	/**
	 * @return
	 */
	public double getLeftIndent() {
		return leftIndent;
	}

	/**
	 * @param leftIndent
	 */
	public void setLeftIndent(double leftIndent) {
		this.leftIndent = leftIndent;
	}
	
	/**
	 * @return
	 */
	public boolean getHideSpeChars() {
		return hideSpeChars;
	}

	/**
	 * @param hideSpeChars
	 */
	public void setHideSpeChars(boolean hideSpeChars) {
		this.hideSpeChars = hideSpeChars;
	}
	
	/**
	 * @return
	 */
	public boolean getIgnoreParentheses() {
		return ignoreParentheses;
	}

	/**
	 * @param ignoreParentheses
	 */
	public void setIgnoreParentheses(boolean ignoreParentheses) {
		this.ignoreParentheses = ignoreParentheses;
	}

	/**
	 * @return
	 */
	public String getAddOnText() {
		return addOnText;
	}

	/**
	 * @param addOnText
	 */
	public void setAddOnText(String addOnText) {
		this.addOnText = addOnText;
	}

	/**
	 * @return
	 */
	public String getMainText() {
		return mainText;
	}

	/**
	 * @param mainText
	 */
	public void setMainText(String mainText) {
		this.mainText = mainText;
	}

	public boolean isShowTextout() {
		return textOutType == TEXT_OUT_PART || textOutType == TEXT_OUT_ALL;
	}
	
	public boolean isTextOutPart() {
		return textOutType == TEXT_OUT_PART;
	}
	
	public boolean isTextOutAll() {
		return textOutType == TEXT_OUT_ALL;
	}
	
	public void setShowTextout(boolean showTextout) {
		textOutType = TEXT_OUT_NONE;
		if(showTextout) {
			textOutType = TEXT_OUT_ALL;
		}
	}

	public int getTextOutType() {
		return textOutType;
	}

	public void setTextOutType(int textOutType) {
		this.textOutType = textOutType;
	}

	/**
	 * @return Returns hideParentheses.
	 */
	public boolean isHideParentheses() {
		return hideParentheses;
	}

	/**
	 * @param hideParentheses The hideParentheses to set.
	 */
	public void setHideParentheses(boolean hideParentheses) {
		this.hideParentheses = hideParentheses;
	}

	public String getEncodeData() {
		return encodeData;
	}

	/**
	 * @param encodeData
	 */
	public void setEncodeData(String encodeData) {
		this.encodeData = encodeData;
	}
	
}
