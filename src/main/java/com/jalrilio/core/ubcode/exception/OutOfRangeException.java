/*
 * Reports a value outside an accepted range. The int and long constructors turn their numbers into
 * strings and pass them to the string constructor, so every message uses the same wording.
 */
package com.jalrilio.core.ubcode.exception;

public class OutOfRangeException extends UbcodeException {
    /**
     * The bounds appear only in the message text; nothing here checks them.
     */
    public OutOfRangeException(String name, String wrongValue, String smallestAcceptedValue, String biggestAcceptedValue) {
        super("A " + name + " must be comprised between " + smallestAcceptedValue + " and " + biggestAcceptedValue + " but " + wrongValue + " was received.");
    }

    public OutOfRangeException(String name, int wrongValue, int smallestAcceptedValue, int biggestAcceptedValue) {
        this(name, String.valueOf(wrongValue), String.valueOf(smallestAcceptedValue), String.valueOf(biggestAcceptedValue));
    }

    public OutOfRangeException(String name, long wrongValue, long smallestAcceptedValue, long biggestAcceptedValue) {
        this(name, String.valueOf(wrongValue), String.valueOf(smallestAcceptedValue), String.valueOf(biggestAcceptedValue));
    }
}
