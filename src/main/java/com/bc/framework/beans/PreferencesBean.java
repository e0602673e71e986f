package com.bc.framework.beans;

import java.io.Serializable;

/**
 * 
 * 程序配置
 */
public class PreferencesBean implements Serializable {

	private static final long serialVersionUID = -6951433888730513462L;

	/**
	 * 启动检测更新
	 */
	private boolean autoUpdate = true;

	/**
	 * 界面语言ID
	 */
	private int languageId;

	/**
	 * 使用复杂打印
	 */
	private boolean useComplexPrint;

	/**
	 * 打印带预览
	 */
	private boolean withPreview;

	/**
	 * 获取 启动检测更新
	 * 
	 * @return 启动检测更新
	 */
	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	/**
	 * 设置 启动检测更新
	 * 
	 * @param autoUpdate
	 *            启动检测更新
	 */
	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	/**
	 * 获取 界面语言ID
	 * 
	 * @return 界面语言ID
	 */
	public int getLanguageId() {
		return languageId;
	}

	/**
	 * 设置 界面语言ID
	 * 
	 * @param languageId
	 *            界面语言ID
	 */
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	/**
	 * 获取 使用复杂打印
	 * 
	 * @return 使用复杂打印
	 */
	public boolean isUseComplexPrint() {
		return useComplexPrint;
	}

	/**
	 * 设置 使用复杂打印
	 * 
	 * @param useComplexPrint
	 *            使用复杂打印
	 */
	public void setUseComplexPrint(boolean useComplexPrint) {
		this.useComplexPrint = useComplexPrint;
	}

	/**
	 * 获取 打印带预览
	 * 
	 * @return 打印带预览
	 */
	public boolean isWithPreview() {
		return withPreview;
	}

	/**
	 * 设置 打印带预览
	 * 
	 * @param withPreview
	 *            打印带预览
	 */
	public void setWithPreview(boolean withPreview) {
		this.withPreview = withPreview;
	}

}
