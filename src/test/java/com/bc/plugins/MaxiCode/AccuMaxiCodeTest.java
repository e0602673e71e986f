package com.bc.plugins.MaxiCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bc.framework.ProgramFixture;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.maxicode.MaxiCodeReader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class AccuMaxiCodeTest {

	private static final String GS = "\u001d";

	@BeforeClass
	public static void start() throws Exception {
		// the plugins take their tree node from the main window
		ProgramFixture.start();
	}

	/**
	 * Decodes grid[column][row] drawn as a pure symbol: 30 x 33 cells, odd rows
	 * half a cell to the right (ZXing reads MaxiCode only from such an image).
	 */
	static Result decode(boolean[][] grid) throws Exception {
		int w = 12, h = 12, margin = 20;
		BufferedImage image = new BufferedImage(30 * w + 2 * margin, 33 * h + 2 * margin, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		for (int row = 0; row < 33; row++) {
			for (int column = 0; column < 30; column++) {
				if (grid[column][row]) {
					g.fillRect(margin + column * w + (row % 2) * w / 2 + 2, margin + row * h + 2, w - 4, h - 4);
				}
			}
		}
		// the corners of the symbol, so that its bounds are the grid's
		g.fillRect(margin, margin, 1, 1);
		g.fillRect(margin + 30 * w - 1, margin + 33 * h - 1, 1, 1);
		return new MaxiCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
	}

	private static EPSFileHeadReader header(String... keysAndValues) {
		Map<String, String> header = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			header.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		EPSFileHeadReader reader = new EPSFileHeadReader();
		reader.setHeader(header);
		return reader;
	}

	@Test
	public void dataTypedInTheDialogAreDrawnAsADecodableSymbol() throws Exception {
		final AccuMaxicodeNormalPlugin plugin = (AccuMaxicodeNormalPlugin) ProgramFixture.select("[Bar Code, Symbologies, MaxiCode, Normal]");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				plugin.jbtShow.doClick();
			}
		});
		final NormalSpecialDialog dialog = focusedDialog();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.getJtxtZipcode().setText("152382802");
				dialog.getJtxtCountry().setText("840");
				dialog.getJtxtServiceClass().setText("001");
				dialog.getJtxtMessage().setText("AccuBarcode\\065");
				dialog.getJbtOK().requestFocusInWindow();
			}
		});
		// the plugin takes the data when OK has the focus, as a click gives it
		for (int i = 0; i < 50 && !dialog.getJbtOK().isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.getJbtOK().doClick();
			}
		});
		ProgramFixture.settle();
		assertEquals("152382802840001AccuBarcode\\065", plugin.getJftfMainData().getText());
		// the demo mark crosses the bull's eye, ZXing still reads the symbol
		Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
				ProgramFixture.bitmap(plugin)))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
		assertEquals("152382802" + GS + "840" + GS + "001" + GS + "AccuBarcodeA", result.getText());
		assertEquals("2", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
	}

	/** @return the data dialog the options button opened, once it has the focus */
	private static NormalSpecialDialog focusedDialog() throws Exception {
		for (int i = 0; i < 50; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof NormalSpecialDialog && window.isFocused()) {
					return (NormalSpecialDialog) window;
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("the MaxiCode data dialog did not show");
	}

	@Test
	public void upsPluginWritesTheStructuredCarrierMessage() throws Exception {
		AccuMaxicodeUPSPlugin plugin = new AccuMaxicodeUPSPlugin();
		plugin.initialization();
		plugin.fromEPSHeader(header("Maxicode Zip Code", "K1A0B1", "Maxicode Country", "124", "Maxicode Service Class", "066",
				"Maxicode Tracking Num", "1Z00004951", "Maxicode SCAC", "UPSN", "Maxicode Shipper Num", "06X610",
				"Maxicode julian Day", "159", "Maxicode Shipment ID Num", "1234567", "Maxicode Package In Shipment", "1/1",
				"Maxicode Weight In Pounds", "10", "Maxicode Address Validation", "N", "Maxicode Ship To Address", "1 MAIN ST",
				"Maxicode Ship To City", "OTTAWA", "Maxicode Ship To State", "ON", "Maxicode Input", "x"));
		Result result = decode(plugin.getMaxicode());
		assertEquals("[)>\u001e01" + GS + "96K1A0B1" + GS + "124" + GS + "066" + GS + "1Z00004951" + GS + "UPSN" + GS + "06X610"
				+ GS + "159" + GS + "1234567" + GS + "1/1" + GS + "10" + GS + "N" + GS + "1 MAIN ST" + GS + "OTTAWA" + GS + "ON"
				+ "\u001e\u0004", result.getText());
		// a postal code with letters: mode 3
		assertEquals("3", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
	}

	@Test
	public void modesWithoutPrimaryMessageAndTooLongData() throws Exception {
		AccuMaxiCode maxicode = new AccuMaxiCode();
		maxicode.setMessage("AccuBarcode 123");
		for (int mode = 4; mode <= 5; mode++) {
			maxicode.setMode(mode);
			Result result = decode(maxicode.getBitMap(true));
			assertEquals("AccuBarcode 123", result.getText());
			assertEquals(String.valueOf(mode), result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
		}
		StringBuilder message = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			message.append("x\u00e9");
		}
		maxicode.setMessage(message.toString());
		assertNull(maxicode.getBitMap(true));
	}
}
