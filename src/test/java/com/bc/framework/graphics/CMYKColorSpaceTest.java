package com.bc.framework.graphics;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CMYKColorSpaceTest {

	private final CMYKColorSpace space = new CMYKColorSpace();

	@Test
	public void blackIsTakenOutAndTheColorConvertsBack() {
		float[] rgb = { 0.2f, 0.4f, 0.8f };
		float[] cmyk = space.fromRGB(rgb);
		assertArrayEquals(new float[] { 0.75f, 0.5f, 0f, 0.2f }, cmyk, 1e-6f);
		assertArrayEquals(rgb, space.toRGB(cmyk), 1e-6f);
	}

	@Test
	public void blackIsOnlyK() {
		assertArrayEquals(new float[] { 0f, 0f, 0f, 1f }, space.fromRGB(new float[] { 0f, 0f, 0f }), 0f);
	}
}
