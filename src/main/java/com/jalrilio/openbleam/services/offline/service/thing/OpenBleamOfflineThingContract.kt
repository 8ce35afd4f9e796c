/*
 * Reads and changes things while offline. A thing is looked up by id or by ubcode, a workspace's
 * unpaired things are listed, and a thing is paired with or unpaired from a ubcode; results come
 * as RxJava Singles or a Completable.
 */
package com.jalrilio.openbleam.services.offline.service.thing

import com.jalrilio.openbleam.services.common.data.model.Thing
import io.reactivex.Completable
import io.reactivex.Single
import java.net.URI

interface OpenBleamOfflineThingContract {

    fun getThing(thingId: URI): Single<Thing>

    /**
     * Emits the thing paired with this ubcode.
     */
    fun matchingThing(ubcode: String): Single<Thing>

    fun getUnpairedThingsOnWorkspace(workspaceId: URI): Single<List<Thing>>

    /**
     * Pairs the thing with the ubcode offline; the change is pushed when the offline mode stops.
     */
    fun pairThing(thing: Thing, ubcode: String): Single<Thing>

    fun unpairThing(thing: Thing): Completable
}
