/*
 * Email error for an address that is not available; the base class reads the address from the data
 * map's "email" key.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.util.Map;

public class NotAvailableEmailException extends EmailValidationException {

    NotAvailableEmailException(String message, Map<String, Object> data) {
        super(message, data);
    }

}
