/*
 * Selects EAN-8 nodes from the program tree, types seven digits into each and decodes the saved
 * bitmap to check the calculated check digit.
 */
package com.bc.plugins.EAN8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;

import org.junit.Test;

/**
 * EAN-8 nodes as the program joins them: seven digits, the check digit is calculated.
 */
public class EAN8PluginTest {

	private static EAN8PluginBase select(String node) throws Exception {
		return (EAN8PluginBase) ProgramFixture.select("[Bar Code, Symbologies, EAN-8, " + node + "]");
	}

	@Test
	public void checkDigitIsCalculated() throws Exception {
		EAN8PluginBase plugin = select("Nominal (SC2)");
		// With weights 3 and 1 from the left the digits give 27 + 6 + 9 + 8 + 15 + 0 + 21 = 86, so
		// the check digit is 4.
		assertTrue(ProgramFixture.type(plugin, "9638507"));
		assertEquals("96385074", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void issnNodeStartsWith977() throws Exception {
		EAN8PluginBase plugin = select("ISSN-8 (977)");
		assertEquals("977", plugin.getJftfMainData().getText());
		// The typed data repeats the prefix: 977 1234 gives 77, so 3 completes the ten.
		assertTrue(ProgramFixture.type(plugin, "9771234"));
		assertEquals("97712343", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}
}
