/*
 * Stand-in for a_vcard.android.syncml.pim.vcard.ContactStruct of the a-vcard library, which no
 * package registry serves: the contact VCardComposer writes. Phone types: 1 home, 3 work, 4 work
 * fax, 5 home fax. Contact method kinds: 1 email, 2 postal address, 6 postal and parcel address,
 * 7 parcel address, 8 other address, 9 URL; their types: 1 home, 2 work.
 */
package a_vcard.android.syncml.pim.vcard;

import java.util.ArrayList;
import java.util.List;

public class ContactStruct {

	/** N: family;given;middle;prefix;suffix */
	public String name;

	/** FN */
	public String formattedName;

	/** ORG: company;unit */
	public String company;

	public List<PhoneData> phoneList = new ArrayList<PhoneData>();

	public List<ContactMethod> contactmethodList = new ArrayList<ContactMethod>();

	public static class PhoneData {
		public int type;
		public String data;
		public boolean isPrimary;
	}

	public static class ContactMethod {
		public int kind;
		public int type;
		public String data;
		public boolean isPrimary;
	}

	public void addPhone(int type, String data, String label, boolean isPrimary) {
		PhoneData phone = new PhoneData();
		phone.type = type;
		phone.data = data;
		phone.isPrimary = isPrimary;
		phoneList.add(phone);
	}

	public void addContactmethod(int kind, int type, String data, String label, boolean isPrimary) {
		ContactMethod method = new ContactMethod();
		method.kind = kind;
		method.type = type;
		method.data = data;
		method.isPrimary = isPrimary;
		contactmethodList.add(method);
	}
}
