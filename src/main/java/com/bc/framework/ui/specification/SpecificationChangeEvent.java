/*
 * Event whose source is a SpecificationPanel; getInformationPanel returns that source cast back to
 * the panel type it was built with.
 */
package com.bc.framework.ui.specification;

import java.util.EventObject;

public class SpecificationChangeEvent extends EventObject {

	private static final long serialVersionUID = 2567244012532154220L;

	public SpecificationChangeEvent(SpecificationPanel informationPanel) {
		super(informationPanel);
	}

	/**
	 * 获取事件源。
	 * 
	 * @return 返回触发事件的规格说明面板。
	 */
	public SpecificationPanel getInformationPanel() {
		return (SpecificationPanel) source;
	}
}
