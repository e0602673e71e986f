package com.bc.plugins.Code128;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.plugins.Code128.SSCC_18.SSCC_18GS1_128Plugin;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Code 128 plugins as the program joins them: the data typed into the plugin is checked,
 * and the encoder the plugin draws with gives the bars and the human readable text.
 */
public class Code128PluginsTest {

	@BeforeClass
	public static void mainWindow() throws Exception {
		// the plugins take their tree node from the main window
		ProgramFixture.start();
	}

	private static <T extends Code128PluginBase> T init(T plugin) {
		plugin.initialization();
		return plugin;
	}

	@Test
	public void subsetBPluginDrawsTheWorkedPattern() {
		Code128PluginB plugin = init(new Code128PluginB());
		assertTrue(plugin.generation("PJJ123C"));
		assertEquals(Code128EncodeTest.bars(104, 48, 42, 42, 17, 18, 19, 35), plugin.getEncode().getEncodePatten());
		assertEquals("PJJ123C", plugin.getEncode().getHumanReadableText());
	}

	@Test
	public void gs1PluginPutsFnc1AfterVariableLengthData() {
		GS1_128Plugin plugin = init(new GS1_128Plugin());
		assertTrue(plugin.generation("(01)12345678901231(10)ABC(21)12"));
		assertEquals("0112345678901231" + "10ABC\u00C1" + "2112", plugin.getDealCode());
		assertEquals(Code128EncodeTest.bars(105, 102, 1, 12, 34, 56, 78, 90, 12, 31, 10, 100, 33, 34, 35, 99, 102, 21, 12),
				plugin.getEncode().getEncodePatten());
		assertEquals("(01)12345678901231(10)ABC(21)12", plugin.getEncode().getHumanReadableText());
		// AI 01 takes 14 digits
		assertFalse(plugin.generation("(01)1234567890123"));
	}

	@Test
	public void ssccCheckDigitIsCalculatedAndATypedOneRefused() {
		SSCC_18GS1_128Plugin plugin = init(new SSCC_18GS1_128Plugin());
		assertTrue(plugin.generation("(00)00614141123456789"));
		assertEquals(Code128EncodeTest.bars(105, 102, 0, 0, 61, 41, 41, 12, 34, 56, 78, 90), plugin.getEncode().getEncodePatten());
		assertEquals("(00)006141411234567890", plugin.getEncode().getHumanReadableText());
		assertFalse(plugin.generation("(00)006141411234567890"));
	}
}
