/*
 * Packs an unbracketed GS1 AI string, with '#' as FNC1, into the bit string of a DataBar Expanded
 * symbol or a composite 2D part. pack reads the encoding method for the linear case, then encodes
 * the rest in the general method, which latches between numeric, alphanumeric and ISO 646 modes.
 * It then pads the bits to a target length, writes them into the byte field and reports the size.
 * The mode field holds state that encodeGeneral sets and pack reads for padding, so an instance
 * should not pack twice at the same time. CCSizes must be set before a CC-A/B pack.
 */
package com.bc.plugins.databar.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GS1 数据的位串压缩 (ISO/IEC 24724 7.2.5, ISO/IEC 24723 5.4)
 * <p>
 * 数据为不带括号的AI串，'#'表示FNC1。用于 DataBar Expanded 的线性部分 (linFlag = 1)，
 * 组合码的 CC-A/CC-B (linFlag = 0，按 CCSizes 选择尺寸) 和 CC-C (linFlag = -1，按字节补齐)。
 */
public class RSSUtil {

	/** CC-A 尺寸在 CCxSizes 中的最大下标（其后为 CC-B 尺寸） */
	public static final int MAX_CCA2_SIZE = 6;
	public static final int MAX_CCA3_SIZE = 4;
	public static final int MAX_CCA4_SIZE = 4;

	/** 2、3、4列 CC-A 与 CC-B 各尺寸可容纳的数据位数 */
	public static final int[] CC2Sizes = {59, 78, 88, 108, 118, 138, 167, 208, 256, 296, 336};
	/**
	 * Each array lists sizes in increasing order, so target picks the smallest size that fits.
	 */
	public static final int[] CC3Sizes = {78, 98, 118, 138, 167, 208, 304, 416, 536, 648, 768};
	public static final int[] CC4Sizes = {78, 108, 138, 167, 197, 208, 264, 352, 496, 672, 840, 1016, 1184};

	/** 当前组合码可选的尺寸（位数） */
	public int[] CCSizes;

	/** 每行的符号字符数（Expanded Stacked 最后一行不能只有一个字符） */
	public int rowWidth = 22;

	/**
	 * The mode is reset at the start of each pack, then changed by encodeGeneral as it latches.
	 */
	private static final int NUMERIC = 0;
	private static final int ALPHA = 1;
	private static final int ISO646 = 2;

	private static final String ALPHA_SPECIALS = "*,-./";
	private static final String ISO_SPECIALS = "!\"%&'()*+,-./:;<=>?_ ";

	/** (01)9+GTIN 加 (310x)/(320x) 重量，可带 (11)/(13)/(15)/(17) 日期 */
	private static final Pattern WEIGHT = Pattern.compile("019(\\d{12})\\d3([12])0(\\d)(\\d{6})(?:1([1357])(\\d{2})(\\d{2})(\\d{2}))?");
	/** (01)9+GTIN 加 (392x) 价格或 (393x) 币种+价格 */
	private static final Pattern PRICE = Pattern.compile("019(\\d{12})\\d39([23])([0-3])(\\d.*)");
	/**
	 * Matches AI 01 followed by the indicator digit, 12 digits, the check digit, which is never
	 * encoded, and any further data.
	 */
	private static final Pattern GTIN = Pattern.compile("01(\\d)(\\d{12})\\d(.*)");

	private int mode;

