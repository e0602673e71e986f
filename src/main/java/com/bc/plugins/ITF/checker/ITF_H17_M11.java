package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
* This's class provide a very extenion checksum verify for ITF barcode.
* It calculate with modulus 11 against the segment of the bardcode strip.
*/
 
public class ITF_H17_M11 extends AbstractITFCheck
{

    /**
    * Calculate the the barcode strip data with modulus 11 
    */
    @Override
    public String check(String code) {
        char[] base=new char[code.length()];
        int x,n,y;
        long checknum=0;
        for(x=0;x<code.length();x++) base[x]=code.charAt(x);
        x= base.length-1;
        checknum=0;

        if (!is_num(base)) return ("?");
        n=1;
        y=base.length-1;

        while(y>=0) {
            checknum = checknum + ((int)(base[y]-48))*(n+1); //char "0"=48, weights 2 to 7

            y--;

            n++;
            if (n>6) {
                n=1;
            }
        }

        checknum=(checknum % 11);
        if(checknum==0 ) checknum=1; // numbers must range 0 to 9 only

        checknum=(11-checknum) % 10 ;

        return(""+checknum);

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
