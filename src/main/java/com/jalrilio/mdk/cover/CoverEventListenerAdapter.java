/*
 * Implements every CoverEventListener callback as a no-op, so a subclass overrides only the events
 * it needs.
 */
package com.jalrilio.mdk.cover;

public class CoverEventListenerAdapter implements CoverEventListener {
    @Override
    public void onCoverCreated(String bleamCode) {

    }

    @Override
    public void onCoverInitialized(String bleamCode) {

    }

    @Override
    public void onCoverError(String bleamCode) {

    }

    @Override
    public void onCoverReady(String bleamCode) {

    }

    @Override
    public void onInteraction(String bleamCode, String script) {

    }
}
