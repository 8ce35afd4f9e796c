/*
 * Callbacks for a cover's creation, initialization, readiness, errors and user interactions, each
 * keyed by its bleam code.
 */
package com.jalrilio.mdk.cover;

public interface CoverEventListener {
    void onCoverCreated(String bleamCode);

    void onCoverInitialized(String bleamCode);

    void onCoverError(String bleamCode);

    void onCoverReady(String bleamCode);

    void onInteraction(String bleamCode, String interaction);
}
