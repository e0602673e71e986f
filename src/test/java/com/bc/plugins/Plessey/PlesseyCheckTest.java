package com.bc.plugins.Plessey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlesseyCheckTest {

	@Test
	public void mod10AndMod11() throws Exception {
		PlesseyCheckFactory factory = new PlesseyCheckFactory();
		assertEquals("4", factory.buildCodabarCheck("Plessey_checker_PlesseyMod10Check").check("1234567"));
		AbstractPlesseyCheck mod11 = factory.buildCodabarCheck("Plessey_checker_PlesseyMod11Check");
		assertEquals("4", mod11.check("1234567"));
		// 6 * 2 = 12, 11 - 12 % 11 = 10: no check digit
		assertEquals("?", mod11.check("6"));
	}
}
