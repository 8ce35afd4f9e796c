/*
 * Room data access for OfflineEvent rows, each with a date plus a subject and an object id. Reads
 * return events newest or oldest first, either all of them or only those that touch one id as
 * subject or object. Deletes remove one event, the whole table, or the events that touch an id
 * after a given date. getCount returns a plain Int and blocks its caller; the other methods return
 * deferred Rx types.
 */
package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrilio.openbleam.services.offline.data.model.OfflineEvent
import io.reactivex.Completable
import io.reactivex.Single
import java.net.URI
import java.util.Date

@Dao
@Suppress("CheckResult")
abstract class OfflineEventDao {

    // region Insertion

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(events: List<OfflineEvent>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(event: OfflineEvent): Completable

    // endregion

    // region Selection

    @Query("SELECT COUNT() from OfflineEvent")
    abstract fun getCount(): Int

    /**
     * Newest first; findAllByDateAsc gives the same rows oldest first.
     */
    @Query("SELECT * FROM OfflineEvent ORDER BY date DESC")
    abstract fun findAllByDateDesc(): Single<List<OfflineEvent>>

    @Query("SELECT * FROM OfflineEvent ORDER BY date ASC")
    abstract fun findAllByDateAsc(): Single<List<OfflineEvent>>

    @Query("SELECT * FROM OfflineEvent WHERE id = :id LIMIT 1")
    abstract fun getOne(id: URI) : Single<OfflineEvent>


    /**
     * The id may match either side, and an event whose subject and object are both the id still
     * appears only once.
     */
    @Query("SELECT * FROM OfflineEvent WHERE object = :relationId OR subject = :relationId ORDER BY date ASC")
    abstract fun findByRelationDateAsc(relationId: URI): Single<List<OfflineEvent>>

    /**
     * date > :date is strict: for a cutoff T, an event dated exactly T is left out and only later
     * ones come back, newest first.
     */
    @Query("SELECT * FROM OfflineEvent WHERE ( object = :id OR subject = :id ) AND date > :date ORDER BY date DESC")
    abstract fun findEventBySameRelationAndDatePosteriorByDateDesc(id: URI, date: Date): Single<List<OfflineEvent>>


    // endregion

    // region Deletion

    @Query("DELETE FROM OfflineEvent WHERE id = :id")
    abstract fun deleteById(id: URI): Completable

    /**
     * Removes the rows that findEventBySameRelationAndDatePosteriorByDateDesc would return for the
     * same id and date.
     */
    @Query("DELETE FROM OfflineEvent WHERE ( object = :id OR subject = :id ) AND date > :date")
    abstract fun deleteByIdAndAllRelationAndDate(id: URI, date: Date): Completable

    /**
     * Again a strict cutoff: an event dated exactly at date is kept.
     */
    @Query("DELETE FROM OfflineEvent WHERE ( object = :relationId OR subject = :relationId ) AND date > :date")
    abstract fun deleteByRelationIdAndPosterior(relationId: URI, date: Date): Completable

    /**
     * Emits how many events were deleted.
     */
    @Query("DELETE FROM OfflineEvent")
    abstract fun deleteAll(): Single<Int>

    // endregion
}
