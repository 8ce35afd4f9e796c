/*
 * Immutable drawing style for one Bleam: radius, colour and alpha, with plain getters and no range
 * checks.
 */
package com.jalrilio.mdk.search;

/**
 * How a Bleam is drawn by the BleamSearchView: a circle of the given radius, in the normalized tag
 * space whose corners are ±1, filled with the given color and alpha.
 */
public class Aspect {

    private final float radius;
    private final int color;
    /**
     * Stored apart from the colour's own alpha byte, and the constructor does not clamp it to
     * 0-255.
     */
    private final int alpha;

    /**
     * @param radius radius of the circle, in tag units
     * @param color  ARGB color of the circle
     * @param alpha  alpha of the circle, from 0 to 255
     */
    public Aspect(float radius, int color, int alpha) {
        this.radius = radius;
        this.color = color;
        this.alpha = alpha;
    }

    public float getRadius() {
        return radius;
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        return alpha;
    }

}
