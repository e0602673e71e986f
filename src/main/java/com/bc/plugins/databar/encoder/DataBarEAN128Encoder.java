/*
 * Encodes GS1-128 and its composite form. doEncode clears earlier results, converts the input to
 * an AI string, and has LinkedCode128, a subclass of okapibarcode's Code128, encode it with a
 * leading FNC1 and, for composites, the CC-A/B or CC-C flag. The resulting width string fills a
 * one-row bar map. For a composite, the 2D part from the subclass is trimmed and a separator row
 * is built by inverting the linear row. The pattern strings are made last, from all three maps.
 */
package com.bc.plugins.databar.encoder;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.databar.DataBarEncoder;

import uk.org.okapibarcode.backend.Code128;
import uk.org.okapibarcode.backend.OkapiException;

/**
 * GS1-128 组合码编码器的基类
 * <p>
 * 线性部分为带组合标志的 GS1-128（交由 okapibarcode 的 Code128 编码），
 * 二维部分由子类给出（CC-A/B 或 CC-C），中间为线性部分的反色分隔行。
 */
public abstract class DataBarEAN128Encoder extends DataBarEncoder {

	/** 线性部分的符号字符数（起始符、数据和校验符） */
	protected int symbols;

	public DataBarEAN128Encoder(IBarcodePlugin plugin) {
		super(plugin);
		barType = EAN128;
	}

	@Override
	public boolean doEncode() {
		// Results are cleared first, so a failed encode never leaves an earlier symbol behind.
		encode1D = null;
		encode2D = null;
		encodeSep1D2D = null;
		encodePatternStrings = null;
		encode2DPatternStrings = null;
		encodeSep1D2DPatternStrings = null;
		encodePatternString = null;
		ccFlag = encodeCode2D != null && encodeCode2D.length() > 0;
		if (encodeCode == null) {
			return false;
		}
		String tmpEncodeCode = isRigorous() ? applyRigorousGS1String(encodeCode, true) : applyGS1String(encodeCode, true);
		if (tmpEncodeCode == null || tmpEncodeCode.length() == 0) {
			return false;
		}
		String pattern = new LinkedCode128().encode(tmpEncodeCode, ccFlag, barFormat);
		if (pattern == null) {
			return false;
		}

		int width = 0;
		// The pattern alternates a colour character and a single width digit, so the odd indices
		// hold the widths, and their sum is the module width of the row.
		for (int i = 1; i < pattern.length(); i += 2) {
			width += pattern.charAt(i) - '0';
		}
		// Code 128 characters are 11 modules wide and the stop character is 13, so a 68-module row
		// gives (68 - 13) / 11 = 5 symbols.
		symbols = (width - 13) / 11;
		int[][] map = createBarMap(width, 1, EMPTY);
		addBarMap(map, 0, 0, pattern);
		encode1D = map;

		if (ccFlag) {
			encode2D = fixMap(get2DEncodePatten());
			if (encode2D == null) {
				return false;
			}
			// In the separator every space module of the linear row becomes a bar and every bar
			// becomes space, since the row starts all white.
			encodeSep1D2D = createBarMap(width, 1, WHITE_S);
			for (int i = 0; i < width; i++) {
				if (map[0][i] == WHITE_S) {
					encodeSep1D2D[0][i] = BLACK_B;
				}
			}
		}

		encodePatternStrings = patternToPatternStrings();
		encode2DPatternStrings = patternToPatternStrings(encode2D);
		encodeSep1D2DPatternStrings = patternToPatternStrings(encodeSep1D2D);
		encodePatternString = patternToPatternString();
		return true;
	}

	@Override
	public double getXNumber(double ratio) {
		// This returns 1 until an encode has succeeded.
		return encode1D == null ? 1 : encode1D[0].length;
	}

	/**
	 * GS1-128（FNC1 起始），组合码时加入组合标志
	 */
	private static class LinkedCode128 extends Code128 {

		/**
		 * @param code AI串，'#'为FNC1
		 * @param composite 是否为组合码的线性部分
		 * @param format 0：CC-A/B，1：CC-C
		 * @return 编码图案字符串，如 "B2S1B1S2..."，不能编码时为 null
		 */
		String encode(String code, boolean composite, int format) {
			// The composite flag is set before setContent because setContent runs the encoding.
			if (composite) {
				if (format == FORMAT_EAN128_C) {
					setCcc();
				} else {
					setCca();
				}
			}
			try {
				// The leading FNC1 makes the symbol GS1-128, and each '#' is replaced by
				// okapibarcode's FNC1 marker.
				setContent(FNC1_STRING + code.replace("#", FNC1_STRING));
			} catch (OkapiException e) {
				return null;
			}
			// Only the last pattern row is used, since that row is the linear symbol.
			String widths = pattern[row_count - 1];
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < widths.length(); i++) {
				// Even positions are bars and odd positions are spaces, which gives the "B2S1..."
				// form that addBarMap reads.
				builder.append(i % 2 == 0 ? BLACK_B_CHAR : WHITE_S_CHAR).append(widths.charAt(i));
			}
			return builder.toString();
		}
	}
}
