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
        // Strings are escaped and wrapped in quotes. Other values use toString unquoted, e.g. 12 stays 12
        // and true stays true.
        if (value instanceof String) return "\"" + escape((String) value)  + "\"";
        return value.toString();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }
}
