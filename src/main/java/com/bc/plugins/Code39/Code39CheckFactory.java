/*
 * Turns a checker key from the plugin's argument map into a Code 39 check-digit object. A fixed,
 * lazily built table maps each key to a checker class name. buildCodabarCheck instantiates that
 * class by reflection and caches the instance per class name, so every later request for the same
 * key returns the same shared object.
 */
package com.bc.plugins.Code39;

import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.Code39.check.Code39NumM10_7931;
import com.bc.plugins.Code39.check.Code39_M11_dsr_Check;
import com.bc.plugins.Code39.check.Code39_Mod10_Check;
import com.bc.plugins.Code39.check.Code39_Mod43_Check;
import com.bc.plugins.Code39.check.Code39_Mod7_dr_Check;
import com.bc.plugins.Code39.check.Code39_Num_M10;
import com.bc.plugins.Code39.check.Code39gaylord;
import com.bc.plugins.Code39.check.Code39gaylord2;

import java.util.HashMap;
import java.util.Map;

public class Code39CheckFactory {
	/**
	 * Cache of built checkers keyed by class name; entries are never removed, so one instance per
	 * class serves for the life of this factory.
	 */
	private HashMap<String, AbstractCode39Check> chkMap = new HashMap<String, AbstractCode39Check>();
	private Map<String, String> allChecks;

	public AbstractCode39Check buildCodabarCheck(String chkClsNameKey)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// An empty key, or one not in the table, yields null rather than an exception, and callers
		// treat null as no checker.
		String chkClsName = this.getClassNameByKey(chkClsNameKey);
		if (StringUtils.isEmpty(chkClsName))
			return null;
		if (this.chkMap.containsKey(chkClsName))
			return this.chkMap.get(chkClsName);
		// Reflection failures propagate as the declared checked exceptions, and nothing is cached
		// for that key.
		AbstractCode39Check checker = (AbstractCode39Check) Class.forName(chkClsName)
				.newInstance();
		this.chkMap.put(chkClsName, checker);
		return checker;
	}

	private String getClassNameByKey(String key) {
		if (StringUtils.isEmpty(key))
			return null;

		if (!this.getAllChecks().containsKey(key))
			return null;

		return this.getAllChecks().get(key);
	}

	private Map<String, String> getAllChecks() {
		// Built on first use only; for example, key Code39_checker_Code39_Mod43_Check resolves to
		// the fully qualified name of Code39_Mod43_Check.
		if (this.allChecks == null) {
			this.allChecks = new HashMap<String, String>();
			this.allChecks.put("Code39_checker_Code39_Num_M10", Code39_Num_M10.class
					.getName());
			this.allChecks.put("Code39_checker_Code39_M11_dsr_Check",
					Code39_M11_dsr_Check.class.getName());
			this.allChecks.put("Code39_checker_Code39_Mod10_Check",
					Code39_Mod10_Check.class.getName());
			this.allChecks.put("Code39_checker_Code39_Mod43_Check",
					Code39_Mod43_Check.class.getName());
			this.allChecks.put("Code39_checker_Code39_Mod7_dr_Check",
					Code39_Mod7_dr_Check.class.getName());
			this.allChecks.put("Code39_checker_Code39gaylord",
					Code39gaylord.class.getName());
			this.allChecks.put("Code39_checker_Code39gaylord2",
					Code39gaylord2.class.getName());
			this.allChecks.put("Code39_checker_Code39NumM10_7931",
					Code39NumM10_7931.class.getName());
		}
		return this.allChecks;
	}
}
