package com.bc.framework.type;

public enum ProductType {
	WinPro(true, false), WinPlus(true, true), MacPro(false, false), MacPlus(false, true);

	/** is windows */
	private boolean windows;

	/** is plus or not */
	private boolean plus;

	private ProductType(boolean windows, boolean plus) {
		this.windows = windows;
		this.plus = plus;
	}

	/**
	 * check is windows product or not
	 * 
	 * @return true is windows platform, false is mac.
	 */
	public boolean isWindows() {
		return windows;
	}

	/**
	 * check is plus or not
	 * 
	 * @return true is plus, false is not.
	 */
	public boolean isPlus() {
		return plus;
	}

	public static ProductType valueOf(boolean windows, boolean plus) {
		if (windows) {
			return plus ? WinPlus : WinPro;
		}
		return plus ? MacPlus : MacPro;
	}
}
