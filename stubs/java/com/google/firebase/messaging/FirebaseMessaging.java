/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging). The real class
 * needs a FirebaseApp set up from a Google project; this one writes the topic subscriptions to the
 * log.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts any topic; the library throws IllegalArgumentException for names outside its allowed
     * pattern.
     */
    public Task<Void> subscribeToTopic(String topic) {
        Log.i(TAG, "subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.i(TAG, "unsubscribed from " + topic);
        return Tasks.forResult(null);
    }
}
