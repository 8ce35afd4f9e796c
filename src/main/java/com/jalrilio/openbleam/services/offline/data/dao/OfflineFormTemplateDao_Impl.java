/*
 * Implements the form template DAO on a RoomDatabase. Writes convert the id and workspace id URIs
 * and the label list to text through Converters and go through one reused INSERT OR REPLACE
 * statement, each call in its own transaction. Reads run SELECTs and convert the columns back into
 * OfflineFormTemplate objects. Deletes reuse shared compiled statements and report how many rows
 * they removed. Every method returns an RxJava source whose database work runs once per
 * subscriber.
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
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormTemplate;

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
 * Room DAO for t_form_template, the form templates copied for the offline mode. Labels are stored
 * as JSON text.
 */
@SuppressWarnings("unchecked")
public final class OfflineFormTemplateDao_Impl extends OfflineFormTemplateDao {
  private final RoomDatabase __db;

  /**
   * Shared by the single and list inserts, so both bind columns the same way.
   */
  private final EntityInsertionAdapter<OfflineFormTemplate> __insertionAdapterOfOfflineFormTemplate;

  /**
   * Reused across deleteAll calls; each call must acquire it and release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Follows the same pattern for the per-workspace delete, whose one parameter is bound at each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByWorkspace;

  public OfflineFormTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineFormTemplate = new EntityInsertionAdapter<OfflineFormTemplate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_form_template`(`id`,`workspace_id`,`revision`,`labels`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineFormTemplate value) {
        // The column order in the statement fixes the parameter numbers: 1 id, 2 workspace_id, 3
        // revision, 4 labels, 5 data. A converter result of null is written as SQL NULL.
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
        // revision is bound as an integer without a null check, unlike the text columns.
        stmt.bindLong(3, value.getRevision());
        final String _tmp_2 = Converters.fromListOfStringToString(value.getLabels());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_form_template";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByWorkspace = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_form_template WHERE workspace_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final OfflineFormTemplate formTemplate) {
    // Subscribing twice writes twice; because of OR REPLACE, the second write replaces the first
    // rather than failing.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineFormTemplate.insert(formTemplate);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insert(final List<OfflineFormTemplate> formTemplates) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All templates go in one transaction, so if any row fails, none of the list is kept. An
        // empty list commits with no change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineFormTemplate.insert(formTemplates);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<OfflineFormTemplate> getOne(final URI id) {
    // There is no LIMIT here; if several rows share the id, only the first is mapped.
    final String _sql = "SELECT * FROM t_form_template WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If the converter yields null, NULL is bound. Since id = NULL matches no row, the Single then
    // fails with EmptyResultSetException.
    final String _tmp = Converters.fromURIToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<OfflineFormTemplate>() {
      @Override
      public OfflineFormTemplate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow makes the read fail if the table lacks any of these columns,
          // rather than reading from a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final OfflineFormTemplate _result;
          // moveToFirst returns false on an empty result, which leaves _result null for the check
          // below.
          if(_cursor.moveToFirst()) {
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final List<String> _tmpLabels;
            // Labels and the URI columns go back through the converters paired with those used in
            // bind.
            _tmpLabels = Converters.fromStringToListOfString(_cursor.getString(_cursorIndexOfLabels));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _result = new OfflineFormTemplate(_tmpId,_tmpWorkspaceId,_tmpRevision,_tmpLabels,_tmpData);
          } else {
            _result = null;
          }
          // An absent template becomes EmptyResultSetException, since a Single must not emit null.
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
        // Release waits for the callable to be collected, so each resubscription reruns the same
        // bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OfflineFormTemplate>> findByWorkspace(final URI workspaceId) {
    final String _sql = "SELECT * FROM t_form_template WHERE workspace_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A workspace id that converts to null matches no rows, giving an empty list rather than an
    // error.
    final String _tmp = Converters.fromURIToString(workspaceId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<List<OfflineFormTemplate>>() {
      @Override
      public List<OfflineFormTemplate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The list is presized to the row count; with no matching rows the Single emits an empty
          // list.
          final List<OfflineFormTemplate> _result = new ArrayList<OfflineFormTemplate>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineFormTemplate _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final List<String> _tmpLabels;
            _tmpLabels = Converters.fromStringToListOfString(_cursor.getString(_cursorIndexOfLabels));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineFormTemplate(_tmpId,_tmpWorkspaceId,_tmpRevision,_tmpLabels,_tmpData);
            _result.add(_item);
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

  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released in the finally block after
        // it ends, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, for example 3 when the table
          // held three templates. That number is emitted as the Single's value.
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
        // The workspace id is bound inside call, after acquire, since the statement belongs to
        // this call only until release.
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
          // Counts only that workspace's rows, for example 2 when two of its templates were
          // stored. It gives 0 when none match, including when NULL was bound.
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
