package com.bc.framework.sampleprinter;

import com.bc.framework.sampleprinter.ui.PrintPanel;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * 簡單包裝 MailPrinter , 作為 Java Print API 與 AWT Image 間的橋樑.
 *
 */
public class MailPrint {

	private PageFormat pageFormat = new PageFormat();
	private Paper paper = new Paper();
	private Book book = new Book();
	private MailPrinter mailPrinter = new MailPrinter();
	
	public MailPrint() {
		
	}
	
	/**
	 * 次方法用於menu印表 ,顯示列印對話框後列印
	 * @param pageType 頁面類型 : 1 - 'or-pt'(縱)  or  0 -'or-l'(橫)
	 * @param image 要 印出的 image
	 * @param printArea 可列印區域(起始位置及大小)
	 * @param printSize 列印面積大小(單位pt)  ex: new Dimension(595,842)
	 */
	public void doPrint(int pageType , BufferedImage image , Rectangle printArea , Dimension2D printSize) throws PrinterException{
		pageFormat.setOrientation(pageType);
		paper.setSize(printSize.getWidth(), printSize.getHeight());
		paper.setImageableArea(printArea.getX(),printArea.getY(),printArea.getWidth(),printArea.getHeight());
		pageFormat.setPaper(paper);		
		mailPrinter.setImage(image);
		book.append(mailPrinter, pageFormat);
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPageable(book);
		try {
			boolean t  = printJob.printDialog();
			if(t) printJob.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 次方法用於於menu預覽列印
	 * @param pageType 頁面類型 : 1 - 'or-pt'(縱)  or  0 -'or-l'(橫)
	 * @param image 要 印出的 image
	 * @param printArea 可列印區域(起始位置及大小)
	 * @param printSize 列印面積大小(單位pt)  ex: new Dimension(595,842)
	 * @param pPanel 輸出顯示的Panel
	 * 
	 */
	public void previewPrint(int pageType , BufferedImage image ,
			Rectangle printArea, Dimension2D printSize ,
			PrintPanel pPanel) throws PrinterException{

		pageFormat.setOrientation(pageType);		
		
		Paper paper =  new Paper();
		paper.setSize(printSize.getWidth(), printSize.getHeight());
		paper.setImageableArea(printArea.getX(),printArea.getY(),printArea.getWidth(),printArea.getHeight());
		pageFormat.setPaper(paper);	
		
		mailPrinter.setImage(image);
	
		pPanel.setMailPrinter(mailPrinter);
		pPanel.setPageFormat(pageFormat);
		
		pPanel.setSize((int) printSize.getWidth(),(int)printSize.getHeight());
		pPanel.setBackground(Color.white);
		
	}
}
