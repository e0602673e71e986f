/*
 * Computes a mod-16 check character over the code with the start and stop characters from
 * getBeginChar and getEndChar appended. Each character adds a fixed value to a sum, and the
 * remainder's complement is mapped back to a Codabar character. An unsupported character anywhere
 * gives "?".
 */
package com.bc.plugins.Codabar.checker;

import com.bc.plugins.Codabar.AbstractCodabarCheck;

public class CodabarMod16Check extends AbstractCodabarCheck {

	/** Mod-16 checker */
	public CodabarMod16Check() {
	}
	
	@Override
	public String check(String code) {
		int x, checknum = 0;
		if (code == null || code.length() == 0)
			return null;
		// The start and stop characters are appended at the end, which is enough because the
		// checksum is an order-free sum. Hyphen removal happens afterwards, and trim strips only
		// the outer whitespace.
		code = code + String.valueOf(this.getBeginChar()) + String.valueOf(this.getEndChar());
		if (this.getFontBean().isIgnoreHyphens()) {
			code = code.replaceAll("-", "").trim();
		}
		char[] base = new char[code.length()];
		for (int j = 0; j < code.length(); j++){
			base[j]=code.charAt(j);
		}
		
		// Calculate cheksum
		for (x=base.length-1 ; x>=0; x--) {
			// Digits add their character code, not their face value, so '0' contributes 48. A
			// space, a lowercase letter or any character not listed returns "?".
			if (this.is_digit(base[x]))
				checknum += base[x];
			else if (base[x] == '-')  
				checknum += 10;
			else if (base[x] == '$')
				checknum += 11;
			else if (base[x] == ':') 
				checknum += 12;
			else if (base[x] == '/') 
				checknum += 13;
			else if (base[x] == '.') 
				checknum += 14;
			else if (base[x] == '+') 
				checknum += 15;
			else if (base[x] == 'A') 
				checknum += 16;
			else if (base[x] == 'B') 
				checknum += 17;
			else if (base[x] == 'C') 
				checknum += 18;
			else if (base[x] == 'D') 
				checknum += 19;
			else return "?";
		}
		// A sum of 100 leaves 4, giving 12 and so ":". A sum of 96 leaves 0, giving 16, which the
		// next line turns into 0.
		checknum = 16 - checknum % 16;
		if (checknum >= 16) checknum = 0;

		if (checknum < 10 && checknum >= 0)
			return String.valueOf(checknum);
		else if (checknum == 10)
			return "-";
		else if (checknum == 11)
			return "$";
		else if (checknum == 12)
			return ":";
		else if (checknum == 13)
			return "/";
		else if (checknum == 14)
			return ".";
		else if (checknum == 15)
			return "+";
		else
			return "?";
	}

	// Is the character is digit ?    comments : digit -- 数字
	boolean is_digit(char ch){
		if(ch >= '0' && ch <= '9')
			return true;
		else
			return false;
	}
}
