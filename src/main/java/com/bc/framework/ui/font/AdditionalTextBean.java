package com.bc.framework.ui.font;

import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Map;

/**
 * Class AdditionalTextBean, bean for additional text situated in the barcode.
 */
public class AdditionalTextBean {
	
	private String text;
	private Font font;
	private Point2D point;
	private Point2D pointValue;
	private int align;
	private boolean usePosition = false;
	
	private String tag;
	
	private Graphics graphics;
	private int verticalUnit;
	private int horizonUnit;
	
	/**
	 * Default constructor.
	 */
	public AdditionalTextBean() {
		font = new Font("Dialog", Font.PLAIN, 12);
		text = "";
		point = new Point2D.Double();
		pointValue = new Point2D.Double();
		align = 0;
		tag = null;
	}

	/**
	 * @return Returns the align.
	 */
	public int getAlign() {
		return align;
	}

	/**
	 * @param align The align to set.
	 */
	public void setAlign(int align) {
		this.align = align;
	}

	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return Returns the font.
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * @param font The font to set.
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * @return Returns the point.
	 */
	public Point2D getPoint() {
		if(point == null) {
			point = new Point2D.Double();
		}
		return point;
	}

	/**
	 * @param point The point to set.
	 */
	public void setPoint(Point2D point) {
		this.point = point;
	}

	/**
	 * @return Returns the pointValue.
	 */
	public Point2D getPointValue() {
		if(pointValue == null) {
			pointValue = new Point2D.Double();
		}
		return pointValue;
	}

	/**
	 * @param pointValue The pointValue to set.
	 */
	public void setPointValue(Point2D pointValue) {
		this.pointValue = pointValue;
	}

	/**
	 * @return Returns if the point is valide.
	 */
	public boolean getUsePosition() {
		return usePosition;
	}

	/**
	 * @param b Indicate the point is valide or not.
	 */
	public void setUsePosition(boolean b) {
		usePosition = b;
	}

	/**
	 * Load value from map which reads from EPS file.
	 * 
	 * @param header map which reads from EPS file
	 * @return True if load success, else false
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		String value = null;
		String key = null;
		
		key = combineHeaderName("Additional Font");
		if(header.containsKey(key)) {
			value = CommonUtils.getValue(header, key);
			Font tmpFont = CommonUtils.strToFont(value);
			if(tmpFont == null) {
				return false;
			} else {
				font = tmpFont;
			}
		}

		text = CommonUtils.getValue(header, combineHeaderName("Additional Text"));
		usePosition	= CommonUtils.getBoolean(header, 
			combineHeaderName("Use Additional Position"));
		align = CommonUtils.getInteger(header, 
			combineHeaderName("Additional Align"));
		
		key = combineHeaderName("Additional Position X Unit");
		horizonUnit = CommonUtils.getInteger(header, key);
		
		key = combineHeaderName("Additional Position Y Unit");
		verticalUnit = CommonUtils.getInteger(header, key);
		// Load the Additional Text Position record
		key = combineHeaderName("Additional Position X");
		double x = CommonUtils.getDouble(header, key);
		key = combineHeaderName("Additional Position Y");
		double y = CommonUtils.getDouble(header, key);
		point = new Point2D.Double(x, y);
		
		key = combineHeaderName("Additional Position X Value");
		x = CommonUtils.getDouble(header, key);
		key = combineHeaderName("Additional Position Y Value");
		y = CommonUtils.getDouble(header, key);
		
		pointValue = new Point2D.Double(x, y);
		
		return true;
	}
	
	/**
	 * Store value to map which is written to EPS file.
	 * 
	 * @param header map which is written to EPS file
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		String key = combineHeaderName("Additional Text");
		if(getText()!= null && getText().length()!=0)
		CommonUtils.store(header, key, text);
		
		key = combineHeaderName("Additional Position X Unit");
		CommonUtils.store(header, key, horizonUnit);
		
		key = combineHeaderName("Additional Position Y Unit");
		CommonUtils.store(header, key, verticalUnit);
		
		key = combineHeaderName("Use Additional Position");
		CommonUtils.store(header, key, usePosition);
		
		if (font != null) {
			key = combineHeaderName("Additional Font");
			CommonUtils.store(header, key, CommonUtils.fontToString(font));
		
			key = combineHeaderName("Additional Align");
			CommonUtils.store(header, key, align);
		}
		
		if (point != null) {
			key = combineHeaderName("Additional Position X");
			CommonUtils.store(header, key, point.getX());
			
			key = combineHeaderName("Additional Position Y");
			CommonUtils.store(header, key, point.getY());
		}
		
		if (pointValue != null) {
			key = combineHeaderName("Additional Position X Value");
			CommonUtils.store(header, key, pointValue.getX());
			
			key = combineHeaderName("Additional Position Y Value");
			CommonUtils.store(header, key, pointValue.getY());
		}
	}

	/**
	 * @return Returns the tag.
	 */
	public String getTag() {
		return tag;
	}
	
	/**
	 * @param tag The tag to set.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * Combine the head name and tag to one head name which do not confict with others.
	 * 
	 * @param name Name of the head
	 * @return Combined head name
	 */
	private String combineHeaderName(String name) {
		if(tag == null || tag.length()==0) {
			return name;
		}else {
			return name + tag;
		}
		
	}

	/**
	 * @return Returns the verticalUnit.
	 */
	public int getVerticalUnit() {
		return verticalUnit;
	}
	/**
	 * @param verticalUnit The verticalUnit to set.
	 */
	public void setVerticalUnit(int verticalUnit) {
		this.verticalUnit = verticalUnit;
	}
	/**
	 * @return Returns the horizonUnit.
	 */
	public int getHorizonUnit() {
		return horizonUnit;
	}
	/**
	 * @param horizonUnit The horizonUnit to set.
	 */
	public void setHorizonUnit(int horizonUnit) {
		this.horizonUnit = horizonUnit;
	}

	/**
	 * @param graphics The graphics to set.
	 */
	public void setGraphics(Graphics graphics) {
		this.graphics = graphics;
	}
	
	/**
	 * @return Returns the graphics.
	 */
	public Graphics getGraphics() {
		return graphics;
	}
}
