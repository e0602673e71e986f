/*
 * Shows a BufferedImage in a Swing panel, either stretched to the panel's current size or drawn at
 * natural size with the panel resized to match. setImage stores the mode that paintComponent reads
 * on every repaint.
 */
package com.bc.framework.ui.dialog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {
	private static final long serialVersionUID = -6271102193854648596L;
	private BufferedImage image;
	private boolean fitSize;

	public boolean isFitSize() {
		return fitSize;
	}

	public void setImage(BufferedImage image) {
		this.setImage(image, true);
	}

	public void setImage(BufferedImage image, boolean fitSize) {
		this.image = image;
		this.fitSize = fitSize;
		// In fit mode the panel keeps whatever size its layout gives it, because painting scales
		// the image to that size.
		if (fitSize) {
			return;
		}
		// With a null image, a 10x10 placeholder size is used.
		Dimension size = new Dimension(10, 10);
		if (image != null) {
			size = new Dimension(image.getWidth(), image.getHeight());
		}
		this.setPreferredSize(size);
		this.setSize(size);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (this.image == null) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		if (isFitSize()) {
			double scaleX = 1;
			double scaleY = 1;
			int imgWidth = this.image.getWidth();
			int imgHeight = this.image.getHeight();
			int pnlWidth = this.getWidth();
			int pnlHeight = this.getHeight();
			// Returning here avoids dividing by zero and avoids a zero scale.
			if (imgWidth == 0 || imgHeight == 0 || pnlWidth == 0 || pnlHeight == 0) {
				return;
			}
			// The two axes are scaled separately, so the aspect ratio is not kept; for example, a
			// 200x100 image in a 400x400 panel gets scales of 2.0 and 4.0.
			scaleX = (double) pnlWidth / imgWidth;
			scaleY = (double) pnlHeight / imgHeight;
			g2d.scale(scaleX, scaleY);
		}
		g2d.drawImage(this.image, 0, 0, null);
	}
}
