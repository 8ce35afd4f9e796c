/*
 * Holds only the message it is given: no cause and no status code are kept.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The server could not be reached.
 */
public class OpenBleamNetworkException extends OpenBleamServicesException {

    public OpenBleamNetworkException(String message) {
        super(message);
    }

}
