/*
 * Maps Scan objects to and from rows of the t_scan table through a Room database. Each scan's
 * Thing is spread over five columns and its Bleam over three, next to the scan's own fields.
 * Writes go through three entity adapters and three shared delete statements, all built once in
 * the constructor on the same database. Each write runs in its own transaction, which commits only
 * when the statement finishes without throwing. The two reads bind their arguments at call time
 * but return an RxJava Single, so the SQL runs only on subscription, and each cursor row is
 * rebuilt into a Scan with its nested objects.
 */
package com.jalrilio.openbleam.services.common.data.dao;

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
import com.jalrilio.openbleam.services.common.data.model.Bleam;
import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.data.model.Thing;

import io.reactivex.Single;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared without type arguments, so calls on them are unchecked; this
 * annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class ScanDao_Impl implements ScanDao {
  /**
   * Database handle used for every transaction, statement and query in this class; all adapters
   * and shared statements below are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Scan with INSERT OR REPLACE, so inserting a scan that conflicts with an
   * existing row replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfScan;

  /**
   * Deletes one row matched by the scan's id alone; no other field of the Scan is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfScan;

  /**
   * Rewrites every column of the row whose id equals the scan's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfScan;

  /**
   * Each of these three statements is acquired, bound, executed and then released by its delete
   * method, so it can be reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByThingId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUbcode;

  /**
   * Despite its name, this statement removes only the rows whose user_id matches the bound value,
   * not the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScan = new EntityInsertionAdapter<Scan>(__db) {
      @Override
      public String createQuery() {
        // The nineteen placeholders are filled by bind below in exactly this column order, so a
        // column added here needs a matching index in both bind methods.
        return "INSERT OR REPLACE INTO `t_scan`(`date_created`,`date_updated`,`cover_design_url`,`cover_design_md5`,`cover_template_url`,`cover_template_md5`,`bindings`,`cover_sources`,`user_id`,`event_id`,`id`,`thing_id`,`thing_name`,`thing_image_url`,`thing_metadataAttributes`,`workspaceId`,`ubcode`,`image_href`,`externalId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every index from 1 to 19 is bound on each call, with SQL NULL written wherever a value or
      // its converted form is null.
      @Override
      public void bind(SupportSQLiteStatement stmt, Scan value) {
        // Dates are stored as text produced by Converters; when the converter returns null, the
        // column is bound as SQL NULL instead.
        final String _tmp;
        _tmp = Converters.dateToTimestamp(value.getCreatedDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getUpdatedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // Plain string fields for indexes 3 to 8 are bound unchanged, with null mapped to SQL
        // NULL.
        if (value.getCoverDesignUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverDesignUrl());
        }
        if (value.getCoverDesignMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoverDesignMd5());
        }
        if (value.getCoverTemplateUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoverTemplateUrl());
        }
        if (value.getCoverTemplateMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverTemplateMd5());
        }
        if (value.getBindings() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBindings());
        }
        if (value.getCoverSources() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverSources());
        }
        final String _tmp_2;
        // URI identifiers are turned into strings before binding; the user, event and scan ids
        // take indexes 9 to 11.
        _tmp_2 = Converters.fromURIToString(value.getUserId());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.fromURIToString(value.getEventId());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.fromURIToString(value.getId());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        // The nested Thing fills columns 12 to 16, its id and workspace id converted from URIs
        // like the scan's own ids.
        final Thing _tmpThing;
        _tmpThing = value.getThing();
        if (_tmpThing != null) {
          final String _tmp_5;
          _tmp_5 = Converters.fromURIToString(_tmpThing.getId());
          if (_tmp_5 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_5);
          }
          if (_tmpThing.getName() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpThing.getName());
          }
          if (_tmpThing.getImage_url() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpThing.getImage_url());
          }
          final String _tmp_6;
          // The metadata map is serialized into a single text column by Converters and parsed back
          // by the readers.
          _tmp_6 = Converters.fromMapOfStringStringToString(_tmpThing.getMetadataAttributes());
          if (_tmp_6 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_6);
          }
          final String _tmp_7;
          _tmp_7 = Converters.fromURIToString(_tmpThing.getWorkspaceId());
          if (_tmp_7 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_7);
          }
        } else {
          // Without a Thing, all five columns are written as NULL, which is exactly the state the
          // readers map back to a null Thing.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Bleam fields fill indexes 17 to 19. A null Bleam writes three NULLs, but the readers
        // always build a Bleam, so such a scan reads back with a Bleam whose three fields are
        // null.
        final Bleam _tmpBleam;
        _tmpBleam = value.getBleam();
        if (_tmpBleam != null) {
          if (_tmpBleam.getUbcode() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpBleam.getUbcode());
          }
          if (_tmpBleam.getImageHref() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpBleam.getImageHref());
          }
          if (_tmpBleam.getExternalId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpBleam.getExternalId());
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      }
    };
    // Only the id is bound, so two Scan objects with the same id delete the same row; a null id
    // binds NULL, and `id` = NULL matches no row.
    this.__deletionAdapterOfScan = new EntityDeletionOrUpdateAdapter<Scan>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_scan` WHERE `id` = ?";
      }

      // The id goes through the same URI converter used on insert, so the bound text matches the
      // stored text.
      @Override
      public void bind(SupportSQLiteStatement stmt, Scan value) {
        final String _tmp;
        _tmp = Converters.fromURIToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfScan = new EntityDeletionOrUpdateAdapter<Scan>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict fail the statement. The first nineteen
        // placeholders repeat the insert column order, and the twentieth is the WHERE key.
        return "UPDATE OR ABORT `t_scan` SET `date_created` = ?,`date_updated` = ?,`cover_design_url` = ?,`cover_design_md5` = ?,`cover_template_url` = ?,`cover_template_md5` = ?,`bindings` = ?,`cover_sources` = ?,`user_id` = ?,`event_id` = ?,`id` = ?,`thing_id` = ?,`thing_name` = ?,`thing_image_url` = ?,`thing_metadataAttributes` = ?,`workspaceId` = ?,`ubcode` = ?,`image_href` = ?,`externalId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scan value) {
        // Indexes 1 to 19 are bound exactly as in the insertion adapter, so the two bind methods
        // must be changed together.
        final String _tmp;
        _tmp = Converters.dateToTimestamp(value.getCreatedDate());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getUpdatedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getCoverDesignUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverDesignUrl());
        }
        if (value.getCoverDesignMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoverDesignMd5());
        }
        if (value.getCoverTemplateUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoverTemplateUrl());
        }
        if (value.getCoverTemplateMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverTemplateMd5());
        }
        if (value.getBindings() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBindings());
        }
        if (value.getCoverSources() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverSources());
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromURIToString(value.getUserId());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.fromURIToString(value.getEventId());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.fromURIToString(value.getId());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final Thing _tmpThing;
        _tmpThing = value.getThing();
        if (_tmpThing != null) {
          final String _tmp_5;
          _tmp_5 = Converters.fromURIToString(_tmpThing.getId());
          if (_tmp_5 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_5);
          }
          if (_tmpThing.getName() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpThing.getName());
          }
          if (_tmpThing.getImage_url() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpThing.getImage_url());
          }
          final String _tmp_6;
          _tmp_6 = Converters.fromMapOfStringStringToString(_tmpThing.getMetadataAttributes());
          if (_tmp_6 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_6);
          }
          final String _tmp_7;
          _tmp_7 = Converters.fromURIToString(_tmpThing.getWorkspaceId());
          if (_tmp_7 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_7);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        final Bleam _tmpBleam;
        _tmpBleam = value.getBleam();
        if (_tmpBleam != null) {
          if (_tmpBleam.getUbcode() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpBleam.getUbcode());
          }
          if (_tmpBleam.getImageHref() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpBleam.getImageHref());
          }
          if (_tmpBleam.getExternalId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpBleam.getExternalId());
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The WHERE key comes from the same getId() as index 11, so an update cannot move a row to
        // a new id; a scan whose id is not stored changes no row.
        final String _tmp_8;
        _tmp_8 = Converters.fromURIToString(value.getId());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
      }
    };
    // LIKE treats the bound text as a pattern, so % and _ inside a thing id act as wildcards and
    // ASCII letters match regardless of case; a NULL argument matches nothing.
    this.__preparedStmtOfDeleteByThingId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_scan WHERE thing_id LIKE ?";
        return _query;
      }
    };
    // The same LIKE rules apply to the ubcode given to deleteByUbcode.
    this.__preparedStmtOfDeleteByUbcode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_scan WHERE ubcode LIKE ?";
        return _query;
      }
    };
    // Filled in deleteAll with the user id converted from a URI.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_scan WHERE user_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Scan scan) {
    // Fails fast if called inside a suspending transaction. The insert then runs in its own
    // transaction, and endTransaction in finally commits only if setTransactionSuccessful was
    // reached, so an exception from the adapter rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id produced by the insert is captured here but returned only after the transaction
      // has ended.
      long _result = __insertionAdapterOfScan.insertAndReturnId(scan);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Scan scan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so deleting a scan that
      // is not stored passes silently.
      __deletionAdapterOfScan.handle(scan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert; an update that matches no row is not reported to the
   * caller.
   */
  @Override
  public void update(final Scan scan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfScan.handle(scan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByThingId(final URI thingId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThingId.acquire();
    int _argIndex = 1;
    final String _tmp;
    // thingId passes through the same URI converter used when writing thing_id, so both texts are
    // formatted alike before LIKE compares them.
    _tmp = Converters.fromURIToString(thingId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; no match simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByThingId.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release order as deleteByThingId, but with a plain string
   * argument.
   */
  @Override
  public void deleteByUbcode(final String ubcode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUbcode.acquire();
    int _argIndex = 1;
    // The ubcode is bound exactly as given, with no conversion.
    if (ubcode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ubcode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUbcode.release(_stmt);
    }
  }

  /**
   * Removes every scan row of one user; rows belonging to other users stay in the table.
   */
  @Override
  public void deleteAll(final URI userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    final String _tmp;
    // For example, given a user's URI, each row whose user_id text matches its converted string
    // under LIKE is removed.
    _tmp = Converters.fromURIToString(userId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<Scan>> getAllByUserOrderByUpdateDate(final URI userId) {
    // date_updated holds text, so DESC orders rows by the string form of the stored timestamps,
    // and rows with a NULL date come last.
    final String _sql = "SELECT * FROM t_scan WHERE user_id LIKE ? ORDER BY date_updated DESC";
    // The query and its argument are bound now, on the calling thread, while the database is read
    // only when the returned Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.fromURIToString(userId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // fromCallable runs call on each subscription, on whatever thread subscribes, and reuses the
    // same bound query every time.
    return Single.fromCallable(new Callable<List<Scan>>() {
      @Override
      public List<Scan> call() throws Exception {
        // The cursor covers all matching rows and is closed in the finally below, even when
        // mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved by name once per run; a missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
          final int _cursorIndexOfCoverDesignUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_design_url");
          final int _cursorIndexOfCoverDesignMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_design_md5");
          final int _cursorIndexOfCoverTemplateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_template_url");
          final int _cursorIndexOfCoverTemplateMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_template_md5");
          final int _cursorIndexOfBindings = CursorUtil.getColumnIndexOrThrow(_cursor, "bindings");
          final int _cursorIndexOfCoverSources = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_sources");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_name");
          final int _cursorIndexOfThingImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_image_url");
          final int _cursorIndexOfThingMetadataAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_metadataAttributes");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfUbcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ubcode");
          final int _cursorIndexOfImageHref = CursorUtil.getColumnIndexOrThrow(_cursor, "image_href");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          // Sized to the row count; when no row matches, the Single emits an empty list, not an
          // error.
          final List<Scan> _result = new ArrayList<Scan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Date _tmpCreatedDate;
            _tmpCreatedDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDateCreated));
            final String _tmpCoverDesignUrl;
            _tmpCoverDesignUrl = _cursor.getString(_cursorIndexOfCoverDesignUrl);
            final String _tmpCoverDesignMd5;
            _tmpCoverDesignMd5 = _cursor.getString(_cursorIndexOfCoverDesignMd5);
            final String _tmpCoverTemplateUrl;
            _tmpCoverTemplateUrl = _cursor.getString(_cursorIndexOfCoverTemplateUrl);
            final String _tmpCoverTemplateMd5;
            _tmpCoverTemplateMd5 = _cursor.getString(_cursorIndexOfCoverTemplateMd5);
            final String _tmpBindings;
            _tmpBindings = _cursor.getString(_cursorIndexOfBindings);
            final String _tmpCoverSources;
            _tmpCoverSources = _cursor.getString(_cursorIndexOfCoverSources);
            final URI _tmpUserId;
            _tmpUserId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfUserId));
            final URI _tmpEventId;
            _tmpEventId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfEventId));
            final Thing _tmpThing;
            // The Thing is rebuilt unless all five of its columns are NULL. For example, a row
            // with only thing_name set still yields a Thing whose id, image url, metadata and
            // workspace are null.
            if (! (_cursor.isNull(_cursorIndexOfThingId) && _cursor.isNull(_cursorIndexOfThingName) && _cursor.isNull(_cursorIndexOfThingImageUrl) && _cursor.isNull(_cursorIndexOfThingMetadataAttributes) && _cursor.isNull(_cursorIndexOfWorkspaceId))) {
              final URI _tmpThingId;
              _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
              final String _tmpThingName;
              _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
              // Only the id and name go through the constructor; the other three Thing fields are
              // applied with setters.
              _tmpThing = new Thing(_tmpThingId,_tmpThingName);
              final String _tmpThingImageUrl;
              _tmpThingImageUrl = _cursor.getString(_cursorIndexOfThingImageUrl);
              _tmpThing.setImage_url(_tmpThingImageUrl);
              final String _tmpThingMetadataAttributes;
              _tmpThingMetadataAttributes = _cursor.getString(_cursorIndexOfThingMetadataAttributes);
              final Map<String, String> _tmpThingMetadataAttributes_1;
              _tmpThingMetadataAttributes_1 = Converters.fromStringToMapOfStringString(_tmpThingMetadataAttributes);
              _tmpThing.setMetadataAttributes(_tmpThingMetadataAttributes_1);
              final URI _tmpWorkspaceId;
              _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
              _tmpThing.setWorkspaceId(_tmpWorkspaceId);
            } else {
              _tmpThing = null;
            }
            final String _tmpUbcode;
            _tmpUbcode = _cursor.getString(_cursorIndexOfUbcode);
            final String _tmpImageHref;
            _tmpImageHref = _cursor.getString(_cursorIndexOfImageHref);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final Bleam _tmpBleam;
            // A Bleam is created for every row, even when all three of its columns are NULL.
            _tmpBleam = new Bleam(_tmpUbcode,_tmpImageHref,_tmpExternalId);
            final Scan _item;
            // The constructor does not take the updated date or the id, so both are set on the new
            // Scan afterwards.
            _item = new Scan(_tmpCreatedDate,_tmpCoverDesignUrl,_tmpCoverDesignMd5,_tmpCoverTemplateUrl,_tmpCoverTemplateMd5,_tmpBindings,_tmpCoverSources,_tmpUserId,_tmpEventId,_tmpBleam,_tmpThing);
            final Date _tmpUpdatedDate;
            _tmpUpdatedDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDateUpdated));
            _item.setUpdatedDate(_tmpUpdatedDate);
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            _item.setId(_tmpId);
            _result.add(_item);
          }
          // Rows appear in the order the SQL returned them, newest update text first.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this callable is garbage collected, so it stays bound
        // for every subscription the Single receives.
        _statement.release();
      }
    });
  }

  /**
   * Unlike the other lookups, userId arrives here as a String rather than a URI and is bound
   * without conversion.
   */
  @Override
  public Single<List<Scan>> getByUbcodeAndUserId(final String ubcode, final String userId) {
    // ubcode uses exact equality while user_id uses LIKE; LIMIT 1 keeps at most one scan in the
    // list even when several rows match.
    final String _sql = "SELECT * FROM t_scan WHERE ubcode = ? AND user_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null ubcode binds NULL, and ubcode = NULL is never true, so the result is then empty.
    if (ubcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ubcode);
    }
    // The second placeholder, user_id, is filled at index 2 to follow the order of the SQL.
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return Single.fromCallable(new Callable<List<Scan>>() {
      @Override
      public List<Scan> call() throws Exception {
        // The cursor is mapped with the same column lookup and row rules as
        // getAllByUserOrderByUpdateDate.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
          final int _cursorIndexOfCoverDesignUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_design_url");
          final int _cursorIndexOfCoverDesignMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_design_md5");
          final int _cursorIndexOfCoverTemplateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_template_url");
          final int _cursorIndexOfCoverTemplateMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_template_md5");
          final int _cursorIndexOfBindings = CursorUtil.getColumnIndexOrThrow(_cursor, "bindings");
          final int _cursorIndexOfCoverSources = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_sources");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfThingId = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_id");
          final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_name");
          final int _cursorIndexOfThingImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_image_url");
          final int _cursorIndexOfThingMetadataAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "thing_metadataAttributes");
          final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
          final int _cursorIndexOfUbcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ubcode");
          final int _cursorIndexOfImageHref = CursorUtil.getColumnIndexOrThrow(_cursor, "image_href");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          // With LIMIT 1 the count here is zero or one.
          final List<Scan> _result = new ArrayList<Scan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Date _tmpCreatedDate;
            _tmpCreatedDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDateCreated));
            final String _tmpCoverDesignUrl;
            _tmpCoverDesignUrl = _cursor.getString(_cursorIndexOfCoverDesignUrl);
            final String _tmpCoverDesignMd5;
            _tmpCoverDesignMd5 = _cursor.getString(_cursorIndexOfCoverDesignMd5);
            final String _tmpCoverTemplateUrl;
            _tmpCoverTemplateUrl = _cursor.getString(_cursorIndexOfCoverTemplateUrl);
            final String _tmpCoverTemplateMd5;
            _tmpCoverTemplateMd5 = _cursor.getString(_cursorIndexOfCoverTemplateMd5);
            final String _tmpBindings;
            _tmpBindings = _cursor.getString(_cursorIndexOfBindings);
            final String _tmpCoverSources;
            _tmpCoverSources = _cursor.getString(_cursorIndexOfCoverSources);
            final URI _tmpUserId;
            _tmpUserId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfUserId));
            final URI _tmpEventId;
            _tmpEventId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfEventId));
            final Thing _tmpThing;
            // Same rule as above: a null Thing only when all five of its columns are NULL.
            if (! (_cursor.isNull(_cursorIndexOfThingId) && _cursor.isNull(_cursorIndexOfThingName) && _cursor.isNull(_cursorIndexOfThingImageUrl) && _cursor.isNull(_cursorIndexOfThingMetadataAttributes) && _cursor.isNull(_cursorIndexOfWorkspaceId))) {
              final URI _tmpThingId;
              _tmpThingId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfThingId));
              final String _tmpThingName;
              _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
              _tmpThing = new Thing(_tmpThingId,_tmpThingName);
              final String _tmpThingImageUrl;
              _tmpThingImageUrl = _cursor.getString(_cursorIndexOfThingImageUrl);
              _tmpThing.setImage_url(_tmpThingImageUrl);
              final String _tmpThingMetadataAttributes;
              _tmpThingMetadataAttributes = _cursor.getString(_cursorIndexOfThingMetadataAttributes);
              final Map<String, String> _tmpThingMetadataAttributes_1;
              _tmpThingMetadataAttributes_1 = Converters.fromStringToMapOfStringString(_tmpThingMetadataAttributes);
              _tmpThing.setMetadataAttributes(_tmpThingMetadataAttributes_1);
              final URI _tmpWorkspaceId;
              _tmpWorkspaceId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfWorkspaceId));
              _tmpThing.setWorkspaceId(_tmpWorkspaceId);
            } else {
              _tmpThing = null;
            }
            final String _tmpUbcode;
            _tmpUbcode = _cursor.getString(_cursorIndexOfUbcode);
            final String _tmpImageHref;
            _tmpImageHref = _cursor.getString(_cursorIndexOfImageHref);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final Bleam _tmpBleam;
            // The Bleam is built unconditionally here as well.
            _tmpBleam = new Bleam(_tmpUbcode,_tmpImageHref,_tmpExternalId);
            final Scan _item;
            // The updated date and id are again applied through setters after construction.
            _item = new Scan(_tmpCreatedDate,_tmpCoverDesignUrl,_tmpCoverDesignMd5,_tmpCoverTemplateUrl,_tmpCoverTemplateMd5,_tmpBindings,_tmpCoverSources,_tmpUserId,_tmpEventId,_tmpBleam,_tmpThing);
            final Date _tmpUpdatedDate;
            _tmpUpdatedDate = Converters.fromTimestamp(_cursor.getString(_cursorIndexOfDateUpdated));
            _item.setUpdatedDate(_tmpUpdatedDate);
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            _item.setId(_tmpId);
            _result.add(_item);
          }
          // Callers get an empty list when nothing matches, otherwise a single-element list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on garbage collection, matching the other query.
        _statement.release();
      }
    });
  }
}
