/*
 * Builds a Plessey bar pattern from the encode digits and passes it, with separate display text,
 * to the base painter. setEncode must be called before getBarsString, or encode.length() throws
 * NullPointerException.
 */
package com.bc.plugins.Plessey;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

public class PlesseyPainter extends AbstractBarcodePainter {

    private String encode;
    private String plesseyText;

    protected PlesseyPainter(BarcodePluginSupport plugin) {
        super(plugin);
    }

    /**
     * For encode "5" the result is "b2s1" + "b1s2b2s1b1s2b2s1" + "b1s2b1"; characters with no
     * table entry are skipped without error.
     */
    private String getPattrnEncode() {
        String PattrnEncode = "b2s1";
        // 由 encode 码计算 Pattern_Encode
        // 数字对应的图形映射表 PATTERN_TABLE
        // 从每一位数字开始处理
        // 例如 567890
        for (int i = 0; i <= encode.length() - 1; i++) {
            String encodeOneChar = encode.substring(i, i + 1);

            // Each table entry's first character is the digit it encodes, so the lookup compares
            // that character.
            for (int j = 0; j < 10; j++) {
                // 取出映射表项开头的数字
                String patternOneChar = PATTERN_TABLE[j].substring(0, 1);

                if (encodeOneChar.equals(patternOneChar)) {
                    // 追加该数字对应的图形编码（去掉开头的数字）
                    PattrnEncode += PATTERN_TABLE[j].substring(1);
                    break;
                }
            }
        }

        PattrnEncode += "b1s2b1";
        return PattrnEncode;
    }

    public void setEncode(String PlesseyEncode) {
        this.encode = PlesseyEncode;
    }

    public void setDisplayText(String PlesseyText) {
        this.plesseyText = PlesseyText;
    }

    // Plessey 数字图形映射表
    private static final String[] PATTERN_TABLE = { "0b1s2b1s2b1s2b1s2", "1b1s2b1s2b1s2b2s1", "2b1s2b1s2b2s1b1s2", "3b1s2b1s2b2s1b2s1", "4b1s2b2s1b1s2b1s2",
            "5b1s2b2s1b1s2b2s1", "6b1s2b2s1b2s1b1s2", "7b1s2b2s1b2s1b2s1", "8b2s1b1s2b1s2b1s2", "9b2s1b1s2b1s2b2s1" };

    @Override
    protected String filterEncodeString() {
        return encode;
    }

    @Override
    protected String getBarsString() {
        return getPattrnEncode();
    }

    @Override
    protected String getHumanReadableString() {
        return plesseyText;
    }
}
