/*
 * Computes a mod-16 check digit for an all-digit string, after optional hyphen and space removal,
 * returning null when any character is not a digit. Digits in odd positions counted from the right
 * are weighted by a small table, the others are added as they are, and the check is 16 minus the
 * sum modulo 16, reduced to one digit.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

public class Code39gaylord2 extends AbstractCode39Check {

    @Override
    public String check(String code) {
        int checknum = 0; 
        if (getFontBean().isIgnoreHyphens()) { code = code.replaceAll("-",""); }
        if (getFontBean().isIgnoreSpaces()) { code = code.replaceAll(" ",""); }
        char[] base = new char[code.length()];
        for(int j = 0; j < code.length(); j ++) {
            base[j] = (char)(code.charAt(j));
        }
        if(!isNumber(base)) {
            return null;
        }
        // Rightmost digit and every second one leftward: 8 counts 1, 9 counts 3, and 0-7 are
        // doubled without reducing, so 7 adds 14.
        for(int x = base.length - 1; x >= 0; x -= 2) {
            if (((base[x]) - 48) == 8) {
                checknum++;
            } else if (((base[x]) - 48) == 9) {
                checknum += 3;
            } else {
                checknum += ((base[x]) - 48) * 2;
            }
        }
        for(int x = base.length - 2; x >= 0; x -= 2) {
            checknum += (base[x]) - 48;
        }
        // Example "12": 2*2 + 1 = 5, and 16 - 5 = 11, returned as "1"; a sum divisible by 16 gives
        // 16, returned as "0".
        checknum = 16 - (checknum % 16);
        if((checknum) == 16) {
            return "0";
        }
        // Values 10 to 15 keep only their ones digit, so they come out as 0 to 5.
        if(checknum > 9) {
            return String.valueOf(ones(checknum));
        } else {
            return String.valueOf(checknum);
        }
    }

	public int ones(int i) {
	    int y = i - ((i / 10) * 10);
	    return y;
	}
    
        public boolean isNumber(char[] str) {
            boolean flag = true;
            for(int x = 0; x < str.length; x ++) {
                if(!is_digit(str[x])) {
                        flag = false;
                }
            }
            return flag;
	}
    
	public boolean is_digit(char c) {
            if(c >= '0' && c <= '9') {
                return true;
            }
            return false;
        }

}
