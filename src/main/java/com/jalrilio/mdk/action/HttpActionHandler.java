/*
 * Opens http and https URIs through an ACTION_VIEW intent and returns false for every other
 * scheme.
 */
package com.jalrilio.mdk.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles schemes {@code http:} and {@code https:}.
 *
 */
public class HttpActionHandler extends ActionHandlerAbstract {

    /**
     * Default constructor for {@link com.jalrilio.mdk.action.HttpActionHandler}
     *
     * @param activity {@link android.app.Activity} to use
     */
    public HttpActionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public boolean doExecute(Uri action) {
        // The match is case-sensitive. A URI without a scheme gives null, which matches neither
        // string.
        if ("http".equals(action.getScheme()) || "https".equals(action.getScheme())) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(action));
            return true;
        }

        return false;
    }
}
