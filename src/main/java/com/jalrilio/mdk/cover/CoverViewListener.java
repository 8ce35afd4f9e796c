/*
 * Single callback signalling that a cover page has finished loading.
 */
package com.jalrilio.mdk.cover;

public interface CoverViewListener {
    /**
     * Called once the cover page has been loaded and can be driven.
     */
    void onCoverViewReady();
}
