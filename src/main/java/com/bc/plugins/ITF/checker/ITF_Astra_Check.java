package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
* This's class provide a very extenion checksum verify for ITF barcode.
* It calculate against the segment of the bardcode strip data with weights 1, 3 and 7. 
*/
 
public class ITF_Astra_Check extends AbstractITFCheck
{

    /**
    * Calculate the the barcode strip data with weights 1, 3, and 7 
    */
    @Override
    public String check(String code) {
        char[] base=new char[code.length()];
        int x,y,count=0;
        long checknum=0;

        for(x=0;x<code.length();x++) base[x]=code.charAt(x);
        x= base.length-1;
        checknum=0;

        if (!is_num(base)) return ("?");

        if (x%2 ==1) return("?"); // number of digits must be odd

        for ( ; x >= 0; x--){
            if (count==0) {
                y=1;
                count++;
            } else if (count==1) {
                y=3;
                count++;
            } else {
                y=7;
                count=0;
            }
            checknum = checknum + (base[x]-48)*y; //char "0"=48
        }
        return(String.valueOf(checknum % 10));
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
