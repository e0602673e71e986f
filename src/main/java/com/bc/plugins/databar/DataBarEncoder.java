/*
 * Provides the shared base for the DataBar family encoders. It holds the RSS tables, turns
 * "(AI)data" input into an unbracketed AI string with '#' for FNC1, and checks that input either
 * leniently or strictly. Subclass doEncode methods choose the conversion by isRigorous(), fill bar
 * maps made with createBarMap, trim them with fixMap, and call get2DEncodePatten for the composite
 * part, which always starts with CC_A. The RSS widths algorithm and small array helpers are here
 * for the subclasses to draw characters. The main pattern string comes from
 * patternToPatternString, and the colour-count step is left empty because doEncode fills the maps
 * itself.
 */
package com.bc.plugins.databar;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.databar.towd.CC_A;
import com.bc.plugins.databar.utils.RSSUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.util.Gs1;

/**
 * GS1 DataBar 家族（含组合码）编码器的基类
 * <p>
 * 提供条/空图表的建立、RSS 宽度计算 (ISO/IEC 24724)、各种 RSS 表格，
 * 以及 GS1 数据 "(AI)数据" 到编码用AI串（不带括号，'#'为FNC1）的转换。
 */
public abstract class DataBarEncoder extends AbstractBarcodeEncoder {

	/** RSS-14 内侧字符分组：奇数模块数, 奇数最宽, 偶数模块数, 偶数最宽, 偶数组合数, 组上限, 组偏移 */
	public static int[][] tableInside_15_4 = {
			{10, 7, 5, 2, 4, 335, 0},
			{8, 5, 7, 4, 20, 1035, 336},
			{6, 3, 9, 6, 48, 1515, 1036},
			{4, 1, 11, 8, 81, 1596, 1516}
	};

	/** RSS-14 外侧字符分组 */
	public static int[][] tableOutside_16_4 = {
			{12, 8, 4, 1, 1, 160, 0},
			{10, 6, 6, 3, 10, 960, 161},
			{8, 4, 8, 5, 34, 2014, 961},
			{6, 3, 10, 6, 70, 2714, 2015},
			{4, 1, 12, 8, 126, 2840, 2715}
	};

	/** RSS-14 寻像图形（每3个为一组宽度） */
	public static int[] finderPatternWidths = {
			3, 8, 2, 3, 5, 5, 3, 3, 7,
			3, 1, 9, 2, 7, 4, 2, 5, 6,
			2, 3, 8, 1, 5, 7, 1, 3, 9
	};

	/** RSS-14 左半部分的校验权重 */
	public static int[] leftWeights = {
			1, 3, 9, 27, 2, 6, 18, 54, 4,
			12, 36, 29, 8, 24, 72, 58
	};

	/** RSS-14 右半部分的校验权重 */
	public static int[] rightWeights = {
			16, 48, 65, 37, 32, 17, 51, 74, 64,
			34, 23, 69, 49, 68, 46, 59
	};

	/** Expanded 寻像图形 A 至 F 的前三个宽度（后两个均为1） */
	public static int[][] finders = {
			{1, 8, 4},
			{3, 6, 4},
			{3, 4, 6},
			{3, 2, 8},
			{2, 6, 5},
			{2, 2, 9}
	};

	/** Expanded 按符号字符数的寻像图形序列（正数为 X1，负数为反向的 X2） */
	public static int[][] finderSets = {
			{1, -1},
			{1, -2, 2},
			{1, -3, 2, -4},
			{1, -5, 2, -4, 3},
			{1, -5, 2, -4, 4, -6},
			{1, -5, 2, -4, 5, -6, 6},
			{1, -1, 2, -2, 3, -3, 4, -4},
			{1, -1, 2, -2, 3, -3, 4, -5, 5},
			{1, -1, 2, -2, 3, -3, 4, -5, 6, -6},
			{1, -1, 2, -2, 3, -4, 4, -5, 5, -6, 6}
	};

	/** Expanded 各字符位置（A1左, A1右, A2左 ...）首个元素的校验权重 */
	public static int[] parWeights = {
			0, 1, 20, 189, 193, 62, 185, 113, 150, 46, 76, 43,
			16, 109, 70, 134, 148, 6, 120, 79, 103, 161, 55, 45
	};

	/** (AI)数据 */
	private static final Pattern GS1_FIELD = Pattern.compile("\\((\\d{2,4})\\)([^()]+)");

