package com.bc.plugins.DataMatrix;

import com.bc.plugins.DataMatrix.bean.EncodeType;
import com.bc.plugins.DataMatrix.bean.LayoutFormat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * Data Matrix (ECC 200) encoder. The encoding is an EncodeType ordinal, the
 * preferred format a LayoutFormat ordinal. The automatic encodation, the
 * symbol sizes, the Reed-Solomon codewords and the module placement are
 * ZXing's; the chosen encodations (ASCII, C40, Text, Base256, and None: the
 * characters are the codewords) and GS1 (FNC1 first, "(AI)data" elements)
 * are encoded here.
 */
public class AccuDataMatrix {

	private static final char FNC1 = 232;

	private static final char GS = 29;

	/** AIs whose data have a predefined length, so no separator follows them */
	private static final Pattern FIXED_AI = Pattern.compile("(0[0-4]|1[1-9]|20|3[1-6]|41)\\d*");

	private static final Pattern AI_ELEMENT = Pattern.compile("\\((\\d{2,4})\\)([^(]*)");

	private int encoding = EncodeType.AUTO.ordinal();

	private int preferredFormat = LayoutFormat.AUTO.ordinal();

	private boolean forceRectangle;

	private String code = "";

	private boolean gs1Flag;

	/**
	 * @return the modules as bitmap[column][row], 1 for dark, or null when the
	 *         code cannot be encoded in the format
	 */
	public int[][] getBitMap() {
		Dimension size = null;
		SymbolShapeHint shape = forceRectangle ? SymbolShapeHint.FORCE_RECTANGLE : SymbolShapeHint.FORCE_SQUARE;
		if (preferredFormat != LayoutFormat.AUTO.ordinal()) {
			// C<rows>X<columns>
			String[] rowsColumns = LayoutFormat.values()[preferredFormat].name().substring(1).split("X");
			size = new Dimension(Integer.parseInt(rowsColumns[1]), Integer.parseInt(rowsColumns[0]));
			shape = SymbolShapeHint.FORCE_NONE;
		}
		try {
			String codewords;
			SymbolInfo info;
			if (encoding == EncodeType.AUTO.ordinal() && !gs1Flag) {
				codewords = HighLevelEncoder.encodeHighLevel(code, shape, size, size);
				info = SymbolInfo.lookup(codewords.length(), shape, size, size, true);
			} else {
				StringBuilder cw = new StringBuilder();
				if (gs1Flag) {
					cw.append(FNC1);
				}
				encode(cw, gs1Flag ? toGS1(code) : code);
				info = SymbolInfo.lookup(cw.length(), shape, size, size, true);
				// the first pad is 129, the others are randomized by the 253-state algorithm
				int dataLength = cw.length();
				while (cw.length() < info.getDataCapacity()) {
					int pad = cw.length() == dataLength ? 129 : 129 + ((149 * (cw.length() + 1)) % 253) + 1;
					cw.append((char) (pad > 254 ? pad - 254 : pad));
				}
				codewords = cw.toString();
			}
			String all = ErrorCorrection.encodeECC200(codewords, info);
			if (info.getSymbolWidth() == 144) {
				// 144 x 144: readers take the error correction codewords of blocks 9, 10, 1 ... 8 in turn; ZXing writes them from block 1
				char[] c = all.toCharArray();
				int data = info.getDataCapacity();
				for (int n = 0; n < c.length - data; n++) {
					c[data + n - n % 10 + (n + 2) % 10] = all.charAt(data + n);
				}
				all = new String(c);
			}
			DefaultPlacement placement = new DefaultPlacement(all, info.getSymbolDataWidth(), info.getSymbolDataHeight());
			placement.place();
			return layout(placement, info);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void encode(StringBuilder cw, String text) {
		switch (EncodeType.values()[encoding]) {
		case C40:
		case Text:
			boolean c40 = encoding == EncodeType.C40.ordinal();
			cw.append((char) (c40 ? 230 : 239));
			int triplets = (text.length() + 1) / 3; // two characters left over are completed by a Shift 1
			for (int i = 0; i < triplets * 3; i += 3) {
				int v = 1600 * basicValue(text, i, c40) + 40 * basicValue(text, i + 1, c40) + basicValue(text, i + 2, c40) + 1;
				cw.append((char) (v / 256)).append((char) (v % 256));
			}
			cw.append((char) 254);
			ascii(cw, text.substring(Math.min(triplets * 3, text.length())));
			break;
		case Base256:
			int n = text.length();
			String field = (n <= 249 ? String.valueOf((char) n) : "" + (char) (n / 250 + 249) + (char) (n % 250)) + text;
			cw.append((char) 231);
			for (int i = 0; i < field.length(); i++) {
				int v = field.charAt(i) + (149 * (cw.length() + 1)) % 255 + 1;
				cw.append((char) (v <= 255 ? v : v - 256));
			}
			break;
		case None:
			cw.append(text);
			break;
		default:
			ascii(cw, text);
		}
	}

	private void ascii(StringBuilder cw, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9' && i + 1 < text.length() && text.charAt(i + 1) >= '0' && text.charAt(i + 1) <= '9') {
				cw.append((char) (130 + (c - '0') * 10 + text.charAt(++i) - '0'));
			} else if (c == GS && gs1Flag) {
				cw.append(FNC1);
			} else if (c < 128) {
				cw.append((char) (c + 1));
			} else {
				cw.append((char) 235).append((char) (c - 127));
			}
		}
	}

