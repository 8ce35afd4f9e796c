package com.jalrilio.customers.pentair.scanandservice;

/**
 * Build constants of the app.
 */
public final class BuildConfig {

    /**
     * Radius of the MEEM installer search around the device, in metres, used when the app
     * configuration gives no search distance.
     */
    public static final double MEEM_NEAR_FILTER_DISTANCE = 500.0;
}
