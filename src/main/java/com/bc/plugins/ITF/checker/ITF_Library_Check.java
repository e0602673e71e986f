package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
* This's class provide a very extenion checksum verify for ITF barcode.
* It calculate with Modulo 10 with wultplier 7,9,3 against the segment of the bardcode strip.
*/
 
public class ITF_Library_Check extends AbstractITFCheck
{

    /**
    * Calculate the the barcode strip data with Modulo 10 with wultplier 7,9,3
    */
    @Override
    public String check(String code) {
        char[] base=new char[code.length()];
        int x,c,y;
        int checknum=0;

        for(x=0;x<code.length();x++) base[x]=code.charAt(x);

        y= base.length;
        if (y!=8) return(null);

        if(!is_num(base)) return(null);

        for(x=0;x <= y-1;x++) {
            c= x % 4;
            if(c==1) {
                checknum= checknum +  (int)(base[x]-48)*7;//char "0"=48
            } else if (c==2) {
                checknum= checknum  + (int)(base[x]-48)*9;//char "0"=48
            } else if (c==3) {
                checknum= checknum  + (int)(base[x]-48)*3;//char "0"=48
            } else {
                checknum= checknum  +  (int)(base[x]-48); //char "0"=48
            }

        }

        return (String.valueOf(ones(checknum)));
    }

    /**
    * Calculate the Modulo Operation 
    */
    public int ones(int i) {
        /* get ones of int i */
        return (int)(i-((i/10)*10));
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
