/*
 * Returns the Luhn-style mod-10 check digit of a digit string as text; null or empty input gives
 * null and any non-digit gives "?".
 */
package com.bc.plugins.Codabar.checker;

import com.bc.plugins.Codabar.AbstractCodabarCheck;

public class CodabarM10DadCheck extends AbstractCodabarCheck {

	@Override
	public String check(String code) {
		int x, y, z=0, checknum = 0;
		if (code == null || code.length() == 0)
			return null;
		char[] base = new char[code.length()];
		for (int j = 0; j < code.length(); j++){
			base[j]=code.charAt(j);
		}

		if( !this.is_num(base))
			return  "?";


		// z starts at 0, so the rightmost digit is doubled first; a doubled value above 9 loses 9,
		// so 7 gives 14 and then 5.
		for (x =base.length -1; x >= 0; x--) {
			if (z == 1)
				checknum += Integer.parseInt(String.valueOf(base[x]));
			else {
				y = Integer.parseInt(String.valueOf(base[x])) * 2;  //last character is *2
				if (y > 9)
					y -= 9;
				checknum += y; 
			}
			z = 1 - z;  //toggle between one and zero
		}
		// The outer ones maps 10 back to 0: a sum of 10 gives 10-0=10, then 0.
		return String.valueOf(ones(10 - ones(checknum)));
	}


	boolean is_num(char base[]) {
		int x;

		for (x=0; x<base.length; x++) {
			if (!is_digit(base[x]))
				return false;
		}
		return true;
	}

	// Is the character is digit ?    comments : digit -- 数字

	boolean is_digit(char ch){

		if(ch >= '0' && ch <= '9')
			return true;
		else
			return false;
	}

	int ones(int value)
	{int x;
	x = value - (value / 10) * 10;
	return x;
	}




}
