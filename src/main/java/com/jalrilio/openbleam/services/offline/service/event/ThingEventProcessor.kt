/*
 * Shared base for processors whose event object is a thing. State is read from the offline thing
 * DAO by the event's object id, and the relation id is that same id. saveState inserts a thing and
 * reads it back by the event's object id. Subclasses supply event, database, apply and revert.
 */
package com.jalrilio.openbleam.services.offline.service.event

import com.jalrilio.openbleam.services.offline.data.event.AbstractEvent
import com.jalrilio.openbleam.services.offline.data.event.data.ThingData
import com.jalrilio.openbleam.services.offline.data.event.data.UserDetailsData
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import com.jalrilio.openbleam.services.offline.data.model.toOfflineThing
import com.jalrilio.openbleam.services.offline.service.EventProcessor

import io.reactivex.Maybe
import io.reactivex.Single

import java.net.URI

abstract class ThingEventProcessor<T : AbstractEvent<ThingData, UserDetailsData>> : EventProcessor<T, OfflineThing> {
    /**
     * Overwrites the loaded row's data with its initialState before converting, so the result
     * describes the thing as first stored rather than as last changed. An empty lookup passes
     * through as empty.
     */
    override fun getInitialState(): Maybe<OfflineThing> {
        return database.offlineThingDao().getOne(event.`object`.id)
                .doOnEvent { thing, _ ->
                    // thing is null when the Maybe completes empty or fails
                    if (thing != null) {
                        thing.data = thing.initialState
                    }
                }
                .map { it.toThingToSyncFragment() }
                .map { it.toOfflineThing() }
    }

    override fun getCurrentState(): Maybe<OfflineThing> {
        return database.offlineThingDao().getOne(event.`object`.id)
    }

    override fun getRelationId(): URI {
        return event.`object`.id
    }

    /**
     * The read-back runs only after the insert completes. toSingle turns an empty read into a
     * NoSuchElementException.
     */
    override fun saveState(`object`: OfflineThing): Single<OfflineThing> {
        return database.offlineThingDao().insert(`object`)
                .andThen(getCurrentState())
                .toSingle()
    }

    override val deleteCascade: Boolean = true
}
