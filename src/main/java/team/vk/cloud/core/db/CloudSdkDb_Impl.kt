/*
 * Builds the concrete Room database for CloudSdkDb at schema version 7, covering the five tables
 * done_items, prepared_items, users, files and sessions. An open delegate creates, drops and
 * validates those tables, an invalidation tracker watches the same five, and the migrations for
 * versions 2 to 5 are listed separately. Two DAOs are made lazily on first access and bound to
 * this database. Table names, column definitions and primary-key order are written out separately
 * in createAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a schema
 * change must be applied in all four, or validation fails on open.
 */
package team.vk.cloud.core.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.db.dao.FileDao_Impl
import team.vk.cloud.core.db.dao.UserDao
import team.vk.cloud.core.db.dao.UserDaoImpl
import kotlin.reflect.KClass

internal class CloudSdkDb_Impl : CloudSdkDb() {
    /**
     * Built on first read of sessionDao; Kotlin's default lazy is synchronized, so concurrent
     * callers share one UserDaoImpl for this database instance.
     */
    private val _sessionDao: Lazy<UserDao> =
        lazy {
            UserDaoImpl(this)
        }
    /**
     * Same lazy pattern as _sessionDao, giving one FileDao_Impl per database instance.
     */
    private val _fileDao: Lazy<FileDao> =
        lazy {
            FileDao_Impl(this)
        }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 7 is the schema version Room compares with the file's stored version to decide
        // between create, migrate or plain open; the first hash string is the same one written
        // into room_master_table below.
        val _openDelegate = object : RoomOpenDelegate(7, "e3aa925d5b4813cd0129f0c025904745", "1a7a1acaa7549977b9e983220f1dda2d") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // The primary key is (userId, mediaId) in that order, which onValidateSchema
                // reflects as userId position 1 and mediaId position 2.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `done_items` (`mediaId` INTEGER NOT NULL, `loaded` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `deleteTime` TEXT, PRIMARY KEY(`userId`, `mediaId`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_done_items_mediaId_userId` ON `done_items` (`mediaId`, `userId`)")
                // Four-column primary key (userId, queueType, uri, size); bucketId is nullable
                // with DEFAULT 0, and the validator expects the default text "0" to match.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `prepared_items` (`uri` TEXT NOT NULL, `userId` INTEGER NOT NULL, `queueType` TEXT NOT NULL, `mediaId` INTEGER, `bucketId` INTEGER DEFAULT 0, `size` INTEGER NOT NULL, `processed` INTEGER NOT NULL, PRIMARY KEY(`userId`, `queueType`, `uri`, `size`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_prepared_items_userId_queueType` ON `prepared_items` (`userId`, `queueType`)")
                // AUTOINCREMENT keeps SQLite from reusing ids of deleted users, since it tracks
                // the highest id in sqlite_sequence.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `token` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER, `bucketId` INTEGER DEFAULT 0, `uri` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `sha1` TEXT NOT NULL)")
                // Unique across (mediaId, sha1, size), but because SQLite treats NULLs as distinct
                // in unique indexes, rows with a null mediaId never conflict with each other here.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_files_mediaId_sha1_size` ON `files` (`mediaId`, `sha1`, `size`)")
                // No indices are created for sessions, and onValidateSchema expects none, so
                // adding one here means adding it to the validator too.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`userId` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `queueType` TEXT NOT NULL, `progress` INTEGER NOT NULL, `state` TEXT NOT NULL, `error` TEXT NOT NULL, `retried` INTEGER NOT NULL, `mediaId` INTEGER, `startTs` INTEGER, `stopTs` INTEGER, PRIMARY KEY(`userId`, `fileId`, `queueType`))")
                // Room reads this row on open and compares its identity_hash with the delegate's
                // hash to detect a schema that changed without a version bump.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e3aa925d5b4813cd0129f0c025904745')")
            }

            // room_master_table is left in place, so only the five entity tables are removed.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `done_items`")
                connection.execSQL("DROP TABLE IF EXISTS `prepared_items`")
                connection.execSQL("DROP TABLE IF EXISTS `users`")
                connection.execSQL("DROP TABLE IF EXISTS `files`")
                connection.execSQL("DROP TABLE IF EXISTS `sessions`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            // Runs before any migration step, removing FTS sync triggers so table rebuilds in
            // migrations are not blocked by them.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Hooks the invalidation tracker to the freshly opened connection; without it,
            // observers of the five tables would get no change notifications.
            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Checks each table in turn by building the expected TableInfo and comparing it with
            // what TableInfo.read finds; the first mismatch returns a failure naming the expected
            // and found shapes, so later tables are not checked.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsDoneItems = mutableMapOf<String, TableInfo.Column>()
                // Arguments are name, declared type, NOT NULL flag, position in the primary key (0
                // when not part of it), default value and origin; mediaId is 2 because it is
                // second in PRIMARY KEY(userId, mediaId).
                _columnsDoneItems.put("mediaId", TableInfo.Column("mediaId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDoneItems.put("loaded", TableInfo.Column("loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDoneItems.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDoneItems.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDoneItems.put("deleteTime", TableInfo.Column("deleteTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDoneItems = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesDoneItems = mutableSetOf<TableInfo.Index>()
                _indicesDoneItems.add(TableInfo.Index("index_done_items_mediaId_userId", false, listOf("mediaId", "userId"), listOf("ASC", "ASC")))
                val _infoDoneItems = TableInfo("done_items", _columnsDoneItems, _foreignKeysDoneItems, _indicesDoneItems)
                val _existingDoneItems = TableInfo.read(connection, "done_items")
                // equals compares columns, foreign keys and indices, so a missing index or a
                // different default fails validation just as a missing column does.
                if (!_infoDoneItems.equals(_existingDoneItems)) {
                    return RoomOpenDelegate.ValidationResult(false, "done_items(team.vk.cloud.core.db.RoomEntity.DoneItem).\n Expected:\n" + _infoDoneItems + "\n Found:\n" + _existingDoneItems)
                }
                val _columnsPreparedItems = mutableMapOf<String, TableInfo.Column>()
                // Positions 1 to 4 here (userId, queueType, uri, size) must follow the order in
                // the CREATE TABLE primary key, not the column order.
                _columnsPreparedItems.put("uri", TableInfo.Column("uri", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPreparedItems.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPreparedItems.put("queueType", TableInfo.Column("queueType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPreparedItems.put("mediaId", TableInfo.Column("mediaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Default is given as the SQL text "0" to match the DEFAULT 0 written by
                // createAllTables and by Migration3To4.
                _columnsPreparedItems.put("bucketId", TableInfo.Column("bucketId", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsPreparedItems.put("size", TableInfo.Column("size", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPreparedItems.put("processed", TableInfo.Column("processed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPreparedItems = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesPreparedItems = mutableSetOf<TableInfo.Index>()
                _indicesPreparedItems.add(TableInfo.Index("index_prepared_items_userId_queueType", false, listOf("userId", "queueType"), listOf("ASC", "ASC")))
                val _infoPreparedItems = TableInfo("prepared_items", _columnsPreparedItems, _foreignKeysPreparedItems, _indicesPreparedItems)
                val _existingPreparedItems = TableInfo.read(connection, "prepared_items")
                if (!_infoPreparedItems.equals(_existingPreparedItems)) {
                    return RoomOpenDelegate.ValidationResult(false, "prepared_items(team.vk.cloud.core.db.RoomEntity.PreparedItem).\n Expected:\n" + _infoPreparedItems + "\n Found:\n" + _existingPreparedItems)
                }
                val _columnsUsers = mutableMapOf<String, TableInfo.Column>()
                _columnsUsers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUsers.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUsers = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesUsers = mutableSetOf<TableInfo.Index>()
                val _infoUsers = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
                val _existingUsers = TableInfo.read(connection, "users")
                if (!_infoUsers.equals(_existingUsers)) {
                    return RoomOpenDelegate.ValidationResult(false, "users(team.vk.cloud.core.db.RoomEntity.User).\n Expected:\n" + _infoUsers + "\n Found:\n" + _existingUsers)
                }
                val _columnsFiles = mutableMapOf<String, TableInfo.Column>()
                _columnsFiles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFiles.put("mediaId", TableInfo.Column("mediaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFiles.put("bucketId", TableInfo.Column("bucketId", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsFiles.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFiles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFiles.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFiles.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFiles.put("sha1", TableInfo.Column("sha1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFiles = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesFiles = mutableSetOf<TableInfo.Index>()
                // The true flag marks this index unique, matching CREATE UNIQUE INDEX above.
                _indicesFiles.add(TableInfo.Index("index_files_mediaId_sha1_size", true, listOf("mediaId", "sha1", "size"), listOf("ASC", "ASC", "ASC")))
                val _infoFiles = TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles)
                val _existingFiles = TableInfo.read(connection, "files")
                if (!_infoFiles.equals(_existingFiles)) {
                    return RoomOpenDelegate.ValidationResult(false, "files(team.vk.cloud.core.db.RoomEntity.File).\n Expected:\n" + _infoFiles + "\n Found:\n" + _existingFiles)
                }
                val _columnsSessions = mutableMapOf<String, TableInfo.Column>()
                _columnsSessions.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("fileId", TableInfo.Column("fileId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("queueType", TableInfo.Column("queueType", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("error", TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("retried", TableInfo.Column("retried", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("mediaId", TableInfo.Column("mediaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("startTs", TableInfo.Column("startTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSessions.put("stopTs", TableInfo.Column("stopTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSessions = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesSessions = mutableSetOf<TableInfo.Index>()
                val _infoSessions = TableInfo("sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions)
                val _existingSessions = TableInfo.read(connection, "sessions")
                if (!_infoSessions.equals(_existingSessions)) {
                    return RoomOpenDelegate.ValidationResult(false, "sessions(team.vk.cloud.core.db.RoomEntity.Session).\n Expected:\n" + _infoSessions + "\n Found:\n" + _existingSessions)
                }
                // Reached only when all five tables matched.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        // Lists the same five tables as createAllTables; the empty shadow-table and view maps mean
        // no FTS tables or views are tracked.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "done_items", "prepared_items", "users", "files", "sessions")
    }

    /**
     * The incoming specs map is not consulted; each migration builds its own callback instance,
     * and the list covers only the steps 2 to 3, 3 to 4 and 4 to 5.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        _autoMigrations.add(Migration2To3())
        _autoMigrations.add(Migration3To4())
        _autoMigrations.add(Migration4To5())
        return _autoMigrations
    }

    /**
     * Empty, so Room demands no AutoMigrationSpec instances from the builder.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Maps each DAO interface to the converter classes its implementation reports, so Room can
     * check that those converters were supplied.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(UserDao::class, UserDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(FileDao::class, FileDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun clearAllTables() {
        // false tells performClear the schema has no foreign keys, which holds since every table's
        // foreign-key set above is empty.
        super.performClear(false, "done_items", "prepared_items", "users", "files", "sessions")
    }

    /**
     * Returns the single UserDaoImpl held by _sessionDao.
     */
    public override val sessionDao: UserDao get() = _sessionDao.value

    public override val fileDao: FileDao get() = _fileDao.value
}
