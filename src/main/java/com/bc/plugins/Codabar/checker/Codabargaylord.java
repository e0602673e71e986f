/*
 * Computes a mod-16 check digit for a digit string and cuts it to one decimal digit; any non-digit
 * gives null.
 */
package com.bc.plugins.Codabar.checker;

import com.bc.plugins.Codabar.AbstractCodabarCheck;

/** Codebar Mod15Check */
public class	Codabargaylord extends AbstractCodabarCheck {
	

	public Codabargaylord() {
	}

	@Override
	public String check(String base) {
		int x, checknum = 0;
		char[] s = new char[base.length()];
		for (int j = 0; j < base.length(); j++)
			s[j] = base.charAt(j);
		if(!isNumber(s)) return null;
		// Starting with the last digit, every second digit from the right is doubled mod 15; the
		// rest are added as they are.
		for (x=s.length-1 ; x>=0; x-=2)
			checknum+=((s[x]-48)*2)%15;

		for (x=s.length-2 ; x>=0; x-=2) 
			checknum+=((s[x]-48));
		// For "12": 4+1=5, (16-5)%16=11, then %10 gives "1".
		return String.valueOf((16-checknum%16)%16%10);
	}
	
	public  boolean isNumber(char s[]){
		boolean flag=true;
		for(int x=0;x<s.length;x++){
		if(!is_digit(s[x])){
			flag=false;
			}
		}
		return flag;
	}

	public  boolean is_digit(char ch){
		if(ch>='0'&&ch<='9')
			return true;
		else
			return false;
	}
}
