/*
 * Holds application-wide state as static members: product type, persisted settings beans, license
 * status, the main window, display flags and a lazily loaded message bundle. Static fields are
 * initialized in textual order. The product type is decided first, then the three settings beans
 * are loaded and written back, then SYSTEM_STATUS is computed. Only after that does the static
 * block set the default locale from PREFERENCES. The fit-to-window and originality setters keep
 * those two flags from both being true.
 */
package com.bc.framework;

import com.bc.framework.beans.PreferencesBean;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.license.utilities.SystemStatusUtils;
import com.bc.framework.printer.bean.PageSettingBean;
import com.bc.framework.type.ProductType;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.utilities.CommonUtils;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;

import org.apache.log4j.Logger;

public class ApplicationContext {

	public static final String APP_VERSION = "3.03";
	public static final String APP_LAST_VERSION = "3.03";
	
	public static final String APPNAME_PRO = "Accubarcode Pro";
	public static final String APPNAME_PRO_PLUS = "Accubarcode Pro Plus";

	private static boolean fitToWindow = true;
	private static boolean originality;

	/**
	 * Windows is detected when os.name, lowercased, starts with "windows"; every other OS counts
	 * as non-Windows. The plus flag comes from testPlus, which reads a file during class
	 * initialization.
	 */
	public static final ProductType SOFTWARE_TYPE = ProductType.valueOf(
			System.getProperty("os.name").toLowerCase().startsWith("windows"),
			testPlus());
	public static final String APP_TITLE = SOFTWARE_TYPE.isPlus()
			? APPNAME_PRO_PLUS : APPNAME_PRO;

	public static final RestorationBean RESTORATION = loadRestoration();

	public static final PageSettingBean PAGE_SETTING = loadPageSetting();

	public static final PreferencesBean PREFERENCES = loadPreferences();

	public static final SystemStatusBean SYSTEM_STATUS = SystemStatusUtils
			.checkSystemStatus();

	// apply the language chosen in the preferences
	static {
		// Runs after PREFERENCES is assigned. Through resetLocale it also clears any message
		// bundle cached while the fields above were being initialized.
		Locale.setDefault(CommonUtils.getSysTemLocale(PREFERENCES.getLanguageId()));
		resetLocale(Locale.getDefault());
	}

	public static boolean isRenewal = true;

	public static boolean drawEPS = false;
	
	/**程序自动改变了数据类型*/
	public static boolean dataAlteredType = false;
	
	public static boolean forceNormal = false;
	
	public static String lastSaveFilePath = "";
	
	/*
	 * 主窗口对象
	 */
	private static MainWindow mainWindow;
	/**
	 * 资源文件对象
	 */
	private static ResourceBundle messageResource;

	/**
	 * LOG4J
	 */
	private static Logger barcodeLogger;

	/**
	 * 默认原始LOCALE
	 */
	private static Locale defaultLocale;

	private ApplicationContext() {

	}

	/**
	 * barcodeLogger has no initializer, so a logger created here by testPlus while SOFTWARE_TYPE
	 * is being initialized is not reset afterwards.
	 */
	public static Logger getBarcodeLogger() {
		if (barcodeLogger == null) {
			barcodeLogger = Logger.getLogger("Barcode");
		}
		return barcodeLogger;
	}

