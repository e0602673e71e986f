/*
 * Abstract base for input validators. It holds the input string, a verifier string, an error
 * message, a status message and a rigorous flag, and subclasses supply the check itself through
 * doVerifier. Setting the verifier string or the error message recomputes two derived flags.
 * showErrorMessage is true only when both strings are non-empty, and verifierFlag is true when the
 * verifier string is non-empty. Status text is shown through the application's main window.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

public abstract class InputChecker {

	// 是否为严格处理模式
	private boolean rigorous;

	private String inputStr = null;

	private String normalStatusMessage = null;

	private String verifierStr;

	private String errMsgStr;

	private boolean showErrorMessage;

	private boolean verifierFlag;

	/**
	 * Needs ApplicationContext to already have a main window, because the message is passed
	 * straight to it.
	 */
	public void setStatusMessage(String message) {
		ApplicationContext.getMainWindow().setStatusMessage(message);
	}

	public boolean isRigorous() {
		return rigorous;
	}

	public void setRigorous(boolean rigorous) {
		this.rigorous = rigorous;
	}

	public abstract boolean doVerifier();

	public String getInputStr() {
		return inputStr;
	}

	public void setInputStr(String inputStr) {
		this.inputStr = inputStr;
	}

	public String getNormalStatusMessage() {
		return normalStatusMessage;
	}

	public void setNormalStatusMessage(String str) {
		this.normalStatusMessage = str;
	}

	public String getVerifierStr() {
		return verifierStr;
	}

	public void setVerifierStr(String verifierStr) {
		this.verifierStr = verifierStr;
		clacShowErrorMessage();
	}

	/**
	 * The null checks come before the isEmpty checks. For example, verifierStr "abc" with
	 * errMsgStr null gives showErrorMessage false and verifierFlag true. The verifier string is
	 * tested with StringUtils.isEmpty and the message with CommonUtils.isEmpty.
	 */
	protected void clacShowErrorMessage() {
		this.showErrorMessage = (getVerifierStr() != null)
				&& (getErrMsgStr() != null);
		if (this.showErrorMessage) {
			this.showErrorMessage = (!StringUtils.isEmpty(getVerifierStr()))
					&& (!CommonUtils.isEmpty(getErrMsgStr()));
		}

		this.verifierFlag = (!StringUtils.isEmpty(getVerifierStr()));
	}

	public String getErrMsgStr() {
		return errMsgStr;
	}

	/**
	 * Like setVerifierStr, this recomputes both flags at once, so the order in which the two
	 * setters are called does not change the final flags.
	 */
	public void setErrMsgStr(String errMsgStr) {
		this.errMsgStr = errMsgStr;
		clacShowErrorMessage();
	}

	public boolean isShowErrorMessage() {
		return this.showErrorMessage;
	}

	public boolean isVerifierFlag() {
		return this.verifierFlag;
	}
}
