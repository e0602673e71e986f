package com.bc.plugins.Code39;

import com.bc.framework.plugins.AbstractBarcodeChecker;
import com.bc.framework.plugins.BarcodeBean;
import com.bc.framework.ui.font.FontBean;

/**
 * Base of the Code 39 check character calculators in check/, built by Code39CheckFactory from the
 * CheckerClassName argument of the tree node. The checkers read the ignore hyphens/spaces choices
 * of the font bean.
 */
public abstract class AbstractCode39Check extends AbstractBarcodeChecker {

	private FontBean fontBean;

	/**
	 * @param code the data to check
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
}
