/*
 * Implements the offline state DAO on a RoomDatabase. insert writes the id, date and offline flag
 * through one reused INSERT OR REPLACE statement in a transaction, and getCurrent reads the fixed
 * row back into an OfflineState. Nothing is wrapped in RxJava, so each call blocks its caller
 * until the database answers.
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
import com.jalrilio.openbleam.services.offline.data.model.OfflineState;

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
 * Room DAO for t_offline_state, which holds the one current offline state. Both calls run at once
 * on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class OfflineStateDao_Impl extends OfflineStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineState> __insertionAdapterOfOfflineState;

  public OfflineStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineState = new EntityInsertionAdapter<OfflineState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_offline_state`(`id`,`date`,`offline`) VALUES (?,?,?)";
      }

      // The date goes through Converters.dateToTimestamp, which yields text here, and a null
      // result is stored as NULL; offline is stored as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineState value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final int _tmp_1 = value.getOffline() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
  }

  @Override
  public void insert(final OfflineState state) {
    // Throws if called inside a coroutine-suspending Room transaction, where this blocking access
    // is not permitted.
    __db.assertNotSuspendingTransaction();
    // A failed write skips setTransactionSuccessful, so endTransaction rolls it back and the
    // exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineState.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OfflineState getCurrent() {
    final String _sql = "SELECT * FROM t_offline_state WHERE id = 1";
    // The SQL carries its key as a literal, so the query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final OfflineState _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Date _tmpDate;
        // The date text is turned back into a Date by the converter paired with dateToTimestamp;
        // offline is true for any nonzero value.
        _tmpDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDate));
        final boolean _tmpOffline;
        _tmpOffline = _cursor.getInt(_cursorIndexOfOffline) != 0;
        _result = new OfflineState(_tmpId,_tmpDate,_tmpOffline);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Because the read is synchronous, the cursor and the statement are released right away,
      // unlike the Rx readers, which release on collection.
      _cursor.close();
      _statement.release();
    }
  }
}
