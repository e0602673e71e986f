/*
 * Computes a single check digit from every character after the first, weighting each by its
 * position. The result is the ten's complement of the weighted sum's last digit.
 */
package com.bc.plugins.Codabar.checker;

import com.bc.plugins.Codabar.AbstractCodabarCheck;

public class CodabarCardCheck extends AbstractCodabarCheck {

	@Override
	public String check(String code) {
		if (code == null || code.length() == 0)
			return null;
		// The first character is skipped, and each later character must be a digit or
		// Integer.parseInt throws NumberFormatException. For "X123", the sum is 1*9 + 2*8 + 3*7 =
		// 46, giving 4.
		int[] base = new int[code.length()-1];
		for (int j=0; j < (code.length()-1); j++) {
			base[j] = Integer.parseInt(String.valueOf(code.charAt(j+1)));
		}

		int x, sum=0;
		for (x=base.length-1 ; x>=0; x--) {
			sum += (base[x])*(9-x);
		}
		return Integer.valueOf(ones(sum)).toString();
	}

	boolean is_num(char base[]) {
		int x;

		for (x=0; x<base.length; x++) {
			if (!is_digit(base[x]))
				return false;
		}
		return true;
	}

	boolean is_digit(char ch){
		if(ch >= '0' && ch <= '9')
			return true;
		else
			return false;
	}

	int ones(int value) {
		// The outer modulo maps 10 to 0, so a sum such as 40 gives 0.
		return (10 - value % 10) % 10;

	}

}
