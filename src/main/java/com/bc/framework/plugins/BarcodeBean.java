/*
 * Stores settings under string keys in a Hashtable that is created on first use, and reads them
 * back as strings, ints or booleans. Each typed getter goes through getValue, which turns the
 * stored object into text with String.valueOf. As a result, the Integer 5 and the string "5" both
 * come back as 5 from getIntValue.
 */
package com.bc.framework.plugins;

import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 存放组件通用需要参数的类，以<String,Object>的形式存在hashtable中
 * <p>
 * 
 * @功能： 存放组件通用需要参数的类，以[String,Object]的形式存在hashtable中
 * 
 */
public class BarcodeBean {
    private Hashtable<String, Object> properties = null;

    private Hashtable<String, Object> getProperties() {
        if (properties == null) {
            properties = new Hashtable<String, Object>();
        }
        return properties;
    }

    public int size() {
        return this.getProperties().size();
    }

    public Enumeration<String> getKeys() {
        return getProperties().keys();
    }

    /**
     * add 对象 (以key,value的形式存入到hashtable中)
     * 
     * @param key
     * @param obj
     * @return
     */
    public boolean addProperties(String key, Object obj) {
        // Keys that StringUtils.isEmpty flags are refused and return false. Hashtable.put throws
        // on a null value, and the catch turns that into false.
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        try {
            this.getProperties().put(key, obj);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getValue(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        
        // A missing key gives null here instead of the text "null" that String.valueOf would
        // return.
        if (!this.getProperties().containsKey(key)) {
            return null;
        }
        
        String strValue = String.valueOf(getProperties().get(key));
        return strValue;
    }

    public int getIntValue(String key) {
        String strValue = getValue(key);
        if (CommonUtils.isInteger(strValue)) {
            return Integer.parseInt(strValue);
        } else {
            // Returns -1 for a missing or non-integer value, so a stored -1 looks the same as an
            // absent key.
            return -1;
        }
    }

    public boolean getBooleanValue(String key) {
        String strValue = getValue(key);
        try {
            // Boolean.parseBoolean gives false for null and for any text other than "true" in any
            // case, so a missing key reads as false.
            return Boolean.parseBoolean(strValue);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        Enumeration<String> keys = getKeys();
        String key = null;
        StringBuilder builder = new StringBuilder();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            // Writes one "key:\tvalue" line per entry, in the order the Hashtable enumerates its
            // keys.
            builder.append(key + ":\t" + getValue(key) + "\n");
        }
        return builder.toString();
    }
}
