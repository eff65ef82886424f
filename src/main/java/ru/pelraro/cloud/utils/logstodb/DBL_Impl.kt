/*
 * Implements the Room database DBL over three tables: logs, wakelocks and tasks. When Room opens
 * the file it drives the delegate from createOpenDelegate: createAllTables on a fresh file,
 * onPreMigrate and onPostMigrate around a migration, onValidateSchema to compare the live schema
 * with the expected one, then onOpen. Each DAO is built lazily on first access through its getter,
 * then reused, and receives this database as the source of its connections.
 */
package ru.pelraro.cloud.utils.logstodb

import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import kotlin.reflect.KClass

class DBL_Impl : DBL() {
    /**
     * Kotlin's default lazy is synchronized, so each holder runs its initializer at most once and
     * every getTimeDao call returns the same LogsDao.
     */
    private val _timeDao: Lazy<TimeDao> = lazy {
        LogsDao(this)
    }

    private val _weakDao: Lazy<WeakLogDao> = lazy {
        WakelockDaoImpl(this)
    }

    private val _taskDao: Lazy<TaskLogDao> = lazy {
        TasksDao(this)
    }

    /**
     * The first argument is schema version 12. The second string must equal the hash that
     * createAllTables writes into room_master_table, because Room reads the stored hash back on
     * open and compares the two.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        val configuration = object : RoomOpenDelegate(12,
            "d63733977e38eda872befdfdc40d50b9", "0c34af4721f4e3147559e5da51788d0f") {
            override fun createAllTables(connection: SQLiteConnection) {
                // IF NOT EXISTS lets a rerun leave existing tables and rows in place. Only
                // hashCode and action in wakelocks and hashCode in tasks are NOT NULL, and these
                // must match the notNull flags checked in onValidateSchema.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER, " +
                    "`message` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wakelocks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tag` TEXT, " +
                    "`hashCode` INTEGER NOT NULL, `action` INTEGER NOT NULL, `time` INTEGER, `message` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taskName` TEXT, " +
                    "`queueName` TEXT, `hashCode` INTEGER NOT NULL, `time` INTEGER, `action` TEXT, `parameters` TEXT, `message` TEXT)")
                // Room's bookkeeping table. Its single row, id 42, holds the identity hash, and
                // INSERT OR REPLACE keeps it at one row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd63733977e38eda872befdfdc40d50b9')")
            }

            // Drops only the three data tables. room_master_table stays, so a later
            // createAllTables overwrites its row rather than creating a new one.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `logs`")
                connection.execSQL("DROP TABLE IF EXISTS `wakelocks`")
                connection.execSQL("DROP TABLE IF EXISTS `tasks`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Starts the invalidation tracker on the opened connection, so that writes to the
                // tables listed in createInvalidationTracker can be reported to observers.
                this@DBL_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Checks logs, then wakelocks, then tasks, and returns at the first mismatch, so a
            // report names only one table even when several differ. Each expected TableInfo is
            // built from columns given as name, SQL type, notNull, primary key position, default
            // and origin, with no foreign keys or indices, and is compared with the live table.
            // Any change to createAllTables must be mirrored here, or Room rejects the open.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Primary key position 1 makes id the sole key column. It is not notNull because
                // the CREATE statement declares it without NOT NULL.
                _columnsLogs.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
                _columnsLogs.put("time", TableInfo.Column("time", "INTEGER", false, 0, null, 1))
                _columnsLogs.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
                val _foreignKeysLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesLogs: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoLogs: TableInfo = TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
                val _existingLogs: TableInfo = TableInfo.read(connection, "logs")
                if (!_infoLogs.equals(_existingLogs)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |logs(ru.pelraro.cloud.utils.logstodb.LogEntry).
                        | Expected:
                        |${_infoLogs}
                        | Found:
                        |${_existingLogs}
                        """.trimMargin())
                }
                val _columnsWakelocks: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsWakelocks.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
                _columnsWakelocks.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null, 1))
                // hashCode and action are the only notNull columns in wakelocks, matching the NOT
                // NULL in the CREATE statement.
                _columnsWakelocks.put("hashCode", TableInfo.Column("hashCode", "INTEGER", true, 0, null, 1))
                _columnsWakelocks.put("action", TableInfo.Column("action", "INTEGER", true, 0, null, 1))
                _columnsWakelocks.put("time", TableInfo.Column("time", "INTEGER", false, 0, null, 1))
                _columnsWakelocks.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
                val _foreignKeysWakelocks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesWakelocks: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoWakelocks: TableInfo = TableInfo("wakelocks", _columnsWakelocks,
                    _foreignKeysWakelocks, _indicesWakelocks)
                val _existingWakelocks: TableInfo = TableInfo.read(connection, "wakelocks")
                if (!_infoWakelocks.equals(_existingWakelocks)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |wakelocks(ru.pelraro.cloud.utils.logstodb.WakelockEntry).
                        | Expected:
                        |${_infoWakelocks}
                        | Found:
                        |${_existingWakelocks}
                        """.trimMargin())
                }
                val _columnsTasks: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsTasks.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
                _columnsTasks.put("taskName", TableInfo.Column("taskName", "TEXT", false, 0, null, 1))
                _columnsTasks.put("queueName", TableInfo.Column("queueName", "TEXT", false, 0, null, 1))
                _columnsTasks.put("hashCode", TableInfo.Column("hashCode", "INTEGER", true, 0, null, 1))
                _columnsTasks.put("time", TableInfo.Column("time", "INTEGER", false, 0, null, 1))
                _columnsTasks.put("action", TableInfo.Column("action", "TEXT", false, 0, null, 1))
                _columnsTasks.put("parameters", TableInfo.Column("parameters", "TEXT", false, 0, null, 1))
                _columnsTasks.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
                val _foreignKeysTasks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesTasks: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoTasks: TableInfo = TableInfo("tasks", _columnsTasks, _foreignKeysTasks,
                    _indicesTasks)
                val _existingTasks: TableInfo = TableInfo.read(connection, "tasks")
                if (!_infoTasks.equals(_existingTasks)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |tasks(ru.pelraro.cloud.utils.logstodb.TaskEntry).
                        | Expected:
                        |${_infoTasks}
                        | Found:
                        |${_existingTasks}
                        """.trimMargin())
                }
                // Reached only when all three tables match. The null message means there is
                // nothing to report.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return configuration
    }

    override fun clearAllTables() {
        // Empties the three tables through Room; the false argument tells performClear there are
        // no foreign keys to handle during the clear.
        super.performClear(false, "logs", "wakelocks", "tasks")
    }

    /**
     * The three table names are observed, with empty shadow-table and view maps, so no other table
     * or view is linked to them.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
        mutableMapOf(), mutableMapOf(), "logs","wakelocks","tasks")

    /**
     * This method and createAutoMigrations both return empty collections, so Room has no
     * auto-migrations to apply for this database.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Maps each DAO interface to the type converters it needs. The logs and tasks DAOs report
     * none, and the wakelocks DAO supplies its own list.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(TimeDao::class, LogsDao.emptyClassList())
        _typeConvertersMap.put(WeakLogDao::class, WakelockDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(TaskLogDao::class, TasksDao.emptyClassList())
        return _typeConvertersMap
    }

    /**
     * Reading the lazy holder creates the DAO on the first call only.
     */
    override fun getTimeDao(): TimeDao = _timeDao.value

    override fun getWeakDao(): WeakLogDao = _weakDao.value

    override fun getTaskDao(): TaskLogDao = _taskDao.value
}
