package com.bc.plugins.Aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.plugins.Aztec.bean.AztecConfig;
import com.bc.plugins.Aztec.bean.AztecECLevel;
import com.bc.plugins.Aztec.bean.AztecMode;
import com.bc.plugins.Aztec.bean.AztecVersion;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class AztecCodeTest {

	@BeforeClass
	public static void start() throws Exception {
		// the plugins take their tree node from the main window
		ProgramFixture.start();
	}

	private static final int SCALE = 6;

	/** the modules drawn with a quiet zone of 4 modules */
	static BufferedImage image(BitMap bm) {
		int size = (size(bm) + 8) * SCALE;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size, size);
		g.setColor(Color.BLACK);
		for (int y = bm.getMinY(); y <= bm.getMaxY(); y++) {
			for (int x = bm.getMinX(); x <= bm.getMaxX(); x++) {
				if (bm.get(x, y)) {
					g.fillRect((x - bm.getMinX() + 4) * SCALE, (y - bm.getMinY() + 4) * SCALE, SCALE, SCALE);
				}
			}
		}
		return image;
	}

	/** the options as AztecSymbolBean.initCode sets them from a new OptionBean */
	private static AztecCode code(String text) {
		AztecCode code = new AztecCode();
		code.setCode(text);
		code.setProcessTilde(true);
		code.setErrorCorrectionLevel(AztecECLevel.ECL23.ordinal());
		return code;
	}

	private static int size(BitMap bm) {
		return bm.getMaxX() - bm.getMinX() + 1;
	}

	@Test
	public void typedDataIsDrawnAsADecodableSymbol() throws Exception {
		AztecPluginBase plugin = (AztecPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Aztec, Aztec]");
		assertTrue(ProgramFixture.type(plugin, "Accubarcode \\049\\050\\051"));
		// the demo mark crosses this compact symbol, ZXing still reads it
		assertEquals("Accubarcode 123", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void characterOutOfNormalEncodingIsTakenOutOfTheData() throws Exception {
		final AztecPluginBase plugin = (AztecPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Aztec, Aztec]");
		assertTrue(ProgramFixture.type(plugin, "Accubarcode"));
		// the Special Input dialog hands its text to the data field
		assertNull(ProgramFixture.answer(null, new Runnable() {
			public void run() {
				plugin.jtxtAzteccode.setText("AB\u00e9");
			}
		}));
		assertEquals(1, ProgramFixture.messages.size());
		assertEquals("AB", plugin.jtxtAzteccode.getText());
		assertEquals("AB", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void textLinesAreDrawnAndUndrawableOnesRefused() throws Exception {
		final AztecPluginBase plugin = (AztecPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Aztec, Aztec]");
		assertFalse(ProgramFixture.type(plugin, ""));
		// File > Open Text File
		assertNull(ProgramFixture.answer(null, new Runnable() {
			public void run() {
				plugin.loadBarcodeFromText(new ArrayList<String>(Arrays.asList("Accubarcode")));
			}
		}));
		assertEquals("Accubarcode", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));

		final AztecPluginBase rune = (AztecPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Aztec, Aztec Runes]");
		assertTrue(ProgramFixture.type(rune, "25"));
		final boolean[] generated = new boolean[2];
		// a line too long for the smallest size, chosen in the options, and a rune over 255
		plugin.optionBean.setAztecVersion(AztecVersion.V_15_COMPACT_1);
		assertNull(ProgramFixture.answer(null, new Runnable() {
			public void run() {
				generated[0] = plugin.generation("Accubarcode 123 Accubarcode 123 Accubarcode 123");
				generated[1] = rune.generation("300");
			}
		}));
		plugin.optionBean.setAztecVersion(AztecVersion.Auto);
		assertFalse(generated[0]);
		assertFalse(generated[1]);
	}

	@Test
	public void errorCorrectionAndSizeOptionsChangeTheSymbol() throws Exception {
		// the space left in the symbol is error correction too: a higher level needs a bigger symbol
		AztecCode code = code("ACCUBARCODE");
		assertEquals(15, size(code.claAztecCode()));
		code.setErrorCorrectionLevel(AztecECLevel.ECL95.ordinal());
		assertEquals("ACCUBARCODE", ProgramFixture.decode(image(code.claAztecCode())));
		assertEquals(19, size(code.claAztecCode()));

		// full symbols only: 19 x 19 at least
		AztecCode full = code("A");
		full.setConfigurationType(AztecConfig.FULL.ordinal());
		assertEquals(19, size(full.claAztecCode()));

		AztecCode fixed = code("Accubarcode");
		fixed.setAutoConfigurate(false);
		fixed.setPreferredConfiguration(AztecVersion.V_37_9.ordinal());
		assertEquals("Accubarcode", ProgramFixture.decode(image(fixed.claAztecCode())));
		assertEquals(37, size(fixed.claAztecCode()));
		fixed.setCode("Accubarcode 123 Accubarcode 123 Accubarcode 123");
		fixed.setPreferredConfiguration(AztecVersion.V_15_COMPACT_1.ordinal());
		assertNull(fixed.claAztecCode());
		assertNotNull(fixed.getStrMsg());
	}

	@Test
	public void binaryEncodingAndTildeGiveCharactersByTheirCode() throws Exception {
		AztecCode code = code("~d065~~B\u00e9");
		code.setEncoding(AztecMode.BINARY.ordinal());
		assertEquals("A~B\u00e9", ProgramFixture.decode(image(code.claAztecCode())));
	}

	@Test
	public void structuredAppendOfAReopenedEpsFileHeadsTheMessage() throws Exception {
		AztecPluginBase plugin = new AztecPluginBase();
		plugin.initialization();
		Map<String, String> header = new HashMap<String, String>();
		header.put("Structured", "true");
		header.put("Aztec File ID", "ID7");
		header.put("Aztec Append Index", "2");
		header.put("Aztec Append Total", "3");
		header.put("Aztec Code", "Accubarcode");
		EPSFileHeadReader reader = new EPSFileHeadReader();
		reader.setHeader(header);
		plugin.fromEPSHeader(reader);
		// structured append: the message ID between spaces, then the index and the total as letters
		assertEquals(" ID7 BCAccubarcode", ProgramFixture.decode(image(plugin.getBm())));
	}

	@Test
	public void runeHoldsAValueFrom0To255() throws Exception {
		// ZXing does not read runes: the value is read from the mode message round the bull's eye
		AztecPluginBase plugin = (AztecPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Aztec, Aztec Runes]");
		for (int value : new int[] { 0, 25, 255 }) {
			assertTrue(ProgramFixture.type(plugin, String.valueOf(value)));
			BitMap bm = plugin.getBm();
			assertEquals(11, size(bm));
			// the 28 bits of the ring, clockwise from the top left, every other bit inverted; the value is the first 8
			StringBuilder ring = new StringBuilder();
			for (int i = -3; i <= 3; i++) {
				ring.append(bm.get(i, -5) ? '1' : '0');
			}
			for (int i = -3; i <= 3; i++) {
				ring.append(bm.get(5, i) ? '1' : '0');
			}
			int read = 0;
			for (int i = 0; i < 8; i++) {
				read = read * 2 + ((ring.charAt(i) - '0') ^ (i % 2 == 0 ? 1 : 0));
			}
			assertEquals(value, read);
		}
		assertFalse(ProgramFixture.type(plugin, "256"));
	}

	@Test
	public void hibcCheckCharacterIsAddedAndWrongDataRefused() throws Exception {
		AztecPluginBase plugin = (AztecPluginBase) ProgramFixture.select("[Bar Code, Applications, HIBC, LIC, Aztec, Primary]");
		// modulo 43 of + A 9 9 9 1 2 3 4 5: 41 + 10 + 42 = 93
		assertTrue(ProgramFixture.type(plugin, "+A99912345"));
		assertEquals("7", plugin.jtxtCheck.getText());
		assertEquals("+A999123457", ProgramFixture.decode(image(plugin.getBm())));
		// the primary data end with the unit of measure digit
		assertFalse(ProgramFixture.type(plugin, "+A9991234X"));
		assertEquals("", plugin.jtxtCheck.getText());
	}
}
