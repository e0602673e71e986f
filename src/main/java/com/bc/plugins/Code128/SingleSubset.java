/*
 * Pairs a subset key with the characters of manually entered data to encode in that subset.
 */
package com.bc.plugins.Code128;

/**
 * 手动输入编码中的一段：所用的子集(A、B或C)及该子集下要编码的字符。
 */
public class SingleSubset {

	private String key;
	private String value;

	public SingleSubset(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
