/*
 * Holds the two top-level lists parsed from the configuration JSON: class entries that are
 * registered with the plugin factory, and type entries that form the barcode tree. The isSet
 * checks treat a null list and an empty list the same way.
 */
package com.bc.framework.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 
 * 配置文件包含的数据
 */
public class BarcodeConfigBean {

	/**
	 * 数据保存在此结构体中
	 */
	private List<BarcodeClassBean> classBeans;

	/**
	 * 数据保存在此结构体中
	 */
	private List<BarcodeTypeBean> typeBeans;

	/**
	 * 获取 数据保存在此集合中
	 * 
	 * @return 数据保存在此集合中
	 */
	public List<BarcodeClassBean> getClassBeans() {
		return classBeans;
	}

	/**
	 * 设置 数据保存在此集合中
	 * 
	 * @param classBeans 数据保存在此结构体中
	 */
	public void setClassBeans(List<BarcodeClassBean> classBeans) {
		this.classBeans = classBeans;
	}

	/**
	 * 获取 数据保存在此集合中
	 * 
	 * @return 数据保存在此集合中
	 */
	public List<BarcodeTypeBean> getTypeBeans() {
		return typeBeans;
	}

	/**
	 * 设置 数据保存在此集合中
	 * 
	 * @param typeBeans 数据保存在此结构体中
	 */
	public void setTypeBeans(List<BarcodeTypeBean> typeBeans) {
		this.typeBeans = typeBeans;
	}

	/**
	 * Kept out of serialization so fastjson does not write this derived flag as a property. It is
	 * true only for a non-null, non-empty list.
	 */
	@JSONField(serialize = false)
	public boolean isSetClassBeans() {
		if(classBeans != null && classBeans.size() > 0) {
			return true;
		}
		
		return false;
	}
	@JSONField(serialize = false)
	public boolean isSetTypeBeans() {
		if(typeBeans != null && typeBeans.size() > 0) {
			return true;
		}
		
		return false;
	}
}
