/*
 * Stand-in for a_vcard.android.syncml.pim.VDataBuilder of the a-vcard library (a port of Android's
 * vCard code), which no package registry serves. Only what the QR data dialog reads: the list of
 * the vCards VCardParser has read.
 */
package a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

public class VDataBuilder {

	public List<VNode> vNodeList = new ArrayList<VNode>();
}
