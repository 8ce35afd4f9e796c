/*
 * Stand-in for com.google.android.gms.location.SettingsClient (play-services-location), which asks the Google
 * Play services app whether the device's settings allow a location request. This one asks Android's
 * LocationManager whether a provider of each request is on.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Resolves to null instead of a LocationSettingsResponse, and fails with IllegalStateException
     * instead of the library's ResolvableApiException.
     */
    public Task<Void> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest locationRequest : request.requests) {
            if (locationRequest.providers().stream().noneMatch(manager::isProviderEnabled)) {
                return Tasks.forException(new IllegalStateException("No location provider is on"));
            }
        }
        return Tasks.forResult(null);
    }
}
