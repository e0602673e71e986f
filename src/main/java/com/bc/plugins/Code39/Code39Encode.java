package com.bc.plugins.Code39;

import com.bc.framework.ui.font.FontBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * Code 39 encoding of the Code 39 plugins: the character table, full ASCII, PZN and the dates of HIBC.
 * The plugin sets the encode type of its tree node, then the input (data and check character).
 */
public class Code39Encode {

	/** full ASCII: the Code 39 characters standing for ASCII 0 to 127 */
	public static final String[] Code39_ASCII_Character_Pair_Table = {
		"%U", "$A", "$B", "$C", "$D", "$E", "$F", "$G", "$H", "$I", "$J", "$K", "$L", "$M", "$N", "$O",
		"$P", "$Q", "$R", "$S", "$T", "$U", "$V", "$W", "$X", "$Y", "$Z", "%A", "%B", "%C", "%D", "%E",
		" ", "/A", "/B", "/C", "/D", "/E", "/F", "/G", "/H", "/I", "/J", "/K", "/L", "-", ".", "/O",
		"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "/Z", "%F", "%G", "%H", "%I", "%J",
		"%V", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
		"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "%K", "%L", "%M", "%N", "%O",
		"%W", "+A", "+B", "+C", "+D", "+E", "+F", "+G", "+H", "+I", "+J", "+K", "+L", "+M", "+N", "+O",
		"+P", "+Q", "+R", "+S", "+T", "+U", "+V", "+W", "+X", "+Y", "+Z", "%P", "%Q", "%R", "%S", "%T" };

	/** the 43 characters in the order of their values (modulo 43) */
	private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";

	/** widths of bar, space, bar, ... bar of each character of CHARACTERS, then of start/stop: 1 narrow, 2 wide */
	private static final String[] PATTERNS = {
		"111221211", "211211112", "112211112", "212211111", "111221112", "211221111", "112221111", "111211212",
		"211211211", "112211211", "211112112", "112112112", "212112111", "111122112", "211122111", "112122111",
		"111112212", "211112211", "112112211", "111122211", "211111122", "112111122", "212111121", "111121122",
		"211121121", "112121121", "111111222", "211111221", "112111221", "111121221", "221111112", "122111112",
		"222111111", "121121112", "221121111", "122121111", "121111212", "221111211", "122111211", "121212111",
		"121211121", "121112121", "111212121", "121121211" };

	/** encode types, set by the plugins */
	private static final int FULL_ASCII_AUTOMATIC = 0;
	private static final int BASIC = 1;
	private static final int CUSTOMS_SERVICE = 2;
	private static final int PZN = 3;
	private static final int PZN_WITHOUT_CHECKCODE = 4;
	private static final int MODIFIED_MODULA_11 = 5;
	private static final int HIBC = 6;
	private static final int GIBC = 7;
	private static final int FULL_ASCII = 8;
	private static final int PARS = 9;

	private Code39PluginBase plugin;
	private int encodeType = BASIC;
	private String code39Input = "";

	public Code39Encode(Code39PluginBase plugin) {
		this.plugin = plugin;
	}

	/**
	 * @param encodeType 0 full ASCII automatic, 1 basic, 2 customs service, 3 PZN, 4 PZN without
	 *            check digit, 5 modified modula 11, 6 HIBC, 7 GIBC, 8 full ASCII typed as pairs,
	 *            9 data with a numeric check (spaces and hyphens are no data)
	 */
	public void setEncodeType(int encodeType) {
		this.encodeType = encodeType;
	}

	public void setCode39Input(String code39Input) {
		this.code39Input = code39Input;
	}

	public String getCode39Input() {
		return code39Input;
	}

	public boolean isModifiedModula11() {
		return encodeType == MODIFIED_MODULA_11;
	}

	public boolean isPARS() {
		return encodeType == PARS;
	}

	public boolean isCustomsService() {
		return encodeType == CUSTOMS_SERVICE;
	}

	public boolean isPznWithoutCheckcode() {
		return encodeType == PZN_WITHOUT_CHECKCODE;
	}

