/*
 * Exception for a failed sign-in. Unlike some sibling exceptions, its constructor is public, so
 * code outside this package can throw it.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The e-mail and password do not match an account ("bad-credentials-exception", or a 401 from the token endpoint).
 */
public class BadCredentialsException extends OpenBleamServicesException {

    public BadCredentialsException(String message) {
        super(message);
    }

}
