package com.jalrilio.mdk.state;

import com.jalrilio.mdk.JalrilioScannerView;
import com.jalrilio.mdk.cover.CoverView;

/**
 * In AbstractStateMachine, init only stores the views. Frames arrive after reset registers the
 * machine with the scanner view, and destroy unregisters it. reset and destroy need init to have
 * been called first.
 */
public interface StateMachine<T extends Enum<T>> {

    /**
     * This method have to be called once to initialize the state-machine.
     * @param scannerView The jalrilio scanner view providing, using the ImageProcessedListener, the Bleam data to the
     *                    state machine.
     * @param coverView The cover view is used by the state machine to display the Bleam content and effects.
     */
    void init(JalrilioScannerView scannerView, CoverView coverView);

    /**
     * This method allow to change the cover resolver used by the state machine in order to display a Bleam content.
     * @param coverResolver the cover resolver to use.
     */
    void setCoverResolver(CoverResolver coverResolver);

    /**
     * If the state machine transitions (between states), a notification is sent to listeners registered with this method.
     * @param stateListener a state listener used to catch state changes.
     */
    void setStateListener(StateListener<T> stateListener);

    /**
     * Force a state machine back to it's default state, nothing is displayed on the JalriLio surface.
     */
    void reset();

    /**
     * Reset the state machine and does not track anymore.
     */
    void destroy();

}
