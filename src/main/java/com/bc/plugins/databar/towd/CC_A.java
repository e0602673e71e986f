/*
 * Draws the CC-A two-dimensional part of a composite symbol and switches to CC-B when the data is
 * too large. paintPDF417 chooses the size table from PDFColumns, packs the code into a bit string
 * with RSSUtil, and maps the returned size index to an error-correction count and starting row
 * address patterns. It then turns the bits into base-928 codewords, appends error correction, and
 * paints each row as address patterns and PDF417 characters. PDFRows is set as a side effect for
 * the caller.
 */
package com.bc.plugins.databar.towd;

import com.bc.plugins.databar.utils.RSSUtil;

import java.math.BigInteger;

/**
 * 组合码二维部分 CC-A (ISO/IEC 24723)
 * <p>
 * 数据位串按 928 进制压缩为码字，排成 2、3 或 4 列的 MicroPDF417 式的行；
 * 数据超出 CC-A 的最大尺寸时改用 CC-B。
 */
public class CC_A extends CC {

	/**
	 * 148 bytes hold 1184 bits, the largest entry of CC4Sizes, so any size pack can choose fits.
	 */
	private static final int MAX_BYTES = 148;

	/** 行地址图案（与 CC-B 相同）：[1..6] 为左右两侧，[7..12] 为中间 */
	private static final int[][] RAP_PATTERNS = new CC_B().patterns;

	/** 各尺寸（2列 5-12 行、3列 4-8 行、4列 3-7 行）的纠错码字数 */
	private static final int[] EC_CODEWORDS = {4, 4, 5, 5, 6, 6, 7, 4, 5, 6, 7, 7, 4, 5, 6, 7, 8};

	/** 各尺寸第一行的左、中、右行地址图案 */
	private static final int[][] START_RAPS = {
			{39, 0, 19}, {1, 0, 33}, {32, 0, 12}, {8, 0, 40}, {14, 0, 46}, {43, 0, 23}, {20, 0, 52},
			{11, 43, 23}, {1, 33, 13}, {5, 37, 17}, {15, 47, 27}, {21, 1, 33},
			{40, 20, 52}, {43, 23, 3}, {46, 26, 6}, {34, 14, 46}, {29, 9, 41}
	};

