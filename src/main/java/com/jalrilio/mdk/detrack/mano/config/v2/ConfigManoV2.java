/*
 * Immutable holder for a ubcode string and three doubles, minA, maxA and maxP, set in the
 * constructor and returned unchanged by getters; toString quotes ubcode and lists the numbers.
 */
package com.jalrilio.mdk.detrack.mano.config.v2;

@SuppressWarnings("SpellCheckingInspection")
public class ConfigManoV2 {
    private final String ubcode;
    private final double minA;
    private final double maxA;
    private final double maxP;

    /**
     * No check ties minA to maxA: a minA above maxA, or a null ubcode, is stored as given.
     */
    public ConfigManoV2(final String ubcode,
                        final double minA,
                        final double maxA,
                        final double maxP) {
        this.ubcode = ubcode;
        this.minA = minA;
        this.maxA = maxA;
        this.maxP = maxP;
    }

    public String getUbcode() {
        return ubcode;
    }

    public double getMinA() {
        return minA;
    }

    public double getMaxA() {
        return maxA;
    }

    public double getMaxP() {
        return maxP;
    }

    @Override
    public String toString() {
        return "ConfigManoV2{" +
                "ubcode='" + ubcode + '\'' +
                ", minA=" + minA +
                ", maxA=" + maxA +
                ", maxP=" + maxP +
                '}';
    }
}
