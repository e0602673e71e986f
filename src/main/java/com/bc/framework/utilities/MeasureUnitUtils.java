package com.bc.framework.utilities;

import com.bc.framework.FontBounds;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.GlyphVector;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

public final class MeasureUnitUtils {

    private MeasureUnitUtils() {
    }

    public static final int POINTS = 0;
    public static final int INCHES = 1;
    public static final int CENTIMETER = 2;
    public static final int PIXEL = 3;
    public static final int MILLIMETRE = 10001;

    /**
     * the default dpi.
     */
    public static final int DEFAULT_DPI = 2400;

    /**
     * the default dpi for Eps.
     */
    public static final int EPS_DPI = 72;

    /**
     * get dpi of screen Resolution
     */
    public static final int SCREEN_DPI = Toolkit.getDefaultToolkit().getScreenResolution();

    /**
     * the dpi for EPS when mixing elements.
     */
    public static final int EPS_DPI_for_MIX = 300;

    /**
     * the dpi for Eps when saving.
     */
    public static final int EPS_DPI_for_SAVE = 1200;

    /**
     * the dpi for Eps when printing.
     */
    public static final int EPS_DPI_for_PRINT = 600;

    /**
     * the dpi for Eps when saving in demo mode.
     */
    public static final int EPS_DPI_for_SAVE_DEMO = 480;

    /**
     * measure units used by the application
     */
    public static final int MEASURE_UNIT[] = new int[4];

    static {
        MEASURE_UNIT[0] = INCHES;
        MEASURE_UNIT[1] = MILLIMETRE;
        MEASURE_UNIT[3] = CENTIMETER;
    }

    /**
     * inch to point.
     *
     * @param dpi
     * @param size
     * @return
     */
    public static Dimension2D inchToPoint(int dpi, Dimension2D size) {
        Dimension2D posSize = new Dimension2DDouble();
        posSize.setSize(size.getWidth() * dpi, size.getHeight() * dpi);
        return posSize;
    }

    /**
     * point to inch.
     *
     * @param dpi
     * @param size
     * @return
     */
    public static Dimension2D pointToInch(int dpi, Dimension2D size) {
        return new Dimension2DDouble(size.getWidth() / dpi, size.getHeight() / dpi);
    }

    /**
     * inch to point
     *
     * @param dpi
     * @param point
     * @return
     */
    public static Point2D inchToPoint(int dpi, Point2D point) {
        return new Point2D.Double(point.getX() * dpi, point.getY() * dpi);
    }

    /**
     * point to inch
     *
     * @param dpi
     * @param point
     * @return
     */
    public static Point2D pointToInch(int dpi, Point2D point) {
        return new Point2D.Double(point.getX() / dpi, point.getY() / dpi);
    }

    /**
     * inch to point.
     *
     * @param dpi
     * @param rectangle
     * @return
     */
    public static Rectangle2D inchToPoint(int dpi, Rectangle2D rectangle) {
        return new Rectangle2D.Double(
                rectangle.getX() * dpi,
                rectangle.getY() * dpi,
                rectangle.getWidth() * dpi,
                rectangle.getHeight() * dpi);
    }

    /**
     * point to inch.
     *
     * @param dpi
     * @param rectangle
     * @return
     */
    public static Rectangle2D pointToInch(int dpi, Rectangle2D rectangle) {
        return new Rectangle2D.Double(
                rectangle.getX() / dpi,
                rectangle.getY() / dpi,
                rectangle.getWidth() / dpi,
                rectangle.getHeight() / dpi);
    }

    /**
     * change centimetre to inch.
     *
     * @param cm
     * @return
     */
    public static double cmToInch(double cm) {
        return cm / 2.54d;
    }

    /**
     * change inch to centimetre.
     *
     * @param inch
     * @return
     */
    public static double inchToCm(double inch) {
        return inch * 2.54d;
    }

    //*******************************************************************************************************************************//
    //                                                      length unit transfer
    //*******************************************************************************************************************************//
    //
    /**
     * change millimetre to inch.
     *
     * @param mm
     * @return
     */
    public static double mmToInch(double mm) {
        return mm / 25.4d;
    }

    /**
     * change inch to millimetre.
     *
     * @param inch
     * @return
     */
    public static double inchToMm(double inch) {
        return inch * 25.4d;
    }

    /**
     * change inch to point.
     *
     * @param dpi
     * @param inch
     * @return
     */
    public static double inchToPoint(double dpi, double inch) {
        return inch * dpi;
    }

    /**
     * change point to inch.
     *
     * @param dpi
     * @param point
     * @return
     */
    public static double pointToInch(double dpi, double point) {
        return point / dpi;
    }

    //NOTE: DPI'S VALUE, IS 72
    /**
     * change inch to point use eps DPI.
     *
     * @param inch
     * @return
     */
    public static double inchToPoint(double inch) {
        return inch * EPS_DPI;
    }

    /**
     * change point to inch use eps DPI.
     *
     * @param point
     * @return
     */
    public static double pointToInch(double point) {
        return point / EPS_DPI;
    }

    /**
     * change inch to pixel.
     *
     * @param inch , inch value
     * @param dpi  , dpi value
     * @return
     */
    public static double inchToPixel(double inch, double dpi) {
        return inch * dpi;
    }

    /**
     * change pixel to inch.
     *
     * @param pixel, pixel value
     * @param dpi,   dpi value
     * @return
     */
    public static double pixelToInch(double pixel, double dpi) {
        return pixel / dpi;
    }

    /**
     * change point to pixel.
     *
     * @param point
     * @param dpi
     * @return
     */
    public static double pointToPixel(double point, double dpi) {
        return inchToPixel(pointToInch(point), dpi);
    }

    /**
     * change pixel to point.
     *
     * @param pixel
     * @param dpi
     * @return
     */
    public static double pixelToPoint(double pixel, double dpi) {
        return inchToPoint(pixelToInch(pixel, dpi));
    }

    /*
     * get actual bounds of a font and specific string
     * @param g2d
     * @param font
     * @param text
     * @return FontBounds
     */
    public static FontBounds getFontBounds(Graphics2D g2d, Font font, String text) {
        if (font == null || text == null) {
            return new FontBounds(0, 0, 0, 0);
        }

        if (text.length() == 0) {
            text = "o";
        }

        g2d.setFont(font);
        GlyphVector gv = g2d.getFont().layoutGlyphVector(g2d.getFontRenderContext(), text.toCharArray(), 0, text.length(),
                Font.LAYOUT_LEFT_TO_RIGHT);
        Rectangle2D visBounds = gv.getVisualBounds();

        //get actual bounds
        float x = (float) MeasureUnitUtils.pointToInch(visBounds.getX());
        float y = (float) MeasureUnitUtils.pointToInch(visBounds.getY());
        float fWidth = (float) MeasureUnitUtils.pointToInch(visBounds.getWidth());
        float fHeight = (float) MeasureUnitUtils.pointToInch(visBounds.getHeight());
        return new FontBounds(fWidth, fHeight, x, y);
    }
}
