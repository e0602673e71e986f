/*
 * Computes a Luhn mod-10 check digit for a numeric string, after optional hyphen and space
 * removal. Working from the rightmost character in pairs, the right digit of each pair is doubled
 * and reduced to its digit sum, the digit to its left is added unchanged, and the result is the
 * digit that completes a multiple of ten.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

public class Code39_Num_M10 extends AbstractCode39Check {

	@Override
	public String check(String code) {
            int checknum = 0;
            if (getFontBean().isIgnoreHyphens()) {
                code = code.replaceAll("-","");
            }
            if (getFontBean().isIgnoreSpaces()) {
                code = code.replaceAll(" ","");
            }
            char[] base = new char[code.length()];
            for(int i = 0; i < base.length; i ++) {
                base[i] = (char)(code.charAt(i));
            }
            int y = base.length - 1;

            if(isNum(base)){
                // from the right: doubled digit (digit sum) plus the plain digit before it
                while(y >= 0) {
                    // Example "12": 2 doubles to 4, then the 1 to its left is added, giving 5 and
                    // check digit (10 - 5) % 10 = 5.
                    int x = (base[y] - 48) * 2;
                    if(x >= 10) {
                        // tens and ones return ASCII codes, so 48 is taken off each; 14 gives 1 +
                        // 4 = 5.
                        x = tens(x) - 48 + ones(x) - 48;
                    }
                    checknum += x;
                    // With an odd count, the leftmost digit is doubled in the last pass and has no
                    // partner to add.
                    if (y >= 1) {
                        checknum += base[y - 1] - 48;
                    }
                    y -= 2;
                }
            } else {
                return "?";
            }
            return String.valueOf((10 - (checknum % 10)) % 10);
        }

	public boolean isNum(char[] s) {
            boolean flag = false;
            for (int i=0; i < s.length; i++) {
                if ((int) s[i] >= 48 && (int)(s[i]) <= 57) {
                    flag = true;
                }
            }
            return flag;
        }

	/**
	 * Returns the tens digit of i as its ASCII character code, e.g. 14 gives 49 ('1').
	 */
	public int tens(int i) {
            return ((i / 10) - ((i / 100) * 10) + 48);
	}

	/**
	 * Returns the ones digit of i as its ASCII character code, e.g. 14 gives 52 ('4').
	 */
	public int ones(int i) {
            return ((i - ((i / 10)) * 10) + 48);
	}

}
