/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics). The real
 * class needs a FirebaseApp set up from a Google project, which the app does not ship; this one
 * writes the crash-report user id to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "user id: " + identifier);
    }
}
