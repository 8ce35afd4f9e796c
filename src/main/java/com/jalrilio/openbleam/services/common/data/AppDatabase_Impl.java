/*
 * Supplies the concrete schema and wiring that Room uses for AppDatabase at version 12.
 * createOpenHelper hands Room a delegate that creates every table on a new file and drops them on
 * request. After migrations, the delegate compares each table with the expected column, key and
 * index layout and throws if they differ. The invalidation tracker watches the three tables, the
 * DAOs are created lazily once per database object, and clearAllTables empties every table in one
 * transaction before compacting the file.
 */
package com.jalrilio.openbleam.services.common.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrilio.openbleam.services.common.data.dao.FormTemplateDao;
import com.jalrilio.openbleam.services.common.data.dao.FormTemplateDao_Impl;
import com.jalrilio.openbleam.services.common.data.dao.ScanDao;
import com.jalrilio.openbleam.services.common.data.dao.ScanDao_Impl;
import com.jalrilio.openbleam.services.common.data.dao.UserDao;
import com.jalrilio.openbleam.services.common.data.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The field is volatile so that the unlocked first read in the getter sees a fully built object
  // once another thread has published it; the other two DAO fields work the same way.
  private volatile UserDao _userDao;

  private volatile ScanDao _scanDao;

  private volatile FormTemplateDao _formTemplateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 12 matches the end version of MIGRATION_11_12. The first of the two strings passed
    // after the delegate is the same hash that createAllTables writes into room_master_table, and
    // RoomOpenHelper checks the stored value against it when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These declarations are the end state of the migration chain: organizationRoles and
        // workspaceRoles come from MIGRATION_6_7 and labels from MIGRATION_8_9. A new file and a
        // migrated one therefore both pass validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_user` (`email` TEXT, `first_name` TEXT, `last_name` TEXT, `avatar` TEXT, `organization_name` TEXT, `organization_logo` TEXT, `language` TEXT, `country` TEXT, `phone` TEXT, `externalId` TEXT, `disabled` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `additionalProperties` TEXT, `organizationRoles` TEXT, `workspaceRoles` TEXT, `labels` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_t_user_email` ON `t_user` (`email`)");
        // The nullable cover, bindings and date_created columns, and workspaceId placed before
        // ubcode, match the table built by MIGRATION_10_11.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_scan` (`date_created` TEXT, `date_updated` TEXT NOT NULL, `cover_design_url` TEXT, `cover_design_md5` TEXT, `cover_template_url` TEXT, `cover_template_md5` TEXT, `bindings` TEXT, `cover_sources` TEXT, `user_id` TEXT, `event_id` TEXT, `id` TEXT NOT NULL, `thing_id` TEXT, `thing_name` TEXT, `thing_image_url` TEXT, `thing_metadataAttributes` TEXT, `workspaceId` TEXT, `ubcode` TEXT NOT NULL, `image_href` TEXT, `externalId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_t_scan_event_id_ubcode` ON `t_scan` (`event_id`, `ubcode`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_form_template_draft` (`form_template_id` TEXT NOT NULL, `thing_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `values` TEXT, PRIMARY KEY(`form_template_id`, `thing_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this fixed id, even if the statement runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '230c4aca8e3678f9e2088077d89017b3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here. No table has foreign keys, so the drop order does
        // not matter.
        _db.execSQL("DROP TABLE IF EXISTS `t_user`");
        _db.execSQL("DROP TABLE IF EXISTS `t_scan`");
        _db.execSQL("DROP TABLE IF EXISTS `t_form_template_draft`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks can be null when no callbacks were registered, so it is checked before the
        // loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is bound to it before any
        // registered callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes a name, a type, whether the column is NOT NULL, and its
        // primary key position, where 0 means not in the key. The map is sized for 17 columns. A
        // difference in any of these, or in foreign keys or indices, fails the open with
        // IllegalStateException.
        final HashMap<String, TableInfo.Column> _columnsT_user = new HashMap<String, TableInfo.Column>(17);
        _columnsT_user.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsT_user.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsT_user.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsT_user.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsT_user.put("organization_name", new TableInfo.Column("organization_name", "TEXT", false, 0));
        _columnsT_user.put("organization_logo", new TableInfo.Column("organization_logo", "TEXT", false, 0));
        _columnsT_user.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        _columnsT_user.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsT_user.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsT_user.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0));
        _columnsT_user.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0));
        _columnsT_user.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0));
        _columnsT_user.put("additionalProperties", new TableInfo.Column("additionalProperties", "TEXT", false, 0));
        _columnsT_user.put("organizationRoles", new TableInfo.Column("organizationRoles", "TEXT", false, 0));
        _columnsT_user.put("workspaceRoles", new TableInfo.Column("workspaceRoles", "TEXT", false, 0));
        _columnsT_user.put("labels", new TableInfo.Column("labels", "TEXT", false, 0));
        _columnsT_user.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_user = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_user = new HashSet<TableInfo.Index>(1);
        _indicesT_user.add(new TableInfo.Index("index_t_user_email", true, Arrays.asList("email")));
        final TableInfo _infoT_user = new TableInfo("t_user", _columnsT_user, _foreignKeysT_user, _indicesT_user);
        // Reads the table as it exists in the file now, after the migrations, so it can be
        // compared with the expected layout.
        final TableInfo _existingT_user = TableInfo.read(_db, "t_user");
        if (!_infoT_user.equals(_existingT_user)) {
          throw new IllegalStateException("Migration didn't properly handle t_user(com.jalrilio.openbleam.services.common.data.model.User).\n"
                  + " Expected:\n" + _infoT_user + "\n"
                  + " Found:\n" + _existingT_user);
        }
        // Example of a mismatch: a t_scan still declared with date_created TEXT NOT NULL, as
        // MIGRATION_5_6 left it, would read back notNull true where false is expected, so the
        // check below would throw.
        final HashMap<String, TableInfo.Column> _columnsT_scan = new HashMap<String, TableInfo.Column>(19);
        _columnsT_scan.put("date_created", new TableInfo.Column("date_created", "TEXT", false, 0));
        _columnsT_scan.put("date_updated", new TableInfo.Column("date_updated", "TEXT", true, 0));
        _columnsT_scan.put("cover_design_url", new TableInfo.Column("cover_design_url", "TEXT", false, 0));
        _columnsT_scan.put("cover_design_md5", new TableInfo.Column("cover_design_md5", "TEXT", false, 0));
        _columnsT_scan.put("cover_template_url", new TableInfo.Column("cover_template_url", "TEXT", false, 0));
        _columnsT_scan.put("cover_template_md5", new TableInfo.Column("cover_template_md5", "TEXT", false, 0));
        _columnsT_scan.put("bindings", new TableInfo.Column("bindings", "TEXT", false, 0));
        _columnsT_scan.put("cover_sources", new TableInfo.Column("cover_sources", "TEXT", false, 0));
        _columnsT_scan.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsT_scan.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0));
        _columnsT_scan.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsT_scan.put("thing_id", new TableInfo.Column("thing_id", "TEXT", false, 0));
        _columnsT_scan.put("thing_name", new TableInfo.Column("thing_name", "TEXT", false, 0));
        _columnsT_scan.put("thing_image_url", new TableInfo.Column("thing_image_url", "TEXT", false, 0));
        _columnsT_scan.put("thing_metadataAttributes", new TableInfo.Column("thing_metadataAttributes", "TEXT", false, 0));
        _columnsT_scan.put("workspaceId", new TableInfo.Column("workspaceId", "TEXT", false, 0));
        _columnsT_scan.put("ubcode", new TableInfo.Column("ubcode", "TEXT", true, 0));
        _columnsT_scan.put("image_href", new TableInfo.Column("image_href", "TEXT", false, 0));
        _columnsT_scan.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_scan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT_scan = new HashSet<TableInfo.Index>(1);
        // The index is unique on the pair (event_id, ubcode) and must carry this exact name, which
        // every t_scan rebuild in the migrations recreates.
        _indicesT_scan.add(new TableInfo.Index("index_t_scan_event_id_ubcode", true, Arrays.asList("event_id","ubcode")));
        final TableInfo _infoT_scan = new TableInfo("t_scan", _columnsT_scan, _foreignKeysT_scan, _indicesT_scan);
        final TableInfo _existingT_scan = TableInfo.read(_db, "t_scan");
        if (!_infoT_scan.equals(_existingT_scan)) {
          throw new IllegalStateException("Migration didn't properly handle t_scan(com.jalrilio.openbleam.services.common.data.model.Scan).\n"
                  + " Expected:\n" + _infoT_scan + "\n"
                  + " Found:\n" + _existingT_scan);
        }
        final HashMap<String, TableInfo.Column> _columnsT_form_template_draft = new HashMap<String, TableInfo.Column>(4);
        // Key positions 1, 2 and 3 give the composite key order form_template_id, thing_id,
        // user_id, matching the PRIMARY KEY clause.
        _columnsT_form_template_draft.put("form_template_id", new TableInfo.Column("form_template_id", "TEXT", true, 1));
        _columnsT_form_template_draft.put("thing_id", new TableInfo.Column("thing_id", "TEXT", true, 2));
        _columnsT_form_template_draft.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 3));
        _columnsT_form_template_draft.put("values", new TableInfo.Column("values", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT_form_template_draft = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected, because the drafts table has only its primary key.
        final HashSet<TableInfo.Index> _indicesT_form_template_draft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoT_form_template_draft = new TableInfo("t_form_template_draft", _columnsT_form_template_draft, _foreignKeysT_form_template_draft, _indicesT_form_template_draft);
        final TableInfo _existingT_form_template_draft = TableInfo.read(_db, "t_form_template_draft");
        if (!_infoT_form_template_draft.equals(_existingT_form_template_draft)) {
          throw new IllegalStateException("Migration didn't properly handle t_form_template_draft(com.jalrilio.openbleam.services.common.data.model.form.FormTemplateDraft).\n"
                  + " Expected:\n" + _infoT_form_template_draft + "\n"
                  + " Found:\n" + _existingT_form_template_draft);
        }
      }
    }, "230c4aca8e3678f9e2088077d89017b3", "0afc293c7e0b8f133947c50c238a3b0d");
    // The helper gets the configured name and this callback. It is built by the factory from the
    // configuration, and the file itself is opened later, when a database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the three named tables are tracked, and
    // writes to them notify observers registered with the tracker.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_user","t_scan","t_form_template_draft");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread before any statement runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so either every table is emptied or, on failure,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_user`");
      _db.execSQL("DELETE FROM `t_scan`");
      _db.execSQL("DELETE FROM `t_form_template_draft`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, after the transaction ends. The full WAL checkpoint writes logged
      // pages back to the main file, and VACUUM is skipped while an outer transaction is still
      // open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Uses double-checked creation: the fast path skips the lock once the DAO exists. Inside the
  // lock the field is read again, so two threads racing here end up sharing one UserDao_Impl.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Uses the same lazy, locked creation as getUserDao, for ScanDao_Impl.
  @Override
  public ScanDao getScanDao() {
    if (_scanDao != null) {
      return _scanDao;
    } else {
      synchronized(this) {
        if(_scanDao == null) {
          _scanDao = new ScanDao_Impl(this);
        }
        return _scanDao;
      }
    }
  }

  // Uses the same lazy, locked creation as getUserDao, for FormTemplateDao_Impl.
  @Override
  public FormTemplateDao getFormTemplateDao() {
    if (_formTemplateDao != null) {
      return _formTemplateDao;
    } else {
      synchronized(this) {
        if(_formTemplateDao == null) {
          _formTemplateDao = new FormTemplateDao_Impl(this);
        }
        return _formTemplateDao;
      }
    }
  }
}
