/*
 * Immutable event carrying one ubcode string, set once in the constructor.
 */
package com.jalrilio.customers.pentair.scanandservice.event;

public class ForceScanEvent {
    private String ubcode;

    public ForceScanEvent(String ubcode) {
        this.ubcode = ubcode;
    }

    public String getUbcode() {
        return ubcode;
    }

}
