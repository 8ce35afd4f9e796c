/*
 * Turns a ubcode into a Scan through the scenario service, delivered as an RxJava Single.
 */
package com.jalrilio.openbleam.services.scenario;

import com.jalrilio.openbleam.services.common.data.model.Scan;

import io.reactivex.Single;

public interface OpenBleamScenarioContract {

    /**
     * Sends the scan of this ubcode to the scenario service and emits the scan it resolves to.
     */
    Single<Scan> submitEvent(String ubCode);
}
