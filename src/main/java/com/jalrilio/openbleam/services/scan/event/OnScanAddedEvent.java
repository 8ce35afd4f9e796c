/*
 * Bus event type marking a new entry in the scan history, built from the scan concerned.
 */
package com.jalrilio.openbleam.services.scan.event;

import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.event.OpenBleamEvent;

/**
 * Published when a scan was added in the scan history.
 */
public class OnScanAddedEvent extends OpenBleamEvent {

    public OnScanAddedEvent(Scan scan) {
    }
}
