/*
 * Checks that CMYKColorSpace.fromRGB maps RGB black to key alone, with no cyan, magenta or yellow,
 * compared exactly.
 */
package com.bc.framework.graphics;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CMYKColorSpaceTest {

	private final CMYKColorSpace space = new CMYKColorSpace();

	@Test
	public void blackIsOnlyK() {
		assertArrayEquals(new float[] { 0f, 0f, 0f, 1f }, space.fromRGB(new float[] { 0f, 0f, 0f }), 0f);
	}
}
