/*
 * Wraps android.util.Log under a single tag. Output goes through only while a static switch is on,
 * and the switch starts off until enable() is called.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import android.util.Log;

public class Logger {

    private static final String LOG_TAG = "Scan&Service";

    /**
     * Shared by the whole process. Changing it affects every later call from any caller.
     */
    private static boolean LOG_ENABLED = false;

    public static void enable() {
        LOG_ENABLED = true;
    }

    public static void disable() {
        LOG_ENABLED = false;
    }

    public static void v(String str) {
        if (LOG_ENABLED) Log.v(LOG_TAG, str);
    }

    public static void d(String str) {
        if (LOG_ENABLED) Log.d(LOG_TAG, str);
    }

    public static void i(String str) {
        if (LOG_ENABLED) Log.i(LOG_TAG, str);
    }

    public static void w(String str) {
        if (LOG_ENABLED) Log.w(LOG_TAG, str);
    }

    public static void e(String str) {
        if (LOG_ENABLED) Log.e(LOG_TAG, str);
    }
}
