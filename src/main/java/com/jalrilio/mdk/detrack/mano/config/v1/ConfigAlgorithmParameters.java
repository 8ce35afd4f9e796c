/*
 * Immutable bundle of seven numeric settings, four doubles and three ints, set once in the
 * constructor and exposed through getters, with toString printing every field by name. It only
 * stores values: no range checks, unit conversions or defaults are applied, so whatever the caller
 * passes, zero or negative included, comes back unchanged.
 */
package com.jalrilio.mdk.detrack.mano.config.v1;

@SuppressWarnings("SpellCheckingInspection")
public class ConfigAlgorithmParameters {
    private final double needleDepthInMillimeters;
    private final double bleamRadiusInMillimeters;
    /**
     * The three int fields are named as counts but accept any int, zero and negative values
     * included.
     */
    private final int numberOfProfiles;
    private final int numberOfSamplesPerProfile;
    /**
     * Unlike the two millimetre fields above, radiusMin and radiusMax carry no unit in their
     * names, and nothing here checks that radiusMin is not greater than radiusMax.
     */
    private final double radiusMin;
    private final double radiusMax;
    private final int numberOfSuccessiveReadings;

    /**
     * Argument order matters because neighbouring parameters share types: swapping radiusMin and
     * radiusMax, or the two millimetre values, still compiles.
     */
    public ConfigAlgorithmParameters(final double needleDepthInMillimeters,
                                     final double bleamRadiusInMillimeters,
                                     final int numberOfProfiles,
                                     final int numberOfSamplesPerProfile,
                                     final double radiusMin,
                                     final double radiusMax,
                                     final int numberOfSuccessiveReadings) {
        this.needleDepthInMillimeters = needleDepthInMillimeters;
        this.bleamRadiusInMillimeters = bleamRadiusInMillimeters;
        this.numberOfProfiles = numberOfProfiles;
        this.numberOfSamplesPerProfile = numberOfSamplesPerProfile;
        this.radiusMin = radiusMin;
        this.radiusMax = radiusMax;
        this.numberOfSuccessiveReadings = numberOfSuccessiveReadings;
    }

    public double getNeedleDepthInMillimeters() {
        return needleDepthInMillimeters;
    }

    public double getBleamRadiusInMillimeters() {
        return bleamRadiusInMillimeters;
    }

    public int getNumberOfProfiles() {
        return numberOfProfiles;
    }

    public int getNumberOfSamplesPerProfile() {
        return numberOfSamplesPerProfile;
    }

    public double getRadiusMin() {
        return radiusMin;
    }

    public double getRadiusMax() {
        return radiusMax;
    }

    public int getNumberOfSuccessiveReadings() {
        return numberOfSuccessiveReadings;
    }

    @Override
    public String toString() {
        return "ConfigAlgorithmParameters{" +
                "needleDepthInMillimeters=" + needleDepthInMillimeters +
                ", bleamRadiusInMillimeters=" + bleamRadiusInMillimeters +
                ", numberOfProfiles=" + numberOfProfiles +
                ", numberOfSamplesPerProfile=" + numberOfSamplesPerProfile +
                ", radiusMin=" + radiusMin +
                ", radiusMax=" + radiusMax +
                ", numberOfSuccessiveReadings=" + numberOfSuccessiveReadings +
                '}';
    }
}
