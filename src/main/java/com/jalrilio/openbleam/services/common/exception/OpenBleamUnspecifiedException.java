/*
 * Built only within this package, as its constructor is package-private; it holds just a message.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * Server error without a more precise type ("unspecified-exception").
 */
public class OpenBleamUnspecifiedException extends OpenBleamServicesException {

    OpenBleamUnspecifiedException(String message) {
        super(message);
    }

}
