/*
 * Encodes a UPC-A main part from 11 digits plus a computed check digit. When a 2D code is set, it
 * also adds a pattern built by a wrapped expanded stacked encoder. doEncode clears earlier
 * results, draws the UPC-A map, and then fills encode2D through get2DEncodePatten.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.StringUtils;

public class UPCExpandedCouponEncoder extends DataBarUPCAEncoder {

	private DataBarExpandedStackedEncoder barExpandedStackedEncoder;

	public UPCExpandedCouponEncoder(IBarcodePlugin plugin) {
		super(plugin);
		
		barExpandedStackedEncoder = new DataBarExpandedStackedEncoder(plugin);
	}

	
	@Override
	public boolean doEncode() {
	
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
		
		if(tmpCode == null){
			return false;
		}
		
		// Only the first 11 characters are kept, and a freshly computed check digit is appended. A
		// shorter code makes substring throw.
		tmpCode = tmpCode.substring(0, 11);
		checkCodesString = clacUPCEANCheckCode(tmpCode);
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
		}
				
		return true;
	}	
	
	protected int[][] get2DEncodePatten() {
		
	
		// Marks the 2D data as valid EAN-128 before encoding. If doEncode fails, this method
		// returns null.
		barExpandedStackedEncoder.setEncodeCode(this.encodeCode2D);

		barExpandedStackedEncoder.setValidEAN128Code(true);
		
		if(barExpandedStackedEncoder.doEncode()){	
			return barExpandedStackedEncoder.getEncode1D();	
		}
		
		return null;
	}
	
	/**
	 * Returns 1 until both the 1D and 2D maps exist, and 95 after that, whatever the ratio.
	 */
	public double getXNumber(double ratio) {
		if(this.encode2D == null || this.encode1D == null){
			return 1;
		}
		
		return 95;
	}

}
