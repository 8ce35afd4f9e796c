/*
 * Protected constructor: subclasses can extend it, while classes outside this package cannot
 * instantiate it.
 */
package com.jalrilio.openbleam.services.common.utils;

/**
 * Base of the services' notification helpers, which each create their own channels.
 */
public class NotificationUtils {

    protected NotificationUtils() {
    }
}
