/*
 * Holds a quiet-zone multiple as its current value and the minimum and maximum it may take; only
 * the value has a setter after construction.
 */
package com.bc.framework.ui.quietzone;

/**
 * Description 填充区倍数：当前值及其取值范围。<br>
 * 
 */
public class MultipleBean {
	private int value;
	private int min;
	private int max;

	public MultipleBean() {
	}

	public MultipleBean(int value, int min, int max) {
		this.value = value;
		this.min = min;
		this.max = max;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
