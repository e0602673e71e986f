/*
 * Builds the bar/space pattern and the readable text of a Code 128 symbol encoded in one fixed
 * subset. A static block fills the pattern table from the okapibarcode width table and fills
 * subset tables A, B and C, whose indexes are the symbol values. getEncodePatten looks up each
 * input character, or digit pair in subset C, in the chosen table, appends its pattern and
 * accumulates the weighted check sum. Callers set the input, start pattern, subset table and C
 * flag first, and font options are read through the plugin, so the plugin constructor must be
 * used. The application flags and their prepared texts decide what getHumanReadableText returns.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.font.FontBean;
import com.bc.plugins.Code128.ui.Code128OptionalBean;

/**
 * Code128的编码基类：保存码表，对单一子集(A、B或C)的输入进行编码，并给出各应用条码的显示文本。
 * 条空编码的格式为"B2S1B2S2B2S2"，B为条，S为空，后面的数字为模块数。
 */
public class Code128Encode {

	// Code 128标准的107个条空模式：0-102为符号值，103-105为起始符A、B、C，106为终止符
	public static final String[] CODE128_PATTEN_TABLE = new String[107];

	// 子集A：0-63为空格到'_'，64-95为控制字符NUL到US，96 FNC3(£)，97 FNC2(ª)，101 FNC4(°)，102 FNC1(Á)
	public static final String[] CODE128_A_TABLE = new String[103];

	// 子集B：0-94为空格到'~'，95 DEL(¥)，96 FNC3(£)，97 FNC2(ª)，100 FNC4(¢)，102 FNC1(Á)
	public static final String[] CODE128_B_TABLE = new String[103];

	// 子集C：0-99为两位数字"00"到"99"，102 FNC1(Á)
	public static final String[] CODE128_C_TABLE = new String[103];

	// 符号值对应的校验权值
	public static final String[] CHECK_ID_TABLE = new String[107];

	// 输入框中代表控制字符NUL到US的可见字符，依次对应CODE128_A_TABLE[64]到CODE128_A_TABLE[95]
	public static final String[] CONTROL_CHAR_MAP_ASCIITABLE = { "\u008C", "\u00A4", "\u00A6", "\u00A7", "\u00A8", "\u00A9", "\u00AB",
			"\u00AC", "\u00B4", "\u00B5", "\u00B6", "\u00B7", "\u00B9", "\u00BA", "\u00BC", "\u00BD", "\u00BF", "\u00C2", "\u00C3", "\u00C4",
			"\u00C5", "\u00C6", "\u00C7", "\u00CF", "\u00D2", "\u00D4", "\u00E1", "\u00E2", "\u00F6", "\u00F7", "\u00FA", "\u00FB" };

	// 控制字符NUL到US的显示文本
	public static final String[] NON_VISIBLE_CHAR_TABLE = { "<NL>", "<SH>", "<SX>", "<EX>", "<ET>", "<EQ>", "<AK>", "<BL>", "<BS>", "<HT>",
			"<LF>", "<VT>", "<FF>", "<CR>", "<SO>", "<SI>", "<DE>", "<D1>", "<D2>", "<D3>", "<D4>", "<NK>", "<SN>", "<EB>", "<CN>", "<EM>",
			"<SB>", "<EC>", "<FS>", "<GS>", "<RS>", "<US>" };

	// 输入可含的全部字符，以及存入EPS文件头时所用的十六进制写法
	public static final String[] FULL_CODE128_TABLE = new String[256];
	public static final String[] FULL_CODE128_SAVEMAP_TABLE = new String[256];

	// 特殊功能字符在输入中的写法，及其显示文本
	private static final String SPECIAL_CHARS = "\u00A5\u00C1\u00AA\u00A3\u00B0\u00A2";
	private static final String[] SPECIAL_CHAR_TEXTS = { "<DL>", "<F1>", "<F2>", "<F3>", "<Ca>", "<Cb>" };

	/**
	 * Stop character: seven elements totalling 13 modules, appended after the check symbol.
	 */
	private static final String STOP_PATTEN = "B2S3B3S1B1S1B2";

