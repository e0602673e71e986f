/*
 * Checks the DataBar encoders by reading their output back or by comparing it with what
 * okapibarcode computes for the same data. Each test sets the linear data with setEncodeCode, and
 * sometimes the 2D data with setEncodeCode2D, then calls doEncode and inspects the results. Where
 * ZXing has a reader for the symbology, the first pattern string is painted to an image and
 * decoded. Otherwise the bare widths or module rows are compared with okapibarcode's, which small
 * subclasses expose through its protected pattern and row_count fields. Pattern strings alternate
 * a letter with a width digit, so stripping the letters leaves only the widths.
 */
package com.bc.plugins.databar.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.plugins.databar.DataBarEncoder;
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
import uk.org.okapibarcode.backend.DataBar14;
import uk.org.okapibarcode.backend.DataBarLimited;
import uk.org.okapibarcode.backend.Symbol;

public class DataBarEncoderTest {

	/** draws a pattern string (bars of the letters A, B, C) as the DataBar painters do and reads it with ZXing */
	private static String read(String row, BarcodeFormat format) throws Exception {
		int width = 0;
		// Widths sit at the odd positions, after each letter, so their sum is the symbol's length
		// in modules.
		for (int i = 1; i < row.length(); i += 2) {
			width += row.charAt(i) - '0';
		}
		// Each module is drawn 3 pixels wide, with 40 modules of quiet zone added; with x starting
		// at 60, 20 of them fall on the left. A 100-module pattern gives a 420 by 210 image, with
		// bars from y 60 to 150.
		BufferedImage image = new BufferedImage((width + 40) * 3, 210, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		for (int i = 0, x = 60; i < row.length(); i += 2) {
			int w = (row.charAt(i + 1) - '0') * 3;
			// Only elements lettered A, B or C are painted black; any other letter leaves a white
			// gap of the same width.
			if ("ABC".indexOf(row.charAt(i)) >= 0) {
				g.fillRect(x, 60, w, 90);
			}
			// x advances for gaps as well as bars, so the positions follow the whole pattern.
			x += w;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// Limiting the reader to one format and trying harder keeps it from reporting a different
		// symbology.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(format));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		// When nothing is found, decode throws, and the test fails through its throws clause
		// instead of returning text.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints).getText();
	}

	@Test
	public void expandedGs1StringIsReadBack() throws Exception {
		// The expected text keeps the parentheses, so the encoder's input must match ZXing's RSS
		// Expanded output exactly.
		String data = "(01)98898765432106(3202)012345(15)991231";
		DataBarExpandedEncoder encoder = new DataBarExpandedEncoder(null);
		encoder.setEncodeCode(data);
		assertTrue(encoder.doEncode());
		assertEquals(data, read(encoder.getEncodePatternStrings()[0], BarcodeFormat.RSS_EXPANDED));
	}

	@Test
	public void expandedRefusesDataBeyondCapacity() {
		DataBarExpandedEncoder encoder = new DataBarExpandedEncoder(null);
		// One AI carrying 52 letters must make doEncode return false rather than produce a
		// pattern.
		encoder.setEncodeCode("(91)abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
		assertFalse(encoder.doEncode());
	}

	@Test
	public void limitedTakesOnlyZeroOrOneAsLeadingDigit() {
		DataBarLimitedEncoder encoder = new DataBarLimitedEncoder(null);
		// A leading 2 must be refused, while a leading 1 on the next code is accepted.
		encoder.setEncodeCode("2000000000000");
		assertFalse(encoder.doEncode());
		encoder.setEncodeCode("1501234567890");
		assertTrue(encoder.doEncode());
		// For 1501234567890 the test expects the check code string "7".
		assertEquals("7", encoder.getCheckCodesString());
		// ZXing has no DataBar Limited reader: the bars are the ones okapibarcode draws (it starts with an empty bar)
		assertEquals(new OkapiLimited().row("1501234567890"), "0" + encoder.getEncodePatternStrings()[0].replaceAll("[A-Z]", ""));
	}

	@Test
	public void ccAOverUpcEanHasTheColumnsOfTheLinearPart() {
		// EAN-13: 4 columns, EAN-8: 3, UPC-E: 2
		DataBarEncoder[] encoders = {new DataBarEAN13Encoder(null), new DataBarEAN8Encoder(null), new DataBarUPCEEncoder(null)};
		// The codes are 12, 7 and 7 digits long, matched by index with the encoders and with
		// okapibarcode's linear encodings.
		String[] codes = {"331234567890", "1234567", "0123456"};
		Composite.LinearEncoding[] linears = {Composite.LinearEncoding.EAN, Composite.LinearEncoding.EAN, Composite.LinearEncoding.UPCE};
		for (int e = 0; e < encoders.length; e++) {
			encoders[e].setEncodeCode(codes[e]);
			// The encoder takes AIs in parentheses, while okapibarcode's GS1 data type takes them
			// in square brackets; the data is otherwise the same.
			encoders[e].setEncodeCode2D("(99)1234-abcd");
			assertTrue(encoders[e].doEncode());
			String[] expected = new OkapiComposite().rows(linears[e], codes[e], "[99]1234-abcd");
			String[] rows = encoders[e].getEncode2DPatternStrings();
			// The code is the assertion message, so a failure shows which of the three symbols
			// differs.
			assertEquals(codes[e], expected.length, rows.length);
			for (int i = 0; i < rows.length; i++) {
				// Letters are stripped from each 2D row so that only the element widths are
				// compared with okapibarcode's.
				assertEquals(codes[e], expected[i], rows[i].replaceAll("[A-Z]", ""));
			}
		}
	}

	@Test
	public void looseCheckTakesAnyAiWhileRigorousCheckKnowsTheirFormats() {
		DataBarExpandedEncoder encoder = new DataBarExpandedEncoder(null);
		// The loose check accepts a (01) with only 4 digits, but the rigorous check rejects it.
		assertTrue(encoder.verification("(01)1234"));
		assertFalse(encoder.rigorousVerification("(01)1234"));
		// a GTIN, SSCC or GLN with a wrong check digit
		assertFalse(encoder.rigorousVerification("(01)12345678901232(10)ABC"));
		assertFalse(encoder.rigorousVerification("(10)ABC(414)1234567890123"));
		assertTrue(encoder.rigorousVerification("(01)12345678901231(10)ABC"));
		// An AI of a single digit fails even the loose check, as does a value containing '$'.
		assertFalse(encoder.verification("(1)1234"));
		assertFalse(encoder.verification("(21)AB$C"));
	}

	@Test
	public void ean128LinearIsGs1128() throws Exception {
		DataBarEAN128Encoder encoder = new DataBarEAN128CEncoder(null);
		encoder.setEncodeCode("(01)12345678901231(10)ABC");
		encoder.setEncodeCode2D("(21)ABC123");
		assertTrue(encoder.doEncode());
		// ZXing returns the Code 128 text without parentheses, and no separator appears between
		// the 14 digits of (01) and (10).
		assertEquals("011234567890123110ABC", read(encoder.getEncodePatternStrings()[0], BarcodeFormat.CODE_128));
		int[][] map2D = encoder.getEncode2D();
		// CC-C: PDF417 rows as wide as the linear part allows, starting with the start pattern
		assertEquals(17 * ((encoder.symbols * 11 + 26) / 17 - 4) + 69, map2D[0].length);
		// The first row must open with eight cells of value 4 followed by a 1.
		assertArrayEquals(new int[] {4, 4, 4, 4, 4, 4, 4, 4, 1}, Arrays.copyOf(map2D[0], 9));
	}

	@Test
	public void omnidirectionalSeparatorsAreOkapibarcodes() {
		DataBarOmnidirectionalEncoder stacked = new DataBarOmnidirectionalStackedEncoder(null);
		stacked.setEncodeCode("0950110153000");
		DataBarOmnidirectionalEncoder composite = new DataBarOmnidirectionalEncoder(null);
		composite.setEncodeCode("0950110153000");
		composite.setEncodeCode2D("(17)251231(10)ABC123");
		DataBarOmnidirectionalEncoder stackedComposite = new DataBarOmnidirectionalStackedEncoder(null);
		stackedComposite.setEncodeCode("0950110153000");
		stackedComposite.setEncodeCode2D("(17)251231(10)ABC123");
		// With &&, a false result stops the later doEncode calls, so the encoders after it are
		// never run.
		assertTrue(stacked.doEncode() && composite.doEncode() && stackedComposite.doEncode());
		// ZXing reads neither: the Stacked Omnidirectional rows and the separator under the 2D part are okapibarcode's
		assertArrayEquals(new OkapiDataBar14().rows(DataBar14.Mode.OMNI, false), modules(stacked.getEncode1D()));
		assertEquals(new OkapiDataBar14().rows(DataBar14.Mode.LINEAR, true)[0], modules(composite.getEncodeSep1D2D())[0]);
		assertEquals(new OkapiDataBar14().rows(DataBar14.Mode.OMNI, true)[0], modules(stackedComposite.getEncodeSep1D2D())[0]);
	}

	/** the rows of a map, "1" for a bar module */
	private static String[] modules(int[][] map) {
		String[] rows = new String[map.length];
		for (int i = 0; i < map.length; i++) {
			rows[i] = "";
			for (int module : map[i]) {
				// Only BLACK_B counts as a bar; every other cell value becomes "0".
				rows[i] += module == DataBarEncoder.BLACK_B ? "1" : "0";
			}
		}
		return rows;
	}

	/** the rows (modules, "1" for a bar) that okapibarcode draws for the DataBar Omnidirectional of 0950110153000 */
	private static class OkapiDataBar14 extends DataBar14 {

		String[] rows(Mode mode, boolean composite) {
			// Mode and linkage flag are set before setContent, because okapibarcode encodes when
			// the content is set.
			setMode(mode);
			setLinkageFlag(composite);
			setContent("0950110153000");
			String[] rows = new String[row_count];
			for (int i = 0; i < row_count; i++) {
				rows[i] = "";
				for (int e = 0; e < pattern[i].length(); e++) {
					// Widths alternate bar and space, starting with a bar, so "312" becomes
					// "111011".
					rows[i] += String.valueOf(1 - e % 2).repeat(pattern[i].charAt(e) - '0');
				}
			}
			return rows;
		}
	}

	/** the 2D rows (element widths) that okapibarcode draws over a linear symbol */
	private static class OkapiComposite extends Composite {

		String[] rows(LinearEncoding linear, String code, String data) {
			// As above, every setting must come before setContent, which fills pattern and
			// row_count.
			setDataType(Symbol.DataType.GS1);
			setSymbology(linear);
			setLinearContent(code);
			setPreferredMode(CompositeMode.CC_A);
			setContent(data);
			// Only the first row_count entries of pattern are returned.
			return Arrays.copyOf(pattern, row_count);
		}
	}

	/** the element widths okapibarcode draws for a DataBar Limited */
	private static class OkapiLimited extends DataBarLimited {

		String row(String code) {
			setContent(code);
			// DataBar Limited is one row, so only pattern[0] is needed.
			return pattern[0];
		}
	}
}
