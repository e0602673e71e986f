/*
 * Declares the installer file-name parts and update server locations, plus the methods that derive
 * manifest keys and version folders; implementing classes inherit the constants.
 */
package com.bc.framework.update;

public interface IUpdateHelper {

    String FILE_NAME_ACCUBARCODE = "LabelStudio";
    String FILE_NAME_TYPE_PRO = "Pro";// Professional Edition
    String FILE_NAME_TYPE_PLUS = "ProPlus";// Professional Plus Edition
    String FILE_NAME_PLANTFORM_WINDOWS = "windows.exe";
    String FILE_NAME_PLANTFORM_WINDOWS_X64 = "windows-x64.exe";
    String FILE_NAME_PLANTFORM_MACOS = "macos.dmg";
    String FILE_NAME_PLANTFORM_MACOS_JRE = "macos-jre.dmg";
    String BASE_URL_HTTP = "http://www.vendor.example";
    String RESOURCE_PREFIX = "updates/";
    String UPDATES_BASE_URL = BASE_URL_HTTP + "/sites/default/files/updates/";
    String UPDATES_JSON_FILE_NAME = "vers.json";
    String UPDATES_JSON_FILE_URL = UPDATES_BASE_URL + UPDATES_JSON_FILE_NAME;

    /**
     * Implementations return one key per combination of the two flags, used to look up the
     * installer entry in the update manifest.
     */
    public String buildKey(boolean windows, boolean plus);

    public String buildVersionPath(String version);

    public String buildVersionPath(String version, boolean url);
}
