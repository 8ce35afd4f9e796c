/*
 * Stand-in for com.google.android.gms.location.LocationCallback (play-services-location): receives the
 * fixes the fused location provider stand-in gets from Android's LocationManager.
 */
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
