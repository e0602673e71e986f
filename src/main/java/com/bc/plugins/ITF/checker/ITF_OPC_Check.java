package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
* This's class provide a very extenion checksum verify for ITF barcode.
* It calculate with Modulo 10 against the segment of the bardcode strip.
* Odd digits are multiplied by 2, even digits are multiplied by 1 flip from right to left.
*/
 
public class ITF_OPC_Check extends AbstractITFCheck
{

    /**
    * Calculate the the barcode strip data with Modulo 10 with multiplier 2.
    */
    @Override
    public String check(String code) {
        char[] base=new char[code.length()];
        int y;
        int ones,tens=0;
        long checknum;

        for(int x=0;x<code.length();x++) base[x]=code.charAt(x);
        y= base.length-1;
        ones=0;
        checknum=0;

        if (base.length!=9) return(null);

        if(!is_num(base)) return(null);

        while(y >=0 ) {
            ones=((int)(base[y]-48)*2);//char "0"=48
            if (ones >9) {
                tens=1;
                ones= ones % 10;
                checknum= checknum + tens;
            } else {
            }

            checknum= checknum + ones;

            y=y-2;
        }

        y=base.length-2;
        while(y >=0 ) {
            checknum= checknum + (int)(base[y]-48);//char "0"=48
            y=y-2;
        }

        return "" + (((10-(checknum % 10)) %10));
    }

    /**
    * Verify the barcode stripe code is number format? 
    */
    public boolean is_num(char[] s) {
        /* is s a valid number ? */

        int x;

        for(x=0;x< s.length;x++) {
            if (!is_digit(s[x])) return false; // not a digit
        }
        return true;
    }

    /**
    * Verify the character is digit? 
    */
    public boolean is_digit(char c) {
        /* is c a digit ? */

        if (c < '0' || c > '9') return false; // not a digit
        return true;
    }

}
