package com.bc.plugins.ITF;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ITFCheckTest {

	@Test
	public void mod10CheckFromItsTreeKey() throws Exception {
		AbstractITFCheck checker = new ITFCheckFactory().buildCodabarCheck("ITF_checker_ITFCheck");
		// 7*3 + 6 + 5*3 + 4 + 3*3 + 2 + 1*3 = 60
		assertEquals("0", checker.check("1234567"));
		assertEquals("0", checker.calcCheck("1234567"));
		assertEquals("ITFCheck", checker.getName());
	}

	@Test
	public void mod11CheckRefusesLetters() throws Exception {
		AbstractITFCheck checker = new ITFCheckFactory().buildCodabarCheck("ITF_checker_ITF_H17_M11");
		assertEquals("?", checker.check("12A4"));
	}
}
