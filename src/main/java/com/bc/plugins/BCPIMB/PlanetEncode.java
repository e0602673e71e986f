/*
 * Turns the routing-code digits into bar heights: each digit is replaced by its five A/T letters
 * from PostnetTable, one A frames each end, then A becomes 1 and T becomes 3.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.ApplicationContext;

public class PlanetEncode implements BCPIMBEncode{

	  private String trackingCode;
	  private String routingCode;
	  public StringBuffer codewords = new StringBuffer();
	  String charBars;
	  char  checkDigit;
	  
	  
	  public void setTrackingCode(String TrackingCode){
		  this.trackingCode = TrackingCode;
	  }
	  
	  public String getTrackingCode(){	  
		  return this.trackingCode;
	  }
	  
	  public void setRoutingCode(String RoutingCode){
		  this.routingCode = RoutingCode;
	  }
	  
	  public String getRoutingCode(){	  
		  return this.routingCode;
	  }
	  
	  public PlanetEncode(){
		  this.routingCode = "";
	  }
	  
	  
	  /**
	   * Each entry is a digit followed by its five bar letters.
	   */
	  String[] PostnetTable = {"0TTAAA", "1AAATT", "2AATAT", "3AATTA", "4ATAAT",
		        "5ATATA", "6ATTAA", "7TAAAT", "8TAATA",
		        "9TATAA"};
		  
		public int[] getEncode(){	
    
			String string2encode = this.routingCode;
		
			
			// With both context flags set, a 12- or 14-digit code is replaced by a fixed string of
			// equal length, so the bar count is unchanged.
			if (ApplicationContext.drawEPS&&ApplicationContext.dataAlteredType){
				if (string2encode.length()==12)
					string2encode = "211111111118";
				if (string2encode.length()==14)
					string2encode = "21111111111116";
			}
			// build the A/T bar pattern, framed by a leading and trailing A bar
			   int i = 0;
			   int j = 0;
			   
			   // 14 digits fill 1 + 14*5 + 1 = 72 slots; the rest stay 0.
			   int[] bars = new int[74];
			   this.charBars = "A";
			   for(i = 0; i < string2encode.length(); i++){
					for(j = 0; j < 10; j++){
						if(string2encode.charAt(i) == PostnetTable[j].charAt(0)){
							this.charBars += PostnetTable[j].substring(1);
							break;
						}
						// Reached only after entry 9 also fails to match, so any non-digit
						// character returns the one-element array {0}.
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
}
