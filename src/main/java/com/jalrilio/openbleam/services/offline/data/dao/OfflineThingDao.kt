/*
 * Room data access for OfflineThing rows, keyed by a URI id and also found by ubcode. Things are
 * inserted singly, as a list or from a blocking stream, looked up one at a time, listed per
 * workspace by pairing flag, and deleted per workspace or all at once.
 */
package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.net.URI

@Dao
@Suppress("CheckResult")
abstract class OfflineThingDao {

    // region Insertion

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(things: List<OfflineThing>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(thing: OfflineThing): Completable

    /**
     * Blocks until the stream completes and awaits each insert in turn, so rows land in emission
     * order.
     */
    fun ingest(things: Observable<OfflineThing>) {
        things.blockingSubscribe { insert(it).blockingGet() }
    }

    // endregion

    // region Selection

    @Query("SELECT * FROM OfflineThing WHERE Id = :id LIMIT 1")
    abstract fun getOne(id: URI) : Maybe<OfflineThing>

    /**
     * Unlike the lookup by id, which returns a Maybe, a missing ubcode makes this Single fail with
     * an error.
     */
    @Query("SELECT * FROM OfflineThing WHERE Ubcode = :ubcode LIMIT 1")
    abstract fun getOne(ubcode: String): Single<OfflineThing>

    /**
     * Keeps things in the workspace whose MobilePairing or WebPairing flag is 1; a thing with both
     * flags at 0 is left out.
     */
    @Query("SELECT * FROM OfflineThing WHERE Workspace = :workspaceId AND (MobilePairing = 1 OR WebPairing = 1)")
    abstract fun findByWorkspaceAndUnpaired(workspaceId: URI): Single<List<OfflineThing>>

    // endregion

    // region Deletion

    @Query("DELETE FROM OfflineThing")
    abstract fun deleteAll(): Single<Int>

    /**
     * Emits the number of things removed.
     */
    @Query("DELETE FROM OfflineThing WHERE Workspace = :workspaceId")
    abstract fun deleteAllByWorkspace(workspaceId: URI): Single<Int>

    // endregion
}
