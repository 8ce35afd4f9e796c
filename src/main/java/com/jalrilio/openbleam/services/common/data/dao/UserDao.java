/*
 * Declares access to the stored user as one row: a deferred read through a Single, plus blocking
 * insert, update and delete.
 */
package com.jalrilio.openbleam.services.common.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrilio.openbleam.services.common.data.model.User;

import io.reactivex.Single;

/**
 * Access to t_user, which holds the signed-in user only.
 */
@Dao
public interface UserDao {

    /**
     * Fails with EmptyResultSetException when no user is stored.
     */
    @Query("SELECT * FROM t_user LIMIT 1")
    Single<User> getUser();

    /**
     * A stored row with the same id or e-mail is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    /**
     * Matches the row by its id; a user that is not stored changes nothing.
     */
    @Update
    void update(User user);

    @Delete
    void deleteUser(User user);
}
