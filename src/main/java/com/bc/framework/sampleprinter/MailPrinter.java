/*
 * Prints the one image given by setImage as a single page, stretched to fill the page's imageable
 * area.
 */
package com.bc.framework.sampleprinter;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * 把條碼圖像印到標籤紙的可列印區域 (單頁).
 * 供 MailPrint 列印及 PrintPanel 預覽使用.
 */
public class MailPrinter implements Printable {

	private BufferedImage image = null;

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	/**
	 * 圖像縮放到頁面的可列印區域 (起始位置及大小, 單位pt)
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// A second page, or no image, reports NO_SUCH_PAGE, so a print job stops after page 0.
		if (pageIndex > 0 || image == null)
			return NO_SUCH_PAGE;
		// The imageable bounds are in points as doubles and are rounded to whole pixels. The image
		// is scaled to that width and height without keeping its aspect ratio.
		g.drawImage(image, (int) Math.round(pageFormat.getImageableX()),
				(int) Math.round(pageFormat.getImageableY()),
				(int) Math.round(pageFormat.getImageableWidth()),
				(int) Math.round(pageFormat.getImageableHeight()), null);
		return PAGE_EXISTS;
	}
}
