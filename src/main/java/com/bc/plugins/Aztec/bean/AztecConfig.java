/*
 * Enum of three Aztec symbol choices whose toString returns a display label.
 */
package com.bc.plugins.Aztec.bean;

public enum AztecConfig {
	ANY("Any"),
	COMPACT("Compact"), 
	FULL("Full");
	
	private String viewValue;
	
	private AztecConfig(String viewValue) {
		this.viewValue = viewValue;
	}
	
	@Override
	public String toString() {
		return viewValue;
	}
}
