/*
 * Selects Codabar nodes through ProgramFixture, types data and checks several results. These are
 * the check character each node's scheme adds, what ZXing decodes from the bitmap, and the start
 * and stop characters chosen in the toolbar dialog. assertCheck is the shared step: select, type,
 * compare the check field and hand the plugin back for further checks. The last test converts a
 * unit width to a symbol width and back.
 */
package com.bc.plugins.Codabar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;

import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Codabar nodes of the tree as a user works them: the data typed is checked, the check character of the
 * node's scheme is added and ZXing reads the saved bitmap.
 */
public class CodabarPluginsTest {

	private static CodabarPluginBase select(String node) throws Exception {
		return (CodabarPluginBase) ProgramFixture.select("[Bar Code, " + node + "]");
	}

	@Test
	public void basicDrawsTheDataAndRefusesOtherCharacters() throws Exception {
		CodabarPluginBase plugin = select("Symbologies, Codabar, Basic");
		// Digits, '-' and '$' are accepted, and ZXing reads the data back without start and stop
		// characters.
		assertTrue(ProgramFixture.type(plugin, "12-34$5"));
		assertEquals("12-34$5", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
		// A letter is refused with the invalid-input message.
		assertFalse(ProgramFixture.type(plugin, "12A"));
		assertEquals(ApplicationContext.getMessage("com.bc.plugins.input.invalid"), ProgramFixture.message);
	}

	@Test
	public void eachNodeAddsTheCheckOfItsScheme() throws Exception {
		// A 3 7 8 5 9 B: 16 + 32 + 17 = 65, 16 - 65 % 16 = 15 is "+"
		assertCheck("Symbologies, Codabar, AIM Modula 16", "37859", "+");
		// 5 and 3 and 1 doubled (1, 6, 2) with 4 and 2: 15
		assertCheck("Symbologies, Codabar, Modula 10 DAD", "12345", "5");
		// odd places doubled 58, even places 22
		assertCheck("Applications, Library, Codabar Choice 1", "1234567890123", "0");
		// the digits of the doubles 31, even places 22
		assertCheck("Applications, Library, Codabar Choice 2", "1234567890123", "7");
		// 68 + 22 = 90, and 9 - 0 as the last digit is 5 or more
		assertCheck("Applications, Library, Codabar Choice 3", "1234567890128", "9");
		// the doubles modulo 15 (18) and the even places (6): 16 - 24 % 16
		assertCheck("Applications, Library, Gaylord Library, Codabar", "12345", "8");
		// the 8 digits after D weighted 9 down to 2: 156; D is not encoded
		CodabarPluginBase plugin = assertCheck("Applications, Library, Canadian Library", "D12345678", "4");
		// The decoded text is the eight digits followed by the check 4, without the D.
		assertEquals("123456784", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));

		// Without the leading D, the Canadian node refuses the data.
		assertFalse(ProgramFixture.type(plugin, "12345678"));
		// Choice 1 takes the 13 digits above but refuses 12.
		assertFalse(ProgramFixture.type(select("Applications, Library, Codabar Choice 1"), "123456789012"));
	}

	private static CodabarPluginBase assertCheck(String node, String data, String check) throws Exception {
		CodabarPluginBase plugin = select(node);
		assertTrue(node, ProgramFixture.type(plugin, data));
		assertEquals(node, check, plugin.getJftfCheckCodeData().getText());
		return plugin;
	}

	@Test
	public void startAndStopCharactersChosenInTheDialogAreChecked() throws Exception {
		final CodabarPluginBase plugin = select("Symbologies, Codabar, AIM Modula 16");
		ProgramFixture.type(plugin, "12345");
		// The toolbar button is found by its resource tooltip, and answer returns the dialog that
		// the click opens.
		final Window dialog = ProgramFixture.answer(null, new Runnable() {
			public void run() {
				String tip = CodabarPluginBase.getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.show.button");
				for (JButton button : ProgramFixture.components(plugin.getPluginToolbar(), JButton.class)) {
					if (tip.equals(button.getToolTipText())) {
						button.doClick();
					}
				}
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			@SuppressWarnings("rawtypes")
			public void run() {
				// Start C and stop D go in the first two combo boxes and the first check box is
				// ticked; OK is then found by its caption.
				List<JComboBox> characters = ProgramFixture.components(dialog, JComboBox.class);
				characters.get(0).setSelectedItem("C");
				characters.get(1).setSelectedItem("D");
				ProgramFixture.components(dialog, JCheckBox.class).get(0).setSelected(true);
				for (JButton button : ProgramFixture.components(dialog, JButton.class)) {
					if (CodabarPluginBase.getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.OK").equals(button.getText())) {
						button.doClick();
					}
				}
			}
		});
		ProgramFixture.settle();
		// C 1 2 3 4 5 D: 18 + 15 + 19 = 52, 16 - 52 % 16 = 12 is ":"
		assertEquals(":", plugin.getJftfCheckCodeData().getText());
		// The font text holds start, data, check and stop in that order.
		assertEquals("C12345:D", plugin.getBcFontBean().getText());
	}

	@Test
	public void symbolWidthGivesBackTheUnitWidth() throws Exception {
		CodabarPluginBase plugin = select("Symbologies, Codabar, Basic");
		assertTrue(ProgramFixture.type(plugin, "12-34$5"));
		// Converting 0.01 inch to a symbol width and back, with the same 3 passed both ways, gives
		// 0.01 again.
		double symbolWidth = plugin.getBcSymbolBean().unitToSymbolWidthInch(0.01, 3);
		assertEquals(0.01, plugin.getBcSymbolBean().symbolToUnitWidthInch(symbolWidth, 3), 1e-9);
	}
}
