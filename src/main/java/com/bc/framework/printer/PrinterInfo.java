/*
 * Holds what the page-setup code needs about one print service. It keeps the MediaSizeName values
 * the service supports, read lazily from it, and a paper name-to-value table that callers fill
 * through addPaperName. A reverse table maps localized display names back to inner names, and a
 * chosen media size defaults to ISO A4. Display names come from a static resource bundle through
 * PageSettingHelper.getDisplayName, which in turn calls getMsg here.
 */
package com.bc.framework.printer;

import com.bc.framework.ApplicationContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;

/**
 * 打印机信息
 * 
 * 
 */
public class PrinterInfo {
	private Hashtable<String, Integer> paperNames = null;
	private Hashtable<String, String> paperDisplayNames = null;
	private Vector<MediaSizeName> mediaSizeNames = null;
	private PrintService printService;
	private MediaSizeName mediaSizeName;
	private static final String strBundle = "sun.print.resources.serviceui";
	private static ResourceBundle messageBD = null;
	
	/**
	 * Returns the value look up the message table using the key.
	 * 
	 * @param key
	 *            Name of the message item to look for
	 * @return Printable printer's message value
	 * @throws MissingResourceException
	 */
	public static String getMsg(String key) throws MissingResourceException {
		// Throws MissingResourceException when the key has no entry.
		// PageSettingHelper.getDisplayName catches this and falls back to the raw name.
		return getMessageBD().getString(key);
	}

	/**
	 * If loading fails, the error is logged and messageBD stays null, so the next call tries to
	 * load again.
	 */
	private static ResourceBundle getMessageBD() {
		if (messageBD == null) {
			try {
				messageBD = ResourceBundle.getBundle(strBundle);
			} catch (Exception e) {
				ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			}
		}
		return messageBD;
	}
	
	
	/**
	 * 构造函数
	 */
	public PrinterInfo() {
		this(null);
	}

	public PrinterInfo(PrintService printService) {
		this.printService = printService;
	}

	public Enumeration<String> getInnerNames() {
		return getPaperNames().keys();
	}

	/**
	 * Built once from the paper names present at that moment. It is keyed by display name, with
	 * the inner name as value. Papers added later are not included, and two inner names with the
	 * same display name keep only the later one.
	 */
	private Hashtable<String, String> getPaperDisplayNames() {
		if (paperDisplayNames == null) {
			paperDisplayNames = new Hashtable<String, String>();
			Enumeration<String> values = getInnerNames();
			String value = null;
			while (values.hasMoreElements()) {
				value = values.nextElement();
				paperDisplayNames.put(PageSettingHelper.getDisplayName(value), value);
			}
		}
		return paperDisplayNames;
	}
	
	public Enumeration<String> getDisplayNames() {
		return getPaperDisplayNames().keys();
	}

	/**
	 * 清除所有纸张
	 */
	public void clear() {
		// Clears only the paper table. A display-name table that was already built keeps its
		// entries.
		getPaperNames().clear();
	}
	
	public int getPaperValueByName(String name) {
		// An unknown name gives null, and unboxing that to int throws NullPointerException.
		return getPaperNames().get(name);
	}

	/**
	 * Reverse lookup from display name to inner name; returns null when the display name is
	 * unknown.
	 */
	public String getKeyByValue(String value) {
		return getPaperDisplayNames().get(value);
	}
	
	public String getValueByKey(String key) {
		return PageSettingHelper.getDisplayName(key);
	}

	/**
	 * 增加一张纸
	 * 
	 * @param paperName
	 *            纸张名
	 * @param paperValue
	 *            纸张值
	 */
	public void addPaperName(String paperName, Integer paperValue) {
		getPaperNames().put(paperName, paperValue);
	}

	/**
	 * 获取纸张Map
	 * 
	 * @return 纸张Map
	 */
	private Hashtable<String, Integer> getPaperNames() {
		if (paperNames == null) {
			paperNames = new Hashtable<String, Integer>();
		}
		return paperNames;
	}

	/**
	 * 增加一张纸
	 * 
	 * @param value
	 *            纸张
	 */
	public void addMediaSizeName(MediaSizeName value) {
		if (value == null)
			return;
		getMediaSizeNames().add(value);
	}
	
	@SuppressWarnings("unchecked")
	public Vector<MediaSizeName> getCloneMediaSizeNames() {
		// Returns a shallow copy, so callers can change the list without touching the cached one.
		// With no print service, getMediaSizeNames returns null.
		return (Vector<MediaSizeName>) getMediaSizeNames().clone();
	}
	
	/**
	 * An index outside the list returns null instead of throwing.
	 */
	public MediaSizeName getMediaSizeNamebyIndex(int index) {
		if (getMediaSizeNames().size() > index && index >= 0)
			return getMediaSizeNames().get(index);
		return null;
	}

	/**
	 * 获取打印机支持的纸张列表
	 * 
	 * @return 纸张列表
	 */
	private Vector<MediaSizeName> getMediaSizeNames() {
		if (mediaSizeNames == null) {
			// Stays null while there is no service, so the list is built on the first call after a
			// service is set.
			if (this.printService == null)
				return mediaSizeNames;
			mediaSizeNames = new Vector<MediaSizeName>();
			
			Media[] objs = (Media[]) this.printService
					.getSupportedAttributeValues(Media.class, null, null);
			for (Media obj : objs) {
				// Keeps only MediaSizeName values; other Media kinds, such as trays, are skipped.
				if (obj instanceof MediaSizeName) {
					MediaSizeName mediaSizeName = (MediaSizeName) obj;
					addMediaSizeName(mediaSizeName);
				}
			}
		}
		return mediaSizeNames;
	}
	
	public PrintService getPrintService() {
		return printService;
	}
	
	/**
	 * Does not reset a media list that was already built from the previous service.
	 */
	public void setPrintService(PrintService printService) {
		this.printService = printService;
	}
	
	public MediaSizeName getMediaSizeName() {
		// An unset or null choice reads as ISO A4 and is stored that way.
		if (this.mediaSizeName == null) {
			this.mediaSizeName = MediaSizeName.ISO_A4;
		}
		return this.mediaSizeName;
	}
	
	public void setMediaSizeName(MediaSizeName mediaSizeName) {
		this.mediaSizeName = mediaSizeName;
	}
}
