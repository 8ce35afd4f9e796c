/*
 * Unpairs a thing by clearing its ubcode. eventFrom builds a ThingUnpairedEvent with a new id,
 * from the user and the thing, with the ubcode already nulled. apply clears the ubcode of the
 * loaded thing, and revert does nothing. Reading and saving come from ThingEventProcessor.
 */
package com.jalrilio.openbleam.services.offline.service.event

import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.ThingUnpairedEvent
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

class ThingUnpairedEventProcessor(override val event: ThingUnpairedEvent,
                                  override val database: OfflineDatabase
) : ThingEventProcessor<ThingUnpairedEvent>() {
    companion object {
        @Throws(URISyntaxException::class)
        fun eventFrom(offlineThing: OfflineThing, offlineUser: OfflineUser): ThingUnpairedEvent {
            val eventId = NXRN(
                    resourceType = "thingUnpairedEvent",
                    tenant = OpenBleamServices.getTenant(),
                    resourceID = ObjectId().toResourceID()
            )
            return ThingUnpairedEvent(
                    id = URI(eventId.toString()),
                    `when` = Date(),
                    subject = offlineUser.toUserToSyncFragment().toUserDetailData(),
                    `object` = offlineThing.apply { ubcode = null }.toThingToSyncFragment().toThingData()
            )
        }
    }

    /**
     * toSingle fails with NoSuchElementException if no thing was loaded. Otherwise the same
     * instance is emitted with ubcode cleared.
     */
    override fun apply(`object`: Maybe<OfflineThing>): Single<OfflineThing> {
        return `object`
                .toSingle()
                .doOnEvent { thing, _ ->
                    thing.ubcode = null
                }
    }

    /**
     * Completes at once, so no local change is undone.
     */
    override fun revert(): Completable {
        return Completable.complete()
    }
}
