/*
 * Encodes GS1 DataBar Limited, whose linear row is always 74 modules wide. doEncode clears earlier
 * results and keeps only the first 13 data digits. The LinkedDataBarLimited subclass of
 * okapibarcode's DataBarLimited sets the linkage flag for composites and returns its rows as
 * colour and width strings. The last of these rows is the linear symbol and, for composites, the
 * first is the separator. The 2D part comes from the base class with three columns.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;

import uk.org.okapibarcode.backend.DataBarLimited;
import uk.org.okapibarcode.backend.OkapiException;

/**
 * GS1 DataBar Limited 编码器
 * <p>
 * 线性部分（两个数据字符和校验字符，共74个模块）交由 okapibarcode 的 DataBarLimited 编码；
 * 组合码时二维部分为3列的 CC-A/B，分隔行取线性部分的反色。
 */
public class DataBarLimitedEncoder extends DataBarRss14Encoder {

	protected static final int TOTAL_X_COUNT = 74;

	public DataBarLimitedEncoder(IBarcodePlugin plugin) {
		super(plugin);
		barFormat = FORMAT_LIMITED;
		// DataBar Limited composites use three-column CC-A/B.
		ccColums = 3;
	}

	@Override
	public boolean doEncode() {
		encode1D = null;
		encode2D = null;
		encodeSep1D2D = null;
		encodePatternStrings = null;
		encode2DPatternStrings = null;
		encodeSep1D2DPatternStrings = null;
		encodePatternString = null;
		ccFlag = encodeCode2D != null && encodeCode2D.length() > 0;

		// 数据须小于 2 015 133 531 096，即13位数据的首位只能是0或1
		if (encodeCode == null || !encodeCode.matches("[01]\\d{12}.*")) {
			return false;
		}
		String[] rows = new LinkedDataBarLimited().encode(encodeCode.substring(0, 13), ccFlag);
		if (rows == null) {
			return false;
		}
		int[][] map = createBarMap(TOTAL_X_COUNT, 1, EMPTY);
		// The last row from encode is the linear symbol. When the symbol is a composite, row 0 is
		// the separator and is used below.
		addBarMap(map, 0, 0, rows[rows.length - 1]);
		encode1D = fixMap(map);

		if (ccFlag) {
			// Unlike the GS1-128 encoder, the 2D map is used as CC_A returns it, without fixMap.
			encode2D = get2DEncodePatten();
			if (encode2D == null) {
				return false;
			}
			encodeSep1D2D = createBarMap(TOTAL_X_COUNT, 1, EMPTY);
			// The separator comes straight from okapibarcode's first row instead of being made by
			// inverting the linear row.
			addBarMap(encodeSep1D2D, 0, 0, rows[0]);
			encodeSep1D2D = fixMap(encodeSep1D2D);
		}
		checkCodesString = calcCheckCode();

		encodePatternStrings = patternToPatternStrings();
		encode2DPatternStrings = patternToPatternStrings(encode2D);
		encodeSep1D2DPatternStrings = patternToPatternStrings(encodeSep1D2D);
		encodePatternString = patternToPatternString();
		return true;
	}

	@Override
	public double getXNumber(double ratio) {
		// The value is fixed, whatever the data.
		return TOTAL_X_COUNT;
	}

	/**
	 * DataBar Limited，组合码时带组合标志并给出分隔行
	 */
	private static class LinkedDataBarLimited extends DataBarLimited {

		/**
		 * @param data 13位数据（不含校验位）
		 * @param composite 是否为组合码的线性部分
		 * @return 各行的编码图案字符串（组合码时第一行为分隔行），不能编码时为 null
		 */
		String[] encode(String data, boolean composite) {
			if (composite) {
				// The flag must be set before setContent, because setContent runs the encoding.
				setLinkageFlag();
			}
			try {
				setContent(data);
			} catch (OkapiException e) {
				return null;
			}
			// row_count and pattern are filled by setContent, so they match this encode only.
			String[] rows = new String[row_count];
			for (int r = 0; r < row_count; r++) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < pattern[r].length(); i++) {
					builder.append(i % 2 == 0 ? BLACK_B_CHAR : WHITE_S_CHAR).append(pattern[r].charAt(i));
				}
				rows[r] = builder.toString();
			}
			return rows;
		}
	}
}
