/*
 * Stand-in for a_vcard.android.syncml.pim.vcard.VCardParser of the a-vcard library, which no
 * package registry serves: reads vCard 2.1 and 3.0 texts into a VDataBuilder. Folded lines are
 * joined, group prefixes dropped, TYPE parameters (TYPE=A,B or bare A) collected, quoted-printable
 * values decoded with their CHARSET or the charset given, values split at unescaped ';'.
 */
package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class VCardParser {

	/** an escaped ',', ';' or '\\' */
	private static final String ESCAPED = "\\\\([,;\\\\])";

	/**
	 * @return false when the text is no sequence of BEGIN:VCARD ... END:VCARD blocks of properties
	 */
	public boolean parse(String data, String charset, VDataBuilder builder) {
		List<String> lines = new ArrayList<String>();
		for (String line : data.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
			int last = lines.size() - 1;
			if (last >= 0 && (line.startsWith(" ") || line.startsWith("\t"))) {
				lines.set(last, lines.get(last) + line.substring(1));
			} else if (last >= 0 && lines.get(last).endsWith("=") && lines.get(last).toUpperCase().contains("QUOTED-PRINTABLE")) {
				lines.set(last, lines.get(last).substring(0, lines.get(last).length() - 1) + line);
			} else if (line.trim().length() > 0) {
				lines.add(line);
			}
		}
		VNode node = null;
		int count = 0;
		for (String line : lines) {
			if (line.trim().equalsIgnoreCase("BEGIN:VCARD")) {
				if (node != null) {
					return false;
				}
				node = new VNode();
				continue;
			}
			int colon = line.indexOf(':');
			if (node == null || colon < 0) {
				return false;
			}
			if (line.trim().equalsIgnoreCase("END:VCARD")) {
				builder.vNodeList.add(node);
				node = null;
				count++;
				continue;
			}
			node.propList.add(parseProperty(line.substring(0, colon), line.substring(colon + 1), charset));
		}
		return node == null && count > 0;
	}

	private static PropertyNode parseProperty(String nameAndParams, String value, String charset) {
		PropertyNode prop = new PropertyNode();
		String[] params = nameAndParams.split(";");
		prop.propName = params[0].substring(params[0].lastIndexOf('.') + 1).trim();
		boolean quotedPrintable = false;
		for (int i = 1; i < params.length; i++) {
			String param = params[i].trim();
			String upper = param.toUpperCase();
			if (upper.startsWith("CHARSET=")) {
				charset = param.substring(8);
			} else if (upper.equals("QUOTED-PRINTABLE") || upper.equals("ENCODING=QUOTED-PRINTABLE")) {
				quotedPrintable = true;
			} else if (upper.startsWith("TYPE=")) {
				for (String type : param.substring(5).split(",")) {
					prop.paramMap_TYPE.add(type);
				}
			} else if (!upper.contains("=")) {
				prop.paramMap_TYPE.add(param);
			}
		}
		if (quotedPrintable) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int i = 0; i < value.length(); i++) {
				if (value.charAt(i) == '=' && i + 2 < value.length()) {
					bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
					i += 2;
				} else {
					bytes.write(value.charAt(i));
				}
			}
			value = new String(bytes.toByteArray(), Charset.forName(charset));
		}
		prop.propValue = value.replaceAll(ESCAPED, "$1");
		prop.propValue_vector = new ArrayList<String>();
		for (String part : value.split("(?<!\\\\);", -1)) {
			prop.propValue_vector.add(part.replaceAll(ESCAPED, "$1"));
		}
		return prop;
	}
}
