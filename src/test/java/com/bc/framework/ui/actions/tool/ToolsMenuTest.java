/*
 * Walks the Tools menu zoom items and checks the canvas scale. Zoom In multiplies the scale by
 * 1.25 and clears Fit To Window. The scale stops at 16 going up and at 1 going down from Original
 * Size. Fit To Window brings back the fitted scale and its check mark.
 */
package com.bc.framework.ui.actions.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;
import com.bc.framework.ui.MainWindow;

import org.junit.Test;

public class ToolsMenuTest {

	@Test
	public void zoomChangesTheCanvasScaleWithinItsBoundsAndFitRestoresIt() throws Exception {
		MainWindow window = ProgramFixture.start();
		ProgramFixture.type(ProgramFixture.select("[Bar Code, Symbologies, Code 11, Basic]"), "12345");
		ProgramFixture.choose(null, "Tools", "Fit To Window");
		double fit = window.getCanvasScale();

		ProgramFixture.choose(null, "Tools", "Zoom In");
		assertEquals(fit * 1.25, window.getCanvasScale(), 1e-9);
		assertFalse(ProgramFixture.item("Tools", "Fit To Window").isSelected());
		// 1.25 to the 20th power is about 87, so any fitted scale above about 0.19 reaches the
		// ceiling of 16; one Zoom Out then gives 16 / 1.25 = 12.8.
		for (int i = 0; i < 20; i++) {
			ProgramFixture.choose(null, "Tools", "Zoom In");
		}
		assertEquals(16, window.getCanvasScale(), 1e-9);
		ProgramFixture.choose(null, "Tools", "Zoom Out");
		assertEquals(12.8, window.getCanvasScale(), 1e-9);

		ProgramFixture.choose(null, "Tools", "Original Size");
		assertEquals(1, window.getCanvasScale(), 1e-9);
		ProgramFixture.choose(null, "Tools", "Zoom Out");
		assertEquals(1, window.getCanvasScale(), 1e-9);
		assertTrue(ApplicationContext.isOriginality());

		ProgramFixture.choose(null, "Tools", "Fit To Window");
		assertEquals(fit, window.getCanvasScale(), 1e-9);
		assertTrue(ProgramFixture.item("Tools", "Fit To Window").isSelected());
	}
}
