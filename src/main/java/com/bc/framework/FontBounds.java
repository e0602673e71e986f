package com.bc.framework;

import java.awt.geom.Point2D;

/**
 * Actual (visual) bounds of a text drawn with a font, in inches.
 * x and y are the offsets of the visual bounds from the drawing origin (baseline),
 * location is where the text is placed on the barcode.
 */
public class FontBounds {

	private double width;

	private double height;

	private double x;

	private double y;

	private Point2D.Double location = new Point2D.Double();

	public FontBounds() {
	}

	public FontBounds(float width, float height, float x, float y) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Point2D.Double getLocation() {
		return location;
	}
}
