/*
 * Maps short string keys to checker class names and returns one cached checker object per class.
 * buildCodabarCheck resolves the key through the table that getAllChecks builds on first use. It
 * then looks in chkMap and creates the object by reflection only on the first request. Later
 * requests for the same class get the same object back, including any state it holds.
 */
package com.bc.plugins.Codabar;

import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.Codabar.checker.CodabarCardCheck;
import com.bc.plugins.Codabar.checker.CodabarLibCheck;
import com.bc.plugins.Codabar.checker.CodabarM10DadCheck;
import com.bc.plugins.Codabar.checker.CodabarMod16Check;
import com.bc.plugins.Codabar.checker.Codabargaylord;
import com.bc.plugins.Codabar.checker.Codabargaylord2;

import java.util.HashMap;
import java.util.Map;

public class CodabarCheckFactory {
	private HashMap<String, AbstractCodabarCheck> chkMap = new HashMap<String, AbstractCodabarCheck>(); 
	private Map<String, String> allChecks;

	/**
	 * getClassNameByKey returns null for an empty key or one missing from the table, so the cache
	 * lookup and Class.forName below receive null in that case.
	 */
	public AbstractCodabarCheck buildCodabarCheck(String chkClsNameKey) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		String chkClsName = this.getClassNameByKey(chkClsNameKey);
		if (chkMap.containsKey(chkClsName)) 
			return chkMap.get(chkClsName);
		// Reflective creation needs a public no-argument constructor. Caching by class name, not
		// by key, means two keys naming one class share a single object.
		AbstractCodabarCheck checker = (AbstractCodabarCheck)(Class.forName(chkClsName).newInstance());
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

	/**
	 * The table is built once, on the first call. Each value is a fully qualified class name taken
	 * from the class literal, so it matches what Class.forName expects.
	 */
	private Map<String, String> getAllChecks() {
		if (this.allChecks == null) {
			this.allChecks = new HashMap<String, String> ();
			this.allChecks.put("Codabar_checker_Codabargaylord", Codabargaylord.class.getName());
			this.allChecks.put("Codabar_checker_Codabargaylord2", Codabargaylord2.class.getName());
			this.allChecks.put("Codabar_checker_CodabarLibCheck", CodabarLibCheck.class.getName());
			this.allChecks.put("Codabar_checker_CodabarM10DadCheck", CodabarM10DadCheck.class.getName());
			this.allChecks.put("Codabar_checker_CodabarMod16Check", CodabarMod16Check.class.getName());
			this.allChecks.put("Codabar_checker_CodebarCardCheck", CodabarCardCheck.class.getName());
			// This second key maps to the same class as the CodabarLibCheck key, so both keys
			// yield the same cached instance.
			this.allChecks.put("Codabar_checker_CodabarLibChecks", CodabarLibCheck.class.getName());
		}
		return this.allChecks;
	}


}
