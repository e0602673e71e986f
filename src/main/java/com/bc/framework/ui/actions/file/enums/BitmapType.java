/*
 * Lists the bitmap formats, one per menu entry. The constructor argument is the file extension,
 * and getTitle also builds the message key from it.
 */
package com.bc.framework.ui.actions.file.enums;

import com.bc.framework.ApplicationContext;

/**
 * 可保存的位图类型, 每个类型对应"保存位图"菜单中的一项
 */
public enum BitmapType {

	/**
	 * JPG and JPEG, like TIF and TIFF, are separate entries, so each extension gets its own menu
	 * item.
	 */
	JPG("jpg"),

	JPEG("jpeg"),

	TIF("tif"),

	TIFF("tiff"),

	BMP("bmp"),

	PNG("png"),

	GIF("gif");

	/**
	 * 扩展名(不带点)
	 */
	private final String ext;

	private BitmapType(String ext) {
		this.ext = ext;
	}

	/**
	 * @return 扩展名(不带点)
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * @return 菜单项的标题
	 */
	public String getTitle() {
		// For example, PNG looks up "save.bitmap.png.action.title".
		return ApplicationContext.getMessage("save.bitmap." + ext + ".action.title");
	}
}
