package com.bc.framework.graphics;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import org.apache.xmlgraphics.java2d.GraphicContext;
import org.apache.xmlgraphics.java2d.ps.PSGraphics2D;

/**
 * <p>This class is an implementation of {@link java.awt.Graphics2D} for barcode image generation.
 * It handles both bitmap and EPS vector graphic output. The bitmap image is generated as 
 * per the DPI which is set.</p>
 * 
 * <p>After drawing, the bitmap image can be got by calling {@link #getBarcodeImage()}
 * and the EPS data by calling {@link #getEPSBytes()}.
 * The EPS data stream is closed when {@link #dispose()} is invoked.</p>
 * 
 * <p>Note: most coordinates are converted with {@link CommonUtils#inchToPoint} 
 * according to the DPI before drawing on the bitmap.</p>
 */

public class BarcodeGraphics2D extends Graphics2D {
	/**
	 * DPI fixed to EPS file
	 */
	public static final int EPS_DPI = 72;
	/**
	 * A java.awt.Image buffer
	 */
	private Image image;
	/**
	 * A Graphics2D instance for image buffer.
	 */
	private Graphics2D g2d;
	/**
	 * An EPS Graphics2D instance for the vector output.
	 */
	private PSGraphics2D epsG2d;
	/**
	 * The stream for eps vector data.
	 */
	private ByteArrayOutputStream bytesArray;
	/**
	 * The size of the document(inch)
	 */
	private Dimension2D size;
	/**
	 * Whether drawing is also done on the EPS graphics.
	 */
	private boolean drawEPS;

