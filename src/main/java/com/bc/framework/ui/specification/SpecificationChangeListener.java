package com.bc.framework.ui.specification;

public interface SpecificationChangeListener {
	/**
	 * Description: 规格说明数据被修改后触发该事件。<br>
	 * 
	 * @param e
	 *            规格说明修改事件。<br>
	 */
	public void change(SpecificationChangeEvent e);
}
