/*
 * Room data access for OfflineFormData records, each tied to a workspace, a thing, a date and a
 * sync state. Records are written by insert, which replaces on a key clash, or by update. They are
 * read all at once or filtered by id, workspace, thing or date window, and a single UPDATE marks
 * one as synced in place. Deletes cover one id, one workspace or the whole table.
 */
package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormData
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.net.URI
import java.util.Date

@Dao
abstract class OfflineFormDataDao {

    // region Form

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(formData: OfflineFormData): Completable

    @Update
    abstract fun update(formData: OfflineFormData): Completable

    /**
     * Plain Int result, so this blocks the calling thread.
     */
    @Query("SELECT count(*) FROM OfflineFormData")
    abstract fun count(): Int

    @Query("DELETE FROM OfflineFormData WHERE Workspace = :workspaceId")
    abstract fun deleteAllByWorkspace(workspaceId: URI): Single<Int>

    @Query("DELETE FROM OfflineFormData WHERE Id = :id")
    abstract fun deleteById(id: URI): Completable

    @Query("DELETE FROM OfflineFormData")
    abstract fun deleteAll(): Single<Int>

    @Query("SELECT * FROM OfflineFormData")
    abstract fun findAll(): Single<List<OfflineFormData>>

    /**
     * A Maybe, so an unknown id completes empty instead of failing.
     */
    @Query("SELECT * FROM OfflineFormData WHERE Id = :id")
    abstract fun getOne(id: URI): Maybe<OfflineFormData>

    @Query("SELECT * FROM OfflineFormData WHERE Workspace = :workspaceId")
    abstract fun findByWorkspace(workspaceId: URI): Single<List<OfflineFormData>>

    @Query("SELECT * FROM OfflineFormData WHERE Thing = :thingId")
    abstract fun findByThing(thingId: URI): Single<List<OfflineFormData>>

    /**
     * Only the State column is changed; the call completes normally even when no row has the id.
     */
    @Query("UPDATE OfflineFormData SET State = 'SYNCED' WHERE Id = :id")
    abstract fun setFormDataSynced(id: URI): Completable

    /**
     * Both bounds are exclusive: with greater = 10:00 and less = 11:00, records dated exactly
     * 10:00 or 11:00 are not returned. Date is back-quoted as a column name.
     */
    @Query("SELECT * FROM OfflineFormData WHERE `Date` > :greater AND `Date` < :less")
    abstract fun findByDateBetween(greater: Date, less: Date): Single<List<OfflineFormData>>

    /**
     * Strictly after greater; a record dated exactly at greater is excluded.
     */
    @Query("SELECT * FROM OfflineFormData WHERE `Date` > :greater")
    abstract fun findByDateGreaterThan(greater: Date):Single<List<OfflineFormData>>

    @Query("SELECT * FROM OfflineFormData WHERE `Date` < :less")
    abstract fun findByDateLessThan(less: Date):Single<List<OfflineFormData>>

    // endregion

}
