/*
 * Stand-in for com.google.android.gms.location.LocationResult (play-services-location): one fix of Android's
 * LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    /**
     * One fix only; the library's result keeps a list and also offers getLocations.
     */
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
