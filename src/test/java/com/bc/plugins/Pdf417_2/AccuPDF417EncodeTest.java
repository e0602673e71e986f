package com.bc.plugins.Pdf417_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.plugins.Pdf417.ui.ShowSpecialBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class AccuPDF417EncodeTest {

	private final ShowSpecialBean bean = new ShowSpecialBean();

	private boolean[][] encode(String code) {
		AccuPDF417Encode encode = new AccuPDF417Encode(null);
		encode.setShowSpecialBean(bean);
		encode.setCode(code);
		return encode.encodePDF417();
	}

	static Result decode(boolean[][] rows) throws Exception {
		int scale = 2;
		int rowHeight = 6;
		BufferedImage image = new BufferedImage((rows[0].length + 4) * scale, (rows.length + 4) * rowHeight,
				BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int row = y / rowHeight - 2;
				int col = x / scale - 2;
				boolean bar = row >= 0 && row < rows.length && col >= 0 && col < rows[0].length && rows[row][col];
				image.setRGB(x, y, bar ? 0 : 0xffffff);
			}
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		return new PDF417Reader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints);
	}

	@Test
	public void symbolDecodesToTheCodeInEachCompaction() throws Exception {
		String[] codes = { "PDF417 Text, 42!", "98765432109876543210", "bin\u00e9\u00ff\u0001" };
		for (int compaction = 0; compaction < 3; compaction++) {
			bean.setCompaction(compaction);
			assertEquals(codes[compaction], decode(encode(codes[compaction])).getText());
		}
	}

	@Test
	public void rowsColumnsAndErrorLevelOfTheOptions() throws Exception {
		bean.setPDFColums("5");
		bean.setErrorLevel("4");
		boolean[][] rows = encode("rows and columns");
		// start, left row indicator, 5 columns, right row indicator, stop
		assertEquals(17 + 17 + 5 * 17 + 17 + 18, rows[0].length);
		assertEquals("4", decode(rows).getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
		bean.setPDFRows("20");
		assertEquals(20, encode("rows and columns").length);
		bean.setPDFRows("3");
		bean.setPDFColums("1");
		assertNull(encode("three rows of one column hold too little"));
	}

	@Test
	public void truncatedSymbolDropsRightIndicatorAndStop() throws Exception {
		bean.setIsTruncated(true);
		boolean[][] rows = encode("truncated");
		assertEquals(17 + 17 + 3 * 17 + 1, rows[0].length);
		assertEquals("truncated", decode(rows).getText());
	}

	@Test
	public void macroSegment() throws Exception {
		bean.setIsMacroEnabled(true);
		bean.setFileID("1234");
		bean.setSegmentID("2");
		PDF417ResultMetadata macro = (PDF417ResultMetadata) decode(encode("segment"))
				.getResultMetadata().get(ResultMetadataType.PDF417_EXTRA_METADATA);
		assertEquals(2, macro.getSegmentIndex());
		// 1234 = 1 * 900 + 334
		assertEquals("001334", macro.getFileId());
		assertFalse(macro.isLastSegment());
		bean.setIsLastSegment(true);
		macro = (PDF417ResultMetadata) decode(encode("segment")).getResultMetadata()
				.get(ResultMetadataType.PDF417_EXTRA_METADATA);
		assertTrue(macro.isLastSegment());
	}
}
