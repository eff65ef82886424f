/*
 * Connects an Android Room database of five SQLite tables (done_items, prepared_items, users,
 * files, sessions) to two data-access objects, each built lazily on first request.
 * createOpenHelper gives Room's open helper a delegate at schema version 2 that can create, drop
 * and validate those tables, and that forwards create, open and destructive-migration events to
 * any registered callbacks. The same five table names appear in the invalidation tracker, in
 * createAllTables, dropAllTables, onValidateSchema and clearAllTables, so a table change must be
 * made in every one of these places. Both DAO getters lock on this instance.
 */
package ru.pelraro.cloud.upload.internal.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pelraro.cloud.upload.internal.db.dao.FileDao;
import ru.pelraro.cloud.upload.internal.db.dao.ItemDao;
import ru.pelraro.cloud.upload.internal.db.dao.RoomFileDao;
import ru.pelraro.cloud.upload.internal.db.dao.RoomPreparedItemDao;

public final class RoomApi_Impl extends RoomApi {
  /**
   * Volatile so a thread that sees a non-null value outside the lock also sees the fully built
   * DAO; without it the double-checked getter could return a partly built object.
   */
  private volatile ItemDao preparedItemDao;

  private volatile FileDao fileDao;

  /**
   * Returns one shared RoomFileDao: the fast path reads the volatile field without locking, and on
   * first use the synchronized recheck means that when two threads both see null outside the lock,
   * only the first one builds the DAO and both return it.
   */
  @Override
  public FileDao getFileDao() {
    if (fileDao != null) {
      return fileDao;
    } else {
      synchronized(this) {
        if(fileDao == null) {
          fileDao = new RoomFileDao(this);
        }
        return fileDao;
      }
    }
  }

