/*
 * Computes a pair of Luhn-style mod 10 check digits for a digit string. check gets the first digit
 * from Mod10Check, appends it to the code, runs Mod10Check again on the longer string and returns
 * both digits as "first/second".
 */
package com.bc.plugins.Plessey.checker;

import com.bc.plugins.Plessey.AbstractPlesseyCheck;

public class PlesseyDoubleMod10Check extends AbstractPlesseyCheck {

    @Override
    public String check(String code) {
        String checkCode = Mod10Check(code);
        
        code += checkCode;
        
        return checkCode + "/" + Mod10Check(code);
    }
    
    /**
     * Doubles every second digit counting from the rightmost, adds the digit sums of those
     * products to the undoubled digits, and returns what brings the total up to a multiple of 10.
     * For "125", the doubled 5 and 1 give 1+0+2, plus the 2 makes 5, so the result is "5".
     * Characters are read as char minus 48, so the input must be ASCII digits.
     */
    public String Mod10Check(String code) {
        String mytempstr = "";
        int x = 0;
        int y = code.length() - 1;
        long checknum = 0;

        while (y >= 0) {
            mytempstr = mytempstr + code.charAt(y);
            x++;
            y -= 2;
        }

        mytempstr = Mul2(mytempstr);

        //sum 
        checknum = 0;
        for (y = 0; y < mytempstr.length(); y++) {
            checknum = checknum + (long) (mytempstr.charAt(y)) - 48;
        }

        y = code.length() - 2;
        while (y >= 0) {
            checknum = checknum + (long) (code.charAt(y)) - 48;
            y -= 2;
        }

        // subtract the check digit from 10
        return String.valueOf((10 - (checknum % 10)) % 10);
    }

    /**
     * Produces a string whose digit values add up to the digit sums of each doubled digit. Each
     * product's units are added into the previous tens slot, which holds 0 or 1, so no slot
     * exceeds 9.
     */
    String Mul2(String digits) {
        String mulStr = "";
        int s;

        for (int i = digits.length() - 1; i >= 0; i--) {
            s = (((int) digits.charAt(i)) - 48) * 2;

            if (mulStr.equals("")) {
                mulStr = String.valueOf(s % 10);
                mulStr = mulStr + String.valueOf(s / 10);
            } else {
                char oldChar = mulStr.charAt(mulStr.length() - 1);
                char newChar = (char) (oldChar + s % 10);
                mulStr = mulStr.substring(0, mulStr.length() - 1);
                mulStr = mulStr + String.valueOf(newChar);
                mulStr = mulStr + String.valueOf(s / 10);
            }
        }
        return mulStr;
    }
}
