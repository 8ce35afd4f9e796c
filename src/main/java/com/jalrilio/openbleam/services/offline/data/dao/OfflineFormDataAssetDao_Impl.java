/*
 * Implements the asset DAO on a RoomDatabase. insert binds an asset's id, synced flag and path
 * into a reused INSERT OR REPLACE statement inside a transaction. getOne runs a one-row SELECT and
 * maps its columns back into an OfflineFormDataAsset. Both wrap their work in RxJava callables, so
 * the database is touched only once a subscriber arrives, and each new subscription repeats the
 * work.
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
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormDataAsset;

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
 * Room DAO for t_form_data_asset, the local files of form data entered in offline mode.
 */
@SuppressWarnings("unchecked")
public final class OfflineFormDataAssetDao_Impl extends OfflineFormDataAssetDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled insert statement and its binding, reused for every insert call.
   */
  private final EntityInsertionAdapter<OfflineFormDataAsset> __insertionAdapterOfOfflineFormDataAsset;

  public OfflineFormDataAssetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineFormDataAsset = new EntityInsertionAdapter<OfflineFormDataAsset>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_form_data_asset`(`id`,`synced`,`path`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineFormDataAsset value) {
        // Parameters are 1-based and follow the column order in the statement; a null id or path
        // is written as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // SQLite has no boolean type, so synced is stored as 1 or 0.
        final int _tmp = value.getSynced() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
      }
    };
  }

  @Override
  public Completable insert(final OfflineFormDataAsset asset) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back, so the Completable errors with nothing stored.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineFormDataAsset.insert(asset);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<OfflineFormDataAsset> getOne(final String id) {
    final String _sql = "SELECT * FROM t_form_data_asset WHERE id = ? LIMIT 1";
    // The id is bound now, when getOne is called, not at subscription. A null id gives "id =
    // NULL", which matches no row in SQL, so the Single then fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Single.fromCallable(new Callable<OfflineFormDataAsset>() {
      @Override
      public OfflineFormDataAsset call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final OfflineFormDataAsset _result;
          // Only the first row is read; when synced is read back, any nonzero value counts as
          // true.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpSynced;
            _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _result = new OfflineFormDataAsset(_tmpId,_tmpSynced,_tmpPath);
          } else {
            _result = null;
          }
          // Single.fromCallable may not emit null, so a missing row is turned into
          // EmptyResultSetException instead.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is released only when the callable is collected, so repeated
        // subscriptions can run the same query again.
        _statement.release();
      }
    });
  }
}
