package com.bc.plugins.ITF;

import com.bc.framework.plugins.AbstractBarcodeChecker;
import com.bc.framework.plugins.BarcodeBean;
import com.bc.framework.ui.font.FontBean;

/**
 * Base of the ITF check digit calculators in checker/, built by ITFCheckFactory from the
 * CheckerClassName argument of the tree node.
 */
public abstract class AbstractITFCheck extends AbstractBarcodeChecker {

	private FontBean fontBean;

	/**
	 * @param code the digits to check
	 * @return the check digit, "?" or null when the code can not be checked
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
}
