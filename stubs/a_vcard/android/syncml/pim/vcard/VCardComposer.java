/*
 * Stand-in for a_vcard.android.syncml.pim.vcard.VCardComposer of the a-vcard library, which no
 * package registry serves: writes a ContactStruct as a vCard 2.1 or 3.0 text. The TYPE parameters
 * come from a_vcard.android.util.VcardUtil (run VcardUtil.initHelpInfo() first). Phones and contact
 * methods without data are left out.
 */
package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.util.VcardUtil;

public class VCardComposer {

	public static final int VERSION_VCARD21_INT = 1;

	public static final int VERSION_VCARD30_INT = 2;

	private static final String NEWLINE = "\r\n";

	public String createVCard(ContactStruct struct, int vcardversion) throws VCardException {
		if (vcardversion != VERSION_VCARD21_INT && vcardversion != VERSION_VCARD30_INT) {
			throw new VCardException("version not match 2.1 or 3.0.");
		}
		StringBuilder out = new StringBuilder("BEGIN:VCARD" + NEWLINE);
		out.append("VERSION:").append(vcardversion == VERSION_VCARD21_INT ? "2.1" : "3.0").append(NEWLINE);
		appendProperty(out, "FN", "", struct.formattedName, vcardversion);
		appendProperty(out, "N", "", struct.name, vcardversion);
		if (struct.company != null && struct.company.replace(";", "").length() > 0) {
			appendProperty(out, "ORG", "", struct.company, vcardversion);
		}
		for (ContactStruct.PhoneData phone : struct.phoneList) {
			if (phone.data != null && phone.data.length() > 0) {
				appendProperty(out, "TEL", types(VcardUtil.PHONE_TYPES.get(phone.type), phone.isPrimary), phone.data,
						vcardversion);
			}
		}
		for (ContactStruct.ContactMethod method : struct.contactmethodList) {
			if (method.data != null && method.data.length() > 0) {
				String[] kind = VcardUtil.METHOD_KINDS.get(method.kind).split(";", 2);
				String type = VcardUtil.METHOD_TYPES.get(method.type);
				appendProperty(out, kind[0], types(kind[1] + (kind[1].length() > 0 && type != null ? "," : "")
						+ (type == null ? "" : type), method.isPrimary), method.data, vcardversion);
			}
		}
		out.append("END:VCARD").append(NEWLINE);
		return out.toString();
	}

	private static String types(String types, boolean isPrimary) {
		types = types == null ? "" : types;
		return isPrimary ? types + (types.length() > 0 ? "," : "") + "PREF" : types;
	}

	private static void appendProperty(StringBuilder out, String name, String types, String value, int version) {
		out.append(name);
		if (types.length() > 0) {
			out.append(version == VERSION_VCARD21_INT ? ";" + types.replace(',', ';') : ";TYPE=" + types);
		}
		out.append(':').append(value == null ? "" : value).append(NEWLINE);
	}
}
