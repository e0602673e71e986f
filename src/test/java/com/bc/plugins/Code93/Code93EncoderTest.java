package com.bc.plugins.Code93;

import static org.junit.Assert.assertEquals;

import com.google.zxing.oned.Code93Writer;

import org.junit.Test;

public class Code93EncoderTest {

	static String modules(String pattern) {
		StringBuilder modules = new StringBuilder();
		for (int i = 0; i < pattern.length(); i += 2) {
			for (int j = pattern.charAt(i + 1) - '0'; j > 0; j--) {
				modules.append(pattern.charAt(i) == 'B' ? '1' : '0');
			}
		}
		return modules.toString();
	}

	static String modules(boolean[] code) {
		StringBuilder modules = new StringBuilder();
		for (boolean bar : code) {
			modules.append(bar ? '1' : '0');
		}
		return modules.toString();
	}

	private static Code93Encoder encode(String text) {
		Code93Encoder encoder = new Code93Encoder(null);
		encoder.setMainString(text);
		encoder.setReadyToEncode(true);
		encoder.doEncode();
		return encoder;
	}

	@Test
	public void fullAsciiEncodesEveryAsciiCharacter() {
		for (char first = 0; first < 128; first += 32) {
			StringBuilder text = new StringBuilder();
			for (char c = first; c < first + 32; c++) {
				text.append(c);
			}
			assertEquals(modules(new Code93Writer().encode(text.toString())), modules(encode(text.toString()).getEncodePatternString()));
		}
	}

	@Test
	public void controlCharactersInTheHumanReadableText() {
		Code93Encoder encoder = new Code93Encoder(null);
		assertEquals("A<SH>B<DL>", encoder.composeHumanReadableString("A\u0001B\u007f", false));
		assertEquals("AB", encoder.composeHumanReadableString("A\u0001B\u007f", true));
	}
}
