/*
 * Lenient int parsing: surrounding whitespace is trimmed, and null, empty, out-of-range or
 * non-numeric text gives the default (0 for toInt).
 */
package com.pelraria.lib.common.utils;

public class NumberUtils {

    public static int toInt(String text) {
        return parseIntOrDefault(text, 0);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
