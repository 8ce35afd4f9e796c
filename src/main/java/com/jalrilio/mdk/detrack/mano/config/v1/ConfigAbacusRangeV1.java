/*
 * Immutable holder that pairs a from/to span in degrees with a from/to span in bars. It is set
 * once through the constructor, read through getters, and toString lists all four values.
 */
package com.jalrilio.mdk.detrack.mano.config.v1;

@SuppressWarnings("SpellCheckingInspection")
public class ConfigAbacusRangeV1 {
    private final double fromDegrees;
    private final double toDegrees;
    private final double fromBars;
    private final double toBars;

    /**
     * Values are stored exactly as given; nothing checks that a from value is below its to value
     * or that the numbers are finite.
     */
    public ConfigAbacusRangeV1(final double fromDegrees, final double toDegrees,
                               final double fromBars, final double toBars) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.fromBars = fromBars;
        this.toBars = toBars;
    }

    public double getFromDegrees() {
        return fromDegrees;
    }

    public double getToDegrees() {
        return toDegrees;
    }

    public double getFromBars() {
        return fromBars;
    }

    public double getToBars() {
        return toBars;
    }

    @Override
    public String toString() {
        return "ConfigAbacusRangeV1{" +
                "fromDegrees=" + fromDegrees +
                ", toDegrees=" + toDegrees +
                ", fromBars=" + fromBars +
                ", toBars=" + toBars +
                '}';
    }
}
