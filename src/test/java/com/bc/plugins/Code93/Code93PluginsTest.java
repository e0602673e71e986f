package com.bc.plugins.Code93;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.BarcodePluginSupport;

import org.junit.Test;

/**
 * Code 93 nodes as the program joins them: ASCII typed, drawn with the check characters C and K.
 */
public class Code93PluginsTest {

	@Test
	public void typedAsciiIsDrawnWithItsCheckCharacters() throws Exception {
		String[] nodes = { "[Bar Code, Symbologies, Code 93, Code 93]",
				"[Bar Code, Applications, Canadian Business Reply, Canadian Business Reply]" };
		// Both nodes take the same data and give the same check characters.
		for (String node : nodes) {
			BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select(node);
			assertTrue(ProgramFixture.type(plugin, "Code 93"));
			// C and K, the shift ($) as its name
			assertEquals("($)8", plugin.getJftfCheckCodeData().getText());
			// ZXing reads full ASCII and checks C and K
			assertEquals("Code 93", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
		}

		BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select(nodes[0]);
		// é is outside ASCII, so it is refused.
		assertFalse(ProgramFixture.type(plugin, "\u00e9"));
		assertEquals(Code93PluginBase.getResourceMessage("com.bc.plugins.Code93.Code93PluginBase.Code93.errorBasic"),
				ProgramFixture.message);
		// After the refusal the main field is left empty.
		assertEquals("", plugin.getJftfMainData().getText());
	}
}
