package ru.pelraro.cloud.upload.internal.db;

import androidx.room.o_2;
import androidx.room.v_2;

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

/**
 * Room database implementation for the upload store: five tables (done_items, prepared_items,
 * users, files, sessions), schema version 2, with DAOs created lazily on first use.
 */
public final class RoomApi_Impl extends RoomApi {
  /**
   * Volatile so the unlocked null check in the getter sees a fully built DAO published by another
   * thread.
   */
  private volatile ItemDao preparedItemDao;

  private volatile FileDao fileDao;

  @Override
  public FileDao getFileDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock ensures only one instance is ever created.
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
  protected o_2 g() {
    // No shadow tables and no views, so both maps stay empty; the table names passed below are the
    // ones the invalidation tracker watches for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new o_2(this, _shadowTablesMap, _viewTables, "done_items","prepared_items","users","files","sessions");
  }

  @Override
  protected V0.h_2 h(androidx.room.f_2 _config) {
    // The 2 is the schema version; changing any CREATE statement or column check below requires
    // bumping it and matching the identity hash.
    final v_2 _openCallback = new v_2(_config, new v_2.b_2(2) {
      @Override
      public void a(V0.g_2 _db) {
        // Column order, types and NOT NULL flags here must match the expected column info in g
        // exactly, or validation fails on open.
        _db.q("CREATE TABLE IF NOT EXISTS `done_items` (`mediaId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `loaded` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `isImage` INTEGER NOT NULL, `deleteTime` TEXT, PRIMARY KEY(`userId`, `mediaId`))");
        _db.q("CREATE INDEX IF NOT EXISTS `index_done_items_mediaId_userId` ON `done_items` (`mediaId`, `userId`)");
        // The primary key includes size, so the same uri queued twice with different sizes for one
        // user and queue gives two rows.
        _db.q("CREATE TABLE IF NOT EXISTS `prepared_items` (`uri` TEXT NOT NULL, `userId` INTEGER NOT NULL, `queueType` TEXT NOT NULL, `mediaId` INTEGER, `size` INTEGER NOT NULL, `processed` INTEGER NOT NULL, PRIMARY KEY(`userId`, `queueType`, `uri`, `size`))");
        _db.q("CREATE INDEX IF NOT EXISTS `index_prepared_items_userId_queueType` ON `prepared_items` (`userId`, `queueType`)");
        _db.q("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `token` TEXT NOT NULL, `quota` INTEGER)");
        _db.q("CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER, `uri` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `sha1` TEXT NOT NULL)");
        _db.q("CREATE INDEX IF NOT EXISTS `index_files_mediaId_sha1_size` ON `files` (`mediaId`, `sha1`, `size`)");
        _db.q("CREATE TABLE IF NOT EXISTS `sessions` (`userId` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `queueType` TEXT NOT NULL, `progress` INTEGER NOT NULL, `state` TEXT NOT NULL, `error` TEXT NOT NULL, `retried` INTEGER NOT NULL, `mediaId` INTEGER, `startTs` INTEGER, `stopTs` INTEGER, PRIMARY KEY(`userId`, `fileId`, `queueType`))");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash; it must equal the first hash passed to the
        // helper below, or Room treats the file as a different schema.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29ff3757cfbf520b9fa98c8cb27db79f')");
      }

      // Drops every table and then notifies the registered callbacks; used when the existing data
      // is discarded rather than migrated.
      @Override
      public void b(V0.g_2 _db) {
        _db.q("DROP TABLE IF EXISTS `done_items`");
        _db.q("DROP TABLE IF EXISTS `prepared_items`");
        _db.q("DROP TABLE IF EXISTS `users`");
        _db.q("DROP TABLE IF EXISTS `files`");
        _db.q("DROP TABLE IF EXISTS `sessions`");
        // The callback list may be null when none were registered, so every loop over it is
        // guarded.
        if (RoomApi_Impl.this.h != null) {
          for (int _i = 0, _size = RoomApi_Impl.this.h.size(); _i < _size; _i++) {
            RoomApi_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(V0.g_2 _db) {
        if (RoomApi_Impl.this.h != null) {
          for (int _i = 0, _size = RoomApi_Impl.this.h.size(); _i < _size; _i++) {
            RoomApi_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // The connection is stored before x and the callbacks run, so they see the open database.
      @Override
      public void d(V0.g_2 _db) {
        RoomApi_Impl.this.a = _db;
        RoomApi_Impl.this.x(_db);
        if (RoomApi_Impl.this.h != null) {
          for (int _i = 0, _size = RoomApi_Impl.this.h.size(); _i < _size; _i++) {
            RoomApi_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(V0.g_2 _db) {
      }

      // Runs before migrations; the call is made with the raw connection before any table is
      // touched.
      @Override
      public void f(V0.g_2 _db) {
        U0.b_2.b(_db);
      }

      // Compares each table's actual schema with the expected one and stops at the first mismatch,
      // returning the expected and found descriptions for the error.
      @Override
      public v_2.c_2 g(V0.g_2 _db) {
        final HashMap<String, U0.f_2.a_2> _columnsDoneItems = new HashMap<String, U0.f_2.a_2>(7);
        // The fourth argument is the column's position in the primary key (0 if not in it): here
        // userId is 1 and mediaId is 2, matching PRIMARY KEY(userId, mediaId).
        _columnsDoneItems.put("mediaId", new U0.f_2.a_2("mediaId", "INTEGER", true, 2, null, 1));
        _columnsDoneItems.put("fileName", new U0.f_2.a_2("fileName", "TEXT", true, 0, null, 1));
        _columnsDoneItems.put("loaded", new U0.f_2.a_2("loaded", "INTEGER", true, 0, null, 1));
        _columnsDoneItems.put("userId", new U0.f_2.a_2("userId", "INTEGER", true, 1, null, 1));
        _columnsDoneItems.put("uri", new U0.f_2.a_2("uri", "TEXT", true, 0, null, 1));
        _columnsDoneItems.put("isImage", new U0.f_2.a_2("isImage", "INTEGER", true, 0, null, 1));
        // deleteTime is the only nullable column in done_items, so its notNull flag is false.
        _columnsDoneItems.put("deleteTime", new U0.f_2.a_2("deleteTime", "TEXT", false, 0, null, 1));
        final HashSet<U0.f_2.c_2> _foreignKeysDoneItems = new HashSet<U0.f_2.c_2>(0);
        final HashSet<U0.f_2.e_2> _indicesDoneItems = new HashSet<U0.f_2.e_2>(1);
        _indicesDoneItems.add(new U0.f_2.e_2("index_done_items_mediaId_userId", false, Arrays.asList("mediaId", "userId"), Arrays.asList("ASC", "ASC")));
        final U0.f_2 _infoDoneItems = new U0.f_2("done_items", _columnsDoneItems, _foreignKeysDoneItems, _indicesDoneItems);
        final U0.f_2 _existingDoneItems = U0.f_2.a(_db, "done_items");
        if (! _infoDoneItems.equals(_existingDoneItems)) {
          return new v_2.c_2(false, "done_items(ru.pelraro.cloud.upload.internal.db.Room.DoneItem).\n"
                  + " Expected:\n" + _infoDoneItems + "\n"
                  + " Found:\n" + _existingDoneItems);
        }
        final HashMap<String, U0.f_2.a_2> _columnsPreparedItems = new HashMap<String, U0.f_2.a_2>(6);
        // Key positions 1 to 4 follow PRIMARY KEY(userId, queueType, uri, size), not the
        // declaration order of the columns.
        _columnsPreparedItems.put("uri", new U0.f_2.a_2("uri", "TEXT", true, 3, null, 1));
        _columnsPreparedItems.put("userId", new U0.f_2.a_2("userId", "INTEGER", true, 1, null, 1));
        _columnsPreparedItems.put("queueType", new U0.f_2.a_2("queueType", "TEXT", true, 2, null, 1));
        _columnsPreparedItems.put("mediaId", new U0.f_2.a_2("mediaId", "INTEGER", false, 0, null, 1));
        _columnsPreparedItems.put("size", new U0.f_2.a_2("size", "INTEGER", true, 4, null, 1));
        _columnsPreparedItems.put("processed", new U0.f_2.a_2("processed", "INTEGER", true, 0, null, 1));
        final HashSet<U0.f_2.c_2> _foreignKeysPreparedItems = new HashSet<U0.f_2.c_2>(0);
        final HashSet<U0.f_2.e_2> _indicesPreparedItems = new HashSet<U0.f_2.e_2>(1);
        _indicesPreparedItems.add(new U0.f_2.e_2("index_prepared_items_userId_queueType", false, Arrays.asList("userId", "queueType"), Arrays.asList("ASC", "ASC")));
        final U0.f_2 _infoPreparedItems = new U0.f_2("prepared_items", _columnsPreparedItems, _foreignKeysPreparedItems, _indicesPreparedItems);
        final U0.f_2 _existingPreparedItems = U0.f_2.a(_db, "prepared_items");
        if (! _infoPreparedItems.equals(_existingPreparedItems)) {
          return new v_2.c_2(false, "prepared_items(ru.pelraro.cloud.upload.internal.db.Room.PreparedItem).\n"
                  + " Expected:\n" + _infoPreparedItems + "\n"
                  + " Found:\n" + _existingPreparedItems);
        }
        final HashMap<String, U0.f_2.a_2> _columnsUsers = new HashMap<String, U0.f_2.a_2>(4);
        // An AUTOINCREMENT id is reported as key position 1 of a single-column primary key.
        _columnsUsers.put("id", new U0.f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("name", new U0.f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsUsers.put("token", new U0.f_2.a_2("token", "TEXT", true, 0, null, 1));
        _columnsUsers.put("quota", new U0.f_2.a_2("quota", "INTEGER", false, 0, null, 1));
        final HashSet<U0.f_2.c_2> _foreignKeysUsers = new HashSet<U0.f_2.c_2>(0);
        final HashSet<U0.f_2.e_2> _indicesUsers = new HashSet<U0.f_2.e_2>(0);
        final U0.f_2 _infoUsers = new U0.f_2("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final U0.f_2 _existingUsers = U0.f_2.a(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new v_2.c_2(false, "users(ru.pelraro.cloud.upload.internal.db.Room.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, U0.f_2.a_2> _columnsFiles = new HashMap<String, U0.f_2.a_2>(7);
        _columnsFiles.put("id", new U0.f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFiles.put("mediaId", new U0.f_2.a_2("mediaId", "INTEGER", false, 0, null, 1));
        _columnsFiles.put("uri", new U0.f_2.a_2("uri", "TEXT", true, 0, null, 1));
        _columnsFiles.put("name", new U0.f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFiles.put("size", new U0.f_2.a_2("size", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("lastModified", new U0.f_2.a_2("lastModified", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("sha1", new U0.f_2.a_2("sha1", "TEXT", true, 0, null, 1));
        final HashSet<U0.f_2.c_2> _foreignKeysFiles = new HashSet<U0.f_2.c_2>(0);
        final HashSet<U0.f_2.e_2> _indicesFiles = new HashSet<U0.f_2.e_2>(1);
        _indicesFiles.add(new U0.f_2.e_2("index_files_mediaId_sha1_size", false, Arrays.asList("mediaId", "sha1", "size"), Arrays.asList("ASC", "ASC", "ASC")));
        final U0.f_2 _infoFiles = new U0.f_2("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final U0.f_2 _existingFiles = U0.f_2.a(_db, "files");
        if (! _infoFiles.equals(_existingFiles)) {
          return new v_2.c_2(false, "files(ru.pelraro.cloud.upload.internal.db.Room.File).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        // Ten columns; the sessions key is userId, fileId, queueType in that order, and the table
        // has no index to check.
        final HashMap<String, U0.f_2.a_2> _columnsSessions = new HashMap<String, U0.f_2.a_2>(10);
        _columnsSessions.put("userId", new U0.f_2.a_2("userId", "INTEGER", true, 1, null, 1));
        _columnsSessions.put("fileId", new U0.f_2.a_2("fileId", "INTEGER", true, 2, null, 1));
        _columnsSessions.put("queueType", new U0.f_2.a_2("queueType", "TEXT", true, 3, null, 1));
        _columnsSessions.put("progress", new U0.f_2.a_2("progress", "INTEGER", true, 0, null, 1));
        _columnsSessions.put("state", new U0.f_2.a_2("state", "TEXT", true, 0, null, 1));
        _columnsSessions.put("error", new U0.f_2.a_2("error", "TEXT", true, 0, null, 1));
        _columnsSessions.put("retried", new U0.f_2.a_2("retried", "INTEGER", true, 0, null, 1));
        _columnsSessions.put("mediaId", new U0.f_2.a_2("mediaId", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("startTs", new U0.f_2.a_2("startTs", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("stopTs", new U0.f_2.a_2("stopTs", "INTEGER", false, 0, null, 1));
        final HashSet<U0.f_2.c_2> _foreignKeysSessions = new HashSet<U0.f_2.c_2>(0);
        final HashSet<U0.f_2.e_2> _indicesSessions = new HashSet<U0.f_2.e_2>(0);
        final U0.f_2 _infoSessions = new U0.f_2("sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions);
        final U0.f_2 _existingSessions = U0.f_2.a(_db, "sessions");
        if (! _infoSessions.equals(_existingSessions)) {
          return new v_2.c_2(false, "sessions(ru.pelraro.cloud.upload.internal.db.Room.Session).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions);
        }
        // Reached only when all five tables match.
        return new v_2.c_2(true, null);
      }
    }, "29ff3757cfbf520b9fa98c8cb27db79f", "5edef4688d9c348a31e48168f566db86");
    // The builder takes the context and database name from the config and attaches the open
    // callback before the factory creates the helper.
    final V0.h_2.b_2 _sqliteConfig = V0.h_2.b_2.a(_config.a)
        .d(_config.b)
        .c(_openCallback)
        .b();
    final V0.h_2 _helper = _config.c.a(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared, so the list is always empty.
   */
  @Override
  public List<S0.b_2> j(Map<Class<? extends S0.a_2>, S0.a_2> autoMigrationSpecsMap) {
    return new ArrayList<S0.b_2>();
  }

  /**
   * No auto-migration spec classes are used, so the set is always empty.
   */
  @Override
  public Set<Class<? extends S0.a_2>> p() {
    final HashSet<Class<? extends S0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends S0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs, so they can be
   * supplied when the DAO is built.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, RoomPreparedItemDao.getRequiredConverters());
    _typeConvertersMap.put(FileDao.class, RoomFileDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
