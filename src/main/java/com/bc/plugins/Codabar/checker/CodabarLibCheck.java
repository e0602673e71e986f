/*
 * Computes a check digit for exactly 13 decimal digits and returns "?" for any other input. The
 * form value from getForm selects the variant. Form 2 reduces each doubled digit above 9 to the
 * sum of its digits. Form 3 uses a 9-based complement when the last digit is 5 or more.
 */
package com.bc.plugins.Codabar.checker;

import com.bc.plugins.Codabar.AbstractCodabarCheck;

//C-Lib checking class
public class CodabarLibCheck extends AbstractCodabarCheck {
	private int form;

	@Override
	public String check(String code) {
		int x, y, checknum = 0;
		if (code == null || code.length() == 0)
			return null;
		char[] base = new char[code.length()];
		for (int j = 0; j < code.length(); j++){
			base[j]=code.charAt(j);
		}

		form = this.getForm();

		if (base.length == 13 && this.is_num(base)) { 
			// The seven even indexes 0 to 12 are doubled, and the six odd indexes 1 to 11 are
			// added as they are. Under form 2, a digit 7 gives 14, which becomes 1 + 4 = 5.
			for (x = 1; x <= 7; x++) {   //some complications in odd/even positions
				y = Integer.parseInt(String.valueOf(base[(2 * x) - 2])) * 2;
				if (form == 2 && y > 9) {
					y = tens(y)+ones(y);
				}
				checknum += y;
			}
			for (x = 1; x <= 6; x++)
				checknum += Integer.parseInt(String.valueOf(base[(2 * x) - 1]));
			// A checknum of 43 gives 7 normally, and 6 under form 3 when base[12] is at least 5. A
			// checknum of 40 gives 0.
			if (form == 3   && Integer.parseInt(String.valueOf( base[12])) >= 5)
				return String.valueOf(ones(9 - ones(checknum)));
			else
				return String.valueOf(ones(10 - ones(checknum)));
		}
		else
			return "?";
	}

	// Is the array numeric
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

	/**
	 * ones returns the last decimal digit and tens the second-to-last, both using integer
	 * division.
	 */
	int ones(int value)
	{int x;
	x = value - (value / 10) * 10;
	return x;
	}

	int tens(int value)
	{int y;
	y =value / 10 - (value / 100) * 10;
	return y;
	}

}
