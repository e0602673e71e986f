/*
 * Derives the identifiers the update check relies on: a key per platform and edition for finding
 * an installer in the update manifest, a folder name for a version, and an installer file name.
 * buildKey and buildVersionPath are final, so every subclass produces the same keys and paths.
 */
package com.bc.framework.update;

import com.bc.framework.encrypt.MD5Encrypt;

public abstract class AbstractUpdateHelper implements IUpdateHelper {

    @Override
    public final String buildKey(boolean windows, boolean plus) {
        // For windows=true and plus=false this gives "true|false", upper-cased to "TRUE|FALSE"
        // before hashing, so the key depends only on the two flags.
        String baseKey = String.format("%s|%s", windows, plus);
        baseKey = baseKey.toUpperCase();
        baseKey = MD5Encrypt.encrypt(baseKey);
        baseKey = baseKey.toUpperCase();
        // Keeps characters 6 through 13 of the upper-cased digest, an 8-character key; a digest
        // string shorter than 14 characters makes substring throw.
        return baseKey.substring(6, 14);
    }

    @Override
    public final String buildVersionPath(String version) {
        return buildVersionPath(version, false);
    }

    @Override
    public final String buildVersionPath(String version, boolean url) {
        if (version == null) {
            return null;
        }
        if (url) {
            // "2.1.0" becomes "version2-1-0" for URLs and "version 2.1.0" otherwise.
            return String.format("version%s", version.replace(".", "-"));
        } else {
            return String.format("version %s", version);
        }
    }

    /**
     * Concatenates the parts with no separators: plus, Windows and "3.2" give
     * "LabelStudioProPlus3.2windows.exe", using the constants inherited from IUpdateHelper.
     */
    protected final String buildFileName(String latestVersion, boolean windows, boolean plus) {
        StringBuilder builder = new StringBuilder();

        builder.append(FILE_NAME_ACCUBARCODE);

        if (plus) {
            builder.append(FILE_NAME_TYPE_PLUS);
        } else {
            builder.append(FILE_NAME_TYPE_PRO);
        }

        builder.append(latestVersion);

        if (windows) {
            builder.append(FILE_NAME_PLANTFORM_WINDOWS);
        } else {
            builder.append(FILE_NAME_PLANTFORM_MACOS);
        }

        return builder.toString();
    }
}
