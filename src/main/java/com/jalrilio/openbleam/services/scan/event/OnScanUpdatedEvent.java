package com.jalrilio.openbleam.services.scan.event;

import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.event.OpenBleamEvent;

/**
 * Published when a scan was updated in the scan history.
 */
public class OnScanUpdatedEvent extends OpenBleamEvent {

    private Scan mScan;

    public OnScanUpdatedEvent(Scan scan) {
        mScan = scan;
    }

    public Scan getScan() {
        return mScan;
    }
}
