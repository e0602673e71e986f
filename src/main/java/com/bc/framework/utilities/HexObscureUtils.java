/*
 * Maps uppercase hex strings through a digit substitution keyed by an integer step. loop shuffles
 * the sixteen hex digits into an order fixed by the step, buildRandomKeyValue turns that order
 * into a forward or inverse table, and encode and decode apply a table and then reverse the
 * result, so decode with the same step undoes encode.
 */
package com.bc.framework.utilities;

import java.util.Hashtable;

public class HexObscureUtils {

    public static final String ALLOW_CHARS = "0123456789abcdef".toUpperCase();

    public static String loop(String src, int step) {

        StringBuffer in = new StringBuffer(src);
        int tempIndex = 0;
        StringBuffer out = new StringBuffer();

        //loop rand source
        for (int index = 0; index < src.length(); index++) {
            // Each pick takes the character at ((index+1)*step) modulo the remaining length and
            // removes it: "ABCD" with step 1 yields B, D, C, A. A step of 0 keeps the order, and a
            // negative step can give a negative index and throw.
            tempIndex = ((index + 1) * step) % in.length();
            out.append(in.charAt(tempIndex));
            in.deleteCharAt(tempIndex);
        }

        return out.toString();
    }

    public static boolean validateHexString(String value) {
        if (value != null && value.length() > 0 && value.matches("[0-9A-F]+")) {
            return true;
        } else {
            return false;
        }
    }

    public static String encode(String content, int step) {
        Hashtable<Character, Character> keyValue = buildRandomKeyValue(step, false);
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < content.length(); index++) {
            // Characters outside 0-9 and A-F have no mapping, so get returns null and "null" is
            // appended; validateHexString can check input first.
            builder.append(keyValue.get(content.charAt(index)));
        }
        // Because the result is reversed after substitution, decode also substitutes and then
        // reverses, which restores the original order.
        return builder.reverse().toString();
    }

    private static Hashtable<Character, Character> buildRandomKeyValue(int step, boolean reverse) {
        String random = HexObscureUtils.loop(HexObscureUtils.ALLOW_CHARS, step);
        Hashtable<Character, Character> keyValue = new Hashtable<>();
        if (reverse) {
            for (int index = 0; index < random.length(); index++) {
                // The inverse table maps each shuffled digit back to its position, written as an
                // uppercase hex digit.
                keyValue.put(random.charAt(index), Integer.toHexString(index).toUpperCase().charAt(0));
            }
        } else {
            for (int index = 0; index < random.length(); index++) {
                keyValue.put(Integer.toHexString(index).toUpperCase().charAt(0), random.charAt(index));
            }
        }
        return keyValue;
    }

    public static String decode(String content, int step) {
        StringBuilder builder = new StringBuilder();
        Hashtable<Character, Character> keyValue = buildRandomKeyValue(step, true);
        for (int index = 0; index < content.length(); index++) {
            builder.append(keyValue.get(content.charAt(index)));
        }
        return builder.reverse().toString();
    }
}
