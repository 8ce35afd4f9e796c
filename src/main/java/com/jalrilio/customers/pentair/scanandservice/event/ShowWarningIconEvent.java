package com.jalrilio.customers.pentair.scanandservice.event;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class ShowWarningIconEvent {
    public ShowWarningIconEvent() {

    }
}
