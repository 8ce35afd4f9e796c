/*
 * Static helpers only, as the private constructor blocks instances; checkNotNull returns its
 * argument, so a check and an assignment fit in one expression.
 */
package com.jalrilio.openbleam.services.common.utils;

/**
 * Argument checks.
 */
public class Utils {

    /**
     * Returns the reference, or throws a NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    private Utils() {
    }
}
