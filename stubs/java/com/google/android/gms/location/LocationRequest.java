/*
 * Stand-in for com.google.android.gms.location.LocationRequest (play-services-location): the priority and
 * interval the fused location provider stand-in asks Android's LocationManager with.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LocationRequest {

    private static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;
    long interval;

    /**
     * Any value is kept unchecked, unlike the library, which throws IllegalArgumentException for
     * an unknown priority or a negative interval.
     */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Only bounds how often fixes asked by other apps are passed on, which this stand-in doesn't do.
     */
    public LocationRequest setFastestInterval(long interval) {
        return this;
    }

    /**
     * GPS and the network at high accuracy, the network alone otherwise.
     */
    List<String> providers() {
        return priority == PRIORITY_HIGH_ACCURACY
                ? Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                : Collections.singletonList(LocationManager.NETWORK_PROVIDER);
    }
}
