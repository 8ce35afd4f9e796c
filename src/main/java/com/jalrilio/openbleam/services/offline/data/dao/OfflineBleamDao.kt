/*
 * Room data access for cached OfflineBleam rows: insert or replace them, look one up by its ubcode
 * or by its URI id, and delete every row or only one workspace's rows. Each insert returns a
 * Completable and each lookup a Single, so nothing reaches the database until a caller subscribes;
 * ingest is the one path that blocks.
 */
package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrilio.openbleam.services.offline.data.model.OfflineBleam
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.net.URI

@Dao
abstract class OfflineBleamDao {

    // region Insert

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(bleam: OfflineBleam): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(bleams: List<OfflineBleam>): Completable

    /**
     * ingest blocks the caller until the whole stream completes, so it belongs off the main
     * thread.
     */
    @Suppress("CheckResult")
    fun ingest(bleams: Observable<OfflineBleam>) {
        // Each bleam's insert is awaited before the next one is taken, so rows are written in the
        // order they are emitted.
        bleams.blockingSubscribe { insert(it).blockingGet() }
    }

    // endregion

    // region Get by id

    @Query("SELECT * FROM OfflineBleam WHERE UbCodeId = :ubcode LIMIT 1")
    abstract fun getOne(ubcode: String): Single<OfflineBleam>

    /**
     * No matching row makes the Single fail with an error rather than complete empty.
     */
    @Query("SELECT * FROM OfflineBleam WHERE Id = :id LIMIT 1")
    abstract fun getOne(id: URI): Single<OfflineBleam>

    // endregion

    // region Deletion

    @Query("DELETE FROM OfflineBleam")
    abstract fun deleteAll(): Single<Int>

    /**
     * Emits the number of rows removed, which is 0 when the workspace has none.
     */
    @Query("DELETE FROM OfflineBleam WHERE Workspace = :workspaceId")
    abstract fun deleteAllByWorkspace(workspaceId: URI): Single<Int>

    // endregion

}
