package com.bc.plugins.EAN13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.BarcodePluginSupport;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * EAN-13 nodes as the program joins them: the node's prefix goes before the typed digits, and the
 * check digits are worked for the barcode and for the book or serial number.
 */
public class EAN13PluginsTest {

	private static BarcodePluginSupport select(String node) throws Exception {
		return (BarcodePluginSupport) ProgramFixture.select("[Bar Code, Symbologies, EAN-13, " + node + "]");
	}

	private static String drawn(BarcodePluginSupport plugin) throws Exception {
		return ProgramFixture.decode(ProgramFixture.bitmap(plugin));
	}

	/** Hands the node a line of a text file or of a serial save, as the program does. */
	private static void generate(final BarcodePluginSupport plugin, final String line) throws Exception {
		// Generation runs on the event thread, and invokeAndWait makes the asserts see its result.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				plugin.generation(line);
			}
		});
	}

	@Test
	public void nominalCheckDigitIsCalculated() throws Exception {
		BarcodePluginSupport plugin = select("Nominal (SC2)");
		assertTrue(ProgramFixture.type(plugin, "590123412345"));
		assertEquals("7", plugin.getJftfCheckCodeData().getText());
		assertEquals("5901234123457", drawn(plugin));
	}

	@Test
	public void isbn10IsDrawnAs978WithBothCheckDigits() throws Exception {
		BarcodePluginSupport plugin = select("ISBN-10 (978)");
		assertTrue(ProgramFixture.type(plugin, "080442957"));
		// X is the ISBN-10 check digit and 3 the EAN-13 check digit of 978080442957.
		assertEquals("X/3", plugin.getJftfCheckCodeData().getText());
		assertEquals("9780804429573", drawn(plugin));
	}

	@Test
	public void issnAndIsmnTakeTheirPrefix() throws Exception {
		final BarcodePluginSupport issn = select("ISSN-13 (977)");
		ProgramFixture.type(issn, "0317847");
		// The issue code goes in the second field, so it is set on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the issue code
				issn.getJftfSecondData().setText("00");
			}
		});
		// 1 is the ISSN check digit of 0317847, and 1 the EAN check digit.
		assertEquals("1/1", issn.getJftfCheckCodeData().getText());
		assertEquals("9770317847001", drawn(issn));
		BarcodePluginSupport ismn = select("ISMN-13 (979-0)");
		assertTrue(ProgramFixture.type(ismn, "23456789"));
		// 979 0, the 8 typed digits and the check digit 9.
		assertEquals("9790234567899", drawn(ismn));
	}

	@Test
	public void typedHyphensAreNotDrawnUnderTheBars() throws Exception {
		BarcodePluginSupport plugin = select("Nominal (SC2)");
		assertTrue(ProgramFixture.type(plugin, "590-1234-12345"));
		assertEquals("5901234123457", plugin.getBcFontBean().getMainText());
		assertEquals("5901234123457", drawn(plugin));
	}

	@Test
	public void issnListLineWithCheckDigitAndIssue() throws Exception {
		BarcodePluginSupport issn = select("ISSN-13 (977)");
		// ISSN with its check digit, then the issue code
		generate(issn, "0317-8471-00");
		// The typed ISSN check digit 1 is dropped from the field, and 00 is taken as the issue
		// code.
		assertEquals("0317-847", issn.getJftfMainData().getText());
		assertEquals("9770317847001", drawn(issn));
	}

	@Test
	public void listLineWithABarBeforeTheAddOn() throws Exception {
		BarcodePluginSupport nominal = select("Nominal (SC2)");
		// the bar separates the add-on
		generate(nominal, "590123412345|12");
		// The add-on after the bar goes into its own field.
		assertEquals("590123412345", nominal.getJftfMainData().getText());
		assertEquals("12", nominal.getJftfAddOnData().getText());
	}
}