	static {
		// Each width string alternates bar and space widths starting with a bar, so "212222"
		// becomes "B2S1B2S2B2S2"; the check value of a symbol is just its index.
		String[] widths = OkapiCode128.table();
		for (int i = 0; i < widths.length; i++) {
			StringBuilder patten = new StringBuilder();
			for (int j = 0; j < widths[i].length(); j++) {
				patten.append(j % 2 == 0 ? 'B' : 'S').append(widths[i].charAt(j));
			}
			CODE128_PATTEN_TABLE[i] = patten.toString();
			CHECK_ID_TABLE[i] = String.valueOf(i);
		}
		// Example: index 33 gives 'A' (33 + 32) and index 65 gives character 1 (65 - 64).
		for (int i = 0; i < 96; i++) {
			CODE128_A_TABLE[i] = String.valueOf((char) (i < 64 ? i + 32 : i - 64));
		}
		for (int i = 0; i < 95; i++) {
			CODE128_B_TABLE[i] = String.valueOf((char) (i + 32));
		}
		// Pads to two digits, so index 5 is "05" and index 42 is "42".
		for (int i = 0; i < 100; i++) {
			CODE128_C_TABLE[i] = (i < 10 ? "0" : "") + i;
		}
		// Slots 95 to 102 hold function, shift and code-switch entries; FNC4 sits at 101 in A but
		// at 100 in B, and after these lines every slot from 0 to 102 is filled in all three
		// tables.
		CODE128_B_TABLE[95] = "\u00A5";
		CODE128_A_TABLE[96] = CODE128_B_TABLE[96] = "\u00A3";
		CODE128_A_TABLE[97] = CODE128_B_TABLE[97] = "\u00AA";
		CODE128_A_TABLE[98] = CODE128_B_TABLE[98] = "SHIFT";
		CODE128_A_TABLE[99] = CODE128_B_TABLE[99] = "CODE C";
		CODE128_A_TABLE[100] = CODE128_C_TABLE[100] = "CODE B";
		CODE128_B_TABLE[101] = CODE128_C_TABLE[101] = "CODE A";
		CODE128_A_TABLE[101] = "\u00B0";
		CODE128_B_TABLE[100] = "\u00A2";
		CODE128_A_TABLE[102] = CODE128_B_TABLE[102] = CODE128_C_TABLE[102] = "\u00C1";
		// Every value from 0 to 255 is an allowed input character; the save map writes it as two
		// uppercase hex digits, e.g. 171 as "AB".
		for (int i = 0; i < 256; i++) {
			FULL_CODE128_TABLE[i] = String.valueOf((char) i);
			FULL_CODE128_SAVEMAP_TABLE[i] = String.format("%02X", i);
		}
	}

	protected String inputCode;
	protected Code128PluginBase plugin;
	protected Code128OptionalBean optionalBean;

	/**
	 * Pattern of the start character; its index in CODE128_PATTEN_TABLE is the first term of the
	 * check sum.
	 */
	private String startpatten;
	/**
	 * Subset table whose index for each piece of data is the symbol value that gets encoded.
	 */
	private String[] table;
	/**
	 * When true, digits are read in pairs and hyphens and spaces are always dropped.
	 */
	private boolean isC;

	private boolean GS1_128;
	private String dealInputTextGS1;
	private boolean HIBCorGIBC;
	private boolean HIBCGS1;
	private String dealHIBCGS1;
	private boolean SISAC;
	private String dealInputTextSISAC;
	private boolean SSCC_18;
	private String dealSSCC_18;
	private boolean SCC_14;
	private String dealSCC_14;
	private boolean IM_Tray;
	private String dealImTray;

	public Code128Encode() {
	}

	public Code128Encode(Code128PluginBase plugin) {
		this.plugin = plugin;
	}

