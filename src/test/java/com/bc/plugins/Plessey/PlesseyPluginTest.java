package com.bc.plugins.Plessey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;

import org.junit.Test;

/**
 * The MSI Plessey nodes of the tree: the data typed is checked, the node's check digits are added and the saved
 * bitmap holds the bars of the symbology.
 */
public class PlesseyPluginTest {

	/** MSI: start 1, each digit as 4 bits (1 a wide bar and a narrow space, 0 the other way round), stop 100 */
	private static String pattern(String digits) {
		StringBuilder pattern = new StringBuilder("b2s1");
		for (char digit : digits.toCharArray()) {
			for (int bit = 3; bit >= 0; bit--) {
				// >> binds tighter than &, so this takes each bit of the digit, highest first. For
				// example, 9 = 1001 gives b2s1 b1s2 b1s2 b2s1.
				pattern.append(((digit - '0') >> bit & 1) == 1 ? "b2s1" : "b1s2");
			}
		}
		return pattern.append("b1s2b1").toString();
	}

	private static PlesseyPluginBase select(String node) throws Exception {
		return (PlesseyPluginBase) ProgramFixture.select("[Bar Code, Symbologies, MSI Plessey, " + node + "]");
	}

	private static void assertDrawn(String node, String data, String encoded) throws Exception {
		PlesseyPluginBase plugin = select(node);
		assertTrue(node, ProgramFixture.type(plugin, data));
		// The node name is the assertion message, so a failure names its node.
		assertEquals(node, pattern(encoded), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void modula10DrawsTheDataAndItsCheckDigit() throws Exception {
		// Luhn: 5, 7, 9 doubled give 1 + 5 + 9, with 6 + 8 that is 29
		assertDrawn("Modula 10", "98765", "987651");
	}

	@Test
	public void eachNodeAddsTheCheckDigitsOfItsScheme() throws Exception {
		// Basic drops the hyphen and adds no check digit.
		assertDrawn("Basic", "98-765", "98765");
		// weights 2 to 7 from the right: 150 % 11 = 7, 11 - 7 = 4
		assertDrawn("Modula 11", "98765", "987654");
		// Luhn again over 987651: 12 + 21 = 33
		assertDrawn("Double Modula 10", "98765", "9876517");

		// 6 * 2 = 12, 11 - 12 % 11 = 10 has no digit
		assertFalse(ProgramFixture.type(select("Modula 11"), "6"));
		// A letter is refused with the common invalid-input message.
		assertFalse(ProgramFixture.type(select("Basic"), "12A"));
		assertEquals(ApplicationContext.getMessage("com.bc.plugins.input.invalid"), ProgramFixture.message);
	}
}
