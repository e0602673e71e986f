/*
 * Tests drive UPC-A nodes through ProgramFixture: a node is selected by its tree path, and the
 * data typed or given as a text line is checked. The saved bitmap is read back by ZXing or
 * ProgramFixture.decode, with the check digit and add-on. Each node's number system is placed in
 * its data field when the node is selected.
 */
package com.bc.plugins.UPCA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.FromTextLineError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * UPC-A nodes as the program joins them: the data typed into the node's plugin is checked, and the
 * barcode saved as a bitmap reads back with its check digit.
 */
public class UPCAPluginTest {

	private static UPCAPluginBase select(String node) throws Exception {
		return (UPCAPluginBase) ProgramFixture.select("[Bar Code, Symbologies, UPC-A, " + node + "]");
	}

	@Test
	public void typedDataIsDrawnWithItsCheckDigitAndAddOn() throws Exception {
		final UPCAPluginBase plugin = select("Generic");
		assertTrue(ProgramFixture.type(plugin, "01234567890"));
		// The add-on is set on the event thread after the main data has been typed, before the
		// bitmap is taken.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				plugin.getJtxtAddData().setText("12");
			}
		});
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// With this hint ZXing returns a UPC-A result only when a 2- or 5-digit add-on is read
		// with it.
		hints.put(DecodeHintType.ALLOWED_EAN_EXTENSIONS, new int[] { 2, 5 });
		Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new BufferedImageLuminanceSource(ProgramFixture.bitmap(plugin)))), hints);
		assertEquals(BarcodeFormat.UPC_A, result.getBarcodeFormat());
		// Check digit of 01234567890: the odd positions 0+2+4+6+8+0 = 20, times 3 is 60; the even
		// positions 1+3+5+7+9 = 25; 85, and 10 - 5 = 5.
		assertEquals("012345678905", result.getText());
		assertEquals("12", result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
	}

	@Test
	public void wrongCheckDigitOfATextLineIsRefused() throws Exception {
		UPCAPluginBase plugin = select("Generic");
		// The 12th digit 4 is wrong, and the error carries the right digit, 5.
		FromTextLineError error = plugin.fromTextLine(1, "012345678904");
		assertEquals(FromTextLineError.TYPE_CHECKCODE_WRONG, error.getType());
		assertEquals("5", error.getCheckcode());
		assertFalse(plugin.fromTextLine(1, "012345678905").isError());
		// the letter O typed for a zero
		assertEquals(FromTextLineError.TYPE_DATA_FORMAT_WRONG, plugin.fromTextLine(1, "O1234567890").getType());
		// the EAN-13 form: 0, the 11 digits and the check digit
		plugin = select("Convert to EAN-13");
		// Over 012345678905, 0+2+4+6+8+0 = 20 plus 3 * (1+3+5+7+9+5) = 90 gives 110, so the check
		// is 0 and the typed 1 is refused.
		assertEquals("0", plugin.fromTextLine(1, "0123456789051").getCheckcode());
		// The 13 digits with their right check 0, followed by two more digits, are accepted.
		assertFalse(plugin.fromTextLine(1, "012345678905012").isError());
	}

	@Test
	public void nodesStartTheDataWithTheirNumberSystem() throws Exception {
		UPCAPluginBase plugin = select("NDC HRI");
		assertEquals("3", plugin.getJftfMainData().getText());
		assertFalse(ProgramFixture.type(plugin, "21234567890"));
		assertEquals(UPCAPluginBase.getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.NDCHRI.firstInput.errortip"),
				ProgramFixture.message);
		assertTrue(ProgramFixture.type(plugin, "31234567890"));
		// Check digit of 31234567890: 3 * (3+2+4+6+8+0) = 69, plus 1+3+5+7+9 = 25, gives 94, and
		// 10 - 4 = 6.
		assertEquals("312345678906", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
		// the 0 of the EAN-13 form is not drawn: UPC-A is EAN-13 with a leading 0
		plugin = select("Convert to EAN-13");
		assertEquals("0", plugin.getJftfMainData().getText());
		assertTrue(ProgramFixture.type(plugin, "012345678905"));
		assertEquals("123456789050", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}
}
