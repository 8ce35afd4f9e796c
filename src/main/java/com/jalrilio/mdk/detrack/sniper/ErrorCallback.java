package com.jalrilio.mdk.detrack.sniper;

/**
 * Called when the sniper stops on an error.
 */
public interface ErrorCallback {
    /**
     * @param e the error: an IOException reading the picture, or a RuntimeException
     */
    void onError(Exception e);
}
