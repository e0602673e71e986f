/*
 * Encodes strings into Code 11 bar/space patterns, adds the C or C-and-K check characters, and
 * estimates the symbol width in narrow-module units. composeEncodeString wraps the inherited
 * encode string in "P" start/stop characters. clacMainEncodePattern maps each character through
 * PATTERN_TABLE. clacXCounts fills the xCounts table that getXNumber reads later. The check
 * calculations read mainString and encodeType, fields inherited from AbstractBarcodeEncoder.
 */
package com.bc.plugins.Code11;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.IBarcodePlugin;

import java.util.Hashtable;

public class Code11Encoder extends AbstractBarcodeEncoder {

    public static final int ENCODE_TYPE_BAISE = 0;
    public static final int ENCODE_TYPE_C_CHECK = 1;
    public static final int ENCODE_TYPE_CK_CHECK = 2;
    /*
     * hashtable key values
     */
    public static final String X_COUNTS_DIGIT = "DIGIT";
    public static final String X_COUNTS_NO_DIGIT = "NODIGIT";

    public Code11Encoder(IBarcodePlugin plugin) {
        super(plugin);
    }

    /**
     * Each entry is one character followed by its pattern, where B and S alternate bar and space
     * and 1 or 2 gives the element width; each ends with a one-wide space that separates
     * characters.
     */
    private String[] PATTERN_TABLE = { "0B1S1B1S1B2S1", "1B2S1B1S1B2S1",
            "2B1S2B1S1B2S1", "3B2S2B1S1B1S1", "4B1S1B2S1B2S1",
            "5B2S1B2S1B1S1", "6B1S2B2S1B1S1", "7B1S1B1S2B2S1",
            "8B2S1B1S2B1S1", "9B2S1B1S1B1S1", "-B1S1B2S1B1S1",
            "PB1S1B2S2B1S1" };

    /**
     * Looks up each character by the first letter of a table entry and appends the rest of that
     * entry. For example, "12" gives "B2S1B1S1B2S1B1S2B1S1B2S1". A character not in the table adds
     * nothing.
     */
    protected String clacMainEncodePattern(String encodeString) {
        String patternString = "";
        for (int i = 0; i < encodeString.length(); i++) {
            String encodeOneChar = encodeString.substring(i, i + 1);
            for (int j = 0; j < PATTERN_TABLE.length; j++) {
                String patternOneChar = PATTERN_TABLE[j].substring(0, 1);
                if (encodeOneChar.equals(patternOneChar)) {
                    patternString = patternString
                            + PATTERN_TABLE[j].substring(1);
                    break;
                }
            }
        }
        return patternString;
    }

    /**
     * 计算校验码
     */
    protected String[] clacCheckCode() {
        // Returns null when mainString is null or encodeType is ENCODE_TYPE_BAISE or any unknown
        // value, one element for C, and two elements, C then K, for CK.
        checkCodes = null;
        if (mainString != null) {
            switch (encodeType) {
            case ENCODE_TYPE_C_CHECK:
                checkCodes = new String[1];
                checkCodes[0] = clacCheckCodeC();
                break;
            case ENCODE_TYPE_CK_CHECK:
                checkCodes = new String[2];
                checkCodes[0] = clacCheckCodeC();
                checkCodes[1] = clacCheckCodeK();
                break;
            default:
                break;
            }
        }
        return checkCodes;
    }

