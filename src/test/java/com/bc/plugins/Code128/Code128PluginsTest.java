package com.bc.plugins.Code128;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.ExtendedAsciiButton;
import com.bc.framework.ui.option.Sisac;

import com.google.zxing.BarcodeFormat;

import java.awt.Component;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Code 128 nodes of the barcode tree as the program joins them: the data typed into the node's plugin is
 * checked, drawn, saved as a bitmap and read back by ZXing (FNC1 read as GS1: "]C1" first, then GS).
 */
public class Code128PluginsTest {

	/** Selects the node, types the data and returns what ZXing reads from the saved bitmap, or null if refused. */
	private static String read(String node, String data) throws Exception {
		BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select(node);
		// Type returns false when the node refuses the data; then no bitmap is decoded and null
		// comes back, which the tests compare against.
		return ProgramFixture.type(plugin, data) ? decode(plugin) : null;
	}

	private static String decode(BarcodePluginSupport plugin) throws Exception {
		return ProgramFixture.decode(ProgramFixture.bitmap(plugin), BarcodeFormat.CODE_128);
	}

	@Test
	public void gs1DataIsDrawnWithFnc1AfterVariableLengthFields() throws Exception {
		BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select(
				"[Bar Code, Symbologies, GS1-128 (EAN UCC-128), General]");
		assertTrue(ProgramFixture.type(plugin, "(01)12345678901231(10)ABC(21)12"));
		// The data starts with FNC1, read as "]C1". (01) has a fixed length of 14 digits, so only
		// the variable-length (10)ABC is followed by GS before (21).
		assertEquals("]C1011234567890123110ABC\u001d2112", decode(plugin));
		// The human-readable text keeps the parentheses of the AIs, which are not in the bars.
		assertEquals("(01)12345678901231(10)ABC(21)12", plugin.getBcFontBean().getText());
		// AI 01 takes 14 digits
		assertFalse(ProgramFixture.type(plugin, "(01)1234567890123"));
	}

	@Test
	public void controlCharacterPickedFromTheAsciiTableIsEncoded() throws Exception {
		final Code128PluginBase plugin = (Code128PluginBase) ProgramFixture.select(
				"[Bar Code, Symbologies, Code 128, Single Subset, Subset A]");
		assertTrue(ProgramFixture.type(plugin, "AB"));
		// The ASCII table dialog is Swing, so it is driven on the event thread; invokeAndWait
		// returns only after the click has been handled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// what the ASCII Table button does, then a click on CR
				plugin.getASCTableDialog().setJTextField(plugin.getJftfMainData());
				for (Component button : plugin.getASCTableDialog().getContentPane().getComponents()) {
					// Every component of the content pane is cast to ExtendedAsciiButton; any
					// other component there would throw ClassCastException.
					if (((ExtendedAsciiButton) button).getValue() == 13) {
						((ExtendedAsciiButton) button).doClick();
					}
				}
			}
		});
		// This lets the events queued by the click finish before the field and the bitmap are
		// read.
		ProgramFixture.settle();
		assertEquals("AB\u00BA", plugin.getJftfMainData().getText());
		assertEquals("AB\r", decode(plugin));
		assertEquals("AB<CR>", plugin.getBcFontBean().getText());
	}

	@Test
	public void containerCodesGetTheirCheckDigit() throws Exception {
		String sscc = "[Bar Code, Applications, SSCC-18 (GS1-128, 00), SSCC-18 (GS1-128, 00)]";
		// The 17 typed digits get the check digit 0, making the 18 digits of an SSCC after (00).
		assertEquals("]C100006141411234567890", read(sscc, "(00)00614141123456789"));
		// the check digit is not typed: 18 digits are too long
		assertEquals(null, read(sscc, "(00)006141411234567890"));
		// 13 typed digits, with the check digit 1 added to make the 14 of a GTIN.
		assertEquals("]C10112345678901231", read("[Bar Code, Applications, SCC-14 (GTIN-14), GS1-128 (01)]", "(01)1234567890123"));
		// 12 typed digits, with the check digit 8 added.
		assertEquals("]C14101234567890128", read("[Bar Code, Applications, GLN, GS1-128 Ship To (410)]", "(410)123456789012"));
	}

	@Test
	public void applicationNodesChangeTheTypedData() throws Exception {
		String container = "[Bar Code, Applications, USPS Postal, Intelligent Mail Container, ";
		// the serial number is padded with zeros to 21 characters
		assertEquals("99M123456000000000ABC", read(container + "6-Digit Mailer ID]", "99M123456ABC"));
		// 3 + 9 + 6 zeros + 3 = 21; with a 6-digit mailer ID it is 3 + 6 + 9 zeros + 3.
		assertEquals("99M123456789000000ABC", read(container + "9-Digit Mailer ID]", "99M123456789ABC"));
		// spaces and hyphens are not encoded
		assertEquals("12345678", read("[Bar Code, Applications, JCPenney, TKL4]", "1234 5678"));
		assertEquals(null, read("[Bar Code, Applications, JCPenney, TKL6]", "1234 5678"));
		// The hyphens of the donation identification number are dropped from the bars.
		assertEquals("=A99992512345600", read("[Bar Code, Applications, ISBT-128, Donation Identification Number]",
				"=A9999-25-123456-00"));
	}

	@Test
	public void gtin13TakesItsFourteenDigitsAfterTheGtin14Node() throws Exception {
		String gtin = "[Bar Code, Applications, GTIN, GS1-128 GTIN-";
		// The GTIN-14 node is selected first, so this checks that the GTIN-13 node still takes 14
		// digits after it.
		ProgramFixture.select(gtin + "14 (01)]");
		assertEquals("]C10104006381333931", read(gtin + "13 (01)]", "(01)04006381333931"));
	}

	@Test
	public void hibcPrimaryTakesAProductCodeOfSixteenCharacters() throws Exception {
		// + A999 (labeler), 1234567890123456 (product, up to 18), 1 (unit of measure), G the modulo 43 check
		assertEquals("+A99912345678901234561G", read("[Bar Code, Applications, HIBC, LIC, Code 128, Primary]", "+A99912345678901234561"));
	}

	@Test
	public void subsetsAreKeptAroundShiftsAndFnc1() throws Exception {
		// Start B, a shifted subset A character, back to subset B
		assertEquals("abXcd", read("[Bar Code, Symbologies, Code 128, Manual Entry, Start B]", "ab\u00C8X\u00DCcd"));
		// subset C takes digits in pairs before FNC1
		assertEquals(null, read("[Bar Code, Symbologies, Code 128, Single Subset, Subset C]", "123\u00C11234"));
	}

	@Test
	public void sisacEnumerationRangesAreEncoded() {
		// a range over volume, issue and part, and an issue range inside a volume
		String[] whole = new Sisac().doCalc("1234567", "1996", "1:2:3/1:2:4", "");
		// The first string is the bar data and the second the printed SISAC form.
		assertEquals("1234567990119960018123124010", whole[0]);
		assertEquals("1234-5679(1996)1:2:3/1:2:4;1-5", whole[1]);
		String[] issues = new Sisac().doCalc("1234567", "1996", "2:100/101", "");
		assertEquals("1234567990119960335210010101", issues[0]);
		assertEquals("1234-5679(1996)2:100/101;1-4", issues[1]);
	}
}
