package com.bc.framework.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 
 * 条码类型配置
 */
public class BarcodeTypeBean {

	/**
	 * 条码界面决定名
	 */
	private String title;

	/**
	 * 条码类型名
	 */
	private String barcodeName;

	/**
	 * 类型参数
	 */
	private List<BarcodeArgumentBean> arguments;

	/**
	 * 子类
	 */
	private List<BarcodeTypeBean> childs;

	/**
	 * 获取 条码默认名
	 * 
	 * @return 条码默认名
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置 条码默认名
	 * 
	 * @param title 条码默认名
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取 条码类型名
	 * 
	 * @return 条码类型名
	 */
	public String getBarcodeName() {
		return barcodeName;
	}

	/**
	 * 设置 条码类型名
	 * 
	 * @param barcodeName 条码类型名
	 */
	public void setBarcodeName(String barcodeName) {
		this.barcodeName = barcodeName;
	}

	/**
	 * 获取 类型参数
	 * 
	 * @return 类型参数
	 */
	public List<BarcodeArgumentBean> getArguments() {
		return arguments;
	}

	/**
	 * 设置 类型参数
	 * 
	 * @param arguments 类型参数
	 */
	public void setArguments(List<BarcodeArgumentBean> arguments) {
		this.arguments = arguments;
	}

	/**
	 * 获取 子类
	 * 
	 * @return 子类
	 */
	public List<BarcodeTypeBean> getChilds() {
		return childs;
	}

	/**
	 * 设置 子类
	 * 
	 * @param childs 子类
	 */
	public void setChilds(List<BarcodeTypeBean> childs) {
		this.childs = childs;
	}

	@JSONField(serialize = false)
	public boolean isSetTitle() {
		if (title != null && title.length() > 0) {
			return true;
		}

		return false;
	}

	@JSONField(serialize = false)
	public boolean isSetBarcodeName() {
		if (barcodeName != null && barcodeName.length() > 0) {
			return true;
		}

		return false;
	}

	@JSONField(serialize = false)
	public boolean isSetChilds() {
		if (childs != null && childs.size() > 0) {
			return true;
		}

		return false;
	}

	@JSONField(serialize = false)
	public boolean isSetArguments() {
		if (arguments != null && arguments.size() > 0) {
			return true;
		}

		return false;
	}

}
