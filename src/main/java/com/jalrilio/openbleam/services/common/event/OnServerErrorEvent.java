/*
 * Event type, a subclass of OpenBleamEvent, that is created with the Throwable of the failure.
 */
package com.jalrilio.openbleam.services.common.event;

/**
 * Published whenever a server call fails.
 */
public class OnServerErrorEvent extends OpenBleamEvent {

    public OnServerErrorEvent(Throwable throwable) {
    }
}
