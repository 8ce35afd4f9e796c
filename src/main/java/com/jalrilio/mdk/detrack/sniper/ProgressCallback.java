package com.jalrilio.mdk.detrack.sniper;

/**
 * Called several times while the sniper runs.
 */
public interface ProgressCallback {
    /**
     * @param progressPercent share of the picture searched, from 0 to 100
     * @param timeoutPercent  share of the maximum duration spent, from 0 to 100
     */
    void onProgress(int progressPercent, int timeoutPercent);
}
