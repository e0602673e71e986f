package com.bc.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;

import org.junit.Test;

public class BarcodeCanvasTest {

	@Test
	public void zoomChangesTheScaleWithinItsBoundsAndFitRestoresIt() {
		BarcodeCanvas canvas = new BarcodeCanvas();

		canvas.viewMagUp();
		assertEquals(1.25, canvas.getScale(), 1e-9);
		assertFalse(ApplicationContext.isFitToWindow());
		for (int i = 0; i < 20; i++) {
			canvas.viewMagUp();
		}
		assertEquals(16, canvas.getScale(), 1e-9);

		canvas.viewMagDown();
		assertEquals(12.8, canvas.getScale(), 1e-9);
		for (int i = 0; i < 20; i++) {
			canvas.viewMagDown();
		}
		assertEquals(1, canvas.getScale(), 1e-9);
		assertTrue(ApplicationContext.isOriginality());

		canvas.viewMagUp();
		canvas.setFitToWindowScale();
		assertEquals(1, canvas.getScale(), 1e-9);
	}
}
