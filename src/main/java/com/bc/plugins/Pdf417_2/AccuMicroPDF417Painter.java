package com.bc.plugins.Pdf417_2;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.Pdf417.PDF417Encode.Symbol;
import com.bc.plugins.Pdf417.ui.MicroShowSpecialBean;

import java.awt.Graphics2D;
import java.math.BigInteger;

import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.backend.Pdf417;

/**
 * MicroPDF417 painter: encodes the code in the format (columns * rows) of the options dialog, or in the smallest
 * format that holds it, and draws the module matrix.
 */
public class AccuMicroPDF417Painter extends AbstractBarcodePainter {

	/** segment total written: the options give no last segment */
	private static final int OPEN_SEGMENT_TOTAL = 99999;

	private boolean[][] bPartten = null;
	private Symbol symbol;

	private String code = "";
	private String displayText = "";
	private int format;
	private int mode;
	private int segment = -1;
	private String fieldId = "0";
	private String fileName = "";
	// Macro control block fields that okapibarcode 0.4.9 cannot write: kept, not encoded
	private String sender = "";
	private String addressee = "";
	private long fileSize;
	private String timeStamp = "";

	protected AccuMicroPDF417Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public void setShowSpecialBean(MicroShowSpecialBean bean) {
		setFormat(bean.getFormatId());
		setPDFMode(bean.getCompaction());
		setPDFStructuredAppendSegment(Integer.parseInt(bean.getSegment()));
		fieldId = bean.getFieldId();
		setPDFStructuredAppendFileName(bean.getFilename());
		setPDFStructuredAppendSender(bean.getSender());
		setPDFStructuredAppendAddresse(bean.getAddress());
		setPDFStructuredAppendFileSize(Long.parseLong(bean.getFilesize()));
		setPDFStructuredAppendTimeStamp(bean.getTimestamp());
	}

	/**
	 * @param format index of the format (1*11 ... 4*44), in the order of the MicroPDF417 symbol sizes
	 */
	public void setFormat(int format) {
		this.format = format;
	}

	/**
	 * @param mode compaction: 0 text, 1 numeric, 2 binary
	 */
	public void setPDFMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @param segment index of the segment from 0, -1 when the symbol is not a Macro segment
	 */
	public void setPDFStructuredAppendSegment(int segment) {
		this.segment = segment;
	}

	public void setPDFStructuredAppendFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setPDFStructuredAppendSender(String sender) {
		this.sender = sender;
	}

	public void setPDFStructuredAppendAddresse(String addressee) {
		this.addressee = addressee;
	}

	public void setPDFStructuredAppendFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setPDFStructuredAppendTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * @return the module matrix [row][module], or null when the code does not fit a MicroPDF417 symbol
	 */
	public boolean[][] getEncodePattern() {
		bPartten = null;
		try {
			symbol = createSymbol();
			symbol.setVariant(format + 1);
			try {
				symbol.setContent(code);
			} catch (OkapiException e) {
				symbol = createSymbol();
				symbol.setContent(code);
			}
			bPartten = symbol.getMatrix();
		} catch (OkapiException | IllegalArgumentException e) {
			symbol = null;
		}
		return bPartten;
	}

	private Symbol createSymbol() {
		Symbol symbol = new Symbol(Pdf417.Mode.MICRO);
		symbol.setForceByteCompaction(mode == 2);
		if (segment >= 0) {
			symbol.setStructuredAppendTotal(OPEN_SEGMENT_TOTAL);
			symbol.setStructuredAppendPosition(segment + 1);
			symbol.setStructuredAppendFileId(AccuPDF417Encode.toFileId(
					new BigInteger(fieldId, fieldId.matches("\\d+") ? 10 : 36)));
			symbol.setStructuredAppendFileName(fileName);
		}
		return symbol;
	}

	/**
	 * @return rows of the last symbol
	 */
	public int getRuntimeRows() {
		return bPartten == null ? 0 : bPartten.length;
	}

	/**
	 * @return data columns of the last symbol, or before any encoding those of the format
	 */
	public int getPDFColumns() {
		if (symbol != null) {
			return symbol.getDataColumns();
		}
		Symbol formatSymbol = new Symbol(Pdf417.Mode.MICRO);
		formatSymbol.setVariant(format + 1);
		return formatSymbol.getDataColumns();
	}

	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth,
			double oneSpaceWidth, double oneBarHeight, double ratio) {
		if (g2d == null || bPartten == null) {
			return;
		}
		double halfReduction = getSymbolBean().getReductionBean().getCurValue() / 2;
		for (int j = 0; j < bPartten.length; j++) {
			for (int i = 0; i < bPartten[0].length; i++) {
				if (bPartten[j][i]) {
					accuDraw(g2d, bPartten, i, j, pointX + i * oneBarWidth, pointY + j * oneBarHeight, oneBarWidth,
							oneBarHeight, halfReduction);
				}
			}
		}
	}

	@Override
	protected String filterEncodeString() {
		return code;
	}

	@Override
	protected String getBarsString() {
		getEncodePattern();
		return displayText;
	}

	@Override
	protected String getHumanReadableString() {
		return displayText;
	}

}
