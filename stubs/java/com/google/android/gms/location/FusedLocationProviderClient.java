/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location), which
 * gets its fixes from the Google Play services app. This one registers with Android's LocationManager: each
 * fix of the request's providers that are on reaches the callback as a LocationResult on the given looper. A
 * callback requested again keeps only its latest request.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Without a location permission, LocationManager's SecurityException reaches the caller.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        LocationListener previous = listeners.put(callback, listener);
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        for (String provider : request.providers()) {
            if (manager.isProviderEnabled(provider)) {
                // Minimum distance is always 0f here, so every fix a provider reports is
                // delivered. The public client, by contrast, holds back fixes closer than the
                // request's smallest displacement.
                manager.requestLocationUpdates(provider, request.interval, 0f, listener, looper);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /**
     * Fixes are handed over as they come, none is held back in a batch: there is nothing to flush.
     */
    public Task<Void> flushLocations() {
        return Tasks.forResult(null);
    }
}
