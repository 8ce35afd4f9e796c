/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics). The real class
 * needs a Google project and Play services measurement; this one writes the events, the user id
 * and the user properties to the log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * Logs every name, while the library drops events whose names exceed 40 characters or use a
     * reserved prefix.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params + " user " + userId + " " + userProperties);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
