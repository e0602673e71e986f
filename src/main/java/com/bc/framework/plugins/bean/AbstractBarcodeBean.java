package com.bc.framework.plugins.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the beans whose settings are kept in the EPS header.
 */
public abstract class AbstractBarcodeBean implements Serializable {

	private static final long serialVersionUID = 6024934518257043198L;

	/**
	 * Store value to map which is written to EPS file.
	 * 
	 * @param header Map which is written to EPS file
	 */
	public abstract void storeToEPSHeader(Map<String, String> header);

	/**
	 * Load value from map which reads from EPS file.
	 * 
	 * @param header Map which reads from EPS file
	 * @return True if load success, else false
	 */
	public abstract boolean loadFromEPSHeader(Map<String, String> header);
}
