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
	public void digitRunsAreEncodedInPairsOfSubsetC() {
		// X in B, then Code C (99) and the pairs 12 34 56; three digits alone stay in B
		assertEquals(bars(104, 56, 99, 12, 34, 56), new Code128OptimizedEncode().deal("X123456"));
		assertEquals(bars(104, 56, 17, 18, 19), new Code128OptimizedEncode().deal("X123"));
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
	public void gs1DataStartsInSubsetCWithFnc1() {
		Code128OptimizedEncode encode = new Code128OptimizedEncode();
		encode.setFlagGS1_128(true);
		// Start C 105, FNC1 102, then AI 01 and the GTIN in pairs; FNC1 separates a variable-length field
		assertEquals(bars(105, 102, 1, 12, 34, 56, 78, 90, 12, 31), encode.deal("\u00C10112345678901231"));
		assertEquals(bars(105, 102, 10, 100, 33, 34, 35, 99, 102, 21, 12), encode.deal("\u00C110ABC\u00C12112"));
	}

	@Test
	public void humanReadableTextOfTheApplications() {
		Code128OptimizedEncode encode = new Code128OptimizedEncode();
		encode.setSSCC_18(true);
		encode.setDealSSCC_18("(00)006141411234567890");
		encode.setGS1_128(true);
		encode.setDealInputTextGS1("(00)00614141123456789");
		assertEquals("(00)006141411234567890", encode.getHumanReadableText());

		encode = new Code128OptimizedEncode();
		encode.setInputCode("+A99912345Z");
		encode.setHIBCorGIBC(true);
		assertEquals("*+A99912345Z*", encode.getHumanReadableText());

		encode = new Code128OptimizedEncode();
		encode.setInputCode("A\u00C1B\u008C");
		assertEquals("A<F1>B<NL>", encode.getHumanReadableText());
	}
}
