/*
 * Carries the exception from a failed scenario submission to listeners on the service bus. The
 * constructor accepts null, so listeners should check hasException before reading it.
 */
package com.jalrilio.openbleam.services.scenario.event;

import com.jalrilio.openbleam.services.common.event.OpenBleamEvent;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;

/**
 * Event that is posted when failing to submit event on scenario service
 *
 * @see com.jalrilio.openbleam.services.scenario.OpenBleamScenario#submitEvent(String)
 */
public class OnScenarioSubmitEventErrorEvent extends OpenBleamEvent {
    private OpenBleamServicesException mException;

    public OnScenarioSubmitEventErrorEvent(OpenBleamServicesException exception) {
        mException = exception;
    }

    public OpenBleamServicesException getException() {
        return mException;
    }

    public boolean hasException() {
        return mException != null;
    }

}
