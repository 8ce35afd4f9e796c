/*
 * Returns the same display orientation for every camera and ignores the CameraInfo, e.g. new
 * FixedDisplayOrientationConfigurator(90) always yields 90.
 */
package com.jalrilio.mdk.cassandra.configurator.orientation;

import android.hardware.Camera;

public class FixedDisplayOrientationConfigurator implements DisplayOrientationConfigurator {
    private final int orientation;

    public FixedDisplayOrientationConfigurator(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int configure(Camera.CameraInfo info) {
        return orientation;
    }
}
