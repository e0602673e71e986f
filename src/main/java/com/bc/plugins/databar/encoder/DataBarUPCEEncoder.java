/*
 * Lays out a 51-module UPC-E bar map as the left guard, six data digits, and then this class's own
 * longer RIGHT_GUARD. The last character, taken as the check digit, picks a parity string, from
 * the second table when the code starts with 1. Each E or O letter in that string then chooses
 * EVEN_TABLE or LEFT_TABLE for the matching digit.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarUPCEEncoder extends DataBarUPCAEncoder {	

	/**
	 * Hides the parent's 95, so encodeUPCEAN and the width methods overridden here read 51
	 * instead.
	 */
	protected final int TOTAL_X_COUNT = 51;
	
	protected static final String RIGHT_GUARD = "S1B1S1B1S1B1";

	public DataBarUPCEEncoder(IBarcodePlugin plugin) {
		super(plugin);
		
		barFormat = 3;
		ccColums = 2;
	}

	
	@Override
	protected int[][] encodeUPCEAN(String encodeCodeAndCheckCode) {
		int[][] map = createBarMap(TOTAL_X_COUNT, 1, WHITE_S);
		int x = 0;
		int iIndex;
	
		x += addBarMap(map, x, 0, LEFT_GUARD);
		
		// 校验位决定奇偶排列
		iIndex = encodeCodeAndCheckCode.length() - 1;
		iIndex = encodeCodeAndCheckCode.charAt(iIndex) - '0';	
		String colsOrder = UPCE_0_COLS_Table[iIndex];
		
		if (encodeCodeAndCheckCode.startsWith("1")){			
			colsOrder = UPCE_1_COLS_Table[iIndex];
		}
					
		// Data digits come from indexes 1 to 6. For example, check digit 5 with a leading 0 gives
		// EOOEEO, so digit 1 uses EVEN_TABLE and digit 2 uses LEFT_TABLE.
		for (int i = 0; i < 6; i++) {				
			iIndex = encodeCodeAndCheckCode.charAt(i + 1) - '0';
			if(colsOrder.substring(i, i + 1).equals("E")){
				x += addBarMap(map, x, 0, EVEN_TABLE[iIndex]);
			}else{
				x += addBarMap(map, x, 0, LEFT_TABLE[iIndex]);
			}
		}
		
		x += addBarMap(map, x, 0, RIGHT_GUARD);
		
		return map;
	}



	protected static final String[] UPCE_0_COLS_Table = { "EEEOOO", "EEOEOO",
			"EEOOEO", "EEOOOE", "EOEEOO", "EOOEEO", "EOOOEE", "EOEOEO", "EOEOOE", "EOOEOE" };

	protected static final String[] UPCE_1_COLS_Table = { "OOOEEE", "OOEOEE",
			"OOEEOE", "OOEEEO", "OEOOEE", "OEEOOE", "OEEEOO", "OEOEOE", "OEOEEO", "OEEOEO" };
	
	public double getXNumber(double ratio) {
		return TOTAL_X_COUNT;
	}

	public double getMainPartWidth(double unitWidth){
		return unitWidth * TOTAL_X_COUNT;
	}

}
