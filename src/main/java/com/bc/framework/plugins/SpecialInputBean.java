/*
 * Holds the data-entry state for a 2D symbol: a sample text, contact fields (name parts, company,
 * phones, faxes, address parts), flags that mark an email or address kind, per-mode length limits
 * and encoding-mode flags. fromEPSHeader fills the fields from an EPS header reader and copies
 * only the keys that the header holds. setupCustomEPSHeader writes every field back into a string
 * map under the same header names. mutilToLine and lineToMutil convert between multi-line text and
 * a single-line form that marks each line break with an escape.
 */
package com.bc.framework.plugins;

import com.bc.framework.eps.EPSFileHeadReader;

import java.util.Map;

public class SpecialInputBean {
	/**
	 * The header names are instance fields, not static, so other code needs a bean instance to
	 * read them; both header methods below use these exact strings as keys.
	 */
	public final String HEADER_NAME_SPECIAL_SAMPLE_TEXT = "Sample Text";
	/**
	 * Both names here are bound to the same string as HEADER_NAME_SPECIAL_SAMPLE_TEXT, so all
	 * three stand for one header key.
	 */
	public final String HEADER_NAME_BASE_SAMPLE_TEXT = HEADER_NAME_SPECIAL_SAMPLE_TEXT, SAMPLE_TEXT = HEADER_NAME_SPECIAL_SAMPLE_TEXT;
	
	public final String HEADER_NAME_SPECIAL_FN		="Format Name";
	public final String HEADER_NAME_SPECIAL_NF      ="Family Name";
	public final String HEADER_NAME_SPECIAL_NG      ="Given Name";
	public final String HEADER_NAME_SPECIAL_NM      ="Middle Name";
	public final String HEADER_NAME_SPECIAL_NP      ="Prefix";
	public final String HEADER_NAME_SPECIAL_NS      ="Suffix";
	public final String HEADER_NAME_SPECIAL_URL		="Url";
	public final String HEADER_NAME_SPECIAL_EMAIL   ="Email";
	public final String HEADER_NAME_SPECIAL_EMAIL_H  ="Is Email Home";
	public final String HEADER_NAME_SPECIAL_EMAIL_W  ="Is Email Work";
	public final String HEADER_NAME_SPECIAL_COM		="Company";
    public final String HEADER_NAME_SPECIAL_UNIT    ="Company Unit";
	public final String HEADER_NAME_SPECIAL_TEL_H  ="Tel Home";
	public final String HEADER_NAME_SPECIAL_TEL_W  ="Tel Work";
	public final String HEADER_NAME_SPECIAL_FAX_H  ="Fax Home";
	public final String HEADER_NAME_SPECIAL_FAX_W  ="Fax Work";
	public final String HEADER_NAME_SPECIAL_PO   ="Post Office";
	public final String HEADER_NAME_SPECIAL_EX   ="Extended";
	public final String HEADER_NAME_SPECIAL_ST   	="Street";
	public final String HEADER_NAME_SPECIAL_RE   	="Region";
	public final String HEADER_NAME_SPECIAL_CI		  ="City";
	public final String HEADER_NAME_SPECIAL_PC   ="Postal Code";
	public final String HEADER_NAME_SPECIAL_CO   ="Country";
	public final String HEADER_NAME_SPECIAL_ADR_H  ="Is ADR Home";
	public final String HEADER_NAME_SPECIAL_ADR_W  ="Is ADR Work";
	public final String HEADER_NAME_SPECIAL_ADR_PO  ="Is ADR Postal";
	public final String HEADER_NAME_SPECIAL_ADR_PA ="Is ADR Parcel";
	
    /**
     * These constants are slot indexes into maxLength, not lengths. Each symbol group numbers its
     * slots from 0, so the same index value means a different slot depending on which group the
     * caller uses.
     */
    public final int MAX_LENGTH_NUMBER_QR =0;
    public final int MAX_LENGTH_ALPHA_QR =1;
    public final int MAX_LENGTH_BYTE_QR =2;
    public final int MAX_LENGTH_KANJI_QR =3;
    
