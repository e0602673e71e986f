package com.bc.plugins.Aztec;

/**
 * The module map of an Aztec symbol. Coordinates count from the centre of the
 * bull's eye: x grows to the right and y downwards, from getMinX()/getMinY()
 * up to getMaxX()/getMaxY().
 */
public class BitMap {

	private final int minX;

	private final int minY;

	private final boolean[][] bits; // [row][column]

	public BitMap(int width, int height) {
		this.minX = -(width / 2);
		this.minY = -(height / 2);
		this.bits = new boolean[height][width];
	}

	public void set(int x, int y, boolean dark) {
		bits[y - minY][x - minX] = dark;
	}

	/**
	 * @return true if the module at (x, y) is dark
	 */
	public boolean get(int x, int y) {
		return bits[y - minY][x - minX];
	}

	public int getMinX() {
		return minX;
	}

	public int getMaxX() {
		return minX + bits[0].length - 1;
	}

	public int getMinY() {
		return minY;
	}

	public int getMaxY() {
		return minY + bits.length - 1;
	}
}
