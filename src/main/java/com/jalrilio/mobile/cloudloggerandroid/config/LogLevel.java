package com.jalrilio.mobile.cloudloggerandroid.config;

/**
 * Log levels estimate the size of your logs
 */
public enum LogLevel {
    /**
     * Doesn't log anything.
     */
    NONE,
    /**
     * Logs system fields and "level" key.
     * Also log business fields.
     */
    AVERAGE,

    /**
     * Logs system fields and custom data.
     */
    FULL,
}
