/*
 * Stand-in for a_vcard.android.syncml.pim.VNode of the a-vcard library, which no package registry
 * serves: one vCard, as the list of its properties.
 */
package a_vcard.android.syncml.pim;

import java.util.ArrayList;

public class VNode {

	public ArrayList<PropertyNode> propList = new ArrayList<PropertyNode>();
}
