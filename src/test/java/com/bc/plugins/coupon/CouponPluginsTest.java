package com.bc.plugins.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.BarcodePluginSupport;

import com.google.zxing.BarcodeFormat;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Coupons as the program joins them: the EAN-13 or UPC-A part and the GS1-128 coupon extension are typed into
 * the two fields of the node's plugin, drawn side by side and read back by ZXing.
 */
public class CouponPluginsTest {

	/**
	 * The path is left open for the format node and "]".
	 */
	private static final String COUPONS = "[Bar Code, Applications, Coupons, ";

	private BarcodePluginSupport plugin;

	/** Types the extension, then the number, into the fields of the node: true when the coupon is drawn. */
	private boolean type(String node, String number, final String extension) throws Exception {
		plugin = (BarcodePluginSupport) ProgramFixture.select(COUPONS + node + "]");
		// The second formatted field of the toolbar is the extension. This depends on the order of
		// the toolbar's components.
		final JFormattedTextField field = ProgramFixture.components(plugin.getPluginToolbar(), JFormattedTextField.class).get(1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The extension is set first, because typing the number draws the coupon and that
				// result is returned.
				field.setText(extension);
			}
		});
		return ProgramFixture.type(plugin, number);
	}


	@Test
	public void couponIsDrawnWithItsCheckDigitAndExtension() throws Exception {
		assertTrue(type("EAN-99 Coupon, EAN-99 Coupon Format 3", "991234567890", "(8100)123456(8102)01"));
		BufferedImage image = ProgramFixture.bitmap(plugin);
		// Check digit of 991234567890 with weights 1 and 3 from the left: the total is 121, so the
		// check digit is 9.
		assertEquals("9912345678909", ProgramFixture.decode(image, BarcodeFormat.EAN_13));
		// "]C1" marks FNC1 in first position. The AI parentheses are not encoded.
		assertEquals("]C18100123456810201", ProgramFixture.decode(image, BarcodeFormat.CODE_128));

		assertTrue(type("UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 1", "51234567890", "(8100)123456"));
		image = ProgramFixture.bitmap(plugin);
		// Check digit of 51234567890: 25 × 3 + 25 = 100, so the check digit is 0.
		assertEquals("512345678900", ProgramFixture.decode(image, BarcodeFormat.UPC_A));
		assertEquals("]C18100123456", ProgramFixture.decode(image, BarcodeFormat.CODE_128));
	}

	@Test
	public void eachFormatTakesItsOwnExtension() throws Exception {
		assertTrue(type("EAN-99 Coupon, EAN-99 Coupon Format 2", "991234567890", "(8101)1234561225"));
		// AI 8101 takes the offer code and the expiration month MMYY
		assertFalse(type("EAN-99 Coupon, EAN-99 Coupon Format 2", "991234567890", "(8101)123456"));
		// AI 8100 takes six digits, so "12" is refused.
		assertFalse(type("EAN-99 Coupon, EAN-99 Coupon Format 5", "991234567890", "(8100)12"));
		// 12 digits of the EAN-13, 11 of the UPC-A: the check digit is calculated
		assertFalse(type("EAN-99 Coupon, EAN-99 Coupon Format 1", "9912345678909", "(8100)123456"));
		assertFalse(type("UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 1", "512345678900", "(8100)123456"));
	}

	@Test
	public void serialSaveStartsFromTheTypedNumber() throws Exception {
		assertTrue(type("EAN-99 Coupon, EAN-99 Coupon Format 1", "991234567890", "(8100)123456"));
		// The serial save keeps the typed number without its computed check digit.
		assertEquals("991234567890", plugin.getExportBean().getInput());
		assertTrue(type("UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 1", "51234567890", "(8100)123456"));
		assertEquals("51234567890", plugin.getExportBean().getInput());
	}

	@Test
	public void textLineWithoutExtensionIsDrawn() throws Exception {
		String[][] nodes = { { "UCC EAN-128 Coupon, UCC EAN-128 Coupon Format 1", "51234567890", "512345678900", "UPC_A" },
				{ "EAN-99 Coupon, EAN-99 Coupon Format 1", "991234567890", "9912345678909", "EAN_13" } };
		for (final String[] node : nodes) {
			plugin = (BarcodePluginSupport) ProgramFixture.select(COUPONS + node[0] + "]");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// File > Open Text File with a line of the number alone
					plugin.loadBarcodeFromText(new ArrayList<String>(Arrays.asList(node[1])));
				}
			});
			assertEquals(node[2], ProgramFixture.decode(ProgramFixture.bitmap(plugin), BarcodeFormat.valueOf(node[3])));
		}
	}
}
