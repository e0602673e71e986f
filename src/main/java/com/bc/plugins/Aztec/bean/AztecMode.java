/*
 * Two-valued enum, NORMAL or BINARY, with no fields or behaviour.
 */
package com.bc.plugins.Aztec.bean;

public enum AztecMode {
	NORMAL,
	BINARY
}
