/*
 * Defines the Room database over three tables and hands out one DAO per table. createOpenHelper
 * builds a RoomOpenHelper delegate that creates, drops, opens and validates the schema at version
 * 4, then builds the SQLite helper from the supplied configuration. createInvalidationTracker
 * lists the same three tables so observers are told about writes to them. Each DAO getter builds
 * its implementation on first use and caches it in a volatile field, so callers share one DAO per
 * table for the life of this database object. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package com.green.clean.smartphone.mitevik.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ad.storage.MitevikTaskDao_Impl;
import ad.storage.EventDao;
import ad.storage.EventDaoImpl;
import ad.storage.NotificationDao;
import ad.storage.SettingDao;
import ad.storage.SettingDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with three tables (mitevik_setting, mitevik_task, mitevik_event). Each DAO is created
 * lazily, once per database instance.
 */
@SuppressWarnings("ALL")
public final class MitevikDbProvider_Impl extends MitevikDbProvider {
  /**
   * Cached on the first call to getSettingDao. It is volatile so the unlocked null check there
   * sees a fully built instance published by another thread.
   */
  public volatile SettingDaoImpl settingDao;

  /**
   * Cached by getTaskDao, which exposes it through the NotificationDao interface.
   */
  public volatile MitevikTaskDao_Impl taskDao;

