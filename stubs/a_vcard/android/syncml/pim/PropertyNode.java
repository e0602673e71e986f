/*
 * Stand-in for a_vcard.android.syncml.pim.PropertyNode of the a-vcard library, which no package
 * registry serves: one property of a vCard (name, value, value split at ';', TYPE parameters).
 */
package a_vcard.android.syncml.pim;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PropertyNode {

	public String propName;

	public String propValue;

	/** the value split at each ';' */
	public List<String> propValue_vector;

	/** the TYPE parameters, such as HOME, WORK, FAX */
	public Set<String> paramMap_TYPE = new HashSet<String>();
}
