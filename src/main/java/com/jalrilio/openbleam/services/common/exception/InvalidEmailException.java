/*
 * Package-private constructor: only code in this package creates it, with the message given.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The e-mail address is not a valid one ("invalid-email-exception").
 */
public class InvalidEmailException extends EmailValidationException {

    InvalidEmailException(String message) {
        super(message);
    }

}
