/*
 * Stand-in for a_vcard.android.syncml.pim.vcard.VCardException of the a-vcard library, which no
 * package registry serves.
 */
package a_vcard.android.syncml.pim.vcard;

public class VCardException extends Exception {

	private static final long serialVersionUID = 1L;

	public VCardException(String message) {
		super(message);
	}
}
