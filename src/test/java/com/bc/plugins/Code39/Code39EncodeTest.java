/*
 * Checks the Code 39 encoder against ZXing's Code39Writer by turning both outputs into strings of
 * modules, one character per module, and comparing them; the basic set and each block of 32 ASCII
 * characters in full ASCII mode are compared, then the pair text and the shown text are checked.
 */
package com.bc.plugins.Code39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.oned.Code39Writer;

import org.junit.Test;

public class Code39EncodeTest {

	/** B/S pattern to modules, a wide element being 2 modules as in zxing */
	public static String modules(String pattern) {
		StringBuilder modules = new StringBuilder();
		// The pattern is read as letter and width pairs; for example "B2S1" gives "110". Each
		// width is one digit, taken as the character minus '0'.
		for (int i = 0; i < pattern.length(); i += 2) {
			for (int j = pattern.charAt(i + 1) - '0'; j > 0; j--) {
				modules.append(pattern.charAt(i) == 'B' ? '1' : '0');
			}
		}
		return modules.toString();
	}

	public static String modules(boolean[] code) {
		StringBuilder modules = new StringBuilder();
		for (boolean bar : code) {
			modules.append(bar ? '1' : '0');
		}
		return modules.toString();
	}

	@Test
	public void basicCharactersHaveTheStandardBars() {
		Code39Encode encode = new Code39Encode(null);
		String all = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
		encode.setCode39Input(all);
		assertEquals(modules(new Code39Writer().encode(all)), modules(encode.getCode39Pattern()));
		assertEquals("*" + all + "*", encode.getFontPattern());

		// Lower case is outside the basic set, so no pattern is made.
		encode.setCode39Input("abc");
		assertNull(encode.getCode39Pattern());
	}

	@Test
	public void fullAsciiEncodesEveryAsciiCharacter() {
		Code39Encode encode = new Code39Encode(null);
		encode.setEncodeType(0);
		// The blocks start at 0, 32, 64 and 96; first reaches 128 and the loop ends.
		for (char first = 0; first < 128; first += 32) {
			StringBuilder text = new StringBuilder();
			for (char c = first; c < first + 32; c++) {
				text.append(c);
			}
			encode.setCode39Input(text.toString());
			assertEquals(modules(new Code39Writer().encode(text.toString())), modules(encode.getCode39Pattern()));
		}
		encode.setCode39Input("a$");
		// Each character outside the basic set becomes its pair: a as +A and $ as /D.
		assertEquals("+A/D", encode.getNumEncode());

		encode.setEncodeType(8);
		encode.setCode39Input("+H+I/A");
		assertEquals("hi!", encode.getDisplayText());
	}
}
