/*
 * Implements the offline store's Room database: it creates eight data tables with their indexes,
 * checks that a migrated schema still matches what the code expects, points the invalidation
 * tracker at the same eight tables, wipes all rows on demand, and hands out one lazily built DAO
 * per data access interface. Room gets the open helper from createOpenHelper during setup, and
 * opening that helper drives the delegate hooks below (create, open, pre-migrate, validate,
 * post-migrate). Each DAO getter passes this instance to its DAO and caches the DAO in a volatile
 * field, guarded by a lock on this instance.
 */
package com.jalrilio.openbleam.services.offline.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrilio.openbleam.services.offline.data.dao.OfflineBleamDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineBleamDao_Impl;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineEventDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineEventDao_Impl;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormDataAssetDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormDataAssetDao_Impl;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormDataDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormDataDao_Impl;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormTemplateDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormTemplateDao_Impl;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineStateDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineStateDao_Impl;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineThingDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineThingDao_Impl;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineUserDao;
import com.jalrilio.openbleam.services.offline.data.dao.OfflineUserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Being final, no subclass can change the schema hooks, the table list or the DAO caching defined
 * here.
 */
@SuppressWarnings("unchecked")
public final class OfflineDatabase_Impl extends OfflineDatabase {
  /**
   * Each of these eight fields caches one DAO. It stays null until its getter first runs. volatile
   * is what lets the unlocked null check in the getters see a fully built instance published by
   * another thread.
   */
  private volatile OfflineStateDao _offlineStateDao;

  private volatile OfflineThingDao _offlineThingDao;

  private volatile OfflineFormTemplateDao _offlineFormTemplateDao;

  private volatile OfflineFormDataDao _offlineFormDataDao;

  private volatile OfflineUserDao _offlineUserDao;

  private volatile OfflineEventDao _offlineEventDao;

  private volatile OfflineFormDataAssetDao _offlineFormDataAssetDao;

