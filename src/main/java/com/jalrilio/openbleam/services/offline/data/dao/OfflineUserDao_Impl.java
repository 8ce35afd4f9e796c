/*
 * Reads and writes the offline users table through Room. Each row pairs a user id, stored as the
 * string form of a URI through Converters, with a data string. Every operation is wrapped in an
 * RxJava type, so nothing touches the database until a subscriber runs it, and each write runs
 * inside its own transaction. The insertion adapter and the delete statement are built once in the
 * constructor and reused by every call.
 */
package com.jalrilio.openbleam.services.offline.data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrilio.openbleam.services.common.data.Converters;
import com.jalrilio.openbleam.services.offline.data.model.OfflineUser;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Room DAO for the t_user table of the offline database, the users copied for the offline mode.
 */
@SuppressWarnings("unchecked")
public final class OfflineUserDao_Impl extends OfflineUserDao {
  private final RoomDatabase __db;

  /**
   * Built once, so Room compiles the insert statement a single time and reuses it for every insert
   * call.
   */
  private final EntityInsertionAdapter<OfflineUser> __insertionAdapterOfOfflineUser;

  /**
   * One compiled DELETE shared by all calls; each acquire must be matched by a release, as
   * deleteAll does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfflineUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineUser = new EntityInsertionAdapter<OfflineUser>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with a unique key of an existing row replace that
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `t_user`(`id`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineUser value) {
        // Placeholders are bound in the column order of the query, id at 1 and data at 2; a null
        // id or null data binds SQL NULL.
        final String _tmp = Converters.fromURIToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_user";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final OfflineUser user) {
    // fromCallable defers the insert until subscription and runs it again on every subscription,
    // on the subscriber's thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineUser.insert(user);
          // Marks the transaction for commit. If insert throws, this line is skipped,
          // endTransaction rolls back, and the Completable fails with nothing written.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<OfflineUser> getOne(final URI id) {
    final String _sql = "SELECT * FROM t_user WHERE id = ? LIMIT 1";
    // Taken from Room's statement pool with room for one argument and bound here at call time, so
    // every subscription to the returned Single reads the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.fromURIToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<OfflineUser>() {
      @Override
      public OfflineUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final OfflineUser _result;
          // LIMIT 1 allows at most one row. With no row the result stays null, and the Single
          // fails with EmptyResultSetException, since a Single cannot emit null.
          if(_cursor.moveToFirst()) {
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _result = new OfflineUser(_tmpId,_tmpData);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed on every path, including the empty-result exception.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is garbage collected, which
        // lets the Single be subscribed more than once.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired per call and released in finally only after the transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Emits the number of rows removed: three stored users give 3, an empty table gives 0.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }
}
