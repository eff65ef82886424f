package ru.pelraro.cloud.utils.logstodb

import androidx.room.B_2
import androidx.room.InvalidationTracker
import androidx.room.util.q_2
import kotlin.reflect.KClass

/**
 * Database with three tables (logs, wakelocks, tasks); each DAO is created lazily on first access
 * and then reused.
 */
class DBL_Impl : DBL() {
    private val _timeDao: Lazy<TimeDao> = lazy {
        LogsDao(this)
    }

    private val _weakDao: Lazy<WeakLogDao> = lazy {
        WakelockDaoImpl(this)
    }

    private val _taskDao: Lazy<TaskLogDao> = lazy {
        TasksDao(this)
    }

    override fun n(): B_2 {
        // Version 12; the first hash is also written into room_master_table by the create step
        // below, so the two must change together with the schema.
        val configuration = object : B_2(12,
            "d63733977e38eda872befdfdc40d50b9", "0c1cd265d5b497bccda34da97765a173") {
            override fun a(connection: D1.b_2) {
                // Tables are created with IF NOT EXISTS, so running this on a database that
                // already has them does nothing.
                D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER, " +
                    "`message` TEXT)")
                D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `wakelocks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tag` TEXT, " +
                    "`hashCode` INTEGER NOT NULL, `action` INTEGER NOT NULL, `time` INTEGER, `message` TEXT)")
                D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taskName` TEXT, " +
                    "`queueName` TEXT, `hashCode` INTEGER NOT NULL, `time` INTEGER, `action` TEXT, `parameters` TEXT, `message` TEXT)")
                // The fixed row id 42 holds the identity hash; INSERT OR REPLACE keeps exactly one
                // such row.
                D1.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                D1.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd63733977e38eda872befdfdc40d50b9')")
            }

            // Drops all three tables; their data is lost, not migrated.
            override fun b(connection: D1.b_2) {
                D1.a_2.a(connection, "DROP TABLE IF EXISTS `logs`")
                D1.a_2.a(connection, "DROP TABLE IF EXISTS `wakelocks`")
                D1.a_2.a(connection, "DROP TABLE IF EXISTS `tasks`")
            }

            override fun f(connection: D1.b_2) {
            }

            override fun g(connection: D1.b_2) {
                this@DBL_Impl.K(connection)
            }

            override fun h(connection: D1.b_2) {
            }

            override fun i(connection: D1.b_2) {
                androidx.room.util.a_2.a(connection)
            }

            // Compares each table's expected columns with what the open database reports and stops
            // at the first mismatch, returning the expected and found layouts as the error text.
            override fun j(connection: D1.b_2): B_2.a_2 {
                val _columnsLogs: MutableMap<String, q_2.a_2> = mutableMapOf()
                _columnsLogs.put("id", q_2.a_2("id", "INTEGER", false, 1, null, 1))
                _columnsLogs.put("time", q_2.a_2("time", "INTEGER", false, 0, null, 1))
                _columnsLogs.put("message", q_2.a_2("message", "TEXT", false, 0, null, 1))
                val _foreignKeysLogs: MutableSet<q_2.c_2> = mutableSetOf()
                val _indicesLogs: MutableSet<q_2.d_2> = mutableSetOf()
                val _infoLogs: q_2 = q_2("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
                val _existingLogs: q_2 = q_2.e.a(connection, "logs")
                if (!_infoLogs.equals(_existingLogs)) {
                    return B_2.a_2(false, """
                        |logs(ru.pelraro.cloud.utils.logstodb.LogEntry).
                        | Expected:
                        |${_infoLogs}
                        | Found:
                        |${_existingLogs}
                        """.trimMargin())
                }
                val _columnsWakelocks: MutableMap<String, q_2.a_2> = mutableMapOf()
                _columnsWakelocks.put("id", q_2.a_2("id", "INTEGER", false, 1, null, 1))
                _columnsWakelocks.put("tag", q_2.a_2("tag", "TEXT", false, 0, null, 1))
                // hashCode and action are the only NOT NULL columns here, matching the create
                // statement above.
                _columnsWakelocks.put("hashCode", q_2.a_2("hashCode", "INTEGER", true, 0, null, 1))
                _columnsWakelocks.put("action", q_2.a_2("action", "INTEGER", true, 0, null, 1))
                _columnsWakelocks.put("time", q_2.a_2("time", "INTEGER", false, 0, null, 1))
                _columnsWakelocks.put("message", q_2.a_2("message", "TEXT", false, 0, null, 1))
                val _foreignKeysWakelocks: MutableSet<q_2.c_2> = mutableSetOf()
                val _indicesWakelocks: MutableSet<q_2.d_2> = mutableSetOf()
                val _infoWakelocks: q_2 = q_2("wakelocks", _columnsWakelocks,
                    _foreignKeysWakelocks, _indicesWakelocks)
                val _existingWakelocks: q_2 = q_2.e.a(connection, "wakelocks")
                if (!_infoWakelocks.equals(_existingWakelocks)) {
                    return B_2.a_2(false, """
                        |wakelocks(ru.pelraro.cloud.utils.logstodb.WakelockEntry).
                        | Expected:
                        |${_infoWakelocks}
                        | Found:
                        |${_existingWakelocks}
                        """.trimMargin())
                }
                val _columnsTasks: MutableMap<String, q_2.a_2> = mutableMapOf()
                _columnsTasks.put("id", q_2.a_2("id", "INTEGER", false, 1, null, 1))
                _columnsTasks.put("taskName", q_2.a_2("taskName", "TEXT", false, 0, null, 1))
                _columnsTasks.put("queueName", q_2.a_2("queueName", "TEXT", false, 0, null, 1))
                _columnsTasks.put("hashCode", q_2.a_2("hashCode", "INTEGER", true, 0, null, 1))
                _columnsTasks.put("time", q_2.a_2("time", "INTEGER", false, 0, null, 1))
                _columnsTasks.put("action", q_2.a_2("action", "TEXT", false, 0, null, 1))
                _columnsTasks.put("parameters", q_2.a_2("parameters", "TEXT", false, 0, null, 1))
                _columnsTasks.put("message", q_2.a_2("message", "TEXT", false, 0, null, 1))
                val _foreignKeysTasks: MutableSet<q_2.c_2> = mutableSetOf()
                val _indicesTasks: MutableSet<q_2.d_2> = mutableSetOf()
                val _infoTasks: q_2 = q_2("tasks", _columnsTasks, _foreignKeysTasks,
                    _indicesTasks)
                val _existingTasks: q_2 = q_2.e.a(connection, "tasks")
                if (!_infoTasks.equals(_existingTasks)) {
                    return B_2.a_2(false, """
                        |tasks(ru.pelraro.cloud.utils.logstodb.TaskEntry).
                        | Expected:
                        |${_infoTasks}
                        | Found:
                        |${_existingTasks}
                        """.trimMargin())
                }
                // Reached only when all three tables match.
                return B_2.a_2(true, null)
            }
        }
        return configuration
    }

    /**
     * Lists every table so changes to any of them can be tracked.
     */
    override fun m(): InvalidationTracker = InvalidationTracker(this,
        mutableMapOf(), mutableMapOf(), "logs","wakelocks","tasks")

    override fun w(): Set<KClass<out z1.a_2>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out z1.a_2>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun j(autoMigrationSpecs: Map<KClass<out z1.a_2>, z1.a_2>): List<z1.b_2> {
        val _autoMigrations: MutableList<z1.b_2> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each DAO is registered with an empty list, so no type converters are required.
     */
    override fun y(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(TimeDao::class, LogsDao.emptyClassList())
        _typeConvertersMap.put(WeakLogDao::class, WakelockDaoImpl.emptyClassList())
        _typeConvertersMap.put(TaskLogDao::class, TasksDao.emptyClassList())
        return _typeConvertersMap
    }

    override fun getTimeDao(): TimeDao = _timeDao.value

    override fun getWeakDao(): WeakLogDao = _weakDao.value

    override fun getTaskDao(): TaskLogDao = _taskDao.value
}
