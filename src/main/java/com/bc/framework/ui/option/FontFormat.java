/*
 * Turns a Font into text of the form family-style-size, such as Dialog-bold-12, and reads such
 * text back into a Font through Font.decode, which accepts that dash-separated form.
 */
package com.bc.framework.ui.option;

import java.awt.Font;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class FontFormat extends Format {

	private static final long serialVersionUID = -4271137064323418965L;

	@Override
	public StringBuffer format(final Object obj, final StringBuffer toAppendTo,
			final FieldPosition pos) {
		StringBuffer buffer = new StringBuffer();
		// Null or non-Font input gives an empty buffer.
		if (obj == null || (obj instanceof Font) == false) {
			return buffer;
		}

		Font font = (Font) obj;

		buffer.append(font.getFamily()).append("-");

		// The combined BOLD|ITALIC value needs its own case; any unmatched style, PLAIN included,
		// writes plain.
		switch (font.getStyle()) {
		case Font.BOLD:
			buffer.append("bold");
			break;
		case Font.ITALIC:
			buffer.append("italic");
			break;
		case Font.BOLD | Font.ITALIC:
			buffer.append("bolditalic");
			break;
		default:
			buffer.append("plain");
		}

		buffer.append("-").append(font.getSize());

		return buffer;
	}

	@Override
	public Object parseObject(final String source, final ParsePosition pos) {
		Font f = null;
		try {
			f = Font.decode(source);
		} catch (Exception e) {
			return null;
		}

		return f;
	}

}
