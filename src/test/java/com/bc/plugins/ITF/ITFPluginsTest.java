/*
 * Drives the ITF nodes of the program tree through ProgramFixture: each test selects a node, types
 * data, then reads the check-digit field, the EPS header entries or the bitmap that ZXing decodes.
 * Field changes that may open windows go through ProgramFixture.answer, and the option dialog it
 * returns is worked inside invokeAndWait. settle is called before reading state that the dialog
 * changed.
 */
package com.bc.plugins.ITF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;
import com.bc.framework.resources.ResourceCommon;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The ITF nodes of the tree as a user works them: the data typed is checked, the check digit of the node's
 * scheme is added and ZXing reads the saved bitmap.
 */
public class ITFPluginsTest {

	/**
	 * Node paths are joined after Bar Code, so callers pass the Symbologies or Applications level
	 * as well as the leaf.
	 */
	private static ITFPluginBase select(String node) throws Exception {
		return (ITFPluginBase) ProgramFixture.select("[Bar Code, " + node + "]");
	}

	private static String decode(ITFPluginBase plugin) throws Exception {
		return ProgramFixture.decode(ProgramFixture.bitmap(plugin));
	}

	@Test
	public void itf14FrameDrawsTheDataAndItsCheckDigit() throws Exception {
		ITFPluginBase plugin = select("Symbologies, ITF (I 2 Of 5), ITF-14, Frame");
		assertTrue(ProgramFixture.type(plugin, "1234567890123"));
		// Weights 3 and 1 from the right over the 13 digits sum to 109, so 1 brings it to 110.
		assertEquals("1", plugin.jtxtCheckCode.getText());
		assertEquals("12345678901231", decode(plugin));
	}

	@Test
	public void itf14AddOnHasItsOwnCheckDigitAndIsNotSavedOnceCleared() throws Exception {
		final ITFPluginBase plugin = select("Symbologies, ITF (I 2 Of 5), ITF-14, Plain");
		ProgramFixture.type(plugin, "1234567890123");
		addOn(plugin, "12345");
		// 5*3 + 4 + 3*3 + 2 + 1*3 = 33
		assertEquals("17", plugin.jtxtCheckCode.getText());
		// The check field is the main digit 1 followed by the add-on's 7, and a nonempty add-on is
		// written to the EPS header under its own key.
		assertEquals("12345", plugin.getCustomEPSHeader().get("ITF-14 Add Code"));
		// Clearing the add-on removes the key instead of leaving an empty value.
		addOn(plugin, "");
		assertFalse(plugin.getCustomEPSHeader().containsKey("ITF-14 Add Code"));
	}

	@Test
	public void itf14TextLosesTheAddOnCheckDigitOnceTheAddOnIsCleared() throws Exception {
		ITFPluginBase plugin = select("Symbologies, ITF (I 2 Of 5), ITF-14, Frame");
		ProgramFixture.type(plugin, "1234567890123");
		addOn(plugin, "12345");
		addOn(plugin, "");
		// Once the add-on is cleared, both the check field and the readable text fall back to the
		// main data and its single check digit.
		assertEquals("1", plugin.jtxtCheckCode.getText());
		assertEquals("12345678901231", plugin.getBcFontBean().getText());
	}

	private static void addOn(final ITFPluginBase plugin, final String addOn) throws Exception {
		ProgramFixture.answer(null, new Runnable() {
			public void run() {
				plugin.jtxtAddData.setText(addOn);
			}
		});
	}

