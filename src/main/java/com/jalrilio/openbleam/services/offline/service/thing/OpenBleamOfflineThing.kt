/*
 * Reads things from the offline database and converts them to Thing models. Pairing and unpairing
 * load the stored thing and the current user together, build an event from them and hand it to
 * eventService. The shared offlineDatabase, currentUserId and eventService are not declared here.
 */
package com.jalrilio.openbleam.services.offline.service.thing

import com.jalrilio.openbleam.services.common.data.model.Thing
import com.jalrilio.openbleam.services.common.exception.technicalToFunctionalError
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import com.jalrilio.openbleam.services.offline.data.model.OfflineUser
import com.jalrilio.openbleam.services.offline.service.OpenBleamOfflineServices
import com.jalrilio.openbleam.services.offline.service.event.ThingPairedEventProcessor
import com.jalrilio.openbleam.services.offline.service.event.ThingUnpairedEventProcessor

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.net.URI

/**
 * Default thing manager implementation.
 */
class OpenBleamOfflineThing : OpenBleamOfflineServices(), OpenBleamOfflineThingContract {

    /**
     * toSingle turns a lookup that finds nothing into an error rather than an empty completion.
     */
    override fun getThing(thingId: URI): Single<Thing> = offlineDatabase
        .offlineThingDao()
        .getOne(thingId)
        .map { it.toThing() }
        .toSingle()

    /**
     * The query is subscribed only when the returned Single is subscribed. Its errors pass through
     * technicalToFunctionalError before reaching the caller, unlike getThing.
     */
    override fun matchingThing(ubcode: String): Single<Thing> = Single.create<Thing> { emitter ->
        offlineDatabase
                .offlineThingDao()
                .getOne(ubcode)
                .doOnError { emitter.onError(it.technicalToFunctionalError()) }
                .doOnSuccess { emitter.onSuccess(it.toThing()) }
                .subscribe()
    }

    /**
     * The list is flattened, each entry is converted, and the results are collected again. No
     * unpaired things gives an empty list.
     */
    override fun getUnpairedThingsOnWorkspace(
            workspaceId: URI
    ): Single<List<Thing>> = offlineDatabase
            .offlineThingDao()
            .findByWorkspaceAndUnpaired(workspaceId)
            .flattenAsObservable { it }
            .map { it.toThing() }
            .toList()

    /**
     * currentUserId.blockingGet() runs when pairThing is called, not on subscription. zip emits
     * only after both lookups succeed, and either failure fails the result.
     */
    override fun pairThing(
            thing: Thing, ubcode: String
    ): Single<Thing> = Single
        .zip(
                offlineDatabase.offlineThingDao().getOne(thing.id).toSingle(),
                offlineDatabase.offlineUserDao().getOne(currentUserId.blockingGet()),
                BiFunction { offlineThing: OfflineThing, offlineUser: OfflineUser ->
                    ThingPairedEventProcessor.eventFrom(offlineThing, offlineUser, ubcode)
                }
        )
            .flatMap { eventService.process(it) }
            .map { it.toThing() }

    /**
     * Works like pairThing without a ubcode. The processed result is dropped and only completion
     * or error reaches the caller.
     */
    override fun unpairThing(thing: Thing): Completable = Single
            .zip(
                    offlineDatabase.offlineThingDao().getOne(thing.id).toSingle(),
                    offlineDatabase.offlineUserDao().getOne(currentUserId.blockingGet()),
                    BiFunction { offlineThing: OfflineThing, offlineUser: OfflineUser ->
                        ThingUnpairedEventProcessor.eventFrom(offlineThing, offlineUser)
                    }
            )
                .flatMap { eventService.process(it) }
                .toCompletable()
}
