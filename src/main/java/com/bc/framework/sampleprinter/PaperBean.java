/*
 * Mutable holder that pairs integer paper width, height and X/Y offsets with a BufferedImage and a
 * barcode Dimension2D. Each value is stored and returned unchanged, with no validation or derived
 * values.
 */
package com.bc.framework.sampleprinter;

import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

public class PaperBean {
	private   int paperWidth;
	private   int paperHeight;
	private   int paperOffsetX;
	private   int paperOffsetY;
	private   BufferedImage bufferedImage;
	/**
	 * Stays null until setBarcodeSize is called, so readers must handle null; likewise the int
	 * fields start at 0 and the image at null.
	 */
	private   Dimension2D barcodeSize = null;

	public PaperBean() {
		
	}
	
	public void setBufferedImage(BufferedImage bufferedImage) {
		this.bufferedImage = bufferedImage;
	}
	public BufferedImage getBufferedImage() {
		return bufferedImage;
	}
	
	public void setBarcodeSize(Dimension2D barcodeSize) {
		this.barcodeSize = barcodeSize;
	}
	public Dimension2D getBarcodeSize() {
		return barcodeSize;
	}
	
	
	public void setPaperWidth(int paperWidth) {
		this.paperWidth = paperWidth;
	}

	public void setPaperHeight(int paperHeight) {
		this.paperHeight = paperHeight;
	}

	public void setPaperOffsetX(int paperOffsetX) {
		this.paperOffsetX = paperOffsetX;
	}

	public void setPaperOffsetY(int paperOffsetY) {
		this.paperOffsetY = paperOffsetY;
	}

	public int getPaperWidth() {
		return paperWidth;
	}

	public int getPaperHeight() {
		return paperHeight;
	}

	public int getPaperOffsetX() {
		return paperOffsetX;
	}

	public int getPaperOffsetY() {
		return paperOffsetY;
	}

}