	@Test
	public void frameOptionsDrawTheEmbeddedMarks() throws Exception {
		final ITFPluginBase plugin = select("Symbologies, ITF (I 2 Of 5), ITF-14, Open Frame");
		ProgramFixture.type(plugin, "1234567890123");
		// Black pixels are counted before the options change, so the added frame marks show as a
		// rise in the count.
		int before = black(ProgramFixture.bitmap(plugin));
		// The option button opens a dialog, and the returned window is searched for its combo
		// boxes.
		final Window dialog = ProgramFixture.answer(null, new Runnable() {
			public void run() {
				plugin.jbtOption.doClick();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			@SuppressWarnings("rawtypes")
			public void run() {
				// Boxes 0 and 1 are the left and right embedded marks, as the header keys read
				// after OK show.
				List<JComboBox> marks = ProgramFixture.components(dialog, JComboBox.class);
				marks.get(0).setSelectedIndex(3);
				marks.get(1).setSelectedIndex(5);
				// Only the button labelled with message MSG0003 is clicked, which applies the
				// chosen marks.
				for (JButton button : ProgramFixture.components(dialog, JButton.class)) {
					if (ResourceCommon.getMessage("MSG0003").equals(button.getText())) {
						button.doClick();
					}
				}
			}
		});
		// Lets queued events run so the header and bitmap reflect the applied options.
		ProgramFixture.settle();
		assertEquals("3", plugin.getCustomEPSHeader().get("Embed Sign H L"));
		assertEquals("5", plugin.getCustomEPSHeader().get("Embed Sign H R"));
		assertTrue(black(ProgramFixture.bitmap(plugin)) > before);
	}

	/**
	 * Counts pixels whose RGB, with alpha masked off, is exactly zero; grey pixels are not
	 * counted.
	 */
	private static int black(BufferedImage image) {
		int black = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				black += (image.getRGB(x, y) & 0xFFFFFF) == 0 ? 1 : 0;
			}
		}
		return black;
	}

	@Test
	public void basicTakesPairsOfDigitsAndModula10AddsTheDigitThatMakesAPair() throws Exception {
		ITFPluginBase plugin = select("Symbologies, ITF (I 2 Of 5), Basic");
		// Five digits make an odd count and 12a4 holds a letter, so both are refused.
		assertFalse(ProgramFixture.type(plugin, "12345"));
		assertFalse(ProgramFixture.type(plugin, "12a4"));
		assertEquals(ApplicationContext.getMessage("com.bc.plugins.input.invalid"), ProgramFixture.message);
		assertTrue(ProgramFixture.type(plugin, "123456"));
		assertEquals("123456", decode(plugin));

		plugin = select("Symbologies, ITF (I 2 Of 5), AIM Modula 10 (3-1)");
		// Six digits are refused here because the added check digit would make the count odd.
		assertFalse(ProgramFixture.type(plugin, "123456"));
		// weights 3 and 1 from the right: 5*3 + 6 + 7*3 + 8 + 9*3 = 77
		assertTrue(ProgramFixture.type(plugin, "98765"));
		assertEquals("987653", decode(plugin));
	}

	@Test
	public void eachApplicationAddsTheCheckDigitOfItsScheme() throws Exception {
		// Luhn: 5, 7, 9 doubled give 1 + 5 + 9, with 6 + 8 that is 29
		assertCheck("Applications, HL7 ITF, Modula 10", "98765", "987651");
		// weights 2 to 7 from the right: 150 % 11 = 7, 11 - 7 = 4
		assertCheck("Applications, HL7 ITF, Modula 11", "98765", "987654");
		// Luhn over 9 digits: 23 + 20 = 43
		assertCheck("Applications, OPC Code, Nominal", "123456789", "1234567897");
		// weights 1 7 9 3 from the left: 188, then 100
		assertCheck("Applications, Library, ITF Modula 10", "12345678", "123456788100");
		// weights 3 and 1 from the right: 33
		assertCheck("Applications, JIS ITF, 5-Digit Input Frame", "12345", "123457");

		// Shorter data is refused: eight digits for OPC, seven for Library.
		assertFalse(ProgramFixture.type(select("Applications, OPC Code, Nominal"), "12345678"));
		assertFalse(ProgramFixture.type(select("Applications, Library, ITF Modula 10"), "1234567"));
	}

	/**
	 * The expected check digit is the one character of the encoded string right after the data, so
	 * the Library case checks only the 8 and not the trailing 100.
	 */
	private static void assertCheck(String node, String data, String encoded) throws Exception {
		ITFPluginBase plugin = select(node);
		assertTrue(node, ProgramFixture.type(plugin, data));
		assertEquals(node, encoded.substring(data.length(), data.length() + 1), plugin.jtxtCheckCode.getText());
		assertEquals(node, encoded, decode(plugin));
	}
}