	private int dpi;
	/**
	 * Constructor of {@link BarcodeGraphics2D} with the number of DPI, the size of   
	 * a barcode document and the EPS header. The instance can be reused by calling 
	 * {@link #reset(Dimension2D, Map)}.
	 * @param dip the number of DPI
	 * @param size the size of a barcode document
	 * @param header the custom EPS header
	 */
	public BarcodeGraphics2D(int dip, Dimension2D size, Map<String, String> header) {
		this.dpi = dip;
		this.size = size;
		this.drawEPS = true;
		//create buffer image first
		this.buildImage();
		this.bytesArray = new ByteArrayOutputStream();
		this.epsG2d = new BarcodeEPSGraphics2D(false, header);
		this.epsG2d.setGraphicContext(new GraphicContext());
		this.setupEPSDocument(this.bytesArray, null);
	}
	/**
	 * Constructor of BarcodeGraphics2D by clone attributes of giving BarcodeGraphics2D.
	 * @param g2d BarcodeGraphics2D instance for cloning
	 */
	protected BarcodeGraphics2D(BarcodeGraphics2D g2d) {
		this.dpi = g2d.dpi;
		this.size = g2d.size;
		this.drawEPS = g2d.drawEPS;
		this.image = g2d.image;
		this.g2d = (Graphics2D)g2d.g2d.create();
		this.bytesArray = g2d.bytesArray;
		this.epsG2d = (PSGraphics2D)g2d.epsG2d.create();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addRenderingHints(Map<?, ?> hints) {
		this.g2d.addRenderingHints(hints);
		if(drawEPS)
			this.epsG2d.addRenderingHints(hints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clip(Shape s) {
		this.g2d.clip(s);
		if(drawEPS) {
			epsG2d.clip(s);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void draw(Shape s) {
		this.g2d.draw(s);
		if(drawEPS) {
			epsG2d.draw(s);
		}
	}

	/**
	 * See {@link #draw(Shape)}
	 * @param x the x coordinate of the rectangle to be drawn.
	 * @param y the y coordinate of the rectangle to be drawn.
	 * @param width the width of the rectangle to be drawn.
	 * @param height the height of the rectangle to be drawn.
	 **/
	@Override
	public void drawRect(int x, int y, int width, int height) {
		Rectangle2D rect = new Rectangle(x, y, width, height);
		this.g2d.draw(CommonUtils.inchToPoint(this.dpi, rect));
		if(drawEPS)
			epsG2d.draw(CommonUtils.inchToPoint(EPS_DPI, rect));
	}

	/**
	 * See {@link #draw(Shape)}
	 * @param x the x coordinate of the rectangle to be drawn.
	 * @param y the y coordinate of the rectangle to be drawn.
	 * @param width the width of the rectangle to be drawn.
	 * @param height the height of the rectangle to be drawn.
	 **/
	public void drawRect(double x, double y, double width, double height) {
		Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
		this.g2d.draw(CommonUtils.inchToPoint(this.dpi, rect));
		if(drawEPS)
			epsG2d.draw(CommonUtils.inchToPoint(EPS_DPI, rect));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawGlyphVector(GlyphVector g, float x, float y) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		this.g2d.drawGlyphVector(g, (float)pos.getX(), (float)pos.getY());
		if(drawEPS)
			epsG2d.drawGlyphVector(g, x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
		if(drawEPS) {
			this.g2d.drawImage(img, xform, obs);
			return epsG2d.drawImage(img, xform, obs);
		}
		return this.g2d.drawImage(img, xform, obs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		this.g2d.drawImage(img, op, (int)pos.getX(), (int)pos.getY());
		if(drawEPS)
			epsG2d.drawImage(img, op, x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
		this.g2d.drawRenderableImage(img, xform);
		if(this.drawEPS)
			epsG2d.drawRenderableImage(img, xform);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
		this.g2d.drawRenderedImage(img, xform);
		if(drawEPS)
			epsG2d.drawRenderedImage(img, xform);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawString(String text, int x, int y) {
		double scale = this.dpi / (double)EPS_DPI;
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		Graphics2D tmpG2d = (Graphics2D)this.g2d.create();
		tmpG2d.scale(scale, scale);
		tmpG2d.drawString(text, (int)(pos.getX() / scale), (int)(pos.getY() / scale));
		tmpG2d.dispose();
		tmpG2d = null;
		if(this.drawEPS) {
			pos = CommonUtils.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
			epsG2d.drawString(text, (int)pos.getX(), (int)pos.getY());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawString(String text, float x, float y) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		double scale = this.dpi / (double)EPS_DPI;
		Graphics2D tmpG2d = (Graphics2D)this.g2d.create();
		tmpG2d.scale(scale, scale);
		tmpG2d.drawString(text, (float)(pos.getX() / scale), (float)(pos.getY() / scale));
		tmpG2d.dispose();
		tmpG2d = null;
		if(this.drawEPS) {
			pos = CommonUtils.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
			epsG2d.drawString(text, (float)pos.getX(), (float)pos.getY());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		double scale = this.dpi / (double)EPS_DPI;
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		Graphics2D tmpG2d = (Graphics2D)this.g2d.create();
		tmpG2d.scale(scale, scale);
		tmpG2d.drawString(iterator, (int)(pos.getX() / scale), (int)(pos.getY() / scale));
		tmpG2d.dispose();
		tmpG2d = null;
		if(this.drawEPS) {
			pos = CommonUtils.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
			epsG2d.drawString(iterator, (int)pos.getX(), (int)pos.getY());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		double scale = this.dpi / (double)EPS_DPI;
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		Graphics2D tmpG2d = (Graphics2D)this.g2d.create();
		tmpG2d.scale(scale, scale);
		tmpG2d.drawString(iterator, (float)(pos.getX() / scale), (float)(pos.getY() / scale));
		tmpG2d.dispose();
		tmpG2d = null;
		if(this.drawEPS) {
			pos = CommonUtils.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
			epsG2d.drawString(iterator, (float)pos.getX(), (float)pos.getY());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fill(Shape s) {
		this.g2d.fill(s);
		if(this.drawEPS)
			epsG2d.fill(s);
	}

	/**
	 * Get background color from {@link #g2d} if no EPS data is available. 
	 * Otherwise, get it from the {@link #epsG2d} instead.
	 */
	@Override
	public Color getBackground() {
		if(this.drawEPS)
			return this.epsG2d.getBackground();
		return this.g2d.getBackground();
	}

	/**
	 * Get composite from {@link #g2d} if no EPS data is available.
	 * Otherwise, get it from the {@link #epsG2d} instead.
	 */
	@Override
	public Composite getComposite() {
		if(this.drawEPS)
			return this.epsG2d.getComposite();
		return this.g2d.getComposite();
	}

	/**
	 * Get a GraphicsConfiguration from {@link #g2d} if no EPS data is available.
	 * Otherwise, get it from the {@link #epsG2d} instead.
	 */
	@Override
	public GraphicsConfiguration getDeviceConfiguration() {
		if(this.drawEPS)
			return this.epsG2d.getDeviceConfiguration();
		return this.g2d.getDeviceConfiguration();
	}

	/**
	 * Get a FontRenderContext from {@link #g2d} if no EPS data is available.
	 * Otherwise, get it from the {@link #epsG2d} instead.
	 */
	@Override
	public FontRenderContext getFontRenderContext() {
		if(this.drawEPS)
			return this.epsG2d.getFontRenderContext();
		return this.g2d.getFontRenderContext();
	}

	/**
	 * Get paint from {@link #g2d} if no EPS data is available.
	 * Otherwise, get it from the {@link #epsG2d} instead.
	 */
	@Override
	public Paint getPaint() {
		if(this.drawEPS)
			return epsG2d.getPaint();
		return this.g2d.getPaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getRenderingHint(RenderingHints.Key hintKey) {
		if(this.drawEPS)
			return this.epsG2d.getRenderingHint(hintKey);
		return this.g2d.getRenderingHint(hintKey);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RenderingHints getRenderingHints() {
		if(this.drawEPS)
			return this.epsG2d.getRenderingHints();
		return this.g2d.getRenderingHints();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stroke getStroke() {
		if(this.drawEPS)
			return this.epsG2d.getStroke();
		return this.g2d.getStroke();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AffineTransform getTransform() {
		if(this.drawEPS)
			return this.epsG2d.getTransform();
		return this.g2d.getTransform();
	}

	/**
	 * Hit test on {@link #g2d} if no EPS data is available.
	 * Otherwise, on the {@link #epsG2d} instead.
	 */
	@Override
	public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
		if(this.drawEPS)
			return this.epsG2d.hit(rect, s, onStroke);
		return this.g2d.hit(rect, s, onStroke);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void rotate(double theta) {
		this.g2d.rotate(theta);
		if(this.drawEPS)
			this.epsG2d.rotate(theta);
	}

	/**
	 * Slightly different from Graphics2D{@link #rotate(double, double, double)}.
	 * The giving coordinates will be adjusted according to {@link #dpi} for the bitmap.
	 */
	@Override
	public void rotate(double theta, double x, double y) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Double(x, y));
		this.g2d.rotate(theta, pos.getX(), pos.getY());
		if(this.drawEPS)
			this.epsG2d.rotate(theta, x, y);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void scale(double sx, double sy) {
		this.g2d.scale(sx, sy);
		if(this.drawEPS) {
			this.epsG2d.scale(sx, sy);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBackground(Color color) {
		this.g2d.setBackground(color);
		if(this.drawEPS)
			this.epsG2d.setBackground(color);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setComposite(Composite comp) {
		this.g2d.setComposite(comp);
		if(this.drawEPS)
			this.epsG2d.setComposite(comp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPaint(Paint paint) {
		this.g2d.setPaint(paint);
		if(this.drawEPS) {
			this.epsG2d.setPaint(paint);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
		this.g2d.setRenderingHint(hintKey, hintValue);
		if(this.drawEPS)
			this.epsG2d.setRenderingHint(hintKey, hintValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRenderingHints(Map<?, ?> hints) {
		this.g2d.setRenderingHints(hints);
		if(this.drawEPS)
			this.epsG2d.setRenderingHints(hints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setStroke(Stroke s) {
		Stroke gs = s;
		Stroke epsGs = s;
		if(s instanceof BasicStroke) {
			BasicStroke tmp = (BasicStroke)s;
			gs = new BasicStroke((float)CommonUtils.inchToPoint(this.dpi, tmp.getLineWidth()), tmp.getEndCap(),
					tmp.getLineJoin(), tmp.getMiterLimit());
			epsGs = new BasicStroke((float) CommonUtils.inchToPoint(72.0, tmp.getLineWidth()), tmp.getEndCap(),
					tmp.getLineJoin(), tmp.getMiterLimit());
		}
		this.g2d.setStroke(gs);
		if(this.drawEPS) {
			this.epsG2d.setStroke(epsGs);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTransform(AffineTransform Tx) {
		this.g2d.setTransform(Tx);
		if(this.drawEPS)
			this.epsG2d.setTransform(Tx);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void shear(double shx, double shy) {
		this.g2d.shear(shx, shy);
		if(this.drawEPS) {
			epsG2d.shear(shx, shy);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void transform(AffineTransform Tx) {
		this.g2d.transform(Tx);
		if(this.drawEPS)
			this.epsG2d.transform(Tx);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void translate(int x, int y) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		this.g2d.translate((int)pos.getX(), (int)pos.getY());
		if(this.drawEPS)
			this.epsG2d.translate(x, y);
	}

	/**
	 * See {@link #translate(int, int)}
	 * @param tx the distance to translate along the x-axis
	 * @param ty the distance to translate along the y-axis
	 */
	@Override
	public void translate(double tx, double ty) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Double(tx, ty));
		this.g2d.translate(pos.getX(), pos.getY());
		if(this.drawEPS)
			this.epsG2d.translate(tx, ty);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clearRect(int x, int y, int width, int height) {
		Rectangle2D pos = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.clearRect((int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(), (int)pos.getHeight());
		if(this.drawEPS)
			this.epsG2d.clearRect(x, y, width, height);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clipRect(int x, int y, int width, int height) {
		Rectangle2D pos = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.clipRect((int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(), (int)pos.getHeight());
		if(this.drawEPS)
			this.epsG2d.clipRect(x, y, width, height);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		Rectangle2D pos = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		Point2D pos1 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(dx, dy));
		this.g2d.copyArea((int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(),
				(int)pos.getHeight(), (int)pos1.getX(), (int)pos1.getY());
		if(this.drawEPS)
			this.epsG2d.copyArea(x, y, width, height, dx, dy);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Graphics create() {
		BarcodeGraphics2D graphis = new BarcodeGraphics2D(this);
		return graphis;
	}

	/**
	 * Disposes the bitmap {@link Graphics2D} and the EPS graphics, and closes 
	 * the {@link ByteArrayOutputStream} for EPS vector.
	 */
	@Override
	public void dispose() {
		this.g2d.dispose();
		this.epsG2d.dispose();
		try {
			this.bytesArray.close();
		} catch (IOException e) {
			String msg = ApplicationContext.getMessage("barcode.framework.graphics2d.stream.close.error" , e.getMessage());
			ApplicationContext.getBarcodeLogger().error(msg, e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		Rectangle2D pos = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.drawArc((int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(), 
				(int)pos.getHeight(), startAngle, arcAngle);
		if(this.drawEPS)
			this.epsG2d.drawArc(x, y, width, height, startAngle, arcAngle);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		if(this.drawEPS) {
			this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), observer);
			return this.epsG2d.drawImage(img, x, y, observer);
		}
		return this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), observer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x, y));
		if(this.drawEPS) {
			this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), bgcolor, observer);
			return this.epsG2d.drawImage(img, x, y, bgcolor, observer);
		}
		return this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), bgcolor, observer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
		Rectangle2D pos = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		if(this.drawEPS) {
			this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(), 
					(int)pos.getHeight(), observer);
			return this.epsG2d.drawImage(img, x, y, width, height, observer);
		}
		return this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(), 
				(int)pos.getHeight(), observer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
		Rectangle2D pos = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		if(this.drawEPS) {
			this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(), 
					(int)pos.getHeight(), bgcolor, observer);
			return this.epsG2d.drawImage(img, x, y, width, height, bgcolor, observer);
		}
		return this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos.getWidth(), 
				(int)pos.getHeight(), bgcolor, observer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
			int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(dx1, dy1));
		Point2D pos1 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(dx2, dy2));
		Point2D pos2 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(sx1, sy1));
		Point2D pos3 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(sx2, sy2));

		if(this.drawEPS) {
			this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos1.getX(), (int)pos1.getY(),
					(int)pos2.getX(), (int)pos2.getY(), (int)pos3.getX(), (int)pos3.getY(), observer);
			return epsG2d.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
		}
		return this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos1.getX(), (int)pos1.getY(),
				(int)pos2.getX(), (int)pos2.getY(), (int)pos3.getX(), (int)pos3.getY(), observer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, 
			int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(dx1, dy1));
		Point2D pos1 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(dx2, dy2));
		Point2D pos2 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(sx1, sy1));
		Point2D pos3 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(sx2, sy2));
		if(this.drawEPS) {
			this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos1.getX(), (int)pos1.getY(),
					(int)pos2.getX(), (int)pos2.getY(), (int)pos3.getX(), (int)pos3.getY(), bgcolor, observer);
			return epsG2d.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
		}
		return this.g2d.drawImage(img, (int)pos.getX(), (int)pos.getY(), (int)pos1.getX(), (int)pos1.getY(),
				(int)pos2.getX(), (int)pos2.getY(), (int)pos3.getX(), (int)pos3.getY(), bgcolor, observer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x1, y1));
		Point2D pos1 = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(x2, y2));
		this.g2d.drawLine((int)pos.getX(), (int)pos.getY(), (int)pos1.getX(), (int)pos1.getY());
		if(this.drawEPS)
			this.epsG2d.drawLine(x1, y1, x2, y2);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawOval(int x, int y, int width, int height) {
		Rectangle2D ros = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.drawOval((int)ros.getX(), (int)ros.getY(), (int)ros.getWidth(), (int)ros.getHeight());
		if(this.drawEPS)
			this.epsG2d.drawOval(x, y, width, height);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		Point2D[] pos = new Point2D[xPoints.length];
		int[] posx = new int[xPoints.length];
		int[] posy = new int[yPoints.length];
		for(int i = 0 ; i < pos.length ; i++ ) {
			pos[i] = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(xPoints[i], yPoints[i]));
			posx[i] = (int)pos[i].getX();
			posy[i] = (int)pos[i].getY();
		}

		this.g2d.drawPolygon(posx, posy, nPoints);
		if(this.drawEPS)
			this.epsG2d.drawPolygon(xPoints, yPoints, nPoints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		Point2D[] pos = new Point2D[xPoints.length];
		int[] posx = new int[xPoints.length];
		int[] posy = new int[yPoints.length];
		for(int i = 0 ; i < pos.length ; i++ ) {
			pos[i] = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(xPoints[i], yPoints[i]));
			posx[i] = (int)pos[i].getX();
			posy[i] = (int)pos[i].getY();
		}
		this.g2d.drawPolyline(posx, posy, nPoints);
		if(this.drawEPS)
			this.epsG2d.drawPolyline(xPoints, yPoints, nPoints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		Point2D pos = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(arcWidth, arcHeight));
		Rectangle2D ros = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.drawRoundRect((int)ros.getX(), (int)ros.getY(), (int)ros.getWidth(), (int)ros.getHeight(), 
				(int)pos.getX(), (int)pos.getY());
		if(this.drawEPS)
			this.epsG2d.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		Rectangle2D ros = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.fillArc((int)ros.getX(), (int)ros.getY(), (int)ros.getWidth(), 
				(int)ros.getHeight(), startAngle, arcAngle);
		if(this.drawEPS)
			this.epsG2d.fillArc(x, y, width, height, startAngle, arcAngle);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fillOval(int x, int y, int width, int height) {
		Rectangle2D ros = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.fillOval((int)ros.getX(), (int)ros.getY(), (int)ros.getWidth(), (int)ros.getHeight());
		if(this.drawEPS)
			this.epsG2d.fillOval(x, y, width, height);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		Point2D[] pos = new Point2D[xPoints.length];
		int[] posx = new int[xPoints.length];
		int[] posy = new int[yPoints.length];
		for(int i = 0 ; i < pos.length ; i++ ) {
			pos[i] = CommonUtils.inchToPoint(this.dpi, new Point2D.Float(xPoints[i], yPoints[i]));
			posx[i] = (int)pos[i].getX();
			posy[i] = (int)pos[i].getY();
		}
		this.g2d.fillPolygon(posx, posy, nPoints);
		if(this.drawEPS)
			this.epsG2d.fillPolygon(xPoints, yPoints, nPoints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fillRect(int x, int y, int width, int height) {
		this.fillRect((double)x, (double)y, (double)width, (double)height);
	}

	/**
	 * See {@link #fillRect(int, int, int, int)}.
	 * @param x the x coordinate of the rectangle to be filled.
	 * @param y the y coordinate of the rectangle to be filled.
	 * @param width the width of the rectangle to be filled.
	 * @param height the height of the rectangle to be filled.
	 */
	public void fillRect(double x, double y, double width, double height) {
		Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
		Rectangle2D rectDpi = CommonUtils.inchToPoint(this.dpi, rect);
		this.g2d.fill(rectDpi);
		if(this.drawEPS) {
			Rectangle2D rectEps = CommonUtils.inchToPoint(EPS_DPI, rect);
			epsG2d.fill(rectEps);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
		Rectangle2D tmp = CommonUtils.inchToPoint(this.dpi, rect);
		this.g2d.fillRoundRect((int)tmp.getX(), (int)tmp.getY(), (int)tmp.getWidth(), (int)tmp.getHeight(), 
				(int)CommonUtils.inchToPoint(this.dpi, arcWidth), (int)CommonUtils.inchToPoint(this.dpi, arcHeight));
		if(this.drawEPS) {
			tmp = CommonUtils.inchToPoint(EPS_DPI, rect);
			epsG2d.fillRoundRect((int)tmp.getX(), (int)tmp.getY(), (int)tmp.getWidth(), (int)tmp.getHeight(), 
					(int)CommonUtils.inchToPoint(72.0, arcWidth), (int)CommonUtils.inchToPoint(72.0, arcHeight));
		}
	}

	/**
	 * Get clip from paint area if no EPS data is available. Otherwise, get it from the EPS data. 
	 */
	@Override
	public Shape getClip() {
		if(this.drawEPS)
			return this.epsG2d.getClip();
		return this.g2d.getClip();
	}

	/**
	 * Get the bounds from paint area if no EPS data is available. Otherwise, get it from the EPS data. 
	 */
	@Override
	public Rectangle getClipBounds() {
		if(this.drawEPS)
			return epsG2d.getClipBounds();
		return this.g2d.getClipBounds();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Color getColor() {
		if(this.drawEPS)
			return this.epsG2d.getColor();
		return this.g2d.getColor();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Font getFont() {
		if(this.drawEPS)
			return this.epsG2d.getFont();
		return this.g2d.getFont();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontMetrics getFontMetrics(Font f) {
		if(this.drawEPS)
			return this.epsG2d.getFontMetrics(f);
		return this.g2d.getFontMetrics(f);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setClip(Shape clip) {
		this.g2d.setClip(clip);
		if(this.drawEPS)
			this.epsG2d.setClip(clip);
	}

	/**
	 * See {@link #setClip(Shape)}.
	 */
	@Override
	public void setClip(int x, int y, int width, int height) {
		Rectangle2D ros = CommonUtils.inchToPoint(this.dpi, new Rectangle2D.Float(x, y, width, height));
		this.g2d.setClip((int)ros.getX(), (int)ros.getY(), (int)ros.getWidth(), (int)ros.getHeight());
		if(this.drawEPS)
			this.epsG2d.setClip(x, y, width, height);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setColor(Color c) {
		this.g2d.setColor(c);
		if(this.drawEPS) {
			this.epsG2d.setColor(c);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFont(Font font) {
		this.g2d.setFont(font);
		if(this.drawEPS)
			this.epsG2d.setFont(font);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPaintMode() {
		this.g2d.setPaintMode();
		if(this.drawEPS)
			this.epsG2d.setPaintMode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setXORMode(Color c1) {
		this.g2d.setXORMode(c1);
		if(this.drawEPS) {
			this.epsG2d.setXORMode(c1);
		}
	}

	/**
	 * Get EPS data bytes from {@link #bytesArray}.
	 * @return EPS data bytes
	 */
	public byte[] getEPSBytes() {
		if(this.bytesArray != null)
			return this.bytesArray.toByteArray();
		return null;
	}

	/**
	 * Reset the document with a new size and EPS header so that this instance can be reused.
	 * @param size a Dimension2D instance for the document size
	 * @param header the custom EPS header
	 */
	public void reset(Dimension2D size, Map<String, String> header) {
		if(!this.size.equals(size)) {
			//Rebuild image buffer
			this.size = size;
			this.buildImage();
		} else { 
			//Fill white to clear
			g2d.setColor(Color.WHITE);
			g2d.fillRect(0, 0, (int)Math.round(size.getWidth() * this.dpi), (int)Math.round(size.getHeight() * this.dpi));
		}
		((BarcodeEPSGraphics2D)this.epsG2d).setCustomHeader(header);
		
		//reset eps data
		this.bytesArray.reset();
		this.setupEPSDocument(this.bytesArray, size);
	}
	
	/**
	 * Get the java.awt.Image buffer
	 * @return {@link #image}
	 */
	public Image getBarcodeImage() {
		return this.image;
	}

	/**
	 * Check if this {@link BarcodeGraphics2D} draw EPS content.
	 * @return {@link #drawEPS}
	 */
	public boolean isDrawEPS() {
		return drawEPS;
	}

	/**
	 * Enable or disable drawing of EPS content.
	 * @param drawEPS is need to generate EPS content
	 */
	public void setDrawEPS(boolean drawEPS) {
		this.drawEPS = drawEPS;
	}

	/////////////////////////////////////////////////////
	////////////////////util methods/////////////////////
	/////////////////////////////////////////////////////
	/**
	 * Create an image buffer.
	 */
	private void buildImage() {
		if(this.size == null)
			return;
		if(this.g2d != null) {
			this.g2d.dispose();
			this.g2d = null;
		}
			
		this.image = null;
		this.image = new BufferedImage((int)Math.round(this.dpi * this.size.getWidth()), 
				(int)Math.round(this.dpi * this.size.getHeight()), BufferedImage.TYPE_INT_ARGB);
		this.g2d = (Graphics2D)this.image.getGraphics();
	}

	/**
	 * Prepare an EPS document.
	 */
	private void setupEPSDocument(OutputStream out, Dimension2D size) {
		if(size == null)
			size = this.size;
		try {
			Dimension2D epsDocSize = CommonUtils.inchToPoint(EPS_DPI, this.size);
			((BarcodeEPSGraphics2D)this.epsG2d).setupDocument(out, (int)Math.round(epsDocSize.getWidth()), (int)Math.round(epsDocSize.getHeight()));
		} catch (IOException e) {
			this.drawEPS = false;
			String msg = ApplicationContext.getMessage("barcode.framework.graphics2d.stream.error" , e.getMessage());
			ApplicationContext.getBarcodeLogger().error(msg, e);
		}
	}

	/**
	 * @return the dpi
	 */
	public int getDpi() {
		return dpi;
	}

	/**
	 * @param dpi the dpi to set
	 */
	public void setDpi(int dpi) {
		if(this.dpi != dpi) {
			this.dpi = dpi;
			this.buildImage();
		}
	}
}
