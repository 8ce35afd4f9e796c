/*
 * Stand-in for com.google.android.gms.location.LocationSettingsRequest (play-services-location): the location
 * requests whose providers the settings client stand-in checks.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {

    final List<LocationRequest> requests = new ArrayList<>();

    public static class Builder {

        private final LocationSettingsRequest request = new LocationSettingsRequest();

        public Builder addLocationRequest(LocationRequest locationRequest) {
            request.requests.add(locationRequest);
            return this;
        }

        /**
         * Only changes the dialog that asks to turn location on, which this stand-in doesn't show.
         */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return request;
        }
    }
}
