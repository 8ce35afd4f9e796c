/*
 * Sends Android log output under the tag "Robert" only when allowed by one process-wide level,
 * which each method checks before logging.
 */
package com.jalrilio.mobile.sdk.module.robert.util;

import android.util.Log;

@SuppressWarnings("WeakerAccess")
public final class Logger {

    /**
     * NONE has ordinal zero, so every call is suppressed until setLevel is given a higher level.
     */
    private static Level level = Level.NONE;

    public static void setLevel(Level level) {
        Logger.level = level;
    }

    public static void v(String message) {
        if (Level.VERBOSE.compareTo(level) <= 0) {
            Log.v("Robert", message);
        }
    }

    public static void d(String message) {
        if (Level.DEBUG.compareTo(level) <= 0) {
            Log.d("Robert", message);
        }
    }

    public static void i(String message) {
        if (Level.INFO.compareTo(level) <= 0) {
            Log.i("Robert", message);
        }
    }

    public static void w(String message) {
        if (Level.WARN.compareTo(level) <= 0) {
            Log.w("Robert", message);
        }
    }

    public static void e(String message, Throwable throwable) {
        if (Level.ERROR.compareTo(level) <= 0) {
            Log.e("Robert", message, throwable);
        }
    }

    public enum Level {
        /**
         * A method logs when its level's ordinal is at or below the configured one: DEBUG lets v
         * and d through but not i, w or e; ERROR enables all five.
         */
        NONE, VERBOSE, DEBUG, INFO, WARN, ERROR
    }
}
