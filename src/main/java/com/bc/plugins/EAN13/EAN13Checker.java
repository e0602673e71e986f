/*
 * Checks the digits typed into Swing text fields, works out the EAN-13 check digit and, in the
 * special version, an ISBN-10 or ISSN check character and a labelled text. calcCheck joins the
 * optional prefix, the main field and the fix field, cuts the result to 12 digits and computes the
 * check. It then pushes the main, add-on and label strings into the encoder and the font bean. The
 * fields, prefix and type must be set before calcCheck runs; any rejected input gives an empty
 * string.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeBean;
import com.bc.framework.plugins.IBarcodeChecker;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.utilities.StringUtils;

import javax.swing.JTextField;

public class EAN13Checker implements IBarcodeChecker
{
	private boolean specialVersion;
	private JTextField mainData;
	private JTextField fixData;	
	private JTextField addOnData;
	/**
	 * ean13PrefixString only appears in the displayed labels, while ean13Prefix is put in front of
	 * the digits that are encoded.
	 */
	private String ean13PrefixString;
	private String ean13Prefix;

	private AbstractBarcodeEncoder encoder;
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_ISBN_10 = 1;
	public static final int TYPE_ISBN_13 = 2;
	public static final int TYPE_ISMN_13 = 3;
	public static final int TYPE_ISSN_13 = 4;
	
	/**
	 * Only read when specialVersion is true.
	 */
	private  int specialType = TYPE_NORMAL;

	public EAN13Checker( AbstractBarcodeEncoder encoder )
	{
		this.encoder = encoder;
	}

	@Override
	public String calcCheck()
	{
		StringBuilder checkCode = new StringBuilder();
		
		String bsString ,ean13String,ean13StringHum,addOnString,specialCheckCode,specialHum,
				ean13CheckCode;
		
		bsString = ean13String = ean13StringHum = addOnString = specialCheckCode = specialHum =
				ean13CheckCode = "";

		if (getMainData() == null)
			return checkCode.toString();

		if (getAddOnData() != null)
		{
			addOnString = getAddOnData().getText();
			// A non-empty add-on must be exactly 2 or 5 characters long, or nothing is computed.
			if (addOnString != null && !StringUtils.isEmpty(addOnString)) {
				if (addOnString.length() == 2 || addOnString.length() == 5) {
				}
				else
					return checkCode.toString();
			}
		}

		bsString = getMainData().getText();
		if (bsString == null) {
			return checkCode.toString();
		}

		// The character class matches spaces, hyphens and vertical bars, so "978-3 16" becomes
		// "978316".
		bsString = bsString.replaceAll("[\\x20||\\x2D]+", "");

		if (StringUtils.isEmpty(bsString) == false  && bsString.matches("\\d+")) 
		{	
			if (ean13Prefix != null)
				ean13String = this.ean13Prefix + bsString;
			else
				ean13String = bsString;

			// The fix text is not checked here; the digits-only test below rejects it if it holds
			// anything else.
			if (getFixData() != null)
				ean13String += this.getFixData().getText();
				
			if (StringUtils.isEmpty(ean13String)) {
				return checkCode.toString();
			}
			else {
				// Digits past the twelfth are dropped, so a 13-digit entry with a wrong check
				// digit still gets a new, correct one.
				if (ean13String.length() >= 12  && ean13String.matches("\\d+")) {
					
					ean13String = ean13String.substring(0, 12);
					
					ean13CheckCode = calcEAN13Checkcode(ean13String);
					
					if (isSpecialVersion()) 
					{
						switch (this.specialType) 
						{
						case TYPE_ISBN_10:
						case TYPE_ISSN_13:
							if (this.specialType == TYPE_ISBN_10)
							{
								// Validates the raw main digits, not the prefixed string; a tenth
								// digit is allowed but ignored.
								if (bsString.length() != 9 && bsString.length() != 10)
									return checkCode.toString();
								bsString = bsString.substring(0, 9);
							}
							else
							{
								if (bsString.length() != 7 && bsString.length() != 8)
									return checkCode.toString();
								bsString = bsString.substring(0, 7);
							}
							
							// bsString is now 7 or 9 digits, so this never returns null.
							specialCheckCode = clacSpecialCheckcode(bsString);
							
							// ISBN-10 separates the check digit with a dash, ISSN does not
							if (this.specialType == TYPE_ISBN_10)
								specialHum = "ISBN " + getMainData().getText() + 
											 "-" + specialCheckCode;
							else
								specialHum = "ISSN " + getMainData().getText() + specialCheckCode;

							// The result becomes "special/ean", for example "2/7".
							checkCode.append(specialCheckCode);
							checkCode.append("/");
							break;
							
						case TYPE_ISBN_13:
							specialHum = "ISBN " + this.ean13PrefixString + "-"
									+ getMainData().getText() + "-" + ean13CheckCode;
							break;
							
						case TYPE_ISMN_13:
							specialHum = "ISMN " + this.ean13PrefixString + "-"
									+ getMainData().getText() + "-" + ean13CheckCode;
							break;
						}
					}
					
					checkCode.append(ean13CheckCode);
					
					// Without an encoder, only the check string is returned and no display state
					// is touched.
					if (encoder == null)
						return checkCode.toString();
					
					FontBean fontBean = encoder.getBarcodeContext().getFontBean();
					
					this.encoder.setMainString(ean13String);
					this.encoder.setAddOnString(addOnString);
					
					// The encoder strings are set before the label, and the font bean is filled
					// afterwards from the same strings.
					this.encoder.setReadyToEncode(true);
					this.encoder.setSpecialString(specialHum);
					
					ean13StringHum = (ean13PrefixString != null) ? ean13PrefixString
							+ getMainData().getText() : getMainData().getText();
					
					if (this.getFixData() != null)
						ean13StringHum+=this.getFixData().getText();

					// The displayed main text is the 12 encoded digits plus the check digit; the
					// add-on is added at the end below.
					ean13StringHum = ean13String + ean13CheckCode;

					if (isSpecialVersion()) {
						fontBean.setMainText(ean13String + ean13CheckCode);
					}
					else
						fontBean.setMainText(ean13StringHum);

					ean13StringHum += addOnString;

					fontBean.setText(ean13StringHum);
					fontBean.setAddOnText(addOnString);
				}
				else
					return checkCode.toString();
			}
		}
		else
			return checkCode.toString();

		return checkCode.toString();				
	}
	
	public String getEan13Prefix() {
		return ean13Prefix;
	}

	public void setEan13Prefix(String ean13String) {
		this.ean13Prefix = ean13String;
	}

	public boolean isSpecialVersion()
	{
		return specialVersion;
	}

	public void setSpecialVersion(boolean special)
	{
		this.specialVersion = special;
	}

	/**
	 * Weighted mod-11 check: weights run from length+1 down to 2. For "030640615":
	 * 0·10+3·9+0·8+6·7+4·6+0·5+6·4+1·3+5·2=130, 130%11=9, 11−9=2, so the result is "2". Returns
	 * null unless the code has 7 or 9 digits.
	 */
	public String clacSpecialCheckcode(String code)
	{
		char[] base = new char[code.length()];
		for (int j = 0; j < code.length(); j++) {
			base[j] = code.charAt(j);
		}
		int y = base.length;
		int w, x, checknum = 0;
		if ((y != 7) && (y != 9))
			return null;
		if (!code.matches("\\d+"))
			return null;
		w = y + 1;
		x = 1;
		while (x <= y) {
			checknum = checknum + (base[x - 1] - 48) * w;
			x++;
			w--;
		}
		// A remainder of 1 gives 10, shown as "X"; a remainder of 0 gives 11, shown as "0".
		checknum = 11 - checknum % 11;
		if (checknum == 10)
			return "X";
		if (checknum == 11)
			return "0";
		return String.valueOf(checknum);
	}
	
	@Override
	public  String calcCheck( String code ) 
	{
		return null;
	}

	@Override
	public String calcCheck(String code, BarcodeBean opt) {
		return null;
	}

	/**
	 * Starting from the rightmost digit, weights alternate 3,1,3,… For "400638133393" the weighted
	 * sum is 23·3+20=89, 89%10=9, so the check digit is 10−9=1. Expects digits only, since each
	 * character is parsed as an Integer.
	 */
	protected String calcEAN13Checkcode(String s)
	{
		int ai = s.length() - 1;

		boolean flag = true;
		int sumodd = 0,sum = 0;
		while (ai >= 0) {
			if (flag)
				sumodd += new Integer(s.charAt(ai) + "").intValue();
			else
				sum += new Integer(s.charAt(ai) + "").intValue();
			flag = !flag;
			ai--;
		}
		sum = sumodd * 3 + sum;
		int c = sum % 10;
		// A sum that is already a multiple of 10 keeps 0 instead of becoming 10.
		if (c != 0)
			c = 10 - c;
		return c + "";
	}
	public JTextField getMainData()
	{
		return mainData;
	}

	public void setMainData(JTextField mainData)
	{
		this.mainData = mainData;
	}

	public JTextField getFixData()
	{
		return fixData;
	}

	public void setFixData(JTextField specialData)
	{
		this.fixData = specialData;
	}

	@Override
	public BarcodeBean getOption()
	{
		return null;
	}

	public JTextField getAddOnData()
	{
		return addOnData;
	}

	public void setAddOnData(JTextField addOnData)
	{
		this.addOnData = addOnData;
	}

	public String getEan13PrefixString() {
		return ean13PrefixString;
	}

	public void setEan13PrefixString(String ean13PrefixString) {
		this.ean13PrefixString = ean13PrefixString;
	}

	public int getSpecialType() {
		return specialType;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}
}
