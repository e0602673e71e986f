package com.bc.framework.graphics;

import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;

import org.apache.xmlgraphics.java2d.ps.EPSDocumentGraphics2D;
import org.apache.xmlgraphics.ps.DSCConstants;
import org.apache.xmlgraphics.ps.PSGenerator;

/**
 * <p>The {@link java.awt.Graphics2D} that writes a barcode as an EPS document. The PostScript of
 * shapes, text (as outlines) and process colors (RGB, gray, CMYK) comes from xmlgraphics-commons.</p>
 * 
 * <p>This class adds the settings of the barcode to the header comments (one "%key: value" line
 * each, read back by {@link com.bc.framework.eps.EPSFileHeadReader}), the overprint setting, and
 * spot colors: after <code>setColor(null)</code> the painters name the spot color with
 * {@link #setForegroundColorInfo(Color)}, {@link #setBackgroundColorInfo(Color)} or
 * {@link #setAccubarcodeColorInfo(Color)}, and shapes are painted in a Separation color space
 * of that name with the CMYK of the color as alternate.</p>
 */
public class BarcodeEPSGraphics2D extends EPSDocumentGraphics2D {

	private static final String CREATOR = "AccuBarcode Pro";

	/**
	 * Name of the spot color of the text drawn over a barcode of the demo version.
	 */
	private static final String ACCUBARCODE_COLOR_NAME = "AccuBarcode";

	private static final CMYKColorSpace CMYK_COLOR_SPACE = new CMYKColorSpace();

	private Map<String, String> customHeader;

	private BarcodeColorBean colorBean = new BarcodeColorBean();

	/**
	 * The spot color and its name; null while process colors are painted.
	 */
	private Color spotColor;
	private String spotColorName;

	/**
	 * Whether a document is set up and not yet ended.
	 */
	private boolean documentOpen;

	/**
	 * @param textAsShapes see {@link EPSDocumentGraphics2D#EPSDocumentGraphics2D(boolean)}
	 * @param header the settings of the barcode, written as header comments
	 */
	public BarcodeEPSGraphics2D(boolean textAsShapes, Map<String, String> header) {
		super(textAsShapes);
		this.customHeader = header;
	}

	public void setCustomHeader(Map<String, String> header) {
		this.customHeader = header;
	}

	/**
	 * @param colorBean gives the names of the spot colors
	 */
	public void setBarcodeColorBean(BarcodeColorBean colorBean) {
		this.colorBean = colorBean;
	}

	/**
	 * Writes the document setup: whether the colors overprint or knock out.
	 */
	public void setSetupInfo(boolean overprint) throws IOException {
		gen.writeDSCComment(DSCConstants.BEGIN_SETUP);
		gen.writeln(overprint + " setoverprint");
		gen.writeDSCComment(DSCConstants.END_SETUP);
	}

	public void setForegroundColorInfo(Color color) {
		setSpotColor(colorBean.getBarColorName(), color);
	}

	public void setBackgroundColorInfo(Color color) {
		setSpotColor(colorBean.getSpaceColorName(), color);
	}

	public void setAccubarcodeColorInfo(Color color) {
		setSpotColor(ACCUBARCODE_COLOR_NAME, color);
	}

	private void setSpotColor(String name, Color color) {
		this.spotColorName = name;
		this.spotColor = color;
	}

	/**
	 * A color ends the spot color; null (no color) keeps it.
	 */
	@Override
	public void setColor(Color c) {
		if (c != null) {
			this.spotColor = null;
		}
		super.setColor(c);
	}

	@Override
	public void establishColor(Color c) throws IOException {
		if (spotColor == null) {
			super.establishColor(c);
			return;
		}
		float[] cmyk = spotColor.getColorSpace().getType() == ColorSpace.TYPE_CMYK
				? spotColor.getColorComponents(null) : CMYK_COLOR_SPACE.fromRGB(spotColor.getRGBColorComponents(null));
		gen.writeln("[/Separation " + PSGenerator.convertStringToDSC(spotColorName, true) + " /DeviceCMYK {dup "
				+ gen.formatDouble(cmyk[0]) + " mul exch dup " + gen.formatDouble(cmyk[1]) + " mul exch dup "
				+ gen.formatDouble(cmyk[2]) + " mul exch " + gen.formatDouble(cmyk[3]) + " mul}] setcolorspace 1 setcolor");
	}

	@Override
	protected void writeFileHeader() throws IOException {
		gen.writeln(DSCConstants.PS_ADOBE_30 + " " + DSCConstants.EPSF_30);
		gen.writeln("%%" + DSCConstants.CREATOR + ": " + CREATOR);
		gen.writeDSCComment(DSCConstants.CREATION_DATE, new Object[] { new Date() });
		gen.writeDSCComment(DSCConstants.PAGES, 1);
		gen.writeDSCComment(DSCConstants.BBOX, new Object[] { ZERO, ZERO, width, height });
		gen.writeDSCComment(DSCConstants.LANGUAGE_LEVEL, gen.getPSLevel());
		if (customHeader != null) {
			for (Map.Entry<String, String> entry : customHeader.entrySet()) {
				gen.writeln("%" + entry.getKey() + ": " + CommonUtils.native2ascii(String.valueOf(entry.getValue())));
			}
		}
		gen.writeDSCComment(DSCConstants.END_COMMENTS);

		gen.writeDSCComment(DSCConstants.BEGIN_PROLOG);
		writeProcSets();
		gen.writeDSCComment(DSCConstants.END_PROLOG);
	}

	@Override
	public void setupDocument(OutputStream stream, int width, int height) throws IOException {
		// each document defines the path procedures it calls
		pathHashCache.clear();
		startCache = false;
		super.setupDocument(stream, width, height);
		documentOpen = true;
	}

	/**
	 * Ends the document, which stays ready for {@link #setupDocument} of the next one.
	 */
	@Override
	public void dispose() {
		if (!documentOpen) {
			return;
		}
		documentOpen = false;
		try {
			finish();
		} catch (IOException e) {
			handleIOException(e);
		}
	}
}