    /**
     * Computes the C check character of the main string.
     * 
     * @return the check character, "-" for the value 10
     */
    private String clacCheckCodeC() {
        int sum = 0;
        int weight = 0;
        String checkCodeC = null;
        String currCharacter = "";
        int currNum = 0;
        StringBuilder builder = new StringBuilder(mainString);
        // Reversing lets index i count positions from the right, so the rightmost character gets
        // weight 1. Any character other than a digit or "-" makes parseInt throw
        // NumberFormatException.
        String tempMainString = builder.reverse().toString();
        for (int i = 0; i < tempMainString.length(); i++) {
            currCharacter = tempMainString.substring(i, i + 1);
            if (currCharacter.equals("-")) {
                currNum = 10;
            } else {
                currNum = Integer.parseInt(currCharacter);
            }

            // Below ten characters, i + 1 never reaches 10, so both branches give the same weights
            // 1 to 10, repeating. Example: "123" reversed is "321", giving 3·1 + 2·2 + 1·3 = 10,
            // so the result is "-".
            if (tempMainString.length() < 10) {
                weight = i + 1;
                sum += currNum * weight;
            } else {
                if ((i + 1) % 10 == 0) {
                    weight = 10;
                } else {
                    weight = (i + 1) % 10;
                }
                sum += currNum * weight;
            }
        }

        checkCodeC = String.valueOf(sum % 11);
        if (checkCodeC.equals("10")) {
            checkCodeC = "-";
        }

        return checkCodeC;
    }

    private String clacCheckCodeK() {
        int sum = 0;
        int weight = 0;
        String checkCodeK = null;
        String currCharacter = "";
        int currNum = 0;
        StringBuilder builder = new StringBuilder(mainString);
        // K covers the main string plus its C character, so C is computed again here.
        builder.append(clacCheckCodeC());
        String tempMainString = builder.reverse().toString();
        for (int i = 0; i < tempMainString.length(); i++) {
            currCharacter = tempMainString.substring(i, i + 1);
            if (currCharacter.equals("-")) {
                currNum = 10;
            } else {
                currNum = Integer.parseInt(currCharacter);
            }

            if (tempMainString.length() < 10) {
                weight = i + 1;
                sum += currNum * weight;
            } else if ((i + 1) % 9 == 0) {
                weight = 9;
                sum += currNum * weight;
            } else {
                weight = (i + 1) % 9;
                sum += currNum * weight;
            }
        }

        checkCodeK = String.valueOf(sum % 11);
        if (checkCodeK.equals("10")) {
            checkCodeK = "-";
        }

        return checkCodeK;
    }

    /**
     * Each character with two wide elements is 2·ratio + 3 narrow elements + 1 gap, and each with
     * one wide element is ratio + 5. The +2 counts the two "P" characters, which clacXCounts
     * counts in neither group, and −1 drops the last gap. Example: ratio 2.5, digits 3, noDigit 1
     * gives 5·9 + 7.5 − 1 = 51.5.
     */
    public double getXNumber(double ratio) {
        if (xCounts == null) {
            // Returns 1 when clacXCounts has not filled xCounts yet.
            return 1;
        }
        int digits = xCounts.get(X_COUNTS_DIGIT).intValue();
        int noDigit = xCounts.get(X_COUNTS_NO_DIGIT).intValue();
        return (digits + 2) * (2 * ratio + 4) + noDigit * (ratio + 5) - 1;
    }

    /**
     * Add start/stop characters to encodeString. Overrides the
     * AbstractBarcodeEncoder.composeEncodeString() method.
     */
    public String composeEncodeString() {
        StringBuilder encodeStringBuilder = new StringBuilder();
        // "P" is the table entry used as the start and stop character on both ends.
        encodeStringBuilder.append("P");
        encodeStringBuilder.append(super.composeEncodeString());
        encodeStringBuilder.append("P");
        return encodeStringBuilder.toString();
    }

    protected void clacXCounts(String encodeString) {
        int digits = 0;
        int noDigit = 0;
        int charLength = encodeString.length();
        for (int i = 0; i < charLength; i++) {
            // Per PATTERN_TABLE, the digits 1 to 8 each have two wide elements.
            if (encodeString.substring(i, i + 1).matches("[1-8]")) {
                digits++;
            }
            // characters with only one wide element
            if (encodeString.substring(i, i + 1).equals("-")
                    || encodeString.substring(i, i + 1).equals("0")
                    || encodeString.substring(i, i + 1).equals("9")) {
                noDigit++;
            }
        }
        xCounts = new Hashtable<String, Integer>();
        xCounts.put(X_COUNTS_DIGIT, digits);
        xCounts.put(X_COUNTS_NO_DIGIT, noDigit);
    }

}
