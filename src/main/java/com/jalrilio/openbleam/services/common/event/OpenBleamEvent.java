package com.jalrilio.openbleam.services.common.event;

/**
 * Base of the events the services publish on {@link ServiceRxBus}.
 */
public class OpenBleamEvent {
}
