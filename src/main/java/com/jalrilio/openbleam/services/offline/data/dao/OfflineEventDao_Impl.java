/*
 * Stores the offline event log in t_event, one row per event with id, type, relation_id, date and
 * data, and reads or trims it by relation and date. Dates go through Converters.dateToTimestamp
 * both when stored and when bound as query arguments, so ordering and the >= and > cutoffs work on
 * one text form. Every method but getCount returns an RxJava Completable or Single that runs only
 * on subscription, with writes in their own transaction; getCount queries at once on the calling
 * thread. The insert adapter and four shared delete statements are built once in the constructor
 * and reused.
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
import com.jalrilio.openbleam.services.offline.data.model.OfflineEvent;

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
 * Room DAO for t_event, the events recorded in offline mode and pushed when it stops. The schema
 * relates an event to what it changes through relation_id.
 */
@SuppressWarnings("unchecked")
public final class OfflineEventDao_Impl extends OfflineEventDao {
  /**
   * Every query, statement and transaction below runs on this database.
   */
  private final RoomDatabase __db;

  /**
   * Binds each OfflineEvent to the insert, for both the single and the list form.
   */
  private final EntityInsertionAdapter<OfflineEvent> __insertionAdapterOfOfflineEvent;

  /**
   * Removes one event by id. Like the other shared statements, it is acquired per use and released
   * in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Deletes events of the relation found through an event id, from a date on; it shares its WHERE
   * clause with findEventBySameRelationAndDatePosteriorByDateDesc.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndAllRelationAndDate;

  /**
   * Deletes events of a given relation strictly after a date, so the event at that exact date
   * stays.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRelationIdAndPosterior;

  /**
   * Empties the whole table and reports how many rows went.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfflineEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineEvent = new EntityInsertionAdapter<OfflineEvent>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: an event clashing on a key constraint overwrites the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `t_event`(`id`,`type`,`relation_id`,`date`,`data`) VALUES (?,?,?,?,?)";
      }

      // Placeholders follow the column order: 1 id, 2 type, 3 relation_id, 4 date, 5 data. Each
      // null binds SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineEvent value) {
        final String _tmp = Converters.fromURIToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        final String _tmp_1 = Converters.fromURIToString(value.getRelationId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // The date is stored as the text from dateToTimestamp; the queries bind their date
        // arguments through the same call, so both sides compare in one form.
        final String _tmp_2 = Converters.dateToTimestamp(value.getDate());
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
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_event WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdAndAllRelationAndDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery finds the relation of the event with the given id. If no event has that id,
        // or its relation_id is NULL, the comparison with NULL matches nothing and no row is
        // deleted.
        final String _query = "DELETE FROM t_event WHERE relation_id = (SELECT relation_id FROM t_event WHERE id = ?) AND date >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRelationIdAndPosterior = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses > where the statement above uses >=. E.g. with stored dates 10:00, 10:05 and 10:10
        // and a bound 10:05, only the 10:10 event goes.
        final String _query = "DELETE FROM t_event WHERE relation_id = ? AND date > ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_event";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final List<OfflineEvent> events) {
    // Deferred until subscription; the whole list is written in one transaction, so if one row
    // fails none is kept.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineEvent.insert(events);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // endTransaction sits in finally so the transaction always closes, even when insert
          // throws.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insert(final OfflineEvent event) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // An exception from insert skips setTransactionSuccessful, so endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineEvent.insert(event);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Unlike the other methods, it runs at once on the calling thread and blocks it until the count
   * is read.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM t_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch only covers an unexpected empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the read, since this query is not deferred.
      _statement.release();
    }
  }

  @Override
  public Single<List<OfflineEvent>> findAllByDateDesc() {
    // Newest first, e.g. events at 10:00, 10:10 and 10:05 come back as 10:10, 10:05, 10:00; rows
    // with equal dates have no set order.
    final String _sql = "SELECT * FROM t_event ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Deferred: the bound query runs on each subscription and is returned for reuse only in
    // finalize, when the callable is garbage-collected.
    return Single.fromCallable(new Callable<List<OfflineEvent>>() {
      @Override
      public List<OfflineEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are found by name once; a missing column makes getColumnIndexOrThrow
          // throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Sized to the row count; an empty table yields an empty list, not an error as in
          // getOne.
          final List<OfflineEvent> _result = new ArrayList<OfflineEvent>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once.
          while(_cursor.moveToNext()) {
            final OfflineEvent _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final URI _tmpRelationId;
            _tmpRelationId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfRelationId));
            final Date _tmpDate;
            // Turns the stored date text back into a Date with the converter that matches
            // dateToTimestamp.
            _tmpDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDate));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineEvent(_tmpId,_tmpType,_tmpRelationId,_tmpDate,_tmpData);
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
  public Single<List<OfflineEvent>> findAllByDateAsc() {
    // Oldest first, the order in which events happened; rows with equal dates have no set order.
    final String _sql = "SELECT * FROM t_event ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<OfflineEvent>>() {
      @Override
      public List<OfflineEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<OfflineEvent> _result = new ArrayList<OfflineEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineEvent _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final URI _tmpRelationId;
            _tmpRelationId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfRelationId));
            final Date _tmpDate;
            _tmpDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDate));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineEvent(_tmpId,_tmpType,_tmpRelationId,_tmpDate,_tmpData);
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
  public Single<OfflineEvent> getOne(final URI id) {
    // LIMIT 1 on id: at most one event comes back, read into the same OfflineEvent shape as the
    // list queries.
    final String _sql = "SELECT * FROM t_event WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is turned into text with the same converter used when storing, so equal URIs match.
    final String _tmp = Converters.fromURIToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<OfflineEvent>() {
      @Override
      public OfflineEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final OfflineEvent _result;
          if(_cursor.moveToFirst()) {
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final URI _tmpRelationId;
            _tmpRelationId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfRelationId));
            final Date _tmpDate;
            _tmpDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDate));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _result = new OfflineEvent(_tmpId,_tmpType,_tmpRelationId,_tmpDate,_tmpData);
          } else {
            _result = null;
          }
          // No event with this id: the Single fails with EmptyResultSetException, since it cannot
          // emit null.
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

  @Override
  public Single<List<OfflineEvent>> findByRelationDateAsc(final URI relationId) {
    // All events of one relation, oldest first. A null relationId binds NULL, matches nothing, and
    // gives an empty list.
    final String _sql = "SELECT * FROM t_event WHERE relation_id = ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.fromURIToString(relationId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Single.fromCallable(new Callable<List<OfflineEvent>>() {
      @Override
      public List<OfflineEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<OfflineEvent> _result = new ArrayList<OfflineEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineEvent _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final URI _tmpRelationId;
            _tmpRelationId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfRelationId));
            final Date _tmpDate;
            _tmpDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDate));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineEvent(_tmpId,_tmpType,_tmpRelationId,_tmpDate,_tmpData);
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
   * The events of the same relation as the event with this id, from date on: that event itself
   * included, since undoing it removes it with the later ones. Dates are stored in one fixed text
   * form, so they compare as text.
   */
  @Override
  public Single<List<OfflineEvent>> findEventBySameRelationAndDatePosteriorByDateDesc(final URI id, final Date date) {
    // E.g. relation R holds A at 10:00, B at 10:05 and C at 10:10, and relation S holds D at
    // 10:07. Id B with B's date gives C, then B, while D is left out because its relation differs.
    // If the given date is later than the event's own, that event is not among the results.
    final String _sql = "SELECT * FROM t_event WHERE relation_id = (SELECT relation_id FROM t_event WHERE id = ?) AND date >= ? ORDER BY date DESC";
    // Two placeholders: 1 is the event id inside the subquery, 2 is the date cutoff.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = Converters.fromURIToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = Converters.dateToTimestamp(date);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return Single.fromCallable(new Callable<List<OfflineEvent>>() {
      @Override
      public List<OfflineEvent> call() throws Exception {
        // Runs on each subscription with the bound id and cutoff; nothing is read before.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<OfflineEvent> _result = new ArrayList<OfflineEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineEvent _item;
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final URI _tmpRelationId;
            _tmpRelationId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfRelationId));
            final Date _tmpDate;
            _tmpDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDate));
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new OfflineEvent(_tmpId,_tmpType,_tmpRelationId,_tmpDate,_tmpData);
            _result.add(_item);
          }
          // Newest first, so a caller walking the list meets the latest change first.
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
   * Deleting an id that is not stored removes no row and still completes without error.
   */
  @Override
  public Completable deleteById(final URI id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired and bound inside call, so each subscription binds its own id.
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
          // The removed count is not read; completion alone signals success.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released after endTransaction even on failure, so the shared statement can be acquired
          // again.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  /**
   * Deletes the event with this id and the later events of its relation.
   */
  @Override
  public Completable deleteByIdAndAllRelationAndDate(final URI id, final Date date) {
    // Same WHERE clause as findEventBySameRelationAndDatePosteriorByDateDesc. With the same
    // arguments and no write in between, it removes exactly the events that query listed, e.g. B
    // and C of relation R when given B and B's date, leaving A and D.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndAllRelationAndDate.acquire();
        int _argIndex = 1;
        // The id is used only in the subquery to find the relation.
        final String _tmp = Converters.fromURIToString(id);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        // Placeholder 2 is the date cutoff, compared with >=, so an event at exactly that date is
        // removed too.
        _argIndex = 2;
        final String _tmp_1 = Converters.dateToTimestamp(date);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByIdAndAllRelationAndDate.release(_stmt);
        }
      }
    });
  }

  /**
   * Removes a relation's events strictly after the date and keeps everything up to and including
   * it. A null relationId matches no row, so nothing is removed.
   */
  @Override
  public Completable deleteByRelationIdAndPosterior(final URI relationId, final Date date) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRelationIdAndPosterior.acquire();
        int _argIndex = 1;
        final String _tmp = Converters.fromURIToString(relationId);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = Converters.dateToTimestamp(date);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        // Runs in its own transaction: on failure, endTransaction rolls back without
        // setTransactionSuccessful, and no event is removed.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByRelationIdAndPosterior.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits how many events were removed, e.g. 5 when five were queued, or 0 when the table was
   * already empty.
   */
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Returned after endTransaction on success or failure, so the next deleteAll can acquire
          // it.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }
}
