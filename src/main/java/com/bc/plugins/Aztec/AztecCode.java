/*
 * Callers set the options through the setters, then call claAztecCode, which returns a BitMap
 * centred on the bull's eye. A rune number short-circuits everything else. Otherwise the text is
 * tilde-resolved and the level enum gives a percentage. Each size from getLayerChoices is tried in
 * turn, and the first one that encodes wins. Each failure leaves its exception message in strMsg,
 * and the method returns null when every size fails.
 */
package com.bc.plugins.Aztec;

import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.Aztec.bean.AztecConfig;
import com.bc.plugins.Aztec.bean.AztecECLevel;
import com.bc.plugins.Aztec.bean.AztecMode;
import com.bc.plugins.Aztec.bean.AztecVersion;

import java.nio.charset.StandardCharsets;

import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import uk.org.okapibarcode.backend.AztecRune;
import uk.org.okapibarcode.backend.Symbol;
import uk.org.okapibarcode.graphics.Rectangle;

/**
 * Aztec Code encoder. The options are the ordinals of the enums in
 * com.bc.plugins.Aztec.bean. ZXing's Aztec encoder builds the symbol (it takes
 * the error correction as a percentage and the size as a number of layers);
 * okapibarcode builds the structured append symbols and the runes, which ZXing
 * does not write.
 */
public class AztecCode {

	private String code = "";

	private boolean autoConfigurate = true;

	private boolean processTilde;

	private int encoding;

	private int configurationType;

	private int preferredConfiguration;

	private int errorCorrectionLevel = AztecECLevel.ECL23.ordinal();

	/**
	 * A negative value means no rune; zero or more makes claAztecCode emit a rune and ignore all
	 * other options.
	 */
	private int rune = -1;

	private boolean structuredAppend;

	private String fileId;

	private int structuredAppendIndex = 1;

	private int structuredAppendCounter = 2;

	/**
	 * Cleared at the start of each encode; after a null result it holds the message of the last
	 * size tried.
	 */
	private String strMsg = "";

	/**
	 * Encodes the code with the options set.
	 * 
	 * @return the module map, or null when the data do not fit (getStrMsg() tells why)
	 */
	public BitMap claAztecCode() {
		strMsg = "";
		if (rune >= 0) {
			AztecRune symbol = new AztecRune();
			symbol.setContent(String.valueOf(rune));
			return toBitMap(symbol);
		}
		String text = code;
		if (processTilde) {
			text = StringUtils.applyTilde(text);
		}
		int percent = AztecECLevel.values()[errorCorrectionLevel].getValue();
		// Sizes go from small to large, so the first success is the smallest allowed symbol.
		for (int layers : getLayerChoices()) {
			try {
				if (structuredAppend) {
					uk.org.okapibarcode.backend.AztecCode symbol = new uk.org.okapibarcode.backend.AztecCode();
					if (layers != 0) {
						// Sets okapibarcode's size number: compact layers map straight through (-3
						// becomes 3), and full layers are shifted past the four compact sizes (5
						// becomes 9).
						symbol.setPreferredSize(layers < 0 ? -layers : layers + 4);
					}
					// Buckets the percentage into okapibarcode's levels 1 to 4, e.g. 23 gives 2
					// and 30 gives 3.
					symbol.setPreferredEccLevel(percent <= 10 ? 1 : percent <= 23 ? 2 : percent <= 36 ? 3 : 4);
					symbol.setStructuredAppendTotal(structuredAppendCounter);
					symbol.setStructuredAppendPosition(structuredAppendIndex);
					// An empty id is passed as null.
					symbol.setStructuredAppendMessageId(fileId == null || fileId.length() == 0 ? null : fileId);
					symbol.setContent(text);
					return toBitMap(symbol);
				}
				// Normal mode encodes as US-ASCII, where getBytes turns unmappable characters into
				// '?'; every other mode uses ISO-8859-1.
				byte[] data = text.getBytes(encoding == AztecMode.NORMAL.ordinal() ? StandardCharsets.US_ASCII
						: StandardCharsets.ISO_8859_1);
				BitMatrix matrix = Encoder.encode(data, percent, layers).getMatrix();
				BitMap bm = new BitMap(matrix.getWidth(), matrix.getHeight());
				for (int y = 0; y < matrix.getHeight(); y++) {
					for (int x = 0; x < matrix.getWidth(); x++) {
						// ZXing's matrix counts from its top-left corner, so each cell is shifted
						// by the map's minimum to centre it.
						bm.set(x + bm.getMinX(), y + bm.getMinY(), matrix.get(x, y));
					}
				}
				return bm;
			} catch (RuntimeException e) {
				strMsg = e.getMessage();
			}
		}
		return null;
	}

	/**
	 * @return the sizes to try in turn as numbers of layers, negative for compact
	 *         symbols, 0 for the smallest symbol the data fit
	 */
	private int[] getLayerChoices() {
		if (!autoConfigurate) {
			int n = preferredConfiguration;
			// Versions 1-2 give 1 layer, 3-4 give 2, up to 7-8 giving 4; beyond 8, layers are n-4
			// (9 gives 5); 0 gives 0, the automatic size.
			int layers = n <= 8 ? (n + 1) / 2 : n - 4;
			return new int[] { AztecVersion.values()[n].isCompact() ? -layers : layers };
		}
		// COMPACT yields -1..-4 and FULL yields 1..32. Any other type yields the single default 0,
		// leaving the size to ZXing.
		int count = configurationType == AztecConfig.COMPACT.ordinal() ? 4 : configurationType == AztecConfig.FULL.ordinal() ? 32 : 0;
		int[] choices = new int[Math.max(count, 1)];
		for (int i = 0; i < count; i++) {
			choices[i] = configurationType == AztecConfig.COMPACT.ordinal() ? -(i + 1) : i + 1;
		}
		return choices;
	}

	private static BitMap toBitMap(Symbol symbol) {
		BitMap bm = new BitMap(symbol.getWidth(), symbol.getHeight());
		for (Rectangle r : symbol.getRectangles()) {
			// Every module inside each filled rectangle is marked dark, starting from the
			// truncated corner.
			for (int y = (int) r.y; y < r.y + r.height; y++) {
				for (int x = (int) r.x; x < r.x + r.width; x++) {
					bm.set(x + bm.getMinX(), y + bm.getMinY(), true);
				}
			}
		}
		return bm;
	}

	public String getStrMsg() {
		return strMsg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAutoConfigurate(boolean autoConfigurate) {
		this.autoConfigurate = autoConfigurate;
	}

	public void setProcessTilde(boolean processTilde) {
		this.processTilde = processTilde;
	}

	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public void setConfigurationType(int configurationType) {
		this.configurationType = configurationType;
	}

	public void setPreferredConfiguration(int preferredConfiguration) {
		this.preferredConfiguration = preferredConfiguration;
	}

	public void setErrorCorrectionLevel(int errorCorrectionLevel) {
		this.errorCorrectionLevel = errorCorrectionLevel;
	}

	public void setRune(int rune) {
		this.rune = rune;
	}

	public void setStructuredAppend(boolean structuredAppend) {
		this.structuredAppend = structuredAppend;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setStructuredAppendIndex(int structuredAppendIndex) {
		this.structuredAppendIndex = structuredAppendIndex;
	}

	public void setStructuredAppendCounter(int structuredAppendCounter) {
		this.structuredAppendCounter = structuredAppendCounter;
	}
}
