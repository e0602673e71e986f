/*
 * Holds five font measurements for a text run: ascent, descent, leading, width and height. Each
 * one starts at 0.0 and is only changed by its setter. Nothing here computes height from the other
 * values or checks that they agree. toString prints them in a fixed order for logging or
 * debugging.
 */
package com.bc.framework.plugins;

//字体矩形
public class FontMetrics2D {
	
	private double ascent = 0.00;
	
	private double width = 0.00;
	
	private double height = 0.00;
	
	
	/**
	 * The descent and leading fields are kept separate from height, so a caller that wants the
	 * full line height has to choose which of them to add.
	 */
	private double descent = 0.00;
	
	private double leading = 0.00;
	
	public double getAscent() {
		return ascent;
	}

	public void setAscent(double ascent) {
		this.ascent = ascent;
	}

	public double getDescent() {
		return descent;
	}

	public void setDescent(double descent) {
		this.descent = descent;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getLeading() {
		return leading;
	}

	public void setLeading(double leading) {
		this.leading = leading;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}


	/**
	 * The output order is Ascent, Descent, Leading, Width, Height, which differs from the order of
	 * the fields.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("com.bc.framework.plugins.FontMetrics2D[");
		builder.append("Ascent = " + ascent);
		builder.append(", Descent = " + descent);
		builder.append(", Leading = " + leading);
		builder.append(", Width = " + width);
		builder.append(", Height = " + height);
		builder.append("]");
		return builder.toString();
	}

}
