package com.bc.plugins.QR.qrcode.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

/**
 * QR code helpers: the mode a text is written in, and how much a symbol holds.
 * Modes are the QR mode indicators: 1 numeric, 2 alphanumeric, 4 8-bit byte, 8 kanji.
 */
public class QRUtil {

	public static final int MODE_NUMBER = 1;
	public static final int MODE_ALPHA_NUM = 2;
	public static final int MODE_8BIT_BYTE = 4;
	public static final int MODE_KANJI = 8;

	public static final String ALPHA_NUM_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

	public static final Charset SHIFT_JIS = Charset.forName("Shift_JIS");

	/**
	 * @return the most compact mode that can write the whole text
	 */
	public static int getMode(String s) {
		if (s.matches("[0-9]*")) {
			return MODE_NUMBER;
		}
		boolean alphaNum = true;
		for (char c : s.toCharArray()) {
			alphaNum &= ALPHA_NUM_CHARS.indexOf(c) >= 0;
		}
		if (alphaNum) {
			return MODE_ALPHA_NUM;
		}
		return isKanji(s) ? MODE_KANJI : MODE_8BIT_BYTE;
	}

	/**
	 * @return true when every character is a double byte Shift_JIS kanji
	 */
	private static boolean isKanji(String s) {
		if (!SHIFT_JIS.newEncoder().canEncode(s)) {
			return false;
		}
		byte[] bytes = s.getBytes(SHIFT_JIS);
		if (bytes.length != 2 * s.length()) {
			return false;
		}
		for (int i = 0; i < bytes.length; i += 2) {
			int c = ((bytes[i] & 0xff) << 8) | (bytes[i + 1] & 0xff);
			if (!(c >= 0x8140 && c <= 0x9ffc) && !(c >= 0xe040 && c <= 0xebbf)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the bytes of the text in 8-bit byte mode: ISO-8859-1, or UTF-8 when it holds other characters
	 */
	public static byte[] getBytes(String s) {
		Charset charset = StandardCharsets.ISO_8859_1.newEncoder().canEncode(s) ? StandardCharsets.ISO_8859_1
				: StandardCharsets.UTF_8;
		return s.getBytes(charset);
	}

	/**
	 * @param typeNumber version 1 to 40
	 * @param mode QR mode indicator
	 * @param errorCorrectLevel 0 L, 1 M, 2 Q, 3 H
	 * @return how many characters of the mode (bytes in 8-bit byte mode) the symbol holds
	 */
	public static int getMaxLength(int typeNumber, int mode, int errorCorrectLevel) {
		Version version = Version.getVersionForNumber(typeNumber);
		int dataBytes = version.getTotalCodewords()
				- version.getECBlocksForLevel(ErrorCorrectionLevel.values()[errorCorrectLevel]).getTotalECCodewords();
		int countBits = Mode.forBits(mode).getCharacterCountBits(version);
		int bits = dataBytes * 8 - 4 - countBits;
		int length;
		switch (mode) {
		case MODE_NUMBER:
			length = bits / 10 * 3 + (bits % 10 >= 7 ? 2 : bits % 10 >= 4 ? 1 : 0);
			break;
		case MODE_ALPHA_NUM:
			length = bits / 11 * 2 + (bits % 11 >= 6 ? 1 : 0);
			break;
		case MODE_KANJI:
			length = bits / 13;
			break;
		default:
			length = bits / 8;
		}
		return Math.min(length, (1 << countBits) - 1);
	}
}
