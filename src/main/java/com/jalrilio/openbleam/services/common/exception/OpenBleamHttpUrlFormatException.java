/*
 * Always carries the same fixed message and no cause, so the rejected URL is not recorded here.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The server URL built from the settings is not a valid HTTP URL.
 */
public class OpenBleamHttpUrlFormatException extends OpenBleamServicesException {

    public OpenBleamHttpUrlFormatException() {
        super("The server URL is malformed");
    }

}
