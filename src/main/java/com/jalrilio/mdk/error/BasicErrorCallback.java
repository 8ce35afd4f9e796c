/*
 * Shows each reported error as a short toast built from the error type and message, for example
 * "Error INVALID_LICENSE (text)".
 */
package com.jalrilio.mdk.error;

import android.content.Context;
import android.widget.Toast;

/**
 * Basic error callback displaying a toast when an error occurred.
 */
public class BasicErrorCallback implements ErrorCallback {

    private final Context context;

    public BasicErrorCallback(Context context) {
        // Keeps the application context so the callback does not hold a reference to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onError(ErrorType type, String message) {
        Toast.makeText(context, "Error " + type + " (" + message + ")", Toast.LENGTH_SHORT).show();
    }

}
