package com.bc.plugins.QR.qrcode;

import com.bc.plugins.QR.qrcode.util.QRUtil;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * QR code (model 2) symbol with structured append. The version tables (block structure, alignment pattern
 * positions) and the Reed-Solomon coder come from zxing; the bit stream, the module placement and the mask
 * choice are made here.
 */
public class QRCode {

	private final List<QRData> dataList = new ArrayList<QRData>();
	private int typeNumber = 1;
	private int errorCorrectLevel = 1;
	private boolean useStructureAppend;
	private int structureAppendIndex = 1;
	private int structureAppendTotal = 2;
	private int structureAppendParity;
	private boolean[][] modules;

	public void clearData() {
		dataList.clear();
	}

	/**
	 * @param mode QR mode indicator (see QRUtil)
	 */
	public void addData(String data, int mode) {
		dataList.add(new QRData(data, mode));
	}

	public QRData getData(int index) {
		return dataList.get(index);
	}

	/**
	 * @param typeNumber version 1 to 40
	 */
	public void setTypeNumber(int typeNumber) {
		this.typeNumber = typeNumber;
	}

	/**
	 * @param errorCorrectLevel 0 L, 1 M, 2 Q, 3 H
	 */
	public void setErrorCorrectLevel(int errorCorrectLevel) {
		this.errorCorrectLevel = errorCorrectLevel;
	}

	public void setUseStructureAppend(boolean useStructureAppend) {
		this.useStructureAppend = useStructureAppend;
	}

	/**
	 * @param index position of this symbol, 1 to total
	 * @param total count of symbols, 2 to 16
	 * @param parity XOR of all the bytes of the whole data
	 */
	public void setStructureAppendValues(int index, int total, int parity) {
		structureAppendIndex = index;
		structureAppendTotal = total;
		structureAppendParity = parity;
	}

	/**
	 * @return the structured append parity of a data: the XOR of all its bytes
	 */
	public static int calStructureappendParity(String data) {
		int parity = 0;
		for (byte b : QRUtil.getBytes(data)) {
			parity ^= b & 0xff;
		}
		return parity;
	}

	public int getModuleCount() {
		return modules == null ? 0 : modules.length;
	}

	public boolean isDark(int row, int col) {
		return modules[row][col];
	}

	/**
	 * Builds the symbol with the mask of the lowest penalty.
	 * 
	 * @throws IllegalArgumentException when the data does not fit the version and error correction level
	 */
	public void make() {
		Version version = Version.getVersionForNumber(typeNumber);
		ErrorCorrectionLevel level = ErrorCorrectionLevel.values()[errorCorrectLevel];
		byte[] codewords = createCodewords(version, level);
		boolean[][] best = null;
		int bestPenalty = Integer.MAX_VALUE;
		for (int mask = 0; mask < 8; mask++) {
			boolean[][] matrix = buildMatrix(version, level, mask, codewords);
			int penalty = penalty(matrix);
			if (penalty < bestPenalty) {
				bestPenalty = penalty;
				best = matrix;
			}
		}
		modules = best;
	}

