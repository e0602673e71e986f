package com.bc.plugins.Pdf417_2;

import com.bc.plugins.Pdf417.PDF417Encode;
import com.bc.plugins.Pdf417.PDF417PluginBase;
import com.bc.plugins.Pdf417.ui.ShowSpecialBean;

import java.math.BigInteger;

import uk.org.okapibarcode.backend.Pdf417;

/**
 * PDF417 encoder of the PDF417 plugins: rows, columns, error level, compaction, truncation and the Macro PDF417
 * segment come from the ShowSpecialBean of the options dialog.
 */
public class AccuPDF417Encode extends PDF417Encode {

	/** segment total written while the segment is not the last one */
	private static final int OPEN_SEGMENT_TOTAL = 99999;

	private ShowSpecialBean showSpecialBean = new ShowSpecialBean();
	private String code = "";
	private String displayText = "";
	private boolean[][] pattern;

	public AccuPDF417Encode(PDF417PluginBase aPlugin) {
		super();
		plugin = aPlugin;
		// the options dialog edits the plugin's bean, which PDF417 HIBC does not hand on before encoding
		if (aPlugin instanceof AccuPDF417Plugin) {
			showSpecialBean = ((AccuPDF417Plugin) aPlugin).showSpecialBean;
		}
	}

	public void setShowSpecialBean(ShowSpecialBean showSpecialBean) {
		this.showSpecialBean = showSpecialBean;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public boolean getIsTruncated() {
		return showSpecialBean.getIsTruncated();
	}

	/**
	 * @return data columns of the last symbol, or before any encoding the columns set in the options
	 */
	public int getPDFColumns() {
		return symbol == null ? showSpecialBean.getPDFColums() : symbol.getDataColumns();
	}

	/**
	 * @return rows of the last symbol
	 */
	public int getRuntimeRows() {
		return pattern == null ? 0 : pattern.length;
	}

	/**
	 * 编码PDF417码
	 * 
	 * @return the module matrix [row][module], or null when the code does not fit the options
	 */
	public boolean[][] encodePDF417() {
		setText(code);
		setErrorLevel(showSpecialBean.getErrorLevel());
		setCodeRows(showSpecialBean.getPDFRows());
		setCodeColumns(showSpecialBean.getPDFColums());
		setOptions(PDF417_USE_ERROR_LEVEL | (codeRows > 0 ? PDF417_FIXED_ROWS : 0)
				| (codeColumns > 0 ? PDF417_FIXED_COLUMNS : 0)
				| (showSpecialBean.getCompaction() == 2 ? PDF417_FORCE_BINARY : 0));
		pattern = paintCode();
		return pattern;
	}

	@Override
	protected Symbol createSymbol(int columns) {
		Symbol s = super.createSymbol(columns);
		if (showSpecialBean.getIsTruncated()) {
			s.setMode(Pdf417.Mode.TRUNCATED);
		}
		if (showSpecialBean.getIsMacroEnabled()) {
			int position = showSpecialBean.getSegmentID() + 1;
			s.setStructuredAppendTotal(showSpecialBean.getIsLastSegment() ? position : OPEN_SEGMENT_TOTAL);
			s.setStructuredAppendPosition(position);
			s.setStructuredAppendFileId(toFileId(BigInteger.valueOf(showSpecialBean.getFileID())));
		}
		return s;
	}

	/**
	 * @return the file ID as Macro PDF417 writes it: base 900 digits of three decimal digits each
	 */
	static String toFileId(BigInteger id) {
		String digits = "";
		BigInteger base = BigInteger.valueOf(900);
		do {
			BigInteger[] qr = id.divideAndRemainder(base);
			digits = String.format("%03d", qr[1].intValue()) + digits;
			id = qr[0];
		} while (id.signum() > 0);
		return digits;
	}
}
