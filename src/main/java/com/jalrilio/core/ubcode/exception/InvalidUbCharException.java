/*
 * Rejects a character that is not a valid ubChar; the message shows the character and its numeric
 * code.
 */
package com.jalrilio.core.ubcode.exception;

public class InvalidUbCharException extends UbcodeException {
    public InvalidUbCharException(char wrongChar) {
        super("Char '" + wrongChar + "' (code " + (int)wrongChar + ") is not a valid ubChar.");
    }
}
