/*
 * A Runnable that prints the current barcode design as a Book of pages through the shared
 * PrinterJob. It reads counts and the page range from ApplicationContext.PAGE_SETTING, and the
 * page format and print service from PageSettingHelper. run only calls doPrint, so the job can be
 * handed to a thread.
 */
package com.bc.framework.printer;

import com.bc.framework.ApplicationContext;
import com.bc.framework.printer.bean.PageSettingBean;
import com.bc.framework.ui.MainWindow;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

/**
 * 打印管理类
 * 
 * 
 */
public class PrintManager implements Runnable {
	private MainWindow mainWindow;
	private PageSettingBean pageSettingBean;

	/**
	 * 
	 * @param mainWindow
	 * @param pageSettingBean
	 */
	public PrintManager(MainWindow mainWindow,
			PageSettingBean pageSettingBean) {
		this.mainWindow = mainWindow;
		this.pageSettingBean = pageSettingBean;
	}

	/**
	 * 执行打印过程
	 */
	public void doPrint() {
		// Returns quietly, without printing, when the window, its plugin or the settings are
		// missing.
		if (this.mainWindow == null
				|| this.mainWindow.getBarcodePlugin() == null
				|| this.pageSettingBean == null)
			return;
		
		int pageAmount = ApplicationContext.PAGE_SETTING.getPageAmount();
		int rows = ApplicationContext.PAGE_SETTING.getRows();
		int cols = ApplicationContext.PAGE_SETTING.getCols();
		int startPageIndex = ApplicationContext.PAGE_SETTING.getStartPageIndex();
		int endPageIndex = ApplicationContext.PAGE_SETTING.getEndPageIndex();
		
		int labelAmount = ApplicationContext.PAGE_SETTING.getLabelAmount();
		int currPageLabelAmount = rows * cols;//整页时的标签数量
		int currPageindex = 0;
		
		PageFormat format = PageSettingHelper.getPageFormat();
		try {
			String name = this.mainWindow.getBarcodePlugin().getSaveCode();
			PageSettingHelper.getPrinterJob().setJobName(name);//设置任务名
			PageSettingHelper.getPrinterJob().setPrintService(PageSettingHelper.getPrintService());//设置打印机
			
			Book book = new Book();
			// Pages from startPageIndex up to but not including endPageIndex each get a full rows
			// x cols labels. One more page is appended after the loop.
			for (currPageindex = startPageIndex; currPageindex < endPageIndex; currPageindex++) {
				ComplexPrinter printer = new ComplexPrinter(
						this.mainWindow.getBarcodePlugin());
				printer.initParinter(this.pageSettingBean, currPageLabelAmount);
				book.append(printer, format);
			}
			
			// 最后一页只装载剩余的标签
			if (endPageIndex == pageAmount) {
				// Example: 25 labels at 6 x 2 = 12 per page over 3 pages, with endPageIndex 3,
				// gives 25 - 12 x 2 = 1 label on the last page.
				currPageLabelAmount = labelAmount - currPageLabelAmount * (endPageIndex - 1);
			}
			
			ComplexPrinter printer = new ComplexPrinter(
					this.mainWindow.getBarcodePlugin());
			printer.initParinter(this.pageSettingBean, currPageLabelAmount);
			book.append(printer, format);
			
			PageSettingHelper.getPrinterJob().setPageable(book);
			// A PrinterException from setup or printing is logged and not rethrown, so callers see
			// no failure.
			PageSettingHelper.getPrinterJob().print();
		} catch (PrinterException e1) {
			ApplicationContext.getBarcodeLogger().error(e1.getMessage(), e1);
		}
	}

	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		doPrint();
	}
}
