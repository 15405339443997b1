/*
 * Concrete Room database behind EntertainmentDatabase: it builds the SQLite open helper whose
 * callback creates, drops, validates and opens the feed_entry schema, sets up change tracking for
 * that table, and hands out one lazily created DAO. When the database file is created,
 * createAllTables runs the table and index DDL and records the identity hash. onValidateSchema
 * compares the on-disk table with the expected shape, and onOpen stores the connection and starts
 * invalidation tracking before user callbacks run. clearAllTables empties the table off the main
 * thread and then compacts the file.
 */
package com.belmerix.launcher3.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.feeds.EntertainmentFeedEntryDao;
import app.feeds.FeedEntryDao;

public final class EntertainmentDatabase_Impl extends EntertainmentDatabase {
  private volatile FeedEntryDao _feedEntryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 must match the @Database version; the two hash strings passed after the
    // delegate are compared with the value stored in room_master_table to detect a schema that no
    // longer matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must agree with the TableInfo built in
        // onValidateSchema, or opening fails validation; primitive fields become NOT NULL, object
        // fields nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feedId` INTEGER NOT NULL, `link` TEXT, `small_image` TEXT, `large_image` TEXT, `author` TEXT, `source` TEXT, `source_url` TEXT, `title` TEXT, `description_raw` TEXT, `description_clean` TEXT, `fetch_date` INTEGER, `publish_date` INTEGER, `read` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `favorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_entry_link` ON `feed_entry` (`link`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the fixed-id row so later opens can compare it with the hash
        // passed to RoomOpenHelper; INSERT OR REPLACE keeps exactly one such row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71a8fd1940547184fe026212085fec23')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table and then tells each registered callback that its data was removed by a
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `feed_entry`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // The connection is stored and the invalidation tracker initialised before user onOpen
        // callbacks run, so those callbacks can already use the database and trigger change
        // notifications.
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
        // Runs before migration steps, dropping any FTS sync triggers Room keeps so they do not
        // interfere with the migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of feed_entry: 16 columns where id is the only primary-key
        // column (position 1) and the NOT NULL flags match the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsFeedEntry = new HashMap<String, TableInfo.Column>(16);
        _columnsFeedEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("feedId", new TableInfo.Column("feedId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("small_image", new TableInfo.Column("small_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("large_image", new TableInfo.Column("large_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("source_url", new TableInfo.Column("source_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("description_raw", new TableInfo.Column("description_raw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("description_clean", new TableInfo.Column("description_clean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("fetch_date", new TableInfo.Column("fetch_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("publish_date", new TableInfo.Column("publish_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEntry.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedEntry = new HashSet<TableInfo.Index>(1);
        // The unique ascending index on link must exist on disk too; a database missing it fails
        // validation even if every column matches.
        _indicesFeedEntry.add(new TableInfo.Index("index_feed_entry_link", true, Arrays.asList("link"), Arrays.asList("ASC")));
        final TableInfo _infoFeedEntry = new TableInfo("feed_entry", _columnsFeedEntry, _foreignKeysFeedEntry, _indicesFeedEntry);
        final TableInfo _existingFeedEntry = TableInfo.read(_db, "feed_entry");
        // Any difference in columns, foreign keys or indices yields a failed result whose message
        // shows both the expected and the found table.
        if (! _infoFeedEntry.equals(_existingFeedEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "feed_entry(com.belmerix.launcher3.custom.model.EntertainmentFeedEntry).\n"
                  + " Expected:\n" + _infoFeedEntry + "\n"
                  + " Found:\n" + _existingFeedEntry);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "71a8fd1940547184fe026212085fec23", "906a983fa3da436a5bf185fd82e40ea8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper, which invokes the callback above when the
    // database is created, upgraded and opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so only feed_entry is registered for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed_entry");
  }

  @Override
  public void clearAllTables() {
    // Deletion must not run on the main thread; the assertion throws there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a Room transaction so the deletion either completes fully or rolls
      // back.
      _db.execSQL("DELETE FROM `feed_entry`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and VACUUM reclaim space; VACUUM is
      // skipped while an outer transaction is still open because SQLite rejects VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Records, for FeedEntryDao, the list of type-converter classes the DAO requires, taken from
    // EntertainmentFeedEntryDao.emptyClassList().
    _typeConvertersMap.put(FeedEntryDao.class, EntertainmentFeedEntryDao.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared for this database.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public FeedEntryDao getEntryDao() {
    // Double-checked lazy creation: the volatile field lets the unlocked read see a fully built
    // DAO, and the second null check inside the lock keeps concurrent first calls from creating
    // two instances.
    if (_feedEntryDao != null) {
      return _feedEntryDao;
    } else {
      synchronized(this) {
        if(_feedEntryDao == null) {
          _feedEntryDao = new EntertainmentFeedEntryDao(this);
        }
        return _feedEntryDao;
      }
    }
  }
}
