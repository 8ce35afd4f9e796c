/*
 * Only code in this package raises it, passing the message text through to the parent.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The token's signature does not match ("token-signature-exception").
 */
public class TokenSignatureException extends TokenValidationException {

    TokenSignatureException(String message) {
        super(message);
    }

}
