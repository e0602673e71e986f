/*
 * Computes a mod 11 check digit by weighting digits 2 to 7 from the right, cycling back to 2; a
 * result of 10 has no digit and is returned as "?".
 */
package com.bc.plugins.Plessey.checker;

import com.bc.plugins.Plessey.AbstractPlesseyCheck;

public class PlesseyMod11Check extends AbstractPlesseyCheck {

    @Override
    public String check(String code) {
        int x = 2;
        int y = code.length() - 1;
        long checknum = 0;

        while (y >= 0) {
            checknum += (code.charAt(y) - 48) * x;
            x++;
            y--;
            if (x == 8) {
                x = 2;
            }
        }
        // For "12" the sum is 2*2+1*3=7, so this gives 4; a sum divisible by 11 yields 11, which
        // is mapped to 0 below.
        checknum = 11 - checknum % 11;

        if (checknum == 11) {
            checknum = 0;
        }

        if (checknum == 10) {
            return "?";
        } else {
            return String.valueOf(checknum);
        }
    }

}
