/*
 * Holds one ubcode string; SniperResults.addBleam creates one per recorded detection.
 */
package com.jalrilio.mdk.detrack.sniper;

public class Result {
    private final String ubcode;

    public Result(final String ubcode) {
        this.ubcode = ubcode;
    }

    public String getUbcode() {
        return ubcode;
    }
}
