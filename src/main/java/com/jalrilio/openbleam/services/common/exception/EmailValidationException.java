/*
 * Abstract base for email validation errors; the data-map constructor reads the offending address
 * from the "email" key.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.util.Map;

public abstract class EmailValidationException extends OpenBleamServicesException {
    private String email;

    /**
     * The message-only form leaves email null.
     */
    EmailValidationException(String message) {
        super(message);
    }

    EmailValidationException(String message, Map<String, Object> data) {
        super(message, data);
        // A missing key leaves email null, and a value that is not a String throws
        // ClassCastException.
        this.email = (String) data.get("email");

    }

    public String getEmail() {
        return email;
    }
}
