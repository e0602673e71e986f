/*
 * Previews a solid black 600 by 300 barcode image into a PrintPanel, with a 72 by 36 target at
 * (20, 10) on a 200 by 100 page. It then paints the panel into an image and checks the pixels at
 * the target's edges.
 */
package com.bc.framework.sampleprinter;

import static org.junit.Assert.assertEquals;

import com.bc.framework.sampleprinter.ui.PrintPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class MailPrintTest {

	@Test
	public void previewPutsTheBarcodeAtTheOffsetOnTheLabel() throws Exception {
		BufferedImage barcode = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = barcode.createGraphics();
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 600, 300);
		g.dispose();

		PrintPanel panel = new PrintPanel();
		// The 600 by 300 image goes into the 72 by 36 target, which keeps its 2 to 1 ratio.
		new MailPrint().previewPrint(1, barcode, new Rectangle(20, 10, 72, 36), new Dimension(200, 100), panel);
		BufferedImage page = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		g = page.createGraphics();
		panel.paint(g);
		g.dispose();

		int black = Color.BLACK.getRGB();
		int white = Color.WHITE.getRGB();
		// The target covers x 20 to 91 and y 10 to 45, so those corners are black and the next
		// pixel out on each side is white.
		assertEquals(black, page.getRGB(20, 10));
		assertEquals(black, page.getRGB(91, 45));
		assertEquals(white, page.getRGB(19, 10));
		assertEquals(white, page.getRGB(92, 45));
		assertEquals(white, page.getRGB(20, 46));
	}
}
