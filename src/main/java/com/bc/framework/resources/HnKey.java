/*
 * Gathers string constants and one static test, checkName, on a pair of bar and space color names
 * and a candidate name. The constants are grouped under comment headings for text, color, CMYK
 * color, font, symbol, spec display, additional text and quiet zone settings. The class holds no
 * state, and each constant is a compile-time String, so code that uses it sees its literal value.
 * checkName reads only the four DEFAULT_ process color names declared here.
 */
package com.bc.framework.resources;

public class HnKey {

	// TEXT
	public static final String INPUT_TEXT_MAIN = "Main Text";
	public static final String INPUT_TEXT_ADDON = "Addon Text";
	public static final String INPUT_TEXT_SECOND = "Second Text";
	public static final String INPUT_TEXT_SPIECAL = "Special Tet";

	// COLOR
	public static final String COLOR_BARS = "Foreground";
	public static final String COLOR_BARS_NAME = "Foreground Name";
	public static final String COLOR_SPACE = "Backgroud";
	public static final String COLOR_SPACE_NAME = "Backgroud Name";

	// COLOR FOR CMYK
	public static final String COLOR_SPOT = "Spot";
	public static final String COLOR_TRANSPARENT = "Transparent";
	public static final String COLOR_OVERPRINT = "OverPrint";
	
	//FONT
	public static final String FONT_FONT_STRING = "Bar Font";
	public static final String FONT_ALIGN = "Bar Text Align";
	public static final String FONT_HIDE_CHECK_DIGIT = "Hide Check Digit";
	public static final String FONT_HIDE_PARENTHESES = "Hide Parentheses";
	public static final String FONT_IGNORE_SPACES = "Ignore Spaces";
	public static final String FONT_IGNORE_HYPHENS = "Ignore Hyphens";
	public static final String FONT_IGNORE_PARENTHESES = "Ignore Parentheses";
	public static final String FONT_HIDE_SPECIAL_CHARACTERS = "Hide Special Characters";
	public static final String FONT_TEXT_ABOVE = "Text Above";

	public static final String FONT_HIDE1DTEXT= "Hide 1D Text";
	public static final String FONT_HIDE2DTEXT= "Hide 2D Text";
	public static final String FONT_DISTANCE_BAR= "Distance Bar";
	public static final String FONT_LEFT_INDENT= "Left Indent";
	public static final String FONT_DISTANCE_BAR_VALUE= "Distance Bar Value";
	public static final String FONT_LEFT_INDENT_VALUE= "Left Indent Value";
	public static final String FONT_DISTANCE_BAR_UNIT_INDEX= "Distance Bar Unit Index";
	public static final String FONT_LEFT_INDENT_UNIT_INDEX= "Left Indent Unit Index";
	
	/**
	 * The four process color names below are the ones checkName refuses, so changing one of these
	 * strings changes what it rejects; the bars and space default names are not checked there.
	 */
	public static final String DEFAULT_BARS_NAME = "Bars Color";
	public static final String DEFAULT_SPACE_NAME = "Space Color";
	public static final String DEFAULT_C_NAME = "Cyan";
	public static final String DEFAULT_M_NAME = "Magenta";
	public static final String DEFAULT_Y_NAME = "Yellow";
	public static final String DEFAULT_K_NAME = "Black";
	// SYMBOL
	public static final String SYMBOL_BAR_DPI = "Bar DPI";
	public static final String SYMBOL_UNIT_WIDTH = "Unit width";
	public static final String SYMBOL_REDUCTION = "Reduction";
	public static final String SYMBOL_SYMBOL_WIDTH = "Symbol width";
	public static final String SYMBOL_BAR_HEIGHT = "Bar height";
	public static final String SYMBOL_FRAME_WIDTH = "Frame width";
	public static final String SYMBOL_FRAME_ROUND_CORNERS = "Round Corners";
	public static final String SYMBOL_RATIO = "Ratio";
	public static final String SYMBOL_H_MAG= "Horizontal MAG";
	public static final String SYMBOL_V_MAG= "Vertical MAG";
	public static final String SYMBOL_ARC_W= "ArcW";
	public static final String SYMBOL_ARC_H= "ArcH";
	public static final String SYMBOL_WIDTH_FATCTOR = "Width Factor";

