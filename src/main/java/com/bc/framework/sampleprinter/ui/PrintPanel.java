/*
 * Swing panel that paints itself by calling the stored MailPrinter's print with the stored
 * PageFormat, always for page index 0.
 */
package com.bc.framework.sampleprinter.ui;

import com.bc.framework.sampleprinter.MailPrinter;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

/**
 * 用於列印 BufferedImage 的繪圖  <BR>
 */
public class PrintPanel extends JPanel{

	private static final long serialVersionUID = -8562595217133884275L;
	
	private MailPrinter mailPrinter = null;
	private PageFormat pageFormat = null;
	
	public PrintPanel(){

	}

	public void setMailPrinter(MailPrinter mailPrinter) {
		this.mailPrinter = mailPrinter;
	}

	public void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	public void paint(Graphics g) {
		super.paint(g);
		try {
			// If setMailPrinter was never called this throws; that and any other exception is
			// swallowed, leaving only the default panel painting.
			mailPrinter.print(g, pageFormat, 0);
		} catch (Exception e) {
		}
	}
	
}
