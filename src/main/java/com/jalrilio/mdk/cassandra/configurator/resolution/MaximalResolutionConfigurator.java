/*
 * Picks the offered camera size with the largest pixel area, whatever its aspect ratio.
 */
package com.jalrilio.mdk.cassandra.configurator.resolution;

import android.hardware.Camera;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.cassandra.Cassandra;

import java.util.List;

public class MaximalResolutionConfigurator implements ResolutionConfigurator {
    private final static Logger logger = Adele.getLogger(Cassandra.TAG);

    @Override
    public Camera.Size configure(List<Camera.Size> sizes) {
        logger.v();

        int maxArea = Integer.MIN_VALUE;
        Camera.Size maxSize = null;
        // The strict > keeps the first of sizes with equal area, e.g. 1920x1080 before 1080x1920.
        // An empty list leaves maxSize null, and null is returned.
        for (Camera.Size size : sizes) {
            if (size.width * size.height > maxArea) {
                maxArea = size.width * size.height;
                maxSize = size;
            }
        }
        return maxSize;
    }
}
