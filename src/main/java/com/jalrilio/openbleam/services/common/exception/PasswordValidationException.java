/*
 * Abstract base for password errors; its only constructor takes a data map, so every subclass must
 * pass one.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.util.Map;

public abstract class PasswordValidationException extends OpenBleamServicesException {

    PasswordValidationException(String message, Map<String, Object> data) {
        super(message, data);
    }

}
