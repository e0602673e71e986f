/*
 * Turns a numeric DataBar value into 42 element widths and derives a mod-79 checksum that picks
 * two finder patterns from finderPatternWidths. The value is split into left and right pairs, each
 * pair into an outside and an inside character, and each character into odd and even width sets
 * from getRSSwidths. The ccFlag composite flag shifts the value before this split. drawBarProcess
 * expands run-length text into B and S strings, and get2DEncodePatten builds the composite PDF417
 * map through CC_A.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.databar.DataBarEncoder;
import com.bc.plugins.databar.towd.CC_A;

import java.math.BigInteger;

public class DataBarRss14Encoder extends DataBarEncoder {

	/**
	 * Each weighted width is added and then reduced by this, so the running checksum stays in
	 * 0..78.
	 */
	protected static final int CHECKSUM_MOD = 79;

	public DataBarRss14Encoder(IBarcodePlugin plugin) {
		super(plugin);
		barType = 0;
	}
	

	/**
	 * Weights the first 13 digits of encodeCode from the right: the 13th, 11th … 1st by 3 and the
	 * 12th, 10th … 2nd by 1, then returns (10 - sum % 10) % 10. For twelve zeros followed by 1 the
	 * sum is 3, so the check digit is 7, and a sum of 0 gives 0 rather than 10.
	 */
	public String calcCheckCode() {
		String tmpEncodeCode = encodeCode.substring(0, 13);
		int checknum = 0;
		for (int index = tmpEncodeCode.length(); index >= 1; index -= 2) {
			checknum += (tmpEncodeCode.charAt(index - 1) - '0') * 3;
		}
		for (int index = tmpEncodeCode.length() - 1; index >= 1; index -= 2) {
			checknum += tmpEncodeCode.charAt(index - 1) - '0';
		}

		return String.valueOf((10 - (checknum % 10)) % 10);
	}

	/**
	 * dataStr must be decimal digits or the BigInteger constructor throws. Slots 0-7 and 34-41
	 * hold the outside characters, 13-20 and 21-28 the inside ones, and 8-10 and 31-33 the finder
	 * widths.
	 */
	protected int[] createRSS14Pattern(String dataStr) {
		BigInteger dataBig = new BigInteger(dataStr, 10);
		
		boolean composite = this.ccFlag;

		int output[] = new int [42] ;
		int checksum = 0;
		if (composite) {
			// With ccFlag set, the value is raised by 10^13 before splitting, so the same data
			// splits differently when composite.
			dataBig = dataBig.add(new BigInteger("10000000000000", 10));
		}
		
		output[11] = 1;
		output[12] = 1;
		output[29] = 1;
		output[30] = 1;

		// The left pair is the quotient by 4537077 and the right pair the remainder. For example,
		// 2*4537077+1600 gives VLpair 2 and VRpair 1600, and 1600 then splits by 1597 into outside
		// 1 and inside 3.
		long VLpair = (long) java.lang.Math.floor(dataBig.divide(new BigInteger("4537077", 10)).longValue());
		long VRpair = dataBig.mod(new BigInteger("4537077", 10)).longValue();

		long CLOutside = (long) java.lang.Math.floor(VLpair / 1597);
		long CLInside = VLpair % 1597;

		int group = 0;
//		确定CLOutside的第几组
       	while (CLOutside > tableOutside_16_4[group][5] && group < 4) {
    		group++;
    	}
       	
       	
		int eleN = tableOutside_16_4[group][0];
		int eleMax = tableOutside_16_4[group][1];

		long Vodd = (long) java.lang.Math.floor((CLOutside - tableOutside_16_4[group][6])
				/ tableOutside_16_4[group][4]);
		long Veven = (CLOutside - tableOutside_16_4[group][6]) % tableOutside_16_4[group][4];

		int[] widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);

		// 将奇宽放入0,2,4,6位
		checksum = 0;
		
		// Odd widths fill the even slots and even widths fill the odd slots, each multiplied by
		// its own leftWeights entry.
		for (int i = 0; i < 4; i ++) {
			output[i * 2] = widths[i];	
			checksum += leftWeights[i * 2] * widths[i];
			checksum %= CHECKSUM_MOD;
		}


		eleN = tableOutside_16_4[group][2];
		eleMax = tableOutside_16_4[group][3];

		widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);

		// 将偶宽放入1,3,5,7位
		
		for (int i = 0; i < 4; i++) {
			output[1 + i * 2] = widths[i];
			checksum += leftWeights[i * 2 + 1] * widths[i];
			checksum %= CHECKSUM_MOD;
		}

//确定CLInside的第几组
		group = 0;
		while (CLInside > tableInside_15_4[group][5] && group < 3) {
			group++;
		}

		eleN = tableInside_15_4[group][0];
		eleMax = tableInside_15_4[group][1];

		Vodd = (long) java.lang.Math.floor((CLInside - tableInside_15_4[group][6])
				/ tableInside_15_4[group][4]);
		Veven = (CLInside - tableInside_15_4[group][6]) % tableInside_15_4[group][4];

		widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);

		for (int i = 0; i < 4; i++) {
			// Inside widths are written backwards from slot 19 or 20, with leftWeights read from
			// index 8 onward.
			output[19 - i * 2] = widths[i];
			checksum += leftWeights[i * 2 + 1 + 8] * widths[i];
			checksum %= CHECKSUM_MOD;
		}

		eleN = tableInside_15_4[group][2];
		eleMax = tableInside_15_4[group][3];

		widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);

		for (int i = 0; i < 4; i++) {
			output[20 - i * 2] = widths[i];
			checksum += leftWeights[i * 2 + 8] * widths[i];
			checksum %= CHECKSUM_MOD;
		}

		VRpair = dataBig.mod(new BigInteger("4537077", 10)).longValue();

		long CROutside = (long) java.lang.Math.floor(VRpair / 1597);
		long CRInside = VRpair % 1597;
