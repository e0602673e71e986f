package com.bc.framework.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * 插件信息配置
 */
public class BarcodeClassBean {

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 类路径
	 */
	private String classKey;

	/**
	 * 获取 名称
	 * 
	 * @return 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置 名称
	 * 
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取 类路径
	 * 
	 * @return 类路径
	 */
	public String getClassKey() {
		return classKey;
	}

	/**
	 * 设置 类路径
	 * 
	 * @param classKey 类路径
	 */
	public void setClassKey(String classKey) {
		this.classKey = classKey;
	}

	@JSONField(serialize = false)
	public boolean isSetName() {
		if(name != null && name.length() > 0) {
			return true;
		}
		
		return false;
	}
	
	@JSONField(serialize = false)
	public boolean isSetClassKey() {
		if(classKey != null && classKey.length() > 0) {
			return true;
		}
		
		return false;
	}
}
