/*
 * Builds two parallel outputs for an EAN-13 symbol: a bar/space pattern made of letter-plus-width
 * tokens, and a string of font glyphs written into the inherited strMainFontPattern and
 * strAddOnFontPattern fields. clacMainEncodePattern encodes the twelve digits plus the check code
 * from getCheckCodesString. clacAddOnEncodePattern dispatches a 2- or 5-digit add-on to the
 * matching helper and updates the add-on flags on optionsBean. getXNumber reports the total width
 * in modules for the main symbol plus any add-on.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.StringUtils;

public class EAN13Encoder extends AbstractBarcodeEncoder
{

	/**
	 * Guard widths sum to 3 modules at each side and 5 in the centre; these, with twelve 7-module
	 * digits, give the 95 used in getXNumber.
	 */
	private static final String LEFT_GUARD = "B1S1B1";
	private static final String RIGHT_GUARD = "B1S1B1";
	private static final String CENTER_GUARD = "S1B1S1B1S1";
	private static final String AddOnLEFT_GUARD = "B1S1B2";
	private static final String AddOn_GUARD = "S1B1";

	/**
	 * Each table is indexed by digit value, and every entry's widths sum to 7 modules. LEFT_TABLE
	 * holds odd-parity patterns, EVEN_TABLE even-parity ones, and RIGHT_TABLE serves the whole
	 * right half.
	 */
	private static final String[] LEFT_TABLE =
	{ "S3B2S1B1", "T2A2T2A1", "T2A1T2A2", "S1B4S1B1", "S1B1S3B2", "S1B2S3B1",
			"S1B1S1B4", "R1C3R1C2", "R1C2R1C3", "S3B1S1B2" };

	private static final String[] RIGHT_TABLE =
	{ "B3S2B1S1", "C2R2C2R1", "C2R1C2R2", "B1S4B1S1", "B1S1B3S2", "B1S2B3S1",
			"B1S1B1S4", "A1T3A1T2", "A1T2A1T3", "B3S1B1S2" };

	private static final String[] EVEN_TABLE =
	{ "S1B1S2B3", "T1A2T2A2", "T2A2T1A2", "S1B1S4B1", "S2B3S1B1", "S1B3S2B1",
			"S4B1S1B1", "R2C1R3C1", "R3C1R2C1", "S2B1S1B3" };

	/**
	 * Glyph alphabets indexed by digit. Main-symbol code reads positions 0-9, while add-on code
	 * adds 10 to reach the second half of strType_A and strType_B.
	 */
	private static final String strType_A = "ABCDEFGHIJKLMNOPQRST"; 
	private static final String strType_C = "abcdefghij"; 
	private static final String strType_B = "0123456789klmnopqrst"; 
	private static final String strLeftNumGuard = "#$%&'()*+,"; 
	private static final String strLeftRightGuard = "!"; 
	private static final String strCenterGuard = "-"; 
	private static final String strAddOnLeftGuard = ":"; 
	private static final String strAddOnCenterGuard = ";"; 
	
	/**
	 * Parity per add-on digit for a 5-digit add-on, indexed by the checksum from
	 * getAddOnFiveToOneChar.
	 */
	private static final String[] COLS_TABLE =
	{ "EEOOO", "EOEOO", "EOOEO", "EOOOE", "OEEOO", "OOEEO", "OOOEE", "OEOEO",
			"OEOOE", "OOEOE" };
	
	/**
	 * Indexed by the leading digit; gives the odd/even parity of digits 1 to 6, so the leading
	 * digit is carried only by these parities.
	 */
	private static final String[] EAN13_COLS_Table =
	{ "OOOOOO", "OOEOEE", "OOEEOE", "OOEEEO", "OEOOEE", "OEEOOE","OEEEOO", "OEOEOE", "OEOEEO", "OEEOEO"};

	/**
	 * Subtracting 48 turns an ASCII digit into its value. The first loop weights the last,
	 * third-last and fifth-last digits by 3, and the second weights the rest by 9. For "52495":
	 * (5+4+5)*3=42 plus (9+2)*9=99 gives 141, which returns "1".
	 */
	private String getAddOnFiveToOneChar(String s)
	{
		if (s.equals("")) {
			return null;
		}

		char[] code = new char[s.length()];
		for (int j = 0; j < code.length; j++) {
			code[j] = s.charAt(j);
		}
		int y = s.length();
		int checknum = 0;
		for (; y >= 1; y -= 2) {
			checknum += (code[y - 1] - 48) * 3;
		}
		for (y = s.length() - 1; y >= 1; y -= 2) {
			checknum += (code[y - 1] - 48) * 9;
		}
		return String.valueOf(checknum % 10);
	}

	/**
	 * The add-on value mod 4 picks the parity of both digits: 0 odd/odd, 1 odd/even, 2 even/odd, 3
	 * even/odd is not used, 3 is even/even. For "13", 13%4=1, so 1 uses LEFT_TABLE and 3 uses
	 * EVEN_TABLE.
	 */
	private String getAddonTwobarEncode(String addOnString)
	{
	    this.strAddOnFontPattern = strAddOnLeftGuard;
		String bar = AddOnLEFT_GUARD;
		String encodeOneChar1 = addOnString.substring(0, 1);
		String encodeOneChar2 = addOnString.substring(1, 2);
		int n1 = Integer.parseInt(encodeOneChar1);
		int n2 = Integer.parseInt(encodeOneChar2);
		if (Integer.parseInt(addOnString) % 4 == 0) {
			bar += LEFT_TABLE[n1];
			bar += AddOn_GUARD;
			bar += LEFT_TABLE[n2];
			this.strAddOnFontPattern += strType_B.substring(n1+10, n1+10+1);
			this.strAddOnFontPattern += strAddOnCenterGuard;
			this.strAddOnFontPattern += strType_B.substring(n2+10, n2+10+1);
		} else if (Integer.parseInt(addOnString) % 4 == 1) {
			bar += LEFT_TABLE[n1];
			bar += AddOn_GUARD;
			bar += EVEN_TABLE[n2];
			this.strAddOnFontPattern += strType_B.substring(n1+10, n1+10+1);
			this.strAddOnFontPattern += strAddOnCenterGuard;
			this.strAddOnFontPattern += strType_A.substring(n2+10, n2+10+1);
		} else if (Integer.parseInt(addOnString) % 4 == 2) {
			bar += EVEN_TABLE[n1];
			bar += AddOn_GUARD;
			bar += LEFT_TABLE[n2];
			this.strAddOnFontPattern += strType_A.substring(n1+10, n1+10+1);
			this.strAddOnFontPattern += strAddOnCenterGuard;
			this.strAddOnFontPattern += strType_B.substring(n2+10, n2+10+1);
		} else if (Integer.parseInt(addOnString) % 4 == 3) {
			bar += EVEN_TABLE[n1];
			bar += AddOn_GUARD;
			bar += EVEN_TABLE[n2];
			this.strAddOnFontPattern += strType_A.substring(n1+10, n1+10+1);
			this.strAddOnFontPattern += strAddOnCenterGuard;
			this.strAddOnFontPattern += strType_A.substring(n2+10, n2+10+1);
		}
		return bar;
	}

	private String getAddonFivebarEncode(String addOnString)
	{
		int m = Integer.parseInt(getAddOnFiveToOneChar(addOnString));
		String Str = COLS_TABLE[m];
	    this.strAddOnFontPattern = strAddOnLeftGuard;
		String Addonbar = AddOnLEFT_GUARD;

		for (int i = 0; i <= Str.length() - 1; i++) 
		{
			String oneChar = Str.substring(i, i + 1);
			int oneAddoncodechar = Integer.parseInt(addOnString
					.substring(i, i + 1));
			if (oneChar.equals("O")) 
			{
				Addonbar += LEFT_TABLE[oneAddoncodechar];
				this.strAddOnFontPattern += strType_B.substring(oneAddoncodechar+10, oneAddoncodechar+10+1);
			}
			else 
			{
				Addonbar += EVEN_TABLE[oneAddoncodechar];
				this.strAddOnFontPattern += strType_A.substring(oneAddoncodechar+10, oneAddoncodechar+10+1);
			}
			// The separator goes only between digits, so five digits get four separators.
			if (i < Str.length() - 1) {
				Addonbar += AddOn_GUARD;
				this.strAddOnFontPattern += strAddOnCenterGuard;
			}
		}
		return Addonbar;
	}

	public EAN13Encoder( IBarcodePlugin eanPlugin )
	{
		super(eanPlugin);
	}

	@Override
	protected String clacAddOnEncodePattern(String addOnString)
	{
		StringBuilder bars = new StringBuilder ();
		// Flags are reset first, so an empty add-on, or one whose length is neither 2 nor 5,
		// returns "" with both flags disabled.
		this.optionsBean.setHideAddonEnabled(false);
		this.optionsBean.setAddonDownEnabled(false);
		
		if (StringUtils.isEmpty(addOnString))
			return bars.toString();
		
		if (addOnString.length() == 5) 
		{
			bars.append(getAddonFivebarEncode(addOnString));
			this.optionsBean.setHideAddonEnabled(true);
			this.optionsBean.setAddonDownEnabled (!this.optionsBean.isHideAddon());
		}
		
		if (addOnString.length() == 2) 
		{
			bars.append(getAddonTwobarEncode(addOnString));
			this.optionsBean.setHideAddonEnabled(true);
			this.optionsBean.setAddonDownEnabled (!this.optionsBean.isHideAddon());
		}
		return bars.toString();
	}

	@Override
	protected String clacMainEncodePattern(String encodeString)
	{
		encodeString += getCheckCodesString();
		//encodeString 12 and 1 checkCodeString
		String bar = LEFT_GUARD;
		
		// The leading digit gets no bars of its own, only a glyph from strLeftNumGuard. For 5 the
		// parity is "OEEOOE": digits 2, 3 and 6 are even.
		int firstNum = Integer.parseInt(encodeString.substring(0, 1));
		this.strMainFontPattern = strLeftNumGuard.substring(firstNum,firstNum+1);
		this.strMainFontPattern += strLeftRightGuard;
		
		String COLS = EAN13_COLS_Table[Integer.parseInt(encodeString.substring(0, 1))];
		
		// left half: the first digit selects odd/even parity for digits 1..6
		for (int i = 1; i <= 6; i++) {
			String encodeOneChar = encodeString.substring(i, i + 1);
			int n1 = Integer.parseInt(encodeOneChar);
			if (COLS.substring(i-1, i).equals("E")) {
				bar += EVEN_TABLE[n1];
				this.strMainFontPattern += strType_A.substring(n1, n1+1);
			}	
			else {
				this.strMainFontPattern += strType_B.substring(n1, n1+1);
				bar += LEFT_TABLE[n1];
			}	
		}
		bar += CENTER_GUARD;
		this.strMainFontPattern += strCenterGuard;
		// Positions 7-12 include the appended check digit, so encodeString must be at least 13
		// characters long here.
		for (int i = 7; i <= 12; i++) {
			String encodeOneChar = encodeString.substring(i, i + 1);
			int n1 = Integer.parseInt(encodeOneChar);
			bar += RIGHT_TABLE[n1];
			this.strMainFontPattern += strType_C.substring(n1, n1+1);
		}
		bar += RIGHT_GUARD;
		this.strMainFontPattern += strLeftRightGuard;
		return bar;
	}

	@Override
	protected void clacXCounts(String encodeString)
	{
	}	

	@Override
	public double getXNumber(double ratio)
	{
		// The main symbol is 3+6*7+5+6*7+3=95 modules, and add-on widths are added on top of it.
		double addOnXcount = 0;
		if (addOnString != null)
		{
			if (StringUtils.isEmpty(addOnString))
				addOnXcount = 0;
			if (addOnString.length() == 2)
				addOnXcount = 31;
			if (addOnString.length() == 5)
				addOnXcount = 58;
		}
		return (95 + addOnXcount);
	}

	@Override
	protected String[] clacCheckCode()
	{
		// Uses the check-digit routine shared by UPC and EAN.
		return clacCheckCodeforUpcEan();
	}

	@Override
	protected String getConnectionPattern ()
	{
		return "L1";
	}
}
