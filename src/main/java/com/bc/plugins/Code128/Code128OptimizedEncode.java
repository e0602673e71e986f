/*
 * Turns Code 128 input text into a string of bar and space widths, picking code sets A, B and C as
 * it goes. getEncodePatten cleans the input: it maps control characters, can drop hyphens, spaces
 * and parentheses, and adds a leading 'Á' for GS1-128. It calls deal only when testChanged sees a
 * new cleaned text or non-standard option, and keeps the result in encodePartten. deal walks the
 * text, asking clacNext at each step which code set to use and how many characters it covers, and
 * appends start, switch, shift, data, modulo-103 check and stop patterns. The symbol count passes
 * from deal to inputTextLength through the symbol field.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;

public class Code128OptimizedEncode extends Code128Encode
{

	/**
	 * When true, encoding starts in code set A instead of B, and leaving code set C falls back to
	 * A instead of B. GS1-128 mode still forces a C start.
	 */
	private boolean isCAB = false;
	private String inputTextDealLength = "";
	/**
	 * Cache key, used by testChanged together with nonStandard. Because it starts empty, an empty
	 * first input returns the empty encodePartten without running deal.
	 */
	private String lastInputStr = "";
	private boolean nonStandard;

	/**
	 * Stores the new input and option and returns true if either differs from the previous call,
	 * so a repeated identical call reuses encodePartten. isCAB and flagGS1_128 are not part of
	 * this key.
	 */
	private boolean testChanged(String inPutStr, boolean nonStandard)
	{
		boolean changed = false;

		if (this.nonStandard != nonStandard) {
			this.nonStandard = nonStandard;
			changed = true;
		}
		if (this.lastInputStr == null || !this.lastInputStr.equals(inPutStr)) {
			this.lastInputStr = inPutStr;
			changed = true;
		}
		return changed;
	}

	/**
	 * Last pattern from deal, or empty after an exception. It is returned unchanged while
	 * testChanged reports no change.
	 */
	private String encodePartten = "";
	// 与encodePartten相呼应，表明编码区域的字符数
	private int symbol;
	// true：表示GS1_128
	private boolean flagGS1_128;
	// 特殊字符空格和横线是否编码
	private boolean flagSpaceHyphnsEncode;

	// 注意，该字符数组内不包括起始字符和终止字符
	public static final String ALTERABLE_TABLE[] =
		{ "10", "21", "22", "230", "231", "232", "233", "234", "235", "236", "237", "238", "239", "240", "250", "37", "400", "420", "421", "8002", "8003", "8004",
				"90", "91", "92", "93", "94", "95", "96", "97", "98", "99" };

	public Code128OptimizedEncode()
	{
	}

	public Code128OptimizedEncode(Code128PluginBase plugin)
	{
		this.plugin = plugin;
		flagGS1_128 = false;
		flagSpaceHyphnsEncode = false;
	}

	// 将inPut字符串转化成条空编码输出，输出结果不包括空白区
	public String deal(String inPutStr)
	{
		// Reset before encoding so a failure or early exit never reports the previous count.
		symbol = 0;

		int i, j;
		StringBuilder outPutStr = new StringBuilder();
		String tempStr = inPutStr;
		String subStr = "";
		// Carries the current index, run length, code set and shift flag from one clacNext call to
		// the next.
		StructSet structSet = new StructSet();
		char lastCharValue = 'B';
		int checkValue = 0;
		int iIndex = 0;
		int tIndex = -1;
		String dot = "";

		if (isCAB) {
			lastCharValue = 'A';
		}
		// Checked after isCAB, so GS1-128 mode wins and the symbol starts in code set C.
		if (flagGS1_128) {
			lastCharValue = 'C';
		}
		structSet.setCharValue(lastCharValue);

		while (!tempStr.equals(""))// tempStr不等于空，一直循环
		{
			lastCharValue = structSet.getCharValue();
			structSet.setShift(false);
			// The returned set replaces the old one. lastCharValue still holds the previous code
			// set, which is how a switch is detected below.
			structSet = clacNext(inPutStr, structSet);
			// 在输入变量的最前面设置
			if (tempStr.equals(inPutStr)) {
				if (structSet.getCharValue() == 'A') {
					outPutStr.append("B2S1B1S4B1S2").append(dot);
					checkValue = 103;
				}
				if (structSet.getCharValue() == 'B') {
					outPutStr.append("B2S1B1S2B1S4").append(dot);
					checkValue = 104;
				}
				if (structSet.getCharValue() == 'C') {
					outPutStr.append("B2S1B1S2B3S2").append(dot);
					checkValue = 105;
				}
				iIndex++;

			}
			// 不处理最前面的情况
			if (!tempStr.equals(inPutStr)) {
				// Code set switch symbols: 101 for A, 100 for B and 99 for C, each weighted by its
				// position like any data symbol.
				if (lastCharValue != structSet.getCharValue()) {
					if (structSet.getCharValue() == 'A') {
						outPutStr.append("B3S1B1S1B4S1").append(dot);
						checkValue += 101 * iIndex;
					}
					if (structSet.getCharValue() == 'B') {
						outPutStr.append("B1S1B4S1B3S1").append(dot);
						checkValue += 100 * iIndex;
					}
					if (structSet.getCharValue() == 'C') {
						outPutStr.append("B1S1B3S1B4S1").append(dot);
						checkValue += 99 * iIndex;
					}
					iIndex++;
				}

			}
			if (structSet.getCharValue() == 'A') {
				subStr = inPutStr.substring(structSet.getCurrIndex(), structSet.getCurrIndex() + structSet.getLength());
				// A shift emits symbol 98 and then looks up this one character in the other set's
				// table. The table index doubles as the symbol value.
				if (structSet.isShift()) {
					outPutStr.append("B4S1B1S3B1S1").append(dot);
					checkValue += 98 * iIndex;
					iIndex++;
					tIndex = findInArray(CODE128_B_TABLE, subStr);
					outPutStr.append(CODE128_PATTEN_TABLE[tIndex]).append(dot);

				} else {
					tIndex = findInArray(CODE128_A_TABLE, subStr);
					outPutStr.append(CODE128_PATTEN_TABLE[tIndex]).append(dot);

				}
				checkValue += tIndex * iIndex;
				iIndex++;
			}
			if (structSet.getCharValue() == 'B') {
				subStr = inPutStr.substring(structSet.getCurrIndex(), structSet.getCurrIndex() + structSet.getLength());
				if (structSet.isShift()) {
					outPutStr.append("B4S1B1S3B1S1").append(dot);
					checkValue += 98 * iIndex;
					iIndex++;
					tIndex = findInArray(CODE128_A_TABLE, subStr);
					outPutStr.append(CODE128_PATTEN_TABLE[tIndex]).append(dot);

				} else {
					tIndex = findInArray(CODE128_B_TABLE, subStr);
					outPutStr.append(CODE128_PATTEN_TABLE[tIndex]).append(dot);
				}
				checkValue += tIndex * iIndex;
				iIndex++;
			}
			if (structSet.getCharValue() == 'C') {
				// Each digit pair becomes one symbol, for example "1234" gives "12" and "34". A
				// non-digit here (the 'Á' marker) is looked up alone in the C table.
				i = structSet.getCurrIndex();
				while (i < (structSet.getCurrIndex() + structSet.getLength())) {
					if (this.isDigit(String.valueOf(inPutStr.charAt(i)))) {
						subStr = inPutStr.substring(i, i + 2);
						i++;
					} else {
						subStr = inPutStr.substring(i, i + 1);
					}

					tIndex = findInArray(CODE128_C_TABLE, subStr);
					outPutStr.append(CODE128_PATTEN_TABLE[tIndex]).append(dot);
					checkValue += tIndex * iIndex;
					iIndex++;
					i++;
				}
			}
			// Consumes the characters clacNext assigned. The loop ends when currIndex reaches the
			// end of inPutStr.
			structSet.setCurrIndex(structSet.getCurrIndex() + structSet.getLength());
			tempStr = inPutStr.substring(structSet.getCurrIndex());

		}
		// Counts the start, switch, shift and data symbols, but not the check or stop.
		this.symbol = iIndex;
		// Example: start 104 followed by data values 33 and 34 gives 104 + 33×1 + 34×2 = 205, and
		// 205 mod 103 = 102.
		checkValue = checkValue % 103;
		j = checkValue;
		outPutStr.append(CODE128_PATTEN_TABLE[j]).append(dot);
		outPutStr.append("B2S3B3S1B1S1B2");

		return outPutStr.toString();

	}

	@Override
	public String getEncodePatten()
	{
		// 将控制字符转换为标准字符 使用编码A
		String inputCodeConversion = "";
		String d;
		String input = "";
		// With EPS drawing and dataAlteredType set, every digit becomes '1', every uppercase
		// letter 'A' and every lowercase letter 'a'. The encoding then depends only on the
		// character classes.
		if (ApplicationContext.drawEPS) {
			if (ApplicationContext.dataAlteredType) {
				input = inputCode;
				input = input.replaceAll("[\\d]", "1");
				input = input.replaceAll("[A-Z]", "A");
				input = input.replaceAll("[a-z]", "a");
			} else {
				input = inputCode;
			}
		} else {
			input = inputCode;
		}

		// Any character equal to the k-th entry of CONTROL_CHAR_MAP_ASCIITABLE is replaced by the
		// A table entry at index k+64.
		for (int z = 0; z < input.length(); z++) {
			d = String.valueOf(input.charAt(z));
			for (int k = 0; k < Code128OptimizedEncode.CONTROL_CHAR_MAP_ASCIITABLE.length; k++) {
				if (d.compareTo(Code128OptimizedEncode.CONTROL_CHAR_MAP_ASCIITABLE[k]) == 0) {
					d = Code128Encode.CODE128_A_TABLE[k + 64];
				}
			}

			inputCodeConversion += d;

		}

		BarcodeContext barcodeContext = plugin.getBarcodeContext();

		if (barcodeContext.getFontBean().isIgnoreHyphens())
			inputCodeConversion = inputCodeConversion.replaceAll("-", "").trim();

		if (barcodeContext.getFontBean().isIgnoreSpaces())
			inputCodeConversion = inputCodeConversion.replaceAll(" ", "").trim();

		if (barcodeContext.getFontBean().getIgnoreParentheses()) {
			inputCodeConversion = inputCodeConversion.replaceAll("\\x28", "");
			inputCodeConversion = inputCodeConversion.replaceAll("\\x29", "");
		}

		// Unless flagSpaceHyphnsEncode is set, spaces, hyphens and adjacent "()" pairs are removed
		// whatever the font settings say.
		if (isFlagSpaceHyphnsEncode() == false) {
			inputCodeConversion = inputCodeConversion.replaceAll(" ", "");
			inputCodeConversion = inputCodeConversion.replaceAll("-", "");
			inputCodeConversion = inputCodeConversion.replaceAll("\\x28\\x29", "");

		}

		// An empty GS1-128 input returns null before the cache is touched. Otherwise 'Á' is
		// prefixed, and clacNext and deal treat it as a code set C symbol.
		if (true == flagGS1_128) {
			if (inputCodeConversion == null || inputCodeConversion.length() == 0) {
				return null;
			} else {
				inputCodeConversion = new StringBuilder("Á").append(inputCodeConversion).toString();
			}

		}

		// A missing optionalBean counts as standard mode.
		boolean nonStandard = optionalBean == null ? false : optionalBean.isNonStandard();
		if (testChanged(inputCodeConversion, nonStandard)) {
			// On failure, symbol becomes -1 and the pattern empty. The cache key is already
			// updated, so the same input is not retried.
			try {
				this.encodePartten = deal(inputCodeConversion);
			} catch (Exception e) {
				e.printStackTrace();
				this.symbol = -1;
				encodePartten = "";
			}
		}

		return encodePartten;
	}

	// 返回输入的字符个数，-1是获取失败
	public int inputTextLength()
	{
		// A null inputCode gives -1 without encoding. Otherwise the count may come from an earlier
		// cached deal run.
		if (inputCode != null) {
			getEncodePatten();
		} else {
			this.symbol = -1;
		}

		return this.symbol;
	}

	// 判断字符c是否是A,当字符为控制字符或者 `转义字符时，仅用于A，而B中没有，在此选择为A
	protected boolean a_only(char c)
	{
		// Characters 0–31 and '°' count as code-set-A-only.
		if ((c >= 0 && c <= 31) || (c == "°".charAt(0)))
			return true;
		else
			return false;
	}

	// 判断字符c是否是B
	protected boolean b_only(char c)
	{
		// Characters 96–126, '¥' and '¢' count as code-set-B-only. This set does not overlap
		// a_only, so the order of the two checks below never changes the result.
		if ((c >= 96 && c <= 126) || (c == "¥".charAt(0)) || (c == "¢".charAt(0)))
			return true;
		else
			return false;
	}

	public void setISCAB(boolean value)
	{
		isCAB = value;
	}

	/**
	 * Picks the code set for the step at inStructSet's index and how many characters it covers.
	 * The length defaults to 1.
	 */
	protected StructSet clacNext(String inPutStr, StructSet inStructSet)
	{
		StructSet outStructSet = new StructSet();
		String tempStr = "";
		char charValue;
		char lastCharValue;
		boolean finished;
		int length;
		int i;
		outStructSet.setCurrIndex(inStructSet.getCurrIndex());
		outStructSet.setLength(1);

		charValue = inStructSet.getCharValue();
		lastCharValue = charValue;

		// 当前字集置为C
		if (inStructSet.getCharValue() != 'C') {
			tempStr = "";
			length = 0;
			finished = false;
			i = inStructSet.getCurrIndex();

			// Counts the digit run from the current index. 'Á' counts as 2, and only at an even
			// count, so it never splits a digit pair. finished marks a run that reaches the end of
			// the text.
			for (; i < inPutStr.length(); i++) {
				if (isDigit(String.valueOf(inPutStr.charAt(i)))) {
					tempStr += inPutStr.charAt(i);
					length++;
					if (i == inPutStr.length() - 1) {
						finished = true;
					}

				} else if ((inPutStr.charAt(i) == "Á".charAt(0)) && length % 2 == 0) {
					tempStr += inPutStr.charAt(i);
					length++;
					length++;
					if (i == inPutStr.length() - 1) {
						finished = true;
					}
				} else {
					break;
				}

			}

			// 补一个字符
			if (length == 2 && finished) {
				// A run of exactly two digits that ends the text switches to C only in
				// non-standard mode.
				if (optionalBean != null && optionalBean.isNonStandard()) {
					charValue = 'C';
					outStructSet.setLength(tempStr.length());
				}
			}

			// 至少4个数字相邻,至少保证长度是4而且是偶数
			if (length >= 4 && length % 2 == 0) {

				// An even run of at least 4 goes wholly to C. For example, "1234AB" from B gives C
				// with length 4.
				charValue = 'C';
				outStructSet.setLength(tempStr.length());

			}
			// 把起始的3个改为4个
			else if (length > 4 && outStructSet.getCurrIndex() == 0) {
				// An odd run longer than 4 at the very start leaves its last digit out. For
				// example, "12345" gives C for "1234", and '5' is handled on a later step.
				charValue = 'C';
				outStructSet.setLength(tempStr.length() - 1);
			}
		}
		// 当前字集为C时，判断是否继续使用C
		else {
			// From C, the default is A or B. The code stays in C only for 'Á' (one character) or
			// for two digits that actually exist (two characters).
			if (isCAB) {
				charValue = 'A';
			} else {
				charValue = 'B';
			}

			if (inPutStr.charAt(inStructSet.getCurrIndex()) == "Á".charAt(0)) {
				charValue = 'C';
				outStructSet.setLength(1);
			} else {
				if (((inPutStr.length() >= inStructSet.getCurrIndex() + 2)
						&& inPutStr.substring(inStructSet.getCurrIndex(), inStructSet.getCurrIndex() + 2).matches("\\d{2}"))) {
					charValue = 'C';
					outStructSet.setLength(2);
				}
			}
		}

		// 在C情况下转换到A，B情况讨论
		if (charValue != 'C') {
			// From A, a B-only character switches to B if the next character is also B-only;
			// otherwise it is shifted alone. These branches need a following character, so the
			// last character falls through to the defaults below.
			if ((inStructSet.getCurrIndex() + 1 < inPutStr.length()) && (lastCharValue == 'A')) {
				if (b_only(inPutStr.charAt(inStructSet.getCurrIndex()))) {
					if ((inStructSet.getCurrIndex() + 1 < inPutStr.length()) && b_only(inPutStr.charAt(inStructSet.getCurrIndex() + 1))) {
						charValue = 'B';

					} else {
						outStructSet.setShift(true);
					}

				}
			} else if ((inStructSet.getCurrIndex() + 1 < inPutStr.length()) && (lastCharValue == 'B')) {
				if (a_only(inPutStr.charAt(inStructSet.getCurrIndex()))) {
					if (a_only(inPutStr.charAt(inStructSet.getCurrIndex() + 1))) {
						charValue = 'A';

					} else {
						outStructSet.setShift(true);
					}
				}

			} else if (isCAB) {
				if (lastCharValue == 'C') {
					charValue = 'A';
				}
				if (b_only(inPutStr.charAt(inStructSet.getCurrIndex()))) {
					charValue = 'B';
				}
				if (a_only(inPutStr.charAt(inStructSet.getCurrIndex()))) {
					charValue = 'A';
				}
			} else {
				if (lastCharValue == 'C') {
					charValue = 'B';
				}
				if (a_only(inPutStr.charAt(inStructSet.getCurrIndex()))) {
					charValue = 'A';
				}
				if (b_only(inPutStr.charAt(inStructSet.getCurrIndex()))) {
					charValue = 'B';
				}
			}

		}

		// A character in neither class keeps the previous set, or the default after C.
		outStructSet.setCharValue(charValue);
		return outStructSet;

	}

	// 返回值为true时为数字
	public boolean isDigit(String c)
	{
		// Only one ASCII digit counts. Longer strings give false, and an empty string throws on
		// charAt.
		if (c.length() > 1)
			return false;
		if ((c.charAt(0) >= "0".charAt(0)) && (c.charAt(0) <= "9".charAt(0)))
			return true;
		else
			return false;
	}

	/**
	 * Returns the first index at or after i holding a character below 32, or 9999 when there is
	 * none.
	 */
	public int getNextControlChar(String s, int i)
	{
		for (int j = i; j < s.length(); j++) {
			if (s.charAt(j) < 32)
				return j;
		}
		return 9999;
	}

	/**
	 * Same search for characters 97–126, with the same 9999 result when none is found.
	 */
	public int getNextLowerCase(String s, int i)
	{
		for (int j = i; j < s.length(); j++) {
			if (s.charAt(j) >= 97 && s.charAt(j) <= 126)
				return j;
		}
		return 9999;
	}

	public boolean isFlagGS1_128()
	{
		return flagGS1_128;
	}

	public void setFlagGS1_128(boolean flagGS1_128)
	{
		this.flagGS1_128 = flagGS1_128;
	}

	/**
	 * Character.isDigit also accepts non-ASCII digits, and an empty string returns true.
	 */
	public static boolean isNumeric(String checkString)
	{
		// 如果全是数字
		for (int i = 0; i < checkString.length(); i++) {
			if (!Character.isDigit((checkString.charAt(i)))) {
				return false;
			}
		}

		return true;
	}

	// yymmdd
	public boolean isYYMMDD(String date)
	{
		String yy, mm, dd;
		yy = date.substring(0, 2);
		mm = date.substring(2, 4);
		dd = date.substring(4, 6);
		int month = 1;
		int day = 1;
		int year = 1;
		boolean leapYear = false;

		year = Integer.parseInt(yy);
		leapYear = year % 4 == 0;
		month = Integer.parseInt(mm);
		if (month < 1 || month > 12) {
			return false;
		}
		day = Integer.parseInt(dd);
		// 31
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {

			if (day > 0 && day <= 31)
				return true;
			else
				return false;
			// 闰年2月份
		} else if (month == 2 && leapYear) {
			if (day > 0 && day <= 29)
				return true;
			else
				return false;
		} else if (month == 2 && !leapYear) {
			if (day > 0 && day < 29)
				return true;
			else
				return false;

		} else {
			if (day > 0 && day <= 30)
				return true;
			else
				return false;
		}

	}

	// mmyy
	public boolean isMMYY(String date)
	{
		// Only the month (01–12) is checked; any two digits pass as the year.
		if (date.length() != 4)
			return false;
		else {
			if (!isNumeric(date))
				return false;

			String month;
			month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();

			if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1)
				return true;
			else
				return false;

		}

	}

	// mmddyy
	public boolean isMMDDYY(String date)
	{
		// Reorders mmddyy into yymmdd and reuses isYYMMDD for the day check.
		if (date.length() != 6)
			return false;
		else {
			if (!isNumeric(date))
				return false;

			String year, month, day;
			year = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
			month = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			day = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();

			if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
				if (isYYMMDD(new StringBuilder(year).append(month).append(day).toString()))
					return true;
				else
					return false;

			} else {
				return false;
			}

		}

	}

	// yymmddhh
	public boolean isYYMMDDHH(String date)
	{
		if (date.length() != 8)
			return false;

		if (!isNumeric(date))
			return false;
		String year, month, day, hour;
		year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
		month = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).toString();
		day = new StringBuilder().append(date.charAt(4)).append(date.charAt(5)).toString();
		hour = new StringBuilder().append(date.charAt(6)).append(date.charAt(7)).toString();

		if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1) {
			// Hours 00–24 pass, so "24" is accepted.
			if (Integer.parseInt(hour) > 24) {
				return false;
			}
			if (isYYMMDD(new StringBuilder(year).append(month).append(day).toString()))
				return true;
			else
				return false;

		} else
			return false;
	}

	// yyjjj
	public boolean isYYJJJ(String date)
	{
		if (date.length() != 5)
			return false;
		else {
			if (!isNumeric(date))
				return false;
			String year;
			year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			String julian;
			julian = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).append(date.charAt(4)).toString();
			if (isJuLianY(String.valueOf(year), String.valueOf(julian)))
				return true;
			else
				return false;
		}

	}

	// 判断儒略日
	public boolean isJuLianY(String year, String date)
	{
		// Accepts day 1–365, or up to 366 when yy is divisible by 4. For example, ("24", "366") is
		// true.
		if (Integer.parseInt(date) <= 365 + (Integer.parseInt(year) % 4 == 0 ? 1 : 0)
				&& Integer.parseInt(date) > 0)
			return true;
		else
			return false;
	}

	// yyjjjhh
	public boolean isYYJJJHH(String date)
	{
		if (date.length() != 7)
			return false;
		else {
			if (!isNumeric(date))
				return false;
			String year;
			year = new StringBuilder().append(date.charAt(0)).append(date.charAt(1)).toString();
			String julian;
			julian = new StringBuilder().append(date.charAt(2)).append(date.charAt(3)).append(date.charAt(4)).toString();
			String hour;
			hour = new StringBuilder().append(date.charAt(5)).append(date.charAt(6)).toString();
			if (Integer.parseInt(hour) > 24) {
				return false;
			}
			if (isJuLianY(year, julian))
				return true;
			else
				return false;

		}

	}

	public String getInputTextDealLength()
	{
		return inputTextDealLength;
	}

	public void setInputTextDealLength(String inputTextDealLength)
	{
		this.inputTextDealLength = inputTextDealLength;
	}

	public boolean isFlagSpaceHyphnsEncode()
	{
		return flagSpaceHyphnsEncode;
	}

	public void setFlagSpaceHyphnsEncode(boolean flagSpaceHyphnsEncode)
	{
		this.flagSpaceHyphnsEncode = flagSpaceHyphnsEncode;
	}

}
