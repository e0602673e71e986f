package com.bc.plugins.QR.qrcode;

import java.util.Arrays;

/**
 * The choices of the QR options dialog and their values. Types: 0 encoding (the value is the QR mode indicator,
 * 4 binary; 0 auto), 1 version (0 auto), 2 error correction level (0 L, 1 M, 2 Q, 3 H), 3 structured append
 * total, 4 structured append index.
 */
public class CommonValue {

	private static final String[] ENCODE_TYPE = { "Auto", "Numeric", "Alphanumeric", "Kanji", "Binary (8 bits)" };

	private static final String[] ERR_TYPE = { "L", "M", "Q", "H" };

	/** value of the first choice of each type */
	private static final int[] FIRST_VALUE = { 0, 0, 0, 2, 1 };

	public static String[] getEncodeType() {
		return ENCODE_TYPE.clone();
	}

	public static String[] getErrType() {
		return ERR_TYPE.clone();
	}

	public static String[] getVersionType() {
		String[] versions = numbers(0, 40);
		versions[0] = "Auto";
		return versions;
	}

	public static String[] getAppendIndex() {
		return numbers(1, 16);
	}

	public static String[] getAppendTotal() {
		return numbers(2, 16);
	}

	private static String[] numbers(int from, int to) {
		String[] numbers = new String[to - from + 1];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = String.valueOf(from + i);
		}
		return numbers;
	}

	private static String[] getValues(int type) {
		switch (type) {
		case 0:
			return ENCODE_TYPE;
		case 1:
			return getVersionType();
		case 2:
			return ERR_TYPE;
		case 3:
			return getAppendTotal();
		default:
			return getAppendIndex();
		}
	}

	/**
	 * @return the value of a choice, that of the first choice when the text is none of them
	 */
	public static int getIntValue(String value, int type) {
		return Math.max(0, Arrays.asList(getValues(type)).indexOf(value)) + FIRST_VALUE[type];
	}

	/**
	 * @return the choice of a value
	 */
	public static String getStringValue(int value, int type) {
		return getValues(type)[value - FIRST_VALUE[type]];
	}
}
