/*
 * Thin wrapper over android.util.Log that writes under one fixed tag at five levels. Each level
 * offers message, message-with-throwable and throwable-only forms. A master switch and per-level
 * switches are constants checked first in every method. With LOG_ENABLED false, as set here, each
 * call returns at once and nothing reaches logcat, whatever the level flags say.
 */
package com.jalrilio.mobile.cloudloggerandroid.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "cloe";

    /**
     * Master switch: it must be true for any level to log; a level flag alone cannot turn output
     * on.
     */
    private static final boolean LOG_ENABLED = false;

    // specific levels activer/deactivator
    private static final boolean VERBOSE_LEVEL_ENABLED = true;
    /**
     * Each level flag matters only while LOG_ENABLED is true; turning one off then silences just
     * that level.
     */
    private static final boolean DEBUG_LEVEL_ENABLED = true;
    private static final boolean INFO_LEVEL_ENABLED = true;
    private static final boolean WARN_LEVEL_ENABLED = true;
    private static final boolean ERROR_LEVEL_ENABLED = true;

    public static void v(String message) {
        if (!LOG_ENABLED || !VERBOSE_LEVEL_ENABLED) return;
        Log.v(TAG, message);
    }

    public static void v(String message, Throwable cause) {
        if (!LOG_ENABLED || !VERBOSE_LEVEL_ENABLED) return;
        Log.v(TAG, message, cause);
    }

    public static void v(Throwable cause) {
        if (!LOG_ENABLED || !VERBOSE_LEVEL_ENABLED) return;
        // String.valueOf turns a null exception message into the text "null", so Log always gets a
        // non-null message. The throwable-only forms at every level do the same.
        Log.v(TAG, String.valueOf(cause.getMessage()), cause);
    }

    public static void d(String message) {
        if (!LOG_ENABLED || !DEBUG_LEVEL_ENABLED) return;
        Log.d(TAG, message);
    }

    public static void d(String message, Throwable cause) {
        if (!LOG_ENABLED || !DEBUG_LEVEL_ENABLED) return;
        Log.d(TAG, message, cause);
    }

    public static void d(Throwable cause) {
        if (!LOG_ENABLED || !DEBUG_LEVEL_ENABLED) return;
        Log.d(TAG, String.valueOf(cause.getMessage()), cause);
    }

    public static void i(String message) {
        if (!LOG_ENABLED || !INFO_LEVEL_ENABLED) return;
        Log.i(TAG, message);
    }

    public static void i(String message, Throwable cause) {
        if (!LOG_ENABLED || !INFO_LEVEL_ENABLED) return;
        Log.i(TAG, message, cause);
    }

    public static void i(Throwable cause) {
        if (!LOG_ENABLED || !INFO_LEVEL_ENABLED) return;
        Log.i(TAG, String.valueOf(cause.getMessage()), cause);
    }

    public static void w(String message) {
        if (!LOG_ENABLED || !WARN_LEVEL_ENABLED) return;
        Log.w(TAG, message);
    }

    public static void w(String message, Throwable cause) {
        if (!LOG_ENABLED || !WARN_LEVEL_ENABLED) return;
        Log.w(TAG, message, cause);
    }

    public static void w(Throwable cause) {
        if (!LOG_ENABLED || !WARN_LEVEL_ENABLED) return;
        Log.w(TAG, String.valueOf(cause.getMessage()), cause);
    }


    public static void e(String message) {
        if (!LOG_ENABLED || !ERROR_LEVEL_ENABLED) return;
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable cause) {
        if (!LOG_ENABLED || !ERROR_LEVEL_ENABLED) return;
        Log.e(TAG, message, cause);
    }

    public static void e(Throwable cause) {
        if (!LOG_ENABLED || !ERROR_LEVEL_ENABLED) return;
        Log.e(TAG, String.valueOf(cause.getMessage()), cause);
    }
}
