/*
 * Room data access for OfflineUser rows: insert or replace by key, ingest a stream with blocking
 * writes, look one user up by URI id through a Single, and delete the whole table, which emits the
 * count removed.
 */
package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrilio.openbleam.services.offline.data.model.OfflineUser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.net.URI

@Dao
@Suppress("CheckResult")
abstract class OfflineUserDao {

    // region Insert

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(user: OfflineUser): Completable

    fun ingest(users: Observable<OfflineUser>) {
        // Blocks the caller until the stream completes and awaits each user's insert before the
        // next, so call it off the main thread.
        users.blockingSubscribe { insert(it).blockingGet() }
    }

    // endregion

    // region Get by id

    @Query("SELECT * FROM OfflineUser WHERE id = :id LIMIT 1")
    abstract fun getOne(id: URI): Single<OfflineUser>

    // endregion

    // region Deletion

    @Query("DELETE FROM OfflineUser")
    abstract fun deleteAll(): Single<Int>

    // endregion
}
