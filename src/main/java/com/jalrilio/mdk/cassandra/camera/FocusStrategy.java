/*
 * Focus modes for setFocusStrategy: augmented reality, small-bleam scanning or picture taking.
 */
package com.jalrilio.mdk.cassandra.camera;

public enum FocusStrategy {
    AUGMENTED_REALITY, SCAN_SMALL_BLEAM, PICTURE_TAKING
}
