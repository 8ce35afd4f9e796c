package com.jalrilio.mobile.cloudloggerandroid.util;

public class StringUtil {
    /**
     * Returns a properly formatted {@link String} to be used in a JSON structure, i.e. the
     * type (primitive or quoted string) will be handled automatically.
     *
     * @param value the value to represent as a JSON compatible string.
     * @return JSON compatible string.
     */
    public static String jsonToString(Object value) {
        if (value == null) return "null";
        return typedToString(value);
    }

    private static String typedToString(Object value) {
        // Strings are only wrapped in quotes. Other values use toString unquoted, e.g. 12 stays 12
        // and true stays true.
        if (value instanceof String) return "\"" + value  + "\"";
        return value.toString();
    }
}
