/*
 * Maps a scanned ubcode to its paired Thing using offline data. The stored bleam is read first,
 * then OpenBleamOfflineThing matches a thing by that bleam's ubcode, and the outcome goes to the
 * outer emitter. Each lookup turns an empty result into its own functional exception, and other
 * errors go through technicalToFunctionalError.
 */
package com.jalrilio.openbleam.services.offline.service.scenario

import androidx.room.EmptyResultSetException

import com.jalrilio.openbleam.services.common.data.model.Thing
import com.jalrilio.openbleam.services.common.exception.BleamNotRecognizeException
import com.jalrilio.openbleam.services.common.exception.BleamUnpairedException
import com.jalrilio.openbleam.services.common.exception.EmptyResultException
import com.jalrilio.openbleam.services.common.exception.technicalToFunctionalError
import com.jalrilio.openbleam.services.offline.service.OpenBleamOfflineServices
import com.jalrilio.openbleam.services.offline.service.thing.OpenBleamOfflineThing

import io.reactivex.Single

internal class OpenBleamOfflineScenario : OpenBleamOfflineServices(), OpenBleamOfflineScenarioContract {
    /**
     * Nothing runs until the returned Single is subscribed, and the thing lookup only starts after
     * the bleam lookup succeeds.
     */
    override fun matchingScenario(ubcode: String): Single<Thing> {
        return Single.create { emitter ->
            offlineDatabase.offlineBleamDao().getOne(ubcode)
                    .doOnError {
                        // Room signals a missing row with EmptyResultSetException, so an unknown
                        // ubcode becomes BleamNotRecognizeException.
                        val functionalError = if (it is EmptyResultSetException)
                            BleamNotRecognizeException()
                        else
                            it.technicalToFunctionalError()
                        emitter.onError(functionalError)
                    }
                    .doOnSuccess { bleam ->
                        LOG.d()

                        // The second lookup uses the ubcode stored on the bleam, which must be
                        // non-null here.
                        OpenBleamOfflineThing().matchingThing(bleam.ubcode!!)
                                .doOnError {
                                    // A known bleam with no matching thing is reported as
                                    // unpaired, carrying the bleam's workspace id.
                                    val functionalError = if (it is EmptyResultException)
                                        BleamUnpairedException(bleam.workspaceId)
                                    else
                                        it.technicalToFunctionalError()
                                    emitter.onError(functionalError)
                                }
                                .doOnSuccess { emitter.onSuccess(it) }
                                .subscribe()
                    }
                    .subscribe()
        }
    }
}