    public final int MAX_LENGTH_TEXT_PDF417 =0;
    public final int MAX_LENGTH_NUMBER_PDF417 =1;
    public final int MAX_LENGTH_BINARY_PDF417 =2;
    
    public final int MAX_LENGTH_NUMBER_AZTEC =0;
    public final int MAX_LENGTH_ALPHA_AZTEC =1;
    public final int MAX_LENGTH_BINARY_AZTEC =2;
    
    /**
     * This group uses five slots, 0 to 4, so an array filled for it through setMaxLength(int,int)
     * grows to length 5.
     */
    public final int MAX_LENGTH_ASCII =0;
    public final int MAX_LENGTH_C40 =1;
    public final int MAX_LENGTH_TEXT_DATAMATRIX =2;
    public final int MAX_LENGTH_BASE256 =3;
    public final int MAX_LENGTH_NONE=4;
    
    public final int MAX_LENGTH_NUMBER_MAXICODE = 0;
    public final int MAX_LENGTH_ALPHA_MAXICODE = 1;
    
    /**
     * Starts empty, so getMaxLength(int) returns 0 for every index until a slot is set.
     */
    private int[] maxLength=new int[0];
    
    private String sampleText="";
    
    private boolean isAlpha = false;
    
    private boolean isBinary =false;
    
    private boolean isKanji = false;
    
    /**
     * Only setChangeFlag and getChangeFlag touch this flag; no other method here sets or clears
     * it.
     */
    private boolean changeFlag = false;
    
    /**
     * These are fixed label texts; no method in this class reads them.
     */
    public final String Button_Title="Data Entry";
    
    public final String Dialog_Title="Data Entry";
    
    public final String Input_Title="Text";
	
	/**
	 * The contact fields start as empty strings, so a bean that was never filled writes empty
	 * values, not null, into the map in setupCustomEPSHeader.
	 */
	private String fn ="";
	private String nf 		="";
	private String ng 		="";
	private String nm 		="";
	private String np 		="";
	private String ns 		="";
	private String url		="";
	private String com 		="";
	private String unit     ="";
	private String email    ="";
	private String homeTel      ="";
	private String workTel      ="";
	private String homeFax      ="";
	private String workFax      ="";
	private String postOffice   ="";
	private String extended   ="";
	private String street   ="";
	private String city     ="";
	private String region   ="";
	private String postalCode   ="";
	private String country  ="";
    
    /**
     * The kind flags start false and are written to the header as the text "false" until set.
     */
    private boolean isHomeEmail =false;
    private boolean isWorkEmail =false;
    private boolean isHomeADR =false;
    private boolean isWorkADR =false;
    private boolean isPostalADR =false;
    private boolean isParcelADR =false;
    
    public void setChangeFlag(boolean chageFlag) {
		this.changeFlag = chageFlag;
	}

	public boolean getChangeFlag() {
		return this.changeFlag;
	}

	/**
	 * @param maxLength the maxLength to set
	 */
	public void setMaxLength(int[] maxLength) {
		// Stores the caller's array itself, not a copy, so later in-range writes through
		// setMaxLength(int,int) are visible to the caller; growing the array replaces it with a
		// new one.
		this.maxLength = maxLength;
	}

	/**
	 * @return the maxLength
	 */
	public int[] getMaxLength() {
		// Returns the internal array, so writes into it change this bean's limits directly.
		return maxLength;
	}
	
