/*
 * Builds Paperback EAN-13 and UPC-A plugins directly, calls initialization, activates them with
 * the argument maps of their tree nodes on the event thread, types data and decodes the saved
 * bitmaps with ZXing. One EAN-13 plugin is activated twice to check that the later node does not
 * keep the ISBN text of the earlier one.
 */
package com.bc.plugins.Paperback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.plugins.Paperback.EAN13.PaperbackEAN13PluginBase;
import com.bc.plugins.Paperback.UPCA.PaperbackUPCAPluginBase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Paperback EAN-13 (Pro Plus only): the plugin is activated with the arguments of its tree nodes, as the
 * main window does in Pro Plus.
 */
public class PaperbackPluginsTest {

	/**
	 * The prefix argument appears in the main field after activation, and the UPC-A prefix makes
	 * the same plugin draw a 12-digit UPC-A.
	 */
	private static void activate(final PaperbackEAN13PluginBase plugin, String prefix, String nodeKey) throws Exception {
		final Map<String, String> args = new HashMap<String, String>();
		args.put("prefix", prefix);
		args.put("nodeKey", nodeKey);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				plugin.activate(args);
			}
		});
	}

	@Test
	public void convertedUpcaIsDrawnAsEan13StartingWith0() throws Exception {
		ProgramFixture.start();
		PaperbackEAN13PluginBase plugin = new PaperbackEAN13PluginBase();
		plugin.initialization();
		activate(plugin, "978", "Nonstrippable");
		assertEquals("978", plugin.getJftfMainData().getText());
		// Weights 1 and 3 from the left give 9 + 21 + 8 + 0 + 3 + 0 + 6 + 12 + 0 + 18 + 1 + 15 =
		// 93, so the check digit is 7.
		assertTrue(ProgramFixture.type(plugin, "978030640615"));
		assertEquals("9780306406157", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));

		activate(plugin, "UPC-A", "Strippable");
		// The odd places sum to 20, which times 3 plus the even places' 25 gives 85, so the check
		// digit is 5.
		assertTrue(ProgramFixture.type(plugin, "01234567890"));
		assertEquals("012345678905", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
		// the ISBN line of the node before is not drawn above it
		plugin.getBarcodeFontFeature();
		// The first additional bean is read after getBarcodeFontFeature, so it reflects the UPC-A
		// node.
		assertEquals("", plugin.getBcAdditionalBeans()[0].getText());
	}

	/** the two-digit add-on that ZXing reads beside the symbol */
	private static Object addOn(BufferedImage image) throws Exception {
		// TRY_HARDER and allowing only 2-digit extensions let the reader find the add-on beside
		// the symbol, and it comes back as result metadata.
		Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.ALLOWED_EAN_EXTENSIONS, new int[] { 2 });
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new BufferedImageLuminanceSource(image))), hints).getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION);
	}

	@Test
	public void twoDigitAddOnOfValue2Mod4IsEncodedEvenThenOdd() throws Exception {
		ProgramFixture.start();
		final PaperbackEAN13PluginBase ean13 = new PaperbackEAN13PluginBase();
		ean13.initialization();
		activate(ean13, "978", "Nonstrippable");
		assertTrue(ProgramFixture.type(ean13, "978030640615"));
		final PaperbackUPCAPluginBase upca = new PaperbackUPCAPluginBase();
		upca.initialization();
		// UPC-A activation takes a DataValue and an errorMessage key, not the prefix and nodeKey
		// used for EAN-13.
		final Map<String, String> args = new HashMap<String, String>();
		args.put("DataValue", "Nonstrippable");
		args.put("errorMessage", "com.bc.plugins.UPCA.UPCAPluginBase.errorMessage.Paperback");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				upca.activate(args);
			}
		});
		assertTrue(ProgramFixture.type(upca, "01234567890"));
		// Both add-ons are set to 06, which is 2 modulo 4, in a single run.
		ProgramFixture.answer(null, new Runnable() {
			public void run() {
				ean13.jtxtAddData.setText("06");
				upca.getJtxtAddData().setText("06");
			}
		});
		// ZXing reads 06 from both bitmaps only if each add-on has the parity pattern that value
		// needs.
		assertEquals("06", addOn(ProgramFixture.bitmap(ean13)));
		assertEquals("06", addOn(ProgramFixture.bitmap(upca)));
	}
}
