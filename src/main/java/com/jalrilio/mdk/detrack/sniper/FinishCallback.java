package com.jalrilio.mdk.detrack.sniper;

/**
 * Called once the sniper has finished.
 */
public interface FinishCallback {
    /**
     * @param reason  why the sniper stopped
     * @param results the bleams found, empty unless a bleam has been detected
     */
    void onFinish(FinishReason reason, SniperResults results);
}
