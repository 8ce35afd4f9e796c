/*
 * Declares access to the scan history: single-row insert, update and delete of Scan entities, bulk
 * deletes by thing, ubcode or user, and per-user reads returned as RxJava Singles.
 */
package com.jalrilio.openbleam.services.common.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrilio.openbleam.services.common.data.model.Scan;

import io.reactivex.Single;

import java.net.URI;
import java.util.List;

/**
 * Access to t_scan, the local scan history.
 */
@Dao
public interface ScanDao {

    /**
     * REPLACE removes any row that clashes on a key before inserting; the returned long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Scan scan);

    @Delete
    void delete(Scan scan);

    @Update
    void update(Scan scan);

    @Query("DELETE FROM t_scan WHERE thing_id LIKE :thingId")
    void deleteByThingId(URI thingId);

    @Query("DELETE FROM t_scan WHERE ubcode LIKE :ubcode")
    void deleteByUbcode(String ubcode);

    @Query("DELETE FROM t_scan WHERE user_id LIKE :userId")
    void deleteAll(URI userId);

    @Query("SELECT * FROM t_scan WHERE user_id LIKE :userId ORDER BY date_updated DESC")
    Single<List<Scan>> getAllByUserOrderByUpdateDate(URI userId);

    /**
     * LIMIT 1 inside a List gives either one scan or an empty list; no match is not an error.
     */
    @Query("SELECT * FROM t_scan WHERE ubcode = :ubcode AND user_id LIKE :userId LIMIT 1")
    Single<List<Scan>> getByUbcodeAndUserId(String ubcode, String userId);
}