	/**
	 * @return the C40 or Text value of a character of the basic set (space,
	 *         digits, upper or lower case letters), 0 (Shift 1) past the end
	 */
	private static int basicValue(String text, int i, boolean c40) {
		if (i >= text.length()) {
			return 0;
		}
		char c = text.charAt(i);
		if (c == ' ') {
			return 3;
		}
		if (c >= '0' && c <= '9') {
			return c - '0' + 4;
		}
		char first = c40 ? 'A' : 'a';
		if (c < first || c > first + 25) {
			throw new IllegalArgumentException("Not a C40/Text basic character: " + c);
		}
		return c - first + 14;
	}

	/**
	 * Turns "(AI)data(AI)data" into AI and data, with a separator after each
	 * element of variable length but the last.
	 */
	private static String toGS1(String text) {
		StringBuilder sb = new StringBuilder();
		Matcher m = AI_ELEMENT.matcher(text);
		int last = 0;
		boolean separate = false;
		while (m.find()) {
			sb.append(text, last, m.start());
			if (separate) {
				sb.append(GS);
			}
			sb.append(m.group(1)).append(m.group(2));
			separate = !FIXED_AI.matcher(m.group(1)).matches();
			last = m.end();
		}
		return sb.append(text.substring(last)).toString();
	}

	/**
	 * Lays the data regions out with their finder patterns: each region has a
	 * solid left and bottom edge and alternating top and right edges.
	 */
	private static int[][] layout(DefaultPlacement placement, SymbolInfo info) {
		int regionWidth = info.matrixWidth + 2;
		int regionHeight = info.matrixHeight + 2;
		int[][] bitmap = new int[info.getSymbolWidth()][info.getSymbolHeight()];
		for (int x = 0; x < bitmap.length; x++) {
			for (int y = 0; y < bitmap[0].length; y++) {
				int rx = x % regionWidth;
				int ry = y % regionHeight;
				boolean dark;
				if (rx == 0 || ry == regionHeight - 1) {
					dark = true;
				} else if (ry == 0) {
					dark = x % 2 == 0;
				} else if (rx == regionWidth - 1) {
					dark = y % 2 == 1;
				} else {
					dark = placement.getBit(x / regionWidth * info.matrixWidth + rx - 1,
							y / regionHeight * info.matrixHeight + ry - 1);
				}
				bitmap[x][y] = dark ? 1 : 0;
			}
		}
		return bitmap;
	}

	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public void setPreferredFormat(int preferredFormat) {
		this.preferredFormat = preferredFormat;
	}

	public void setForceRectangle(boolean forceRectangle) {
		this.forceRectangle = forceRectangle;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setGs1Flag(boolean gs1Flag) {
		this.gs1Flag = gs1Flag;
	}
}
