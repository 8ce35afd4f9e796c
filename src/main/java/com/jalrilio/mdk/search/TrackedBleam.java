/*
 * Holds mutable per-ubcode state for the render thread: its fixed aspect, the latest detected
 * homography, a running smoothed homography and its age in drawn frames since the last detection.
 * SearchRenderThread reads and writes the package-visible fields directly while holding its tracks
 * lock.
 */
package com.jalrilio.mdk.search;

final class TrackedBleam {

    private final String ubcode;
    final Aspect aspect;
    double[] homography;
    /**
     * Null until the track is first drawn, then replaced with a new array on every draw.
     */
    double[] smoothedHomography;
    /**
     * Reset to 0 when a detection refreshes the track and increased by one per drawn frame.
     */
    int age;

    TrackedBleam(String ubcode, Aspect aspect, double[] homography) {
        this.ubcode = ubcode;
        this.aspect = aspect;
        this.homography = homography;
        this.age = 0;
    }

    private String getUbcode() {
        return ubcode;
    }

    private Aspect getAspect() {
        return aspect;
    }

    private double[] getHomography() {
        return homography;
    }

    private void setHomography(double[] homography) {
        this.homography = homography;
        this.age = 0;
    }

    private double[] getSmoothedHomography() {
        return smoothedHomography;
    }

    private void setSmoothedHomography(double[] smoothedHomography) {
        this.smoothedHomography = smoothedHomography;
    }

    private int getAge() {
        return age;
    }

    private void incrementAge() {
        age++;
    }

}
