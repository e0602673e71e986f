/*
 * Holds the layout used to print labels on pages: the grid of rows and columns, label size and
 * gaps, margins, page range, starting cell and move style. Several getters clamp their field into
 * range and write the clamped value back, so reading a value can change the stored state. Margins
 * are stored after conversion by PageSettingHelper.orgToPoint and converted back with pointToOrg
 * when read. The two String getters map a numeric code to an entry of a PageSettingHelper list and
 * resolve it through ApplicationContext.getMessage. The inited flag is transient and marked
 * serialize=false, so neither Java serialization nor fastjson output keeps it.
 */
package com.bc.framework.printer.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.bc.framework.ApplicationContext;
import com.bc.framework.printer.PageSettingHelper;

import java.io.Serializable;

public class PageSettingBean implements Serializable {

	
	private static final long serialVersionUID = 5979539246291856181L;
	
	// >>for print. 不存盘存档的字段.
	private transient @JSONField(serialize=false) boolean inited; 
	
	private boolean drawOutLine;
	private int rows = 6;
	private int cols = 2;
	private int pageAmount = 1;
	private int startPageIndex = 1;
	private int endPageIndex = 1;
	private boolean sizeManual ;
	private double labelWidth ;
	private double labelHeight ;
	private boolean spaceManual ;
	private double rowSpace ;
	private double colSpace ;
	/**
	 * Margin defaults are in the stored, converted unit, so getMarginLeft() returns pointToOrg(72)
	 * rather than 72.
	 */
	private double marginLeft =72;
	private double marginTop = 72;
	private double marginRight = 72;
	private double marginBottom = 72;
	private int startLocation = 0 ;
	private int moveStyle = 0 ;
	private int labelAmount ;
	private boolean orientationLandSpace;
	
	
	/**
	 * Clamps to 1..100 and keeps the result: after setCols(0), getCols() returns 1 and the field
	 * holds 1.
	 */
	public int getCols() {
		if(cols < 1){
			cols = 1;
		}
		if(cols > 100){
			cols = 100;
		}
		return cols;
	}
	public double getColSpace() {
		return colSpace;
	}
	/**
	 * Clamps to 1..pageAmount, so pageAmount should be set first: with pageAmount 3 and
	 * endPageIndex 5, this returns 3 and stores it.
	 */
	public int getEndPageIndex() {
		if(endPageIndex < 1){
			endPageIndex = 1;
		}
		if(endPageIndex > pageAmount){
			endPageIndex = pageAmount;
		}
		return endPageIndex;
	}
	/**
	 * The field defaults to 0, so the first read stores and returns 1; values above 10000 become
	 * 10000.
	 */
	public int getLabelAmount() {
		if(labelAmount < 1){
			labelAmount = 1;
		}
		if(labelAmount > 10000){
			labelAmount = 10000;
		}
		return labelAmount;
	}
	public double getLabelHeight() {
		return labelHeight;
	}
	public double getLabelWidth() {
		return labelWidth;
	}
	/**
	 * Converts the stored value back with pointToOrg, the inverse of the orgToPoint used in
	 * setMarginBottom.
	 */
	public double getMarginBottom() {
		return PageSettingHelper.pointToOrg(marginBottom);
	}
	public double getMarginLeft() {
		return PageSettingHelper.pointToOrg(marginLeft);
	}
	public double getMarginRight() {
		return PageSettingHelper.pointToOrg(marginRight);
	}
	public double getMarginTop() {
		return PageSettingHelper.pointToOrg(marginTop);
	}
	public int getMoveStyle() {
		return moveStyle;
	}
	/**
	 * Only code 0 is kept as is; any other value, negatives included, is rewritten to 1 before
	 * list entry 1 is looked up, then turned into display text by getMessage.
	 */
	public String getMoveStyleString() {
		String value = null;
		switch (getMoveStyle()) {
		case 0:
			value = PageSettingHelper.getMovestyles().get(0);
			break;

		default:
			setMoveStyle(1);
			value = PageSettingHelper.getMovestyles().get(1);
			break;
		}
		value = ApplicationContext.getMessage(value);
		return value;
	}
	public int getPageAmount() {
		return pageAmount;
	}
	public int getRows() {
		if(rows < 1){
			rows = 1;
		}
		if(rows > 100){
			rows = 100;
		}
		return rows;
	}
	public double getRowSpace() {
		return rowSpace;
	}
	public int getStartLocation() {
		return startLocation;
	}
	/**
	 * Codes 1 to 3 pick the matching list entry; any other code is reset to 0 in the field and
	 * entry 0 is used.
	 */
	public String getStartLocationString() {
		String value = null;
		switch (getStartLocation()) {
		case 1:
			value = PageSettingHelper.getStartLocations().get(1);
			break;
		case 2:
			value = PageSettingHelper.getStartLocations().get(2);
			break;
		case 3:
			value = PageSettingHelper.getStartLocations().get(3);
			break;
		default:
			setStartLocation(0);
			value = PageSettingHelper.getStartLocations().get(0);
			break;
		}
		value = ApplicationContext.getMessage(value);
		return value;
	}
	/**
	 * Unlike the end index, a value above pageAmount falls back to 1 rather than to pageAmount:
	 * with pageAmount 2 and startPageIndex 5, this returns 1.
	 */
	public int getStartPageIndex() {
		if(startPageIndex < 1){
			startPageIndex = 1;
		}
		if(startPageIndex > pageAmount){
			startPageIndex = 1;
		}
		return startPageIndex;
	}
	public boolean isSizeManual() {
		return sizeManual;
	}
	public boolean isSpaceManual() {
		return spaceManual;
	}
	public void setCols(int cols) {
		this.cols = cols;
	}
	public void setColSpace(double colspace) {
		this.colSpace = colspace;
	}
	public void setSizeManual(boolean customSize) {
		this.sizeManual = customSize;
	}
	public void setSpaceManual(boolean customSpace) {
		this.spaceManual = customSpace;
	}
	public void setEndPageIndex(int endPage) {
		this.endPageIndex = endPage;
	}
	public void setLabelAmount(int labelAmount) {
		this.labelAmount = labelAmount;
	}
	public void setLabelHeight(double labelHeight) {
		this.labelHeight = labelHeight;
	}
	public void setLabelWidth(double labelWidth) {
		this.labelWidth = labelWidth;
	}
	/**
	 * Callers pass the unit that the margin getters return; it is converted with orgToPoint before
	 * storing.
	 */
	public void setMarginBottom(double marginBottom) {
		this.marginBottom = PageSettingHelper.orgToPoint(marginBottom);
	}
	public void setMarginLeft(double marginLeft) {
		this.marginLeft = PageSettingHelper.orgToPoint(marginLeft);
	}
	public void setMarginRight(double marginRight) {
		this.marginRight = PageSettingHelper.orgToPoint(marginRight);
	}
	public void setMarginTop(double marginTop) {
		this.marginTop = PageSettingHelper.orgToPoint(marginTop);
	}
	public void setMoveStyle(int moveStyle) {
		this.moveStyle = moveStyle;
	}
	/**
	 * Stored without checks; getStartPageIndex and getEndPageIndex clamp against this value when
	 * they are read.
	 */
	public void setPageAmount(int pageAmount) {
		this.pageAmount = pageAmount;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public void setRowSpace(double rowspace) {
		this.rowSpace = rowspace;
	}
	public void setStartLocation(int startLocation) {
		this.startLocation = startLocation;
	}
	public void setStartPageIndex(int startPage) {
		this.startPageIndex = startPage;
	}
	public boolean isOrientationLandSpace() {
		return orientationLandSpace;
	}
	public void setOrientationLandSpace(boolean orientationLandSpace) {
		this.orientationLandSpace = orientationLandSpace;
	}
	public boolean isDrawOutLine() {
		return drawOutLine;
	}
	public void setDrawOutLine(boolean drawOutLine) {
		this.drawOutLine = drawOutLine;
	}
	/**
	 * @param inited
	 */
	public void setInited(boolean inited) {
		// Only kept in memory: a copy made by Java or fastjson serialization comes back with
		// inited false.
		this.inited = inited;
	}
	/**
	 * @return the inited
	 */
	public boolean isInited() {
		return inited;
	}
	


}
