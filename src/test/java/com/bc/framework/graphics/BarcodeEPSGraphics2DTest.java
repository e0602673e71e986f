/*
 * Checks the PostScript that BarcodeEPSGraphics2D writes into a byte buffer. It covers fills and
 * text in RGB and CMYK, and a named spot colour written as a Separation that gives way once a
 * plain colour is set. It also checks header entries that EPSFileHeadReader reads back from a
 * written file. Operator names are looked up through the PS generator's mapCommand, so the asserts
 * follow whatever names it writes. Each test builds its document with newDocument and disposes the
 * graphics before reading the buffer, as the output is expected to end in %%EOF.
 */
package com.bc.framework.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.ui.color.BarcodeColorBean;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.xmlgraphics.java2d.GraphicContext;
import org.junit.Test;

public class BarcodeEPSGraphics2DTest {

	/**
	 * Collects the EPS output; JUnit makes a new test object, and so a new buffer, for each test
	 * method.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** A 2 x 1 inch document drawn in inches, as GeneralExport sets it up. */
	private BarcodeEPSGraphics2D newDocument(Map<String, String> header) throws Exception {
		BarcodeEPSGraphics2D g2d = new BarcodeEPSGraphics2D(false, header);
		g2d.setGraphicContext(new GraphicContext());
		// 144 by 72 points is 2 by 1 inch at 72 points per inch; it comes back as the BoundingBox
		// "0 0 144 72" in the header test.
		g2d.setupDocument(out, 144, 72);
		// With one user unit as one inch, the rectangle at (0.25, 0.5) sized 1 by 0.25 is found in
		// the output with those same numbers.
		g2d.scale(72.0, 72.0);
		g2d.setSetupInfo(false);
		return g2d;
	}

	private String command(BarcodeEPSGraphics2D g2d, String name) {
		// mapCommand gives the operator name as the generator writes it, so the expected text
		// follows its abbreviations.
		return g2d.getPSGenerator().mapCommand(name);
	}

	@Test
	public void rectangleAndTextInRgbAndCmyk() throws Exception {
		BarcodeEPSGraphics2D g2d = newDocument(null);
		String rgb = command(g2d, "setrgbcolor");
		String cmyk = command(g2d, "setcmykcolor");
		g2d.setColor(Color.RED);
		g2d.fill(new Rectangle2D.Double(0.25, 0.5, 1, 0.25));
		g2d.setColor(new Color(new CMYKColorSpace(), new float[] { 0.2f, 0.4f, 0f, 0.1f }, 1f));
		g2d.setFont(new Font("Dialog", Font.PLAIN, 1));
		g2d.drawString("12", 0.25f, 0.9f);
		g2d.dispose();
		String eps = out.toString("US-ASCII");

		// Red is written as "1 0 0" with the RGB operator, then newpath, then the rectangle in
		// inch units.
		assertTrue(eps.contains("1 0 0 " + rgb + "\n" + command(g2d, "newpath") + "\n0.25 0.5 1 0.25 "
				+ command(g2d, "re")));
		// The text's CMYK colour keeps its four components as given, 0.2 0.4 0 0.1, with the CMYK
		// operator; the glyph searches start from here.
		int text = eps.indexOf("0.2 0.4 0 0.1 " + cmyk);
		assertTrue(text > 0);
		// the glyphs are filled outlines
		assertTrue(eps.indexOf(" " + command(g2d, "moveto") + "\n", text) > 0);
		assertTrue(eps.indexOf("\n" + command(g2d, "fill") + "\n", text) > 0);
		assertTrue(eps.endsWith("%%EOF\n"));
	}

	@Test
	public void spotColorIsASeparationUntilAColorIsSet() throws Exception {
		BarcodeEPSGraphics2D g2d = newDocument(null);
		BarcodeColorBean colorBean = new BarcodeColorBean();
		colorBean.setBarColorName("PMS 286");
		g2d.setBarcodeColorBean(colorBean);
		// With no plain colour set, the fill below is expected to use the bean's named bar colour,
		// as the Separation assert shows.
		g2d.setColor(null);
		g2d.setForegroundColorInfo(Color.BLUE);
		g2d.fill(new Rectangle2D.Double(0, 0, 1, 1));
		g2d.setColor(Color.GREEN);
		g2d.fill(new Rectangle2D.Double(1, 0, 1, 1));
		g2d.dispose();
		String eps = out.toString("US-ASCII");

		// The tint transform multiplies by 1, 1, 0, 0, which is the CMYK of the foreground blue,
		// and the colour is set at full tint 1.
		int spot = eps.indexOf("[/Separation (PMS 286) /DeviceCMYK {dup 1 mul exch dup 1 mul exch dup 0 mul exch 0 mul}]"
				+ " setcolorspace 1 setcolor");
		assertTrue(spot > 0);
		// Setting green afterwards must switch back to a plain RGB colour, found after the
		// Separation.
		assertTrue(eps.indexOf("0 1 0 " + command(g2d, "setrgbcolor"), spot) > spot);
	}

	@Test
	public void headerCommentsAreReadBackFromTheFile() throws Exception {
		Map<String, String> header = new HashMap<String, String>();
		header.put("Variation Path", "[Code 39, Normal]");
		// A newline and a non-ASCII character check that values survive being written and read as
		// header comments.
		header.put("Sample Text", "BEGIN:VCARD\nN:M\u00fcller");
		BarcodeEPSGraphics2D g2d = newDocument(header);
		g2d.fill(new Rectangle2D.Double(0, 0, 1, 1));
		g2d.dispose();
		File file = File.createTempFile("header", ".eps");
		file.deleteOnExit();
		Files.write(file.toPath(), out.toByteArray());

		EPSFileHeadReader reader = new EPSFileHeadReader(file);
		assertEquals("[Code 39, Normal]", reader.getHeaderString("Variation Path"));
		assertEquals("BEGIN:VCARD\nN:M\u00fcller", reader.getHeaderString("Sample Text"));
		// BoundingBox and Creator come from the document itself, not from the given map.
		assertEquals("0 0 144 72", reader.getHeaderString("BoundingBox"));
		assertTrue(reader.contrains("Creator"));
	}
}
