package com.bc.framework.ui;

import javax.swing.InputVerifier;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * The editor of an editable combo box whose text is checked by an input verifier.
 */
public class ExComboxEditor extends BasicComboBoxEditor {

	public ExComboxEditor(InputVerifier verifier) {
		super();
		editor.setInputVerifier(verifier);
	}
}
