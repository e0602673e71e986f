/*
 * Computes a Luhn-style mod-10 check digit for exactly ten letters or digits, after optional
 * hyphen and space removal. Letters are uppercased in place, then each is folded to a single digit
 * before the sum is taken.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

public class Code39_Mod10_Check extends AbstractCode39Check {

        @Override
	public String check(String code) {
		
                long checknum = 0;
                
		if (getFontBean().isIgnoreHyphens()) { code = code.replaceAll("-",""); }
		if (getFontBean().isIgnoreSpaces()) { code = code.replaceAll(" ",""); }
        
        char[] base = new char[code.length()];
        for(int j = 0; j < base.length; j ++) {
            base[j] = (char)(code.charAt(j));
        }

		// The loop below walks indexes 9 down to 0, so it depends on the length being exactly ten.
		if(base.length != 10 || !is_alf_num(base)) return "?"; // wrong length or invalid characters
        gennadiUprString(base,true);

		for(int i = 9; i >= 0; i --) {
			int x = 0;
			// Letters fold to one digit in three runs: A-I give 1-9, J-R give 1-9, S-Z give 2-9 (S
			// is 83 - 81).
			if(base[i] >= 'A' && base[i] <= 'I') {
				x = base[i] - 64;
			} else if(base[i] >= 'J' && base[i] <= 'R'){
				x = base[i] - 73;
			} else if(base[i] >= 'S' && base[i] <= 'Z'){
				x = base[i] - 81;
			} else {
                                x =  base[i] - 48;
                        }
			// Odd indexes (1, 3, 5, 7, 9) are doubled; for a doubled value over 9, adding one and
			// keeping the ones digit equals the digit sum, e.g. 14 becomes 15 and then 5, which is
			// 1 + 4.
			if (i % 2 == 1) {
				x *= 2;
				if(x > 9) {
					x++;
					x = x - (x / 10 * 10);
				}
			}
			checknum += x;
		}
        // The outer % 10 maps a sum that is already a multiple of ten to 0 instead of 10.
        return String.valueOf((10 - checknum % 10) % 10);
    }

    private boolean is_alf_num(char[] s) {
		for(int x = 0; x < s.length; x ++) {
			if(!is_digit(s[x]) && !is_letter(s[x])) {
				return false;
			}
		}
		return true;
	}

    private boolean is_letter(char c) {
        if((c>= 'A'&& c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return true;
        }
        return false;
    }

    private boolean is_digit(char c) {
        if(c >= '0' && c <= '9') {
            return true;
        }
        return false;
    }
        
    private void gennadiUprString(char[] str, boolean ignoreMe) {
        for (int i = 0; i < str.length; i++) {
                if (str[i] > ('a' - 1) && str[i] < ('z' + 1)) {
                    str[i] = (char) (str[i] - ('a' - 'A'));
            }
        }
    } 

}
