/*
 * Holds one numbered series: prefix, start, step, stop and suffix as entered text, plus the output
 * directory. getSeriesNumber parses the numeric parts to count the barcodes. MultiExport reads the
 * directory and getInput from it and stores the chosen directory back.
 */
package com.bc.framework.plugins.export;

import java.io.File;

/**
 * 序列输出的数据<br>
 * <br>
 * 条码插件把当前数据分成前缀, 序号和后缀交给序列输出, 并给出序号的起止和步长
 */
public class ExportBean implements Cloneable {

	/**
	 * 前缀
	 */
	private String before;

	/**
	 * 起始序号
	 */
	private String start;

	/**
	 * 步长
	 */
	private String step;

	/**
	 * 终止序号
	 */
	private String stop;

	/**
	 * 后缀
	 */
	private String after;

	/**
	 * 保存的位置
	 */
	private File file;

	public String getBefore() {
		return before;
	}

	public void setBefore(String before) {
		this.before = before;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getStop() {
		return stop;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	public String getAfter() {
		return after;
	}

	public void setAfter(String after) {
		this.after = after;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * @return 序列的第一个条码: 前缀, 起始序号和后缀
	 */
	public String getInput() {
		// This is the barcode at the start number; MultiExport regenerates it after a batch to
		// restore the display.
		return before + start + after;
	}

	/**
	 * @return 序列中条码的个数, 序号不是数字时为0
	 */
	public int getSeriesNumber() {
		// Integer division drops a partial last step: start 1, stop 10, step 3 gives 9/3+1 = 4 (1,
		// 4, 7, 10), while stop 9 gives 8/3+1 = 3. A step of 0, non-numeric text or a null field
		// throws and yields 0.
		try {
			return (Integer.parseInt(stop.trim()) - Integer.parseInt(start.trim()))
					/ Integer.parseInt(step.trim()) + 1;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies the fields one by one, so the clone shares the same String and File
		// references.
		return super.clone();
	}
}
