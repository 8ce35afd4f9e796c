/*
 * Implements UserDao with three statement adapters that bind every User field to its t_user
 * column, while getUser reverses that mapping when it reads a row back. Plain strings are bound
 * directly and booleans as 1 or 0. The id and the JSON-valued fields go through Converters in both
 * directions. A change to a column or a converter must therefore be made on the write side and the
 * read side alike.
 */
package com.jalrilio.openbleam.services.common.data.dao;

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
import com.jalrilio.openbleam.services.common.data.model.User;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.jalrilio.openbleam.services.common.data.model.Role;
import com.jalrilio.openbleam.services.common.data.model.Workspace;

import org.json.JSONObject;

/**
 * Room DAO for t_user. Roles, labels and additional properties are stored as JSON text. Writes
 * run at once, in their own transaction; getUser runs on each subscription.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * The database every write wraps in a transaction and every read queries.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT once and reuses it, binding a fresh User on each call.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Keyed on id alone: the deletion statement binds only the user's id.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Rewrites every column of the row whose id matches the user's id.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here is the binding order below: e-mail is parameter 1 and id
        // parameter 17, so a new column has to go into both lists at the same position.
        return "INSERT OR REPLACE INTO `t_user`(`email`,`first_name`,`last_name`,`avatar`,`organization_name`,`organization_logo`,`language`,`country`,`phone`,`externalId`,`disabled`,`verified`,`additionalProperties`,`organizationRoles`,`workspaceRoles`,`labels`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // bindString rejects null on Android's SQLite statements, so each nullable string is
        // checked first and bound as SQL NULL instead.
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrganizationName());
        }
        if (value.getOrganizationLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrganizationLogo());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLanguage());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExternalId());
        }
        // Booleans are stored as integers, true as 1 and false as 0; getUser turns them back with
        // != 0.
        final int _tmp = value.isDisabled() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1 = value.isVerified() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // A null JSONObject converts to null and is bound as SQL NULL; otherwise its JSON text is
        // stored.
        final String _tmp_2 = Converters.fromJSONObjectToString(value.getAdditionalProperties());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        // Organization roles are bound as the JSON text of the List<Role>, so an empty list is
        // stored as [] rather than NULL.
        final String _tmp_3 = Converters.fromListOfRoleToString(value.getOrganizationRoles());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        // The workspace role map becomes text in parameter 15, in the form
        // fromStringToMapOfWorkspaceRoles reads back.
        final String _tmp_4 = Converters.fromMapOfWorkspaceRolesToString(value.getWorkspaceRoles());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        // Labels become a JSON array of strings: a list holding "a" and "b" is stored as
        // ["a","b"].
        final String _tmp_5 = Converters.fromListOfStringToString(value.getLabels());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        // The id, the column the delete and update statements match on, is bound last as the URI's
        // string form; a null id is stored as NULL.
        final String _tmp_6 = Converters.fromURIToString(value.getId());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such a delete removes
        // nothing.
        final String _tmp = Converters.fromURIToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT ends this statement with an exception on a constraint violation; the exception
        // then passes through update(), so the transaction is rolled back.
        return "UPDATE OR ABORT `t_user` SET `email` = ?,`first_name` = ?,`last_name` = ?,`avatar` = ?,`organization_name` = ?,`organization_logo` = ?,`language` = ?,`country` = ?,`phone` = ?,`externalId` = ?,`disabled` = ?,`verified` = ?,`additionalProperties` = ?,`organizationRoles` = ?,`workspaceRoles` = ?,`labels` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Parameters 1 to 17 mirror the insert binding exactly, so the SET list writes every
        // field, including those the caller left null.
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrganizationName());
        }
        if (value.getOrganizationLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrganizationLogo());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLanguage());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExternalId());
        }
        final int _tmp = value.isDisabled() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1 = value.isVerified() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final String _tmp_2 = Converters.fromJSONObjectToString(value.getAdditionalProperties());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final String _tmp_3 = Converters.fromListOfRoleToString(value.getOrganizationRoles());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final String _tmp_4 = Converters.fromMapOfWorkspaceRolesToString(value.getWorkspaceRoles());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListOfStringToString(value.getLabels());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        final String _tmp_6 = Converters.fromURIToString(value.getId());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        // The same id is bound again as parameter 18, the WHERE key, so the row is found by its
        // current id and its id column is rewritten with an equal value.
        final String _tmp_7 = Converters.fromURIToString(value.getId());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Room's check that rejects this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    // beginTransaction also asserts that the caller is off the main thread, unless the database
    // allows main-thread queries.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Success is marked only after the insert has returned; if the insert threw, endTransaction
      // in finally rolls the work back and the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here; a user whose id isn't
      // stored updates nothing and raises no error.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, a missing row is not an error, and the User object passed in is left
      // unchanged.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fails with EmptyResultSetException when no user is stored.
   */
  @Override
  public Single<User> getUser() {
    // With no ORDER BY, LIMIT 1 takes whichever row SQLite returns first if more than one is
    // stored.
    final String _sql = "SELECT * FROM t_user LIMIT 1";
    // Borrows a pooled statement with zero bind arguments; it is returned to the pool in finalize
    // below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query to subscription, so it runs on whatever thread subscribes,
    // such as a Schedulers.io() worker.
    return Single.fromCallable(new Callable<User>() {
      @Override
      public User call() throws Exception {
        // false means the cursor is not copied into memory; it is read in place and closed in the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, so the SELECT * column order doesn't matter; a renamed or
          // missing column throws IllegalArgumentException here, before any row is read.
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfOrganizationLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_logo");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfAdditionalProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalProperties");
          final int _cursorIndexOfOrganizationRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationRoles");
          final int _cursorIndexOfWorkspaceRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceRoles");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final User _result;
          // moveToFirst is false on an empty table, which leaves _result null.
          if(_cursor.moveToFirst()) {
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            final String _tmpOrganizationName;
            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            final String _tmpOrganizationLogo;
            _tmpOrganizationLogo = _cursor.getString(_cursorIndexOfOrganizationLogo);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final boolean _tmpDisabled;
            // Reverses the 1/0 encoding: any nonzero integer reads as true, so 1 gives true and 0
            // gives false.
            _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled) != 0;
            final boolean _tmpVerified;
            _tmpVerified = _cursor.getInt(_cursorIndexOfVerified) != 0;
            final JSONObject _tmpAdditionalProperties;
            // Stored text that no longer parses throws IllegalArgumentException from Converters,
            // and that fails the Single instead of returning a partial user.
            _tmpAdditionalProperties = Converters.fromStringToJSONObject(_cursor.getString(_cursorIndexOfAdditionalProperties));
            final List<Role> _tmpOrganizationRoles;
            _tmpOrganizationRoles = Converters.fromStringToListOfRole(_cursor.getString(_cursorIndexOfOrganizationRoles));
            final Map<Workspace, List<Role>> _tmpWorkspaceRoles;
            // Workspace keys are rebuilt from the stored pairs as new objects.
            _tmpWorkspaceRoles = Converters.fromStringToMapOfWorkspaceRoles(_cursor.getString(_cursorIndexOfWorkspaceRoles));
            final List<String> _tmpLabels;
            _tmpLabels = Converters.fromStringToListOfString(_cursor.getString(_cursorIndexOfLabels));
            final URI _tmpId;
            _tmpId = Converters.fromStringToURI(_cursor.getString(_cursorIndexOfId));
            // The constructor takes the e-mail and the two names; every other column is applied
            // through the setters that follow.
            _result = new User(_tmpEmail,_tmpLastName,_tmpFirstName);
            _result.setAvatar(_tmpAvatar);
            _result.setOrganizationName(_tmpOrganizationName);
            _result.setOrganizationLogo(_tmpOrganizationLogo);
            _result.setLanguage(_tmpLanguage);
            _result.setCountry(_tmpCountry);
            _result.setPhone(_tmpPhone);
            _result.setExternalId(_tmpExternalId);
            _result.setDisabled(_tmpDisabled);
            _result.setVerified(_tmpVerified);
            _result.setAdditionalProperties(_tmpAdditionalProperties);
            _result.setOrganizationRoles(_tmpOrganizationRoles);
            _result.setWorkspaceRoles(_tmpWorkspaceRoles);
            _result.setLabels(_tmpLabels);
            // The id is set last from the stored text; a NULL id column reads back as a null URI.
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          // An RxJava Single cannot emit null, so an empty table becomes an error whose message
          // carries the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool once the callable is garbage-collected;
        // until then every subscription to this Single reuses it.
        _statement.release();
      }
    });
  }
}
