/*
 * Strategy that chooses the preview display rotation for an opened camera from its info.
 */
package com.jalrilio.mdk.cassandra.configurator.orientation;

import android.hardware.Camera;

public interface DisplayOrientationConfigurator {
    /**
     * @param info the opened camera
     * @return the display orientation in degrees: 0, 90, 180 or 270
     */
    int configure(Camera.CameraInfo info);
}
