package com.jalrilio.core.ubcode.util;

/**
 * This class contains the current supported bleam versions
 */
public final class BleamVersion {

    /**
     * This class is not to be instantiated externally
     */
    private BleamVersion() {
        // Throwing rather than leaving the body empty also stops instantiation through reflection.
        // Versions are numbered from 0 (V1), not 1.
        throw new AssertionError("BleamVersion is a utility class and must not be instantiated.");
    }

    /**
     * Initial bleam code format
     */
    public static final int V1 = 0;
    /**
     * Second bleam code format
     */
    public static final int V2 = 1;
    /**
     * Smallest bleam version
     */
    public static final int SMALLEST_BLEAM_VERSION = V1;
    /**
     * Largest available bleam version
     */
    public static final int LARGEST_BLEAM_VERSION = V2;
    /**
     * Theoretical maximum value for bleam version
     */
    public static int LARGEST_THEORETICAL_BLEAM_VERSION = 15;
}
