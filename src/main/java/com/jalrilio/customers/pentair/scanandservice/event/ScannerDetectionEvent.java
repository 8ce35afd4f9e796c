/*
 * Message carrying one on/off flag. The private constructor means instances come only from
 * enable(), which gives true, and disable(), which gives false.
 */
package com.jalrilio.customers.pentair.scanandservice.event;

public class ScannerDetectionEvent {

    private boolean enabled;

    private ScannerDetectionEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public static ScannerDetectionEvent enable() {
        return new ScannerDetectionEvent(true);
    }

    public static ScannerDetectionEvent disable() {
        return new ScannerDetectionEvent(false);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