	private byte[] createCodewords(Version version, ErrorCorrectionLevel level) {
		Version.ECBlocks ecBlocks = version.getECBlocksForLevel(level);
		int dataBytes = version.getTotalCodewords() - ecBlocks.getTotalECCodewords();
		BitArray buffer = new BitArray();
		if (useStructureAppend) {
			buffer.appendBits(Mode.STRUCTURED_APPEND.getBits(), 4);
			buffer.appendBits(structureAppendIndex - 1, 4);
			buffer.appendBits(structureAppendTotal - 1, 4);
			buffer.appendBits(structureAppendParity & 0xff, 8);
		}
		for (QRData data : dataList) {
			data.write(buffer, version);
		}
		if (buffer.getSize() > dataBytes * 8) {
			throw new IllegalArgumentException("code length overflow. (" + buffer.getSize() + ">" + dataBytes * 8 + ")");
		}
		// terminator, then pad to a byte and fill with the pad codewords
		buffer.appendBits(0, Math.min(4, dataBytes * 8 - buffer.getSize()));
		buffer.appendBits(0, (8 - buffer.getSize() % 8) % 8);
		for (int pad = 0xec; buffer.getSize() < dataBytes * 8; pad ^= 0xec ^ 0x11) {
			buffer.appendBits(pad, 8);
		}
		byte[] data = new byte[dataBytes];
		buffer.toBytes(0, data, 0, dataBytes);

		// split into blocks, add the error correction of each, and interleave
		int ecCount = ecBlocks.getECCodewordsPerBlock();
		ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256);
		List<int[]> blocks = new ArrayList<int[]>();
		int offset = 0;
		int maxDataCount = 0;
		for (Version.ECB ecb : ecBlocks.getECBlocks()) {
			for (int i = 0; i < ecb.getCount(); i++) {
				int[] block = new int[ecb.getDataCodewords() + ecCount];
				for (int j = 0; j < ecb.getDataCodewords(); j++) {
					block[j] = data[offset++] & 0xff;
				}
				rs.encode(block, ecCount);
				blocks.add(block);
				maxDataCount = Math.max(maxDataCount, ecb.getDataCodewords());
			}
		}
		byte[] codewords = new byte[version.getTotalCodewords()];
		int index = 0;
		for (int i = 0; i < maxDataCount; i++) {
			for (int[] block : blocks) {
				if (i < block.length - ecCount) {
					codewords[index++] = (byte) block[i];
				}
			}
		}
		for (int i = 0; i < ecCount; i++) {
			for (int[] block : blocks) {
				codewords[index++] = (byte) block[block.length - ecCount + i];
			}
		}
		return codewords;
	}

	private static boolean[][] buildMatrix(Version version, ErrorCorrectionLevel level, int mask, byte[] codewords) {
		int n = version.getDimensionForVersion();
		Boolean[][] m = new Boolean[n][n];
		// finder patterns with their separators
		int[][] corners = { { 0, 0 }, { n - 7, 0 }, { 0, n - 7 } };
		for (int[] corner : corners) {
			for (int r = -1; r <= 7; r++) {
				for (int c = -1; c <= 7; c++) {
					int row = corner[0] + r, col = corner[1] + c;
					if (row >= 0 && row < n && col >= 0 && col < n) {
						boolean ring = (r == 0 || r == 6) && c >= 0 && c <= 6 || (c == 0 || c == 6) && r >= 0 && r <= 6;
						m[row][col] = ring || r >= 2 && r <= 4 && c >= 2 && c <= 4;
					}
				}
			}
		}
		// alignment patterns, where they do not overlap a finder pattern
		int[] centers = version.getAlignmentPatternCenters();
		for (int row : centers) {
			for (int col : centers) {
				if (m[row][col] != null) {
					continue;
				}
				for (int r = -2; r <= 2; r++) {
					for (int c = -2; c <= 2; c++) {
						m[row + r][col + c] = Math.max(Math.abs(r), Math.abs(c)) != 1;
					}
				}
			}
		}
		// timing patterns
		for (int i = 8; i < n - 8; i++) {
			if (m[i][6] == null) {
				m[i][6] = i % 2 == 0;
			}
			if (m[6][i] == null) {
				m[6][i] = i % 2 == 0;
			}
		}
		// format information, least significant bit first, and the dark module
		int format = bch((level.getBits() << 3) | mask, 0x537, 10) ^ 0x5412;
		for (int i = 0; i < 15; i++) {
			boolean bit = ((format >> i) & 1) == 1;
			m[i < 6 ? i : i < 8 ? i + 1 : n - 15 + i][8] = bit;
			m[8][i < 8 ? n - i - 1 : i < 9 ? 7 : 14 - i] = bit;
		}
		m[n - 8][8] = true;
		// version information
		if (version.getVersionNumber() >= 7) {
			int bits = bch(version.getVersionNumber(), 0x1f25, 12);
			for (int i = 0; i < 18; i++) {
				boolean bit = ((bits >> i) & 1) == 1;
				m[i / 3][i % 3 + n - 11] = bit;
				m[i % 3 + n - 11][i / 3] = bit;
			}
		}
		// data, in two module wide columns from the bottom right, up and down in turn
		int bitIndex = 0;
		int inc = -1;
		int row = n - 1;
		for (int col = n - 1; col > 0; col -= 2) {
			if (col == 6) {
				col--;
			}
			for (; row >= 0 && row < n; row += inc) {
				for (int c = 0; c < 2; c++) {
					if (m[row][col - c] == null) {
						boolean dark = bitIndex < codewords.length * 8
								&& ((codewords[bitIndex / 8] >> (7 - bitIndex % 8)) & 1) == 1;
						m[row][col - c] = dark ^ isMasked(mask, row, col - c);
						bitIndex++;
					}
				}
			}
			row -= inc;
			inc = -inc;
		}
		boolean[][] matrix = new boolean[n][n];
		for (int r = 0; r < n; r++) {
			for (int c = 0; c < n; c++) {
				matrix[r][c] = m[r][c];
			}
		}
		return matrix;
	}

	/**
	 * @return data with its BCH code appended
	 */
	private static int bch(int data, int generator, int codeBits) {
		int value = data << codeBits;
		int generatorLength = 32 - Integer.numberOfLeadingZeros(generator);
		while (32 - Integer.numberOfLeadingZeros(value) >= generatorLength) {
			value ^= generator << (32 - Integer.numberOfLeadingZeros(value) - generatorLength);
		}
		return (data << codeBits) | value;
	}

	private static boolean isMasked(int mask, int i, int j) {
		switch (mask) {
		case 0:
			return (i + j) % 2 == 0;
		case 1:
			return i % 2 == 0;
		case 2:
			return j % 3 == 0;
		case 3:
			return (i + j) % 3 == 0;
		case 4:
			return (i / 2 + j / 3) % 2 == 0;
		case 5:
			return (i * j) % 2 + (i * j) % 3 == 0;
		case 6:
			return ((i * j) % 2 + (i * j) % 3) % 2 == 0;
		default:
			return ((i * j) % 3 + (i + j) % 2) % 2 == 0;
		}
	}

	/**
	 * @return the penalty of a masked symbol: runs of one colour, 2x2 blocks, finder-like patterns and the
	 *         balance of dark modules
	 */
	private static int penalty(boolean[][] m) {
		int n = m.length;
		int penalty = 0;
		int dark = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				if (m[i][j]) {
					dark++;
				}
				if (i > 0 && j > 0 && m[i][j] == m[i - 1][j] && m[i][j] == m[i][j - 1] && m[i][j] == m[i - 1][j - 1]) {
					penalty += 3;
				}
			}
		}
		for (int t = 0; t < 2; t++) {
			for (int i = 0; i < n; i++) {
				boolean[] line = new boolean[n];
				for (int j = 0; j < n; j++) {
					line[j] = t == 0 ? m[i][j] : m[j][i];
				}
				int run = 0;
				for (int j = 0; j < n; j++) {
					run = j > 0 && line[j] == line[j - 1] ? run + 1 : 1;
					penalty += run == 5 ? 3 : run > 5 ? 1 : 0;
					if (j >= 6 && line[j] && !line[j - 1] && line[j - 2] && line[j - 3] && line[j - 4] && !line[j - 5]
							&& line[j - 6] && (isLight(line, j - 10, j - 7) || isLight(line, j + 1, j + 4))) {
						penalty += 40;
					}
				}
			}
		}
		return penalty + Math.abs(dark * 100 / (n * n) - 50) / 5 * 10;
	}

	/**
	 * @return true when the modules from..to of a line are light; those outside the symbol count as light
	 */
	private static boolean isLight(boolean[] line, int from, int to) {
		for (int j = Math.max(from, 0); j <= Math.min(to, line.length - 1); j++) {
			if (line[j]) {
				return false;
			}
		}
		return true;
	}
}
