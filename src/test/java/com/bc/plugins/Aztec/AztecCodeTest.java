package com.bc.plugins.Aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.ui.MainWindow;
import com.bc.plugins.Aztec.bean.AztecECLevel;
import com.bc.plugins.Aztec.bean.AztecVersion;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class AztecCodeTest {

	@BeforeClass
	public static void mainWindow() {
		// the plugins take their tree node from the main window
		if (ApplicationContext.getMainWindow() == null) {
			new MainWindow();
		}
	}

	private static final int SCALE = 6;

	/** decodes an image with a quiet zone of 4 modules round the symbol */
	static String decode(BufferedImage image) throws Exception {
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	static BufferedImage image(BitMap bm) {
		int size = (bm.getMaxX() - bm.getMinX() + 9) * SCALE;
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
		code.setAutoConfigurate(true);
		code.setProcessTilde(true);
		code.setEncoding(0);
		code.setConfigurationType(0);
		code.setPreferredConfiguration(0);
		code.setErrorCorrectionLevel(AztecECLevel.ECL23.ordinal());
		code.setRune(-1);
		code.setStructuredAppend(false);
		return code;
	}

	private static int size(BitMap bm) {
		return bm.getMaxX() - bm.getMinX() + 1;
	}

	@Test
	public void typedDataIsDrawnAsADecodableSymbol() throws Exception {
		AztecPluginBase plugin = new AztecPluginBase();
		plugin.initialization();
		plugin.getJftfMainData().setText("Accubarcode \\065");

		int size = (size(plugin.getBm()) + 8) * SCALE;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size, size);
		g.setColor(Color.BLACK);
		plugin.painter.setSymbolBean(plugin.getBarcodeContext().getSymbolBean());
		plugin.painter.setEncode("Accubarcode A");
		plugin.painter.drawBar(g, "Accubarcode A", 4 * SCALE, 4 * SCALE, SCALE, SCALE, SCALE, 1);
		assertEquals("Accubarcode A", decode(image));
	}

	@Test
	public void errorCorrectionAndSizeOptionsChangeTheSymbol() throws Exception {
		// the space left in the symbol is error correction too: a higher level needs a bigger symbol
		AztecCode code = code("ACCUBARCODE");
		assertEquals(15, size(code.claAztecCode()));
		code.setErrorCorrectionLevel(AztecECLevel.ECL95.ordinal());
		assertEquals(19, size(code.claAztecCode()));
		assertEquals("ACCUBARCODE", decode(image(code.claAztecCode())));

		// one character: compact 15 x 15, a full symbol is 19 x 19 at least
		AztecCode full = code("A");
		assertEquals(15, size(full.claAztecCode()));
		full.setConfigurationType(2);
		assertEquals(19, size(full.claAztecCode()));
		assertEquals("A", decode(image(full.claAztecCode())));

		AztecCode fixed = code("Accubarcode");
		fixed.setAutoConfigurate(false);
		fixed.setPreferredConfiguration(AztecVersion.V_37_9.ordinal());
		assertEquals(37, size(fixed.claAztecCode()));
		fixed.setCode("Accubarcode 123 Accubarcode 123 Accubarcode 123");
		fixed.setPreferredConfiguration(AztecVersion.V_15_COMPACT_1.ordinal());
		assertNull(fixed.claAztecCode());
		assertNotNull(fixed.getStrMsg());
	}

	@Test
	public void tildeGivesACharacterByItsCode() throws Exception {
		AztecCode code = code("~d065~~B\u00e9");
		code.setEncoding(1);
		assertEquals("A~B\u00e9", decode(image(code.claAztecCode())));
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
		assertEquals(" ID7 BCAccubarcode", decode(image(plugin.getBm())));
	}

	@Test
	public void runeHoldsItsValueInTheModeMessage() {
		AztecRunePlugin plugin = new AztecRunePlugin();
		plugin.initialization();
		for (int value : new int[] { 0, 25, 255 }) {
			plugin.getJftfMainData().setText(String.valueOf(value));
			BitMap bm = plugin.getBm();
			assertEquals(11, size(bm));
			// the 28 bits of the ring round the bull's eye, clockwise from the top left,
			// every other bit inverted; the value is the first 8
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
	}
}