	/**
	 * @return the Code 39 characters of the input, without start and stop
	 */
	public String getNumEncode() {
		String data = code39Input;
		FontBean fontBean = plugin == null ? null : plugin.getBcFontBean();
		if (fontBean != null && fontBean.isIgnoreHyphens()) {
			data = data.replaceAll("-", "");
		}
		if (fontBean != null && fontBean.isIgnoreSpaces()) {
			data = data.replaceAll(" ", "");
		}
		switch (encodeType) {
		case FULL_ASCII_AUTOMATIC:
			// a check character (modulo 43) is one of the 43 characters already
			String check = plugin == null || plugin.getJftfCheckCodeData() == null ? "" : plugin.getJftfCheckCodeData().getText();
			if (!data.endsWith(check)) {
				check = "";
			}
			return toFullAscii(data.substring(0, data.length() - check.length())) + check;
		case CUSTOMS_SERVICE:
		case MODIFIED_MODULA_11:
		case PARS:
			return data.replaceAll("[\\x20\\x2D]+", "");
		case PZN:
			return "-" + data.replaceAll("[\\x20\\x2D]+", "");
		case PZN_WITHOUT_CHECKCODE:
			return "-" + data.replaceAll("[\\x20\\x2D]+", "") + getPznCheckCode(data);
		default:
			return data;
		}
	}

	/**
	 * @return the Code 39 characters of the text, the ASCII characters as the pairs of full ASCII
	 */
	public static String toFullAscii(String text) {
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			builder.append(c < 128 ? Code39_ASCII_Character_Pair_Table[c] : String.valueOf(c));
		}
		return builder.toString();
	}

	/**
	 * @return the bars, as B (bar) or S (space) and 1 (narrow) or 2 (wide), of start, characters and stop;
	 *         null when a character is not one of Code 39
	 */
	public String getCode39Pattern() {
		String data = getNumEncode();
		StringBuilder pattern = new StringBuilder();
		for (int i = -1; i <= data.length(); i++) {
			int index = i < 0 || i == data.length() ? PATTERNS.length - 1 : CHARACTERS.indexOf(data.charAt(i));
			if (index < 0) {
				return null;
			}
			if (i >= 0) {
				pattern.append("S1");
			}
			for (int j = 0; j < 9; j++) {
				pattern.append(j % 2 == 0 ? 'B' : 'S').append(PATTERNS[index].charAt(j));
			}
		}
		return pattern.toString();
	}

	/**
	 * @return the text to type in a Code 39 font
	 */
	public String getFontPattern() {
		return "*" + getNumEncode() + "*";
	}

	/**
	 * @return the human readable text of the input
	 */
	public String getDisplayText() {
		switch (encodeType) {
		case PZN:
		case PZN_WITHOUT_CHECKCODE:
			return "PZN - " + getNumEncode().substring(1);
		case HIBC:
		case GIBC:
			return "*" + code39Input + "*";
		case FULL_ASCII:
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < code39Input.length(); i++) {
				int ascii = i + 1 < code39Input.length() && "$%/+".indexOf(code39Input.charAt(i)) >= 0
						? Arrays.asList(Code39_ASCII_Character_Pair_Table).indexOf(code39Input.substring(i, i + 2))
						: -1;
				if (ascii >= 0) {
					text.append((char) ascii);
					i++;
				} else {
					text.append(code39Input.charAt(i));
				}
			}
			return text.toString();
		default:
			return code39Input;
		}
	}

	/**
	 * PZN check digit: the digits weighted 2 to 7 (PZN-7, six digits) or 1 to 7 (PZN-8, seven digits),
	 * modulo 11.
	 * 
	 * @param code the PZN without check digit, spaces and hyphens allowed
	 * @return the check digit, empty when the sum gives 10 (no PZN) or the length is wrong
	 */
	public String getPznCheckCode(String code) {
		String digits = code.replaceAll("[\\x20\\x2D]+", "");
		if (!digits.matches("\\d{6,7}")) {
			return "";
		}
		int weight = digits.length() == 6 ? 2 : 1;
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			sum += (digits.charAt(i) - '0') * (weight + i);
		}
		return sum % 11 == 10 ? "" : String.valueOf(sum % 11);
	}

	public boolean isMMYY(String text) {
		return isDate(text, "MMyy");
	}

	public boolean isMMDDYY(String text) {
		return isDate(text, "MMddyy");
	}

	public boolean isYYMMDD(String text) {
		return isDate(text, "yyMMdd");
	}

	public boolean isYYMMDDHH(String text) {
		return isDate(text, "yyMMddHH");
	}

	/** year and day of the year (Julian date) */
	public boolean isYYJJJ(String text) {
		return isDate(text, "yyDDD");
	}

	public boolean isYYJJJHH(String text) {
		return isDate(text, "yyDDDHH");
	}

	private boolean isDate(String text, String format) {
		if (!text.matches("\\d{" + format.length() + "}")) {
			return false;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		return dateFormat.parse(text, position) != null && position.getIndex() == text.length();
	}
}
