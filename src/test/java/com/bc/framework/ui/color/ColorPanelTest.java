/*
 * Checks the color panels and BarcodeColorBean. An RGB color set on one panel reaches a listening
 * CMYK panel as CMYK. Colors, name and spot flags stored into an EPS header map load back into a
 * fresh bean.
 */
package com.bc.framework.ui.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.graphics.CMYKColorSpace;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ColorPanelTest {

	@Test
	public void rgbPanelColorIsShownAsCmykThatConvertsBack() {
		RGBColorPanel rgbPanel = new RGBColorPanel();
		CMYKColorPanel cmykPanel = new CMYKColorPanel();
		rgbPanel.addColorChangeListener(cmykPanel);

		rgbPanel.setColor(new Color(51, 102, 204));

		Color cmyk = cmykPanel.getColor();
		// For (51, 102, 204): K = 1 - 0.8 = 0.2, C = (1 - 0.2 - 0.2) / 0.8 = 0.75, M = 0.5 and Y =
		// 0; converting back, 255 * 0.25 * 0.8 gives 51.
		assertArrayEquals(new float[] { 0.75f, 0.5f, 0f, 0.2f }, cmyk.getColorComponents(null), 1e-6f);
		assertEquals(new Color(51, 102, 204), new Color(cmyk.getRGB()));
	}

	@Test
	public void colorsAndSpotSettingsAreReadBackFromTheEpsHeader() {
		BarcodeColorBean bean = new BarcodeColorBean();
		bean.setBarColor(new Color(new CMYKColorSpace(), new float[] { 0.75f, 0.5f, 0f, 0.2f }, 1f));
		bean.setSpaceColor(Color.YELLOW);
		bean.setBarColorName("PMS 286");
		bean.setSpot(true);
		bean.setOverprint(true);
		Map<String, String> header = new HashMap<String, String>();
		bean.storeToEPSHeader(header);

		BarcodeColorBean loaded = new BarcodeColorBean();
		// The bean is preset to transparent so that isSolid below shows the header replaced that
		// setting.
		loaded.setTransparent(true);
		assertTrue(loaded.loadFromEPSHeader(header));
		assertEquals(new Color(51, 102, 204), loaded.getBarColor());
		assertEquals(Color.YELLOW, loaded.getSpaceColor());
		assertEquals("PMS 286", loaded.getBarColorName());
		assertFalse(loaded.isProcess());
		assertTrue(loaded.isOverprint());
		assertTrue(loaded.isSolid());

		header.put("Foreground", "black");
		assertFalse(loaded.loadFromEPSHeader(header));
	}
}
