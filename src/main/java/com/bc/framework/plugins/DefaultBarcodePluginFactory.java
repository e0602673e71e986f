/*
 * Turns barcode plugin names into plugin instances that are created lazily and initialized before
 * use. A caller first registers a name with addPlugin, passing a catalog key that getAllPlugins
 * maps to a fully qualified class name. On the first request for that name, getPlugin creates the
 * class by reflection, runs its initialization and caches it, then returns that same instance on
 * every later call. Each instance created this way is also kept in creation order, so destroy can
 * shut them all down. The catalog of known keys is built once, on first use, and every
 * registration uses it.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.Aztec.AztecPluginBase;
import com.bc.plugins.Aztec.AztecRunePlugin;
import com.bc.plugins.Aztec.HIBC.AztecHIBCPlugin;
import com.bc.plugins.BCPIMB.BCPIMBOneCodePlugin;
import com.bc.plugins.BCPIMB.BCPIMBPlanetPlugin;
import com.bc.plugins.BCPIMB.BCPIMBPostnetPlugin;
import com.bc.plugins.BCPIMB.IMBFixedPlugin;
import com.bc.plugins.Codabar.CodabarLibraryCardPlugin;
import com.bc.plugins.Codabar.CodabarPluginBase;
import com.bc.plugins.Code11.Code11PluginBase;
import com.bc.plugins.Code128.Code128ManualEntry;
import com.bc.plugins.Code128.Code128PluginA;
import com.bc.plugins.Code128.Code128PluginB;
import com.bc.plugins.Code128.Code128PluginC;
import com.bc.plugins.Code128.Code128PluginOptimized;
import com.bc.plugins.Code128.GIBC.GIBCPlugin;
import com.bc.plugins.Code128.GS1_128Plugin;
import com.bc.plugins.Code128.HIBC.GS1_128HIBCPlugin;
import com.bc.plugins.Code128.HIBC.HIBCCombination;
import com.bc.plugins.Code128.HIBC.HIBCPrimaryPlugin;
import com.bc.plugins.Code128.HIBC.HIBCSecondaryPlugin;
import com.bc.plugins.Code128.HIBC_PR.HIBC_PR_MultipleDataPlugin;
import com.bc.plugins.Code128.HIBC_PR.HIBC_PR_SecondDataPlugin;
import com.bc.plugins.Code128.HIBC_PR.HIBC_PR_SingleDataPlugin;
import com.bc.plugins.Code128.HIBC_PR.HIBC_PR_SplitDataPlugin;
import com.bc.plugins.Code128.IMail.IM_Container_Plugin;
import com.bc.plugins.Code128.IMail.IM_Tray_Plugin;
import com.bc.plugins.Code128.ISBT.ISBTPlugin;
import com.bc.plugins.Code128.JCPenneyTKL.JCPenneyTKL_Code128_C_Plugin;
import com.bc.plugins.Code128.LowesLabeling.Lowes_LabelGS1_128Plugin;
import com.bc.plugins.Code128.PARS.PARS_DoubleDensity_Code128_Plugin;
import com.bc.plugins.Code128.PARS.PARS_Normal_Code128_Plugin;
import com.bc.plugins.Code128.PARS.PS_Form_2976_Code128_Plugin;
import com.bc.plugins.Code128.SCC_14.SCC_14GS1_128Plugin;
import com.bc.plugins.Code128.SISAC.SISAC_Code128_Plugin;
import com.bc.plugins.Code128.SSCC_18.SSCC_18GS1_128Plugin;
import com.bc.plugins.Code39.Code39Plugin;
import com.bc.plugins.Code39.GIBC.Code39GIBCPlugin;
import com.bc.plugins.Code39.HIBC.Code39HIBCPlugin;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39DPS;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39LOGMARS12Point5CPI;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39LOGMARS15Point5CPI;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39LOGMARS3CPI;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39LOGMARS5Point7CPI;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39LOGMARS8Point6CPI;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39LOGMARS9Point4CPI;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39LOGMARSNominal;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PARSRatio2;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PARSRatio3;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZN7Larger;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZN7Nominal;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZN7Smaller;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZN8Larger;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZN8Nominal;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZN8Smaller;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZNLarger;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZNNominal;
import com.bc.plugins.Code39.PZNDPSLOGMARS.Code39PZNSmaller;
import com.bc.plugins.Code93.CanadianBusinessReply;
import com.bc.plugins.Code93.Code93PluginBase;
import com.bc.plugins.DataMatrix.DataMatrixPluginBase;
import com.bc.plugins.DataMatrix.HIBC.DataMatrixHIBCPlugin;
import com.bc.plugins.EAN13.EAN13ISBN10Plugin;
import com.bc.plugins.EAN13.EAN13ISBN13Plugin;
import com.bc.plugins.EAN13.EAN13ISMN13Plugin;
import com.bc.plugins.EAN13.EAN13ISSN13Plugin;
import com.bc.plugins.EAN13.EAN13PluginBase;
import com.bc.plugins.EAN8.EAN8PluginBase;
import com.bc.plugins.FIM.FIMPlugin;
import com.bc.plugins.ITF.ITFOPCConstractLenses;
import com.bc.plugins.ITF.ITFOPCNominal;
import com.bc.plugins.ITF.ITFPlugin;
import com.bc.plugins.ITF.ITF_14PlainPlugin;
import com.bc.plugins.ITF.ITF_14Plugin;
import com.bc.plugins.MaxiCode.AccuMaxicodeNormalPlugin;
import com.bc.plugins.MaxiCode.AccuMaxicodeUPSPlugin;
import com.bc.plugins.Paperback.EAN13.PaperbackEAN13PluginBase;
import com.bc.plugins.Paperback.UPCA.PaperbackUPCAPluginBase;
import com.bc.plugins.Pdf417_2.AccuMicroPDF417Plugin;
import com.bc.plugins.Pdf417_2.AccuPDF417Plugin;
import com.bc.plugins.Pdf417_2.HIBC.MicroPDF417HIBCPlugin;
import com.bc.plugins.Pdf417_2.HIBC.PDF417HIBCPlugin;
import com.bc.plugins.Pharmacode.PharmaPluginBase;
import com.bc.plugins.Plessey.PlesseyPluginBase;
import com.bc.plugins.QR.HIBC.QRHIBCPlugin;
import com.bc.plugins.QR.QRPluginBase;
import com.bc.plugins.RM4SCC.RM4SCCPluginBase;
import com.bc.plugins.UPCA.UPCAPluginBase;
import com.bc.plugins.UPCA.expand.UPCAExpandPlugin;
import com.bc.plugins.UPCE.UPCE_0Plugin;
import com.bc.plugins.UPCE.UPCE_1Plugin;
import com.bc.plugins.coupon.EAN_99CouponPlugin;
import com.bc.plugins.coupon.UCCEAN_128CouponPlugin;
import com.bc.plugins.databar.coupon.ExpandedCouponPlugin;
import com.bc.plugins.databar.coupon.UPCExpandedCouponPlugin;
import com.bc.plugins.databar.plugin.DataBarEAN128ABPlugin;
import com.bc.plugins.databar.plugin.DataBarEAN128CPlugin;
import com.bc.plugins.databar.plugin.DataBarEAN13Plugin;
import com.bc.plugins.databar.plugin.DataBarEAN8Plugin;
import com.bc.plugins.databar.plugin.DataBarExpandedPlugin;
import com.bc.plugins.databar.plugin.DataBarExpandedStackedPlugin;
import com.bc.plugins.databar.plugin.DataBarLimitedPlugin;
import com.bc.plugins.databar.plugin.DataBarOmnidirectionalPlugin;
import com.bc.plugins.databar.plugin.DataBarOmnidirectionalStackedPlugin;
import com.bc.plugins.databar.plugin.DataBarStackedPlugin;
import com.bc.plugins.databar.plugin.DataBarTruncatedPlugin;
import com.bc.plugins.databar.plugin.DataBarUPCAPlugin;
import com.bc.plugins.databar.plugin.DataBarUPCEPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds three layers of state: the catalog of known keys, the names registered against it, and the
 * instances created from those names. A name can only be resolved after addPlugin has registered
 * it.
 */