	/**
	 * Sets one slot and grows the array when needed. A negative index is ignored. Example: with
	 * two slots [a, b], a call for index 4 with length 30 yields [a, b, 0, 0, 30]; the new slots
	 * in between are 0.
	 */
	public void setMaxLength(int index,int length){
		if(index<0){
			return;
		}
		// An index at or past the end needs an array of length index + 1. Old values are copied in
		// order, and the extra slots stay at Java's default of 0.
		if(this.maxLength.length<=index){
			int[] tmpMaxLength =new int[index+1];
			for(int iIndex=0;iIndex<this.maxLength.length;iIndex++){
				tmpMaxLength[iIndex]=this.maxLength[iIndex];
			}
			this.maxLength=new int[index+1];
			for(int iIndex=0;iIndex<this.maxLength.length;iIndex++){
				this.maxLength[iIndex]=tmpMaxLength[iIndex];
			}
		}
		// This runs on both paths, so a slot that is already in range is simply overwritten.
		this.maxLength[index]=length;
	}
	
	/**
	 * Any out-of-range or negative index gives 0, the same value as a slot that is present but
	 * unset, so callers cannot tell the two cases apart.
	 */
	public int getMaxLength(int index){
		if(index>=0 && index < this.maxLength.length){
			return this.maxLength[index];
		}else{
			return 0;
		}
		
	}
	
	public boolean getIsBinary(){
		return this.isBinary;
	}

	public void setIsBinary(boolean isBinary) {
		this.isBinary = isBinary;
	}

	/**
	 * @return the isKanji
	 */
	public boolean getIsKanji() {
		return isKanji;
	}

	/**
	 * @param isKanji the isKanji to set
	 */
	public void setIsKanji(boolean isKanji) {
		this.isKanji = isKanji;
	}

	/**
	 * @return the isAlpha
	 */
	public boolean getIsAlpha() {
		return isAlpha;
	}

	/**
	 * @param isAlpha the isAlpha to set
	 */
	public void setIsAlpha(boolean isAlpha) {
		this.isAlpha = isAlpha;
	}

	/**
	 * @return the sampleText
	 */
	public String getSampleText() {
		return sampleText;
	}

	/**
	 * @param sampleText the sampleText to set
	 */
	public void setSampleText(String sampleText) {
		this.sampleText = sampleText;
	}

	/**
	 * @param fn the fn to set
	 */
	public void setFn(String fn) {
		this.fn = fn;
	}

