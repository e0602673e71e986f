/*
 * Mutable holder for one run within the Code128 A, B or C sets: a character, a length and a
 * current index that both start at 0, and a shift flag that starts false, with plain getters and
 * setters.
 */
package com.bc.plugins.Code128;

/**
 * Code128A B C集合的子串结构
 */
public class StructSet {

	private char charValue;
	private int length = 0;
	private int currIndex = 0;
	private boolean shift = false;
	
	public char getCharValue() {
		return charValue;
	}
	public void setCharValue(char charValue) {
		this.charValue = charValue;
	}
	public int getCurrIndex() {
		return currIndex;
	}
	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public boolean isShift() {
		return shift;
	}
	public void setShift(boolean shift) {
		this.shift = shift;
	}
	
}