	/**
	 * Unlike the capitalised keys above, these strings are lowercase, so as literal Strings they
	 * differ from, say, "Show Crop".
	 */
	public static final String SPECN_CROP = "show crop";
	public static final String SPECN_SYMBOLOGY = "show symbology";
	public static final String SPECN_XDIMENSION = "show x dimension";
	public static final String SPECN_BWR = "show bwr";
	public static final String SPECN_ENCODED = "show encoded data";
	public static final String SPECN_RATIO = "show ratio";
	public static final String SPECN_BAR_HEIGHT = "show barheight";
	public static final String SPECN_ADD1 = "show addtional1";
	public static final String SPECN_ADD2 = "show addtional2";
	public static final String SPECN_VER_MAG = "show vermag";
	public static final String SPECN_HOR_MAG = "show hormag";
	public static final String SPECN_DPI = "show dpi";
	public static final String SPECN_BAR_WIDTH = "show bar width";
	public static final String SPECN_FILM = "show film";
	public static final String SPECN_COMPANY = "show company";
	public static final String SPECN_CLIENT = "show client";
	public static final String SPECN_JOB = "show job";
	public static final String SPECN_DATE = "show date";
	public static final String SPECN_COMMENTS = "show comments";
	public static final String SPECN_VALUE_FILM = "film value";
	public static final String SPECN_VALUE_COMPANY = "company value";
	public static final String SPECN_VALUE_JOB = "job value";
	public static final String SPECN_VALUE_CLIENT = "client value";
	public static final String SPECN_VALUE_DATE = "date value";
	public static final String SPECN_VALUE_COMMENTS = "comments value";

	public static final String ADD_FONT_TEXT = "Additional Text";
	public static final String ADD_FONT_FONT = "Additional Font";
	public static final String ADD_FONT_ALIGN = "Additional Align";
	
	public static final String ADD_FONT_USE_POSITION = "Use Additional Position";
	public static final String ADD_FONT_POS_X = "Additional Position X";
	public static final String ADD_FONT_POS_Y = "Additional Position Y";
	
	public static final String ADD_FONT_POS_X_VAL = "Additional Position X Value";
	public static final String ADD_FONT_POS_Y_VAL = "Additional Position Y Value";

	
	public static final String ADD_FONT_POS_X_UNIT = "Additional Position X Unit";
	public static final String ADD_FONT_POS_Y_UNIT = "Additional Position Y Unit";
	
	/**
	 * The Y variant is a distinct string from the plain multiple key, so the two never match each
	 * other under string equality.
	 */
	public static final String QUIET_ZONE_MULTIPLE = "Quiet Zone Multiple";
	public static final String QUIET_ZONE_MULTIPLE_Y = "Quiet Zone Multiple Y";

	/**
	 * Returns true only when all three arguments are non-null, the bar and space names differ, and
	 * the candidate is none of the four process color names. Example: ("Bars Color", "Space
	 * Color", "Gold") gives true; ("Red", "Red", "Gold") gives false at the equality test; ("Bars
	 * Color", "Space Color", "Black") gives false.
	 */
	public static boolean checkName(String barColorName, String spacColorName, String name){
		// Nulls are rejected first, so spacColorName.equals below cannot throw
		// NullPointerException.
		if (barColorName == null || spacColorName == null || name == null){
			return false;
		}
		
		// Identical bar and space names fail whatever the candidate is; the comparison is
		// case-sensitive, so "Red" and "red" count as different.
		if (spacColorName.equals(barColorName)){
			return false;
		}
		
		// Each reserved name is matched exactly and case-sensitively: "Cyan" is rejected, while
		// "cyan" or "Cyan " passes.
		if (DEFAULT_C_NAME.equals(name)){
			return false;
		}
		if (DEFAULT_M_NAME.equals(name)){
			return false;
		}
		if (DEFAULT_Y_NAME.equals(name)){
			return false;
		}
		if (DEFAULT_K_NAME.equals(name)){
			return false;
		}
		return true;
	}
}
