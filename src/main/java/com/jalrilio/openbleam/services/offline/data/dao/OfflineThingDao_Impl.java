/*
 * Implements the offline thing DAO on a RoomDatabase. Each thing's id and workspace id are URIs
 * converted to text and stored with its ubcode, data and initial state through a reused INSERT OR
 * REPLACE statement. Queries look things up by id, by ubcode, or by workspace among things with no
 * ubcode, and the deletes clear everything or one workspace. When a thing is absent, lookup by id
 * completes empty while lookup by ubcode fails, so callers must handle the two cases differently.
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
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing;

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
 * Room DAO for t_thing, the things copied for the offline mode. Work is deferred into RxJava
 * sources that run on each subscription.
 */
@SuppressWarnings("unchecked")
public final class OfflineThingDao_Impl extends OfflineThingDao {
  private final RoomDatabase __db;

  /**
   * One insertion adapter serves both insert overloads, so single and list writes bind columns the
   * same way.
   */
  private final EntityInsertionAdapter<OfflineThing> __insertionAdapterOfOfflineThing;

  /**
   * Compiled once and reused; each delete call acquires it and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByWorkspace;

  public OfflineThingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineThing = new EntityInsertionAdapter<OfflineThing>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_thing`(`id`,`workspace_id`,`ubcode`,`data`,`initial_state`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineThing value) {
        // Parameters follow the column list: 1 id, 2 workspace_id, 3 ubcode, 4 data, 5
        // initial_state. A null ubcode is stored as NULL, which is what findByWorkspaceAndUnpaired
        // selects.
        final String _tmp = Converters.fromURIToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.fromURIToString(value.getWorkspaceId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getUbcode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUbcode());
        }
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        if (value.getInitialState() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInitialState());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_thing";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByWorkspace = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_thing WHERE workspace_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final List<OfflineThing> things) {
    // Nothing is written until subscription, and each subscriber writes the list again; OR REPLACE
    // keeps repeats from failing.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole list is written in one transaction, so if the third of five rows fails, none
        // of the five are kept.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineThing.insert(things);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Under OR REPLACE, writing a thing that conflicts with a stored row deletes that row and
   * inserts this one instead of failing.
   */
  @Override
  public Completable insert(final OfflineThing thing) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineThing.insert(thing);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<OfflineThing> getOne(final URI id) {
    // LIMIT 1 keeps at most one row even if several match.
    final String _sql = "SELECT * FROM t_thing WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If the converter yields null, NULL is bound, and since id = NULL matches no row, the Maybe
    // completes empty.
    final String _tmp = Converters.fromURIToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Maybe.fromCallable treats a null return as empty, so an unknown id completes without a value
    // instead of failing.
    return Maybe.fromCallable(new Callable<OfflineThing>() {
      @Override
      public OfflineThing call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow fails the Maybe with an error if a column is missing, instead of
          // mapping from a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfUbcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ubcode");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfInitialState = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_state");
          final OfflineThing _result;
          // Only the first row is mapped; without a row, _result stays null and becomes that empty
          // completion.
          if(_cursor.moveToFirst()) {
            final URI _tmpId;
            // URI columns go back through fromStringToURI, paired with the fromURIToString used
            // when binding. The text columns are read as stored, with NULL read as null.
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final String _tmpUbcode;
            _tmpUbcode = _cursor.getString(_cursorIndexOfUbcode);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final String _tmpInitialState;
            _tmpInitialState = _cursor.getString(_cursorIndexOfInitialState);
            _result = new OfflineThing(_tmpId,_tmpWorkspaceId,_tmpUbcode,_tmpData,_tmpInitialState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing on collection keeps the bound statement usable by every resubscription to this
        // Maybe.
        _statement.release();
      }
    });
  }

  /**
   * A paired thing carries the ubcode of its bleam; fails with EmptyResultSetException when no
   * thing is paired with it.
   */
  @Override
  public Single<OfflineThing> getOne(final String ubcode) {
    // If several things share a ubcode, LIMIT 1 keeps just the first found.
    final String _sql = "SELECT * FROM t_thing WHERE ubcode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ubcode binds NULL, and ubcode = NULL never matches, so this cannot find unpaired
    // things; the Single fails instead.
    if (ubcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ubcode);
    }
    return Single.fromCallable(new Callable<OfflineThing>() {
      @Override
      public OfflineThing call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfUbcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ubcode");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfInitialState = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_state");
          final OfflineThing _result;
          if(_cursor.moveToFirst()) {
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final String _tmpUbcode;
            _tmpUbcode = _cursor.getString(_cursorIndexOfUbcode);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final String _tmpInitialState;
            _tmpInitialState = _cursor.getString(_cursorIndexOfInitialState);
            _result = new OfflineThing(_tmpId,_tmpWorkspaceId,_tmpUbcode,_tmpData,_tmpInitialState);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so the empty case has to throw here rather than fall
          // through.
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
        _statement.release();
      }
    });
  }

  /**
   * A thing is unpaired when it carries no ubcode.
   */
  @Override
  public Single<List<OfflineThing>> findByWorkspaceAndUnpaired(final URI workspaceId) {
    // IS NULL is needed because ubcode = NULL would never be true; a NULL workspace binding still
    // matches nothing, giving an empty list.
    final String _sql = "SELECT * FROM t_thing WHERE workspace_id = ? AND ubcode IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.fromURIToString(workspaceId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The workspace id is bound once, when the method is called; every subscription reruns that
    // same query.
    return Single.fromCallable(new Callable<List<OfflineThing>>() {
      @Override
      public List<OfflineThing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfUbcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ubcode");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfInitialState = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_state");
          // Presized to the row count; each row becomes one OfflineThing in cursor order.
          final List<OfflineThing> _result = new ArrayList<OfflineThing>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineThing _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final String _tmpUbcode;
            _tmpUbcode = _cursor.getString(_cursorIndexOfUbcode);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final String _tmpInitialState;
            _tmpInitialState = _cursor.getString(_cursorIndexOfInitialState);
            _item = new OfflineThing(_tmpId,_tmpWorkspaceId,_tmpUbcode,_tmpData,_tmpInitialState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As with the other readers, release waits for the callable to be collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released in the finally block after
        // it ends, so it returns to reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The result is the number of deleted rows, for example 4 when four things were stored,
          // and 0 on an empty table.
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

  @Override
  public Single<Integer> deleteAllByWorkspace(final URI workspaceId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Bound inside call, after acquire, because the shared statement is this call's only until
        // release; each subscription binds again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByWorkspace.acquire();
        int _argIndex = 1;
        final String _tmp = Converters.fromURIToString(workspaceId);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        __db.beginTransaction();
        try {
          // Counts all of the workspace's rows, paired or not. With 2 paired and 3 unpaired things
          // there it returns 5, while findByWorkspaceAndUnpaired would list 3.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllByWorkspace.release(_stmt);
        }
      }
    });
  }
}
