/*
 * Encodes the input as a Code128 bar pattern in which the user chooses subsets by hand: the node
 * picks the start subset, and subset marker characters typed into the data start new A, B or C
 * segments. getEncodePatten() cleans the input according to the font settings, prefixes the start
 * marker and splits the text into segments with calSubset(). It then emits switch or shift symbols
 * between segments, encodes each segment's characters and appends the mod-103 check symbol and the
 * stop pattern. It also records the symbol count that inputTextLength() reports, while
 * getHumanReadableText() builds the displayed text with markers removed and special characters
 * shown as tags or hidden.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;

import java.util.LinkedList;
import java.util.List;

/**
 * 本代码实现了对Code128的A ,B ,C 三个编码子集 并且完成手动优化编码
 */

public class ManualEntryEncode extends Code128Encode {
	/**
	 * Start subset name; only A, B or C adds a start pattern and marker.
	 */
	private String node;
	/**
	 * Symbol count from the last getEncodePatten() call, or -1 after inputTextLength() finds no
	 * input.
	 */
	private int symbol;

	public ManualEntryEncode(Code128PluginBase plugin) {
		this.plugin = plugin;
	}

	/**
	 * Builds the whole pattern only to update symbol, so each call costs a full encode.
	 */
	public int inputTextLength() {
		if (inputCode != null) {
			this.getEncodePatten();
		} else {
			this.symbol = -1;
		}
		return symbol;
	}

	@Override
	public String getEncodePatten() {
		String encode = inputCode;
		BarcodeContext context = plugin.getBarcodeContext();

		// When drawing EPS with the altered data type, every digit, uppercase letter and lowercase
		// letter is replaced by one sample character of its class, so the pattern follows the
		// data's shape rather than its content.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}

		if (context.getFontBean().isIgnoreHyphens()) {
			encode = encode.replaceAll("-", "").trim();
		}

		if (context.getFontBean().isIgnoreSpaces()) {
			encode = encode.replaceAll(" ", "").trim();
		}

		if (context.getFontBean().getIgnoreParentheses()) {
			encode = encode.replaceAll("\\x28", "");
			encode = encode.replaceAll("\\x29", "");
		}

		String bars = "";// 存放条形码的模式
		int checkValue = 0; // check Digit ，校验字符
		int iIndex = 0; // 索引，当前字符是iIndex字符

		int tIndex = -1; // CODE128_PATTEN_TABLE中匹配的值对应的引索值

		// 先根据node确定启动符
		if (getNode().equals("A")) {
			bars += "B2S1B1S4B1S2";
			checkValue = 103;
			encode = new StringBuilder("È").append(encode).toString(); // 加这一字符是为了方面区分编码子集
		} else if (getNode().equals("B")) {
			bars += "B2S1B1S2B1S4";
			checkValue = 104;
			encode = new StringBuilder("Ü").append(encode).toString(); // 加这一字符是为了方面区分编码子集
		} else if (getNode().equals("C")) {
			bars += "B2S1B1S2B3S2";
			checkValue = 105;
			encode = new StringBuilder("æ").append(encode).toString(); // 加这一字符是为了方面区分编码子集
		}
		// From here iIndex is the checksum weight of the next symbol, starting at 1 for the first
		// symbol after the start code.
		iIndex++;

		// 给A,B,C子集加入相应的分隔符
		encode = encode.replaceAll("È", "÷È");
		encode = encode.replaceAll("Ü", "÷Ü");
		encode = encode.replaceAll("æ", "÷æ");

		// 得到子集
		List<SingleSubset> matchSet = calSubset(encode); // 保存A,B,C的映射值

		// 逐个子集编码，A、B子集之间单个切换时使用shift字符
		for (int i = 0; i < matchSet.size(); i++) {
			String subset = matchSet.get(i).getKey();
			String bianMa = matchSet.get(i).getValue();
			boolean isShift = false, isShift1 = false;
			String subset1 = "", subset_2 = "", subset_1 = "";
			if (i > 0) {
				subset_1 = matchSet.get(i - 1).getKey();
			}
			if (i < (matchSet.size() - 1)) {
				subset1 = matchSet.get(i + 1).getKey();
			}

			if (i > 1) {
				subset_2 = matchSet.get(i - 2).getKey();
			}

			// isShift: an A or B segment sits between two segments of the other one of these
			// subsets, so it is introduced by shift symbol 98 instead of a switch symbol.
			if ((subset_1.equals("B") && subset.equals("A") && subset1
					.equals("B"))
					|| (subset_1.equals("A") && subset.equals("B") && subset1
							.equals("A"))) {
				isShift = true;
			}

			// isShift1: the previous segment is the other of A or B and the one before it matches
			// this one, so no switch symbol is emitted here.
			if ((subset.equals("A") && subset_1.equals("B") && subset_2
					.equals("A"))
					|| (subset.equals("B") && subset_1.equals("A") && subset_2
							.equals("B"))) {
				isShift1 = true;
			}

			if (subset.equals("A")) {
				// A字符集部分=============================================
				if (isShift) { // A--B
					bars += "B4S1B1S3B1S1"; // 切换字符98
					checkValue += 98 * iIndex;
					iIndex++;
				} else if (!isShift1) {
					// The first segment needs no switch because the start code already selects its
					// subset.
					if (i != 0) {
						bars += "B3S1B1S1B4S1"; // 定义字符101
						checkValue += 101 * iIndex;
						iIndex++;
					}
				}

				for (int k = 0; k < bianMa.length(); k++) {
					String one = "";
					one += bianMa.charAt(k);
					// 当出现不可显示字符的时候
					for (int j = 0; j < CONTROL_CHAR_MAP_ASCIITABLE.length; j++) {
						if (one.compareTo(CONTROL_CHAR_MAP_ASCIITABLE[j]) == 0) {
							one = CODE128_A_TABLE[j + 64];

						}
					}
					// The table index is both the symbol value weighted into the checksum and the
					// index of its bar pattern.
					tIndex = findInArray(CODE128_A_TABLE, one);
					bars += CODE128_PATTEN_TABLE[tIndex];
					checkValue += tIndex * iIndex;
					iIndex++;
				}

			} else {
				if (subset.equals("B")) { // B字符集的部分
					// B字符集============================================
					if (isShift) {
						bars += "B4S1B1S3B1S1"; // 切换字符98
						checkValue += 98 * iIndex;
						iIndex++;
					} else if (!isShift1) {
						if (i != 0) {
							bars += "B1S1B4S1B3S1"; // 定义字符100
							checkValue += 100 * iIndex;
							iIndex++;
						}
					}

					for (int j = 0; j < bianMa.length(); j++) {
						String one = "";
						one += bianMa.charAt(j);
						tIndex = findInArray(CODE128_B_TABLE, one);
						bars += CODE128_PATTEN_TABLE[tIndex];
						checkValue += tIndex * iIndex;
						iIndex++;
					}
				} else if (subset.equals("C")) { // C字符集子集部分====================
					if (i != 0) {
						bars += "B1S1B3S1B4S1"; // 定义字符99
						checkValue += 99 * iIndex;
						iIndex++;
					}
					// Subset C takes the F1 marker as one symbol and each pair of digits as one
					// symbol; for example 1234 gives the values for 12 and 34.
					int x = 0;
					while (x < bianMa.length()) {
						String one = "" + bianMa.charAt(x);
						if (one.compareTo("Á") == 0) { // f1 功能字符处理
							one = "" + bianMa.charAt(x);
							tIndex = findInArray(CODE128_C_TABLE, one);
							bars += CODE128_PATTEN_TABLE[tIndex];
							checkValue += tIndex * iIndex;
							iIndex++;
							x++;
						} else if ((x + 1 < bianMa.length())
								&& (Character.isDigit(bianMa.charAt(x)) && Character
										.isDigit(bianMa.charAt(x + 1)))) { // 正常字符处理
							String two = "" + bianMa.charAt(x)
									+ bianMa.charAt(x + 1);
							tIndex = findInArray(CODE128_C_TABLE, two);
							bars += CODE128_PATTEN_TABLE[tIndex];
							checkValue += tIndex * iIndex;
							iIndex++;
							x = x + 2;
						} else {
							x++;
						}
					}
				}
			}
		}

		// The check symbol is the weighted sum mod 103. Example: start 104, then values 10 and 20,
		// give 104 + 10*1 + 20*2 = 154, and 154 % 103 = 51.
		checkValue %= 103;
		bars += CODE128_PATTEN_TABLE[checkValue];
		bars += "B2S3B3S1B1S1B2";

		// Counts the start symbol and every switch, shift and data symbol, but not the check or
		// stop symbols.
		this.symbol = iIndex; // 设置符号字符个数
		return bars;
	}

