/*
 * Draws the CC-C two-dimensional part of a GS1-128 composite as a full PDF417 symbol. paintPDF417
 * packs the code into whole bytes with RSSUtil and picks the error-correction level from the byte
 * count. It then sizes the rows for the fixed column count and writes a length codeword, the 920
 * composite flag, a byte-mode codeword and the compacted bytes. After padding and error
 * correction, each row is painted as start, left indicator, data, right indicator and stop.
 */
package com.bc.plugins.databar.towd;

import com.bc.plugins.databar.utils.RSSUtil;

import java.math.BigInteger;

/**
 * 组合码二维部分 CC-C (ISO/IEC 24723)，用于 GS1-128 组合码
 * <p>
 * 数据位串按字节压缩 (920 组合标志 + 901/924 字节方式) 成 PDF417 码字，
 * 列数由线性部分的宽度给定，纠错等级按数据量选择。
 */
public class CC_C extends CC {

	private static final String START = "81111113";
	private static final String STOP = "711311121";

	@Override
	public int[][] paintPDF417() {
		RSSUtil rssUtil = new RSSUtil();
		byte[] packed = new byte[code.length() * 3 + 8];
		// linFlag -1 pads the bit string to whole bytes and returns the byte count, or -1 when
		// packing fails.
		int byteCount = rssUtil.pack(code, packed, -1);
		if (byteCount < 0) {
			return null;
		}
		// Each full group of 6 bytes becomes 5 codewords and each leftover byte one codeword, so
		// 20 bytes give 3 * 5 + 2 = 17.
		int byteCodewords = byteCount / 6 * 5 + byteCount % 6;
		// ecLen is 2^(level + 1): level 2 gives 8 error-correction codewords.
		int eccLevel = byteCodewords <= 40 ? 2 : byteCodewords <= 160 ? 3 : byteCodewords <= 320 ? 4 : 5;
		int ecLen = 2 << eccLevel;
		// The 3 extra codewords are the length, the 920 flag and the mode codeword. For 17 byte
		// codewords and 4 columns, (17 + 3 + 8 + 3) / 4 = 7 rows, and there are never fewer than
		// 3.
		PDFRows = Math.max(3, (byteCodewords + 3 + ecLen + PDFColumns - 1) / PDFColumns);
		// A symbol larger than PDF417's limit of 90 rows or 30 columns gives null.
		if (PDFRows > 90 || PDFColumns > 30) {
			return null;
		}

		int[] cwords = new int[PDFRows * PDFColumns];
		int dataLen = cwords.length - ecLen;
		// The first codeword counts every data codeword, itself and padding included, but not the
		// error correction.
		cwords[0] = dataLen;
		cwords[1] = 920;
		// 924 is chosen when the bytes split exactly into 6-byte groups, and 901 when single bytes
		// are left over.
		cwords[2] = byteCount % 6 == 0 ? 924 : 901;
		int outp = 3;
		int inp = 0;
		BigInteger base = BigInteger.valueOf(900);
		for (; inp + 6 <= byteCount; inp += 6, outp += 5) {
			BigInteger value = BigInteger.ZERO;
			for (int i = 0; i < 6; i++) {
				value = value.shiftLeft(8).add(BigInteger.valueOf(packed[inp + i] & 0xFF));
			}
			for (int i = 4; i >= 0; i--) {
				cwords[outp + i] = value.mod(base).intValue();
				value = value.divide(base);
			}
		}
		for (; inp < byteCount; inp++) {
			cwords[outp++] = packed[inp] & 0xFF;
		}
		// Padding codewords fill the rest of the data area up to the error correction.
		while (outp < dataLen) {
			cwords[outp++] = 900;
		}
		errorCorrection(cwords, dataLen, ecLen);

		// The width is 17 modules per codeword plus two indicators (34), the start (17) and the
		// stop (18), which gives 17 * columns + 69.
		int[][] map = CC_B.createBarMap(17 * PDFColumns + 69, PDFRows, CC_B.EMPTY);
		int cw = 0;
		for (currentY = 0; currentY < PDFRows; currentY++) {
			// The cluster rotates 0, 1, 2 by row, and each group of three rows adds 30 to the
			// indicator values.
			int cluster = currentY % 3;
			int group = 30 * (currentY / 3);
			int rowsIndicator = group + (PDFRows - 1) / 3;
			int columnsIndicator = group + PDFColumns - 1;
			int levelIndicator = group + eccLevel * 3 + (PDFRows - 1) % 3;
			// Each cluster places the rows, level and columns indicators differently on the left
			// and right sides.
			int left = cluster == 0 ? rowsIndicator : cluster == 1 ? levelIndicator : columnsIndicator;
			int right = cluster == 0 ? columnsIndicator : cluster == 1 ? rowsIndicator : levelIndicator;

			currentX = paintCharWithHeight(map, "bwbwbwbw", START, 0, currentY);
			currentX += paintCharWithHeight(map, "bwbwbwbw", toXSecuence(PDF417_BITS[cluster][left]), currentX, currentY);
			for (int i = 0; i < PDFColumns; i++) {
				currentX += paintCharWithHeight(map, "bwbwbwbw", toXSecuence(PDF417_BITS[cluster][cwords[cw++]]), currentX, currentY);
			}
			currentX += paintCharWithHeight(map, "bwbwbwbw", toXSecuence(PDF417_BITS[cluster][right]), currentX, currentY);
			currentX += paintCharWithHeight(map, "bwbwbwbwb", STOP, currentX, currentY);
		}
		return map;
	}
}
