package com.bc.framework.ui.event;

import com.bc.framework.ui.MainWindow;

import java.util.EventObject;

/**
 * Class SplashEvent, Event for MainWindow to interact with splash.
 */
public class SplashEvent extends EventObject {

	private static final long serialVersionUID = -2156607391535120765L;

	/**
	 * Default Constructor
	 * 
	 * @param mainWindow
	 */
	public SplashEvent(MainWindow mainWindow) {
		super(mainWindow);
	}

}
