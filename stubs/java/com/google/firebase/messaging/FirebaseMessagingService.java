/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). Without
 * a Google project no message or token arrives from Firebase; the service only binds nothing and
 * offers onNewToken to subclasses.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when a new registration token is issued for this installation.
     */
    public void onNewToken(String token) {
    }
}
