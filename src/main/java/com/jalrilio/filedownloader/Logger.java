/*
 * Passes messages to android.util.Log under one fixed tag at verbose, debug, info, warning or
 * error level, but only while a static flag is on. The flag starts false, so nothing is logged
 * until setLoggingEnable(true) is called; FileDownloaderManager sets it from each initialize call.
 * Every method is synchronized on the class, so a flag change and a log call never overlap.
 */
package com.jalrilio.filedownloader;

import android.util.Log;

/**
 * Logger is a wrapper around the Android logger and a tool to decide
 * when we show log in the console.
 *
 */
class Logger {

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------

    private static boolean loggingActive;

    // -------------------------------------------------------------------------
    // Contants
    // -------------------------------------------------------------------------

    private static final String TAG = "FileDownloader";

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------

    public static synchronized void setLoggingEnable(boolean enable) {
        // Turning logging off takes effect for all later calls, because each log method reads the
        // flag on every call.
        loggingActive = enable;
    }

    public static synchronized void v(String message) {
        if (loggingActive) {
            Log.v(TAG, message);
        }
    }

    public static synchronized void d(String message) {
        if (loggingActive) {
            Log.d(TAG, message);
        }
    }

    public static synchronized void i(String message) {
        if (loggingActive) {
            Log.i(TAG, message);
        }
    }

    public static synchronized void w(String message) {
        if (loggingActive) {
            Log.w(TAG, message);
        }
    }

    public static synchronized void e(String message) {
        if (loggingActive) {
            Log.e(TAG, message);
        }
    }
}
