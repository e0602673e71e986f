/*
 * Tests QREncoder outside the program. options builds the BarcodeOptionBean the encoder reads,
 * encode runs the encoder and returns its module matrix, and decode paints that matrix into an
 * image and reads it with ZXing's QRCodeReader. The tests check the decoded text, the symbol size
 * that error level, version and encoding mode give, the null result for data beyond version 40,
 * and the structured append header as ZXing reports it.
 */
package com.bc.plugins.QR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bc.framework.plugins.BarcodeOptionBean;
import com.bc.plugins.QR.qrcode.CommonValue;
import com.bc.plugins.QR.qrcode.QRCode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class QREncoderTest {

	/** the options as QRPluginBase starts them, then the changes of the options dialog */
	private static BarcodeOptionBean options(String encode, String err, String version) {
		BarcodeOptionBean bean = new BarcodeOptionBean();
		// Each choice is given as the text the dialog shows, such as "Auto", "M" or "10", and
		// CommonValue.getIntValue turns it into the stored integer.
		bean.addProperties("qr.encode", CommonValue.getIntValue(encode, 0));
		bean.addProperties("qr.version", CommonValue.getIntValue(version, 1));
		bean.addProperties("qr.err", CommonValue.getIntValue(err, 2));
		// Structured append starts off. structuredAppendHeader turns it on and replaces index,
		// total and parity.
		bean.addProperties("qr.struct.mode", false);
		bean.addProperties("qr.append.index", 1);
		bean.addProperties("qr.append.total", 2);
		bean.addProperties("qr.append.parity", -1);
		return bean;
	}

	private static boolean[][] encode(String data, BarcodeOptionBean options) {
		QREncoder encoder = new QREncoder(null);
		encoder.setBarcodeOptionBean(options);
		encoder.setMainString2D(data);
		encoder.doEncode();
		// The matrix is square and indexed [row][col], with true for a dark module. It is null
		// when the data does not fit, as dataBeyondVersion40GivesNoSymbol checks.
		return encoder.getMainEncodePattern2D();
	}

	static Result decode(boolean[][] modules) throws Exception {
		int scale = 4;
		int quiet = 4;
		// Four light modules on each side and 4 pixels per module: a version 1 symbol of 21
		// modules gives (21 + 8) * 4 = 116 pixels square.
		int size = (modules.length + 2 * quiet) * scale;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int row = y / scale - quiet;
				int col = x / scale - quiet;
				// Pixels in the quiet zone fall outside the matrix and stay light.
				boolean dark = row >= 0 && row < modules.length && col >= 0 && col < modules.length && modules[row][col];
				image.setRGB(x, y, dark ? 0 : 0xffffff);
			}
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// PURE_BARCODE tells ZXing the image holds only the symbol. ISO-8859-1 makes byte data
		// without an ECI read as Latin-1, which the accented vCard name needs.
		hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints);
	}

	@Test
	public void symbolDecodesToTheData() throws Exception {
		// The strings use the numeric, alphanumeric, Latin-1 byte and Kanji character sets of QR.
		String[] data = { "0123456789012345", "HIBC +A123BJC5D6E71G", "vCard:\nFN:Jos\u00e9 Mu\u00f1oz\n", "\u6f22\u5b57" };
		for (String text : data) {
			assertEquals(text, decode(encode(text, options("Auto", "M", "Auto"))).getText());
		}
	}

	@Test
	public void errorLevelVersionAndBinaryChoiceSetTheSize() {
		String digits = "12345678901234567890";
		// The side is 17 + 4 * version: 21 is version 1 and 25 is version 2. The 20 digits fit
		// version 1 at level L, but level H needs version 2.
		assertEquals(21, encode(digits, options("Auto", "L", "Auto")).length);
		assertEquals(25, encode(digits, options("Auto", "H", "Auto")).length);
		// 20 bytes do not fit version 1-M (14 bytes)
		assertEquals(25, encode(digits, options("Binary (8 bits)", "M", "Auto")).length);
		// Version 10 is forced even though the data is small: 17 + 40 = 57.
		assertEquals(57, encode(digits, options("Auto", "M", "10")).length);
		// a version too small for the data grows to the one that holds it
		assertEquals(33, encode("http://www.example.com/accubarcode", options("Auto", "Q", "1")).length);
	}

	@Test
	public void dataBeyondVersion40GivesNoSymbol() {
		StringBuilder text = new StringBuilder();
		// 2600 byte-mode characters exceed the 1273 bytes of version 40 at level H.
		for (int i = 0; i < 1300; i++) {
			text.append("ab");
		}
		assertNull(encode(text.toString(), options("Auto", "H", "Auto")));
	}

	@Test
	public void structuredAppendHeader() throws Exception {
		// The parity is the XOR of the characters of the whole message, worked out at 218.
		int parity = QRCode.calStructureappendParity("mac pro");
		assertEquals('m' ^ 'a' ^ 'c' ^ ' ' ^ 'p' ^ 'r' ^ 'o', parity);
		BarcodeOptionBean options = options("Auto", "M", "Auto");
		options.addProperties("qr.struct.mode", true);
		// This symbol is position 2 of a sequence of 3.
		options.addProperties("qr.append.index", CommonValue.getIntValue("2", 4));
		options.addProperties("qr.append.total", CommonValue.getIntValue("3", 3));
		options.addProperties("qr.append.parity", parity);
		Result result = decode(encode("PART TWO", options));
		assertEquals("PART TWO", result.getText());
		// position 2 of 3: (2 - 1) << 4 | (3 - 1)
		assertEquals(0x12, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE));
		assertEquals(parity, result.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_PARITY));
	}
}
