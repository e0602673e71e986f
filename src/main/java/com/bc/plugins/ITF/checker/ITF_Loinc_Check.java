package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
* This's class provide a very extenion checksum verify for ITF barcode.
*  Modulo 10 is applied to the summation of the terms with weight of 2 applied alternating from right to left .
* It calculate against the segment of the bardcode strip.
*/
public class ITF_Loinc_Check extends AbstractITFCheck
{

    /**
    * Calculate the the barcode strip data with Modulo 10 
    */
    @Override
    public String check(String code) {
        char[] base=new char[code.length()];
        int y;
        int checknum=0;
        for(int x=0;x<code.length();x++) base[x]=code.charAt(x);
        y= base.length-1;
        checknum=0;

        String mytempstr="";

        if (!is_num(base)) return("?"); /* note error ! */

        while(y >=0 ) {
            checknum= checknum*10 +   (int)(base[y]-48);//char "0"=48
            y=y-2;
        }

        checknum= checknum*2;
        mytempstr=mytempstr + checknum;

        y= mytempstr.length()-1;
        checknum=0;
        while(y> -1) {

            checknum= checknum +  (int)(mytempstr.charAt(y)-48);
            y=y-1;
        }

        y= base.length-2;
        if(y<0) {

        } else {
            while(y >=0 ) {
                checknum= checknum +  (int)(base[y]-48);//char "0"=48
                y=y-2;
            }
        }
        return ((10-checknum % 10) % 10)+"";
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
