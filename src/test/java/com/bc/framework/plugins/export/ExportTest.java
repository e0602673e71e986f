/*
 * Builds a Code 11 plugin outside the window that has generated "12345", and writes it to bitmap,
 * serial EPS and settings files in a temporary folder. It reads each file back to check pixel
 * sizes, colours, per-number headers and settings. ProgramFixture starts the program once for the
 * class. The font pattern test instead selects UPC and EAN plugins in the program's tree and saves
 * them through ProgramFixture.bitmap.
 */
package com.bc.framework.plugins.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.actions.file.enums.BitmapType;
import com.bc.plugins.Code11.Code11PluginBase;

import java.awt.Color;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {

	private static final String PATH = "[Bar Code, Symbologies, Code 11, Basic]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Code11PluginBase plugin;

	/**
	 * Sets a plugin up as the tree would: initialized first, then given the Code 11 node path.
	 */
	private Code11PluginBase newPlugin() {
		Code11PluginBase p = new Code11PluginBase();
		p.initialization();
		p.setVariationPath(PATH);
		return p;
	}

	@BeforeClass
	public static void start() throws Exception {
		ProgramFixture.start();
	}

	@Before
	public void setUp() {
		plugin = newPlugin();
		// generation returns true when the data is accepted; the tests rely on a barcode already
		// generated from 12345.
		assertTrue(plugin.generation("12345"));
	}

	@Test
	public void eachBitmapTypeIsWrittenAtTheBarcodeDpi() throws Exception {
		plugin.getBcSymbolBean().setDpi(300);
		// canvasSize is in inches, so width times 300 dpi, rounded, gives the expected pixels; a
		// 1.5 inch canvas gives 450.
		Dimension2D size = plugin.canvasSize();
		BitmapExport export = new BitmapExport(plugin);
		// Every bitmap type is tried, with its extension as the assert message to name the one
		// that fails.
		for (BitmapType type : BitmapType.values()) {
			File file = new File(folder.getRoot(), "code11." + type.getExt());
			assertTrue(type.getExt(), export.saveBitmapFile(file));
			BufferedImage image = ImageIO.read(file);
			assertEquals(type.getExt(), Math.round(size.getWidth() * 300), image.getWidth());
			assertEquals(type.getExt(), Math.round(size.getHeight() * 300), image.getHeight());
		}
	}

	@Test
	public void tiffBitmapsHaveTheColoursOfThePng() throws Exception {
		// Red bars make any colour change made by a writer show up in the compared pixel rows.
		plugin.getBcColorBean().setBarColor(Color.RED);
		BitmapExport export = new BitmapExport(plugin);
		int[] png = null;
		for (String ext : new String[] { "png", "tif", "tiff" }) {
			File file = new File(folder.getRoot(), "code11." + ext);
			assertTrue(ext, export.saveBitmapFile(file));
			BufferedImage image = ImageIO.read(file);
			// a row through the bars, above the trial mark
			int[] rgb = image.getRGB(0, image.getHeight() / 4, image.getWidth(), 1, null, 0, image.getWidth());
			// The PNG row is the reference that the tif and tiff rows must match pixel for pixel.
			png = png == null ? rgb : png;
			assertArrayEquals(ext, png, rgb);
		}
	}

	@Test
	public void fontPatternIsThatOfTheDataJustDrawn() throws Exception {
		// Each entry is the node, the data typed first and the data drawn after. The two data
		// differ, so the font pattern text must change between them.
		String[][] nodes = { { "UPC-A, Generic", "03600029145", "01234567890" },
				{ "UPC-E, System 0, Auto Zero Suppression", "01200000345", "04210000526" },
				{ "EAN-8, Nominal (SC2)", "9638507", "1234567" } };
		for (final String[] node : nodes) {
			final BarcodePluginSupport upc = (BarcodePluginSupport) ProgramFixture.select("[Bar Code, Symbologies, " + node[0] + "]");
			assertTrue(ProgramFixture.type(upc, node[1]));
			// A bitmap save first, so typed holds the pattern of the first data after a save.
			ProgramFixture.bitmap(upc);
			String typed = upc.getBcFontPatternBean().getFontPatternText();
			// the data changed and drawn once, as the canvas does before Export As Font Pattern
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					upc.getJftfMainData().setText(node[2]);
					// Drawing into a small throwaway image is enough to rebuild the font pattern
					// for the new data.
					upc.drawBarcode(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB).createGraphics());
				}
			});
			String drawn = upc.getBcFontPatternBean().getFontPatternText();
			assertNotEquals(node[0], typed, drawn);
			ProgramFixture.bitmap(upc);
			// The later save must keep the drawn pattern and not bring back the pattern of the
			// first data.
			assertEquals(node[0], upc.getBcFontPatternBean().getFontPatternText(), drawn);
		}
	}

	@Test
	public void serialSaveWritesOneFilePerNumber() throws Exception {
		SerialExport export = new SerialExport(plugin);
		// Each number becomes its own file, named with _number before the extension of the given
		// name, e.g. serial_12346.eps.
		export.setBarcodeList(Arrays.asList("12345", "12346", "12347"));
		assertTrue(export.saveEPSFiles(new File(folder.getRoot(), "serial.eps")));

		for (String number : new String[] { "12345", "12346", "12347" }) {
			File file = new File(folder.getRoot(), "serial_" + number + ".eps");
			// The Code11 Code header of each file holds its own number.
			assertEquals(number, new EPSFileHeadReader(file).getHeaderString("Code11 Code"));
		}
		// Exactly three files shows that nothing is written under the base name serial.eps itself.
		assertEquals(3, folder.getRoot().list().length);
	}

	@Test
	public void settingsFileOpensWithTheSameSettings() throws Exception {
		// A dpi set before saving, which is checked again on the reopened plugin.
		plugin.getBcSymbolBean().setDpi(600);
		File file = new File(folder.getRoot(), "code11.txt");
		assertTrue(new BarcodeSettingExport(plugin).saveSettingFile(file));

		EPSFileHeadReader reader = new EPSFileHeadReader(file);
		assertTrue(reader.contrains("Creator"));
		for (Map.Entry<String, String> entry : plugin.getCustomEPSHeader().entrySet()) {
			// Each custom header value is written as its trimmed string form, with null as "null".
			assertEquals(entry.getKey(), String.valueOf(entry.getValue()).trim(), reader.getHeaderString(entry.getKey()));
		}
		Code11PluginBase opened = newPlugin();
		// A new plugin filled from the header must take over the dpi and the saved data of the
		// first.
		opened.loadFromEPSHeader(reader);
		assertEquals(600, opened.getBcSymbolBean().getDpi());
		assertEquals("12345", opened.getSaveCode());
	}
}