	/**
	 * Returns the stored bean, or a new default one when loading returns null or throws. In every
	 * case the result is written back, so a first run persists the defaults; a failed store is
	 * only printed. loadPageSetting and loadRestoration follow the same steps.
	 */
	private static PreferencesBean loadPreferences() {
		PreferencesBean pageSettingBean = new PreferencesBean();

		try {
			pageSettingBean = SettingHelper.loadPreferencesBean();

			if (pageSettingBean == null)
				pageSettingBean = new PreferencesBean();

		} catch (Exception e) {
			// keep the default bean
		} finally {
			try {
				SettingHelper.storePreferencesBean(pageSettingBean);
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}

		return pageSettingBean;
	}

	private static PageSettingBean loadPageSetting() {
		PageSettingBean pageSettingBean = new PageSettingBean();

		try {
			pageSettingBean = SettingHelper.loadPageSettingBean();

			if (pageSettingBean == null)
				pageSettingBean = new PageSettingBean();

		} catch (Exception e) {
			// keep the default bean
		} finally {

			try {
				SettingHelper.storePageSettingBean(pageSettingBean);
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}

		return pageSettingBean;
	}

	private static RestorationBean loadRestoration() {
		RestorationBean restorationBean = new RestorationBean();

		try {
			restorationBean = SettingHelper.loadRestorationBean();

			if (restorationBean == null)
				restorationBean = new RestorationBean();

		} catch (Exception e) {
			// keep the default bean
		} finally {

			try {
				SettingHelper.storeRestorationBean(restorationBean);
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}

		return restorationBean;
	}

	/**
	 * Captures a copy of the JVM default locale on first call. Later Locale.setDefault calls do
	 * not change it, which lets resetLocale(null) return to it.
	 */
	public static Locale getDefaultLocale() {
		if (defaultLocale == null)
			defaultLocale = (Locale) Locale.getDefault().clone();

		return defaultLocale;
	}

	public static MainWindow getMainWindow() {
		return mainWindow;
	}

	public static String getMessage(final String key) {
		return getMessageResource().getString(key);
	}

	/**
	 * Fills the bundle pattern with MessageFormat: for example, pattern "{0} of {1}" with 2 and 5
	 * gives "2 of 5". Single quotes in patterns act as quoting.
	 */
	public static String getMessage(final String key, final Object... args) {
		return MessageFormat.format(getMessage(key), args);
	}

	/**
	 * Loads the "barcodebuilder" bundle for the current default locale once and caches it; if that
	 * throws, it retries with the captured original locale. resetLocale clears the cache so the
	 * next call reloads.
	 */
	public static ResourceBundle getMessageResource() {
		if (messageResource == null) {

			try {
				messageResource = ResourceBundle.getBundle("barcodebuilder",
						Locale.getDefault());
			} catch (Exception e) {
				messageResource = ResourceBundle.getBundle("barcodebuilder",
						getDefaultLocale());
			}
		}

		return messageResource;
	}

	public static String getProductInformation() {
		String product = "";

		if (SOFTWARE_TYPE.isWindows() && SOFTWARE_TYPE.isPlus()) {
			product = "windows pro plus";
		} else if (SOFTWARE_TYPE.isWindows() && !SOFTWARE_TYPE.isPlus()) {
			product = "windows pro";
		} else if (!SOFTWARE_TYPE.isWindows() && SOFTWARE_TYPE.isPlus()) {
			product = "mac pro plus";
		} else {
			product = "mac pro";
		}

		return product;
	}

	public static String getPropertyNode() {

		String node = "accubarcode pro";

		if (SOFTWARE_TYPE.isPlus()) {
			node += " plus";
		}

		return node;
	}

	/**
	 * Builds user.home/abp2/QuitSaveFile plus a suffix plus ".txt", where the suffix is "pp" for
	 * the plus product and "p" otherwise; for example, home /home/u on a non-plus build gives
	 * /home/u/abp2/QuitSaveFilep.txt. The directory is not created here. getQuitTempFile and
	 * getTopPicture use the same scheme with .eps and .ai.
	 */
	public static String getQuitSaveFile() {
		String fileName = System.getProperty("user.home");
		fileName += System.getProperty("file.separator");
		fileName += "abp2";
		fileName += System.getProperty("file.separator");

		String subfix = "p";
		if (SOFTWARE_TYPE.isPlus()) {
			subfix = "pp";
		}

		fileName += "QuitSaveFile";
		fileName += subfix;
		fileName += ".txt";

		return fileName;
	}

	public static String getQuitTempFile() {
		String fileName = System.getProperty("user.home");
		fileName += System.getProperty("file.separator");
		fileName += "abp2";
		fileName += System.getProperty("file.separator");

		String subfix = "p";
		if (SOFTWARE_TYPE.isPlus()) {
			subfix = "pp";
		}

		fileName += "QuitTempFile";
		fileName += subfix;
		fileName += ".eps";

		return fileName;
	}

	public static String getTopPicture() {
		String fileName = System.getProperty("user.home");
		fileName += System.getProperty("file.separator");
		fileName += "abp2";
		fileName += System.getProperty("file.separator");

		String subfix = "p";
		if (SOFTWARE_TYPE.isPlus()) {
			subfix = "pp";
		}

		fileName += "TopPicture";
		fileName += subfix;
		fileName += ".ai";

		return fileName;
	}

	public static boolean isFitToWindow() {
		return fitToWindow;
	}

	public static boolean isOriginality() {
		return originality;
	}

	public static String[] loadSystemFont() {
		GraphicsEnvironment genv = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		String[] fontName = genv.getAvailableFontFamilyNames();

		fontName = genv.getAvailableFontFamilyNames(Locale.getDefault());

		return fontName;
	}

	/**
	 * A null locale restores the captured original; otherwise a clone of the given locale becomes
	 * the default. Clearing messageResource makes the next getMessage load the bundle for the new
	 * locale.
	 */
	public static void resetLocale(final Locale locale) {

		if (locale == null) {
			Locale.setDefault((Locale) getDefaultLocale().clone());
		} else {
			Locale.setDefault((Locale) locale.clone());
		}

		messageResource = null;

	}

	/**
	 * Setting true clears originality; setting false leaves it unchanged. Through these setters
	 * both flags can be false but never both true.
	 */
	public static void setFitToWindow(boolean fitToWindow) {
		ApplicationContext.fitToWindow = fitToWindow;

		if (fitToWindow)
			ApplicationContext.originality = false;
	}

	public static void setMainWindow(MainWindow mainWindow) {
		ApplicationContext.mainWindow = mainWindow;
	}

	public static void setOriginality(boolean originality) {
		ApplicationContext.originality = originality;

		if (originality)
			ApplicationContext.fitToWindow = false;
	}

	/**
	 * Reads common.properties from the working directory. Boolean.parseBoolean yields true only
	 * for "true", ignoring case. A missing file, or a missing key (get returns null, so toString
	 * throws), is logged and gives false.
	 */
	private static boolean testPlus() {

		try {
			FileInputStream fileInputStream = new FileInputStream(new File(
					"./common.properties"));

			Properties properties = new Properties();
			properties.load(fileInputStream);

			return Boolean.parseBoolean(properties.get("barcode.pro.plus.flag")
					.toString());
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}

		return false;

	}
}
