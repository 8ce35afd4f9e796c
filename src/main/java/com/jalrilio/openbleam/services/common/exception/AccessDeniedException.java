/*
 * Exception for denied calls. Its constructor is package-private, so only this package can create
 * it.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The server refused the call to the signed-in user ("access-denied-exception").
 */
public class AccessDeniedException extends OpenBleamServicesException {

    AccessDeniedException(String message) {
        super(message);
    }

}
