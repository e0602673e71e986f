/*
 * Computes a mod-16 check digit for all-digit input, with alternating weights counted from the
 * right, and always returns a single decimal digit. Any non-digit input returns null.
 */
package com.bc.plugins.Codabar.checker;

import com.bc.plugins.Codabar.AbstractCodabarCheck;

/** Codabar Mod16Check */
public class Codabargaylord2 extends AbstractCodabarCheck {
	
	
	public Codabargaylord2() {
	}

	@Override
	public String check(String base) {
		int checknum = 0;
		char[] s = new char[base.length()];
		for (int j = 0; j < base.length(); j++){
			s[j]=base.charAt(j);
		}
		// Empty input passes the digit test and yields a sum of 0, so the result is "0".
		if(!isNumber(s))return null;
		// Starting at the last character and stepping back by two: 8 adds 1, 9 adds 3, and any
		// other digit adds twice its value. The loop below adds the remaining digits at face
		// value. For "12", the sum is 4 + 1 = 5, so 16 - 5 = 11, giving "1".
		for(int x=s.length-1;x>=0;x-=2){
			if((s[x]-'0')==8)
				checknum+=1;
			else if((s[x]-'0')==9)
				checknum+=3;
			else
			checknum+=(((s[x]-48))*2);
		}
		for (int x=s.length-2 ; x>=0; x-=2) 
			checknum+=s[x]-48;
		checknum=16-checknum%16;
		if(checknum==16) return "0";
		else if(checknum>9) return String.valueOf(ones(checknum));
		return String.valueOf(checknum);
	}
	
	public int ones(int value){
		int y=(value-(value/10)*10);
		return y;
	}
	
	/**
	 * Checks every character without stopping early, and returns false if any one is not a digit.
	 */
	public  boolean isNumber(char ss[]){
		boolean flag=true;
		for(int x=0;x<ss.length;x++){
		if(!is_digit(ss[x])){
			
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