	/**
	 * 按setStartpatten和setTable给定的子集编码，返回不含空白区的条空编码。
	 */
	public String getEncodePatten() {
		// Nothing is encoded until both the input and a subset table have been set.
		if (inputCode == null || table == null) {
			return null;
		}
		String encode = inputCode;
		// In data-altered EPS output every digit, uppercase letter and lowercase letter becomes 1,
		// A or a, and the bars are built from that altered data.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}
		FontBean fontBean = plugin.getBarcodeContext().getFontBean();
		// Subset C has no symbol for '-' or ' ', so both are removed whatever the font options
		// say.
		if (isC || fontBean.isIgnoreHyphens()) {
			encode = encode.replaceAll("-", "");
		}
		if (isC || fontBean.isIgnoreSpaces()) {
			encode = encode.replaceAll(" ", "");
		}
		if (fontBean.getIgnoreParentheses()) {
			encode = encode.replaceAll("\\x28", "");
			encode = encode.replaceAll("\\x29", "");
		}

		StringBuilder bars = new StringBuilder(startpatten);
		int checkValue = findInArray(CODE128_PATTEN_TABLE, startpatten);
		int weight = 1;
		int i = 0;
		while (i < encode.length()) {
			String one = String.valueOf(encode.charAt(i));
			// A digit in subset C takes the next character with it, so "1234" is encoded as "12"
			// then "34"; a non-digit such as the FNC1 character stays one character.
			if (isC && Character.isDigit(encode.charAt(i))) {
				one = encode.substring(i, i + 2);
			}
			for (int j = 0; table == CODE128_A_TABLE && j < CONTROL_CHAR_MAP_ASCIITABLE.length; j++) {
				if (one.equals(CONTROL_CHAR_MAP_ASCIITABLE[j])) {
					one = CODE128_A_TABLE[j + 64];
				}
			}
			int index = findInArray(table, one);
			bars.append(CODE128_PATTEN_TABLE[index]);
			// Example with start B (value 104) and data "AB" in subset B: 'A' is index 33 and 'B'
			// is 34, so the sum is 104 + 33*1 + 34*2 = 205.
			checkValue += index * weight++;
			// Advances by the length of what was just encoded, one or two characters.
			i += one.length();
		}
		// Continuing the example, 205 % 103 = 102, so pattern 102 is the check symbol, followed by
		// the stop pattern.
		bars.append(CODE128_PATTEN_TABLE[checkValue % 103]).append(STOP_PATTEN);
		return bars.toString();
	}

	/**
	 * 返回条码下方的显示文本：应用条码(GS1-128、SSCC-18、SCC-14、HIBC等)显示其各自整理好的文本，
	 * 其余显示输入内容，特殊功能字符与控制字符以"&lt;F1&gt;"这样的写法显示。
	 */
	public String getHumanReadableText() {
		String text;
		// The first flag set in this order wins: SCC-14, SSCC-18, HIBC GS1, the GS1-128 family,
		// SISAC, IM tray; without any of them the raw input is made readable.
		if (SCC_14) {
			text = dealSCC_14;
		} else if (SSCC_18) {
			text = dealSSCC_18;
		} else if (HIBCGS1) {
			text = dealHIBCGS1;
		} else if (GS1_128) {
			text = dealInputTextGS1;
		} else if (SISAC) {
			text = dealInputTextSISAC;
		} else if (IM_Tray) {
			text = dealImTray;
		} else {
			text = toReadableText(inputCode);
			if (HIBCorGIBC) {
				// HIBC/GIBC的显示文本以星号作为起始和终止
				text = "*" + text + "*";
			}
		}
		// A flag set without its prepared text falls back to an empty string, so prefix and suffix
		// still apply.
		if (text == null) {
			text = "";
		}
		// Prefix and suffix wrap every kind of text, the application texts included.
		if (optionalBean != null) {
			if (optionalBean.getPrefix() != null) {
				text = optionalBean.getPrefix() + text;
			}
			if (optionalBean.getSuffix() != null) {
				text = text + optionalBean.getSuffix();
			}
		}
		return text;
	}