	/** 得到子集 **/
	public List<SingleSubset> calSubset(String encode) {
		List<SingleSubset> matchSet = new LinkedList<SingleSubset>();
		String subset = "";
		String[] tem = encode.split("÷");
		SingleSubset aSet = null;
		for (int i = 1; i < tem.length; i++) {
			subset = tem[i].substring(0, 1);
			if (subset.equals("È")) {
				subset = "A";
			}
			if (subset.equals("Ü")) {
				subset = "B";
			}
			if (subset.equals("æ")) {
				subset = "C";
			}
			aSet = new SingleSubset(subset, tem[i].substring(1));
			matchSet.add(aSet);
		}
		return matchSet;
	}

	@Override
	public String getHumanReadableText() {
		// 返回显示的文本
		String humanReadableText = "";
		String encode = inputCode;

		// 如果使用数据改变的类型替代则进行替代
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}

		// Subset markers only steer encoding and are never shown.
		encode = encode.replaceAll("È", "");
		encode = encode.replaceAll("Ü", "");
		encode = encode.replaceAll("æ", "");

		// 逐字符替换特殊字符
		for (int i = 0; i < encode.length(); i++) {
			String s = String.valueOf(encode.charAt(i));
			// Each listed special character becomes its bracketed tag, or an empty string when the
			// font bean hides special characters.
			if (s.equals("¥")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					s = "<DL>";
				} else {
					s = "";
				}
			}
			if (s.equals("Á")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					s = "<F1>";
				} else {
					s = "";
				}
			}
			if (s.equals("ª")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					s = "<F2>";
				} else {
					s = "";
				}
			}
			if (s.equals("£")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					s = "<F3>";
				} else {
					s = "";
				}
			}
			if (s.equals("°")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					s = "<Ca>";
				} else {
					s = "";
				}
			}
			if (s.equals("¢")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					s = "<Cb>";
				} else {
					s = "";
				}
			}

			// The loop bound comes from NON_VISIBLE_CHAR_TABLE but CONTROL_CHAR_MAP_ASCIITABLE is
			// read at the same index, so the control table must be at least as long.
			for (int j = 0; j < NON_VISIBLE_CHAR_TABLE.length; j++) {
				if (s.equals(CONTROL_CHAR_MAP_ASCIITABLE[j])) {
					if (!plugin.getBcFontBean().getHideSpeChars()) {
						s = NON_VISIBLE_CHAR_TABLE[j];
					} else {
						s = "";
					}
				}

			}

			humanReadableText += s;
		}
		return humanReadableText;

	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

}
