/*
 * Unchecked base error; its package-private constructor means only subclasses in this package can
 * extend it.
 */
package com.jalrilio.core.ubcode.exception;

public class UbcodeException extends RuntimeException {
    UbcodeException(String message) {
        super(message);
    }
}
