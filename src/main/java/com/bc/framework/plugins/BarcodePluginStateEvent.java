/*
 * Event that reports a plugin's state change, with the plugin as its source. isReady is true only
 * when the state equals READY, so INVALID and any other integer count as not ready.
 */
package com.bc.framework.plugins;

import java.util.EventObject;

//插件状态事件
public class BarcodePluginStateEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	
	//插件就序
	public static final int READY = 1;
	
	//插件无效
	public static final int INVALID = 0;
	
	//当前插件的状态
	private int state;

	public BarcodePluginStateEvent(IBarcodePlugin source, int state) {
		super(source);
		this.state = state;
	}
	
	//返回插件
	public IBarcodePlugin getBarcodePlugin() {
		// The constructor only accepts an IBarcodePlugin as source, so this cast matches the type
		// that was passed in.
		return (IBarcodePlugin) getSource();
	}
	
	//是否就序
	public boolean isReady() {
		if (state == READY) {
			return true;
		} else {
			return false;
		}
	}
	
	//获取插件的状态
	public int getState() {
		return state;
	}
}
