/*
 * Turns the text set by setEncode into a bar and space width pattern for the base painter.
 * getBarsString passes the filtered text through getPattrnEncode, which looks up each character in
 * PATTERN_TABLE. The human-readable text is kept separately, set by setDisplayText and returned
 * unchanged. If setEncode was never called or got an empty string, the bars string is null.
 */
package com.bc.plugins.Codabar;

import com.bc.framework.plugins.AbstractBarcodePainter;

public class CodabarPainter extends AbstractBarcodePainter {
	private String encode;
	private String codabarText;
	
	public CodabarPainter(CodabarPluginBase plugin) {
		super(plugin);
	}


	/** Convert normal identification sequence to Codabar pattern
	 * encodeString Identification sequence
	 * @return String Codabar pattern
	 */
	private String getPattrnEncode(String encodeString) {

		if (encodeString == null) {
			return null;
		}

		String PattrnEncode = "";

		//Encode
		for (int i=0; i <= encodeString.length()-1; i++) {
			String encodeOneChar = encodeString.substring(i, i+1);
			
			//Traverse the table
			for (int j=0; j<20; j++) {
				// Each entry is a key character followed by seven B or S elements, each with a
				// width digit.
				String patternOneChar = PATTERN_TABLE[j].substring(0, 1);

				if (encodeOneChar.equals(patternOneChar)) {
					PattrnEncode = PattrnEncode + PATTERN_TABLE[j].substring(1);
					break;
				}
			}
		}
		return PattrnEncode;
	}



	/** set Codabar symbolic string to be encoded
	 * codabarEncode Codabar symbolic string
	 */
	public void setEncode(String codabarEncode) {
		this.encode = codabarEncode;
	}
	
	/** set codabarText
	 */
	public void setDisplayText(String codabarText){
		this.codabarText = codabarText;
	}



	/** Codabar patterns table*/
	private static final String[] PATTERN_TABLE = {
		"0B1S1B1S1B1S2B2S1",
		"1B1S1B1S1B2S2B1S1",
		"2B1S1B1S2B1S1B2S1",
		"3B2S2B1S1B1S1B1S1",
		"4B1S1B2S1B1S2B1S1",
		"5B2S1B1S1B1S2B1S1",
		"6B1S2B1S1B1S1B2S1",
		"7B1S2B1S1B2S1B1S1",
		"8B1S2B2S1B1S1B1S1",
		"9B2S1B1S2B1S1B1S1",
		"-B1S1B1S2B2S1B1S1",
		"$B1S1B2S2B1S1B1S1",
		":B2S1B1S1B2S1B2S1",
		"/B2S1B2S1B1S1B2S1",
		".B2S1B2S1B2S1B1S1",
		"+B1S1B2S1B2S1B2S1",
		"AB1S1B2S2B1S2B1S1",
		"BB1S2B1S2B1S1B2S1",
		"CB1S1B1S2B1S2B2S1",
		"DB1S1B1S2B2S2B1S1",
	};

	@Override
	protected String filterEncodeString() {
		String encodeString = this.encode;
		// An empty or null value returns null, and getPattrnEncode passes that null through as the
		// bars string.
		if (encodeString == null || encodeString.length() == 0)
			return null;
		// Only ASCII spaces are removed. Hyphens are removed only when the font bean asks for it,
		// even though "-" has its own table entry.
		encodeString = encodeString.replaceAll("[\\x20]", "");
		if (this.getFontBean().isIgnoreHyphens()) {
			encodeString = encodeString.replaceAll("[\\x2D]", "");
		}
		return encodeString;
	}
	
	@Override
	protected String getBarsString() {
		return this.getPattrnEncode(this.filterEncodeString());
	}

	@Override
	protected String getHumanReadableString() {
		return this.codabarText;
	}
}
