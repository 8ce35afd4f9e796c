package com.jalrilio.mdk.detrack.sniper;

/**
 * Indicates why the sniper stopped.
 */
public enum FinishReason {
    /**
     * A bleam has been detected.
     */
    BLEAM_DETECTED,

    /**
     * Nothing has been detected.
     */
    NOTHING_DETECTED,

    /**
     * Maximum duration has been elapsed before anything has been found.
     */
    TIME_OUT,
}
