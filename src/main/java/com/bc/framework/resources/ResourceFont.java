/*
 * Reads strings from the "font" ResourceBundle, loaded lazily on first use; getMessage(key, def)
 * returns def on any lookup failure, while getMessage(key) lets exceptions propagate.
 */
package com.bc.framework.resources;

import java.util.ResourceBundle;

public class ResourceFont {
	private static ResourceBundle bundle;
	
	private static ResourceBundle getBundle() {
		if (bundle == null){
			try{
				bundle = ResourceBundle.getBundle("font");
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return bundle;
	}

	public static String getMessage(String key, String def){
		try{
			return getBundle().getString(key);
		}catch (Exception e){
		}
		return def; 
	}
	public static String getMessage(String key){
		return getBundle().getString(key); 
	}
}
