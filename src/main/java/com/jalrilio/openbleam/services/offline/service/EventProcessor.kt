/*
 * Contract for replaying one offline event against local state. A possibly empty state, initial or
 * current, goes into apply, which returns the changed state; saveState writes that state to the
 * offline database and emits it. revert undoes the event, and deleteCascade tells whether later
 * events of the same relation go with it. getRelationId groups the events that change one object.
 */
package com.jalrilio.openbleam.services.offline.service

import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.net.URI

/**
 * Applies one domain event of type [E] to the local state [O] it changes, and reverts it.
 */
interface EventProcessor<E : DomainEvent, O> {

    val event: E

    val database: OfflineDatabase

    /**
     * Whether undoing the event also undoes the later events of the same relation.
     */
    val deleteCascade: Boolean

    /**
     * Id of what the event changes; the events of one relation are replayed together.
     */
    fun getRelationId(): URI?

    /**
     * State before any event changed it.
     */
    fun getInitialState(): Maybe<O>

    fun getCurrentState(): Maybe<O>

    /**
     * State once the event is applied to the given one.
     */
    fun apply(`object`: Maybe<O>): Single<O>

    fun saveState(`object`: O): Single<O>

    fun revert(): Completable
}
