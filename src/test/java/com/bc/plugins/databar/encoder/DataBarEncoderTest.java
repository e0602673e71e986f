package com.bc.plugins.databar.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

import uk.org.okapibarcode.backend.Composite;
import uk.org.okapibarcode.backend.Symbol;

public class DataBarEncoderTest {

	/** draws the pattern strings as the DataBar painters do (rows of 'tall' height every 'period' rows) and reads them with ZXing */
	private static String read(String[] rows, int period, BarcodeFormat format) throws Exception {
		int width = 0;
		for (String row : rows) {
			int w = 0;
			for (int i = 1; i < row.length(); i += 2) {
				w += row.charAt(i) - '0';
			}
			width = Math.max(width, w);
		}
		BufferedImage image = new BufferedImage((width + 40) * 3, rows.length * 40 + 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		int y = 60;
		for (int r = 0; r < rows.length; r++) {
			int height = r % period == 0 ? 90 : 3;
			for (int i = 0, x = 60; i < rows[r].length(); i += 2) {
				int w = (rows[r].charAt(i + 1) - '0') * 3;
				if ("ABC".indexOf(rows[r].charAt(i)) >= 0) {
					g.fillRect(x, y, w, height);
				}
				x += w;
			}
			y += height;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(format));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints).getText();
	}

	@Test
	public void omnidirectionalGtinIsReadBack() throws Exception {
		DataBarOmnidirectionalEncoder encoder = new DataBarOmnidirectionalEncoder(null);
		encoder.setEncodeCode("0950110153000");
		assertTrue(encoder.doEncode());
		assertEquals("3", encoder.getCheckCodesString());
		assertEquals(96, encoder.getEncode1D()[0].length);
		assertEquals("09501101530003", read(encoder.getEncodePatternStrings(), 1, BarcodeFormat.RSS_14));
	}

	@Test
	public void expandedGs1StringIsReadBack() throws Exception {
		String data = "(01)98898765432106(3202)012345(15)991231";
		DataBarExpandedEncoder encoder = new DataBarExpandedEncoder(null);
		encoder.setEncodeCode(data);
		assertTrue(encoder.doEncode());
		assertEquals(data, read(encoder.getEncodePatternStrings(), 1, BarcodeFormat.RSS_EXPANDED));
	}

	@Test
	public void expandedStackedCouponIsReadBack() throws Exception {
		DataBarExpandedEncoder encoder = new DataBarExpandedStackedEncoder(null);
		encoder.setStackedColums(3);
		encoder.setEncodeCode("8110106141416543213500110000310123196000");
		assertTrue(encoder.doEncode());
		assertEquals(9, encoder.getEncode1D().length);
		assertEquals("(8110)106141416543213500110000310123196000", read(encoder.getEncodePatternStrings(), 4, BarcodeFormat.RSS_EXPANDED));
	}

	@Test
	public void expandedRefusesDataBeyondCapacity() {
		DataBarExpandedEncoder encoder = new DataBarExpandedEncoder(null);
		encoder.setEncodeCode("(91)abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
		assertFalse(encoder.doEncode());
	}

	@Test
	public void limitedTakesOnlyZeroOrOneAsLeadingDigit() {
		DataBarLimitedEncoder encoder = new DataBarLimitedEncoder(null);
		encoder.setEncodeCode("2000000000000");
		assertFalse(encoder.doEncode());
		encoder.setEncodeCode("1501234567890");
		assertTrue(encoder.doEncode());
		assertEquals("7", encoder.getCheckCodesString());
		assertEquals(74, encoder.getEncode1D()[0].length);
	}

	@Test
	public void ean13CompositeHasTheCcA2DPart() {
		DataBarEAN13Encoder encoder = new DataBarEAN13Encoder(null);
		encoder.setEncodeCode("331234567890");
		encoder.setEncodeCode2D("(99)1234-abcd");
		assertTrue(encoder.doEncode());
		String[] expected = new OkapiComposite().rows("331234567890", "[99]1234-abcd");
		String[] rows = encoder.getEncode2DPatternStrings();
		assertEquals(expected.length, rows.length);
		for (int i = 0; i < rows.length; i++) {
			assertEquals(expected[i], rows[i].replaceAll("[A-Z]", ""));
		}
	}

	@Test
	public void looseCheckTakesAnyAiWhileRigorousCheckKnowsTheirFormats() {
		DataBarExpandedEncoder encoder = new DataBarExpandedEncoder(null);
		assertTrue(encoder.verification("(01)1234"));
		assertFalse(encoder.rigorousVerification("(01)1234"));
		assertTrue(encoder.rigorousVerification("(01)12345678901231(10)ABC"));
		assertFalse(encoder.verification("(1)1234"));
		assertFalse(encoder.verification("(21)AB$C"));
	}

	@Test
	public void ean128LinearIsGs1128() throws Exception {
		DataBarEAN128Encoder encoder = new DataBarEAN128CEncoder(null);
		encoder.setEncodeCode("(01)12345678901231(10)ABC");
		encoder.setEncodeCode2D("(21)ABC123");
		assertTrue(encoder.doEncode());
		assertEquals("011234567890123110ABC", read(encoder.getEncodePatternStrings(), 1, BarcodeFormat.CODE_128));
		int[][] map2D = encoder.getEncode2D();
		// CC-C: PDF417 rows as wide as the linear part allows, starting with the start pattern
		assertEquals(17 * ((encoder.symbols * 11 + 26) / 17 - 4) + 69, map2D[0].length);
		assertArrayEquals(new int[] {4, 4, 4, 4, 4, 4, 4, 4, 1}, Arrays.copyOf(map2D[0], 9));
	}

	/** the 2D rows (element widths) that okapibarcode draws over an EAN-13 */
	private static class OkapiComposite extends Composite {

		String[] rows(String ean, String data) {
			setDataType(Symbol.DataType.GS1);
			setSymbology(LinearEncoding.EAN);
			setLinearContent(ean);
			setPreferredMode(CompositeMode.CC_A);
			setContent(data);
			return Arrays.copyOf(pattern, row_count);
		}
	}
}
