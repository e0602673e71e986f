/*
 * Holds a set of mutable settings for one encoding job: eight values, most as Strings and two as
 * ints, each read and written through a plain getter and setter pair. The constructor sets the
 * starting values, and clone gives a separate copy that can be edited without touching the source.
 */
package com.bc.plugins.Pdf417.ui;

/** 
 * pdf417 special bean
 */
public class MicroShowSpecialBean  implements Cloneable{

	private int formatId = 0;
	private String Segment = "";
	private String FieldId = "";		
	private String Sender = "";	
	private String Filename = "";	
	private String Address = "";	
	private String Filesize = "";	
	private String Timestamp = ""; 
	private int compaction = 0;//2:bianry, 1:alphanumeric 0:numeric.
	
	/**
	 * Overrides some declared initial values: Segment becomes "-1", and FieldId, Filesize and
	 * Timestamp become "0"; Sender, Filename and Address keep the empty string from their
	 * declarations.
	 */
	public MicroShowSpecialBean(){
		formatId = 0;
		Segment = "-1";
		FieldId = "0";
		Filesize = "0";
		Timestamp = "0";
		compaction = 0;
	}
	
	public String getSegment(){
		return Segment;

	}
	
	/**
	 * Like every setter here, this stores the argument exactly as given, with no parsing or range
	 * check, so null or non-numeric text is kept as is.
	 */
	public void setSegment(String segment){
		this.Segment = segment;
	}
	
	public String getFieldId(){
		return FieldId;
	}
	
	public void setFieldId(String fieldId){
		this.FieldId = fieldId;
	}
	
	public String getSender(){
		return Sender;
	}
	
	public void setSender(String sender){
		this.Sender = sender;
	}
	
	public String getFilename(){
		return Filename;
	}
	
	public void setFilename(String filename){
		this.Filename = filename;
	}
	
	public String getAddress(){
		return Address;
	}
	
	public void setAddress(String address){
		this.Address = address;
	}
	
	public String getFilesize(){
		return Filesize;
	}
	
	public void setFilesize(String filesize){
		this.Filesize = filesize;
	}
	
	public String getTimestamp(){
		return Timestamp;
	}
	
	public void setTimestamp(String timestamp){
		this.Timestamp = timestamp;
	}
	
	/**
	 * Object.clone copies each field; since all of them are ints or immutable Strings, later
	 * setter calls on the copy leave the original unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	} 
	
	public int getFormatId(){
		return formatId;
	}
	
	public void setFormatId(int formatId){
		this.formatId = formatId;
	}
	
	public int getCompaction(){
		return compaction;

	}
	
	/**
	 * Stored without a range check, so values outside the three listed in the field comment are
	 * kept.
	 */
	public void setCompaction(int compaction){
		this.compaction = compaction;
	}
	
	
}