public class DefaultBarcodePluginFactory implements IBarcodePluginFactory {

	/**
	 * Cache of plugins that are already created and initialized, keyed by registered name.
	 * getPlugin checks this map first, so once a name is here, later registrations for that name
	 * no longer change what it returns.
	 */
	private Map<String, IBarcodePlugin> pluginMap = new HashMap<String, IBarcodePlugin>();
	
	/**
	 * Maps each registered name to a fully qualified class name and is filled only by addPlugin.
	 * The value is null when the catalog key given to addPlugin was not found, because the lookup
	 * result is stored as it is.
	 */
	private Map<String, String> pluginNameToImplMap = new HashMap<String, String>();

	/**
	 * Holds each instance that getPlugin created and initialized, in creation order; destroy walks
	 * this list. Two names may resolve to the same class and each gets its own instance, so the
	 * list can hold several objects of one class.
	 */
	private List<IBarcodePlugin> plugins = new ArrayList<IBarcodePlugin>();
	
	/**
	 * Catalog from key to class name. It stays null until getAllPlugins first builds it.
	 */
	private Map<String, String> allPlugins;
	
	/**
	 * Nothing to set up here: the maps start empty and the catalog is built lazily.
	 */
	public DefaultBarcodePluginFactory() {
	
	}
	
