/*
 * Checks the Data Matrix encoder and its plugin by decoding what they draw with ZXing.
 * AccuDataMatrix is given an encodation, shape or format and the code, and its bitmap, indexed by
 * column then row, is drawn by decode into an image that MultiFormatReader reads. Plugin nodes are
 * selected and typed through ProgramFixture, and their refusals, check character and GS1 symbology
 * identifier are checked. One plugin is filled from an EPS header and another has its encode type
 * set by reflection, which is set back to AUTO afterwards.
 */
package com.bc.plugins.DataMatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.plugins.DataMatrix.bean.EncodeType;
import com.bc.plugins.DataMatrix.bean.LayoutFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class AccuDataMatrixTest {

	@BeforeClass
	public static void start() throws Exception {
		// the plugins take their tree node from the main window
		ProgramFixture.start();
	}

	/** decodes bitmap[column][row] drawn with a quiet zone of 2 modules */
	static Result decode(int[][] bitmap) throws Exception {
		// Each module is 4 by 4 pixels, and the image has 2 light modules on every side; a 16 by
		// 16 bitmap gives 80 by 80 pixels.
		int scale = 4;
		BufferedImage image = new BufferedImage((bitmap.length + 4) * scale, (bitmap[0].length + 4) * scale,
				BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// Subtracting 2 moves past the quiet zone; a column or row outside the bitmap is
				// drawn light.
				int column = x / scale - 2;
				int row = y / scale - 2;
				boolean dark = column >= 0 && column < bitmap.length && row >= 0 && row < bitmap[0].length
						&& bitmap[column][row] != 0;
				image.setRGB(x, y, dark ? 0 : 0xffffff);
			}
		}
		// PURE_BARCODE tells ZXing the image holds only the unrotated symbol and its quiet zone.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
	}

	private static int[][] encode(EncodeType encoding, String code) {
		AccuDataMatrix rdm = new AccuDataMatrix();
		// The encodation is given as the EncodeType's ordinal, before the code is set.
		rdm.setEncoding(encoding.ordinal());
		rdm.setCode(code);
		return rdm.getBitMap();
	}

	@Test
	public void typedDataIsDrawnAsADecodableSymbol() throws Exception {
		DataMatrixPluginBase plugin = (DataMatrixPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Data Matrix, ECC 200]");
		assertTrue(ProgramFixture.type(plugin, "Accubarcode \\233"));
		// the demo mark crosses the symbol, ZXing still reads it
		assertEquals("Accubarcode \u00e9", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void formatAndEncodationOfAReopenedEpsFile() throws Exception {
		// The plugin is made directly, not selected from the tree, and filled from a header map
		// whose format and compaction are ordinals held as strings.
		DataMatrixPluginBase plugin = new DataMatrixPluginBase();
		plugin.initialization();
		Map<String, String> header = new HashMap<String, String>();
		header.put("DataMatrix Format", String.valueOf(LayoutFormat.C8X32.ordinal()));
		header.put("Compaction", String.valueOf(EncodeType.C40.ordinal()));
		header.put("DataMatrix Code", "ABC123");
		EPSFileHeadReader reader = new EPSFileHeadReader();
		reader.setHeader(header);
		plugin.fromEPSHeader(reader);
		int[][] bitmap = plugin.getChangeEncode();
		// The bitmap's first index is the column, so C8X32 gives 32 columns of 8 rows.
		assertEquals(32, bitmap.length);
		assertEquals(8, bitmap[0].length);
		assertEquals("ABC123", decode(bitmap).getText());
		// C40 takes digits and upper case letters
		assertFalse(ProgramFixture.type(plugin, "abc"));
		assertEquals(DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.check.C40.inputError"),
				ProgramFixture.message);
	}

	@Test
	public void eachEncodationDecodes() throws Exception {
		// C40 and Text: a triplet completed by Shift 1, one character left over in ASCII
		assertEquals("ABC1234Z", decode(encode(EncodeType.C40, "ABC1234Z")).getText());
		assertEquals("abc 12345", decode(encode(EncodeType.Text, "abc 12345")).getText());
		assertEquals("0123 Abc \u00ff", decode(encode(EncodeType.ASCII, "0123 Abc \u00ff")).getText());
		StringBuilder bytes = new StringBuilder();
		// 300 characters with values 0 to 255, then 0 to 43 again.
		for (int i = 0; i < 300; i++) {
			bytes.append((char) (i % 256));
		}
		// over 249 bytes: a length field of two bytes
		assertEquals(bytes.toString(), decode(encode(EncodeType.Base256, bytes.toString())).getText());
		// None: the characters are the codewords (ASCII value + 1)
		assertEquals("Gh", decode(encode(EncodeType.None, "Hi")).getText());
	}

	@Test
	public void shapeAndSizeOptions() throws Exception {
		AccuDataMatrix rdm = new AccuDataMatrix();
		rdm.setCode("Accubarcode");
		// Square by default: 16 columns for these eleven characters.
		assertEquals(16, rdm.getBitMap().length);
		rdm.setForceRectangle(true);
		int[][] bitmap = rdm.getBitMap();
		// A forced rectangle gives 32 columns and 8 rows.
		assertEquals(32, bitmap.length);
		assertEquals(8, bitmap[0].length);
		// 144 x 144 interleaves its error correction codewords from block 9 on
		rdm.setPreferredFormat(LayoutFormat.C144X144.ordinal());
		assertEquals("Accubarcode", decode(rdm.getBitMap()).getText());
		rdm.setPreferredFormat(LayoutFormat.C10X10.ordinal());
		// A 10 by 10 symbol cannot hold eleven characters, so no bitmap is made.
		assertNull(rdm.getBitMap());
	}

	@Test
	public void gs1NodeStartsWithFnc1AndSeparatesVariableLengthElements() throws Exception {
		DataMatrixPluginBase plugin = (DataMatrixPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Data Matrix, GS1 DataMatrix]");
		assertTrue(ProgramFixture.type(plugin, "(01)09501101530003(10)ABC(21)12"));
		Result result = decode(plugin.getChangeEncode());
		// ZXing reports the symbology identifier ]d2 when the symbol starts with FNC1.
		assertEquals("]d2", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
		// (01) has a fixed length: no separator after it
		assertEquals("010950110153000310ABC\u001d2112", result.getText().substring(1));
	}

	@Test
	public void hibcCheckCharacterIsAddedAndAWrongDateRefused() throws Exception {
		DataMatrixPluginBase plugin = (DataMatrixPluginBase) ProgramFixture.select("[Bar Code, Applications, HIBC, LIC, Data Matrix, Concatenated]");
		// secondary data with the quantity 52 and the Julian date 20015 (5YYJJJ), then the lot number
		assertTrue(ProgramFixture.type(plugin, "+A99912345/$$52001510X3"));
		assertEquals("3", plugin.jtxtCheck.getText());
		// The check character 3 is encoded after the typed data.
		assertEquals("+A99912345/$$52001510X33", decode(plugin.getChangeEncode()).getText());
		// day 400 of the year
		assertFalse(ProgramFixture.type(plugin, "+A99912345/$$52440010X3"));
		// The refusal also empties the check field.
		assertEquals("", plugin.jtxtCheck.getText());
	}

	@Test
	public void hibcLongPrimaryAndSecondaryWithHourAreTaken() throws Exception {
		DataMatrixPluginBase plugin = (DataMatrixPluginBase) ProgramFixture.select("[Bar Code, Applications, HIBC, LIC, Data Matrix, Primary]");
		// labeler code A999, 18 characters of product code, unit of measure 1: the 24 characters HIBC allows
		assertTrue(ProgramFixture.type(plugin, "+A999ABCDEFGHIJKLMNOPQR1"));
		plugin = (DataMatrixPluginBase) ProgramFixture.select("[Bar Code, Applications, HIBC, LIC, Data Matrix, Secondary]");
		// $$9, quantity 00100, date type 6 and YYJJJHH 2503112, then the lot, typed key by key
		String data = "+$$90010062503112LOT1";
		// Each prefix is typed and its result ignored; the whole data is typed last and must be
		// taken.
		for (int key = 1; key < data.length(); key++) {
			ProgramFixture.type(plugin, data.substring(0, key));
		}
		assertTrue(ProgramFixture.type(plugin, data));
	}

	@Test
	public void listLinesAreCheckedAgainstTheChosenEncodation() throws Exception {
		DataMatrixPluginBase plugin = (DataMatrixPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Data Matrix, ECC 200]");
		// The plugin's private option bean is read by reflection so the encode type can be set
		// directly.
		java.lang.reflect.Field field = DataMatrixPluginBase.class.getDeclaredField("optionBean");
		field.setAccessible(true);
		com.bc.plugins.DataMatrix.bean.OptionBean options = (com.bc.plugins.DataMatrix.bean.OptionBean) field.get(plugin);
		try {
			options.setEncodeType(EncodeType.ASCII.ordinal());
			// ASCII takes lower case and spaces, C40 upper case and digits; each line is checked
			// against the encode type set just before it.
			assertFalse(plugin.fromTextLine(1, "lot a12").isError());
			options.setEncodeType(EncodeType.C40.ordinal());
			assertFalse(plugin.fromTextLine(1, "LOT12").isError());
		} finally {
			// Runs even when an assertion fails, leaving the encode type as AUTO.
			options.setEncodeType(EncodeType.AUTO.ordinal());
		}
	}
}
