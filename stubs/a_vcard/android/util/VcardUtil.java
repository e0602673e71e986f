/*
 * Stand-in for a_vcard.android.util.VcardUtil of the a-vcard library, which no package registry
 * serves. initHelpInfo() sets up the TYPE parameters that VCardComposer writes for the phone types
 * and contact method kinds of ContactStruct; they are also set up when the class loads, as the QR
 * data dialog composes a vCard for its Send button without running it.
 */
package a_vcard.android.util;

import java.util.HashMap;
import java.util.Map;

public class VcardUtil {

	/** phone type -> TYPE parameters */
	public static final Map<Integer, String> PHONE_TYPES = new HashMap<Integer, String>();

	/** contact method kind -> property name and TYPE parameters */
	public static final Map<Integer, String> METHOD_KINDS = new HashMap<Integer, String>();

	/** contact method type -> TYPE parameter */
	public static final Map<Integer, String> METHOD_TYPES = new HashMap<Integer, String>();

	static {
		initHelpInfo();
	}

	public static void initHelpInfo() {
		PHONE_TYPES.put(1, "HOME");
		PHONE_TYPES.put(3, "WORK");
		PHONE_TYPES.put(4, "WORK,FAX");
		PHONE_TYPES.put(5, "HOME,FAX");
		METHOD_KINDS.put(1, "EMAIL;INTERNET");
		METHOD_KINDS.put(2, "ADR;POSTAL");
		METHOD_KINDS.put(6, "ADR;POSTAL,PARCEL");
		METHOD_KINDS.put(7, "ADR;PARCEL");
		METHOD_KINDS.put(8, "ADR;");
		METHOD_KINDS.put(9, "URL;");
		METHOD_TYPES.put(1, "HOME");
		METHOD_TYPES.put(2, "WORK");
	}
}
