/*
 * Computes the mod-43 check character for a string, after optional hyphen and space removal and
 * uppercasing. Each character is mapped to a value from 0 to 42 (digits 0-9, A-Z 10-35, then - .
 * space $ / + % as 36-42), the values are summed, and the sum modulo 43 is mapped back to a
 * character through the same table. Null is returned for an empty or over-long string or any
 * character outside the table.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

public class Code39_Mod43_Check extends AbstractCode39Check {
      
	@Override
	public String check(String code) {
            if (getFontBean().isIgnoreHyphens()) {code = code.replaceAll("-","");}
            if (getFontBean().isIgnoreSpaces()) {code = code.replaceAll(" ","");}

		code = code.toUpperCase();
		char[] base = new char[code.length()];
		for(int i = 0; i < base.length; i ++) { 
			base[i] = code.charAt(i);
		}
		int y = base.length - 1;
		long checknum = 0;
		// Only strings of 1 to 65 characters are processed; y is the last index, so an empty
		// string gives -1 and falls through to null.
		if(y >= 0 && y <= 64) {
                    gennadiUprString(base,true); 
                    for(int i = y; i >= 0; i --) {
                        if (is_digit(base[i])) {
                            checknum += base[i] - '0';

                        } else if (base[i] >= 'A' && base[i] <= 'Z') {
                            checknum += base[i] - 'A' + 10;

                        } else if(base[i] == '-') { 
                            checknum += 36;

			} else if(base[i] == '.') {
                            checknum += 37;

			} else if(base[i] == ' ') {
                            checknum += 38;

			} else if(base[i] == '$') {
                            checknum += 39;

			} else if(base[i] == '/') {
                            checknum += 40;

			} else if(base[i] == '+') {
                            checknum += 41;

			} else if(base[i] == '%') {
                            checknum += 42;

			} else {
                            return null;
                        }
                    }
                    checknum %= 43;
                    // Example "AB": 10 + 11 = 21, and 21 + 55 is 'L', the letter whose value is
                    // 21.
                    if (checknum < 10) { return String.valueOf(checknum);

                    } else if (checknum < 36) { return String.valueOf((char) (checknum + 55));

                    } else if (checknum == 36) {return "-";

                    } else if (checknum == 37) {return ".";

                    } else if (checknum == 38) {return " ";

                    } else if (checknum == 39) {return "$";

                    } else if (checknum == 40) {return "/";

                    } else if (checknum == 41) {return "+";

                    } else if (checknum == 42) {return "%";

                    } else {
                        return null;
                    }
		}
                return null;
        }

	/**
	 * Shifts characters between 'a' and 'z' to uppercase by subtracting 32, starting at index 1;
	 * check has already uppercased the whole string before this runs.
	 */
	private void gennadiUprString(char[] str, boolean ignoreMe) {
            for (int i = 1; i <= str.length - 1; i++) {
                if (str[i] > '`' && str[i] < '{') {
                    str[i] -= 32;
                }
            }
        }
        
	public boolean is_digit(char c) {
            if(c >= '0' && c <= '9') {
                return true;
            }
            return false;
        }

}
