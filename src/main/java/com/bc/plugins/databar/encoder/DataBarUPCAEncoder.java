/*
 * Builds the one-row, 95-module bar map for a 12-digit UPC-A code on top of the UPC/EAN base
 * encoder, setting barFormat to 2. encodeUPCEAN writes the left guard, six digits from LEFT_TABLE,
 * the center guard, six digits from RIGHT_TABLE and the right guard in that order, moving x
 * forward by the width each addBarMap call returns.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

public class DataBarUPCAEncoder extends DataBarUPCEANEncoder {

	protected final int TOTAL_X_COUNT = 95;
	protected static final String LEFT_GUARD = "B1S1B1";
	protected static final String RIGHT_GUARD = "B1S1B1";
	protected static final String CENTER_GUARD = "S1B1S1B1S1";
	
	protected static final String AddOnLEFT_GUARD = "B1S1B2";
	protected static final String AddOn_GUARD = "S1B1";

	public DataBarUPCAEncoder(IBarcodePlugin plugin) {
		super(plugin);
		
		barFormat = 2;
	}


	@Override
	protected int[][] encodeUPCEAN(String encodeCodeAndCheckCode) {
		// The map starts as a single row of WHITE_S cells. Input shorter than 12 characters makes
		// substring throw, and a non-digit makes parseInt throw NumberFormatException.
		int[][] map = createBarMap(TOTAL_X_COUNT, 1, WHITE_S);
		int x = 0;
		x += addBarMap(map, x, 0, LEFT_GUARD);
		for (int i = 0; i < 6; i++) {
			String encodeOneChar = encodeCodeAndCheckCode.substring(i, i + 1);
			int n1 = Integer.parseInt(encodeOneChar);
			x += addBarMap(map, x, 0, LEFT_TABLE[n1]);
		}

		x += addBarMap(map, x, 0, CENTER_GUARD);

		for (int i = 6; i < 12; i++) {
			String encodeOneChar = encodeCodeAndCheckCode.substring(i, i + 1);
			int n2 = Integer.parseInt(encodeOneChar);
			x += addBarMap(map, x, 0, RIGHT_TABLE[n2]);
		}
		x += addBarMap(map, x, 0, RIGHT_GUARD);
		return map;
	}

	protected static final String LEFT_TABLE[] = { "S3B2S1B1", "T2A2T2A1",
			"T2A1T2A2", "S1B4S1B1", "S1B1S3B2",
			"S1B2S3B1", "S1B1S1B4", "R1C3R1C2",
			"R1C2R1C3", "S3B1S1B2" };
	protected static final String RIGHT_TABLE[] = { "B3S2B1S1", "C2R2C2R1",
			"C2R1C2R2", "B1S4B1S1", "B1S1B3S2",
			"B1S2B3S1", "B1S1B1S4", "A1T3A1T2",
			"A1T2A1T3", "B3S1B1S2" };
	/**
	 * This table is not read in this class; the UPC-E subclass uses it for each digit whose parity
	 * letter is E.
	 */
	protected static final String EVEN_TABLE[] = { "S1B1S2B3", "R1C2R2C2",
			"R2C2R1C2", "S1B1S4B1", "S2B3S1B1", "S1B3S2B1", "S4B1S1B1",
			"T2A1T3A1", "T3A1T2A1", "S2B1S1B3" };
	
	/**
	 * Ignores ratio. Both width helpers use the fixed 95-module total, so the main part is 95
	 * times unitWidth.
	 */
	public double getXNumber(double ratio) {
		return TOTAL_X_COUNT;
	}

	public double getMainPartWidth(double unitWidth){
		return unitWidth * TOTAL_X_COUNT;
    }
}