	@Override
	public IBarcodePlugin getPlugin(String pluginName) {
		// A cache hit returns the instance that is already initialized, without reading the
		// registration map again.
		if (pluginMap.containsKey(pluginName)) {
			return pluginMap.get(pluginName);
		} else {
			// A name never passed to addPlugin gives null rather than an exception, so callers
			// must check the result.
			if (!pluginNameToImplMap.containsKey(pluginName)) {
				return null;
			} else {
				IBarcodePlugin plugin = null;
				// Creation, initialization and listing happen in this order, so only an instance
				// whose initialization returned normally is added to the list that destroy later
				// walks.
				try {
					plugin = loadPluginClass(pluginNameToImplMap.get(pluginName));
					plugin.initialization();
					plugins.add(plugin);

				} catch (Exception e) {
					// Every failure is wrapped again here with the plugin name and the stage. This
					// covers the RuntimeExceptions from loadPluginClass and the
					// NullPointerException that Class.forName throws for a name registered with an
					// unknown catalog key. The map put below is skipped, so nothing is cached and
					// the next call for the same name starts again from the beginning.
					throw new RuntimeException(ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName, "initialization", e.getMessage()),e);	
				}
				// Caching after the try block means only plugins that finished initialization
				// reach the map.
				pluginMap.put(pluginName, plugin);
				return plugin;
			}
		}
	}
	
	
	/**
	 * Registers a public name against a catalog key. For example, addPlugin("qr",
	 * "QR_QRPluginBase") maps "qr" to "com.bc.plugins.QR.QRPluginBase". Nothing is loaded yet; the
	 * class is created only when getPlugin asks for the name.
	 */
	public void addPlugin(String pluginName, String pluginImplClass) {
		// A null or empty name or key is ignored without any error, and any earlier registration
		// for the name stays in place.
		if (pluginName == null || pluginName.length() == 0) {
			return;
		}
		
		if (pluginImplClass == null || pluginImplClass.length() == 0) {
			return;
		}
		
		// An unknown key gives null, and that null is still stored. The error only appears later,
		// when getPlugin tries to load the class.
		String className = getClassNameByKey(pluginImplClass);

		// Registering a name twice replaces its class name, but this has no effect once getPlugin
		// has cached an instance for that name.
		pluginNameToImplMap.put(pluginName, className);
		
	}
	
	/**
	 * Creates the object by reflection through the class's public no-argument constructor. Each
	 * checked reflection failure becomes a RuntimeException whose message names the class. The
	 * cast to Class<IBarcodePlugin> is unchecked, so a class that does not implement
	 * IBarcodePlugin is not rejected by the cast. It fails with a ClassCastException when the new
	 * object is returned, and none of these catch blocks handles that; getPlugin wraps it instead.
	 */
	private IBarcodePlugin loadPluginClass(String pluginImplClass) {
		try {
			@SuppressWarnings("unchecked")
			Class<IBarcodePlugin> pluginClass = (Class<IBarcodePlugin>)Class.forName(pluginImplClass);
			return pluginClass.newInstance();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(ApplicationContext.getMessage("barcode.plugins.factory.error.class.not.found", pluginImplClass),e);	
		} catch (InstantiationException e) {
			throw new RuntimeException(ApplicationContext.getMessage("barcode.plugins.factory.error.instance", pluginImplClass, e.getMessage()),e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(ApplicationContext.getMessage("barcode.plugins.factory.error.illegal.access", pluginImplClass, e.getMessage()),e);
		}
	}

	@Override
	public void destroy() {
	    // Every plugin in the list gets its destroy call even if an earlier one throws. The
	    // failure is logged with the plugin's class name, and the loop moves on.
	    Iterator<IBarcodePlugin> iter = plugins.iterator();
	    while(iter.hasNext()) {
	        IBarcodePlugin plugin = iter.next();
	        try {
                plugin.destroy();
                // Clearing the local variable leaves the list and the cache unchanged. After
                // destroy, getPlugin still returns the same instances for names that were already
                // cached.
                plugin = null;
            } catch (Exception e) {
                // plugin still refers to the current element here, because the null assignment
                // comes after the destroy call that threw.
                String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", plugin.getClass().getName(), "destroy", e.getMessage());
                ApplicationContext.getBarcodeLogger().error(msg, e);
            }
	    }
	}
	
	/**
	 * Looks up a catalog key. An empty key and an unknown key both give null, so callers cannot
	 * tell the two cases apart.
	 */
	private String getClassNameByKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		
		// getAllPlugins is called twice here, but it builds the catalog only on the first call;
		// later calls return the same map.
		if (!this.getAllPlugins().containsKey(key)) {
			return null;
		}
		
		return this.getAllPlugins().get(key);
		
	}

	
	
	/**
	 * Builds the catalog on the first call and reuses it afterwards. Most keys are the plugin's
	 * package path below com.bc.plugins with dots turned into underscores, followed by the simple
	 * class name. For example, "Code39_HIBC_Code39HIBCPlugin" maps to
	 * com.bc.plugins.Code39.HIBC.Code39HIBCPlugin. The values come from class literals, so a
	 * plugin class that is renamed or removed breaks compilation here rather than failing at
	 * lookup.
	 */
	private Map<String, String> getAllPlugins() {
		if (allPlugins == null) {
			// Hashtable rejects null keys and values. Each entry here uses a literal key and a
			// getName() result, so none of them is null.
			allPlugins = new Hashtable<String, String>();
			// ###########################################################
			// UPCA
			allPlugins.put("UPCA_UPCAExpandPlugin", UPCAExpandPlugin.class.getName());
			allPlugins.put("UPCA_UPCAPluginBase", UPCAPluginBase.class.getName());
			// Paperback variants are listed with the format they print, but their keys start with
			// Paperback because the classes live in the com.bc.plugins.Paperback package.
			allPlugins.put("Paperback_UPCA_PaperbackUPCAPluginBase", PaperbackUPCAPluginBase.class.getName());
			
			// ###########################################################
			// BCPIMB
			allPlugins.put("BCPIMB_IMBFixedPlugin", IMBFixedPlugin.class.getName());
			allPlugins.put("BCPIMB_BCPIMBOneCodePlugin", BCPIMBOneCodePlugin.class.getName());
			allPlugins.put("BCPIMB_BCPIMBPlanetPlugin", BCPIMBPlanetPlugin.class.getName());
			allPlugins.put("BCPIMB_BCPIMBPostnetPlugin", BCPIMBPostnetPlugin.class.getName());
			
			// ###########################################################
			// Code39
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39LOGMARS12Point5CPI", Code39LOGMARS12Point5CPI.class.getName());
			// The order of entries within a group does not matter: lookups go by key only, and a
			// Hashtable keeps no insertion order.
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39DPS", Code39DPS.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZN7Larger", Code39PZN7Larger.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZN8Smaller", Code39PZN8Smaller.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZN7Nominal", Code39PZN7Nominal.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39LOGMARS15Point5CPI", Code39LOGMARS15Point5CPI.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZNLarger", Code39PZNLarger.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39LOGMARS8Point6CPI", Code39LOGMARS8Point6CPI.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZNNominal", Code39PZNNominal.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39LOGMARSNominal", Code39LOGMARSNominal.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZN8Nominal", Code39PZN8Nominal.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZN8Larger", Code39PZN8Larger.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39LOGMARS9Point4CPI", Code39LOGMARS9Point4CPI.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39LOGMARS5Point7CPI", Code39LOGMARS5Point7CPI.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PARSRatio3", Code39PARSRatio3.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PARSRatio2", Code39PARSRatio2.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZNSmaller", Code39PZNSmaller.class.getName());
			allPlugins.put("Code39_HIBC_Code39HIBCPlugin", Code39HIBCPlugin.class.getName());
			allPlugins.put("Code39_GIBC_Code39GIBCPlugin", Code39GIBCPlugin.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39LOGMARS3CPI", Code39LOGMARS3CPI.class.getName());
			allPlugins.put("Code39_PZNDPSLOGMARS_Code39PZN7Smaller", Code39PZN7Smaller.class.getName());
			// The plain Code39 key has no subpackage segment, because its class sits directly in
			// com.bc.plugins.Code39.
			allPlugins.put("Code39_Code39Plugin", Code39Plugin.class.getName());
			
			// ###########################################################
			// Code128
			allPlugins.put("Code128_HIBC_PR_HIBC_PR_MultipleDataPlugin", HIBC_PR_MultipleDataPlugin.class.getName());
			// The package segment and the class name both start with HIBC_PR, so that prefix
			// appears twice in these keys and must be passed that way.
			allPlugins.put("Code128_HIBC_PR_HIBC_PR_SplitDataPlugin", HIBC_PR_SplitDataPlugin.class.getName());
			allPlugins.put("Code128_HIBC_PR_HIBC_PR_SecondDataPlugin", HIBC_PR_SecondDataPlugin.class.getName());
			allPlugins.put("Code128_HIBC_PR_HIBC_PR_SingleDataPlugin", HIBC_PR_SingleDataPlugin.class.getName());
			allPlugins.put("Code128_IMail_IM_Container_Plugin", IM_Container_Plugin.class.getName());
			allPlugins.put("Code128_IMail_IM_Tray_Plugin", IM_Tray_Plugin.class.getName());
			allPlugins.put("Code128_PARS_PS_Form_2976_Code128_Plugin", PS_Form_2976_Code128_Plugin.class.getName());
			allPlugins.put("Code128_GS1_128Plugin", GS1_128Plugin.class.getName());
			allPlugins.put("Code128_ISBT_ISBTPlugin", ISBTPlugin.class.getName());
			allPlugins.put("Code128_PARS_PARS_Normal_Code128_Plugin", PARS_Normal_Code128_Plugin.class.getName());
			allPlugins.put("Code128_JCPenneyTKL_JCPenneyTKL_Code128_C_Plugin", JCPenneyTKL_Code128_C_Plugin.class.getName());
			allPlugins.put("Code128_Code128PluginA", Code128PluginA.class.getName());
			allPlugins.put("Code128_PARS_PARS_DoubleDensity_Code128_Plugin", PARS_DoubleDensity_Code128_Plugin.class.getName());
			allPlugins.put("Code128_SISAC_SISAC_Code128_Plugin", SISAC_Code128_Plugin.class.getName());
			allPlugins.put("Code128_HIBC_HIBCPrimaryPlugin", HIBCPrimaryPlugin.class.getName());
			allPlugins.put("Code128_HIBC_GS1_128HIBCPlugin", GS1_128HIBCPlugin.class.getName());
			allPlugins.put("Code128_GIBC_GIBCPlugin", GIBCPlugin.class.getName());
			allPlugins.put("Code128_HIBC_HIBCCombination", HIBCCombination.class.getName());
			allPlugins.put("Code128_SSCC_18_SSCC_18GS1_128Plugin", SSCC_18GS1_128Plugin.class.getName());
			allPlugins.put("Code128_LowesLabeling_Lowes_LabelGS1_128Plugin", Lowes_LabelGS1_128Plugin.class.getName());
			allPlugins.put("Code128_Code128PluginB", Code128PluginB.class.getName());
			allPlugins.put("Code128_HIBC_HIBCSecondaryPlugin", HIBCSecondaryPlugin.class.getName());
			allPlugins.put("Code128_Code128PluginOptimized", Code128PluginOptimized.class.getName());
			allPlugins.put("Code128_Code128ManualEntry", Code128ManualEntry.class.getName());
			allPlugins.put("Code128_SCC_14_SCC_14GS1_128Plugin", SCC_14GS1_128Plugin.class.getName());
			allPlugins.put("Code128_Code128PluginC", Code128PluginC.class.getName());
			
			// ###########################################################
			// Pdf417
			allPlugins.put("Pdf417_2_AccuPDF417Plugin", AccuPDF417Plugin.class.getName());
			// These keys use the package name Pdf417_2, not Pdf417, so callers must pass the _2
			// form.
			allPlugins.put("Pdf417_2_HIBC_PDF417HIBCPlugin", PDF417HIBCPlugin.class.getName());
			allPlugins.put("Pdf417_2_HIBC_MicroPDF417HIBCPlugin", MicroPDF417HIBCPlugin.class.getName());
			allPlugins.put("Pdf417_2_AccuMicroPDF417Plugin", AccuMicroPDF417Plugin.class.getName());
			
			// ###########################################################
			// databar
			allPlugins.put("databar_plugin_DataBarExpandedStackedPlugin", DataBarExpandedStackedPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarEAN13Plugin", DataBarEAN13Plugin.class.getName());
			allPlugins.put("databar_plugin_DataBarLimitedPlugin", DataBarLimitedPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarEAN128ABPlugin", DataBarEAN128ABPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarOmnidirectionalStackedPlugin", DataBarOmnidirectionalStackedPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarStackedPlugin", DataBarStackedPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarEAN128CPlugin", DataBarEAN128CPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarTruncatedPlugin", DataBarTruncatedPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarOmnidirectionalPlugin", DataBarOmnidirectionalPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarUPCAPlugin", DataBarUPCAPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarExpandedPlugin", DataBarExpandedPlugin.class.getName());
			allPlugins.put("databar_plugin_DataBarEAN8Plugin", DataBarEAN8Plugin.class.getName());
			allPlugins.put("databar_plugin_DataBarUPCEPlugin", DataBarUPCEPlugin.class.getName());
			// Coupon classes in the databar package are keyed databar_coupon_, which keeps them
			// apart from the keys in the coupon group below.
			allPlugins.put("databar_coupon_ExpandedCouponPlugin", ExpandedCouponPlugin.class.getName());
			allPlugins.put("databar_coupon_UPCExpandedCouponPlugin", UPCExpandedCouponPlugin.class.getName());
			
			// ###########################################################
			// coupon
			allPlugins.put("coupon_UCCEAN_128CouponPlugin", UCCEAN_128CouponPlugin.class.getName());
			allPlugins.put("coupon_EAN_99CouponPlugin", EAN_99CouponPlugin.class.getName());
			
			// ###########################################################
			// UPCE
			allPlugins.put("UPCE_UPCE_1Plugin", UPCE_1Plugin.class.getName());
			allPlugins.put("UPCE_UPCE_0Plugin", UPCE_0Plugin.class.getName());
			
			// ###########################################################
			// Codabar
			allPlugins.put("Codabar_CodabarLibraryCardPlugin", CodabarLibraryCardPlugin.class.getName());
			allPlugins.put("Codabar_CodabarPluginBase", CodabarPluginBase.class.getName());
			
			// ###########################################################
			// Code11
			allPlugins.put("Code11_Code11PluginBase", Code11PluginBase.class.getName());
			
			// ###########################################################
			// EAN13
			allPlugins.put("EAN13_EAN13ISMN13Plugin", EAN13ISMN13Plugin.class.getName());
			allPlugins.put("EAN13_EAN13ISBN10Plugin", EAN13ISBN10Plugin.class.getName());
			allPlugins.put("EAN13_EAN13ISSN13Plugin", EAN13ISSN13Plugin.class.getName());
			allPlugins.put("EAN13_EAN13ISBN13Plugin", EAN13ISBN13Plugin.class.getName());
			allPlugins.put("EAN13_EAN13PluginBase", EAN13PluginBase.class.getName());
			allPlugins.put("Paperback_EAN13_PaperbackEAN13PluginBase", PaperbackEAN13PluginBase.class.getName());
			
			
			// ###########################################################
			// Aztec
			allPlugins.put("Aztec_Rune", AztecRunePlugin.class.getName());
			// The Aztec rune entry above is the only key that does not follow the
			// package-and-class pattern; it must be passed exactly as Aztec_Rune.
			allPlugins.put("Aztec_HIBC_AztecHIBCPlugin", AztecHIBCPlugin.class.getName());
			allPlugins.put("Aztec_AztecPluginBase", AztecPluginBase.class.getName());
			
			// ###########################################################
			// Code93
			allPlugins.put("Code93_CanadianBusinessReply", CanadianBusinessReply.class.getName());
			allPlugins.put("Code93_Code93PluginBase", Code93PluginBase.class.getName());
			
			// ###########################################################
			// QR
			allPlugins.put("QR_HIBC_QRHIBCPlugin", QRHIBCPlugin.class.getName());
			allPlugins.put("QR_QRPluginBase", QRPluginBase.class.getName());
			
			// ###########################################################
			// MaxiCode
			allPlugins.put("MaxiCode_AccuMaxicodeNormalPlugin", AccuMaxicodeNormalPlugin.class.getName());
			allPlugins.put("MaxiCode_AccuMaxicodeUPSPlugin", AccuMaxicodeUPSPlugin.class.getName());
			
			// ###########################################################
			// Pharmacode
			allPlugins.put("Pharmacode_PharmaPluginBase", PharmaPluginBase.class.getName());
			
			// ###########################################################
			// DataMatrix
			allPlugins.put("DataMatrix_HIBC_DataMatrixHIBCPlugin", DataMatrixHIBCPlugin.class.getName());
			allPlugins.put("DataMatrix_DataMatrixPluginBase", DataMatrixPluginBase.class.getName());
			
			// ###########################################################
			// Plessey
			allPlugins.put("Plessey_PlesseyPluginBase", PlesseyPluginBase.class.getName());
			
			// ###########################################################
			// ITF
			allPlugins.put("ITF_ITFOPCConstractLenses", ITFOPCConstractLenses.class.getName());
			allPlugins.put("ITF_ITFPlugin", ITFPlugin.class.getName());
			allPlugins.put("ITF_ITF_14Plugin", ITF_14Plugin.class.getName());
			allPlugins.put("ITF_ITF_14PlainPlugin", ITF_14PlainPlugin.class.getName());
			allPlugins.put("ITF_ITFOPCNominal", ITFOPCNominal.class.getName());
			
			// ###########################################################
			// RM4SCC
			allPlugins.put("RM4SCC_RM4SCCPluginBase", RM4SCCPluginBase.class.getName());
			
			// ###########################################################
			// EAN8
			allPlugins.put("EAN8_EAN8PluginBase", EAN8PluginBase.class.getName());
			
			// ###########################################################
			// FIM
			allPlugins.put("FIM_FIMPlugin", FIMPlugin.class.getName());
		}
		// Returns the catalog map itself, not a copy; within this class only getClassNameByKey
		// reads it, and it never writes to it.
		return allPlugins;
	}
	
	
	
	
}
