/*
 * Pairs a thing with a new ubcode. eventFrom builds a ThingPairedEvent with a new id, and its
 * thing data already carries the new ubcode, which is also stored in `with`. apply later sets that
 * ubcode on the loaded thing, and revert does nothing. Reading and saving the thing come from
 * ThingEventProcessor.
 */
package com.jalrilio.openbleam.services.offline.service.event

import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.ThingPairedEvent
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import com.jalrilio.openbleam.services.offline.data.model.OfflineUser
import com.jalrilio.openbleam.services.offline.data.model.toThingData
import com.jalrilio.openbleam.services.offline.data.model.toUserDetailData
import com.jalrilio.openbleam.services.offline.util.NXRN
import com.jalrilio.openbleam.services.offline.util.toResourceID

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.net.URI
import java.net.URISyntaxException
import java.util.Date

import org.bson.types.ObjectId

class ThingPairedEventProcessor(override val event: ThingPairedEvent,
                                override val database: OfflineDatabase
) : ThingEventProcessor<ThingPairedEvent>() {
    companion object {
        @Throws(URISyntaxException::class)
        fun eventFrom(offlineThing: OfflineThing, offlineUser: OfflineUser, newUbcode: String): ThingPairedEvent {
            val eventId = NXRN(
                    resourceType = "thingPairedEvent",
                    tenant = OpenBleamServices.getTenant(),
                    resourceID = ObjectId().toResourceID()
            )
            return ThingPairedEvent(
                    id = URI(eventId.toString()),
                    `when` = Date(),
                    subject = offlineUser.toUserToSyncFragment().toUserDetailData(),
                    `object` = offlineThing.apply {
                        ubcode = newUbcode
                    }.toThingToSyncFragment().toThingData(),
                    with = newUbcode
            )
        }
    }

    /**
     * toSingle fails with NoSuchElementException when no thing was loaded. Otherwise the same
     * instance is emitted with ubcode set from event.with.
     */
    override fun apply(`object`: Maybe<OfflineThing>): Single<OfflineThing> {
        return `object`
                .toSingle()
                .doOnEvent { thing, _ ->
                    thing.ubcode = event.with
                }
    }

    /**
     * Nothing local is undone here; this simply completes.
     */
    override fun revert(): Completable {
        return Completable.complete()
    }
}
