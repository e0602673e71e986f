/*
 * Checks a remote JSON manifest for a newer installer and, if the user agrees, opens the installer
 * URL through the operating system shell. checkNeedUpdate fetches and parses vers.json with
 * fetchUpdateInfo, then requires checkUpdatesJSONFile to find a non-null item for the edition and
 * platform key. It then compares versions through convertVersionTolong, and finally prompts the
 * user before openDownload runs. Apart from the constants, the only shared state is the single
 * eagerly created instance, which the static methods use to reach the inherited buildKey and
 * buildVersionPath.
 */
package com.bc.framework.update;

import com.alibaba.fastjson.JSON;
import com.bc.framework.ApplicationContext;
import com.bc.framework.update.bean.UpdateBean;
import com.bc.framework.update.bean.UpdateItemBean;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JOptionPane;

public final class AutoUpdateHelper extends AbstractUpdateHelper {

    public static final String FILE_NAME_ACCUBARCODE = "LabelStudio";
    public static final String FILE_NAME_TYPE_PRO = "Pro";// Professional Edition
    public static final String FILE_NAME_TYPE_PLUS = "ProPlus";// Professional Plus Edition
    public static final String FILE_NAME_PLANTFORM_WINDOWS = "windows.exe";
    public static final String FILE_NAME_PLANTFORM_MACOS = "macos.dmg";
    public static final String BASE_URL_HTTP = "https://www.vendor.example";
    public static final String UPDATES_BASE_URL = BASE_URL_HTTP + "/sites/default/files/updates/";
    public static final String UPDATES_JSON_FILE_NAME = "vers.json";
    public static final String UPDATES_JSON_FILE_URL = UPDATES_BASE_URL + UPDATES_JSON_FILE_NAME;
    public static final String RESOURCE_PREFIX = "updates/";

    private final static AutoUpdateHelper instance = new AutoUpdateHelper();

    public static AutoUpdateHelper getInstance() {
        return instance;
    }

    /**
     * Builds the URL from the manifest's latest version and the file name of the item for this
     * key, then opens it with "cmd /c start" when the running software type is Windows and with
     * "open" otherwise. Any failure is printed and logged, never rethrown.
     */
    private static void openDownload(UpdateBean bean, boolean windows, boolean plus) {
        try {
            String key = getInstance().buildKey(windows, plus);
            String filePath = getInstance().buildVersionPath(bean.getLatestVersion(), true);
            // Callers reach this only after checkUpdatesJSONFile has confirmed that the key exists
            // and maps to a non-null item.
            String fileName = ((UpdateItemBean) bean.getItems().get(key)).getFileName();
            Runtime process = Runtime.getRuntime();
            String urlPath = buildInstallerDownloadPath(filePath, fileName);
            if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
                process.exec(String.format("cmd /c start %s", urlPath));
            } else {
                Runtime.getRuntime().exec(String.format("open %s", urlPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Silent variant: with showMessage false, no dialog appears when already up to date.
     */
    public static void checkNeedUpdate(boolean windows, boolean plus, String version, String latestVersion) {
        checkNeedUpdate(windows, plus, version, latestVersion, false, null);
    }
    
    /**
     * Returns null, rather than throwing, on any exception or unknown body length; otherwise it
     * buffers the whole body in memory and parses it with fastjson.
     */
    private static UpdateBean fetchUpdateInfo(String urlPath) {
        URL url = null;
        HttpURLConnection httpConnection = null;
        try {
            url = new URL(urlPath);
            httpConnection = (HttpURLConnection) url.openConnection();
            long totalLen = httpConnection.getContentLength();
            // A response with no declared Content-Length reports -1 and is treated the same as a
            // failed fetch.
            if (totalLen == -1) {
                return null;
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            InputStream input = httpConnection.getInputStream();
            int readLen = 0;
            byte[] buff = new byte[128];
            while ((readLen = input.read(buff)) > 0) {
                outputStream.write(buff, 0, readLen);
            }

            // convert json file content to update bean
            return JSON.parseObject(outputStream.toByteArray(), UpdateBean.class);
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is disconnected on every path, and errors from disconnect are
            // swallowed.
            try {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            } catch (Exception e) {
                ;
            }
        }
    }

    public static void checkNeedUpdate(boolean windows, boolean plus, String version, String latestVersion, boolean showMessage, Component parent) {
        UpdateBean bean = fetchUpdateInfo(UPDATES_JSON_FILE_URL);
        // A missing manifest or item returns silently, even when showMessage is true.
        if (bean == null) {
            return;
        }

        if (!checkUpdatesJSONFile(windows, plus, bean)) {
            return;
        }

        // Only a result of -1, meaning the given version is strictly lower, leads to the prompt.
        // For example, "1.2.3" becomes 1002003 and "1.3.0" becomes 1003000, so the result is -1.
        // Two unparsable values both become -1, which compares as equal and means no update.
        if (Compare(latestVersion, bean.getLatestVersion()) != -1) {
            if (!showMessage) {
                return;
            }

            if (parent != null) {
                MessageBoxUtils.message(parent, ApplicationContext.getMessage("update.no.update.tip"));
            } else {
                MessageBoxUtils.message(ApplicationContext.getMessage("update.no.update.tip"));
            }
            return;
        }
        int rslt = MessageBoxUtils.question(ApplicationContext.getMessage("update.need.update.tip"));
        if (rslt != JOptionPane.YES_OPTION) {
            return;
        }
        openDownload(bean, windows, plus);
    }

    private static boolean checkUpdatesJSONFile(boolean windows, boolean plus, UpdateBean bean) {
        if (bean == null || bean.getItems() == null) {
            return false;
        }

        String key = getInstance().buildKey(windows, plus);
        if (!bean.getItems().containsKey(key)) {
            return false;
        }

        if (bean.getItems().get(key) == null) {
            return false;
        }

        return true;
    }

    private static int Compare(String srcVersion, String destString) {
        long srcVal = convertVersionTolong(srcVersion);
        long destVal = convertVersionTolong(destString);

        if (srcVal == destVal) {
            return 0;
        }

        return (srcVal < destVal) ? -1 : 1;
    }

    /**
     * Strips every character except digits and dots, and returns -1 for a leading or trailing dot,
     * more than three parts, or an empty part such as "1..2". Otherwise it weights parts in base
     * 1000 from the right: "v2.10.5" becomes 2*1000000 + 10*1000 + 5 = 2010005. The part count
     * changes the scale, so "2.10" gives 2010, which is below "1.0.0" at 1000000.
     */
    private static long convertVersionTolong(String version) {
        if (version == null) {
            return -1;
        }
        String temp = version.replaceAll("[^0-9\\.]", "");
        if (temp.startsWith(".") || temp.endsWith(".")) {
            return -1;
        }
        String[] values = temp.split("\\.");
        boolean valid = true;
        if (values.length > 3) {
            return -1;
        }
        for (String value : values) {
            if (value.length() <= 0) {
                valid = false;
                break;
            }
        }

        if (!valid) {
            return -1;
        }

        long sum = 0;
        int times = 1;
        for (int i = values.length - 1; i >= 0; i--) {
            sum += Integer.parseInt(values[i]) * times;
            times = times * 1000;
        }
        return sum;
    }

    /**
     * Joins the parts as base + path + "/" + file name. For a path p and a file name f, the result
     * is UPDATES_BASE_URL + "p/f".
     */
    private static String buildInstallerDownloadPath(String filepath, String filename) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UPDATES_BASE_URL);
        urlBuilder.append(filepath);
        urlBuilder.append("/");
        urlBuilder.append(filename);
        return urlBuilder.toString();
    }
}