	/**
	 * @return the fn
	 */
	public String getFn() {
		return fn;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the com
	 */
	public String getCom() {
		return com;
	}

	/**
	 * @param com the com to set
	 */
	public void setCom(String com) {
		this.com = com;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the extended
	 */
	public String getExtended() {
		return extended;
	}

	/**
	 * @param extended the extended to set
	 */
	public void setExtended(String extended) {
		this.extended = extended;
	}

	/**
	 * @return the homeFax
	 */
	public String getHomeFax() {
		return homeFax;
	}

	/**
	 * @param homeFax the homeFax to set
	 */
	public void setHomeFax(String homeFax) {
		this.homeFax = homeFax;
	}

	/**
	 * @return the homeTel
	 */
	public String getHomeTel() {
		return homeTel;
	}

	/**
	 * @param homeTel the homeTel to set
	 */
	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	/**
	 * @return the isHomeADR
	 */
	public boolean getIsHomeADR() {
		return isHomeADR;
	}

	/**
	 * @param isHomeADR the isHomeADR to set
	 */
	public void setIsHomeADR(boolean isHomeADR) {
		this.isHomeADR = isHomeADR;
	}

	/**
	 * @return the isHomeEmail
	 */
	public boolean getIsHomeEmail() {
		return isHomeEmail;
	}

	/**
	 * @param isHomeEmail the isHomeEmail to set
	 */
	public void setIsHomeEmail(boolean isHomeEmail) {
		this.isHomeEmail = isHomeEmail;
	}

	/**
	 * @return the isParcelADR
	 */
	public boolean getIsParcelADR() {
		return isParcelADR;
	}

	/**
	 * @param isParcelADR the isParcelADR to set
	 */
	public void setIsParcelADR(boolean isParcelADR) {
		this.isParcelADR = isParcelADR;
	}

	/**
	 * @return the isPostalADR
	 */
	public boolean getIsPostalADR() {
		return isPostalADR;
	}

	/**
	 * @param isPostalADR the isPostalADR to set
	 */
	public void setIsPostalADR(boolean isPostalADR) {
		this.isPostalADR = isPostalADR;
	}

	/**
	 * @return the isWorkADR
	 */
	public boolean getIsWorkADR() {
		return isWorkADR;
	}

	/**
	 * @param isWorkADR the isWorkADR to set
	 */
	public void setIsWorkADR(boolean isWorkADR) {
		this.isWorkADR = isWorkADR;
	}

	/**
	 * @return the isWorkEmail
	 */
	public boolean getIsWorkEmail() {
		return isWorkEmail;
	}

	/**
	 * @param isWorkEmail the isWorkEmail to set
	 */
	public void setIsWorkEmail(boolean isWorkEmail) {
		this.isWorkEmail = isWorkEmail;
	}

	/**
	 * @return the nf
	 */
	public String getNf() {
		return nf;
	}

	/**
	 * @param nf the nf to set
	 */
	public void setNf(String nf) {
		this.nf = nf;
	}

	/**
	 * @return the ng
	 */
	public String getNg() {
		return ng;
	}

	/**
	 * @param ng the ng to set
	 */
	public void setNg(String ng) {
		this.ng = ng;
	}

	/**
	 * @return the nm
	 */
	public String getNm() {
		return nm;
	}

	/**
	 * @param nm the nm to set
	 */
	public void setNm(String nm) {
		this.nm = nm;
	}

	/**
	 * @return the np
	 */
	public String getNp() {
		return np;
	}

	/**
	 * @param np the np to set
	 */
	public void setNp(String np) {
		this.np = np;
	}

	/**
	 * @return the ns
	 */
	public String getNs() {
		return ns;
	}

	/**
	 * @param ns the ns to set
	 */
	public void setNs(String ns) {
		this.ns = ns;
	}

	/**
	 * @return the postalCode
	 */
	public String getPostalCode() {
		return postalCode;
	}

	/**
	 * @param postalCode the postalCode to set
	 */
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * @return the postOffice
	 */
	public String getPostOffice() {
		return postOffice;
	}

	/**
	 * @param postOffice the postOffice to set
	 */
	public void setPostOffice(String postOffice) {
		this.postOffice = postOffice;
	}

	/**
	 * @return the region
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * @param region the region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * @return the street
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * @param street the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the workFax
	 */
	public String getWorkFax() {
		return workFax;
	}

	/**
	 * @param workFax the workFax to set
	 */
	public void setWorkFax(String workFax) {
		this.workFax = workFax;
	}

	/**
	 * @return the workTel
	 */
	public String getWorkTel() {
		return workTel;
	}

	/**
	 * @param workTel the workTel to set
	 */
	public void setWorkTel(String workTel) {
		this.workTel = workTel;
	}

	/**
	 * @param alpha the isAlpha to set
	 */
	public void setAlpha(boolean alpha) {
		// Has the same effect as setIsAlpha; both write the one isAlpha field.
		this.isAlpha = alpha;
	}

	/**
	 * @param binary the isBinary to set
	 */
	public void setBinary(boolean binary) {
		// Has the same effect as setIsBinary.
		this.isBinary = binary;
	}

	/**
	 * @param kanji the isKanji to set
	 */
	public void setKanji(boolean kanji) {
		// Has the same effect as setIsKanji.
		this.isKanji = kanji;
	}
	
	/**
	 * First turns each CRLF into a lone LF so that Windows breaks do not yield two markers. Then
	 * it replaces each LF with the four literal characters backslash, 0, 1, 0; in the replacement
	 * string the doubled backslash stands for one literal backslash. Example: "a\r\nb" becomes
	 * "a\nb", then a, backslash, 010, b. A lone CR is left as it is. A null argument throws
	 * NullPointerException.
	 */
	public String mutilToLine(String mutilText){
        return mutilText.replaceAll("\r\n","\n").replaceAll("\n","\\\\010");
	}
	
	/**
	 * Reverses mutilToLine but restores each break as CRLF, even where the original was a lone LF.
	 * Example: a, backslash, 010, b gives "a\r\nb".
	 */
	public String lineToMutil(String lineText){
	    // The regex matches two literal backslashes in a row. Splitting on that pair first means
	    // that a 010 which follows an escaped backslash pair is not read as a line break.
	    String[] strTmp=lineText.split("\\\\\\\\");
	    StringBuffer strTmpText=new StringBuffer();
	    for(int i = 0;i<strTmp.length;i++){
	        // String.replace is a literal match, not a regex, so the backslash here is taken
	        // literally and no regex escaping is needed.
	        strTmpText.append(strTmp[i].replace("\\010","\r\n"));
	        // Puts the two-backslash separator back only between pieces, so the pairs that split
	        // removed return in their old places.
	        if(i<strTmp.length-1){
	            strTmpText.append("\\\\");
	        }
	    }
        return strTmpText.toString();
	}
	
	/**
	 * Each key is checked with contrains before it is read, so a key the header lacks leaves the
	 * current value, such as a default empty string or false, unchanged. Fields are set one by one
	 * as they are read. If a reader call throws, the fields set before it keep their new values.
	 */
	public void fromEPSHeader(EPSFileHeadReader header) throws Exception{
		if(header.contrains(HEADER_NAME_SPECIAL_SAMPLE_TEXT)){
			this.setSampleText(header.getHeaderString(HEADER_NAME_SPECIAL_SAMPLE_TEXT));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_FN)){
			this.setFn(header.getHeaderString(HEADER_NAME_SPECIAL_FN));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_NF)){
			this.setNf(header.getHeaderString(HEADER_NAME_SPECIAL_NF));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_NG)){
			this.setNg(header.getHeaderString(HEADER_NAME_SPECIAL_NG));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_NM)){
			this.setNm(header.getHeaderString(HEADER_NAME_SPECIAL_NM));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_NP)){
			this.setNp(header.getHeaderString(HEADER_NAME_SPECIAL_NP));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_NS)){
			this.setNs(header.getHeaderString(HEADER_NAME_SPECIAL_NS));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_COM)){
			this.setCom(header.getHeaderString(HEADER_NAME_SPECIAL_COM));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_UNIT)){
			this.setUnit(header.getHeaderString(HEADER_NAME_SPECIAL_UNIT));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_URL)){
			this.setUrl(header.getHeaderString(HEADER_NAME_SPECIAL_URL));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_TEL_H)){
			this.setHomeTel(header.getHeaderString(HEADER_NAME_SPECIAL_TEL_H));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_TEL_W)){
			this.setWorkTel(header.getHeaderString(HEADER_NAME_SPECIAL_TEL_W));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_FAX_H)){
			this.setHomeFax(header.getHeaderString(HEADER_NAME_SPECIAL_FAX_H));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_FAX_W)){
			this.setWorkFax(header.getHeaderString(HEADER_NAME_SPECIAL_FAX_W));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_EMAIL)){
			this.setEmail(header.getHeaderString(HEADER_NAME_SPECIAL_EMAIL));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_PO)){
			this.setPostOffice(header.getHeaderString(HEADER_NAME_SPECIAL_PO));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_EX)){
			this.setExtended(header.getHeaderString(HEADER_NAME_SPECIAL_EX));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_CI)){
			this.setCity(header.getHeaderString(HEADER_NAME_SPECIAL_CI));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_ST)){
			this.setStreet(header.getHeaderString(HEADER_NAME_SPECIAL_ST));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_RE)){
			this.setRegion(header.getHeaderString(HEADER_NAME_SPECIAL_RE));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_PC)){
			this.setPostalCode(header.getHeaderString(HEADER_NAME_SPECIAL_PC));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_CO)){
			this.setCountry(header.getHeaderString(HEADER_NAME_SPECIAL_CO));
		}
		// The six kind flags are read through getHeaderBoolean rather than as text.
		// setupCustomEPSHeader writes them with String.valueOf.
		if(header.contrains(HEADER_NAME_SPECIAL_EMAIL_H)){
			this.setIsHomeEmail(header.getHeaderBoolean(HEADER_NAME_SPECIAL_EMAIL_H));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_EMAIL_W)){
			this.setIsWorkEmail(header.getHeaderBoolean(HEADER_NAME_SPECIAL_EMAIL_W));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_ADR_H)){
			this.setIsHomeADR(header.getHeaderBoolean(HEADER_NAME_SPECIAL_ADR_H));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_ADR_W)){
			this.setIsWorkADR(header.getHeaderBoolean(HEADER_NAME_SPECIAL_ADR_W));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_ADR_PO)){
			this.setIsPostalADR(header.getHeaderBoolean(HEADER_NAME_SPECIAL_ADR_PO));
		}
		if(header.contrains(HEADER_NAME_SPECIAL_ADR_PA)){
			this.setIsParcelADR(header.getHeaderBoolean(HEADER_NAME_SPECIAL_ADR_PA));
		}
	}
	
	/**
	 * Puts all 28 keys unconditionally, overwriting any entry that the map already holds under the
	 * same name, so the map must accept put. Text values are stored as they stand, with no line
	 * escaping applied here.
	 */
	public void setupCustomEPSHeader(Map<String,String> header){
		header.put(HEADER_NAME_SPECIAL_SAMPLE_TEXT,this.getSampleText());
		header.put(HEADER_NAME_SPECIAL_FN,this.getFn());
		header.put(HEADER_NAME_SPECIAL_NF,this.getNf());
		header.put(HEADER_NAME_SPECIAL_NG,this.getNg());
		header.put(HEADER_NAME_SPECIAL_NM,this.getNm());
		header.put(HEADER_NAME_SPECIAL_NP,this.getNp());
		header.put(HEADER_NAME_SPECIAL_NS,this.getNs());
		header.put(HEADER_NAME_SPECIAL_COM,this.getCom());
		header.put(HEADER_NAME_SPECIAL_URL,this.getUrl());
		header.put(HEADER_NAME_SPECIAL_UNIT,this.getUnit());
		header.put(HEADER_NAME_SPECIAL_EMAIL,this.getEmail());
		header.put(HEADER_NAME_SPECIAL_TEL_H,this.getHomeTel());
		header.put(HEADER_NAME_SPECIAL_TEL_W,this.getWorkTel());
		header.put(HEADER_NAME_SPECIAL_FAX_H,this.getHomeFax());
		header.put(HEADER_NAME_SPECIAL_FAX_W,this.getWorkFax());
		header.put(HEADER_NAME_SPECIAL_PO,this.getPostOffice());
		header.put(HEADER_NAME_SPECIAL_EX,this.getExtended());
		header.put(HEADER_NAME_SPECIAL_ST,this.getStreet());
		header.put(HEADER_NAME_SPECIAL_CI,this.getCity());
		header.put(HEADER_NAME_SPECIAL_RE,this.getRegion());
		header.put(HEADER_NAME_SPECIAL_PC,this.getPostalCode());
		header.put(HEADER_NAME_SPECIAL_CO,this.getCountry());
		// Each flag is stored as the text "true" or "false".
		header.put(HEADER_NAME_SPECIAL_EMAIL_H,String.valueOf(this.getIsHomeEmail()));
		header.put(HEADER_NAME_SPECIAL_EMAIL_W,String.valueOf(this.getIsWorkEmail()));
		header.put(HEADER_NAME_SPECIAL_ADR_H,String.valueOf(this.getIsHomeADR()));
		header.put(HEADER_NAME_SPECIAL_ADR_W,String.valueOf(this.getIsWorkADR()));
		header.put(HEADER_NAME_SPECIAL_ADR_PO,String.valueOf(this.getIsPostalADR()));
		header.put(HEADER_NAME_SPECIAL_ADR_PA,String.valueOf(this.getIsParcelADR()));
	}

}
