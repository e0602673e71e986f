package com.bc.framework.config.bean;

/**
 * 
 * 条码结点参数（传给插件 activate 的名称与值）
 */
public class BarcodeArgumentBean {

	/**
	 * 参数名
	 */
	private String name;

	/**
	 * 参数值
	 */
	private String value;

	/**
	 * 获取 参数名
	 * 
	 * @return 参数名
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置 参数名
	 * 
	 * @param name 参数名
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取 参数值
	 * 
	 * @return 参数值
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 设置 参数值
	 * 
	 * @param value 参数值
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
