/*
 * Computes a modulo-7 check digit for a Code 39 value. check can first strip hyphens and spaces,
 * as the inherited font bean settings ask. It then rejects anything that is not an ASCII letter or
 * digit, upper-cases the array in place and maps each letter to one digit. The digit string is
 * then read as a number, and its remainder modulo 7 is the result.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

public class Code39_Mod7_dr_Check extends AbstractCode39Check {

	@Override
	public String check(String code) {
		double checknum = 0;
	        String mytempstr = "";
                // Stripping happens before validation, so with these settings off a hyphen or
                // space makes the result "?".
                if (getFontBean().isIgnoreHyphens()) {
                    code = code.replaceAll("-","");
                }
                if (getFontBean().isIgnoreSpaces()) {
                    code = code.replaceAll(" ","");
                }
		char[] base = new char[code.length()];
		for(int j = 0; j < base.length; j ++) {
                    base[j] = (char)(code.charAt(j));
		}
                if(!is_alf_num(base)) {
                        return "?";
                }
		gennadiUprString(base,true);
		// letters are replaced by their digit value, then the whole string is read as a number
		for(int i = 0; i <= base.length - 1; i++) {
                    // A-I and J-R both become 0-8, S-Z become 0-7, and digits pass through
                    // unchanged.
                    if (base[i] >= 'A' && base[i] <= 'I') {
                        mytempstr = mytempstr + (base[i] - 'A');
                    } else if (base[i] >= 'J' && base[i] <= 'R') {
                        mytempstr = mytempstr + (base[i] - 74);
                    } else if (base[i] >= 'S' && base[i] <= 'Z') {
                        mytempstr = mytempstr + (base[i] - 83);
                    } else {
                        mytempstr = mytempstr + base[i];
                    }
		}
		for (int k = 0; k < mytempstr.length(); k++) {
                    // Taking the remainder at each step keeps the value below 7; "B9" becomes
                    // "19", giving 1 and then (10 + 9) % 7 = 5.
                    checknum = (checknum * 10 + (mytempstr.charAt(k) - '0')) % 7;
		}
		// The remainder itself, 0-6, is the check digit with no subtraction step; an empty code
		// gives "0".
		return String.valueOf((int) checknum);
	}
 
    private void gennadiUprString(char[] str, boolean ignoreMe) {
        for (int i = 0; i <= str.length - 1; i++) {
	    if (str[i] > ('a' - 1) && str[i] < ('z' + 1)) {
		str[i] = (char) (str[i] - ('a' - 'A'));
	    }
	}
    }

    /**
     * Returns false at the first character that is neither an ASCII digit nor a letter.
     */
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

}