	/** 预定义长度（其后不需要FNC1）的AI */
	private static final Pattern PREDEFINED_LENGTH_AI = Pattern.compile("(0[0-4]|1[1-9]|20|3[1-6]|41)\\d*");

	/** 数据末位为校验位的AI：SSCC, GTIN, GLN */
	private static final Pattern CHECK_DIGIT_AI = Pattern.compile("0[0-2]|41[0-7]");

	public DataBarEncoder(IBarcodePlugin plugin) {
		super(plugin);
	}

	/**
	 * 校验码/条码是否符合规则
	 * 
	 * @param code 数据
	 * @param vaildStr 正则表达式
	 */
	public boolean isVaild(String code, String vaildStr) {
		// String.matches needs the whole code to match, not just a part of it, so "12a" fails
		// "\\d+".
		return code.matches(vaildStr);
	}

	/**
	 * 一般检验：数据是 "(AI)数据" 串或不带括号的AI串，且字符都可编码
	 */
	public boolean verification(String code) {
		// A null result from the conversion means the brackets did not line up, and an input
		// without '(' comes back unchanged. check2DData returns 0 only when every character can be
		// encoded.
		String gs1 = applyGS1String(code, true);
		return gs1 != null && gs1.length() > 0 && new RSSUtil().check2DData(gs1) == 0;
	}

	/**
	 * 严格检验：每个AI及其数据的格式都须符合 GS1 规范
	 */
	public boolean rigorousVerification(String code) {
		// Strict mode has no character check of its own, because Gs1.verify inside
		// applyRigorousGS1String already rejects bad AI data.
		String gs1 = applyRigorousGS1String(code, true);
		return gs1 != null && gs1.length() > 0;
	}

	/**
	 * 将 "(AI)数据(AI)数据" 转换为编码用的AI串，不带括号的数据原样返回
	 * 
	 * @param code GS1 数据
	 * @param fnc1 是否在非预定义长度的AI数据之后加入FNC1 '#'
	 * @return AI串，格式不对时为 null
	 */
	protected String applyGS1String(String code, boolean fnc1) {
		// Input with no '(' at all is taken as an AI string already and is returned as is, and so
		// is null.
		if (code == null || code.indexOf('(') < 0) {
			return code;
		}
		StringBuilder builder = new StringBuilder();
		Matcher matcher = GS1_FIELD.matcher(code);
		int end = 0;
		String lastAI = null;
		// Fields are taken only while each match starts exactly where the last one ended. The loop
		// stops at the first gap, and the length test below then rejects the input. For example,
		// "X(10)AB" fails because the first match starts at 1, not 0.
		while (matcher.find() && matcher.start() == end) {
			// The '#' goes before the next field, so the last field never gets a trailing FNC1.
			// For example, "(10)ABC(21)X" gives "10ABC#21X", while "(01)12345678901231(10)A" gives
			// "0112345678901231" followed by "10A" with no '#', because 01 has a predefined
			// length.
			if (fnc1 && lastAI != null && !PREDEFINED_LENGTH_AI.matcher(lastAI).matches()) {
				builder.append('#');
			}
			lastAI = matcher.group(1);
			builder.append(lastAI).append(matcher.group(2));
			end = matcher.end();
		}
		// Any leftover text after the last matched field, such as a stray ')', makes the whole
		// input invalid.
		return end == code.length() ? builder.toString() : null;
	}

	/**
	 * 同 {@link #applyGS1String(String, boolean)}，但须为 "(AI)数据" 串，AI与数据格式都要符合 GS1 规范，
	 * SSCC、GTIN、GLN 的校验位要正确
	 * 
	 * @return AI串，不符合时为 null
	 */
	protected String applyRigorousGS1String(String code, boolean fnc1) {
		// The whole input must be one or more bracketed fields, so strict mode rejects an AI
		// string with no brackets, which lenient mode would accept.
		if (code == null || !code.matches("(\\(\\d{2,4}\\)[^()]+)+")) {
			return null;
		}
		String gs1;
		try {
			// Gs1.verify from okapibarcode reads AIs in square brackets, so the parentheses are
			// swapped for them. It throws OkapiException when an AI or its data breaks the GS1
			// rules, and the second argument is the text written for FNC1.
			gs1 = Gs1.verify(code.replace('(', '[').replace(')', ']'), fnc1 ? "#" : "");
		} catch (OkapiException e) {
			return null;
		}
		// A second pass over the original fields checks the check digit of AIs 00-02 and 410-417.
		// It runs only after the format check above has passed.
		Matcher matcher = GS1_FIELD.matcher(code);
		while (matcher.find()) {
			if (CHECK_DIGIT_AI.matcher(matcher.group(1)).matches() && !isCheckDigitRight(matcher.group(2))) {
				return null;
			}
		}
		return gs1;
	}

