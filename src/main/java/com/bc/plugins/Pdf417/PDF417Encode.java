package com.bc.plugins.Pdf417;

import com.bc.framework.ApplicationContext;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.backend.Pdf417;

/**
 * PDF417码编码类
 * 
 * The compaction (text, numeric, byte), the Reed-Solomon error correction and the row patterns are made by
 * okapibarcode's Pdf417; this class keeps the settings its plugins give and hands the symbol back as a module
 * matrix, one line per row.
 */
public class PDF417Encode {

	/** the column count set is kept */
	public static final int PDF417_FIXED_COLUMNS = 2;
	/** the row count set is kept */
	public static final int PDF417_FIXED_ROWS = 4;
	/** the error level set is used, otherwise it follows the data length */
	public static final int PDF417_USE_ERROR_LEVEL = 16;
	/** the data is written in byte compaction only */
	public static final int PDF417_FORCE_BINARY = 32;

	/** height of a row in modules, for the aspect ratio and the image */
	private static final int ROW_HEIGHT = 3;

	protected PDF417PluginBase plugin;

	protected String text;
	protected int errorLevel;
	protected int codeRows;
	protected int codeColumns;
	protected float aspectRatio;
	protected int options;

	/** okapi symbol of the last encoding */
	protected Symbol symbol;

	public PDF417Encode() {
		setDefaultParameters();
	}

	/**
	 * 设置缺省参数
	 */
	public void setDefaultParameters() {
		text = "";
		errorLevel = 2;
		codeRows = 0;
		codeColumns = 0;
		aspectRatio = 0.5f;
		options = 0;
		symbol = null;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}

	public void setCodeRows(int codeRows) {
		this.codeRows = codeRows;
	}

	public void setCodeColumns(int codeColumns) {
		this.codeColumns = codeColumns;
	}

	/**
	 * @param aspectRatio height / width the symbol is made closest to, when neither rows nor columns are fixed
	 */
	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	/**
	 * Encodes the text with the settings.
	 * 
	 * @return the module matrix [row][module], or null when the text does not fit the settings
	 */
	public boolean[][] paintCode() {
		symbol = null;
		try {
			if ((options & (PDF417_FIXED_COLUMNS | PDF417_FIXED_ROWS)) != 0) {
				symbol = createSymbol(0);
				symbol.setContent(text);
			} else {
				// the column count whose symbol comes closest to the aspect ratio
				double best = Double.MAX_VALUE;
				for (int columns = 1; columns <= 30; columns++) {
					Symbol s = createSymbol(columns);
					try {
						s.setContent(text);
					} catch (OkapiException e) {
						continue;
					}
					double distance = Math.abs((double) s.getHeight() / s.getWidth() - aspectRatio);
					if (distance < best) {
						best = distance;
						symbol = s;
					}
				}
			}
		} catch (OkapiException | IllegalArgumentException e) {
			symbol = null;
		}
		return symbol == null ? null : symbol.getMatrix();
	}

	/**
	 * @param columns the column count when the options do not fix it, 0 for none
	 */
	protected Symbol createSymbol(int columns) {
		Symbol s = new Symbol();
		s.setBarHeight(ROW_HEIGHT);
		if ((options & PDF417_USE_ERROR_LEVEL) != 0) {
			s.setPreferredEccLevel(errorLevel);
		}
		s.setForceByteCompaction((options & PDF417_FORCE_BINARY) != 0);
		if ((options & PDF417_FIXED_COLUMNS) != 0) {
			s.setDataColumns(codeColumns);
		} else if (columns > 0) {
			s.setDataColumns(columns);
		}
		if ((options & PDF417_FIXED_ROWS) != 0) {
			s.setRows(codeRows);
		}
		return s;
	}

	/**
	 * 生成条码图像
	 * 
	 * @return the symbol, a pixel a module wide and three a row high, or null when the text does not fit
	 */
	public Image createAwtImage(Color foreground, Color background) {
		boolean[][] matrix = paintCode();
		if (matrix == null) {
			return null;
		}
		BufferedImage image = new BufferedImage(matrix[0].length, matrix.length * ROW_HEIGHT, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, (matrix[y / ROW_HEIGHT][x] ? foreground : background).getRGB());
			}
		}
		return image;
	}

	/**
	 * 将条码图像保存为临时目录下的pdf417.png
	 */
	public void saveToPNG(Image image) {
		if (image == null) {
			return;
		}
		try {
			ImageIO.write((RenderedImage) image, "png", new File(System.getProperty("java.io.tmpdir"), "pdf417.png"));
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * okapi's PDF417 symbol, read back as a module matrix
	 */
	public static class Symbol extends Pdf417 {

		public Symbol() {
		}

		public Symbol(Mode mode) {
			super(mode);
		}

		/**
		 * @return [row][module], true for a bar module
		 */
		public boolean[][] getMatrix() {
			boolean[][] matrix = new boolean[row_count][symbol_width];
			for (int row = 0; row < row_count; row++) {
				// a row pattern holds the widths of bar, space, bar, ...
				int x = 0;
				for (int i = 0; i < pattern[row].length(); i++) {
					int w = pattern[row].charAt(i) - '0';
					if (i % 2 == 0) {
						Arrays.fill(matrix[row], x, x + w, true);
					}
					x += w;
				}
			}
			return matrix;
		}
	}
}
