package com.jalrilio.mdk.state;

/**
 * Notified on each transition of a state machine.
 */
public interface StateListener<T extends Enum<T>> {

    /**
     * @param oldState the state left; null before the first transition
     * @param newState the state entered
     */
    void onStateChanged(T oldState, T newState);

}