	@Override
	public int[][] paintPDF417() {
		// Any column count other than 2 or 3 uses the four-column tables. firstSize is where that
		// column count's entries begin in EC_CODEWORDS and START_RAPS: 0, 7 or 12.
		int[] sizes = RSSUtil.CC4Sizes;
		int maxSize = RSSUtil.MAX_CCA4_SIZE;
		int firstSize = 12;
		if (PDFColumns == 2) {
			sizes = RSSUtil.CC2Sizes;
			maxSize = RSSUtil.MAX_CCA2_SIZE;
			firstSize = 0;
		}
		if (PDFColumns == 3) {
			sizes = RSSUtil.CC3Sizes;
			maxSize = RSSUtil.MAX_CCA3_SIZE;
			firstSize = 7;
		}

		RSSUtil rssUtil = new RSSUtil();
		rssUtil.CCSizes = sizes;
		byte[] packed = new byte[MAX_BYTES];
		int sizeIndex = rssUtil.pack(code, packed, 0);
		if (sizeIndex < 0) {
			return null;
		}
		// The CC-B fallback gets the same code and column count. Its row count is copied so the
		// caller sees the symbol actually drawn.
		if (sizeIndex > maxSize) {
			CC_B ccB = new CC_B();
			ccB.setCode(code);
			ccB.PDFColumns = PDFColumns;
			int[][] map = ccB.paintPDF417();
			PDFRows = ccB.PDFRows;
			return map;
		}

		// For example, three columns with size index 2 give size 9, so 6 error-correction
		// codewords and starting patterns {5, 37, 17}.
		int size = firstSize + sizeIndex;
		// For 118 bits: 118 / 69 = 1 gives 7 codewords, and the remaining 49 bits give 49 / 10 + 1
		// = 5, so 12. With 6 error-correction codewords that makes 18, or 6 rows of 3 columns.
		int[] cwords = compact928(packed, sizes[sizeIndex], EC_CODEWORDS[size]);
		PDFRows = cwords.length / PDFColumns;
		// errorCorrection fills the trailing slots that compact928 left empty.
		errorCorrection(cwords, cwords.length - EC_CODEWORDS[size], EC_CODEWORDS[size]);

		int leftPattern = START_RAPS[size][0];
		int centerPattern = START_RAPS[size][1];
		int rightPattern = START_RAPS[size][2];
		// For three columns this is 3 * 17 + 20 + 1 = 72 modules.
		int mapWidth = PDFColumns * 17 + (PDFColumns == 4 ? 30 : 20) + 1;
		int[][] map = CC_B.createBarMap(mapWidth, PDFRows, CC_B.EMPTY);
		int inp = 0;
		currentY = 0;
		for (int row = 0; row < PDFRows; row++) {
			currentX = 0;
			// The codeword cluster follows the left pattern number, so the three clusters cycle as
			// the patterns advance by one per row.
			int cluster = (leftPattern - 1) % 3;
			// Three-column symbols have no left row address pattern. They start with the first
			// codeword and put a centre pattern after it.
			if (PDFColumns != 3) {
				currentX += paintCharWithHeight(map, "bwbwbw", rap(leftPattern, 1), currentX, currentY);
			}
			for (int i = 1; i <= PDFColumns; i++) {
				if (PDFColumns == 3 && i == 2 || PDFColumns == 4 && i == 3) {
					currentX += paintCharWithHeight(map, "bwbwbw", rap(centerPattern, 7), currentX, currentY);
				}
				currentX += paintCharWithHeight(map, "bwbwbwbw", toXSecuence(PDF417_BITS[cluster][cwords[inp++]]), currentX, currentY);
			}
			currentX += paintCharWithHeight(map, "bwbwbw", rap(rightPattern, 1), currentX, currentY);
			// Each row ends with a one-module bar after the right pattern.
			currentX += paintCharWithHeight(map, "b", "1", currentX, currentY);
			currentY++;
			// Pattern numbers run from 1 to 52 and wrap, so 52 is followed by 1.
			leftPattern = leftPattern % 52 + 1;
			centerPattern = centerPattern % 52 + 1;
			rightPattern = rightPattern % 52 + 1;
		}
		return map;
	}

	/** 行地址图案的6个宽度，offset 为 1（两侧）或 7（中间） */
	private static String rap(int pattern, int offset) {
		StringBuilder widths = new StringBuilder();
		for (int h = 0; h < 6; h++) {
			// Pattern numbers start at 1, so they are shifted to a 0-based index into the table.
			widths.append(RAP_PATTERNS[pattern - 1][offset + h]);
		}
		return widths.toString();
	}

	/**
	 * 928 进制压缩：每69位转换为7个码字，最后不足69位的 n 位转换为 n/10+1 个码字
	 * 
	 * @param packed 数据位串
	 * @param bits 位数
	 * @param ecCount 之后要留给纠错码字的个数
	 */
	private static int[] compact928(byte[] packed, int bits, int ecCount) {
		// Full 69-bit groups give 7 codewords each, and a last partial group of n bits gives n /
		// 10 + 1.
		int count = bits / 69 * 7 + (bits % 69 == 0 ? 0 : bits % 69 / 10 + 1);
		int[] cwords = new int[count + ecCount];
		BigInteger base = BigInteger.valueOf(928);
		int cw = 0;
		for (int b = 0; b < bits; b += 69) {
			int segment = Math.min(69, bits - b);
			BigInteger value = BigInteger.ZERO;
			for (int i = b; i < b + segment; i++) {
				// Bits are read most-significant first within each byte, the same order
				// RSSUtil.putBits writes them.
				value = value.shiftLeft(1).add(BigInteger.valueOf((packed[i >> 3] >> (7 - (i & 7))) & 1));
			}
			int n = segment / 10 + 1;
			// Digits are filled from the back, so the most significant base-928 digit comes first.
			for (int i = n - 1; i >= 0; i--) {
				cwords[cw + i] = value.mod(base).intValue();
				value = value.divide(base);
			}
			cw += n;
		}
		return cwords;
	}
}
