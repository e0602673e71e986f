package com.bc.framework.graphics;

import org.apache.xmlgraphics.java2d.color.DeviceCMYKColorSpace;

/**
 * <p>The uncalibrated CMYK color space of the color panels and painters.</p>
 * 
 * <p>xmlgraphics-commons gives the CMYK to RGB conversion, and its PostScript generator writes
 * colors of this space with <code>setcmykcolor</code>. The RGB to CMYK conversion takes the
 * black out first (K = 1 - max(R, G, B)), so that a color converts back to the same RGB.</p>
 */
public class CMYKColorSpace extends DeviceCMYKColorSpace {

	private static final long serialVersionUID = 4738624150617930851L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float[] fromRGB(float[] rgbvalue) {
		float black = 1 - Math.max(rgbvalue[0], Math.max(rgbvalue[1], rgbvalue[2]));
		float[] cmyk = new float[] { 0, 0, 0, black };
		if (black < 1) {
			for (int i = 0; i < 3; i++) {
				cmyk[i] = (1 - rgbvalue[i] - black) / (1 - black);
			}
		}
		return cmyk;
	}
}
