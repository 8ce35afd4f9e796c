/*
 * Unchecked error whose message is passed through unchanged from the caller.
 */
package com.jalrilio.core.ubcode.exception;

public class WrongFormatException extends UbcodeException {
    public WrongFormatException(String message) {
        super(message);
    }
}