	/**
	 * 末位的校验位（模10，自右向左权重为3、1）是否正确
	 */
	private static boolean isCheckDigitRight(String digits) {
		int sum = 0;
		// The weight starts at 3 on the digit just left of the check digit and alternates 3, 1
		// through 4 - weight. For 12345678901231 the data digits sum to 109, and (10 - 9) % 10 = 1
		// matches the last digit.
		for (int i = digits.length() - 2, weight = 3; i >= 0; i--, weight = 4 - weight) {
			sum += (digits.charAt(i) - '0') * weight;
		}
		// The outer % 10 maps a sum that is a multiple of 10 to check digit 0 instead of 10.
		return (10 - sum % 10) % 10 == digits.charAt(digits.length() - 1) - '0';
	}

	/**
	 * 取得组合码二维部分的编码用AI串
	 * 
	 * @return 没有二维数据或格式不对时为 null
	 */
	protected String preparedEncodeCode2D() {
		// Empty or missing 2D data means the symbol has no composite part, and callers treat null
		// as that.
		if (encodeCode2D == null || encodeCode2D.length() == 0) {
			return null;
		}
		// The 2D data goes through the same lenient or strict conversion as the linear data,
		// always with FNC1 separators.
		String code = isRigorous() ? applyRigorousGS1String(encodeCode2D, true) : applyGS1String(encodeCode2D, true);
		return code == null || code.length() == 0 ? null : code;
	}

	/**
	 * 组合码的二维部分 (CC-A，数据太多时为 CC-B)
	 */
	protected int[][] get2DEncodePatten() {
		String tmpInputCode2D = preparedEncodeCode2D();
		if (tmpInputCode2D == null) {
			return null;
		}
		// CC_A hands over to CC_B by itself when the data is larger than the biggest CC-A size, so
		// this method always starts with CC_A. ccColums sets the column count.
		CC_A cc = new CC_A();
		cc.setCode(tmpInputCode2D);
		cc.PDFColumns = ccColums;
		return cc.paintPDF417();
	}

