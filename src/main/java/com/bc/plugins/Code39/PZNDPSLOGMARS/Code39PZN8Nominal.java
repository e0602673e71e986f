/*
 * Sets up the eight-digit PZN variant on top of the PZN7 plugin: eight digits with check code,
 * seven without, encoder type 4, and its own main-field document installed after the parent
 * activates.
 */
package com.bc.plugins.Code39.PZNDPSLOGMARS;

import com.bc.framework.plugins.BarcodePluginSupport;

import java.util.Map;

/**
 * PZN8 nominal size symbology
 */
public class Code39PZN8Nominal extends Code39PZN7Nominal {

    public Code39PZN8Nominal() {
        regex_with_checkcode = "(\\d){8}";
        regex_without_checkcode = "(\\d){7}";
    }

    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        code39Encode.setEncodeType(4);
        // Runs after super.activate, so this document replaces any the parent installed; it is
        // built with 7 and a class naming space and hyphen, and is registered as its own listener.
        BarcodePluginSupport.MyDocuments myDoc = new BarcodePluginSupport.MyDocuments(7, "[\\x20||\\x2D]");
        jftfMainData.setDocument(myDoc);
        jftfMainData.getDocument().addDocumentListener(myDoc);
    }
}
