package com.bc.plugins.databar.coupon;

import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.databar.painter.DatabarUPCAPainter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints the coupon: the linear bars followed by the stacked 2D add-on
 * and its human readable text.
 */
public class UPCExpandedCouponPainter extends DatabarUPCAPainter {
	/**
	 * constructors
	 * @param plugin - plugin object
	 */
	public UPCExpandedCouponPainter(BarcodePluginSupport plugin) {
		super(plugin);

	}
	
	/**
	 * this method draws the linear bars and then the 2D add-on pattern
	 * @param g2d - Graphics2D each method need it to draw
	 * @param barsPattrnChar - the Bars' pattern need draw
	 * @param pointX - draw the begin position of the X 
	 * @param pointY - draw the begin position of the Y 
	 * @param oneBarWidth - one bar Width parameter 
	 * @param oneSpaceWidth - one space Width parameter 
	 * @param longHeight - long Height to draw the bars
	 * @param shortHeight - short Height to draw the bars
	 * @param reduction - Increase spacing between each barcode
	 * @param accurateWidth - use to accurate paint offset
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double longHeight, double shortHeight, double reduction,double accurateWidth) {

		int k = 0;
		int u = 0;

		double tempointY = pointY;
		double diffirence = 0;
		// walk the pattern in (type, width) pairs and record the text start/end points
		for (int i = 0; i < barsPattrnChar.length(); i = i + 2) {

			String str = barsPattrnChar.substring(i, i + 1);

			int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));

			// draw bars or draw space
			double barsHeight = shortHeight;
			
			if (getFontBean().isShowTextout()) {
				barsHeight = longHeight;
				
			}
			
			// judge string is "A"...or "B".. or"C"
			if (str.equals("A") || str.equals("B") || str.equals("C")) {
				
				// bars 0~3, 14~15 and from 26 on are the long guard bars
				if (k <= 3 || k == 14 || k == 15 || k >= 26) {
					barsHeight = longHeight;
				}
				
				// determine the bar Width, and the space between bars
				double barWidth = oneBarWidth * num;
				if(isAccuratePaint){
				// "A" narrows and "C" widens the bar by accurateWidth
				if(str.equals("A")){
					diffirence = -accurateWidth;
				}
					if (str.equals("B")) {
						diffirence = 0;
					} 
						if (str.equals("C")) {
							diffirence = accurateWidth;
					}
					// use the method of Rectangle2D to paint 
					// shape which move to X pixels of pointer
					g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth + diffirence -
							reduction, barsHeight));
					pointX = pointX + barWidth;

					// next char painting
					k++;
				}else{
					// use the method of Rectangle2D to paint 
					// shape which move to X pixels of pointer
					g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth -
							reduction, barsHeight));
					pointX = pointX + barWidth;

					// next char painting
					k++;
				}
				
			} else {
				// it is Space
				double spaceWidth = oneSpaceWidth * num;
				pointX = pointX + spaceWidth;
			}

			// this is a hard code. u counts the pattern elements (bars and spaces) painted so far
			u++;

			// seted font start point, for drawing strings
			if (u == 7) {
				text1PointBeginX = pointX;
			}

			
			if (u == 5) {
				textIgnorePointBeginX = pointX;
			}
			if (u == 56) {
				textIgnorePointEndX = pointX;
			}

			if (u == 28) {
				text1PointEndX = pointX;

			}

			if (u == 31) {
				text2PointBeginX = pointX;
			}

			if (u == 52) {
				text2PointEndX = pointX;
			}

			if (u == 59) {
				MainLastBarPointX = pointX;
			}
		}

		String[] patternStrings = encoder.getEncode2DPatternStrings();

		double halfBarheight = (longHeight - 3 * oneBarWidth) / 2;

		double height = halfBarheight;

		char currType = 'B';

		int amount = 0;

		double barGuardenWidth = 0.2d;

		double tmpPointX = pointX + barGuardenWidth;

		double tmpPointY = pointY;

		if (patternStrings != null) {
			tmpPointX = pointX + barGuardenWidth;
			tmpPointY = pointY;
			
			for (int i = 0; i < patternStrings.length; i++) {

				if (i % 4 == 0) {
					height = halfBarheight;
				} else {
					height = oneBarWidth;
				}

				for (int j = 0; j < patternStrings[i].length(); j = j + 2) {

					currType = patternStrings[i].charAt(j);
					amount = patternStrings[i].charAt(j + 1) - '0';

					if (currType == 'A') {
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY,
								amount * oneBarWidth - reduction, height));
					}

					if (currType == 'B') {
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY,
								amount * oneBarWidth - reduction, height));
					}
					if (currType == 'C') {
						g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY,
								amount * oneBarWidth - reduction, height));
					}

					tmpPointX = tmpPointX + oneBarWidth * amount;
					
				}
				
				tmpPointX = pointX + barGuardenWidth;
				tmpPointY = tmpPointY + height;
			}
			Point2D addOnTextPoint = plugin.getSpecialTextPoint();
			if(addOnTextPoint!=null){
				String code = encoder.getEncodeCode2D();
				
				int companyprifixLI = Integer.parseInt(code.substring(4, 5));
				
				String companyPrefix = code.substring(5,5+companyprifixLI+6);
				String offerCode = code.substring(5+companyprifixLI+6,5+companyprifixLI+6+6);
				
				String text2D = companyPrefix+"-"+offerCode;
				g2d.setFont(getFontBean().getFont());
				drawString(g2d, text2D, addOnTextPoint.getX(), addOnTextPoint.getY());
			}
			
			Point2D main2DTextPoint = plugin.getMain2DTextPoint();
			
			if(main2DTextPoint!=null&&!getFontBean().isHide2DText()){
				String text2D = encoder.getEncodeCode2D();
				drawString(g2d, text2D, main2DTextPoint.getX(), main2DTextPoint.getY());
			}
			
		}
		
	}
	

}
