// Stand-in for com.amazonaws.util.StringUtils (AWS Android SDK core, not served).
package com.amazonaws.util;

public class StringUtils {

    /** True for null, the empty string and strings of white space only. */
    public static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
