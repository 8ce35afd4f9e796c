/*
 * Shares the TokenValidationException parent with TokenSignatureException, so one catch handles
 * either.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The token is not a valid one ("token-invalid-exception").
 */
public class TokenInvalidException extends TokenValidationException {

    TokenInvalidException(String message) {
        super(message);
    }

}
