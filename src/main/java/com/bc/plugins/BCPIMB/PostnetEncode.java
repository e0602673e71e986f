/*
 * Encodes the routing code followed by the check code as bar heights: each digit becomes the five
 * A/T letters of its PostnetTable entry, one A frames each end, and A maps to 1, T to 3. Both
 * codes start empty, so an unset check code adds no bars.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.ApplicationContext;

public class PostnetEncode implements BCPIMBEncode{
	private String routingCode;
	private String checkCode;
	public StringBuffer codewords = new StringBuffer();
	String charBars;
	char  checkDigit;
	
	  
	public String getRoutingCode(){
	    return this.routingCode;
	}
	  
	public void setRoutingCode(String routingCode){
	    this.routingCode = routingCode;
	}
	  

	
	String[] PostnetTable = { "0AATTT", "1TTTAA", "2TTATA", "3TTAAT", "4TATTA",
		        "5TATAT", "6TAATT", "7ATTTA", "8ATTAT",
		        "9ATATT"};
	  
	  
	
	public PostnetEncode(){
		this.routingCode = "";
		this.checkCode = "";
	}
	  
	public int[] getEncode(){	
	   	    
		// The check code is appended, so its digits are drawn after the routing digits.
		String string2encode = this.getRoutingCode() + this.getCheckCode();
		
		// Under both context flags, inputs of 6, 10 or 12 digits are replaced by fixed strings of
		// the same length.
		if (ApplicationContext.drawEPS&&ApplicationContext.dataAlteredType){
			if (string2encode.length() == 6)
				string2encode = "123455";
			if (string2encode.length() == 10)
				string2encode = "1234567895";
			if (string2encode.length() == 12)
				string2encode = "123456789014";			
		}	    
		
		
		// build the A/T bar pattern, framed by a leading and trailing A bar
		   int i = 0;
		   int j = 0;
		   
		   // 12 digits give 1 + 12*5 + 1 = 62 bars; the trailing slots stay 0.
		   int[] bars = new int[66];
		   this.charBars = "A";
		   for(i = 0; i < string2encode.length(); i++){
				for(j = 0; j < 10; j++){
					if(string2encode.charAt(i) == PostnetTable[j].charAt(0)){
						this.charBars += PostnetTable[j].substring(1);
						break;
					}
					// A non-digit falls through all ten entries and returns {0}.
					if(j == 9){
						int[] error = new int[1];
						return error;
					}
				}
			}
		this.charBars = this.charBars + "A"; 
		
		for(int k = 0; k < this.charBars.length(); k++){
			if(this.charBars.charAt(k) == 'A'){
				bars[k] = 1;
			}
			else if(this.charBars.charAt(k) == 'T'){
				bars[k] = 3;
			}
		}
		
		return bars; 
		
	}


	public String getCheckCode() {
		return checkCode;
	}


	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

}