  /**
   * Cached by getEventDao with the same double-checked pattern.
   */
  public volatile EventDaoImpl eventDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 4 is the schema version that Room compares with the version stored in the file. From
    // that comparison Room creates the schema, runs migrations or, when no migration exists, calls
    // dropAllTables and then createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column names, types and NOT NULL flags here must match onValidateSchema exactly. A
        // change to one side without the other makes validation fail when the database is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mitevik_setting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `min_price` INTEGER NOT NULL, `min_count_show` INTEGER NOT NULL, `min_day_show` INTEGER NOT NULL, `current_price` INTEGER NOT NULL, `current_count_show` INTEGER NOT NULL, `after_time_show` INTEGER NOT NULL, `is_valid_user` INTEGER NOT NULL, `geo` TEXT NOT NULL, `expire` INTEGER NOT NULL, `count_show_for_recheck` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mitevik_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `timer` INTEGER NOT NULL, `hash` TEXT NOT NULL, `link` TEXT NOT NULL, `is_show` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `small_icon_url` TEXT NOT NULL, `big_icon_url` TEXT NOT NULL, `color_text` TEXT NOT NULL, `color_btn` TEXT NOT NULL, `color_btn_text` TEXT NOT NULL, `color_bg` TEXT NOT NULL, `color_title` TEXT NOT NULL, `color_cross` TEXT NOT NULL, `btn_text` TEXT NOT NULL, `expire` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mitevik_task_is_show` ON `mitevik_task` (`is_show`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mitevik_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hash` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_sync` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mitevik_event_is_sync` ON `mitevik_event` (`is_sync`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row back on every open and compares identity_hash with the first hash
        // passed to RoomOpenHelper below. A mismatch stops the database from opening, so the two
        // values must always change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebd8f9ef3f7449e1c365eb8ff7174dd3')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the entity tables are dropped. room_master_table stays, and createAllTables
        // overwrites its row through INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `mitevik_setting`");
        db.execSQL("DROP TABLE IF EXISTS `mitevik_task`");
        db.execSQL("DROP TABLE IF EXISTS `mitevik_event`");
        // Callbacks are notified after the drop so they can react to the lost data. A null list
        // means no callbacks were registered, and the loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Runs once, right after createAllTables on a newly created file, so registered callbacks
        // can seed initial data.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The open handle is stored and the invalidation tracker is set up before the callbacks
        // run. Any query a callback makes therefore goes through an initialised database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Drops the triggers Room uses to keep full-text-search tables in sync. This schema
        // declares no such tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file, stopping at the first mismatch. In each Column, true means NOT NULL and the
        // number is the column's position in the primary key, so id gets 1 and every other column
        // gets 0.
        final HashMap<String, TableInfo.Column> _columnsMitevikSetting = new HashMap<String, TableInfo.Column>(11);
        _columnsMitevikSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("min_price", new TableInfo.Column("min_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("min_count_show", new TableInfo.Column("min_count_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("min_day_show", new TableInfo.Column("min_day_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("current_price", new TableInfo.Column("current_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("current_count_show", new TableInfo.Column("current_count_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("after_time_show", new TableInfo.Column("after_time_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("is_valid_user", new TableInfo.Column("is_valid_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("geo", new TableInfo.Column("geo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikSetting.put("count_show_for_recheck", new TableInfo.Column("count_show_for_recheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMitevikSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMitevikSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMitevikSetting = new TableInfo("mitevik_setting", _columnsMitevikSetting, _foreignKeysMitevikSetting, _indicesMitevikSetting);
        final TableInfo _existingMitevikSetting = TableInfo.read(db, "mitevik_setting");
        // An invalid result makes Room refuse to open the database rather than run against a
        // schema that differs from the entities. The message names the entity class and prints
        // both shapes.
        if (!_infoMitevikSetting.equals(_existingMitevikSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "mitevik_setting(com.green.clean.smartphone.mitevik.db.entity.MitevikSetting).\n"
                  + " Expected:\n" + _infoMitevikSetting + "\n"
                  + " Found:\n" + _existingMitevikSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsMitevikTask = new HashMap<String, TableInfo.Column>(18);
        _columnsMitevikTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("timer", new TableInfo.Column("timer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("is_show", new TableInfo.Column("is_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("small_icon_url", new TableInfo.Column("small_icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("big_icon_url", new TableInfo.Column("big_icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("color_text", new TableInfo.Column("color_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("color_btn", new TableInfo.Column("color_btn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("color_btn_text", new TableInfo.Column("color_btn_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("color_bg", new TableInfo.Column("color_bg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("color_title", new TableInfo.Column("color_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("color_cross", new TableInfo.Column("color_cross", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("btn_text", new TableInfo.Column("btn_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikTask.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMitevikTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMitevikTask = new HashSet<TableInfo.Index>(1);
        // Non-unique ascending index. It must match the CREATE INDEX statement for mitevik_task.
        _indicesMitevikTask.add(new TableInfo.Index("index_mitevik_task_is_show", false, Arrays.asList("is_show")));
        final TableInfo _infoMitevikTask = new TableInfo("mitevik_task", _columnsMitevikTask, _foreignKeysMitevikTask, _indicesMitevikTask);
        final TableInfo _existingMitevikTask = TableInfo.read(db, "mitevik_task");
        if (!_infoMitevikTask.equals(_existingMitevikTask)) {
          return new RoomOpenHelper.ValidationResult(false, "mitevik_task(com.green.clean.smartphone.mitevik.db.entity.MitevikTask).\n"
                  + " Expected:\n" + _infoMitevikTask + "\n"
                  + " Found:\n" + _existingMitevikTask);
        }
        final HashMap<String, TableInfo.Column> _columnsMitevikEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsMitevikEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikEvent.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikEvent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMitevikEvent.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMitevikEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMitevikEvent = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE INDEX statement for mitevik_event.
        _indicesMitevikEvent.add(new TableInfo.Index("index_mitevik_event_is_sync", false, Arrays.asList("is_sync")));
        final TableInfo _infoMitevikEvent = new TableInfo("mitevik_event", _columnsMitevikEvent, _foreignKeysMitevikEvent, _indicesMitevikEvent);
        final TableInfo _existingMitevikEvent = TableInfo.read(db, "mitevik_event");
        if (!_infoMitevikEvent.equals(_existingMitevikEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "mitevik_event(com.green.clean.smartphone.mitevik.db.entity.MitevikEvent).\n"
                  + " Expected:\n" + _infoMitevikEvent + "\n"
                  + " Found:\n" + _existingMitevikEvent);
        }
        // Reached only when all three tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ebd8f9ef3f7449e1c365eb8ff7174dd3", "720c0c384357e481faf2bd44d70811b5");
    final Context _context = config.context;
    final String _name = config.name;
    // A context is needed by the configuration builder below. A null name passes through as is,
    // which SupportSQLiteOpenHelper treats as an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration chooses the concrete SQLite implementation, and
    // _openCallback receives its create, upgrade and open events.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views.
    // Each observed name therefore refers directly to one of the three tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mitevik_setting","mitevik_task","mitevik_event");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning none of them needs a type converter supplied when
    // the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SettingDao.class, Collections.emptyList());
    _typeConvertersMap.put(NotificationDao.class, Collections.emptyList());
    _typeConvertersMap.put(EventDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes and
    // VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all. If an exception skips
      // setTransactionSuccessful, endTransaction in the finally block rolls them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mitevik_setting`");
      _db.execSQL("DELETE FROM `mitevik_task`");
      _db.execSQL("DELETE FROM `mitevik_event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint moves write-ahead log pages into the main file so VACUUM can shrink it.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction opened by
      // the caller is still active after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final SettingDao getSettingDao() {
    // Double-checked locking: the first read avoids locking once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (settingDao != null) {
      return settingDao;
    } else {
      synchronized(this) {
        if(settingDao == null) {
          settingDao = new SettingDaoImpl(this);
        }
        return settingDao;
      }
    }
  }

  @Override
  public final NotificationDao getTaskDao() {
    // Same pattern as getSettingDao, with the task table's DAO returned as a NotificationDao.
    if (taskDao != null) {
      return taskDao;
    } else {
      synchronized(this) {
        if(taskDao == null) {
          taskDao = new MitevikTaskDao_Impl(this);
        }
        return taskDao;
      }
    }
  }

  @Override
  public final EventDao getEventDao() {
    // Same pattern again. All three getters lock on the database object itself, so concurrent
    // first calls to different getters also wait for each other.
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }
}
