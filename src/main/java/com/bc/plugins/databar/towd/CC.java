package com.bc.plugins.databar.towd;

import com.bc.framework.plugins.AbstractBarcodeEncoder;

import com.google.zxing.pdf417.PDF417Common;

/**
 * 组合码二维部分 (CC-A、CC-B、CC-C) 的基类
 * <p>
 * 二维部分由 PDF417 / MicroPDF417 的行结构组成：此类保存数据和行列数，
 * 并把各元素的条/空画进图表（每行一个图表行）。
 */
public abstract class CC {

	/** PDF417 三个簇 (0, 3, 6) 的码字图案：17个模块，第一个模块在第16位 */
	protected static final int[][] PDF417_BITS = new int[3][PDF417Common.NUMBER_OF_CODEWORDS];

	static {
		for (int symbol : PDF417Common.SYMBOL_TABLE) {
			String widths = toXSecuence(symbol);
			// The PDF417 cluster is (b1 - b2 + b3 - b4 + 9) mod 9 over the bar widths, which gives
			// 0, 3 or 6, so dividing by 3 yields the index 0 to 2. The '0' offsets of the digit
			// chars cancel in the alternating sum.
			int cluster = (widths.charAt(0) - widths.charAt(2) + widths.charAt(4) - widths.charAt(6) + 9) % 9;
			PDF417_BITS[cluster / 3][PDF417Common.getCodeword(symbol)] = symbol;
		}
	}

	/** 数据列数 */
	public int PDFColumns = 4;

	/** 行数（由数据量决定） */
	public int PDFRows = 0;

	protected int currentX;
	protected int currentY;

	/** 编码用AI串（不带括号，'#'为FNC1） */
	protected String code;

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 生成二维部分的条/空图表
	 * 
	 * @return 图表，数据放不下时为 null
	 */
	public abstract int[][] paintPDF417();

	/**
	 * 将17个模块的码字图案转换为8个元素的宽度串（条、空相间，以条开始）
	 */
	protected static String toXSecuence(int bits) {
		StringBuilder widths = new StringBuilder();
		// Starting with last = 1 makes the first run count the leading bar, since a codeword's bit
		// 16 is always a bar.
		int last = 1;
		int run = 0;
		for (int i = 16; i >= 0; i--) {
			int bit = (bits >> i) & 1;
			if (bit == last) {
				run++;
			} else {
				widths.append(run);
				run = 1;
				last = bit;
			}
		}
		return widths.append(run).toString();
	}

	/**
	 * 在图表的第 y 行从 x 起画一组元素
	 * 
	 * @param colors 各元素的颜色，'b' 为条，'w' 为空
	 * @param widths 各元素的模块数
	 * @return 画过的模块数
	 */
	protected int paintCharWithHeight(int[][] map, String colors, String widths, int x, int y) {
		int w = 0;
		for (int i = 0; i < colors.length(); i++) {
			int value = colors.charAt(i) == 'b' ? AbstractBarcodeEncoder.BLACK_B : AbstractBarcodeEncoder.WHITE_S;
			// Each width is one digit, which is enough because PDF417 elements are 1 to 6 modules
			// wide.
			for (int j = widths.charAt(i) - '0'; j > 0; j--) {
				map[y][x + w++] = value;
			}
		}
		return w;
	}

	/**
	 * 加入 ecLen 个纠错码字 (PDF417 的 Reed-Solomon，生成多项式的根为 3^1 至 3^ecLen)
	 * 
	 * @param data 码字，纠错码字写在 len 之后
	 * @param len 数据码字个数
	 */
	protected void errorCorrection(int[] data, int len, int ecLen) {
		int[] coef = new int[ecLen + 1];
		coef[0] = 1;
		int root = 1;
		for (int i = 1; i <= ecLen; i++) {
			// root = 3^i mod 929, a root of the generator polynomial.
			root = root * 3 % 929;
			// Multiplies the generator by (x - root). Going from high j to low reads coef[j - 1]
			// before it is overwritten.
			for (int j = i; j >= 0; j--) {
				coef[j] = ((j > 0 ? coef[j - 1] : 0) + 929 - root * coef[j] % 929) % 929;
			}
		}
		int[] c = new int[ecLen];
		for (int i = 0; i < len; i++) {
			// Long division by the generator; c holds the remainder, with its highest degree at
			// ecLen - 1.
			int t = (data[i] + c[ecLen - 1]) % 929;
			for (int j = ecLen - 1; j >= 1; j--) {
				c[j] = (c[j - 1] + 929 - t * coef[j] % 929) % 929;
			}
			c[0] = (929 - t * coef[0] % 929) % 929;
		}
		for (int i = 0; i < ecLen; i++) {
			// The remainder is negated and written highest degree first; 0 stays 0, because 929 is
			// not a valid codeword value.
			data[len + i] = c[ecLen - 1 - i] == 0 ? 0 : 929 - c[ecLen - 1 - i];
		}
	}
}
