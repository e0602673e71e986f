/*
 * Contract for working out a barcode check code from a string, with optional BarcodeBean options.
 */
package com.bc.framework.plugins;

public interface IBarcodeChecker {
	public BarcodeBean getOption();

	public String calcCheck();

	public String calcCheck(String str);

	public String calcCheck(String str, BarcodeBean option);
}
