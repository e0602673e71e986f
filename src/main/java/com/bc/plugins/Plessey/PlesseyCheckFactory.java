package com.bc.plugins.Plessey;

import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.Plessey.checker.PlesseyDoubleMod10Check;
import com.bc.plugins.Plessey.checker.PlesseyMod10Check;
import com.bc.plugins.Plessey.checker.PlesseyMod11Check;

import java.util.HashMap;
import java.util.Map;

public class PlesseyCheckFactory {
	private HashMap<String, AbstractPlesseyCheck> chkMap = new HashMap<String, AbstractPlesseyCheck>();
	private Map<String, String> allChecks;

	/**
	 * @return the checker corresponding to the given classNameKey, cached after first creation
	 */
	public AbstractPlesseyCheck buildCodabarCheck(String chkClsNameKey) 
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		String chkClsName = this.getClassNameByKey(chkClsNameKey);
		if (chkMap.containsKey(chkClsName)) {
			return chkMap.get(chkClsName);
		}
		
		AbstractPlesseyCheck checker 
				= (AbstractPlesseyCheck) Class.forName(chkClsName).newInstance();
		chkMap.put(chkClsName, checker);
		return checker;
	}

	/**
	 * according to key, get the checker class name, null if unknown
	 */
	private String getClassNameByKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}

		if (!getAllChecks().containsKey(key)) {
			return null;
		}
		return getAllChecks().get(key);
	}
	
	/**
	 * building a table consisting of key-value, key is a key of the resource file, value is the check class name.
	 */
	private Map<String, String> getAllChecks() {
		if (allChecks == null) {
			allChecks = new HashMap<String, String>();
			allChecks.put("Plessey_checker_PlesseyDoubleMod10Check", PlesseyDoubleMod10Check.class.getName());
			allChecks.put("Plessey_checker_PlesseyMod10Check", PlesseyMod10Check.class.getName());
			allChecks.put("Plessey_checker_PlesseyMod11Check", PlesseyMod11Check.class.getName());
		} 
		return allChecks;
	}

}
