/*
 * Holds PDF417 layout and macro settings, keeping the numeric values as Strings and the flags as
 * booleans. The setters store text unchecked, and the int getters convert it on each read, turning
 * any parse failure into 0. Columns start at "3" and the other numeric values start at "0". clone
 * gives an independent copy.
 */
package com.bc.plugins.Pdf417.ui;

/** 
 * pdf417 special bean
 */
public class ShowSpecialBean  implements Cloneable{

	private String pdfRows = "0";
	private String pdfColums = "3";	
	private String errorLevel = "0";	
	private int compaction = 0;//2:bianry, 1:alphanumeric 0:numeric.
	
	private boolean isTruncated  = false;
	private boolean isMacroEnabled  = false;	
	private boolean isLastSegment  = false; 
	private String fileID ="0";	
	private String segmentID ="0";
	
	/**
	 * Integer.parseInt throws on null, empty, non-digit or out-of-int-range text, and the catch
	 * turns all of these into 0. A stored "0" and bad input therefore look the same to callers: "
	 * 5" with a space gives 0, while "-2" gives -2.
	 */
	public int getFileID(){
		try {
			return Integer.parseInt(fileID);
		}catch (Exception e) {		
			return 0;
		}
	}
	
	public void setFileID(String id){
		this.fileID = id;
	}
	
	public int getSegmentID(){
		try {
			return Integer.parseInt(segmentID);
		}catch (Exception e) {		
			return 0;
		}
	}
	
	public void setSegmentID(String id){
		this.segmentID = id;
	}
	
	public int getPDFRows(){
		try {
			return Integer.parseInt(pdfRows);
		}catch (Exception e) {		
			return 0;
		}
	}
	
	public void setPDFRows(String rows){
		this.pdfRows = rows;
	}
	
	/**
	 * With the default "3" this returns 3; text such as "3.5" fails to parse and returns 0.
	 */
	public int getPDFColums(){
		try {
			return Integer.parseInt(pdfColums);
		}catch (Exception e) {		
			return 0;
		}
	}
	
	public void setPDFColums(String clos){
		this.pdfColums = clos;
	}
	
	public boolean getIsTruncated(){
		return isTruncated;
	}
	
	public void setIsTruncated(boolean isTruncated){
		this.isTruncated = isTruncated;
	}
	
	public boolean getIsLastSegment(){
		return isLastSegment;
	}
	
	public void setIsLastSegment(boolean isLastSegment){
		this.isLastSegment = isLastSegment;
	}
	
	public boolean getIsMacroEnabled(){
		return isMacroEnabled;
	}
	
	public void setIsMacroEnabled(boolean isMacroEnabled){
		this.isMacroEnabled = isMacroEnabled;
	}
	
	/**
	 * Same parse-or-0 rule, with no range check, so a stored "12" is returned as 12.
	 */
	public int getErrorLevel(){
		try {
			return Integer.parseInt(errorLevel);
		}catch (Exception e) {		
			return 0;
		}
	}
	
	public void setErrorLevel(String level){
		this.errorLevel = level;
	}
	

	/**
	 * Shallow copy by Object.clone; every field is a primitive or an immutable String, so the copy
	 * shares no mutable state.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	} 
	
	/**
	 * Unlike the other numeric settings, compaction is kept as an int, so it is returned with no
	 * parsing or fallback.
	 */
	public int getCompaction(){
		return compaction;

	}
	
	public void setCompaction(int compaction){
		this.compaction = compaction;
	}
	
	
}
