package com.bc.plugins.QR.qrcode;

import com.bc.plugins.QR.qrcode.util.QRUtil;
import com.google.zxing.common.BitArray;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

/**
 * A piece of data of a QR code symbol and the mode it is written in.
 */
public class QRData {

	private final int mode;
	private final String data;

	QRData(String data, int mode) {
		this.data = data;
		this.mode = mode;
	}

	/**
	 * @return the count the symbol stores: characters, bytes in 8-bit byte mode
	 */
	public int getLength() {
		return mode == QRUtil.MODE_8BIT_BYTE ? QRUtil.getBytes(data).length : data.length();
	}

	/**
	 * Appends mode indicator, character count and data bits.
	 */
	void write(BitArray buffer, Version version) {
		Mode m = Mode.forBits(mode);
		buffer.appendBits(mode, 4);
		buffer.appendBits(getLength(), m.getCharacterCountBits(version));
		switch (mode) {
		case QRUtil.MODE_NUMBER:
			for (int i = 0; i < data.length(); i += 3) {
				String digits = data.substring(i, Math.min(i + 3, data.length()));
				buffer.appendBits(Integer.parseInt(digits), digits.length() * 3 + 1);
			}
			break;
		case QRUtil.MODE_ALPHA_NUM:
			for (int i = 0; i < data.length(); i += 2) {
				int value = QRUtil.ALPHA_NUM_CHARS.indexOf(data.charAt(i));
				if (i + 1 < data.length()) {
					buffer.appendBits(value * 45 + QRUtil.ALPHA_NUM_CHARS.indexOf(data.charAt(i + 1)), 11);
				} else {
					buffer.appendBits(value, 6);
				}
			}
			break;
		case QRUtil.MODE_KANJI:
			byte[] sjis = data.getBytes(QRUtil.SHIFT_JIS);
			for (int i = 0; i < sjis.length; i += 2) {
				int c = ((sjis[i] & 0xff) << 8) | (sjis[i + 1] & 0xff);
				c -= c <= 0x9ffc ? 0x8140 : 0xc140;
				buffer.appendBits((c >> 8) * 0xc0 + (c & 0xff), 13);
			}
			break;
		default:
			for (byte b : QRUtil.getBytes(data)) {
				buffer.appendBits(b & 0xff, 8);
			}
		}
	}
}
