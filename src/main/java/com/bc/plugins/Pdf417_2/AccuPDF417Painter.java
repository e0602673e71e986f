/*
 * Paints a PDF417 symbol as a grid of true/false cells produced by AccuPDF417Encode, which must be
 * set through setAccuPDF417Encode before painting. getBarsString fills the grid and returns the
 * display text, and drawBar then walks the grid cell by cell.
 */
package com.bc.plugins.Pdf417_2;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.color.BarcodeColorBean;

import java.awt.Graphics2D;

public class AccuPDF417Painter extends AbstractBarcodePainter {

	/**
	 * Stays null until getBarsString runs, and drawBar needs it filled.
	 */
	private boolean[][] bPartten = null;

	private AccuPDF417Encode pdf417_2Encode;
	private BarcodeColorBean bcColorBean;

	/*
	 * set method used for AccuPDF417Encode object;
	 */
	public void setAccuPDF417Encode(AccuPDF417Encode accuPDF417Encode) {
		this.pdf417_2Encode = accuPDF417Encode;
	}
	
	public BarcodeColorBean getBcColorBean() {
		return bcColorBean;
	}

	public void setBcColorBean(BarcodeColorBean bcColorBean) {
		this.bcColorBean = bcColorBean;
	}

	protected AccuPDF417Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth,
			double oneSpaceWidth, double oneBarHeight, double ratio) {
		double reduction = this.getSymbolBean().getReductionBean().getCurValue();
		drawBar(g2d, pointX, pointY, oneBarWidth, oneSpaceWidth, oneBarHeight, reduction);
	}

	public void drawBar(Graphics2D g2d, double px, double py, double oneBarWidth, double oneSpaceWidth, double barHeight, double reduction) {
		if (g2d == null) {
			return;
		}

		// Rows are indexed by j and columns by i, and every row is taken to be as wide as row 0. A
		// true cell at i=3, j=2, with 0.03 width and 0.06 height, is drawn at (px+0.09, py+0.12),
		// and accuDraw receives half of the bean's current reduction rather than the reduction
		// argument.
		for (int j = 0; j < bPartten.length; j++) {
			for (int i = 0; i < bPartten[0].length; i++) {
				if (bPartten[j][i]) {
					accuDraw(g2d, bPartten, i, j, px + i * oneBarWidth, py + j * barHeight, oneBarWidth, barHeight,
							this.getSymbolBean().getReductionBean().getCurValue() / 2);
				}
			}
		}

	}

	@Override
	protected String filterEncodeString() {
		return pdf417_2Encode.getCode();
	}

	@Override
	protected String getBarsString() {
		bPartten = pdf417_2Encode.encodePDF417();
		return pdf417_2Encode.getDisplayText();
	}

	@Override
	protected String getHumanReadableString() {
		return pdf417_2Encode.getDisplayText();
	}

}
