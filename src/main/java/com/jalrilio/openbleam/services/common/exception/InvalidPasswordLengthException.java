/*
 * Password length error whose data map supplies the minimum, maximum and actual lengths as
 * BigDecimal numbers, which are kept here as strings.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.math.BigDecimal;
import java.util.Map;

public class InvalidPasswordLengthException extends PasswordValidationException {

    private String minimumLength;
    private String maximumLength;
    private String passwordLength;

    InvalidPasswordLengthException(String message, Map<String, Object> data) {
        super(message, data);
        // Each key must be present and hold a BigDecimal: a missing key makes toString throw
        // NullPointerException, and another type throws ClassCastException. For example,
        // BigDecimal 8 becomes "8".
        this.minimumLength = ((BigDecimal) data.get("minimumLength")).toString();
        this.maximumLength = ((BigDecimal) data.get("maximumLength")).toString();
        this.passwordLength = ((BigDecimal) data.get("passwordLength")).toString();

    }

    public String getMinimumLength() {
        return minimumLength;
    }

    public String getMaximumLength() {
        return maximumLength;
    }

    public String getPasswordLength() {
        return passwordLength;
    }
}