	/**
	 * 建立一个 h 行 w 列的图表
	 * 
	 * @param initValue 初始值
	 */
	protected int[][] createBarMap(int w, int h, int initValue) {
		// The array is indexed [row][column], so the arguments w, h end up as new int[h][w].
		int[][] map = new int[h][w];
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				map[i][j] = initValue;
			}
		}
		return map;
	}

	/**
	 * 整理图表：去掉末尾全空的行和列，余下的空白 (EMPTY) 填为空
	 */
	protected int[][] fixMap(int[][] map) {
		if (map == null || map.length == 0) {
			return map;
		}
		int rows = 0;
		int columns = 0;
		// rows becomes one past the last row that holds anything. columns becomes the widest used
		// column over all rows, so a ragged map is cut to its bounding box from the top-left
		// corner.
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (map[i][j] != EMPTY) {
					rows = i + 1;
					columns = Math.max(columns, j + 1);
				}
			}
		}
		// A map that is all EMPTY gives a 0 x 0 array.
		int[][] fixed = new int[rows][columns];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// EMPTY cells left inside the bounding box become white space, so the result holds
				// no EMPTY values.
				fixed[i][j] = map[i][j] == EMPTY ? WHITE_S : map[i][j];
			}
		}
		return fixed;
	}

	/**
	 * RSS 子集宽度算法 (ISO/IEC 24724)：将值转换为元素宽度
	 * 
	 * @param val 子集中的值
	 * @param n 模块总数
	 * @param elements 元素个数
	 * @param maxWidth 最大元素宽度
	 * @param noNarrow 0 表示至少要有一个单模块宽的元素
	 * @return 各元素的宽度
	 */
	protected int[] getRSSwidths(int val, int n, int elements, int maxWidth, int noNarrow) {
		// For each element but the last, widths are tried from 1 upward. The number of ways the
		// remaining elements can be built with that width is subtracted from val, and the first
		// width that drives val below zero is kept. narrowMask is zero only once an earlier or
		// current element is wider than 1, and only then are the combinations with no
		// single-module element removed when noNarrow is 0.
		int[] widths = new int[elements];
		int narrowMask = 0;
		int bar;
		for (bar = 0; bar < elements - 1; bar++) {
			int elmWidth = 1;
			int subVal;
			narrowMask |= 1 << bar;
			while (true) {
				// 所有组合数
				subVal = combins(n - elmWidth - 1, elements - bar - 2);
				// 减去没有单模块元素的组合
				if (noNarrow == 0 && narrowMask == 0 && n - elmWidth - (elements - bar - 1) >= elements - bar - 1) {
					subVal -= combins(n - elmWidth - (elements - bar), elements - bar - 2);
				}
				// 减去元素宽度超过 maxWidth 的组合
				if (elements - bar - 1 > 1) {
					int lessVal = 0;
					for (int mxwElement = n - elmWidth - (elements - bar - 2); mxwElement > maxWidth; mxwElement--) {
						lessVal += combins(n - elmWidth - mxwElement - 1, elements - bar - 3);
					}
					// The count is multiplied by the remaining elements because any one of them
					// could be the element that is too wide.
					subVal -= lessVal * (elements - 1 - bar);
				} else if (n - elmWidth > maxWidth) {
					subVal--;
				}
				val -= subVal;
				if (val < 0) {
					break;
				}
				elmWidth++;
				narrowMask &= ~(1 << bar);
			}
			// Adding the last subtraction back leaves val as the offset within the chosen width,
			// for the next element.
			val += subVal;
			n -= elmWidth;
			widths[bar] = elmWidth;
		}
		// The last element takes the modules that are left, so the widths always sum to the n
		// passed in.
		widths[bar] = n;
		return widths;
	}

	/** n 取 r 的组合数 */
	private static int combins(int n, int r) {
		// Multiplications and divisions are interleaved to keep the value small. Each division is
		// exact, because the product of j consecutive integers is divisible by j!. For combins(5,
		// 2): 5 / 1 = 5, then 20 / 2 = 10.
		int minDenom = Math.min(r, n - r);
		int maxDenom = Math.max(r, n - r);
		int val = 1;
		int j = 1;
		for (int i = n; i > maxDenom; i--) {
			val *= i;
			if (j <= minDenom) {
				val /= j;
				j++;
			}
		}
		for (; j <= minDenom; j++) {
			val /= j;
		}
		return val;
	}

	/**
	 * 反向填充时的横坐标
	 * 
	 * @param x 从左起的位置
	 * @param reversed 是否从右向左
	 * @param width 图表宽度
	 */
	protected int getReversedX(int x, boolean reversed, int width) {
		// For a map 10 wide, x = 2 maps to 7 when reversed.
		return reversed ? width - 1 - x : x;
	}

	/**
	 * 将数组的前 length 个元素倒序
	 */
	protected void reverseArray(int[] array, int length) {
		// A length of 0 or 1 leaves the array unchanged.
		for (int i = 0, j = length - 1; i < j; i++, j--) {
			int tmp = array[i];
			array[i] = array[j];
			array[j] = tmp;
		}
	}

	protected boolean isDigit(String str) {
		// An empty string is not a digit string, because \d+ needs at least one digit.
		return str != null && str.matches("\\d+");
	}

	protected boolean isOdd(int value) {
		// Odd negative numbers also give true, since -3 & 1 is 1.
		return (value & 1) == 1;
	}

	protected double mod(int value, double divisor) {
		// Java's % keeps the sign of the dividend, so mod(-3, 2.0) returns -1.0.
		return value % divisor;
	}

	/**
	 * 主体部分的宽度
	 * 
	 * @param unitWidth 模块宽度
	 */
	public double getMainPartWidth(double unitWidth) {
		// getXNumber is defined by each subclass as the module count of the linear part, so this
		// scales modules to the unit width.
		return getXNumber(1.0) * unitWidth;
	}

	@Override
	protected String clacMainEncodePattern(String input) {
		return patternToPatternString();
	}

	@Override
	protected void clacXCounts(String input) {
		// 条/空图表由 doEncode 直接生成，不使用颜色映射表
	}
}
