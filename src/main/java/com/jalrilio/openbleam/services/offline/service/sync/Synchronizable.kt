package com.jalrilio.openbleam.services.offline.service.sync

import com.jalrilio.openbleam.services.offline.util.IndexedBag
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * One kind of data copied from the server to the offline database.
 */
interface Synchronizable<O> {

    /**
     * Runs before the copy, e.g. to clear the data about to be replaced.
     */
    fun beforeStart(): Completable

    /**
     * Fetches the data, each item with its position among all of them.
     */
    fun sync(): Observable<IndexedBag<O>>

    /**
     * Stores the fetched items, consuming the stream.
     */
    fun save(objects: Observable<O>)
}
