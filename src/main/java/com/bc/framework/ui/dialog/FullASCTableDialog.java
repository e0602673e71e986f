package com.bc.framework.ui.dialog;

/**
 * The full table of the 256 characters for the 2D symbologies (QR, Aztec, DataMatrix, PDF417,
 * MaxiCode): a character goes into the data field as its "\ddd" escape (decimal value).
 */
public class FullASCTableDialog extends ASCTableDialog {

	private static final long serialVersionUID = 5526913446312931217L;

	public FullASCTableDialog() {
		super(true);
	}
}
