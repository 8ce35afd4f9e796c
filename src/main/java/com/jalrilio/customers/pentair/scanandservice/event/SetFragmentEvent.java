package com.jalrilio.customers.pentair.scanandservice.event;

public class SetFragmentEvent {
    /**
     * Screen id as a plain int: the factories use 1 for scan and 7 for pairing activation, and
     * subscribers must use the same numbers.
     */
    private int fragment;
    /**
     * Stays null unless scan(String) sets it.
     */
    private String ubcode = null;

    public SetFragmentEvent(int fragment) {
        this.fragment = fragment;
    }

    public static SetFragmentEvent scan() {
        return new SetFragmentEvent(1);
    }

    public static SetFragmentEvent scan(String ubcode) {
        SetFragmentEvent event = new SetFragmentEvent(1);
        event.ubcode = ubcode;
        return event;
    }

    public static SetFragmentEvent pairingActivation() {
        return new SetFragmentEvent(7);
    }

    public int getFragment() {
        return fragment;
    }

    public String getUbcode() {
        return ubcode;
    }

}
