/*
 * Exception for an unknown ubcode that can be built with or without a message.
 */
package com.jalrilio.openbleam.services.common.exception;

/**
 * The scanned ubcode is not known ("bleam-not-recognize-exception", or missing from the offline
 * data).
 */
public class BleamNotRecognizeException extends OpenBleamServicesException {

    public BleamNotRecognizeException() {
        // The cast picks the String constructor of the superclass, which leaves the message null.
        super((String) null);
    }

    public BleamNotRecognizeException(String message) {
        super(message);
    }

}
