package com.bc.framework.utilities;

/**
 * String helpers, and the '~' escapes of the data fields: "~~" is '~', "~dxxx" is the character
 * of decimal value xxx (000..255), e.g. TAB is "~d009".
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Writes '~' as "~~" and each character that is not printable ASCII as "~dxxx".
	 */
	public static String buildTilde(String code) {
		if (code == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			char currChar = code.charAt(i);
			if (currChar == '~') {
				builder.append("~~");
			} else if (currChar < ' ' || currChar > '~') {
				builder.append(String.format("~d%03d", (int) currChar));
			} else {
				builder.append(currChar);
			}
		}
		return builder.toString();
	}

	/**
	 * Resolves "~~" and "~dxxx" (xxx in 000..255); any other '~' stays as it is.
	 */
	public static String applyTilde(String code) {
		if (code == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			char currChar = code.charAt(i);
			if (currChar == '~' && code.startsWith("~", i + 1)) {
				i++;
			} else if (currChar == '~' && code.startsWith("d", i + 1) && i + 5 <= code.length()
					&& code.substring(i + 2, i + 5).matches("[01]\\d\\d|2[0-4]\\d|25[0-5]")) {
				currChar = (char) Integer.parseInt(code.substring(i + 2, i + 5));
				i += 4;
			}
			builder.append(currChar);
		}
		return builder.toString();
	}
}
