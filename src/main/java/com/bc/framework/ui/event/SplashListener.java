package com.bc.framework.ui.event;

/**
 * Interface SplashListener, this listener is used to interact with splash.
 */
public interface SplashListener {

	/**
	 * State change event to show main window from splash window.
	 * 
	 * @param evt
	 */
	void stateChange(SplashEvent evt);

}
