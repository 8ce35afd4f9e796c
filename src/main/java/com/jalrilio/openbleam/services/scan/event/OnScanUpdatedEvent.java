/*
 * Bus event type marking a changed entry in the scan history, built from the scan concerned.
 */
package com.jalrilio.openbleam.services.scan.event;

import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.event.OpenBleamEvent;

/**
 * Published when a scan was updated in the scan history.
 */
public class OnScanUpdatedEvent extends OpenBleamEvent {

    public OnScanUpdatedEvent(Scan scan) {
    }
}
