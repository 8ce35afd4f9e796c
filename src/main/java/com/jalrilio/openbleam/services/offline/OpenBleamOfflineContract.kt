/*
 * Contract for the offline service, covering reading the sync state, starting or stopping
 * synchronization as streams of progress events, and querying or removing stored domain events
 * through RxJava types.
 */
package com.jalrilio.openbleam.services.offline

import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.net.URI

interface OpenBleamOfflineContract {
    /**
     * Returns the current offline sync state.
     */
    fun state(): OfflineState

    /**
     * Start the synchronization
     */
    fun start(): Observable<OfflineSyncProgressedEvent>

    /**
     * Stop the synchronization
     */
    fun stop(): Observable<OfflineSyncProgressedEvent>

    fun getAllEvent(): Single<List<DomainEvent>>

    /**
     * Returns the count directly, unlike the Single-based event queries.
     */
    fun getAllEventCounter(): Int

    fun removeEvents(id: URI): Completable

    fun getByRelation(relationId: URI): Single<List<DomainEvent>>
}
