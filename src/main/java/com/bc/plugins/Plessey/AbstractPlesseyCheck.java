package com.bc.plugins.Plessey;

import com.bc.framework.plugins.AbstractBarcodeChecker;
import com.bc.framework.plugins.BarcodeBean;
import com.bc.framework.ui.font.FontBean;

/**
 * Base of the Plessey check digit calculators in checker/, built by PlesseyCheckFactory from the
 * CheckerClassName argument of the tree node.
 */
public abstract class AbstractPlesseyCheck extends AbstractBarcodeChecker {

	private FontBean fontBean;
	/** the PlesseyChoice argument of the tree node */
	private int form;

	/**
	 * @param code the digits to check
	 * @return the check digit(s), "?" when the code has none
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

	/** @return the name shown in the messages of a failed check */
	public String getName() {
		return getClass().getSimpleName();
	}

	public void setFontBean(FontBean fontBean) {
		this.fontBean = fontBean;
	}

	public void setForm(int form) {
		this.form = form;
	}
}
