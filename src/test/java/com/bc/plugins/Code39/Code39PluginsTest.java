/*
 * Drives Code 39 nodes of the program's barcode tree through ProgramFixture: a node is selected by
 * its path, data is typed, and the check field, the human-readable text, the fixture's message and
 * the saved bitmap are checked. Bitmaps are read back by ZXing's Code39Reader, with the modulo 43
 * check and full ASCII switched per test, or measured bar by bar in pixels for the characters per
 * inch and the wide to narrow ratio. Refusals are compared with the resource message of the node
 * that refused.
 */
package com.bc.plugins.Code39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code39Reader;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Code 39 nodes as the program joins them: the node's checker and encode type, HIBC and PZN structures,
 * and the sizes of the LOGMARS and PARS nodes.
 */
public class Code39PluginsTest {

	/**
	 * Path prefixes; each test appends the remaining node names and the closing bracket.
	 */
	private static final String SYMBOLOGY = "[Bar Code, Symbologies, Code 39, ";
	private static final String APPLICATION = "[Bar Code, Applications, ";

	private static BarcodePluginSupport select(String path) throws Exception {
		return (BarcodePluginSupport) ProgramFixture.select(path);
	}

	/** @return the text ZXing reads, with the modulo 43 check and full ASCII as asked */
	private static String read(BarcodePluginSupport plugin, boolean checkDigit, boolean fullAscii) throws Exception {
		BufferedImage image = ProgramFixture.bitmap(plugin);
		// With checkDigit true ZXing verifies the modulo 43 character and leaves it out of the
		// text, so the node's data is read back without it; with fullAscii true the shift pairs
		// are read as the characters they stand for. TRY_HARDER lets ZXing search the image
		// harder.
		return new Code39Reader(checkDigit, fullAscii).decode(new BinaryBitmap(new HybridBinarizer(
				new BufferedImageLuminanceSource(image))), Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE))
				.getText();
	}

	/** @return start and end in pixels of each bar, along a row near their top */
	private static List<int[]> bars(BufferedImage image) {
		List<int[]> bars = new ArrayList<int[]>();
		// Rows are scanned from the top, each read two pixels lower than y, until a row holds a
		// dark pixel; that first row gives the bars, each as a start and an exclusive end.
		for (int y = 0; bars.isEmpty(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int start = x;
				// x is moved inside the while, so the outer x++ skips the light pixel that ended
				// the run.
				while (x < image.getWidth() && dark(image.getRGB(x, y + 2))) {
					x++;
				}
				if (x > start) {
					bars.add(new int[] { start, x });
				}
			}
		}
		return bars;
	}

	/** black, not the red trial mark */
	private static boolean dark(int rgb) {
		// Each of blue, green and red must be under 128; a pure red pixel has red 255 and is not
		// dark.
		return (rgb & 0xff) < 128 && (rgb >> 8 & 0xff) < 128 && (rgb >> 16 & 0xff) < 128;
	}

	@Test
	public void modulo43CheckCharacterIsDrawnAfterTheData() throws Exception {
		BarcodePluginSupport plugin = select(SYMBOLOGY + "Basic AIM Modula 43]");
		assertTrue(ProgramFixture.type(plugin, "CODE 39"));
		// 12 + 24 + 13 + 14 + 38 + 3 + 9 = 113, 113 % 43 = 27
		assertEquals("R", plugin.getJftfCheckCodeData().getText());
		assertEquals("CODE 39", read(plugin, true, false));
	}

	@Test
	public void dataOutsideTheNodesSetIsRefused() throws Exception {
		// Pairs of node path and data that node must refuse; the data is the assertion's message,
		// naming the case that fails.
		String[][] refused = { { SYMBOLOGY + "Basic]", "CODE*39" }, { SYMBOLOGY + "Basic]", "code" },
				{ SYMBOLOGY + "Full ASCII Automatic]", "\u00e9" }, { SYMBOLOGY + "Numeric Modula 10 (2-1)]", "12A" },
				{ APPLICATION + "Customs Service Code 39, Customs Service Code 39]", "ABC12345X" } };
		for (String[] node : refused) {
			assertFalse(node[1], ProgramFixture.type(select(node[0]), node[1]));
		}
		// a shift character of full ASCII needs its letter
		assertFalse(ProgramFixture.type(select(SYMBOLOGY + "Full ASCII]"), "AB+"));
		assertEquals(Code39PluginBase.getResourceMessage("com.bc.plugins.Code39.Code39Plugin.FULLASCII.error.tipmessage"),
				ProgramFixture.message);
	}

	@Test
	public void eachCheckSchemeOfItsNode() throws Exception {
		// Triples of node path, data and the expected check field text.
		String[][] checks = { { SYMBOLOGY + "Numeric Modula 10 (2-1)]", "1234567", "4" },
				{ SYMBOLOGY + "Numeric Modula 10 (7-9-3-1)]", "1234567", "2" },
				{ APPLICATION + "Customs Service Code 39, Customs Service Code 39]", "ABC-1234567", "6" },
				{ APPLICATION + "Library, Gaylord Library, Code 39]", "1234567890", "4" },
				// the last 6 characters: 123456 % 11 = 3
				{ APPLICATION + "US Canada Shipments, PAPS (US Bound), Modified Modula 11]", "ABCD123456", "8" },
				// letters as digits: 0123123456 % 11 = 5
				{ APPLICATION + "US Canada Shipments, PAPS (US Bound), Modula 11 DSR]", "ABCD123456", "6" },
				{ APPLICATION + "US Canada Shipments, PAPS (US Bound), Modula 7 DR]", "ABCD123456", "1" },
				{ APPLICATION + "US Canada Shipments, PAPS (US Bound), Weighted Modula 10]", "ABCD123457", "8" } };
		for (String[] node : checks) {
			BarcodePluginSupport plugin = select(node[0]);
			assertTrue(node[0], ProgramFixture.type(plugin, node[1]));
			assertEquals(node[0], node[2], plugin.getJftfCheckCodeData().getText());
		}
	}

	@Test
	public void papsWeightedModulo10IsTypedKeyByKey() throws Exception {
		BarcodePluginSupport plugin = select(APPLICATION + "US Canada Shipments, PAPS (US Bound), Weighted Modula 10]");
		String data = "ABCD123457";
		// Each prefix is typed, from one character to the whole data, and no message may appear
		// for any of them.
		for (int key = 1; key <= data.length(); key++) {
			ProgramFixture.type(plugin, data.substring(0, key));
			assertNull(data.substring(0, key), ProgramFixture.message);
		}
		// Read with neither the check nor full ASCII, so the check character 8 is part of the
		// text.
		assertEquals("ABCD1234578", read(plugin, false, false));
		assertFalse(ProgramFixture.type(plugin, "ABCD#"));
		// '#' is refused with the program's general invalid input message, not a Code 39 one.
		assertEquals(ApplicationContext.getMessage("com.bc.plugins.input.invalid"), ProgramFixture.message);
	}

	@Test
	public void fullAsciiModulo43IsWorkedOnTheCharacterPairs() throws Exception {
		BarcodePluginSupport plugin = select(SYMBOLOGY + "Full ASCII Modula 43 Automatic]");
		// +XA: 41 + 33 + 10 = 84, 84 % 43 = 41
		assertTrue(ProgramFixture.type(plugin, "xA"));
		// The check value 41 is shown as its Code 39 character, +.
		assertEquals("+", plugin.getJftfCheckCodeData().getText());
		assertEquals("xA", read(plugin, true, true));

		plugin = select(SYMBOLOGY + "Full ASCII AIM Modula 43]");
		assertTrue(ProgramFixture.type(plugin, "C+O+D+E"));
		// The human-readable text is CodeE, while ZXing reads Code: +O, +D and +E are the full
		// ASCII pairs of o, d and e.
		assertEquals("CodeE", plugin.getBcFontBean().getText());
		assertEquals("Code", read(plugin, true, true));
	}

	@Test
	public void hibcStructureAndCheckCharacter() throws Exception {
		BarcodePluginSupport plugin = select(APPLICATION + "HIBC, LIC, Code 39, Concatenated]");
		// Primary and secondary data joined by '/', with the check character 3 shown apart and
		// drawn after the data.
		assertTrue(ProgramFixture.type(plugin, "+A999123451/$$3251231LOT1"));
		assertEquals("3", plugin.getJftfCheckCodeData().getText());
		assertEquals("+A999123451/$$3251231LOT13", read(plugin, false, false));
		// A further "/1" after the secondary data is refused.
		assertFalse(ProgramFixture.type(plugin, "+A999123451/$$3251231LOT1/1"));

		// the labeler code starts with a letter; month 13 is no date
		assertFalse(ProgramFixture.type(select(APPLICATION + "HIBC, LIC, Code 39, Primary]"), "+1999123451"));
		assertFalse(ProgramFixture.type(select(APPLICATION + "HIBC, LIC, Code 39, Secondary]"), "+$$3251331LOT1"));
		// The message compared below is the one left by this last refusal.
		assertFalse(ProgramFixture.type(select(APPLICATION + "HIBC, PAS, Code 39, Single Data]"), "+EU1234"));
		assertEquals(Code39PluginBase.getResourceMessage("com.bc.plugins.Code39.HIBC.Code39HIBCPlugin.secondCharacter.error.tipmessage"),
				ProgramFixture.message);
	}

	@Test
	public void pznCheckDigit() throws Exception {
		BarcodePluginSupport plugin = select(APPLICATION + "PZN, PZN7, Nominal]");
		// 1*2 + 2*3 + 3*4 + 4*5 + 5*6 + 6*7 = 112, 112 % 11 = 2
		assertTrue(ProgramFixture.type(plugin, "123456"));
		assertEquals("2", plugin.getJftfCheckCodeData().getText());
		// The human-readable text puts "PZN - " before the digits and their check digit, while
		// ZXing reads a hyphen first from the bars.
		assertEquals("PZN - 1234562", plugin.getBcFontBean().getText());
		assertEquals("-1234562", read(plugin, false, false));
		// 3*7 = 21, 21 % 11 = 10: no PZN has these digits
		assertFalse(ProgramFixture.type(plugin, "000003"));

		plugin = select(APPLICATION + "PZN, PZN8, Nominal]");
		// 1*1 + 2*2 + ... + 7*7 = 140, 140 % 11 = 8
		assertTrue(ProgramFixture.type(plugin, "1234567"));
		assertEquals("-12345678", read(plugin, false, false));
	}

	@Test
	public void logmarsNodesDrawTheirCharactersPerInch() throws Exception {
		String[] cpis = { "3", "5.7", "8.6", "9.4", "12.5", "15.5" };
		for (String cpi : cpis) {
			BarcodePluginSupport plugin = select(APPLICATION + "LOGMARS, " + cpi + " CPI]");
			assertTrue(ProgramFixture.type(plugin, "1234567890"));
			List<int[]> bars = bars(ProgramFixture.bitmap(plugin));
			// The span runs from the first bar's start to the last bar's end; 300 pixels make an
			// inch, so a 3 CPI node must span about 4 inches, 1200 pixels, for its 12 characters.
			double inches = (bars.get(bars.size() - 1)[1] - bars.get(0)[0]) / 300.0;
			// start, 10 characters and stop
			assertEquals(cpi, Double.parseDouble(cpi), 12 / inches, Double.parseDouble(cpi) * 0.05);
		}
	}

	@Test
	public void parsNodesDrawTheirWideToNarrowRatio() throws Exception {
		for (int ratio = 2; ratio <= 3; ratio++) {
			BarcodePluginSupport plugin = select(APPLICATION + "US Canada Shipments, PARS (Canada Bound), Code 39, Ratio "
					+ ratio + ":1]");
			assertTrue(ProgramFixture.type(plugin, "ABCD123456789"));
			// The reduction value is set to 0 before the bitmap is made, so the widths are
			// measured without it.
			plugin.getBcSymbolBean().getReductionBean().setCurValue(0);
			// mean widths of the narrow and the wide bars
			double[] sum = new double[2];
			int[] count = new int[2];
			for (int[] bar : bars(ProgramFixture.bitmap(plugin))) {
				// at 300 dpi the narrow bars are 3 or 4 pixels wide
				int wide = bar[1] - bar[0] > 5 ? 1 : 0;
				sum[wide] += bar[1] - bar[0];
				count[wide]++;
			}
			// Mean wide width over mean narrow width must be within 0.25 of the node's ratio.
			assertEquals(ratio, sum[1] / count[1] / (sum[0] / count[0]), 0.25);
		}
	}

	@Test
	public void hibcSecondaryWithJulianDateAndHourIsTypedKeyByKey() throws Exception {
		BarcodePluginSupport plugin = select(APPLICATION + "HIBC, LIC, Code 39, Secondary]");
		// $$9, quantity 00100, date type 6 and YYJJJHH 2503112, then the lot
		String data = "+$$90010062503112LOT1";
		// The prefixes are typed without checking their results; the loop stops before the whole
		// data, which is then typed and must be taken.
		for (int key = 1; key < data.length(); key++) {
			ProgramFixture.type(plugin, data.substring(0, key));
		}
		assertTrue(ProgramFixture.type(plugin, data));
	}

	@Test
	public void papsChecksOfALongShipmentNumber() throws Exception {
		// letters as digits: 012312345678901235 % 11 = 0, % 7 = 2 (more digits than a double holds)
		BarcodePluginSupport plugin = select(APPLICATION + "US Canada Shipments, PAPS (US Bound), Modula 11 DSR]");
		// The same data must give check 0 on the modulo 11 node and check 2 on the modulo 7 node.
		assertTrue(ProgramFixture.type(plugin, "ABCD12345678901235"));
		assertEquals("0", plugin.getJftfCheckCodeData().getText());
		plugin = select(APPLICATION + "US Canada Shipments, PAPS (US Bound), Modula 7 DR]");
		assertTrue(ProgramFixture.type(plugin, "ABCD12345678901235"));
		assertEquals("2", plugin.getJftfCheckCodeData().getText());
	}
}
