/*
 * Opens the dialer pre-filled with a tel: URI's number through ACTION_DIAL, so the user still
 * confirms the call; other schemes return false.
 */
package com.jalrilio.mdk.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles scheme {@code tel:}.
 *
 */
public class TelActionHandler extends ActionHandlerAbstract {
    private static final String TEL_SCHEME = "tel";

    /**
     * Default constructor for {@link com.jalrilio.mdk.action.TelActionHandler}
     *
     * @param activity {@link android.app.Activity} to use
     */
    public TelActionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public boolean doExecute(Uri action) {
        // Only the lowercase scheme matches, and a null scheme never does.
        if (TEL_SCHEME.equals(action.getScheme())) {
            startActivity(new Intent(Intent.ACTION_DIAL).setData(action));
            return true;
        }

        return false;
    }
}
