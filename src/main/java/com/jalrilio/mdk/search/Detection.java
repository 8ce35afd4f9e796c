/*
 * Carries one Bleam's ubcode, its homography in normalized view coordinates and the Aspect chosen
 * for it from the view to the render thread.
 */
package com.jalrilio.mdk.search;

final class Detection {

    final String ubcode;
    final double[] homography;
    final Aspect aspect;

    Detection(String ubcode, double[] homography, Aspect aspect) {
        this.ubcode = ubcode;
        this.homography = homography;
        this.aspect = aspect;
    }

    private String getUbcode() {
        return ubcode;
    }

    private double[] getHomography() {
        return homography;
    }

    private Aspect getAspect() {
        return aspect;
    }

}
