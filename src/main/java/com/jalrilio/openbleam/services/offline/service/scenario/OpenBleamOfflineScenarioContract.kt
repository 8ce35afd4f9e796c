/*
 * Offline counterpart of scenario lookup: one call maps a ubcode to a Thing, delivered as an
 * RxJava Single.
 */
package com.jalrilio.openbleam.services.offline.service.scenario

import com.jalrilio.openbleam.services.common.data.model.Thing
import io.reactivex.Single

interface OpenBleamOfflineScenarioContract {

    /**
     * Emits the offline thing paired with this ubcode.
     */
    fun matchingScenario(ubcode: String): Single<Thing>
}