  /**
   * Same double-checked pattern as getFileDao, but the ItemDao is backed by a RoomPreparedItemDao
   * stored in preparedItemDao.
   */
  @Override
  public ItemDao getItemDao() {
    if (preparedItemDao != null) {
      return preparedItemDao;
    } else {
      synchronized(this) {
        if(preparedItemDao == null) {
          preparedItemDao = new RoomPreparedItemDao(this);
        }
        return preparedItemDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty and the tracker
    // only watches the five named tables for changes to report to observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "done_items","prepared_items","users","files","sessions");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _config) {
    // The delegate's version 2 is compared by RoomOpenHelper with the version stored on disk to
    // choose between creating the tables and running migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key (userId, mediaId) allows one done row per media item per user; inserting the
        // same pair again conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `done_items` (`mediaId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `loaded` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `isImage` INTEGER NOT NULL, `deleteTime` TEXT, PRIMARY KEY(`userId`, `mediaId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_done_items_mediaId_userId` ON `done_items` (`mediaId`, `userId`)");
        // With a four-column key, the same uri for the same user and queue but a different size is
        // stored as a separate row; mediaId may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prepared_items` (`uri` TEXT NOT NULL, `userId` INTEGER NOT NULL, `queueType` TEXT NOT NULL, `mediaId` INTEGER, `size` INTEGER NOT NULL, `processed` INTEGER NOT NULL, PRIMARY KEY(`userId`, `queueType`, `uri`, `size`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_prepared_items_userId_queueType` ON `prepared_items` (`userId`, `queueType`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `token` TEXT NOT NULL, `quota` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER, `uri` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `sha1` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_mediaId_sha1_size` ON `files` (`mediaId`, `sha1`, `size`)");
        // One session per (userId, fileId, queueType); the key is the only index, and startTs,
        // stopTs and mediaId may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`userId` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `queueType` TEXT NOT NULL, `progress` INTEGER NOT NULL, `state` TEXT NOT NULL, `error` TEXT NOT NULL, `retried` INTEGER NOT NULL, `mediaId` INTEGER, `startTs` INTEGER, `stopTs` INTEGER, PRIMARY KEY(`userId`, `fileId`, `queueType`))");
        // The row with id 42 holds the schema identity hash, which must equal the first hash
        // passed to RoomOpenHelper below; RoomOpenHelper compares them on open to detect a changed
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29ff3757cfbf520b9fa98c8cb27db79f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five data tables are dropped, not room_master_table, and callbacks are told
        // afterwards so they can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `done_items`");
        _db.execSQL("DROP TABLE IF EXISTS `prepared_items`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `files`");
        _db.execSQL("DROP TABLE IF EXISTS `sessions`");
        // mCallbacks is null when no callbacks were registered, so each forwarding loop checks it
        // first.
        if (RoomApi_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomApi_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomApi_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a fresh database, so callbacks can seed rows into tables
      // that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (RoomApi_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomApi_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomApi_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the base class holds the open handle before the invalidation tracker is
        // set up on it and before callbacks run.
        RoomApi_Impl.this.mDatabase = _db;
        RoomApi_Impl.this.internalInitInvalidationTracker(_db);
        if (RoomApi_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomApi_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomApi_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migration steps run; this schema defines no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in turn, builds the expected TableInfo, reads the actual one from the
      // database with TableInfo.read, and returns the first mismatch with both descriptions. The
      // result is valid only when all five tables match, checked in the order done_items,
      // prepared_items, users, files, sessions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDoneItems = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, type, notNull, 1-based primary key position (0 means the
        // column is outside the key), default value and origin; mediaId is 2 and userId is 1,
        // matching PRIMARY KEY(userId, mediaId).
        _columnsDoneItems.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 2, null, 1));
        _columnsDoneItems.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsDoneItems.put("loaded", new TableInfo.Column("loaded", "INTEGER", true, 0, null, 1));
        _columnsDoneItems.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        _columnsDoneItems.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        _columnsDoneItems.put("isImage", new TableInfo.Column("isImage", "INTEGER", true, 0, null, 1));
        _columnsDoneItems.put("deleteTime", new TableInfo.Column("deleteTime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoneItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoneItems = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE INDEX statement above: non-unique, with both columns ascending, or
        // validation fails on an existing database.
        _indicesDoneItems.add(new TableInfo.Index("index_done_items_mediaId_userId", false, Arrays.asList("mediaId", "userId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDoneItems = new TableInfo("done_items", _columnsDoneItems, _foreignKeysDoneItems, _indicesDoneItems);
        final TableInfo _existingDoneItems = TableInfo.read(_db, "done_items");
        if (! _infoDoneItems.equals(_existingDoneItems)) {
          return new RoomOpenHelper.ValidationResult(false, "done_items(ru.pelraro.cloud.upload.internal.db.Room.DoneItem).\n"
                  + " Expected:\n" + _infoDoneItems + "\n"
                  + " Found:\n" + _existingDoneItems);
        }
        // Key positions follow PRIMARY KEY(userId, queueType, uri, size): userId 1, queueType 2,
        // uri 3, size 4, and 0 for the others.
        final HashMap<String, TableInfo.Column> _columnsPreparedItems = new HashMap<String, TableInfo.Column>(6);
        _columnsPreparedItems.put("uri", new TableInfo.Column("uri", "TEXT", true, 3, null, 1));
        _columnsPreparedItems.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        _columnsPreparedItems.put("queueType", new TableInfo.Column("queueType", "TEXT", true, 2, null, 1));
        // Declared nullable (notNull false), matching the CREATE TABLE statement where mediaId has
        // no NOT NULL.
        _columnsPreparedItems.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", false, 0, null, 1));
        _columnsPreparedItems.put("size", new TableInfo.Column("size", "INTEGER", true, 4, null, 1));
        _columnsPreparedItems.put("processed", new TableInfo.Column("processed", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreparedItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreparedItems = new HashSet<TableInfo.Index>(1);
        _indicesPreparedItems.add(new TableInfo.Index("index_prepared_items_userId_queueType", false, Arrays.asList("userId", "queueType"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPreparedItems = new TableInfo("prepared_items", _columnsPreparedItems, _foreignKeysPreparedItems, _indicesPreparedItems);
        final TableInfo _existingPreparedItems = TableInfo.read(_db, "prepared_items");
        if (! _infoPreparedItems.equals(_existingPreparedItems)) {
          return new RoomOpenHelper.ValidationResult(false, "prepared_items(ru.pelraro.cloud.upload.internal.db.Room.PreparedItem).\n"
                  + " Expected:\n" + _infoPreparedItems + "\n"
                  + " Found:\n" + _existingPreparedItems);
        }
        // AUTOINCREMENT is not part of the column description, so only the type, nullability and
        // key position 1 of id are compared.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(4);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUsers.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        // quota is the only nullable users column.
        _columnsUsers.put("quota", new TableInfo.Column("quota", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(ru.pelraro.cloud.upload.internal.db.Room.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // files has its own autoincrement id; mediaId is nullable, and the three-column index
        // below supports lookups by mediaId, sha1 and size.
        final HashMap<String, TableInfo.Column> _columnsFiles = new HashMap<String, TableInfo.Column>(7);
        _columnsFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFiles.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", false, 0, null, 1));
        _columnsFiles.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        _columnsFiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFiles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("sha1", new TableInfo.Column("sha1", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiles = new HashSet<TableInfo.Index>(1);
        // Column order in the index matters: (mediaId, sha1, size) must match the CREATE INDEX
        // statement exactly.
        _indicesFiles.add(new TableInfo.Index("index_files_mediaId_sha1_size", false, Arrays.asList("mediaId", "sha1", "size"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoFiles = new TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final TableInfo _existingFiles = TableInfo.read(_db, "files");
        if (! _infoFiles.equals(_existingFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "files(ru.pelraro.cloud.upload.internal.db.Room.File).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        // Initial capacity 10 equals the number of sessions columns; progress, state, error and
        // retried are all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSessions = new HashMap<String, TableInfo.Column>(10);
        _columnsSessions.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        _columnsSessions.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 2, null, 1));
        _columnsSessions.put("queueType", new TableInfo.Column("queueType", "TEXT", true, 3, null, 1));
        _columnsSessions.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsSessions.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
        _columnsSessions.put("error", new TableInfo.Column("error", "TEXT", true, 0, null, 1));
        _columnsSessions.put("retried", new TableInfo.Column("retried", "INTEGER", true, 0, null, 1));
        _columnsSessions.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("startTs", new TableInfo.Column("startTs", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("stopTs", new TableInfo.Column("stopTs", "INTEGER", false, 0, null, 1));
        // No foreign keys are declared for any table, so every foreign-key set in this method is
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessions = new TableInfo("sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions);
        final TableInfo _existingSessions = TableInfo.read(_db, "sessions");
        if (! _infoSessions.equals(_existingSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "sessions(ru.pelraro.cloud.upload.internal.db.Room.Session).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions);
        }
        // A valid result with no message lets the open go ahead without a schema error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "29ff3757cfbf520b9fa98c8cb27db79f", "5edef4688d9c348a31e48168f566db86");
    // The SQLite configuration takes the context and database name from Room's configuration and
    // installs the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_config.context)
        .name(_config.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in Room's configuration decides which SQLite open helper is used; this
    // method only builds the helper and returns it.
    final SupportSQLiteOpenHelper _helper = _config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows from the five tables; false passes that the schema has no foreign keys,
    // which matches the empty foreign-key sets in onValidateSchema.
    super.performClear(false, "done_items", "prepared_items", "users", "files", "sessions");
  }

  /**
   * Returns a new empty list on each call, because this database declares no auto migrations.
   */
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration specs are needed; Room uses this set to check the specs it
    // is given.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its Room implementation needs, so Room
    // can confirm that those converters were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, RoomPreparedItemDao.getRequiredConverters());
    _typeConvertersMap.put(FileDao.class, RoomFileDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
