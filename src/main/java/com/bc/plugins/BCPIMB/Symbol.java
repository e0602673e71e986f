/*
 * Holds six plain values for a symbol, with a zeroing constructor, a field-by-field copy
 * constructor and a constructor taking all six.
 */
package com.bc.plugins.BCPIMB;

public class Symbol {

	private int symbology;
	private int dpi;
	private int radio;
	private float bw;
	private float bh;
	private float pw;

	
	Symbol(){
		this.symbology=0;
		this.dpi=0;
		this.radio=0;
		this.bw=0;
		this.pw=0;
		this.bh=0;
	}
	
	/**
	 * Copies every field from sym; a null sym throws NullPointerException.
	 */
	Symbol(Symbol sym){
		this.symbology=sym.symbology;
		this.dpi=sym.dpi;
		this.radio=sym.radio;
		this.bw=sym.bw;
		this.pw=sym.pw;
		this.bh=sym.bh;
	}



	/**
	 * Argument order is symbology, dpi, radio, bw, pw, bh, so pw comes before bh, unlike the field
	 * order.
	 */
	Symbol(int symbology, int dpi, int radio, float bw, float pw, float bh){
		this.symbology=symbology;
		this.dpi=dpi;
		this.radio=radio;
		this.bw=bw;
		this.pw=pw;
		this.bh=bh;
	}
	


	public void setSymbology(int symbology) {
		this.symbology = symbology;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public void setRadio(int radio) {
		this.radio = radio;
	}

	public void setBw(float bw) {
		this.bw = bw;
	}

	public void setPw(float pw) {
		this.pw = pw;
	}

	public void setBh(float bh) {
		this.bh = bh;
	}


	public int getSymbology() {
		return symbology;
	}

	public int getDpi() {
		return dpi;
	}

	public int getRadio() {
		return radio;
	}

	public float getBw() {
		return bw;
	}

	public float getPw() {
		return pw;
	}

	public float getBh() {
		return bh;
	}
	
	
}
