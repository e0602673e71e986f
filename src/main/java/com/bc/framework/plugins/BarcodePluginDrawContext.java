/*
 * Carries the coordinates, sizes and flags that a plugin needs while drawing a barcode, including
 * the canvas size, the quiet-zone margins, the bottom edges, the right edge of the bars and where
 * the key text goes. It is a plain mutable holder with one getter and setter per field. The
 * setters do no checks, and no field depends on another. Until set, the doubles read 0, the text
 * reads null and showCornerInRound reads false.
 */
package com.bc.framework.plugins;

//插件的画图的环境
public class BarcodePluginDrawContext {
	
	//画键位文本的坐标
	private double px;
	
	/**
	 * Paired with px as the point where the key text is drawn; both are stored as given, with no
	 * conversion or bounds check.
	 */
	private double py;
	
	//画回显条形码内容
	private String Text;
	
	//画布的左边距
	private double leftQuietZone;
	
	//画布的上边距
	private double topQuietZone;
	
	//画布的垂直底边坐标
	private double canvasBottom;
	
	//条形码的垂直底边坐标
	private double barBottom;
	
	//条形码的外部水平坐标
	private double barRight;
	
	//是否四角是圆角
	private boolean showCornerInRound;

	//画布宽度
	private double canvasWidth;
	
	//画布高度
	private double canvasHeight;
	
	//保存条形码的宽度
	private double barWidth;
	
	/**
	 * The textWidth and textPointX fields have no comments in the code, and nothing in this class
	 * links them to barWidth or px; each only holds what its setter is given.
	 */
	private double textWidth;
	
	private double textPointX;
	
	public double getTextPointX() {
		return textPointX;
	}

	public void setTextPointX(double textPointX) {
		this.textPointX = textPointX;
	}

	public double getTextWidth() {
		return textWidth;
	}

	public void setTextWidth(double textWidth) {
		this.textWidth = textWidth;
	}

	public double getCanvasHeight() {
		return canvasHeight;
	}

	public void setCanvasHeight(double canvasHeight) {
		this.canvasHeight = canvasHeight;
	}

	public double getCanvasWidth() {
		return canvasWidth;
	}

	public void setCanvasWidth(double canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	public double getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(double barWidth) {
		this.barWidth = barWidth;
	}

	public double getPx() {
		return px;
	}

	public void setPx(double px) {
		this.px = px;
	}

	public double getPy() {
		return py;
	}

	public void setPy(double py) {
		this.py = py;
	}

	public String getText() {
		return Text;
	}

	/**
	 * The field is named Text with a capital letter, so this assignment needs no "this."
	 * qualifier.
	 */
	public void setText(String text) {
		Text = text;
	}

	public double getLeftQuietZone() {
		return leftQuietZone;
	}

	public void setLeftQuietZone(double leftQuietZone) {
		this.leftQuietZone = leftQuietZone;
	}

	public double getTopQuietZone() {
		return topQuietZone;
	}

	public void setTopQuietZone(double topQuietZone) {
		this.topQuietZone = topQuietZone;
	}

	public double getCanvasBottom() {
		return canvasBottom;
	}

	public void setCanvasBottom(double canvasBottom) {
		this.canvasBottom = canvasBottom;
	}

	public double getBarBottom() {
		return barBottom;
	}

	public void setBarBottom(double barBottom) {
		this.barBottom = barBottom;
	}

	public double getBarRight() {
		return barRight;
	}

	public void setBarRight(double barRight) {
		this.barRight = barRight;
	}

	/**
	 * Defaults to false, so corners are not drawn round unless a caller sets this.
	 */
	public boolean isShowCornerInRound() {
		return showCornerInRound;
	}

	public void setShowCornerInRound(boolean showCornerInRound) {
		this.showCornerInRound = showCornerInRound;
	}
	

}
