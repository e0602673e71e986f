/*
 * Shared UPC/EAN DataBar encoding. doEncode clears all outputs, sets ccFlag from whether
 * encodeCode2D is empty, cuts encodeCode to the length barFormat needs, appends a check digit and
 * passes the result to the subclass's encodeUPCEAN. When ccFlag is set, it also builds the PDF417
 * map through CC_A and a three-row separator.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.databar.DataBarEncoder;
import com.bc.plugins.databar.towd.CC_A;

public abstract class DataBarUPCEANEncoder extends DataBarEncoder{	
	

	public DataBarUPCEANEncoder(IBarcodePlugin plugin) {
		super(plugin);
		this.barType = 2;
	}

	@Override
	public boolean doEncode() {

		// Resetting first leaves no 2D or separator data from an earlier call when this run is not
		// composite.
		encode1D = null;
		encode2D = null;
		encodeSep1D2D = null;
		encodePatternStrings = null;
		encode2DPatternStrings = null;
		encodeSep1D2DPatternStrings = null;
		
		String tmpCode = encodeCode;
		
		if (StringUtils.isEmpty(this.encodeCode2D)){
			ccFlag = false;
		}else{
			ccFlag = true;
		}
		
		// Formats 1 and 3 keep 7 characters, format 2 keeps 11 and any other format keeps 12;
		// encodeCode must be at least that long.
		switch (barFormat) {
			case 1:
				tmpCode = tmpCode.substring(0, 7);
				break;
			case 2:
				tmpCode = tmpCode.substring(0, 11);
				break;
			case 3:
				tmpCode = tmpCode.substring(0, 7);
				break;
			default:
				tmpCode = tmpCode.substring(0, 12);
				break;
		}
		// For format 3 the check digit is computed on the 11-digit expansion, while tmpCode keeps
		// its 7 characters.
		checkCodesString = clacUPCEANCheckCode(barFormat == 3 ? expandUPCE(tmpCode) : tmpCode);
		tmpCode += checkCodesString;
	
		this.encode1D = encodeUPCEAN(tmpCode);
		this.encodePatternString = patternToPatternString();
		
		if (encodePatternString != null) {
			this.encodePatternStrings = new String[] { this.encodePatternString };
		}
		
		this.encode2D = null; 
		if(this.ccFlag){
			this.encode2D = fixMap(get2DEncodePatten());
			this.encode2DPatternStrings = patternToPatternStrings(encode2D);
		
			int width = (int)getXNumber(1.0);
			// Rows 0 and 2 mark columns 1 and width, and row 1 marks columns 0 and width+1.
			this.encodeSep1D2D = createBarMap(width + 2, 3, -1);
			this.encodeSep1D2D[0][1] = BLACK_B;
			this.encodeSep1D2D[1][0] = BLACK_B;
			this.encodeSep1D2D[2][1] = BLACK_B;
			this.encodeSep1D2D[0][width] = BLACK_B;
			this.encodeSep1D2D[1][width + 1] = BLACK_B;
			this.encodeSep1D2D[2][width] = BLACK_B;
			
			this.encodeSep1D2DPatternStrings = patternToPatternStrings(encodeSep1D2D);
		}
				
		return true;
	}

	protected abstract int[][] encodeUPCEAN(String encodeCodeAndCheckCode);	

	
	@Override
	public boolean isVaild(String code,String vaildStr){		
		return code.matches(vaildStr);
	}	

	protected int[][] get2DEncodePatten() {
		int[][] map2D = null;

		String tmpInputCode2D = preparedEncodeCode2D();

		if (tmpInputCode2D == null)
			return null;

		CC_A cc = new CC_A();		

		cc.setCode(tmpInputCode2D);

		cc.PDFColumns = ccColums;	

		map2D = cc.paintPDF417();

		return map2D;
	}
	
	/**
	 * Builds 11 digits from the last character: "0123450" gives "01200000345", "0123453" gives
	 * "01230000045" and "0123456" gives "01234500006".
	 */
	private String expandUPCE(String code){
		char last = code.charAt(6);
		switch (last) {
			case '0':
			case '1':
			case '2':
				return code.substring(0, 3) + last + "0000" + code.substring(3, 6);
			case '3':
				return code.substring(0, 4) + "00000" + code.substring(4, 6);
			case '4':
				return code.substring(0, 5) + "00000" + code.charAt(5);
			default:
				return code.substring(0, 6) + "0000" + last;
		}
	}
	
	/**
	 * Weights digits 3 and 1 alternately from the rightmost, and a nonzero remainder c of the
	 * total becomes 10 - c. For "01234500006" the sums are 12 and 9, so the total is 45 and the
	 * check digit is 5.
	 */
	protected String clacUPCEANCheckCode(String code){
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
		for(int i=code.length()-1;i>=0;i--){
			if(odd){
				sumodd +=  (code.charAt(i) - '0');				
			}else{
				sum +=  (code.charAt(i) - '0');				
			}			
			odd = !odd;
		}
		sum = sumodd * 3 + sum;		
		int c = (int)mod(sum, 10.0);
		if(c != 0){
			c = 10 - c;
		}
		return c + "";
	}
}
