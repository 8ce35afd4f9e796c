/*
 * Abstract base for token errors, built from a message alone or together with a data map passed on
 * to OpenBleamServicesException.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.util.Map;

public abstract class TokenValidationException extends OpenBleamServicesException {

    TokenValidationException(String message, Map<String, Object> data) {
        super(message, data);
    }

    TokenValidationException(String message) {
        super(message);
    }

}
