/*
 * Computes one mod-10 check digit for a numeric string, first removing hyphens and spaces when the
 * font bean says to. Each character's digit value is weighted by its position from the left in a
 * repeating 7, 9, 3, 1 cycle, and the result is the digit that lifts the weighted sum to a
 * multiple of ten.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

public class Code39NumM10_7931 extends AbstractCode39Check {
    
  @Override
  public String check(String code) {
    int checknum = 0;
    int x=0;
    int y=0;
    if (getFontBean().isIgnoreHyphens()) {
      code = code.replaceAll("-","");
    }
    if (getFontBean().isIgnoreSpaces()) {
      code = code.replaceAll(" ","");
    }
    char[] base = new char[code.length()];
    for(int i = 0; i < base.length; i ++) {
      base[i] = (char)(code.charAt(i));
    }
    if(isNum(base)) {
      // weights cycle 7, 9, 3, 1
      while(y<=base.length-1){
        int c = x % 4;
        switch(c) {
          case 1:
            checknum = checknum + (((int) base[y] - 48) * 9);
            break;
          case 2:
            checknum = checknum + ((int) base[y] - 48) * 3;
            break;
          case 3:
            checknum = checknum + (int) ((int) base[y] - 48);
            break;
          default:
            checknum = checknum + (((int) base[y] - 48) * 7);
            break;
        }
        y++;
        x++;
      }
    } else {
      // When the digit test fails, "?" is returned in place of a digit.
      return "?";
    } 
    // Example "12": 1*7 + 2*9 = 25, so (10 - 5) % 10 = 5; the outer % 10 turns a sum already
    // ending in 0 into 0 rather than 10.
    return String.valueOf((10 - (checknum % 10)) % 10);
  }

  public boolean isNum(char[] s) {
    boolean flag = false;
    for (int i=0; i < s.length; i++) {
      if ((int)(s[i]) >= 48 && (int)(s[i]) <= 57) {
        flag = true;
      }
    }
    return flag;
  }

}
