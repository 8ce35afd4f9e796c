/*
 * Unwraps a percent-encoded target URI carried in an opaque generic: action, re-attaches its query
 * parameters and opens the result with an ACTION_VIEW intent. For example, generic:a%2Fb?k=v%20w&f
 * gives the base a/b with k set to "v w" and f set to an empty value.
 */
package com.jalrilio.mdk.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.net.URLDecoder;

/**
 * Handles scheme {@code generic:}.
 *
 */
public class GenericActionHandler extends ActionHandlerAbstract {
    private static final String GENERIC_SCHEME = "generic";

    /**
     * Default constructor for {@link com.jalrilio.mdk.action.GenericActionHandler}
     *
     * @param activity {@link android.app.Activity} to use
     */
    public GenericActionHandler(Activity activity) {
        super(activity);
    }

    @Override
    public boolean doExecute(Uri action) {
        if (GENERIC_SCHEME.equals(action.getScheme()) && action.isOpaque()) {
            String[] split = action.toString().split("\\?");

            // substring(8) drops the eight characters of "generic:", and only the text before the
            // first ? is decoded as the base. Only split[1] is read, so anything after a second ?
            // is not used.
            Uri.Builder builtUri = Uri.parse(URLDecoder.decode(split[0].substring(8))).buildUpon();
            if (split.length > 1) {
                String[] params = split[1].split("&");
                for (String param : params) {
                    // A parameter without = gets an empty value, and text after a second = in the
                    // same parameter is not kept. appendQueryParameter encodes the key and value
                    // again.
                    String[] splitParam = param.split("=");
                    String key = URLDecoder.decode(splitParam[0]);
                    String value = splitParam.length > 1 ? URLDecoder.decode(splitParam[1]) : "";
                    builtUri.appendQueryParameter(key, value);
                }
            }

            Uri resultUri = builtUri.build();
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(resultUri);
            startActivity(intent);
            return true;
        }

        return false;
    }
}