	/**
	 * 检查数据字符是否都可编码
	 * 
	 * @return 0 表示全部可编码，否则为第一个不可编码字符的位置（从1起）
	 */
	public int check2DData(String data) {
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			// The encodable characters are digits, letters of both cases, the FNC1 mark and the
			// ISO specials.
			if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '#'
					|| ISO_SPECIALS.indexOf(c) >= 0)) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * 查找符号分隔符 '^'（线性部分不能编码）
	 * 
	 * @return 0 表示没有，否则为其位置（从1起）
	 */
	public int isSymbolSeparator(String data) {
		// indexOf gives -1 when there is no '^', so the result is 0.
		return data.indexOf('^') + 1;
	}

	/**
	 * 将数值的低 length 位写入位串
	 * 
	 * @param linFlag 位串的种类（1：线性，0：CC-A/B，-1：CC-C），各种位串的写法相同
	 * @return 下一个位的位置
	 */
	public int putBits(byte[] bitField, int bitPos, int length, int bits, int linFlag) {
		// Bits are written most-significant first and both 1s and 0s are stored, so earlier
		// contents are overwritten. For example, length 2 with value 2 at bitPos 3 sets mask 0x10
		// and clears mask 0x08 in byte 0.
		for (int i = 0; i < length; i++, bitPos++) {
			int mask = 0x80 >> (bitPos & 7);
			if (((bits >> (length - 1 - i)) & 1) != 0) {
				bitField[bitPos >> 3] |= mask;
			} else {
				bitField[bitPos >> 3] &= ~mask;
			}
		}
		return bitPos;
	}

	/**
	 * 压缩数据到位串
	 * 
	 * @param data 不带括号的AI串，'#'为FNC1
	 * @param bitField 位串（线性时第0位是组合标志，已由调用者写入）
	 * @param linFlag 1：DataBar Expanded，0：CC-A/CC-B，-1：CC-C
	 * @return 线性时为数据符号字符数，CC-A/B 时为 CCSizes 的下标，CC-C 时为字节数；放不下时为 -1
	 */
	public int pack(String data, byte[] bitField, int linFlag) {
		StringBuilder bits = new StringBuilder();
		// In linear symbols bit 0 is the composite flag, which the caller writes, so data starts
		// at bit 1.
		int start = linFlag == 1 ? 1 : 0;
		String general = data;
		if (linFlag == 1) {
			general = encodeMethod(data, bits);
		} else {
			bits.append('0'); // 组合码的通用编码方式
		}

		mode = NUMERIC;
		// general is null when a fixed-length method has encoded everything, and then the general
		// method is skipped.
		int lastDigit = general == null ? -1 : encodeGeneral(general, bits);
		int target;
		if (lastDigit >= 0) {
			int length = start + bits.length();
			// A single leftover digit d takes 4 bits (d + 1) when 4-6 bits remain before the
			// target. Otherwise it is paired with FNC1, whose value is 10, and written in 7 bits:
			// d = 7 gives 8 or 95.
			target = target(length + 4, linFlag);
			if (target - length >= 4 && target - length <= 6) {
				appendBits(bits, lastDigit + 1, 4);
			} else {
				appendBits(bits, 11 * lastDigit + 10 + 8, 7);
			}
		}
		target = target(start + bits.length(), linFlag);
		if (target < 0) {
			return -1;
		}

		// 填充：数字方式先锁定到字母数字方式，再重复 "00100"
		if (general != null && mode == NUMERIC) {
			bits.append("0000");
		}
		while (start + bits.length() < target) {
			bits.append("00100");
		}
		// Padding can run up to 4 bits past the target, so the bits are cut back to exactly the
		// target length.
		bits.setLength(target - start);
		for (int i = 0; i < bits.length(); i++) {
			putBits(bitField, start + i, 1, bits.charAt(i) - '0', linFlag);
		}

		if (linFlag == 1) {
			// Each data character carries 12 bits, so 36 bits is 3 characters.
			return target / 12;
		}
		if (linFlag == 0) {
			// For CC-A/B the target is always one of CCSizes, so the index of that size is
			// returned.
			for (int i = 0; i < CCSizes.length; i++) {
				if (CCSizes[i] == target) {
					return i;
				}
			}
		}
		return target / 8;
	}

	/** 数据位串应补齐到的长度，-1 表示放不下 */
	private int target(int length, int linFlag) {
		if (linFlag == 1) {
			// At least 3 characters, rounding bits up to 12 each: 40 bits gives 4 characters, or
			// 48 bits, when rowWidth is 22.
			int chars = Math.max(3, (length + 11) / 12);
			if ((chars + 1) % rowWidth == 1) {
				chars++;
			}
			return chars > 21 ? -1 : chars * 12;
		}
		if (linFlag == 0) {
			for (int size : CCSizes) {
				if (size >= length) {
					return size;
				}
			}
			return -1;
		}
		// CC-C rounds up to whole bytes: 13 bits becomes 16.
		return (length + 7) / 8 * 8;
	}

	/**
	 * 线性部分的编码方式字段（含可变长度标志的占位位）
	 * 
	 * @return 余下用通用方式编码的数据，定长方式时为 null
	 */
	private String encodeMethod(String data, StringBuilder bits) {
		Matcher m = WEIGHT.matcher(data);
		if (m.matches()) {
			boolean pound = m.group(2).equals("2");
			int decimals = m.group(3).charAt(0) - '0';
			int weight = Integer.parseInt(m.group(4));
			// The month is the middle pair of the date. With no date it defaults to 1, so the
			// range check below still passes.
			int month = m.group(5) == null ? 1 : Integer.parseInt(m.group(7));
			// The shortest method takes a kilogram weight with three decimals, no date, and a
			// value of at most 32767.
			if (m.group(5) == null && !pound && decimals == 3 && weight <= 32767) {
				bits.append("0100");
				appendGtin(bits, m.group(1));
				appendBits(bits, weight, 15);
				return null;
			}
			// Pound weights go here: two decimals up to 9999 as is, or three decimals up to 22767
			// shifted by 10000, so both fit 15 bits.
			if (m.group(5) == null && pound && (decimals == 2 && weight <= 9999 || decimals == 3 && weight <= 22767)) {
				bits.append("0101");
				appendGtin(bits, m.group(1));
				appendBits(bits, decimals == 3 ? weight + 10000 : weight, 15);
				return null;
			}
			// The 3 bits carry the date AI index times 2 plus the pound flag. The date becomes YY
			// * 384 + (MM - 1) * 32 + DD, whose largest value is 38399, so 38400 can mean "no
			// date".
			if (weight <= 99999 && month >= 1 && month <= 12) {
				int dateAI = m.group(5) == null ? 0 : "1357".indexOf(m.group(5));
				bits.append("0111");
				appendBits(bits, dateAI * 2 + (pound ? 1 : 0), 3);
				appendGtin(bits, m.group(1));
				appendBits(bits, decimals * 100000 + weight, 20);
				appendBits(bits, m.group(5) == null ? 38400 : Integer.parseInt(m.group(6)) * 384
						+ (month - 1) * 32 + Integer.parseInt(m.group(8)), 16);
				return null;
			}
		}
		m = PRICE.matcher(data);
		// A price (392x) always uses this method. A currency and price (393x) uses it only when a
		// 3-digit currency is followed by at least one price character.
		if (m.matches() && (m.group(2).equals("2") || m.group(4).matches("\\d{3}.+"))) {
			// The two "00" bits hold the place of the variable-length field.
			bits.append(m.group(2).equals("2") ? "01100" : "01101").append("00");
			appendGtin(bits, m.group(1));
			appendBits(bits, m.group(3).charAt(0) - '0', 2);
			if (m.group(2).equals("2")) {
				return m.group(4);
			}
			// The 3-digit currency code fits 10 bits, and the price after it goes to the general
			// method.
			appendBits(bits, Integer.parseInt(m.group(4).substring(0, 3)), 10);
			return m.group(4).substring(3);
		}
		m = GTIN.matcher(data);
		if (m.matches()) {
			// The indicator digit takes 4 bits and the 12 digits follow. The check digit is left
			// out, and whatever follows the GTIN is returned for the general method.
			bits.append("100");
			appendBits(bits, m.group(1).charAt(0) - '0', 4);
			appendGtin(bits, m.group(2));
			return m.group(3);
		}
		// With no known leading AI, the whole string goes to the general method.
		bits.append("0000");
		return data;
	}

	/** GTIN 的12位数字（不含首位和校验位），每3位10个位 */
	private void appendGtin(StringBuilder bits, String digits) {
		// Each 3-digit group is at most 999, so it fits 10 bits.
		for (int i = 0; i < 12; i += 3) {
			appendBits(bits, Integer.parseInt(digits.substring(i, i + 3)), 10);
		}
	}

	/**
	 * 通用编码方式：数字、字母数字、ISO/IEC 646 三种方式之间锁定切换
	 * 
	 * @return 数字方式下最后余下的单个数字，没有时为 -1
	 */
	private int encodeGeneral(String data, StringBuilder bits) {
		int i = 0;
		int length = data.length();
		while (i < length) {
			char c = data.charAt(i);
			if (mode == NUMERIC) {
				// A pair of digits or FNC1s is written as 11 * a + b + 8 in 7 bits, with '#' worth
				// 10: "12" gives 21. Two FNC1s in a row are not paired.
				if (i + 1 < length && isNumeric(c) && isNumeric(data.charAt(i + 1))
						&& !(c == '#' && data.charAt(i + 1) == '#')) {
					appendBits(bits, 11 * numericValue(c) + numericValue(data.charAt(i + 1)) + 8, 7);
					i += 2;
				} else if (i + 1 == length && c >= '0' && c <= '9') {
					return c - '0';
				} else {
					bits.append("0000");
					mode = ALPHA;
				}
			} else if (c == '#') {
				// FNC1 is written as "01111" in alphanumeric and ISO modes, and the mode does not
				// change.
				bits.append("01111");
				i++;
			} else if (numericRun(data, i) >= (mode == ALPHA ? 6 : 4)
					|| numericRun(data, i) >= 4 && i + numericRun(data, i) == length) {
				bits.append("000");
				mode = NUMERIC;
			} else if (mode == ALPHA) {
				if (c >= '0' && c <= '9') {
					// Digits take 5 bits (value + 5), and uppercase letters 6 bits from 32, so 'A'
					// is 32.
					appendBits(bits, c - '0' + 5, 5);
				} else if (c >= 'A' && c <= 'Z') {
					appendBits(bits, c - 'A' + 32, 6);
				} else if (ALPHA_SPECIALS.indexOf(c) >= 0) {
					appendBits(bits, ALPHA_SPECIALS.indexOf(c) + 58, 6);
				} else {
					bits.append("00100");
					mode = ISO646;
					// continue re-reads the same character in ISO mode without moving on.
					continue;
				}
				i++;
			} else if (alphaRun(data, i) >= 5) {
				bits.append("00100");
				mode = ALPHA;
			} else {
				if (c >= '0' && c <= '9') {
					appendBits(bits, c - '0' + 5, 5);
				} else if (c >= 'A' && c <= 'Z') {
					// Uppercase letters take 7 bits from 64 ('A' - 1) and lowercase letters from
					// 90 ('a' - 7).
					appendBits(bits, c - 1, 7);
				} else if (c >= 'a' && c <= 'z') {
					appendBits(bits, c - 7, 7);
				} else {
					// ISO specials take 8 bits from 232, so '!' is 232.
					appendBits(bits, ISO_SPECIALS.indexOf(c) + 232, 8);
				}
				i++;
			}
		}
		return -1;
	}

	private static boolean isNumeric(char c) {
		return c >= '0' && c <= '9' || c == '#';
	}

	private static int numericValue(char c) {
		return c == '#' ? 10 : c - '0';
	}

	/** 从 index 起连续的数字或FNC1个数 */
	private static int numericRun(String data, int index) {
		int i = index;
		while (i < data.length() && isNumeric(data.charAt(i))) {
			i++;
		}
		return i - index;
	}

	/** 从 index 起连续的大写字母或字母数字方式的特殊字符个数 */
	private static int alphaRun(String data, int index) {
		int i = index;
		while (i < data.length() && (data.charAt(i) >= 'A' && data.charAt(i) <= 'Z'
				|| ALPHA_SPECIALS.indexOf(data.charAt(i)) >= 0)) {
			i++;
		}
		return i - index;
	}

	private static void appendBits(StringBuilder bits, int value, int length) {
		// The bits are appended as '0'/'1' characters, most significant first, and any bits of
		// value above length are dropped.
		for (int i = length - 1; i >= 0; i--) {
			bits.append((value >> i) & 1);
		}
	}
}
