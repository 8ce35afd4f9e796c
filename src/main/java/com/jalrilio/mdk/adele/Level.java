/*
 * Log severities ordered by numeric value, from V at 1 up to NONE at 6. A logger drops any message
 * whose level value is below its own minimum, so NONE drops everything. Each level also carries
 * the letter printed at the start of a formatted message.
 */
package com.jalrilio.mdk.adele;

/**
 * Different logging levels. Uses the standard adopted by the Android VMs plus
 * none.
 * <p/>
 * The level defines what gets logged. Everything above (or equal to)
 * the selected level is logged.
 *
 */
public enum Level {
    /**
     * Verbose.
     */
    V(1, 'V'),
    /**
     * Debug.
     */
    D(2, 'D'),
    /**
     * Info.
     */
    I(3, 'I'),
    /**
     * Warning.
     */
    W(4, 'W'),
    /**
     * Error.
     */
    E(5, 'E'),
    /**
     * None.
     */
    NONE(6, 'N');

    /**
     * Filtering compares this value, not the enum ordinal.
     */
    private int value;
    private char letter;

    /**
     * Default constructor.
     *
     * @param v numeric value
     * @param l log letter
     */
    Level(int v, char l) {
        this.value = v;
        this.letter = l;
    }

    /**
     * Returns numeric value of level.
     *
     * @return numeric value of level
     */
    public final int getValue() {
        return this.value;
    }

    /**
     * Returns the log letter of the level.
     *
     * @return the log letter of the level
     */
    public final char getLetter() {
        return this.letter;
    }
}
