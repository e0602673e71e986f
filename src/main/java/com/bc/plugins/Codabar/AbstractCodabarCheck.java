package com.bc.plugins.Codabar;

import com.bc.framework.plugins.AbstractBarcodeChecker;
import com.bc.framework.plugins.BarcodeBean;
import com.bc.framework.ui.font.FontBean;

/**
 * Base of the Codabar check digit calculators in checker/, built by CodabarCheckFactory from the
 * CheckerClassName argument of the tree node.
 */
public abstract class AbstractCodabarCheck extends AbstractBarcodeChecker {

	private FontBean fontBean;
	/** the CodabarChoice argument of the tree node */
	private int form;
	/** start character, A to D */
	private char beginChar;
	/** stop character, A to D */
	private char endChar;

	/**
	 * @param code the data, without start and stop characters
	 * @return the check character, "?" or null when the code can not be checked
	 */
	public abstract String check(String code);

	@Override
	public String calcCheck() {
		return check("");
	}

	@Override
	public String calcCheck(String content) {
		return check(content);
	}

	@Override
	public String calcCheck(String content, BarcodeBean bean) {
		setOption(bean);
		return check(content);
	}

	public FontBean getFontBean() {
		return fontBean;
	}

	public void setFontBean(FontBean fontBean) {
		this.fontBean = fontBean;
	}

	public int getForm() {
		return form;
	}

	public void setForm(int form) {
		this.form = form;
	}

	public char getBeginChar() {
		return beginChar;
	}

	public void setBeginChar(char beginChar) {
		this.beginChar = beginChar;
	}

	public char getEndChar() {
		return endChar;
	}

	public void setEndChar(char endChar) {
		this.endChar = endChar;
	}
}
