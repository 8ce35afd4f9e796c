package com.jalrilio.mdk.error;

/**
 * List of known error types.
 */
public enum ErrorType {

    /**
     * Printed by name in BasicErrorCallback, so renaming changes the shown text.
     */
    UNKNOWN, INVALID_LICENSE, LICENSE_EXPIRED

}
