/*
 * Checker whose check-code result never depends on its input. Every calcCheck overload ends up in
 * the two-argument version, which returns "?".
 */
package com.bc.framework.plugins;

public class GeneralBarcodeChecker extends AbstractBarcodeChecker {

	public GeneralBarcodeChecker() {
	}

	public String calcCheck(String str) {
		return calcCheck(str, null);
	}

	public String calcCheck(String str, BarcodeBean option) {
		return "?";
	}

	/**
	 * Passes null through the one-argument overload to the two-argument one, so it also returns
	 * "?".
	 */
	public String calcCheck() {
		return calcCheck(null);
	}
}
