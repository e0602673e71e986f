package com.bc.plugins.Code11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;

import org.junit.Test;

/**
 * The Code 11 nodes of the tree: the data typed is checked, the node's check characters are added and the
 * saved bitmap holds the bars of the symbology's table.
 */
public class Code11PluginTest {

	/** the characters used here, as narrow (0) and wide (1) elements from a bar on; * is start and stop */
	private static final String CHARACTERS = "12345-*";
	/**
	 * Each entry holds the elements of the character at the same index in CHARACTERS.
	 */
	private static final String[] ELEMENTS = { "10001", "01001", "11000", "00101", "10100", "00100", "00110" };

	private static String pattern(String text) {
		StringBuilder pattern = new StringBuilder();
		for (char c : text.toCharArray()) {
			String elements = ELEMENTS[CHARACTERS.indexOf(c)];
			for (int i = 0; i < elements.length(); i++) {
				// Elements alternate bar and space from a bar on; wide is written 2 and narrow 1.
				pattern.append(i % 2 == 0 ? 'b' : 's').append(elements.charAt(i) == '1' ? '2' : '1');
			}
			// One narrow space follows each character; the one after the stop character is cut off
			// below.
			pattern.append("s1");
		}
		return pattern.substring(0, pattern.length() - 2);
	}

	private static Code11PluginBase typed(String node, String data) throws Exception {
		Code11PluginBase plugin = (Code11PluginBase) ProgramFixture.select("[Bar Code, Symbologies, Code 11, " + node + "]");
		assertTrue(ProgramFixture.type(plugin, data));
		return plugin;
	}

	@Test
	public void ckCheckDrawsTheDataWithBothCheckCharacters() throws Exception {
		Code11PluginBase plugin = typed("CK-Check", "123-45");
		// C: weights 1 to 6 from the right over 5 4 10 3 2 1, 71 % 11 = 5; K: weights 1 to 7 with C, 101 % 11 = 2
		assertEquals("52", plugin.getJftfCheckCodeData().getText());
		assertEquals(pattern("*123-4552*"), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void eachNodeAddsItsCheckCharactersAndLettersAreRefused() throws Exception {
		Code11PluginBase plugin = typed("Basic", "123-45");
		assertEquals(pattern("*123-45*"), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));
		assertFalse(ProgramFixture.type(plugin, "12A"));
		assertEquals(Code11PluginBase.getResourceMessage("com.bc.plugins.Code11.Code11PluginBase.errorMessage"), ProgramFixture.message);

		plugin = typed("C-Check", "123-45");
		// C alone is 71 % 11 = 5.
		assertEquals("5", plugin.getJftfCheckCodeData().getText());
		// Only the C check character is drawn after the data.
		assertEquals(pattern("*123-455*"), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));
	}
}
