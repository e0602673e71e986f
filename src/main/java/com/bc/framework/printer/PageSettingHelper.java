/*
 * Static helper shared by page-setup code. It lazily caches one PrinterJob, its PrintService and
 * PageFormat, and a PrinterInfo for each print service name. It converts page measures in points
 * to the user's unit, which is inches or millimetres depending on the default locale's country.
 * The three nested handlers can be attached to a JTextField so that it accepts only digits with at
 * most one dot, and so that an empty or trailing-dot value is tidied. Every cache is a static
 * field that is filled on first use and then shared by all callers until setPageFormat or
 * setPrintService replaces it.
 */
package com.bc.framework.printer;

import com.bc.framework.utilities.StringUtils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Dimension2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

public class PageSettingHelper {
	/**
	 * Validates each insert or replace by building the full text the edit would produce. If that
	 * text fails the pattern, the edit is dropped. The DocumentListener callbacks do nothing.
	 */
	private static class NumberFormatFieldDocument extends PlainDocument
			implements DocumentListener {
		private static final long serialVersionUID = -4770466588381348094L;

		/**
		 * 构造函数
		 */
		public NumberFormatFieldDocument() {
		}

		/**
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
		}

		/**
		 * @see javax.swing.text.PlainDocument#insertString(int,
		 *      java.lang.String, javax.swing.text.AttributeSet)
		 */
		@Override
		public void insertString(int offs, String text, AttributeSet attributes)
				throws BadLocationException {
			StringBuilder builder = new StringBuilder();
			builder.append(this.getText(0, offs));
			builder.append(text);
			// Appends the text after the insertion point, so the pattern sees the whole would-be
			// field value.
			builder.append(this.getText(offs, this.getLength()- offs));
			// The pattern accepts only digits with at most one dot. For example, "12.5", ".5",
			// "12." and "" pass, while "1.2.", "-1" and "1a" fail.
			boolean matched = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d*)",
					builder.toString());
			// A rejected edit returns without calling super, so the document stays unchanged and
			// no error is raised.
			if (!matched)
				return;
			super.insertString(offs, text, attributes);
		}

		/**
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
		}

		/**
		 * @see javax.swing.text.PlainDocument#remove(int, int)
		 */
		@Override
		public void remove(int offs, int len) throws BadLocationException {
			// Deletions need no check, because removing characters from digits with at most one
			// dot always leaves text of that same kind.
			super.remove(offs, len);
		}

		/**
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent e) {
		}

		/**
		 * @see javax.swing.text.PlainDocument#replace(int, int,
		 *      java.lang.String, javax.swing.text.AttributeSet)
		 */
		@Override
		public void replace(int offset, int length, String text,
				AttributeSet attrs) throws BadLocationException {
			StringBuilder builder = new StringBuilder();
			builder.append(this.getText(0, offset));
			builder.append(text);
			// Skips the length being replaced, so the check sees the text as it will be after the
			// replacement.
			builder.append(this.getText(offset + length, this.getLength()
					- offset - length));
			boolean matched = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d*)", builder.toString());
			if (!matched)
				return;
			super.replace(offset, length, text, attrs);
		}

	}

	/**
	 * Selects the whole field on focus, so typing replaces the value. On focus loss it normalises
	 * the value: an empty field or a lone "." becomes "0", and a trailing dot is dropped, so "12."
	 * becomes "12". The event source is cast to JTextField.
	 */
	private static class NumberFormatFieldFocusListener implements FocusListener {

		/**
		 * 构造函数
		 */
		public NumberFormatFieldFocusListener() {
		}

		/**
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusGained(FocusEvent e) {
			JTextField field = (JTextField) e.getSource();
			field.selectAll();
		}

		/**
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusLost(FocusEvent e) {
			JTextField field = (JTextField) e.getSource();
			String value = field.getText();
			if (StringUtils.isEmpty(value)){
				field.setText("0");
				return;
			}
			if (value.endsWith(".")){
				if (value.length() == 1) {
					field.setText("0");
					return;
				}
				field.setText(value.substring(0, value.length() - 1));
			}
		}

	}

	/**
	 * Applies the same normalisation as the focus listener, but only when Enter is released. All
	 * other keys are ignored.
	 */
	private static class NumberFormatFieldKeyListener extends KeyAdapter {

		/**
		 * 构造函数
		 */
		public NumberFormatFieldKeyListener() {
		}

		/**
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() != KeyEvent.VK_ENTER)
				return;
			JTextField field = (JTextField) e.getSource();
			String value = field.getText();
			if (StringUtils.isEmpty(value)){
				field.setText("0");
				return;
			}
			if (value.endsWith(".")){
				if (value.length() == 1) {
					field.setText("0");
					return;
				}
				field.setText(value.substring(0, value.length() - 1));
			}
		}

	}

	/**
	 * 数字文本工具包格式效验文档类实例
	 */
	public static final NumberFormatFieldDocument DOCUMENT_HANDLE = new NumberFormatFieldDocument();
	/**
	 * 数字文本工具包格式化键盘侦听类实例
	 */
	public static final NumberFormatFieldKeyListener KEY_HANDLE = new NumberFormatFieldKeyListener();
	/**
	 * 数字文本工具包格式化焦点侦听类实例
	 */
	public static final NumberFormatFieldFocusListener FOCUS_HANDLE = new NumberFormatFieldFocusListener();
	
	
	/**
	 * 标签装载的最小个数
	 */
	public static final int MIN_LABLE_AMOUNT = 1;
	
	/**
	 * 点/英寸
	 */
	public static final double POINT_PER_INCH = 72.0;
	
	/**
	 * 点/毫米
	 */
	public static final double POINT_PER_MM = 2.834645669291339;
	
	/**
	 * 标签装载的缺省个数
	 */
	public static final int DEFAULT_LABLE_AMOUNT = 100;
	
	/**
	 * 标签装载的最大个数
	 */
	public static final int MAX_LABLE_AMOUNT = 10000;

	/**
	 * 行或列的最小个数
	 */
	public static final int MIN_ROWS_OR_COLS = 1;

	/**
	 * 行或列的最大个数
	 */
	public static final int MAX_ROWS_OR_COLS = 100;
	
	/**
	 * 标签排列的缺省行
	 */
	public static final int DEFAULT_ROWS  = 6;
	
	/**
	 * 标签排列的缺省列
	 */
	public static final int DEFAULT_COLS  = 2;

	/**
	 * 补齐的缺省英寸值
	 */
	public static final double DEFAULT_MARGIN_INCH = 0.5;
	
	/**
	 * 补齐的缺省毫米值
	 */
	public static final double DEFAULT_MARGIN_MM = 12.7;
	
	/**
	 * 打印起始位置 左上角
	 */
	public static final int START_LOCATION_LEFT_TOP = 0;
	
	/**
	 * 打印起始位置 右上角
	 */
	public static final int START_LOCATION_RIGHT_TOP = 1;
	
	/**
	 * 打印起始位置 左下角
	 */
	public static final int START_LOCATION_LEFT_BOTTOM = 2;
	
	/**
	 * 打印起始位置 右下角
	 */
	public static final int START_LOCATION_RIGHT_BOTTOM = 3;
	
	/**
	 * 打印移动方式 垂直方式
	 */
	public static final int MOVE_STYLE_VERTICAL = 1;
	
	/**
	 * 打印移动方式 水平方式
	 */
	public static final int MOVE_STYLE_HORIZONTAL = 0;
	
	/**
	 * 单位英寸
	 */
	public static final int UNIT_INCH = 0;
	
	/**
	 * 单位毫米
	 */
	public static final int UNIT_MM = 1;
	
	/**
	 * 单位像素
	 */
	public static final int UNIT_PIXEL = 2;
	/**
	 * 单位点
	 */
	public static final int UNIT_POINT = 3;


	
	/**
	 * startLocations and movestyles map the location and move-style constants to message keys.
	 * Each is built on first request.
	 */
	private static Hashtable<Integer, String> startLocations;
	private static Hashtable<Integer, String> movestyles;
	/**
	 * Cache printer names and their attributes.
	 */
	private static Hashtable<String, PrinterInfo> printerInfos = null;
	/**
	 * Holds String.valueOf of MediaSize.MM or MediaSize.INCH once getUnits has chosen the unit.
	 */
	private static String units = null;
	private static PrinterJob printerJob = null;
	private static PrintService printService = null;
	private static PageFormat pageFormat = null;

	/**
	 * Returns the localized display name of a media name, looked up in the
	 * print service message table.
	 * 
	 * @param name
	 *            Name of the media item to look for
	 * @return the display name, or the given name when no entry exists
	 */
	public static String getDisplayName(String name) {
		// Builds the bundle key by turning spaces into '-' and '#' into 'n'. For example, "iso a4"
		// becomes "iso-a4". A key with no entry falls back to the name passed in.
		String key = name.replace(' ', '-');
		key = key.replace('#', 'n');
		try {
			return PrinterInfo.getMsg(key);
		} catch (MissingResourceException e) {
			return name;
		}
	}

	/**
	 * Returns the shared table itself, so any change a caller makes is seen by later callers.
	 */
	public static Hashtable<Integer, String> getMovestyles() {
		if (movestyles == null) {
			movestyles = new Hashtable<Integer, String>();
			movestyles
					.put(MOVE_STYLE_HORIZONTAL,
							"com.bc.framework.printer.page.print.move.style.horizontal");
			movestyles
					.put(MOVE_STYLE_VERTICAL,
							"com.bc.framework.printer.page.print.move.style.vertical");
		}
		return movestyles;
	}

	public static int getOrientation() {
		return getPageFormat().getOrientation();
	}

	/**
	 * Taken from the cached job's defaultPage on first use, and kept until setPageFormat replaces
	 * it.
	 */
	public static PageFormat getPageFormat() {
		if (pageFormat == null) {
			pageFormat = getPrinterJob().defaultPage();
		}
		return pageFormat;
	}
	
	/**
	 * Imageable height in points divided by points per unit. For example, 648 points / 72 = 9
	 * inches.
	 */
	public static double getPageHeight() {
		return getPageFormat().getImageableHeight() / getUnitsValue();
	}
	
	/**
	 * Unlike getPageWidth and getPageHeight, this returns the imageable size in points, without
	 * unit conversion.
	 */
	public static Dimension2D getPageSize(){
		double width = getPageFormat().getImageableWidth();
		double height = getPageFormat().getImageableHeight();
		return new Dimension2DDouble(width, height);
	}
	
	/**
	 * Converts a size in the current unit to points. For example, 8.5 x 11 inches gives 612 x 792.
	 */
	public static Dimension2D getPageSize(double width, double height){
		width *= getUnitsValue();
		height *= getUnitsValue();
		
		return new Dimension2DDouble(width, height);
	}
	
	public static double getPageWidth() {
		return getPageFormat().getImageableWidth() / getUnitsValue();
	}

	public static double getPaperHeight() {
		return getPageFormat().getHeight() / getUnitsValue();
	}

	/**
	 * A null mediaSize falls back to the cached page format's paper height. Otherwise the
	 * MediaSize value is read in the current unit.
	 */
	public static double getPaperHeight(MediaSize mediaSize) {
		if (mediaSize == null) {
			return getPaperHeight();
		}
		return mediaSize.getY(getUnitsType());
	}

	/**
	 * Bottom margin = paper height - imageable top - imageable height. For example, (792 - 72 -
	 * 648) / 72 = 1 inch.
	 */
	public static double getPaperMarginBottom() {
		return (getPageFormat().getPaper().getHeight()
				- getPageFormat().getPaper().getImageableY() - getPageFormat()
				.getPaper().getImageableHeight())
				/ getUnitsValue();
	}
	
	public static double getPaperMarginLeft(){
		return getPageFormat().getPaper().getImageableX() / getUnitsValue();
	}
	
	/**
	 * Right margin = paper width - imageable left - imageable width, converted to the current
	 * unit.
	 */
	public static double getPaperMarginRight() {
		return (getPageFormat().getPaper().getWidth()
				- getPageFormat().getPaper().getImageableX() - getPageFormat()
				.getPaper().getImageableWidth())
				/ getUnitsValue();
	}
	
	public static double getPaperMarginTop() {
		return getPageFormat().getPaper().getImageableY() / getUnitsValue();
	}
	
	public static Dimension2D getPaperSize(){
		double width = getPageFormat().getWidth();
		double height = getPageFormat().getHeight();
		return new Dimension2DDouble(width, height);
	}
	
	public static Dimension2D getPaperSize(double width, double height){
		width *= getUnitsValue();
		height *= getUnitsValue();
		
		return new Dimension2DDouble(width, height);
	}
	
	/**
	 * Reads the width and height in the current unit and then multiplies them back to points.
	 */
	public static Dimension2D getPaperSize(MediaSize mediaSize) {
		double width = getPaperWidth(mediaSize);
		double height = getPaperHeight(mediaSize);
		width *= getUnitsValue();
		height *= getUnitsValue();
		
		return new Dimension2DDouble(width, height);
	}
	
	public static double getPaperWidth() {
		return getPageFormat().getWidth() / getUnitsValue();
	}

	/**
	 * A null mediaSize falls back to getPageWidth, the imageable width of the cached page format
	 * in the current unit.
	 */
	public static double getPaperWidth(MediaSize mediaSize) {
		if (mediaSize == null) {
			return getPageWidth();
		}
		return mediaSize.getX(getUnitsType());
	}

	/**
	 * Retrieves the cached information of a printer
	 * 
	 * @param key
	 *            Name of the print service
	 * @return information of this printer, or null if unknown
	 */
	public static PrinterInfo getPrinterInfo(String key) {
		// An empty or null key returns null without building the printer cache.
		if (StringUtils.isEmpty(key))
			return null;
		
		return getPrinterInfos().get(key);
	}
	
	/**
	 * Returns true only when a default service exists, is found in the cache by name and reports
	 * at least one MediaSizeName. The local printService hides the static field, so this method
	 * checks and stores nothing.
	 */
	public static boolean initDefaultPrintService() {
		PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
		if (printService == null) {
			return false;
		}
		String serviceName = printService.getName();
		PrinterInfo printerInfo = getPrinterInfo(serviceName);
		if (printerInfo == null) {
			return false;
		}
		Vector<MediaSizeName> mediaSizeNames = printerInfo.getCloneMediaSizeNames();
		if (mediaSizeNames.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Return printer names and their attributes Populate hash table if not
	 * done.
	 * 
	 * @return printer names and their attributes
	 */
	private static Hashtable<String, PrinterInfo> getPrinterInfos() {
		// Filled once, from every service found with no filter, keyed by service name. A later
		// name that repeats an earlier one replaces it, and services that appear after the first
		// call are not added.
		if (printerInfos == null) {
			// Locate services
			printerInfos = new Hashtable<String, PrinterInfo>();
			PrintService[] pservices = PrintServiceLookup.lookupPrintServices(
					null, null);
			PrinterInfo info = null;
			String serviceName = null;
			for (PrintService pservice : pservices) {
				serviceName = pservice.getName();
				info = new PrinterInfo(pservice);
				printerInfos.put(serviceName, info);
			}
		}
		return printerInfos;
	}
	
	public static PrinterJob getPrinterJob() {
		if (printerJob == null){
			printerJob = PrinterJob.getPrinterJob();
		}
		return printerJob;
	}

	public static PrintService getPrintService() {
		if (printService == null) {
			printService = getPrinterJob().getPrintService();
		}
		return printService;
	}

	/**
	 * Retrieves Printer names
	 * 
	 * @return Enumeration of printer names
	 */
	public static Enumeration<String> getServiceNames() {
		// Hashtable key enumeration has no defined order.
		return getPrinterInfos().keys();
	}
	
	public static Hashtable<Integer, String> getStartLocations() {
		if (startLocations == null) {
			startLocations = new Hashtable<Integer, String>();
			startLocations
					.put(START_LOCATION_LEFT_TOP,
							"com.bc.framework.printer.page.print.start.lefttop");
			startLocations
					.put(START_LOCATION_LEFT_BOTTOM,
							"com.bc.framework.printer.page.print.start.leftbottom");
			startLocations
					.put(START_LOCATION_RIGHT_TOP,
							"com.bc.framework.printer.page.print.start.righttop");
			startLocations
					.put(START_LOCATION_RIGHT_BOTTOM,
							"com.bc.framework.printer.page.print.start.rightbottom");
		}
		return startLocations;
	}

	/**
	 * Millimetres by default. Inches are used when the default locale's country is empty, the US
	 * or Canada. The choice is fixed after the first call.
	 */
	private static String getUnits() {
		if (units == null) {
			units = String.valueOf(MediaSize.MM);
			String defaultCountry = Locale.getDefault().getCountry();
			if ((defaultCountry != null) && (defaultCountry.equals("") ||
					defaultCountry.equals(Locale.US.getCountry()) ||
					defaultCountry.equals(Locale.CANADA.getCountry()))) {
				units = String.valueOf(MediaSize.INCH);
			}
		}
		return units;
	}

	/**
	 * Returns the MediaSize unit constant that matches the chosen unit, for use with
	 * MediaSize.getX and getY.
	 */
	public static int getUnitsType() {
		int unitsType = MediaSize.INCH;
		if (isUnitsMM()) {
			unitsType = MediaSize.MM;
		}
		return unitsType;
	}

	/**
	 * Points per unit: 72 for inches, or 72 / 25.4 for millimetres.
	 */
	private static double getUnitsValue() {
		double unitValue = POINT_PER_INCH;
		if (isUnitsMM()) {
			unitValue = POINT_PER_MM;
		}
		return unitValue;
	}

	public static boolean isUnitsMM() {
		return getUnits().equals(String.valueOf(MediaSize.MM));
	}
	
	/**
	 * Unit value to points. For example, 10 mm x 2.8346 = 28.35 points.
	 */
	public static double orgToPoint(double value) {
		return value * getUnitsValue();
	}
	
	public static double pointToOrg(double value) {
		return value / getUnitsValue();
	}
	
	/**
	 * Passing null makes the next getPageFormat rebuild the format from the job's defaultPage.
	 */
	public static void setPageFormat(PageFormat pageFormat) {
		PageSettingHelper.pageFormat = pageFormat;
	}
	
	/**
	 * Passing null makes the next getPrintService read the service from the job again.
	 */
	public static void setPrintService(PrintService printService) {
		PageSettingHelper.printService = printService;
	}

}
