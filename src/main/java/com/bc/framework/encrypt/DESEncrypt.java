package com.bc.framework.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption of the settings kept in the preferences. The MD5 of the text is
 * encrypted with it, so that a changed value does not decrypt.
 */
public final class DESEncrypt {

	private static final byte[] KEY = "AcBc3.03".getBytes(StandardCharsets.US_ASCII);

	private DESEncrypt() {
	}

	/**
	 * @return the text encrypted, in upper-case hex digits.
	 */
	public static String encrypt(String text) {
		try {
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(
					(MD5Encrypt.encrypt(text) + text).getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				builder.append(String.format("%02X", b & 0xFF));
			}
			return builder.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the text, or null when the value was not made by {@link #encrypt(String)} or was changed.
	 */
	public static String decrypt(String value) {
		if (value == null || value.length() % 16 != 0 || !value.matches("[0-9A-Fa-f]+")) {
			return null;
		}
		byte[] bytes = new byte[value.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16);
		}
		try {
			String text = new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
			if (text.length() < 32 || !text.substring(0, 32).equals(MD5Encrypt.encrypt(text.substring(32)))) {
				return null;
			}
			return text.substring(32);
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher;
	}
}
