/*
 * Computes the preview rotation from the camera's mounting angle and the display's current
 * rotation.
 */
package com.jalrilio.mdk.cassandra.configurator.orientation;

import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Follows the rotation of the display, so the preview stays upright.
 */
public class AutomaticOrientationConfigurator implements DisplayOrientationConfigurator {
    private final WindowManager windowManager;

    public AutomaticOrientationConfigurator(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public int configure(Camera.CameraInfo info) {
        // ROTATION_0, and any value not listed, leaves degrees at 0.
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        // The front camera is mirrored, so its rotation is compensated the other way.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return (360 - (info.orientation + degrees) % 360) % 360;
        // Back camera mounted at 90 with the display at 90: (90 - 90 + 360) % 360 = 0, where the
        // +360 keeps the result non-negative. A front camera at 270 with the display at 0 returns
        // (360 - 270) % 360 = 90 above.
        return (info.orientation - degrees + 360) % 360;
    }
}