	private String toReadableText(String encode) {
		if (encode == null) {
			return null;
		}
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}
		// With hidden special characters, function and control characters vanish from the text
		// instead of showing as tags.
		boolean hide = plugin != null && plugin.getBcFontBean().getHideSpeChars();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < encode.length(); i++) {
			String s = String.valueOf(encode.charAt(i));
			// The position in SPECIAL_CHARS picks the tag at the same position in
			// SPECIAL_CHAR_TEXTS.
			int special = SPECIAL_CHARS.indexOf(s);
			if (special >= 0) {
				s = hide ? "" : SPECIAL_CHAR_TEXTS[special];
			}
			int control = findInArray(CONTROL_CHAR_MAP_ASCIITABLE, s);
			if (control >= 0) {
				s = hide ? "" : NON_VISIBLE_CHAR_TABLE[control];
			}
			text.append(s);
		}
		return text.toString();
	}

	/**
	 * 在数组中查找字符串，返回其下标，找不到返回-1。
	 */
	public int findInArray(String[] array, String value) {
		// Null slots are skipped, and the lowest matching index is returned.
		for (int i = 0; i < array.length; i++) {
			if (array[i] != null && array[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}

	public String getInputCode() {
		return inputCode;
	}

	public void setInputCode(String inputCode) {
		this.inputCode = inputCode;
	}

	public void setStartpatten(String startpatten) {
		this.startpatten = startpatten;
	}

	public void setTable(String[] table) {
		this.table = table;
	}

	public void setIsC(boolean isC) {
		this.isC = isC;
	}

	public void setOptionalBean(Code128OptionalBean optionalBean) {
		this.optionalBean = optionalBean;
	}

	// GS1-128：显示带括号的应用标识符文本
	public void setGS1_128(boolean GS1_128) {
		this.GS1_128 = GS1_128;
	}

	public void setDealInputTextGS1(String dealInputTextGS1) {
		this.dealInputTextGS1 = dealInputTextGS1;
	}

	// GLN(AI 410-415)、GSRN(AI 8018)、GTIN-14(AI 01)是GS1-128数据，显示文本为数据加上算出的校验位
	public void setGLN(boolean GLN) {
		// The GLN, GSRN, GTIN and Lowe's setters write the same flag and text as setGS1_128 and
		// setDealInputTextGS1, so the last such call decides both.
		this.GS1_128 = GLN;
	}

	public void setDealGLN(String dealGLN) {
		this.dealInputTextGS1 = dealGLN;
	}

	public void setGSRN(boolean GSRN) {
		this.GS1_128 = GSRN;
	}

	public void setDealGSRN(String dealGSRN) {
		this.dealInputTextGS1 = dealGSRN;
	}

	public void setGTIN(boolean GTIN) {
		this.GS1_128 = GTIN;
	}

	public void setDealGTIN(String dealGTIN) {
		this.dealInputTextGS1 = dealGTIN;
	}

	// Lowe's标签(AI 420、91)是GS1-128数据
	public void setLowesLabeling(boolean lowesLabeling) {
		this.GS1_128 = lowesLabeling;
	}

	public void setDealLowesLabeling(String dealLowesLabeling) {
		this.dealInputTextGS1 = dealLowesLabeling;
	}

	public void setHIBCorGIBC(boolean HIBCorGIBC) {
		this.HIBCorGIBC = HIBCorGIBC;
	}

	// GS1-128 HIBC：显示带括号的文本，而编码的数据去掉了括号
	public void setHIBCGS1(boolean HIBCGS1) {
		this.HIBCGS1 = HIBCGS1;
	}

	public void setDealHIBCGS1(String dealHIBCGS1) {
		this.dealHIBCGS1 = dealHIBCGS1;
	}

	// SISAC：显示的是期刊的可读格式，编码的是其编码格式
	public void setSISAC(boolean SISAC) {
		this.SISAC = SISAC;
	}

	public void setDealInputTextSISAC(String dealInputTextSISAC) {
		this.dealInputTextSISAC = dealInputTextSISAC;
	}

	// SSCC-18：显示文本带校验位
	public void setSSCC_18(boolean SSCC_18) {
		this.SSCC_18 = SSCC_18;
	}

	public void setDealSSCC_18(String dealSSCC_18) {
		this.dealSSCC_18 = dealSSCC_18;
	}

	// SCC-14：显示文本按选项隐藏括号或校验位
	public void setSCC_14(boolean SCC_14) {
		this.SCC_14 = SCC_14;
	}

	public void setDealSCC_14(String dealSCC_14) {
		this.dealSCC_14 = dealSCC_14;
	}

	public void setIM_Tray(boolean IM_Tray) {
		this.IM_Tray = IM_Tray;
	}

	public void setDealImTray(String dealImTray) {
		this.dealImTray = dealImTray;
	}

	// 从okapibarcode取得Code 128标准的条空宽度表
	private static class OkapiCode128 extends uk.org.okapibarcode.backend.Code128 {
		/**
		 * Exposes the library's width table through a nested subclass; the static block copies it
		 * once, when the class loads.
		 */
		static String[] table() {
			return CODE128_TABLE;
		}
	}
}
