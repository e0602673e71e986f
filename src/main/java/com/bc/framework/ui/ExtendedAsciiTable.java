package com.bc.framework.ui;

import java.util.Vector;

/**
 * The names shown for the characters 0..255: control characters by their ASCII names, the
 * other characters as they are. The first 128 are the ASCII table, all 256 the extended one.
 */
public class ExtendedAsciiTable {

	private static final String[] CONTROL_NAMES = { "NUL", "SOH", "STX", "ETX", "EOT", "ENQ", "ACK", "BEL", "BS",
			"HT", "LF", "VT", "FF", "CR", "SO", "SI", "DLE", "DC1", "DC2", "DC3", "DC4", "NAK", "SYN", "ETB", "CAN",
			"EM", "SUB", "ESC", "FS", "GS", "RS", "US", "SP" };

	private static final int ASCII_COUNT = 128;

	/** display of each character, by its value */
	private Vector<String> displayExs = new Vector<String>();

	public ExtendedAsciiTable() {
		for (int value = 0; value < 256; value++) {
			if (value < CONTROL_NAMES.length) {
				displayExs.add(CONTROL_NAMES[value]);
			} else if (value == 127) {
				displayExs.add("DEL");
			} else if (Character.isISOControl(value) || Character.isSpaceChar(value) || value == 173) {
				// C1 controls, no-break space and soft hyphen have no glyph: show the value
				displayExs.add(String.valueOf(value));
			} else {
				displayExs.add(String.valueOf((char) value));
			}
		}
	}

	public int getDisplaysCount() {
		return ASCII_COUNT;
	}

	public String getDisplayByIndex(int index) {
		return displayExs.get(index);
	}

	public int getDisplayIndexByKey(String display) {
		return displayExs.indexOf(display);
	}

	public int getDisplayExsCount() {
		return displayExs.size();
	}

	public String getDisplayExByIndex(int index) {
		return displayExs.get(index);
	}

	public int getDisplayExIndexByKey(String display) {
		return displayExs.indexOf(display);
	}
}
