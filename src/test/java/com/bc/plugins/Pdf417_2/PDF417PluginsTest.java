package com.bc.plugins.Pdf417_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.plugins.Pdf417.PDF417PluginBase;

import org.junit.Test;

/**
 * PDF417 and MicroPDF417 nodes as the program joins them: the typed data is checked by the plugin and drawn.
 */
public class PDF417PluginsTest {

	private static final String PDF417 = "[Bar Code, Symbologies, PDF417, PDF417]";

	private static final String HIBC = "[Bar Code, Applications, HIBC, ";

	@Test
	public void typedDataWithItsEscapesIsDrawn() throws Exception {
		AccuPDF417Plugin plugin = (AccuPDF417Plugin) ProgramFixture.select(PDF417);
		// \ddd is the character of decimal value ddd, \\ a backslash
		assertTrue(ProgramFixture.type(plugin, "PDF417 \\065\\\\"));
		// In Java source "\\065\\\\" is \065 followed by \\, which the plugin reads as A and one
		// backslash.
		assertEquals("PDF417 A\\", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void compactionOfTheOptionsRefusesDataOutsideIt() throws Exception {
		AccuPDF417Plugin plugin = (AccuPDF417Plugin) ProgramFixture.select(PDF417);
		// \009 is a tab, which is outside text compaction, the default.
		assertFalse(ProgramFixture.type(plugin, "tab\\009"));
		assertEquals(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417Plugin_2.check.Text.inputError"),
				ProgramFixture.message);
		// Compaction 1 takes digits only.
		plugin.showSpecialBean.setCompaction(1);
		assertFalse(ProgramFixture.type(plugin, "12AB"));
		assertEquals(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417Plugin_2.check.Numeric.inputError"),
				ProgramFixture.message);
		assertTrue(ProgramFixture.type(plugin, "1234"));
		plugin.showSpecialBean.setCompaction(2);
		// Compaction 2 takes any byte, including the tab.
		assertTrue(ProgramFixture.type(plugin, "tab\\009"));
		// Back to text compaction, which the other tests of this node type under without setting
		// it.
		plugin.showSpecialBean.setCompaction(0);
	}

	@Test
	public void microFormatOfTheOptionsOrTheFirstOneThatHoldsTheData() throws Exception {
		AccuMicroPDF417Plugin plugin = (AccuMicroPDF417Plugin) ProgramFixture.select(
				"[Bar Code, Symbologies, MicroPDF417, MicroPDF417]");
		// formats 1*11 ... 4*44 (columns * rows); the 16th is 3*10
		plugin.microshowSpecialBean.setFormatId(15);
		assertTrue(ProgramFixture.type(plugin, "MicroPDF417"));
		// Format 15 is 3 columns by 10 rows.
		assertEquals(10, plugin.painter.getRuntimeRows());
		assertEquals(3, plugin.painter.getPDFColumns());
		// left row address, data, centre row address, data, data, right row address, stop
		assertEquals(10 + 17 + 10 + 17 + 17 + 10 + 1, plugin.painter.getEncodePattern()[0].length);
		// 14 data codewords: over the 4 of 1*11; 3*10 is the first size for them
		plugin.microshowSpecialBean.setFormatId(0);
		assertTrue(ProgramFixture.type(plugin, "ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
		assertEquals(10, plugin.painter.getRuntimeRows());
		// 151 bytes: over the 150 of 4*44
		plugin.microshowSpecialBean.setCompaction(2);
		// This is 151 copies of é, one byte each in byte compaction.
		assertFalse(ProgramFixture.type(plugin, String.format("%0151d", 0).replace('0', '\u00e9')));
		// The expected message is a literal, not a resource lookup.
		assertEquals("Input too long.", ProgramFixture.message);
		plugin.microshowSpecialBean.setCompaction(0);
	}

	@Test
	public void hibcSymbolHoldsTheCheckCharacterInTheColumnsOfTheOptions() throws Exception {
		AccuPDF417Plugin plugin = (AccuPDF417Plugin) ProgramFixture.select(HIBC + "LIC, PDF417, Primary]");
		plugin.showSpecialBean.setPDFColums("6");
		assertTrue(ProgramFixture.type(plugin, "+A999123451"));
		// modulo 43 of + A 9 9 9 1 2 3 4 5 1: (41 + 10 + 27 + 15 + 1) % 43 = 8
		assertEquals("+A9991234518", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
		// The 6 columns from the options still hold after the check character is added.
		assertEquals(6, ((AccuPDF417Encode) plugin.getEncode()).getPDFColumns());
		// Back to 3, the column count of a new ShowSpecialBean, as the truncated width 17 + 17 + 3
		// * 17 + 1 shows.
		plugin.showSpecialBean.setPDFColums("3");
	}

	@Test
	public void hibcDataIsRefusedWhenItsStructureIsWrong() throws Exception {
		// Both symbologies are put through the same HIBC checks.
		for (String symbology : new String[] { "PDF417", "MicroPDF417" }) {
			IBarcodePlugin plugin = ProgramFixture.select(HIBC + "LIC, " + symbology + ", Primary]");
			assertTrue(ProgramFixture.type(plugin, "+A999123451"));
			// the labeler code begins with a letter
			assertFalse(ProgramFixture.type(plugin, "+9999123451"));
			plugin = ProgramFixture.select(HIBC + "LIC, " + symbology + ", Secondary]");
			// Julian date YYJJJ and a lot character; $$3 and an expiry date YYMMDD
			assertTrue(ProgramFixture.type(plugin, "+052711"));
			// The date has day 400, which does not exist.
			assertFalse(ProgramFixture.type(plugin, "+054001"));
			assertTrue(ProgramFixture.type(plugin, "+$$3251231LOT1"));
			// The date has month 13, which does not exist.
			assertFalse(ProgramFixture.type(plugin, "+$$3251331LOT1"));
			plugin = ProgramFixture.select(HIBC + "LIC, " + symbology + ", Concatenated]");
			assertTrue(ProgramFixture.type(plugin, "+A999123451/$$3251231LOT1"));
			// Primary and secondary data must be joined by a slash.
			assertFalse(ProgramFixture.type(plugin, "+A999123451$$3251231LOT1"));
			plugin = ProgramFixture.select(HIBC + "PAS, " + symbology + "]");
			// two data identifier flags, then the data
			assertTrue(ProgramFixture.type(plugin, "+/EU1234/F56"));
			assertFalse(ProgramFixture.type(plugin, "+/E1234"));
		}
	}
}
