/*
 * Tests drive the Pharmacode (One-Track) nodes through ProgramFixture: a node is selected by its
 * tree path, a number is typed into it, and the bar sequence read from the saved bitmap is
 * compared with the one pattern works out from the number. A refused entry makes type return
 * false, and the test then checks the message ProgramFixture holds. The last test takes the
 * text-file route instead, with fromTextLine and then generation on the Swing event thread.
 */
package com.bc.plugins.Pharmacode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;

import org.junit.Test;

/** The Pharmacode nodes of the tree: the number typed is checked and the saved bitmap holds its bars. */
public class PharmacodePluginTest {

	/** from the right: an odd number is a narrow bar and goes on as (n - 1) / 2, an even one a wide bar and (n - 2) / 2 */
	private static String pattern(int number) {
		String pattern = "";
		// For 5: odd, so a narrow bar, then (5 - 1) / 2 = 2; even, so a wide bar, then 0, giving
		// "s1b2s1b1". The bars are prepended, so the last one worked out is drawn first.
		for (int n = number; n > 0; n = (n - 2 + n % 2) / 2) {
			pattern = "s1b" + (n % 2 == 0 ? 2 : 1) + pattern;
		}
		// Cutting two characters drops the leading space, so 5 gives "b2s1b1". The number must be
		// positive: for 0 the loop never runs and substring throws on the empty string.
		return pattern.substring(2);
	}

	private static PharmaPluginBase select(String node) throws Exception {
		return (PharmaPluginBase) ProgramFixture.select("[Bar Code, Symbologies, Pharmacode (One-Track), " + node + "]");
	}

	@Test
	public void nominalDrawsTheBarsOfTheNumber() throws Exception {
		PharmaPluginBase plugin = select("Standard, Nominal");
		assertTrue(ProgramFixture.type(plugin, "1234"));
		assertEquals(pattern(1234), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));

		assertFalse(ProgramFixture.type(plugin, "131071"));
		assertEquals(PharmaPluginBase.getResourceMessage("Pharmacode.plugin.OutOfRangeNormal.error"), ProgramFixture.message);
		assertFalse(ProgramFixture.type(plugin, "12A"));
		assertEquals(PharmaPluginBase.getResourceMessage("Pharmacode.plugin.InvalidCharacter.error"), ProgramFixture.message);
	}

	@Test
	public void complementInputDrawsTheBarsOf511LessTheNumber() throws Exception {
		PharmaPluginBase plugin = select("Standard, Nominal Complement Input");
		assertTrue(ProgramFixture.type(plugin, "123"));
		// The bars expected are those of 511 - 123 = 388.
		assertEquals(pattern(388), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));
		assertFalse(ProgramFixture.type(plugin, "277"));
		assertEquals(PharmaPluginBase.getResourceMessage("Pharmacode.plugin.OutOfRangeCompInput.error"), ProgramFixture.message);
	}

	@Test
	public void textFileLinesMayHoldSpacesAndHyphens() throws Exception {
		final PharmaPluginBase plugin = select("Standard, Nominal");
		assertFalse(plugin.fromTextLine(1, "1 234").isError());
		// If the assertion inside run fails, invokeAndWait rethrows the error wrapped in an
		// InvocationTargetException, so the test still fails.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertTrue(plugin.generation("1-234"));
			}
		});
		ProgramFixture.settle();
		assertEquals(pattern(1234), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));
	}
}
