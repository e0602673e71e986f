package com.bc.plugins.Code93;

import static com.bc.plugins.Code39.Code39EncodeTest.modules;
import static org.junit.Assert.assertEquals;

import com.google.zxing.oned.Code93Writer;

import org.junit.Test;

public class Code93EncoderTest {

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
