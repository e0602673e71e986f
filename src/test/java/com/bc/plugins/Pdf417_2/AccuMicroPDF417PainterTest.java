package com.bc.plugins.Pdf417_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bc.plugins.Pdf417.ui.MicroShowSpecialBean;

import org.junit.Test;

public class AccuMicroPDF417PainterTest {

	private final MicroShowSpecialBean bean = new MicroShowSpecialBean();

	private AccuMicroPDF417Painter painter(String code) {
		AccuMicroPDF417Painter painter = new AccuMicroPDF417Painter(null);
		painter.setShowSpecialBean(bean);
		painter.setCode(code);
		return painter;
	}

	@Test
	public void formatOfTheOptionsGivesRowsAndColumns() {
		// formats 1*11 ... 4*44; "3*10" is the 16th; width: left row address, data, centre row address,
		// data, data, right row address, stop
		bean.setFormatId(15);
		AccuMicroPDF417Painter painter = painter("MicroPDF417");
		boolean[][] rows = painter.getEncodePattern();
		assertEquals(10, rows.length);
		assertEquals(10 + 17 + 10 + 17 + 17 + 10 + 1, rows[0].length);
		assertEquals(10, painter.getRuntimeRows());
		assertEquals(3, painter.getPDFColumns());
	}

	@Test
	public void codeTooLongForTheFormatTakesTheAutomaticSize() {
		// 14 data codewords: over the 4 of the default 1*11; 3*10 is the first size for 14
		boolean[][] rows = painter("ABCDEFGHIJKLMNOPQRSTUVWXYZ").getEncodePattern();
		assertEquals(10, rows.length);
		assertEquals(82, rows[0].length);
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 200; i++) {
			code.append("\u00e9x");
		}
		bean.setCompaction(2);
		assertNull(painter(code.toString()).getEncodePattern());
	}
}
