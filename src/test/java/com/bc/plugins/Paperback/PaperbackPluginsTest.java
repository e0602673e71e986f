package com.bc.plugins.Paperback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.plugins.Paperback.EAN13.PaperbackEAN13PluginBase;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Paperback EAN-13 (Pro Plus only): the plugin is activated with the arguments of its tree nodes, as the
 * main window does in Pro Plus.
 */
public class PaperbackPluginsTest {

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
		assertTrue(ProgramFixture.type(plugin, "978030640615"));
		assertEquals("9780306406157", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));

		activate(plugin, "UPC-A", "Strippable");
		assertTrue(ProgramFixture.type(plugin, "01234567890"));
		assertEquals("012345678905", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
		// the ISBN line of the node before is not drawn above it
		plugin.getBarcodeFontFeature();
		assertEquals("", plugin.getBcAdditionalBeans()[0].getText());
	}
}