//和左边部分一样计算，需要注意的是右边部分的权重和左边部分不同，注意数组变化

		group = 0;
		while (CROutside > tableOutside_16_4[group][5] && group < 4) {
			group++;
		}

		eleN = tableOutside_16_4[group][0];
		eleMax = tableOutside_16_4[group][1];

		Vodd = (long) java.lang.Math.floor((CROutside - tableOutside_16_4[group][6])
				/ tableOutside_16_4[group][4]);
		Veven = (CROutside - tableOutside_16_4[group][6]) % tableOutside_16_4[group][4];

		widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);

		// 将数据放入41,39,37,35位

		for (int i = 0; i < 4; i++) {
			output[41 -i * 2] = widths[i];	
			checksum += this.rightWeights[i * 2] * widths[i];	
			checksum %= CHECKSUM_MOD;
		}

		eleN = tableOutside_16_4[group][2];
		eleMax = tableOutside_16_4[group][3];

		widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);

		// 将数据放入40,38,36,34位
	
		for (int i = 0; i < 4; i++) {
			output[40 -i * 2] = widths[i];	
			checksum += this.rightWeights[i * 2 + 1] * widths[i];	
			checksum %= CHECKSUM_MOD;
		}

		group = 0;
		while (CRInside > tableInside_15_4[group][5] && group < 3) {
			group++;
		}

		eleN = tableInside_15_4[group][0];
		eleMax = tableInside_15_4[group][1];

		Vodd = (long) java.lang.Math.floor((CRInside - tableInside_15_4[group][6])
				/ tableInside_15_4[group][4]);
		Veven = (CRInside - tableInside_15_4[group][6]) % tableInside_15_4[group][4];

		widths = getRSSwidths((int) Vodd, eleN, 4, eleMax, 1);

		// 将数据放入22,24,26,28位
					
		for (int i = 0; i < 4; i++) {
			output[i * 2 + 22] = widths[i];	
			checksum += this.rightWeights[i * 2 + 9] * widths[i];	
			checksum %= CHECKSUM_MOD;
		}

		eleN = tableInside_15_4[group][2];
		eleMax = tableInside_15_4[group][3];

		widths = getRSSwidths((int) Veven, eleN, 4, eleMax, 0);

		// 将数据放入21,23,25,27位
	
		for (int i = 0; i < 4; i++) {
			output[i * 2 + 21] = widths[i];	
			checksum += this.rightWeights[i * 2 + 8] * widths[i];	
			checksum %= CHECKSUM_MOD;
		}
		
		// 按校验码将寻像图形放入8-10位和31-33位

		if (checksum >= 8) {
			checksum++;
		}
		if (checksum >= 72) {
			checksum++;
		}

		// For 80, left and right are both 8, so each index stays in 0..8 and selects three
		// consecutive finderPatternWidths entries; the right triple is written backwards into 33,
		// 32 and 31.
		leftChecksum = checksum / 9;
		rightChecksum = checksum % 9;

		for (int i = 0; i < 3; i++) {
			output[8 + i] = finderPatternWidths[leftChecksum * 3
					+ i];
		}

		for (int i = 0; i < 3; i++) {
			output[33 -i] = finderPatternWidths[rightChecksum * 3 + i];
		}

		return output;
	}
	
	@Override
	public boolean doEncode() {
		return false;
	}

	/**
	 * Expands runs of a letter plus a one-to-three-digit count into repeated B or S characters;
	 * any other letter adds nothing. For "B2S10", the first run reads "2" because S follows, and
	 * the second reads "1" and then absorbs "0", giving BB followed by ten S. Null or empty input
	 * returns null.
	 */
	protected String drawBarProcess(String BarSplit) {
		String BarSeparator = "";
		String count = "";
		if (null == BarSplit || BarSplit.length() == 0)
			return null;

		for (int i = 0; i < BarSplit.length(); i = i + 2) {
			String barChar = BarSplit.substring(i, i + 1);
			count = BarSplit.substring(i + 1, i + 2);

			if (i + 3 <= BarSplit.length()
					&& isDigit(BarSplit.substring(i + 2, i + 3))) {
				count += BarSplit.substring(i + 2, i + 3);
				i = i + 1;
			}

			if (i + 4 < BarSplit.length()
					&& isDigit(BarSplit.substring(i + 2, i + 3))
					&& isDigit(BarSplit.substring(i + 3, i + 4))) {
				count += BarSplit.substring(i + 3, i + 4);
				i = i + 1;
			}

			double num = Integer.parseInt(count);
			if (barChar.equals("B")) {
				for ( int j = 0; j < num; j++) {
					BarSeparator += "B";
				}
			}

			if (barChar.equals("S")) {
				for (int z = 0; z<num; z++){
					BarSeparator += "S";
				}
			}

		}
		return BarSeparator;
	}	
	
	@Override
	public boolean isVaild(String code,String vaildStr){		
		return code.matches(vaildStr);
	}
	

	/**
	 * Returns null when preparedEncodeCode2D yields null. Otherwise a fresh CC_A gets the text and
	 * ccColums as its column count, and its painted matrix is returned.
	 */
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
	 * ratio is ignored; the result is the length of the first encode1D row, or 1 while encode1D is
	 * null.
	 */
	public double getXNumber(double ratio) {
		return encode1D == null ? 1 : encode1D[0].length;
	}

}