  private volatile OfflineBleamDao _offlineBleamDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version, which RoomOpenHelper compares with the version stored in the
    // file to choose between create, migrate or its fallback. The first string after the delegate
    // must equal the identity hash written into room_master_table in createAllTables, because the
    // helper checks the stored value on open. The second string is an alternative hash the helper
    // also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs on a fresh file, and again after dropAllTables when a destructive fallback happens.
      // Dropping a table in SQLite also drops its indexes, so the CREATE INDEX statements without
      // IF NOT EXISTS meet no existing index in either case.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The only table keyed by an INTEGER id; every other table here uses a TEXT primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_offline_state` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `offline` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_thing` (`id` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `ubcode` TEXT, `data` TEXT NOT NULL, `initial_state` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The column order puts workspace_id first. SQLite can therefore use this index for
        // lookups by workspace alone or by workspace plus ubcode, but not by ubcode alone. ubcode
        // itself may be null.
        _db.execSQL("CREATE  INDEX `index_t_thing_workspace_id_ubcode` ON `t_thing` (`workspace_id`, `ubcode`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_form_template` (`id` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `revision` INTEGER NOT NULL, `labels` TEXT, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_t_form_template_workspace_id` ON `t_form_template` (`workspace_id`)");
        // All twelve columns are NOT NULL. By contrast, ubcode in t_thing and t_bleam, labels in
        // t_form_template and relation_id in t_event may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_form_data` (`id` TEXT NOT NULL, `synced` INTEGER NOT NULL, `workspace_id` TEXT NOT NULL, `thing_id` TEXT NOT NULL, `form_template_id` TEXT NOT NULL, `creation_date` TEXT NOT NULL, `created_by` TEXT NOT NULL, `created_user_firstname` TEXT NOT NULL, `created_user_lastname` TEXT NOT NULL, `form_template` TEXT NOT NULL, `thing` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_t_form_data_workspace_id` ON `t_form_data` (`workspace_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_user` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_event` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `relation_id` TEXT, `date` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_form_data_asset` (`id` TEXT NOT NULL, `synced` INTEGER NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_bleam` (`id` TEXT NOT NULL, `workspace_id` TEXT NOT NULL, `ubcode` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_t_bleam_workspace_id_ubcode` ON `t_bleam` (`workspace_id`, `ubcode`)");
        // dropAllTables never removes this table, so IF NOT EXISTS here keeps a destructive
        // rebuild from failing on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps this table at one row, and INSERT OR REPLACE overwrites that row on
        // each rebuild. The string must match the identity hash handed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8584532c690f21b8245e5f4cc038cc1')");
      }

      // Drops only the eight data tables, leaving room_master_table in place for createAllTables
      // to overwrite.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_offline_state`");
        _db.execSQL("DROP TABLE IF EXISTS `t_thing`");
        _db.execSQL("DROP TABLE IF EXISTS `t_form_template`");
        _db.execSQL("DROP TABLE IF EXISTS `t_form_data`");
        _db.execSQL("DROP TABLE IF EXISTS `t_user`");
        _db.execSQL("DROP TABLE IF EXISTS `t_event`");
        _db.execSQL("DROP TABLE IF EXISTS `t_form_data_asset`");
        _db.execSQL("DROP TABLE IF EXISTS `t_bleam`");
      }

      // Forwards the create event to each callback registered on the builder, in registration
      // order. mCallbacks is null when none were registered, hence the guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The order matters. The opened handle is stored first, then change tracking is set up on
        // it, and only then are callbacks notified, so callbacks run against a database whose
        // tracking is already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes triggers carrying Room's FTS content-sync
      // naming from the file before the schema changes.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No post-migration work is needed. The schema check itself lives in validateMigration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migration steps, checking the tables in the same order createAllTables makes
      // them. For each table it builds the expected TableInfo, reads the actual one from the file,
      // and throws IllegalStateException with both on the first mismatch. Opening then fails
      // instead of letting DAOs run against a wrong schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTOfflineState = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, declared type, not-null flag and primary key position. A
        // position of 1 marks the first key column; 0 means the column is not part of the key.
        _columnsTOfflineState.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTOfflineState.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsTOfflineState.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOfflineState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOfflineState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOfflineState = new TableInfo("t_offline_state", _columnsTOfflineState, _foreignKeysTOfflineState, _indicesTOfflineState);
        final TableInfo _existingTOfflineState = TableInfo.read(_db, "t_offline_state");
        // equals compares table name, columns, foreign keys and indices. For example, a migration
        // that names the offline column differently yields a different column map, and this check
        // throws.
        if (! _infoTOfflineState.equals(_existingTOfflineState)) {
          throw new IllegalStateException("Migration didn't properly handle t_offline_state(com.jalrilio.openbleam.services.offline.data.model.OfflineState).\n"
                  + " Expected:\n" + _infoTOfflineState + "\n"
                  + " Found:\n" + _existingTOfflineState);
        }
        final HashMap<String, TableInfo.Column> _columnsTThing = new HashMap<String, TableInfo.Column>(5);
        _columnsTThing.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTThing.put("workspace_id", new TableInfo.Column("workspace_id", "TEXT", true, 0));
        // false means nullable. If a migration made ubcode NOT NULL, TableInfo.read would report
        // notNull true, equals would fail, and the exception below would fire.
        _columnsTThing.put("ubcode", new TableInfo.Column("ubcode", "TEXT", false, 0));
        _columnsTThing.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsTThing.put("initial_state", new TableInfo.Column("initial_state", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTThing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTThing = new HashSet<TableInfo.Index>(1);
        // The false flag means a non-unique index. The column list must keep the same order as the
        // CREATE INDEX in createAllTables, or the index would not compare equal.
        _indicesTThing.add(new TableInfo.Index("index_t_thing_workspace_id_ubcode", false, Arrays.asList("workspace_id", "ubcode")));
        final TableInfo _infoTThing = new TableInfo("t_thing", _columnsTThing, _foreignKeysTThing, _indicesTThing);
        final TableInfo _existingTThing = TableInfo.read(_db, "t_thing");
        if (! _infoTThing.equals(_existingTThing)) {
          throw new IllegalStateException("Migration didn't properly handle t_thing(com.jalrilio.openbleam.services.offline.data.model.OfflineThing).\n"
                  + " Expected:\n" + _infoTThing + "\n"
                  + " Found:\n" + _existingTThing);
        }
        final HashMap<String, TableInfo.Column> _columnsTFormTemplate = new HashMap<String, TableInfo.Column>(5);
        _columnsTFormTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTFormTemplate.put("workspace_id", new TableInfo.Column("workspace_id", "TEXT", true, 0));
        _columnsTFormTemplate.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0));
        _columnsTFormTemplate.put("labels", new TableInfo.Column("labels", "TEXT", false, 0));
        _columnsTFormTemplate.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFormTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTFormTemplate = new HashSet<TableInfo.Index>(1);
        _indicesTFormTemplate.add(new TableInfo.Index("index_t_form_template_workspace_id", false, Arrays.asList("workspace_id")));
        final TableInfo _infoTFormTemplate = new TableInfo("t_form_template", _columnsTFormTemplate, _foreignKeysTFormTemplate, _indicesTFormTemplate);
        final TableInfo _existingTFormTemplate = TableInfo.read(_db, "t_form_template");
        if (! _infoTFormTemplate.equals(_existingTFormTemplate)) {
          throw new IllegalStateException("Migration didn't properly handle t_form_template(com.jalrilio.openbleam.services.offline.data.model.OfflineFormTemplate).\n"
                  + " Expected:\n" + _infoTFormTemplate + "\n"
                  + " Found:\n" + _existingTFormTemplate);
        }
        // The map capacity of 12 equals the column count of t_form_data.
        final HashMap<String, TableInfo.Column> _columnsTFormData = new HashMap<String, TableInfo.Column>(12);
        _columnsTFormData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTFormData.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        _columnsTFormData.put("workspace_id", new TableInfo.Column("workspace_id", "TEXT", true, 0));
        _columnsTFormData.put("thing_id", new TableInfo.Column("thing_id", "TEXT", true, 0));
        _columnsTFormData.put("form_template_id", new TableInfo.Column("form_template_id", "TEXT", true, 0));
        _columnsTFormData.put("creation_date", new TableInfo.Column("creation_date", "TEXT", true, 0));
        _columnsTFormData.put("created_by", new TableInfo.Column("created_by", "TEXT", true, 0));
        _columnsTFormData.put("created_user_firstname", new TableInfo.Column("created_user_firstname", "TEXT", true, 0));
        _columnsTFormData.put("created_user_lastname", new TableInfo.Column("created_user_lastname", "TEXT", true, 0));
        _columnsTFormData.put("form_template", new TableInfo.Column("form_template", "TEXT", true, 0));
        _columnsTFormData.put("thing", new TableInfo.Column("thing", "TEXT", true, 0));
        _columnsTFormData.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFormData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTFormData = new HashSet<TableInfo.Index>(1);
        // Must match index_t_form_data_workspace_id exactly, including that it covers workspace_id
        // only.
        _indicesTFormData.add(new TableInfo.Index("index_t_form_data_workspace_id", false, Arrays.asList("workspace_id")));
        final TableInfo _infoTFormData = new TableInfo("t_form_data", _columnsTFormData, _foreignKeysTFormData, _indicesTFormData);
        final TableInfo _existingTFormData = TableInfo.read(_db, "t_form_data");
        if (! _infoTFormData.equals(_existingTFormData)) {
          throw new IllegalStateException("Migration didn't properly handle t_form_data(com.jalrilio.openbleam.services.offline.data.model.OfflineFormData).\n"
                  + " Expected:\n" + _infoTFormData + "\n"
                  + " Found:\n" + _existingTFormData);
        }
        // t_user holds just an id and one data column, with no indexes.
        final HashMap<String, TableInfo.Column> _columnsTUser = new HashMap<String, TableInfo.Column>(2);
        _columnsTUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTUser.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTUser = new TableInfo("t_user", _columnsTUser, _foreignKeysTUser, _indicesTUser);
        final TableInfo _existingTUser = TableInfo.read(_db, "t_user");
        if (! _infoTUser.equals(_existingTUser)) {
          throw new IllegalStateException("Migration didn't properly handle t_user(com.jalrilio.openbleam.services.offline.data.model.OfflineUser).\n"
                  + " Expected:\n" + _infoTUser + "\n"
                  + " Found:\n" + _existingTUser);
        }
        final HashMap<String, TableInfo.Column> _columnsTEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsTEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTEvent.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        // relation_id is the only nullable column of t_event, matching the CREATE TABLE statement.
        _columnsTEvent.put("relation_id", new TableInfo.Column("relation_id", "TEXT", false, 0));
        _columnsTEvent.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsTEvent.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTEvent = new TableInfo("t_event", _columnsTEvent, _foreignKeysTEvent, _indicesTEvent);
        final TableInfo _existingTEvent = TableInfo.read(_db, "t_event");
        if (! _infoTEvent.equals(_existingTEvent)) {
          throw new IllegalStateException("Migration didn't properly handle t_event(com.jalrilio.openbleam.services.offline.data.model.OfflineEvent).\n"
                  + " Expected:\n" + _infoTEvent + "\n"
                  + " Found:\n" + _existingTEvent);
        }
        // The synced flag sits in an INTEGER column, the same way as in t_form_data.
        final HashMap<String, TableInfo.Column> _columnsTFormDataAsset = new HashMap<String, TableInfo.Column>(3);
        _columnsTFormDataAsset.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTFormDataAsset.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        _columnsTFormDataAsset.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFormDataAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTFormDataAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTFormDataAsset = new TableInfo("t_form_data_asset", _columnsTFormDataAsset, _foreignKeysTFormDataAsset, _indicesTFormDataAsset);
        final TableInfo _existingTFormDataAsset = TableInfo.read(_db, "t_form_data_asset");
        if (! _infoTFormDataAsset.equals(_existingTFormDataAsset)) {
          throw new IllegalStateException("Migration didn't properly handle t_form_data_asset(com.jalrilio.openbleam.services.offline.data.model.OfflineFormDataAsset).\n"
                  + " Expected:\n" + _infoTFormDataAsset + "\n"
                  + " Found:\n" + _existingTFormDataAsset);
        }
        // t_bleam keeps the same id, workspace_id and nullable ubcode shape as the matching
        // columns of t_thing.
        final HashMap<String, TableInfo.Column> _columnsTBleam = new HashMap<String, TableInfo.Column>(3);
        _columnsTBleam.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTBleam.put("workspace_id", new TableInfo.Column("workspace_id", "TEXT", true, 0));
        _columnsTBleam.put("ubcode", new TableInfo.Column("ubcode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBleam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBleam = new HashSet<TableInfo.Index>(1);
        // Same two-column, non-unique index shape as t_thing's, under its own name.
        _indicesTBleam.add(new TableInfo.Index("index_t_bleam_workspace_id_ubcode", false, Arrays.asList("workspace_id", "ubcode")));
        final TableInfo _infoTBleam = new TableInfo("t_bleam", _columnsTBleam, _foreignKeysTBleam, _indicesTBleam);
        final TableInfo _existingTBleam = TableInfo.read(_db, "t_bleam");
        if (! _infoTBleam.equals(_existingTBleam)) {
          throw new IllegalStateException("Migration didn't properly handle t_bleam(com.jalrilio.openbleam.services.offline.data.model.OfflineBleam).\n"
                  + " Expected:\n" + _infoTBleam + "\n"
                  + " Found:\n" + _existingTBleam);
        }
      }
    }, "c8584532c690f21b8245e5f4cc038cc1", "fa7cbd55bc40de7154d3cd1c598654c2");
    // Copies the context and database name from Room's configuration and attaches the callback
    // built above. The delegate hooks only fire once the helper actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Whichever factory the configuration carries builds the helper, so the underlying SQLite
    // implementation is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Change notifications
    // therefore cover exactly the eight names listed, which must stay in step with
    // createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_offline_state","t_thing","t_form_template","t_form_data","t_user","t_event","t_form_data_asset","t_bleam");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All eight deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every table.
    try {
      super.beginTransaction();
      // No table declares foreign keys, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `t_offline_state`");
      _db.execSQL("DELETE FROM `t_thing`");
      _db.execSQL("DELETE FROM `t_form_template`");
      _db.execSQL("DELETE FROM `t_form_data`");
      _db.execSQL("DELETE FROM `t_user`");
      _db.execSQL("DELETE FROM `t_event`");
      _db.execSQL("DELETE FROM `t_form_data_asset`");
      _db.execSQL("DELETE FROM `t_bleam`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failed delete. A FULL checkpoint writes the write-ahead log back
      // into the main file, and closing the cursor at once frees it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. This skips it when an outer transaction is
      // still open, such as when this method is called from inside another transaction, since
      // endTransaction only closes this nesting level.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first read needs no lock once the DAO exists. The second
   * null check inside the lock stops two racing threads from each building an instance.
   */
  @Override
  public OfflineStateDao offlineStateDao() {
    if (_offlineStateDao != null) {
      return _offlineStateDao;
    } else {
      synchronized(this) {
        if(_offlineStateDao == null) {
          // The DAO receives this database. The cached instance then lives as long as this object.
          _offlineStateDao = new OfflineStateDao_Impl(this);
        }
        return _offlineStateDao;
      }
    }
  }

  /**
   * Same lazy pattern as offlineStateDao, with its own cache field.
   */
  @Override
  public OfflineThingDao offlineThingDao() {
    if (_offlineThingDao != null) {
      return _offlineThingDao;
    } else {
      synchronized(this) {
        if(_offlineThingDao == null) {
          _offlineThingDao = new OfflineThingDao_Impl(this);
        }
        return _offlineThingDao;
      }
    }
  }

  /**
   * Same lazy pattern. Locking on this instance means a first call here can wait briefly behind
   * another getter's first call.
   */
  @Override
  public OfflineFormTemplateDao offlineFormTemplateDao() {
    if (_offlineFormTemplateDao != null) {
      return _offlineFormTemplateDao;
    } else {
      synchronized(this) {
        if(_offlineFormTemplateDao == null) {
          _offlineFormTemplateDao = new OfflineFormTemplateDao_Impl(this);
        }
        return _offlineFormTemplateDao;
      }
    }
  }

  /**
   * Same lazy pattern as the other getters.
   */
  @Override
  public OfflineFormDataDao offlineFormDataDao() {
    if (_offlineFormDataDao != null) {
      return _offlineFormDataDao;
    } else {
      synchronized(this) {
        if(_offlineFormDataDao == null) {
          _offlineFormDataDao = new OfflineFormDataDao_Impl(this);
        }
        return _offlineFormDataDao;
      }
    }
  }

  /**
   * Same lazy pattern. Repeat calls always get back the one cached instance.
   */
  @Override
  public OfflineUserDao offlineUserDao() {
    if (_offlineUserDao != null) {
      return _offlineUserDao;
    } else {
      synchronized(this) {
        if(_offlineUserDao == null) {
          _offlineUserDao = new OfflineUserDao_Impl(this);
        }
        return _offlineUserDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _offlineEventDao.
   */
  @Override
  public OfflineEventDao offlineEventDao() {
    if (_offlineEventDao != null) {
      return _offlineEventDao;
    } else {
      synchronized(this) {
        if(_offlineEventDao == null) {
          _offlineEventDao = new OfflineEventDao_Impl(this);
        }
        return _offlineEventDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _offlineFormDataAssetDao.
   */
  @Override
  public OfflineFormDataAssetDao offlineFormDataAssetDao() {
    if (_offlineFormDataAssetDao != null) {
      return _offlineFormDataAssetDao;
    } else {
      synchronized(this) {
        if(_offlineFormDataAssetDao == null) {
          _offlineFormDataAssetDao = new OfflineFormDataAssetDao_Impl(this);
        }
        return _offlineFormDataAssetDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _offlineBleamDao.
   */
  @Override
  public OfflineBleamDao offlineBleamDao() {
    if (_offlineBleamDao != null) {
      return _offlineBleamDao;
    } else {
      synchronized(this) {
        if(_offlineBleamDao == null) {
          _offlineBleamDao = new OfflineBleamDao_Impl(this);
        }
        return _offlineBleamDao;
      }
    }
  }
}
