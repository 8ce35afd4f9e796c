package com.jalrilio.mobile.cloudloggerandroid.util;

import org.json.JSONObject;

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
        // Strings are escaped and wrapped in quotes. Other values use toString unquoted, e.g. 12 stays 12
        // and true stays true.
        if (value instanceof String) return JSONObject.quote((String) value);
        return value.toString();
    }
}
