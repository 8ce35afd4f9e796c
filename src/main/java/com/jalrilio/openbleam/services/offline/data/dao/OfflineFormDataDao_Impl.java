/*
 * Stores offline form records in the SQLite table t_form_data through Room, and exposes each
 * operation as a lazy RxJava source; count is the exception and runs at once on the caller's
 * thread. The constructor builds one insertion adapter, one update adapter and four reusable write
 * statements, all on the same database handle. Each write method runs its adapter or statement
 * inside a transaction that commits only if the statement ran without throwing. URIs and dates
 * pass through Converters on the way in and out, and each row-returning query maps rows back into
 * OfflineFormData with the same twelve-column conversion. Nothing touches the database until a
 * returned Completable, Single or Maybe is subscribed.
 */
package com.jalrilio.openbleam.services.offline.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrilio.openbleam.services.common.data.Converters;
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormData;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract OfflineFormDataDao. Its only state is the final fields set in the
 * constructor, so one instance can serve many calls. Room's SharedSQLiteStatement reuses its
 * compiled statement when it is free and compiles a fresh one when another caller holds it.
 */
@SuppressWarnings("unchecked")
public final class OfflineFormDataDao_Impl extends OfflineFormDataDao {
  /**
   * Database that every adapter and statement below is bound to; its beginTransaction and
   * endTransaction calls wrap each write method.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole row with INSERT OR REPLACE, so inserting a record that collides with an
   * existing row on a uniqueness constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<OfflineFormData> __insertionAdapterOfOfflineFormData;

  /**
   * Rewrites every column of the row matched by the record's own id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<OfflineFormData> __updateAdapterOfOfflineFormData;

  /**
   * Removes the whole table contents; used by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Delete filtered by workspace_id, with one placeholder bound per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByWorkspace;

  /**
   * Delete of a single id, with one placeholder bound per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Flag update for a single id, leaving the other columns as they are.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetFormDataSynced;

  /**
   * Only builds the SQL holders. No statement is compiled or run here, because each createQuery is
   * called later, when its statement is first acquired.
   */
  public OfflineFormDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineFormData = new EntityInsertionAdapter<OfflineFormData>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow the column list in order, and bind below must fill
        // indexes 1 to 12 in that same order. Adding a column means changing both the list and
        // every bind index after it.
        return "INSERT OR REPLACE INTO `t_form_data`(`id`,`synced`,`workspace_id`,`thing_id`,`form_template_id`,`creation_date`,`created_by`,`created_user_firstname`,`created_user_lastname`,`form_template`,`thing`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders from the record. URI fields and the creation date go through
      // Converters first. Any value that is null after conversion is bound with bindNull, because
      // Android's bindString rejects null.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineFormData value) {
        final String _tmp = Converters.fromURIToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // synced has no null case: the boolean is stored as 1 for true and 0 for false, and the
        // readers turn it back with a non-zero test.
        final int _tmp_1 = value.getSynced() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final String _tmp_2 = Converters.fromURIToString(value.getWorkspaceId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.fromURIToString(value.getThingId());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4 = Converters.fromURIToString(value.getFormTemplateId());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        // The date is bound as text, not as a number. The datetime() filters and orderings in the
        // queries below therefore work on whatever string dateToTimestamp produces.
        final String _tmp_5 = Converters.dateToTimestamp(value.getCreationDate());
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_5);
        }
        final String _tmp_6 = Converters.fromURIToString(value.getCreatedBy());
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_6);
        }
        // The two name fields, form_template, thing and data are plain strings and are bound
        // without conversion.
        if (value.getCreatedUserFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedUserFirstName());
        }
        if (value.getCreatedUserLastName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedUserLastName());
        }
        if (value.getFormTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFormTemplate());
        }
        if (value.getThing() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThing());
        }
        if (value.getData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getData());
        }
      }
    };
    // Update counterpart of the insertion adapter; it shares the same twelve-column binding, plus
    // a thirteenth placeholder for the row to match.
    this.__updateAdapterOfOfflineFormData = new EntityDeletionOrUpdateAdapter<OfflineFormData>(__db) {
      @Override
      public String createQuery() {
        // Index 13 in the WHERE clause is the record's id again, the same value as index 1, so an
        // update can never change a row's id. A record whose id matches no row changes nothing. A
        // constraint violation aborts the statement and throws.
        return "UPDATE OR ABORT `t_form_data` SET `id` = ?,`synced` = ?,`workspace_id` = ?,`thing_id` = ?,`form_template_id` = ?,`creation_date` = ?,`created_by` = ?,`created_user_firstname` = ?,`created_user_lastname` = ?,`form_template` = ?,`thing` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineFormData value) {
        final String _tmp = Converters.fromURIToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final int _tmp_1 = value.getSynced() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final String _tmp_2 = Converters.fromURIToString(value.getWorkspaceId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.fromURIToString(value.getThingId());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4 = Converters.fromURIToString(value.getFormTemplateId());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        final String _tmp_5 = Converters.dateToTimestamp(value.getCreationDate());
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_5);
        }
        final String _tmp_6 = Converters.fromURIToString(value.getCreatedBy());
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_6);
        }
        if (value.getCreatedUserFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedUserFirstName());
        }
        if (value.getCreatedUserLastName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedUserLastName());
        }
        if (value.getFormTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFormTemplate());
        }
        if (value.getThing() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThing());
        }
        if (value.getData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getData());
        }
        // Binds the WHERE id. It must stay the last placeholder, index 13, after the twelve SET
        // values.
        final String _tmp_7 = Converters.fromURIToString(value.getId());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
      }
    };
    // Each of the four holders wraps one fixed SQL text. The methods below acquire it, bind at
    // most one argument, execute it and release it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every form record in every workspace.
        final String _query = "DELETE FROM t_form_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByWorkspace = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If workspace_id is bound as NULL, this matches no row, because an equality test against
        // NULL is never true in SQL.
        final String _query = "DELETE FROM t_form_data WHERE workspace_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same NULL rule as the workspace delete: a NULL id deletes nothing.
        final String _query = "DELETE FROM t_form_data WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFormDataSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the flag is written and the other columns keep their values. An id with no row
        // makes this a no-op.
        final String _query = "UPDATE t_form_data SET synced = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Nothing runs until the Completable is subscribed. Each subscription inserts again, which with
   * OR REPLACE rewrites the same row.
   */
  @Override
  public Completable insert(final OfflineFormData formData) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction commits the insert as one unit. If the adapter throws,
        // setTransactionSuccessful is skipped, endTransaction rolls the change back, and the
        // exception reaches the subscriber as onError.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineFormData.insert(formData);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Uses the same transaction pattern as insert, but goes through handle. The count of changed
   * rows is dropped, so a record whose id matches nothing still completes normally.
   */
  @Override
  public Completable update(final OfflineFormData formData) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfOfflineFormData.handle(formData);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the number of rows deleted, taken from executeUpdateDelete; an empty table yields 0.
   */
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released in the finally after
        // endTransaction. This returns the shared statement for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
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

  /**
   * Emits how many rows of the workspace were removed. For example, it emits 3 when three records
   * carried that workspace id, and 0 when none did.
   */
  @Override
  public Single<Integer> deleteAllByWorkspace(final URI workspaceId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Binding happens inside the callable, at subscription time. The statement is shared, so
        // its argument must be set right before each execution.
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

  /**
   * Completes whether or not a row matched, because the affected-row count from
   * executeUpdateDelete is discarded.
   */
  @Override
  public Completable deleteById(final URI id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        final String _tmp = Converters.fromURIToString(id);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  /**
   * Marks one record as synced in place. The effect equals updating it with synced set to true,
   * but the other eleven columns are not rewritten.
   */
  @Override
  public Completable setFormDataSynced(final URI id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFormDataSynced.acquire();
        int _argIndex = 1;
        final String _tmp = Converters.fromURIToString(id);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetFormDataSynced.release(_stmt);
        }
      }
    });
  }

  /**
   * Yields at most one record. When no row has the id, the callable returns null, and
   * Maybe.fromCallable then completes empty instead of emitting.
   */
  @Override
  public Maybe<OfflineFormData> getOne(final URI id) {
    final String _sql = "SELECT * FROM t_form_data where id = ?";
    // The query is bound once here, outside the callable, so every subscription reruns the same
    // bound statement. It goes back to Room's pool only from finalize, when the callable is
    // garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.fromURIToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Maybe.fromCallable(new Callable<OfflineFormData>() {
      @Override
      public OfflineFormData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once, before any row is read, so SELECT *
          // column order does not matter. A missing column throws instead of silently filling the
          // wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template_id");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfCreatedUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_firstname");
          final int _cursorIndexOfCreatedUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_lastname");
          final int _cursorIndexOfFormTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template");
          final int _cursorIndexOfThing = CursorUtil.getColumnIndexOrThrow(_cursor, "thing");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final OfflineFormData _result;
          // moveToFirst is false on an empty result, which leads to the null result. If several
          // rows matched, only the first would be read.
          if (_cursor.moveToFirst()) {
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            // Any non-zero stored value reads as true, so only 0 means not synced.
            _tmpSynced = _tmp_1 != 0;
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final URI _tmpThingId;
            _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
            final URI _tmpFormTemplateId;
            _tmpFormTemplateId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfFormTemplateId));
            final Date _tmpCreationDate;
            // fromTimestamp receives the stored text, reversing the dateToTimestamp call made when
            // the row was bound.
            _tmpCreationDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfCreationDate));
            final URI _tmpCreatedBy;
            _tmpCreatedBy = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfCreatedBy));
            final String _tmpCreatedUserFirstName;
            _tmpCreatedUserFirstName = _cursor.getString(_cursorIndexOfCreatedUserFirstName);
            final String _tmpCreatedUserLastName;
            _tmpCreatedUserLastName = _cursor.getString(_cursorIndexOfCreatedUserLastName);
            final String _tmpFormTemplate;
            _tmpFormTemplate = _cursor.getString(_cursorIndexOfFormTemplate);
            final String _tmpThing;
            _tmpThing = _cursor.getString(_cursorIndexOfThing);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            // Constructor arguments follow the table's column order. A change to OfflineFormData's
            // constructor must be mirrored here and in every list query below.
            _result = new OfflineFormData(_tmpId,_tmpSynced,_tmpWorkspaceId,_tmpThingId,_tmpFormTemplateId,_tmpCreationDate,_tmpCreatedBy,_tmpCreatedUserFirstName,_tmpCreatedUserLastName,_tmpFormTemplate,_tmpThing,_tmpData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a conversion throws partway through a
          // row.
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
   * Returns the workspace's records oldest first, sorted by datetime(creation_date). If the
   * workspace has none, the result is an empty list, not null.
   */
  @Override
  public Single<List<OfflineFormData>> findByWorkspace(final URI workspaceId) {
    // A creation_date that datetime() cannot parse becomes NULL, and SQLite sorts NULL first in
    // ascending order, so such rows lead the list.
    final String _sql = "SELECT * FROM t_form_data where workspace_id = ? order by datetime(creation_date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If the converter yields null, the bound NULL matches no row and the Single emits an empty
    // list.
    final String _tmp = Converters.fromURIToString(workspaceId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<List<OfflineFormData>>() {
      @Override
      public List<OfflineFormData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template_id");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfCreatedUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_firstname");
          final int _cursorIndexOfCreatedUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_lastname");
          final int _cursorIndexOfFormTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template");
          final int _cursorIndexOfThing = CursorUtil.getColumnIndexOrThrow(_cursor, "thing");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The list is sized with the row count so it does not grow while filling. The cursor
          // starts before the first row, so moveToNext visits each row exactly once.
          final List<OfflineFormData> _result = new ArrayList<OfflineFormData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineFormData _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final URI _tmpThingId;
            _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
            final URI _tmpFormTemplateId;
            _tmpFormTemplateId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfFormTemplateId));
            final Date _tmpCreationDate;
            _tmpCreationDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfCreationDate));
            final URI _tmpCreatedBy;
            _tmpCreatedBy = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfCreatedBy));
            final String _tmpCreatedUserFirstName;
            _tmpCreatedUserFirstName = _cursor.getString(_cursorIndexOfCreatedUserFirstName);
            final String _tmpCreatedUserLastName;
            _tmpCreatedUserLastName = _cursor.getString(_cursorIndexOfCreatedUserLastName);
            final String _tmpFormTemplate;
            _tmpFormTemplate = _cursor.getString(_cursorIndexOfFormTemplate);
            final String _tmpThing;
            _tmpThing = _cursor.getString(_cursorIndexOfThing);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineFormData(_tmpId,_tmpSynced,_tmpWorkspaceId,_tmpThingId,_tmpFormTemplateId,_tmpCreationDate,_tmpCreatedBy,_tmpCreatedUserFirstName,_tmpCreatedUserLastName,_tmpFormTemplate,_tmpThing,_tmpData);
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

  /**
   * Uses the same mapping as findByWorkspace, but filters on thing_id and returns newest first.
   * For creation times 09:00, 11:00 and 10:00, the list comes back as 11:00, 10:00, 09:00.
   */
  @Override
  public Single<List<OfflineFormData>> findByThing(final URI thingId) {
    // DESC reverses the datetime() ordering, so rows with an unparsable date, which become NULL,
    // come last here rather than first.
    final String _sql = "SELECT * FROM t_form_data where thing_id = ? order by datetime(creation_date) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.fromURIToString(thingId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<List<OfflineFormData>>() {
      @Override
      public List<OfflineFormData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template_id");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfCreatedUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_firstname");
          final int _cursorIndexOfCreatedUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_lastname");
          final int _cursorIndexOfFormTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template");
          final int _cursorIndexOfThing = CursorUtil.getColumnIndexOrThrow(_cursor, "thing");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Pre-sized from getCount, then filled one item per row in the order the query returned.
          final List<OfflineFormData> _result = new ArrayList<OfflineFormData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineFormData _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final URI _tmpThingId;
            _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
            final URI _tmpFormTemplateId;
            _tmpFormTemplateId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfFormTemplateId));
            final Date _tmpCreationDate;
            _tmpCreationDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfCreationDate));
            final URI _tmpCreatedBy;
            _tmpCreatedBy = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfCreatedBy));
            final String _tmpCreatedUserFirstName;
            _tmpCreatedUserFirstName = _cursor.getString(_cursorIndexOfCreatedUserFirstName);
            final String _tmpCreatedUserLastName;
            _tmpCreatedUserLastName = _cursor.getString(_cursorIndexOfCreatedUserLastName);
            final String _tmpFormTemplate;
            _tmpFormTemplate = _cursor.getString(_cursorIndexOfFormTemplate);
            final String _tmpThing;
            _tmpThing = _cursor.getString(_cursorIndexOfThing);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineFormData(_tmpId,_tmpSynced,_tmpWorkspaceId,_tmpThingId,_tmpFormTemplateId,_tmpCreationDate,_tmpCreatedBy,_tmpCreatedUserFirstName,_tmpCreatedUserLastName,_tmpFormTemplate,_tmpThing,_tmpData);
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

  /**
   * Returns every row of the table with no ORDER BY, so the order is whatever SQLite returns and
   * should not be relied on.
   */
  @Override
  public Single<List<OfflineFormData>> findAll() {
    final String _sql = "SELECT * FROM t_form_data";
    // Zero arguments, so nothing is bound, but the statement still comes from Room's pool and is
    // returned to it in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<OfflineFormData>>() {
      @Override
      public List<OfflineFormData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template_id");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfCreatedUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_firstname");
          final int _cursorIndexOfCreatedUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_lastname");
          final int _cursorIndexOfFormTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template");
          final int _cursorIndexOfThing = CursorUtil.getColumnIndexOrThrow(_cursor, "thing");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<OfflineFormData> _result = new ArrayList<OfflineFormData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineFormData _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            // The variable is named _tmp here because no converted argument took that name earlier
            // in this method; the meaning matches the other queries.
            _tmpSynced = _tmp != 0;
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final URI _tmpThingId;
            _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
            final URI _tmpFormTemplateId;
            _tmpFormTemplateId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfFormTemplateId));
            final Date _tmpCreationDate;
            _tmpCreationDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfCreationDate));
            final URI _tmpCreatedBy;
            _tmpCreatedBy = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfCreatedBy));
            final String _tmpCreatedUserFirstName;
            _tmpCreatedUserFirstName = _cursor.getString(_cursorIndexOfCreatedUserFirstName);
            final String _tmpCreatedUserLastName;
            _tmpCreatedUserLastName = _cursor.getString(_cursorIndexOfCreatedUserLastName);
            final String _tmpFormTemplate;
            _tmpFormTemplate = _cursor.getString(_cursorIndexOfFormTemplate);
            final String _tmpThing;
            _tmpThing = _cursor.getString(_cursorIndexOfThing);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineFormData(_tmpId,_tmpSynced,_tmpWorkspaceId,_tmpThingId,_tmpFormTemplateId,_tmpCreationDate,_tmpCreatedBy,_tmpCreatedUserFirstName,_tmpCreatedUserLastName,_tmpFormTemplate,_tmpThing,_tmpData);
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

  /**
   * Returns records whose creation time lies in the inclusive range from greater to less, so
   * greater is the lower bound and less the upper. With greater at 10:00 and less at 12:00 on the
   * same day, records at 10:00, 11:30 and 12:00 match, and 12:01 does not. If greater is after
   * less, nothing matches.
   */
  @Override
  public Single<List<OfflineFormData>> findByDateBetween(final Date greater, final Date less) {
    // Both sides go through datetime(), so stored and bound text are compared in one normalised
    // form. A value that datetime() cannot parse becomes NULL, and that row or bound then matches
    // nothing.
    final String _sql = "SELECT * FROM t_form_data WHERE datetime(creation_date) BETWEEN datetime(?) AND datetime(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = Converters.dateToTimestamp(greater);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The SQL fixes the placeholder order: index 1 is the lower bound and index 2 the upper.
    _argIndex = 2;
    final String _tmp_1 = Converters.dateToTimestamp(less);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return Single.fromCallable(new Callable<List<OfflineFormData>>() {
      @Override
      public List<OfflineFormData> call() throws Exception {
        // The query runs on the subscribing thread, each time the Single is subscribed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template_id");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfCreatedUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_firstname");
          final int _cursorIndexOfCreatedUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_lastname");
          final int _cursorIndexOfFormTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template");
          final int _cursorIndexOfThing = CursorUtil.getColumnIndexOrThrow(_cursor, "thing");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<OfflineFormData> _result = new ArrayList<OfflineFormData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineFormData _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final boolean _tmpSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_2 != 0;
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final URI _tmpThingId;
            _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
            final URI _tmpFormTemplateId;
            _tmpFormTemplateId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfFormTemplateId));
            final Date _tmpCreationDate;
            _tmpCreationDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfCreationDate));
            final URI _tmpCreatedBy;
            _tmpCreatedBy = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfCreatedBy));
            final String _tmpCreatedUserFirstName;
            _tmpCreatedUserFirstName = _cursor.getString(_cursorIndexOfCreatedUserFirstName);
            final String _tmpCreatedUserLastName;
            _tmpCreatedUserLastName = _cursor.getString(_cursorIndexOfCreatedUserLastName);
            final String _tmpFormTemplate;
            _tmpFormTemplate = _cursor.getString(_cursorIndexOfFormTemplate);
            final String _tmpThing;
            _tmpThing = _cursor.getString(_cursorIndexOfThing);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineFormData(_tmpId,_tmpSynced,_tmpWorkspaceId,_tmpThingId,_tmpFormTemplateId,_tmpCreationDate,_tmpCreatedBy,_tmpCreatedUserFirstName,_tmpCreatedUserLastName,_tmpFormTemplate,_tmpThing,_tmpData);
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

  /**
   * Inclusive despite the name: a record created exactly at greater is returned, because the test
   * is >=.
   */
  @Override
  public Single<List<OfflineFormData>> findByDateGreaterThan(final Date greater) {
    final String _sql = "SELECT * FROM t_form_data WHERE datetime(creation_date) >= datetime(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If the converter returns null, the bound NULL makes every comparison unknown and the list
    // comes back empty.
    final String _tmp = Converters.dateToTimestamp(greater);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<List<OfflineFormData>>() {
      @Override
      public List<OfflineFormData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template_id");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfCreatedUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_firstname");
          final int _cursorIndexOfCreatedUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_lastname");
          final int _cursorIndexOfFormTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template");
          final int _cursorIndexOfThing = CursorUtil.getColumnIndexOrThrow(_cursor, "thing");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Rows arrive in no stated order, since this query has no ORDER BY.
          final List<OfflineFormData> _result = new ArrayList<OfflineFormData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineFormData _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final URI _tmpThingId;
            _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
            final URI _tmpFormTemplateId;
            _tmpFormTemplateId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfFormTemplateId));
            final Date _tmpCreationDate;
            _tmpCreationDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfCreationDate));
            final URI _tmpCreatedBy;
            _tmpCreatedBy = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfCreatedBy));
            final String _tmpCreatedUserFirstName;
            _tmpCreatedUserFirstName = _cursor.getString(_cursorIndexOfCreatedUserFirstName);
            final String _tmpCreatedUserLastName;
            _tmpCreatedUserLastName = _cursor.getString(_cursorIndexOfCreatedUserLastName);
            final String _tmpFormTemplate;
            _tmpFormTemplate = _cursor.getString(_cursorIndexOfFormTemplate);
            final String _tmpThing;
            _tmpThing = _cursor.getString(_cursorIndexOfThing);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineFormData(_tmpId,_tmpSynced,_tmpWorkspaceId,_tmpThingId,_tmpFormTemplateId,_tmpCreationDate,_tmpCreatedBy,_tmpCreatedUserFirstName,_tmpCreatedUserLastName,_tmpFormTemplate,_tmpThing,_tmpData);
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

  /**
   * Inclusive upper bound, mirroring findByDateGreaterThan: it returns rows created at or before
   * less.
   */
  @Override
  public Single<List<OfflineFormData>> findByDateLessThan(final Date less) {
    final String _sql = "SELECT * FROM t_form_data WHERE datetime(creation_date) <= datetime(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The same NULL rule applies: a null conversion yields an empty list, not every row.
    final String _tmp = Converters.dateToTimestamp(less);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<List<OfflineFormData>>() {
      @Override
      public List<OfflineFormData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspace_id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template_id");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfCreatedUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_firstname");
          final int _cursorIndexOfCreatedUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_user_lastname");
          final int _cursorIndexOfFormTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "form_template");
          final int _cursorIndexOfThing = CursorUtil.getColumnIndexOrThrow(_cursor, "thing");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The result is an unordered list of all matching rows, possibly empty, never null.
          final List<OfflineFormData> _result = new ArrayList<OfflineFormData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineFormData _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            final URI _tmpWorkspaceId;
            _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
            final URI _tmpThingId;
            _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
            final URI _tmpFormTemplateId;
            _tmpFormTemplateId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfFormTemplateId));
            final Date _tmpCreationDate;
            _tmpCreationDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfCreationDate));
            final URI _tmpCreatedBy;
            _tmpCreatedBy = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfCreatedBy));
            final String _tmpCreatedUserFirstName;
            _tmpCreatedUserFirstName = _cursor.getString(_cursorIndexOfCreatedUserFirstName);
            final String _tmpCreatedUserLastName;
            _tmpCreatedUserLastName = _cursor.getString(_cursorIndexOfCreatedUserLastName);
            final String _tmpFormTemplate;
            _tmpFormTemplate = _cursor.getString(_cursorIndexOfFormTemplate);
            final String _tmpThing;
            _tmpThing = _cursor.getString(_cursorIndexOfThing);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineFormData(_tmpId,_tmpSynced,_tmpWorkspaceId,_tmpThingId,_tmpFormTemplateId,_tmpCreationDate,_tmpCreatedBy,_tmpCreatedUserFirstName,_tmpCreatedUserLastName,_tmpFormTemplate,_tmpThing,_tmpData);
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

  /**
   * Unlike the other methods, this runs immediately and blocks the calling thread. Room rejects
   * the call on the main thread unless main-thread queries were allowed when the database was
   * built.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM t_form_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if a suspending transaction is active, because this blocking read cannot take
    // part in it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, and an empty table gives 0 from the first branch.
      // The else branch is only a guard.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released here rather than in a finalize, because it serves only this
      // single synchronous call.
      _statement.release();
    }
  }
}
