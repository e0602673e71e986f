/*
 * Holds the on-image placement of up to three barcode areas (main, addon, second) and six text
 * areas, for use by code that lays out and draws a barcode. Each getter creates an empty
 * Rectangle2D.Double or FontBounds the first time it is called and then keeps returning that same
 * object. Callers can therefore fill in the returned object in place and read the values back
 * later. A setter replaces the stored object, and setting null makes the next get create a fresh
 * empty one.
 */
package com.bc.framework.plugins;

import com.bc.framework.FontBounds;

import java.awt.geom.Rectangle2D;

public class BarcodeImageContext {
	
	//条形码的位置信息
	private Rectangle2D.Double mainBarcodeBounds ;
	
	/**
	 * Like the other rectangle fields, this stays null until its getter or setter is first called.
	 */
	private Rectangle2D.Double addonBarcodeBounds ;
	
	private Rectangle2D.Double secondBarcodeBounds ;
	
	
	//键位文本的位置信息
	private FontBounds mainTextBounds;
	
	private FontBounds addonTextBounds;
	
	private FontBounds specialTextBounds;
	
	private FontBounds secondTextBounds;
	
	private FontBounds additionalTextBounds1;
	
	private FontBounds additionalTextBounds2;
	

    /**
     * The same lazy pattern is used by every getter here: the first call stores a new FontBounds,
     * and later calls return that stored instance, so changes made through it persist.
     */
    public FontBounds getAdditionalTextBounds1() {
		if(additionalTextBounds1==null){
			additionalTextBounds1=new FontBounds();
		}
		return additionalTextBounds1;
	}

	public void setAdditionalTextBounds1(FontBounds additionalTextBounds1) {
		this.additionalTextBounds1 = additionalTextBounds1;
	}

	public FontBounds getAdditionalTextBounds2() {
		if(additionalTextBounds2==null){
			additionalTextBounds2=new FontBounds();
		}
		return additionalTextBounds2;
	}

	public void setAdditionalTextBounds2(FontBounds additionalTextBounds2) {
		this.additionalTextBounds2 = additionalTextBounds2;
	}

	public Rectangle2D.Double getAddonBarcodeBounds() {
		if(addonBarcodeBounds==null){
			addonBarcodeBounds=new Rectangle2D.Double();
		}
		return addonBarcodeBounds;
	}

	public void setAddonBarcodeBounds(Rectangle2D.Double addonBarcodeBounds) {
		this.addonBarcodeBounds = addonBarcodeBounds;
	}

	public FontBounds getAddonTextBounds() {
		if(addonTextBounds==null){
			addonTextBounds=new FontBounds();
		}
		return addonTextBounds;
	}

	public void setAddonTextBounds(FontBounds addonTextBounds) {
		this.addonTextBounds = addonTextBounds;
	}

	/**
	 * A newly created Rectangle2D.Double has x, y, width and height all 0, so an unset main area
	 * reads as an empty rectangle at the origin rather than as null.
	 */
	public Rectangle2D.Double getMainBarcodeBounds() {
		if(mainBarcodeBounds==null){
			mainBarcodeBounds=new Rectangle2D.Double();
		}
		return mainBarcodeBounds;
	}

	/**
	 * Stores the given reference as is; later changes made through the caller's rectangle are
	 * visible here, and passing null resets the area to lazy creation.
	 */
	public void setMainBarcodeBounds(Rectangle2D.Double mainBarcodeBounds) {
		this.mainBarcodeBounds = mainBarcodeBounds;
	}

	public FontBounds getMainTextBounds() {
		if(mainTextBounds==null){
			mainTextBounds=new FontBounds();
		}
		return mainTextBounds;
	}

	public void setMainTextBounds(FontBounds mainTextBounds) {
		this.mainTextBounds = mainTextBounds;
	}

	public Rectangle2D.Double getSecondBarcodeBounds() {
		if(secondBarcodeBounds==null){
			secondBarcodeBounds=new Rectangle2D.Double();
		}
		return secondBarcodeBounds;
	}

	public void setSecondBarcodeBounds(Rectangle2D.Double secondBarcodeBounds) {
		this.secondBarcodeBounds = secondBarcodeBounds;
	}

	public FontBounds getSecondTextBounds() {
		if(secondTextBounds==null){
			secondTextBounds=new FontBounds();
		}
		return secondTextBounds;
	}

	public void setSecondTextBounds(FontBounds secondTextBounds) {
		this.secondTextBounds = secondTextBounds;
	}

	public FontBounds getSpecialTextBounds() {
		if(specialTextBounds==null){
			specialTextBounds=new FontBounds();
		}
		return specialTextBounds;
	}

	public void setSpecialTextBounds(FontBounds specialTextBounds) {
		this.specialTextBounds = specialTextBounds;
	}


}
