/*
 * Maps fixed string keys to checker class names and hands out one reflectively created checker per
 * class. buildCodabarCheck resolves the key through a lookup table that is filled on first use,
 * returns the instance already cached for that class name if there is one, and otherwise
 * instantiates the class, caches it and returns it. Both the table and the cache belong to the
 * factory instance, so separate factories never share checkers.
 */
package com.bc.plugins.ITF;

import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.ITF.checker.ITFCheck;
import com.bc.plugins.ITF.checker.ITF_Astra_Check;
import com.bc.plugins.ITF.checker.ITF_H17_M11;
import com.bc.plugins.ITF.checker.ITF_Library_Check;
import com.bc.plugins.ITF.checker.ITF_Loinc_Check;
import com.bc.plugins.ITF.checker.ITF_OPC_Check;

import java.util.HashMap;
import java.util.Map;

public class ITFCheckFactory {

    private Map<String, String> allChecks;
    /**
     * Cache keyed by the resolved fully qualified class name, not by the lookup key, so two keys
     * naming one class would share one instance.
     */
    private HashMap<String, AbstractITFCheck> chkMap = new HashMap<String, AbstractITFCheck>();

    public AbstractITFCheck buildCodabarCheck(String chkClsNameKey) throws InstantiationException, IllegalAccessException, ClassNotFoundException {

        String chkClsName = this.getClassNameByKey(chkClsNameKey);
        if (chkMap.containsKey(chkClsName)) {
            return chkMap.get(chkClsName);
        }

        // Class.newInstance needs an accessible no-argument constructor; the new object is stored
        // before returning, so later calls with the same key get this same instance.
        AbstractITFCheck checker = (AbstractITFCheck) Class.forName(chkClsName).newInstance();
        chkMap.put(chkClsName, checker);
        return checker;
    }

    private String getClassNameByKey(String key) {

        // Empty keys and keys absent from the table both resolve to null rather than throwing
        // here.
        if (StringUtils.isEmpty(key)) {
            return null;
        }

        if (!getAllChecks().containsKey(key)) {
            return null;
        }

        return getAllChecks().get(key);

    }

    private Map<String, String> getAllChecks() {
        // The table is built once, on the first lookup, and reused afterwards.
        if (allChecks == null) {
            allChecks = new HashMap<String, String>();

            allChecks.put("ITF_checker_ITF_Astra_Check", ITF_Astra_Check.class.getName());
            allChecks.put("ITF_checker_ITF_H17_M11", ITF_H17_M11.class.getName());
            allChecks.put("ITF_checker_ITF_Library_Check", ITF_Library_Check.class.getName());
            allChecks.put("ITF_checker_ITF_Loinc_Check", ITF_Loinc_Check.class.getName());
            allChecks.put("ITF_checker_ITF_OPC_Check", ITF_OPC_Check.class.getName());                      
            allChecks.put("ITF_checker_ITFCheck", ITFCheck.class.getName());
            

        }
        return allChecks;
    }
}
