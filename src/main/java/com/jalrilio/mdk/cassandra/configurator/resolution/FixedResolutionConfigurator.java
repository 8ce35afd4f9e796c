/*
 * Picks a camera size for a requested width and height: an exact match if one exists, otherwise
 * the size whose pixel area is nearest the requested area.
 */
package com.jalrilio.mdk.cassandra.configurator.resolution;

import android.hardware.Camera;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.mdk.cassandra.Cassandra;

import java.util.List;

public class FixedResolutionConfigurator implements ResolutionConfigurator {
    private final static Logger logger = Adele.getLogger(Cassandra.TAG);

    private final int width;
    private final int height;

    public FixedResolutionConfigurator(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Camera.Size configure(List<Camera.Size> sizes) {
        logger.v();

        // Find perfect size
        for (Camera.Size size : sizes)
            if (size.width == width && size.height == height)
                return size;

        // Find closest size
        int minDiff = Integer.MAX_VALUE;
        Camera.Size closestSize = null;
        int area = width * height;
        // Example: asking for 1280x720 (area 921600) from 1920x1080 and 1024x768 gives differences
        // of 1152000 and 135168, so 1024x768 is chosen. On a tie the earlier size is kept, and an
        // empty list returns null.
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width * size.height - area);
            if (diff < minDiff) {
                closestSize = size;
                minDiff = diff;
            }
        }
        return closestSize;
    }
}
