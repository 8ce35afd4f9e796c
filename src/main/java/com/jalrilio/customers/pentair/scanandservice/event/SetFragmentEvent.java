/*
 * Message naming a screen to switch to by int id, with an optional ubcode. Only the one-argument
 * scan factory sets the ubcode, and every other construction leaves it null, so receivers must
 * handle null.
 */
package com.jalrilio.customers.pentair.scanandservice.event;

import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;

public class SetFragmentEvent {
    /**
     * Screen id as a plain int, one of MainActivity's FRAGMENT_ constants: the factories use
     * FRAGMENT_SCAN and FRAGMENT_PAIRING_ACTIVATION.
     */
    private int fragment;
    private String ubcode = null;

    /**
     * The public constructor accepts any int, so ids other than the two the factories use can be
     * posted.
     */
    public SetFragmentEvent(int fragment) {
        this.fragment = fragment;
    }

    public static SetFragmentEvent scan() {
        return new SetFragmentEvent(MainActivity.FRAGMENT_SCAN);
    }

    public static SetFragmentEvent scan(String ubcode) {
        SetFragmentEvent event = new SetFragmentEvent(MainActivity.FRAGMENT_SCAN);
        event.ubcode = ubcode;
        return event;
    }

    public static SetFragmentEvent pairingActivation() {
        return new SetFragmentEvent(MainActivity.FRAGMENT_PAIRING_ACTIVATION);
    }

    public int getFragment() {
        return fragment;
    }

    public String getUbcode() {
        return ubcode;
    }

}
