/*
 * Stand-in for the Colette analytics client library (com.jalrilio.lib.colette.client), which is not
 * in the tree and not served. It builds the event from the context data and posts it as JSON to
 * the Colette endpoint of the stand-in server.
 */
package com.jalrilio.lib.colette.client.data;

public class Geolocation {

    final double latitude;
    final double longitude;
    final double altitude;
    final double horizontalAccuracy;
    final Double verticalAccuracy;
    final String provider;

    public Geolocation(double latitude, double longitude, double altitude, double horizontalAccuracy,
                       Double verticalAccuracy, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.horizontalAccuracy = horizontalAccuracy;
        this.verticalAccuracy = verticalAccuracy;
        this.provider = provider;
    }
}
