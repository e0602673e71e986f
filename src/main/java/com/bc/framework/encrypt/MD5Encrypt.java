/*
 * Computes the MD5 digest of a text's UTF-8 bytes as 32 lower-case hex digits, which DESEncrypt
 * prepends to a text and checks after decryption.
 */
package com.bc.framework.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text, as 32 lower-case hex digits.
 */
public final class MD5Encrypt {

	private MD5Encrypt() {
	}

	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// The mask gives 0 to 255, so each byte yields exactly two digits.
				builder.append(String.format("%02x", b & 0xFF));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
