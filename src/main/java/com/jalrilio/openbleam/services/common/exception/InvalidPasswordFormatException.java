/*
 * Password error that also reads the expected format, as a string, from the data map's "format"
 * key.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.util.Map;

public class InvalidPasswordFormatException extends PasswordValidationException {

    private String format;

    InvalidPasswordFormatException(String message, Map<String, Object> data) {
        super(message, data);
        // A missing key gives null, and a value that is not a String throws ClassCastException.
        this.format = (String) data.get("format");

    }

    public String getFormat() {
        return format;
    }
}
