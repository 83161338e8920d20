/*
 * Room's concrete database for the tables user_item, province, city, draft_message and message,
 * covering schema creation, schema checks, change tracking, bulk clearing and DAO creation.
 * createOpenHelper gives Room an open-helper whose delegate creates the tables in a new file,
 * drops them when the database is recreated, and checks each live table against its expected
 * layout after a migration. The invalidation tracker watches the same five table names. Each DAO
 * getter builds its implementation once per database instance and shares it across threads.
 */
package com.vallafen.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vallafen.pc.city.CityDao;
import com.vallafen.pc.city.CityDao_Impl;
import com.vallafen.pc.draft_message.DraftMessageDao;
import com.vallafen.pc.draft_message.DraftMessageDao_Impl;
import com.vallafen.pc.important_message.ImportantMessageDao;
import com.vallafen.pc.important_message.ImportantMessageDao_Impl;
import com.vallafen.pc.province.ProvinceDao;
import com.vallafen.pc.province.ProvinceDao_Impl;
import com.vallafen.pc.user.UserDao;
import com.vallafen.pc.user.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room.databaseBuilder in AppDatabase finds and creates this class by its name, so getAppDatabase
 * returns an AppDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once by its getter; volatile makes the stored
  // object visible to the unsynchronized first check in other threads.
  private volatile ProvinceDao _provinceDao;

  private volatile CityDao _cityDao;

  private volatile UserDao _userDao;

  private volatile DraftMessageDao _draftMessageDao;

  private volatile ImportantMessageDao _importantMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 3. RoomOpenHelper calls its methods when the file is
    // created, opened or upgraded, and the two strings at the end are the identity hash and legacy
    // hash it compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement harmless to repeat. user_item and draft_message have
        // AUTOINCREMENT keys, while province, city and message have plain integer keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province` TEXT, `city` TEXT, `user_name` TEXT, `password` TEXT, `first_name` TEXT, `last_name` TEXT, `mobile` TEXT, `email` TEXT, `organization_name` TEXT, `postal_code` TEXT, `national_code` TEXT, `address` TEXT, `is_upload_document` INTEGER NOT NULL, `is_number` INTEGER NOT NULL, `is_complete_profile` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `province` (`id` INTEGER NOT NULL, `title` TEXT, `is_sync` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city` (`id` INTEGER NOT NULL, `province_id` INTEGER NOT NULL, `title` TEXT, `is_sync` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER NOT NULL, `expire` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row, id 42, with the schema identity hash. INSERT OR
        // REPLACE keeps it to one row, and Room compares it on open to catch a schema change made
        // without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9848d7115885485a3694d978c9a8e1b6\")");
      }

      // Drops the same five tables that createAllTables builds and leaves room_master_table in
      // place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_item`");
        _db.execSQL("DROP TABLE IF EXISTS `province`");
        _db.execSQL("DROP TABLE IF EXISTS `city`");
        _db.execSQL("DROP TABLE IF EXISTS `draft_message`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
      }

      // Runs the onCreate hooks of registered RoomDatabase callbacks once a new file's tables
      // exist; mCallbacks is null when no callbacks were given to the builder.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the open connection for RoomDatabase, then has the invalidation tracker set itself
      // up on that connection before any onOpen callback runs, so changes those callbacks make are
      // already tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after migrations run, so an upgraded file is checked against the
      // layout the entities expect, one table at a time.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes a name, a declared type, whether it is NOT NULL, and its
        // position in the primary key, where 0 means it is not part of the key. For example, id is
        // INTEGER, NOT NULL, key column 1, and province is nullable TEXT with 0. The map is sized
        // for the 16 columns.
        final HashMap<String, TableInfo.Column> _columnsUserItem = new HashMap<String, TableInfo.Column>(16);
        _columnsUserItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserItem.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsUserItem.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsUserItem.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsUserItem.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUserItem.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUserItem.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsUserItem.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUserItem.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserItem.put("organization_name", new TableInfo.Column("organization_name", "TEXT", false, 0));
        _columnsUserItem.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0));
        _columnsUserItem.put("national_code", new TableInfo.Column("national_code", "TEXT", false, 0));
        _columnsUserItem.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsUserItem.put("is_upload_document", new TableInfo.Column("is_upload_document", "INTEGER", true, 0));
        _columnsUserItem.put("is_number", new TableInfo.Column("is_number", "INTEGER", true, 0));
        _columnsUserItem.put("is_complete_profile", new TableInfo.Column("is_complete_profile", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserItem = new TableInfo("user_item", _columnsUserItem, _foreignKeysUserItem, _indicesUserItem);
        // TableInfo.read loads the live table's columns, foreign keys and indices from SQLite.
        // equals then fails on a missing or extra column, or on a column whose type, NULL rule or
        // key position differs.
        final TableInfo _existingUserItem = TableInfo.read(_db, "user_item");
        if (! _infoUserItem.equals(_existingUserItem)) {
          // Throwing stops Room from using a database whose schema differs from what the DAOs
          // expect; the message prints both layouts side by side.
          throw new IllegalStateException("Migration didn't properly handle user_item(com.vallafen.pc.user.User).\n"
                  + " Expected:\n" + _infoUserItem + "\n"
                  + " Found:\n" + _existingUserItem);
        }
        final HashMap<String, TableInfo.Column> _columnsProvince = new HashMap<String, TableInfo.Column>(4);
        _columnsProvince.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProvince.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsProvince.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0));
        _columnsProvince.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvince = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvince = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvince = new TableInfo("province", _columnsProvince, _foreignKeysProvince, _indicesProvince);
        final TableInfo _existingProvince = TableInfo.read(_db, "province");
        if (! _infoProvince.equals(_existingProvince)) {
          throw new IllegalStateException("Migration didn't properly handle province(com.vallafen.pc.province.Province).\n"
                  + " Expected:\n" + _infoProvince + "\n"
                  + " Found:\n" + _existingProvince);
        }
        // province_id is expected as a NOT NULL integer, and the empty foreign-key set means no
        // link to province is declared or checked.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(5);
        _columnsCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCity.put("province_id", new TableInfo.Column("province_id", "INTEGER", true, 0));
        _columnsCity.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCity.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0));
        _columnsCity.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("city", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "city");
        if (! _infoCity.equals(_existingCity)) {
          throw new IllegalStateException("Migration didn't properly handle city(com.vallafen.pc.city.City).\n"
                  + " Expected:\n" + _infoCity + "\n"
                  + " Found:\n" + _existingCity);
        }
        // draft_message is expected with a NOT NULL id as key column 1 and a nullable message
        // text.
        final HashMap<String, TableInfo.Column> _columnsDraftMessage = new HashMap<String, TableInfo.Column>(2);
        _columnsDraftMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDraftMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraftMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraftMessage = new TableInfo("draft_message", _columnsDraftMessage, _foreignKeysDraftMessage, _indicesDraftMessage);
        final TableInfo _existingDraftMessage = TableInfo.read(_db, "draft_message");
        if (! _infoDraftMessage.equals(_existingDraftMessage)) {
          throw new IllegalStateException("Migration didn't properly handle draft_message(com.vallafen.pc.draft_message.DraftMessage).\n"
                  + " Expected:\n" + _infoDraftMessage + "\n"
                  + " Found:\n" + _existingDraftMessage);
        }
        // The entity behind ImportantMessageDao maps to the table named message, so that name has
        // to match here, in createAllTables, dropAllTables, clearAllTables and the tracker.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(2);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessage.put("expire", new TableInfo.Column("expire", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle message(com.vallafen.pc.important_message.ImportantMessage).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
      }
    }, "9848d7115885485a3694d978c9a8e1b6", "9ea29ffc65d3bc5f8b2407faa0f560fc");
    // Builds the helper configuration from the context and database name that Room was given, plus
    // the callback above. The factory creates the helper, and the file is opened only when a
    // database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables above; the tracker notifies observers of queries only for
    // tables it watches.
    return new InvalidationTracker(this, "user_item","province","city","draft_message","message");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder, which
    // getAppDatabase does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so if one fails, none of the tables is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_item`");
      _db.execSQL("DELETE FROM `province`");
      _db.execSQL("DELETE FROM `city`");
      _db.execSQL("DELETE FROM `draft_message`");
      _db.execSQL("DELETE FROM `message`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a delete throws. The full WAL checkpoint
      // then copies logged pages into the main file. VACUUM, which SQLite rejects inside a
      // transaction, runs only when no outer transaction is still open, and shrinks the file after
      // the deletes.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProvinceDao provinceDao() {
    // Double-checked locking: the unsynchronized read returns a cached DAO cheaply, and the
    // repeated check under the lock means two racing first calls create only one ProvinceDao_Impl.
    // The other four getters use the same pattern.
    if (_provinceDao != null) {
      return _provinceDao;
    } else {
      synchronized(this) {
        if(_provinceDao == null) {
          _provinceDao = new ProvinceDao_Impl(this);
        }
        return _provinceDao;
      }
    }
  }

  @Override
  public CityDao cityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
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

  @Override
  public DraftMessageDao draftMessageDao() {
    if (_draftMessageDao != null) {
      return _draftMessageDao;
    } else {
      synchronized(this) {
        if(_draftMessageDao == null) {
          _draftMessageDao = new DraftMessageDao_Impl(this);
        }
        return _draftMessageDao;
      }
    }
  }

  @Override
  public ImportantMessageDao importantMessageDao() {
    if (_importantMessageDao != null) {
      return _importantMessageDao;
    } else {
      synchronized(this) {
        if(_importantMessageDao == null) {
          _importantMessageDao = new ImportantMessageDao_Impl(this);
        }
        return _importantMessageDao;
      }
    }
  }
}
