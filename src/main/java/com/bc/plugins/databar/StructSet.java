/*
 * Holds one character together with its start index, whether it shifts, and how many positions it
 * moves.
 */
package com.bc.plugins.databar;

public class StructSet
{
	
	private char charValue;
	private int length=0;//后移或者前移多少位
	private int currIndex=0;//原字符开始索引
	private boolean shift=false;//是否前移或者后移
	public char getCharValue()
	{
		return charValue;
	}
	public void setCharValue(char charValue)
	{
		this.charValue = charValue;
	}
	public int getCurrIndex()
	{
		return currIndex;
	}
	public void setCurrIndex(int currIndex)
	{
		this.currIndex = currIndex;
	}
	public int getLength()
	{
		return length;
	}
	public void setLength(int length)
	{
		this.length = length;
	}
	public boolean isShift()
	{
		return shift;
	} 
	public void setShift(boolean shift)
	{
		this.shift = shift;
	}
	   /**
	    * The output is tab-separated: character, shift flag, index, length, then the character
	    * again, with a trailing tab.
	    */
	   public String toString(){
		   StringBuilder report = new StringBuilder();
	        report.append(this.getCharValue()).append("\t");
	        report.append(this.isShift()).append("\t");
	        report.append(this.getCurrIndex()).append("\t");
	        report.append(this.getLength()).append("\t");
	        report.append(this.getCharValue()).append("\t");
	        return report.toString();
	    }
}
