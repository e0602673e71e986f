/*
 * Checks the CommonUtils number, header-map and font helpers and the StringUtils tilde escapes.
 */
package com.bc.framework.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CommonUtilsTest {

	@Test
	public void numberParsing() {
		assertTrue(CommonUtils.isDouble("0.0254"));
		assertFalse(CommonUtils.isDouble("1,5"));
		assertFalse(CommonUtils.isDouble(null));
		assertTrue(CommonUtils.isInteger("-12"));
		assertFalse(CommonUtils.isInteger("12.5"));
		assertFalse(CommonUtils.isInteger(null));

		Map<String, String> header = new HashMap<String, String>();
		CommonUtils.store(header, "Unit width", 0.0133);
		CommonUtils.store(header, "Bar DPI", 2400);
		CommonUtils.store(header, "Prefix", null);
		header.put("Ratio", "wide");
		assertEquals(0.0133, CommonUtils.getDouble(header, "Unit width"), 1e-12);
		assertEquals(2400, CommonUtils.getInteger(header, "Bar DPI"));
		// "wide" is not a number and Bar Text Align is missing, so both getters fall back to the
		// default given.
		assertEquals(0.1, CommonUtils.getDouble(header, "Ratio", 0.1), 1e-12);
		assertEquals(1, CommonUtils.getInteger(header, "Bar Text Align", 1));
		assertNull(CommonUtils.getValue(header, "Prefix", null));
	}

	@Test
	public void fontStringRoundTrip() {
		Font font = new Font("Dialog", Font.BOLD | Font.ITALIC, 14);
		assertEquals(font, CommonUtils.strToFont(CommonUtils.fontToString(font)));
		// A string without the size part gives null rather than a font.
		assertNull(CommonUtils.strToFont("Dialog,bold"));
	}

	@Test
	public void tilde() {
		String data = "A~B\tC\u00e9";
		// The tilde itself is doubled, while tab and é become ~d followed by their three-digit
		// codes, 009 and 233.
		assertEquals("A~~B~d009C~d233", StringUtils.buildTilde(data));
		assertEquals(data, StringUtils.applyTilde(StringUtils.buildTilde(data)));
		// Codes over 255, non-digits after ~d and a lone trailing tilde are all left as they are.
		assertEquals("~d256~dx1~", StringUtils.applyTilde("~d256~dx1~"));
		// The ~ produced from ~d126 is not read again as an escape, so the following ~d065 still
		// gives A.
		assertEquals("~A", StringUtils.applyTilde("~d126~d065"));
	}
}
