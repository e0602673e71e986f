package com.bc.plugins.Code93;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.Code39.Code39Encode;

import java.util.Hashtable;

/**
 * Code 93 with full ASCII and the two check characters C and K.
 */
public class Code93Encoder extends AbstractBarcodeEncoder {

	/** the 47 characters in the order of their values; a, b, c, d are the shifts ($), (%), (/), (+) */
	private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd";

	/** how the check characters show the shifts a, b, c, d */
	private static final String[] SHIFT_NAMES = { "($)", "(%)", "(/)", "(+)" };

	/** widths of bar, space, bar, space, bar, space of each character of CHARACTERS, then of start/stop */
	private static final String[] PATTERNS = {
		"131112", "111213", "111312", "111411", "121113", "121212", "121311", "111114", "131211", "141111",
		"211113", "211212", "211311", "221112", "221211", "231111", "112113", "112212", "112311", "122112",
		"132111", "111123", "111222", "111321", "121122", "131121", "212112", "212211", "211122", "211221",
		"221121", "222111", "112122", "112221", "122121", "123111", "121131", "311112", "311211", "321111",
		"112131", "113121", "211131", "121221", "312111", "311121", "122211", "111141" };

	/** names of ASCII 0 to 31 and 127 in the human readable text */
	private static final String[] CONTROL_NAMES = { "<NL>", "<SH>", "<SX>", "<EX>", "<ET>", "<EQ>", "<AK>",
		"<BL>", "<BS>", "<HT>", "<LF>", "<VT>", "<FF>", "<CR>", "<SO>", "<SI>", "<DE>", "<D1>", "<D2>", "<D3>",
		"<D4>", "<NK>", "<SN>", "<EB>", "<CN>", "<EM>", "<SB>", "<EC>", "<FS>", "<GS>", "<RS>", "<US>", "<DL>" };

	/** xCounts key of the number of characters */
	private static final String X_COUNTS_CHARACTERS = "CHARACTERS";

	/** the main string in Code 93 characters */
	private String symbols;

	/** the check characters C and K */
	private String checkSymbols;

	public Code93Encoder(IBarcodePlugin plugin) {
		super(plugin);
	}

	/**
	 * Full ASCII: $ % / + and the 43 characters of Code 39 stand for themselves, the other ASCII
	 * characters are a shift and a letter, as in full ASCII Code 39 with the shifts in place of $ % / +.
	 */
	private String toSymbols(String text) {
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			String pair = Code39Encode.Code39_ASCII_Character_Pair_Table[c];
			if (pair.length() == 1 || "$%/+".indexOf(c) >= 0) {
				builder.append(c);
			} else {
				builder.append((char) ('a' + "$%/+".indexOf(pair.charAt(0)))).append(pair.charAt(1));
			}
		}
		return builder.toString();
	}

	/** weighted sum modulo 47, weights 1 to maxWeight from the right */
	private char checkSymbol(String text, int maxWeight) {
		int sum = 0;
		for (int i = text.length() - 1, weight = 1; i >= 0; i--, weight = weight % maxWeight + 1) {
			sum += CHARACTERS.indexOf(text.charAt(i)) * weight;
		}
		return CHARACTERS.charAt(sum % 47);
	}

	private String showSymbol(char symbol) {
		return symbol >= 'a' ? SHIFT_NAMES[symbol - 'a'] : String.valueOf(symbol);
	}

	@Override
	protected String[] clacCheckCode() {
		symbols = toSymbols(mainString);
		char c = checkSymbol(symbols, 20);
		char k = checkSymbol(symbols + c, 15);
		checkSymbols = "" + c + k;
		return new String[] { showSymbol(c), showSymbol(k) };
	}

	@Override
	public String composeEncodeString() {
		String encode = symbols + checkSymbols;
		clacXCounts(encode);
		return encode;
	}

	/**
	 * @return start, characters, stop and the termination bar, as B (bar) or S (space) and the modules
	 */
	@Override
	protected String clacMainEncodePattern(String encode) {
		StringBuilder pattern = new StringBuilder();
		for (int i = -1; i <= encode.length(); i++) {
			String widths = PATTERNS[i < 0 || i == encode.length() ? PATTERNS.length - 1 : CHARACTERS.indexOf(encode.charAt(i))];
			for (int j = 0; j < 6; j++) {
				pattern.append(j % 2 == 0 ? 'B' : 'S').append(widths.charAt(j));
			}
		}
		return pattern.append("B1").toString();
	}

	@Override
	protected void clacXCounts(String encode) {
		xCounts = new Hashtable<String, Integer>();
		xCounts.put(X_COUNTS_CHARACTERS, encode.length());
	}

	/**
	 * @return the modules of the symbol: 9 for each character, start and stop, 1 for the termination bar
	 */
	@Override
	public double getXNumber(double ratio) {
		if (xCounts == null) {
			return 1;
		}
		return (xCounts.get(X_COUNTS_CHARACTERS) + 2) * 9 + 1;
	}

	/**
	 * @param input the data
	 * @param hideSpecialChars leave out the control characters, else show them by name
	 * @return the human readable text
	 */
	public String composeHumanReadableString(String input, boolean hideSpecialChars) {
		StringBuilder text = new StringBuilder();
		for (char c : input.toCharArray()) {
			if (c < 32 || c == 127) {
				text.append(hideSpecialChars ? "" : CONTROL_NAMES[c == 127 ? 32 : c]);
			} else {
				text.append(c);
			}
		}
		return text.toString();
	}
}
