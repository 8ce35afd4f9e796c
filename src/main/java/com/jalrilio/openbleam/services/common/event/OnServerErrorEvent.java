package com.jalrilio.openbleam.services.common.event;

/**
 * Published whenever a server call fails, with the failure as it came from the network layer.
 */
public class OnServerErrorEvent extends OpenBleamEvent {

    private Throwable mThrowable;

    public OnServerErrorEvent(Throwable throwable) {
        mThrowable = throwable;
    }
}
