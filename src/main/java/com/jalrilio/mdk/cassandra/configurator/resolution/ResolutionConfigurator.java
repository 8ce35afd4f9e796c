/*
 * Strategy that picks one size from the list of sizes the camera supports.
 */
package com.jalrilio.mdk.cassandra.configurator.resolution;

import android.hardware.Camera;

import java.util.List;

public interface ResolutionConfigurator {
    /**
     * @param sizes sizes the camera supports
     * @return the chosen one
     */
    Camera.Size configure(List<Camera.Size> sizes);
}
