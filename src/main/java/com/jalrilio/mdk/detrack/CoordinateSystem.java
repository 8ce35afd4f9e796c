/*
 * Names the coordinate system in which a bleam homography is returned.
 */
package com.jalrilio.mdk.detrack;

public enum CoordinateSystem {
    IMAGE,
    NORMALIZED_IMAGE,
}
