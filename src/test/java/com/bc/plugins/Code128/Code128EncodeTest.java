package com.bc.plugins.Code128;

import static org.junit.Assert.assertEquals;

import com.bc.plugins.Code128.ui.Code128OptionalBean;

import org.junit.Test;

/**
 * The encoder alone: bar patterns worked by hand from the Code 128 standard
 * (start character, symbol values, check character modulo 103, stop).
 */
public class Code128EncodeTest {

	private static final String STOP = "B2S3B3S1B1S1B2";

	/** The bars of the given symbol values, followed by the check character and the stop. */
	static String bars(int... values) {
		StringBuilder bars = new StringBuilder();
		int check = values[0];
		for (int i = 0; i < values.length; i++) {
			bars.append(Code128Encode.CODE128_PATTEN_TABLE[values[i]]);
			check += i * values[i];
		}
		return bars.append(Code128Encode.CODE128_PATTEN_TABLE[check % 103]).append(STOP).toString();
	}

	@Test
	public void textIsEncodedInSubsetBWithItsCheckCharacter() {
		// Start B 104, P 48, J 42, J 42, 1 17, 2 18, 3 19, C 35:
		// 104 + 48 + 2*42 + 3*42 + 4*17 + 5*18 + 6*19 + 7*35 = 879, 879 mod 103 = 55
		String expected = "B2S1B1S2B1S4" + "B3S1B3S1B2S1" + "B1S1B2S1B3S3" + "B1S1B2S1B3S3" + "B1S2B3S2B2S1"
				+ "B2S2B3S2B1S1" + "B2S2B1S1B3S2" + "B1S3B1S3B2S1" + "B3S1B1S3B2S1" + STOP;
		assertEquals(expected, new Code128OptimizedEncode().deal("PJJ123C"));
	}

	@Test
	public void subsetsAreChosenInThePriorityOrderOfTheNode() {
		Code128OptimizedEncode cba = new Code128OptimizedEncode();
		Code128OptimizedEncode cab = new Code128OptimizedEncode();
		cab.setISCAB(true);
		// text of both A and B starts in B for CBA and in A for CAB
		assertEquals(bars(104, 33, 34, 35), cba.deal("ABC"));
		assertEquals(bars(103, 33, 34, 35), cab.deal("ABC"));
		// NUL (64 in A) before lower case: CBA shifts (98) one character to A, CAB goes on in B (Code B 100)
		assertEquals(bars(104, 98, 64, 65, 66), cba.deal("\u0000ab"));
		assertEquals(bars(103, 64, 100, 65, 66), cab.deal("\u0000ab"));
		// X in B, then Code C (99) and the pairs 12 34 56; three digits alone stay in B
		assertEquals(bars(104, 56, 99, 12, 34, 56), cba.deal("X123456"));
		assertEquals(bars(104, 56, 17, 18, 19), cba.deal("X123"));
	}

	@Test
	public void nonStandardOptionPutsTwoTrailingDigitsInSubsetC() {
		Code128OptimizedEncode encode = new Code128OptimizedEncode();
		assertEquals(bars(104, 56, 17, 18), encode.deal("X12"));
		Code128OptionalBean bean = new Code128OptionalBean();
		bean.setNonStandard(true);
		encode.setOptionalBean(bean);
		assertEquals(bars(104, 56, 99, 12), encode.deal("X12"));
	}

	@Test
	public void humanReadableTextOfTheApplications() {
		Code128OptimizedEncode encode = new Code128OptimizedEncode();
		encode.setInputCode("+A99912345Z");
		encode.setHIBCorGIBC(true);
		assertEquals("*+A99912345Z*", encode.getHumanReadableText());

		encode = new Code128OptimizedEncode();
		encode.setInputCode("A\u00C1B\u008C");
		assertEquals("A<F1>B<NL>", encode.getHumanReadableText());
	}
}
