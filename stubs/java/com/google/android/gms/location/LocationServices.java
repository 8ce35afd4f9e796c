/*
 * Stand-in for com.google.android.gms.location.LocationServices (play-services-location), whose clients
 * work through the Google Play services app. This one's clients ask Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
