/*
 * Supplies the painting base class with Code 39 input, bar pattern and human-readable text, all
 * read from one Code39Encode that is created for the plugin or replaced through the setter.
 */
package com.bc.plugins.Code39;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

public class Code39Painter extends AbstractBarcodePainter {
    private Code39Encode code39Encode;

    protected Code39Painter(BarcodePluginSupport plugin) {
        super(plugin);
        // The plugin must be a Code39PluginBase, otherwise this cast throws ClassCastException.
        this.code39Encode = new Code39Encode((Code39PluginBase) plugin);
    }

    public void setCode39Encode(Code39Encode code39Encode) {
        this.code39Encode = code39Encode;
    }

    public Code39Encode getCode39Encode() {
        return code39Encode;
    }

    protected String filterEncodeString() {
        String encode = code39Encode.getCode39Input();
        // Null and empty input both come back as null, so an empty string is never passed on as
        // something to encode.
        if (encode == null || encode.length() == 0)
            return null;
        return encode;
    }

    protected String getBarsString() {
        String bars = code39Encode.getCode39Pattern();
        return bars;
    }

    protected String getHumanReadableString() {
        String code39DisplayText = code39Encode.getDisplayText();
        return code39DisplayText;
    }
}
