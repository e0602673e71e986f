package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
* This class is used to calculate the checksum for the Interleaved 2 of 5 
* barcode. One can call this class from any of the barcode plugin using ITF and from here the 
* checksum value gets calculated and return it in String format. This checksum can be directly
* appended in the Barcode data field and displayed in encoded format.
*/

public class ITFCheck extends AbstractITFCheck {
    /**
    * Calculate the checksum for the Interleaved 2 of 5 barcode. 
    * @param code the digits to check
    * @return the check digit 
    * 
    */    
    @Override    
    public String check(String code) {
     if(code.equals("")&&code.length()==0)
     return "";
     boolean odd = true;
     int sumodd = 0;
     int sum = 0;
     for(int i=code.length()-1;i>=0;i--) {
         if (odd) {
             sumodd += new Integer(code.charAt(i) + "").intValue();
         } else {
             sum += new Integer(code.charAt(i) + "").intValue();
         }
         odd = !odd;
     }
     sum = 3*sumodd + sum;
     int c = (int)mod(sum,10);
      if (c != 0) {
         c = 10 - c;
      }     
      return String.valueOf(c);
    }
     public double mod(double a, double b) {
        double f = a/b;
        double i = Math.round(f); 
        if (i > f) i--;
        return a-(b*i);
    }


}
