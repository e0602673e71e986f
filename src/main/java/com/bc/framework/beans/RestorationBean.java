package com.bc.framework.beans;

import com.bc.framework.ApplicationContext;

import java.io.Serializable;

/**
 * 
 * 内部用于存储一些信息
 */
public class RestorationBean implements Serializable {

	private static final long serialVersionUID = 2456136393945977931L;

	/**
	 * epsLoaderFlag
	 */
	private boolean goodValue;

	/**
	 * 选择条码类型的路径
	 */
	private String symbolPath = "[Bar Code, Symbologies, Code 128, Auto Optimized, Priority Order CBA]";

	/**
	 * 第一个值
	 */
	private String firstValue = ApplicationContext.SOFTWARE_TYPE.isPlus() ? "AccuBarcode Pro Plus" : "AccuBarcode Pro";

	/**
	 * 第二个值
	 */
	private String secondValue;

	/**
	 * 第三个值
	 */
	private String thirdValue;

	/**
	 * 最后一次打开文件夹路径
	 */
	private String lastPath;

	/**
	 * 存放最后一次打开文件或选择文件夹的路径
	 */
	private String lastFile;

	/**
	 * 获取 epsLoaderFlag
	 * 
	 * @return epsLoaderFlag
	 */
	public boolean isGoodValue() {
		return goodValue;
	}

	/**
	 * 设置 epsLoaderFlag
	 * 
	 * @param epsFlag
	 *            epsLoaderFlag
	 */
	public void setGoodValue(boolean epsFlag) {
		this.goodValue = epsFlag;
	}

	/**
	 * 获取 第一个值
	 * 
	 * @return 第一个值
	 */
	public String getFirstValue() {
		return firstValue;
	}

	/**
	 * 设置 第一个值
	 * 
	 * @param firstValue
	 *            第一个值
	 */
	public void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}

	/**
	 * 获取 最后一次打开文件夹
	 * 
	 * @return 最后一次打开文件夹
	 */
	public String getLastPath() {
		return lastPath;
	}

	/**
	 * 设置 最后一次打开文件夹
	 * 
	 * @param lastPath
	 *            最后一次打开文件夹
	 */
	public void setLastPath(String lastPath) {
		this.lastPath = lastPath;
	}

	/**
	 * 获取 第二个值
	 * 
	 * @return 第二个值
	 */
	public String getSecondValue() {
		return secondValue;
	}

	/**
	 * 设置 第二个值
	 * 
	 * @param secondValue
	 *            第二个值
	 */
	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}

	/**
	 * 获取 选择条码类型的路径
	 * 
	 * @return 选择条码类型的路径
	 */
	public String getSymbolPath() {
		return symbolPath;
	}

	/**
	 * 设置 选择条码类型的路径
	 * 
	 * @param symbolPath
	 *            选择条码类型的路径
	 */
	public void setSymbolPath(String symbolPath) {
		this.symbolPath = symbolPath;
	}

	/**
	 * 获取 第三个值
	 * 
	 * @return 第三个值
	 */
	public String getThirdValue() {
		return thirdValue;
	}

	/**
	 * 设置 第三个值
	 * 
	 * @param thirdValue
	 *            第三个值
	 */
	public void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}

	/**
	 * 获取 存放最后一次打开文件或选择文件夹的路径
	 * 
	 * @return 存放最后一次打开文件或选择文件夹的路径
	 */
	public String getLastFile() {
		return lastFile;
	}

	/**
	 * 设置 存放最后一次打开文件或选择文件夹的路径
	 * 
	 * @param lastFile
	 *            存放最后一次打开文件或选择文件夹的路径
	 */
	public void setLastFile(String lastFile) {
		this.lastFile = lastFile;
	}

}
