package com.bc.plugins.RM4SCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;

import org.junit.Test;

/**
 * The RM4SCC node of the tree: the data typed is checked and the saved bitmap holds the 4-state bars of the
 * Royal Mail table (F full, A ascender, D descender, T tracker), with the check character and the start (A)
 * and stop (F) bars.
 */
public class RM4SCCPluginTest {

	/**
	 * Each call selects the node again and draws the data. It returns one letter per bar.
	 */
	private static String drawn(String data) throws Exception {
		RM4SCCPluginBase plugin = (RM4SCCPluginBase) ProgramFixture.select("[Bar Code, Symbologies, RM4SCC, RM4SCC]");
		assertTrue(ProgramFixture.type(plugin, data));
		// the text under the bars is hidden as the Text dialog does, to read the bars alone
		plugin.getBcFontBean().setHide1DText(true);
		return ProgramFixture.states(ProgramFixture.bitmap(plugin));
	}

	@Test
	public void drawsThePostcodeAndItsCheckCharacter() throws Exception {
		// S N 3 4 R D 1 A and the check K
		assertEquals("A" + "FTFT" + "FDTA" + "DTAF" + "DTFA" + "FTAD" + "TFAD" + "TDAF" + "DADA" + "ADDA" + "F", drawn("SN34RD1A"));
	}

	@Test
	public void checkCharacterCountsTheRowAndColumnOfEachCharacter() throws Exception {
		// X is row 6 column 4 and 1 row 1 column 2 of the table: 7 and 6 give row 1 column 6, the check 5
		assertEquals("A" + "FATD" + "TDAF" + "DDAA" + "F", drawn("X1"));
		// Lower-case letters are outside the table and are refused with the invalid-input message.
		assertFalse(ProgramFixture.type(ProgramFixture.select("[Bar Code, Symbologies, RM4SCC, RM4SCC]"), "sn34"));
		assertEquals(ApplicationContext.getMessage("com.bc.plugins.input.invalid"), ProgramFixture.message);
	}
}
