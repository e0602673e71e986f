package com.bc.plugins.Codabar;

import static org.junit.Assert.assertEquals;

import com.bc.framework.ui.font.FontBean;

import org.junit.Test;

public class CodabarCheckTest {

	@Test
	public void mod16CountsStartAndStop() throws Exception {
		AbstractCodabarCheck checker = new CodabarCheckFactory().buildCodabarCheck("Codabar_checker_CodabarMod16Check");
		checker.setBeginChar('A');
		checker.setEndChar('B');
		checker.setFontBean(new FontBean());
		// A 3 7 8 5 9 B: 16 + 32 + 17 = 65, 16 - 65 % 16 = 15
		assertEquals("+", checker.check("37859"));
		assertEquals("?", checker.check("12X"));
	}
}
