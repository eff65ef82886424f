/*
 * Serves the tasks table: insert writes TaskLog rows through an INSERT OR REPLACE adapter, getAll
 * reads every row back into TaskLog objects, and deleteOlderThan trims rows by time. Each call
 * goes through Room's performBlocking with the database given to the constructor. Insert and
 * delete run as writes in a transaction, and getAll runs read-only without one. The column order
 * in the SQL strings, the bind indices and the column lookups in getAll must stay in step with the
 * tasks table created in DBL_Impl.
 */
package ru.pelraro.cloud.utils.logstodb

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

class TasksDao : TaskLogDao {
    /**
     * Binds a TaskLog to the eight placeholders in column order. A null id binds NULL, so the
     * AUTOINCREMENT key assigns a new id. A non-null id replaces any existing row with that id,
     * because of OR REPLACE.
     */
    private class TasksInsertAdapter : EntityInsertAdapter<TaskLog>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tasks` (`id`,`taskName`,`queueName`,`hashCode`,`time`,`action`,`parameters`,`message`) VALUES (?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: TaskLog) {
            val _tmpId = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
            val _tmpTaskName = entity.taskName
            if (_tmpTaskName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpTaskName)
            }
            val _tmpQueueName = entity.queueName
            if (_tmpQueueName == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpQueueName)
            }
            // hashCode is a non-null Int widened to Long for bindLong, matching the NOT NULL
            // column; for example, -5 is stored as -5.
            val _tmpHashCode = entity.hashCode
            statement.bindLong(4, _tmpHashCode.toLong())
            val _tmpTime = entity.time
            if (_tmpTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpTime)
            }
            val _tmpAction = entity.action
            if (_tmpAction == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpAction)
            }
            val _tmpParameters = entity.parameters
            if (_tmpParameters == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmpParameters)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpMessage)
            }
        }
    }

    private class TasksUpdateAdapter : EntityDeleteOrUpdateAdapter<TaskLog>() {
        protected override fun createQuery(): String =
            "UPDATE OR REPLACE `tasks` SET `id` = ?,`taskName` = ?,`queueName` = ?,`hashCode` = ?,`time` = ?,`action` = ?,`parameters` = ?,`message` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: TaskLog) {
            val _tmpId = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
            val _tmpTaskName = entity.taskName
            if (_tmpTaskName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpTaskName)
            }
            val _tmpQueueName = entity.queueName
            if (_tmpQueueName == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpQueueName)
            }
            val _tmpHashCode = entity.hashCode
            statement.bindLong(4, _tmpHashCode.toLong())
            val _tmpTime = entity.time
            if (_tmpTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpTime)
            }
            val _tmpAction = entity.action
            if (_tmpAction == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpAction)
            }
            val _tmpParameters = entity.parameters
            if (_tmpParameters == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmpParameters)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpMessage)
            }
            // The ninth placeholder is the WHERE id, so the row updated is the one carrying the
            // entity's own id. A null id binds NULL, and `id = NULL` matches no row.
            if (_tmpId == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmpId)
            }
        }
    }

    private val __db: RoomDatabase

    private val __insertAdapterOfTaskLog: EntityInsertAdapter<TaskLog>

    private val __updateAdapterOfTaskLog: EntityDeleteOrUpdateAdapter<TaskLog>

    constructor(__db: RoomDatabase) {
        this.__db = __db
        this.__insertAdapterOfTaskLog = TasksDao.TasksInsertAdapter()
        this.__updateAdapterOfTaskLog = TasksDao.TasksUpdateAdapter()
    }

    /**
     * Deletes from `tasks`; rows with a NULL time are never removed.
     */
    public override fun deleteOlderThan(time: Long) {
        // Runs as a write inside a transaction. The strict less-than keeps a row whose time equals
        // the argument, so deleting with 1000 removes time 999 but keeps 1000. The statement is
        // closed in finally even when step throws.
        performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM tasks WHERE time < ?"
            val _statement: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _statement.bindLong(_argIndex, time)
                _statement.step()
            } finally {
                _statement.close()
            }
        }
    }

    /**
     * Inserts all the given entities in one transaction and returns their row ids in argument
     * order. Because of OR REPLACE, an entity whose id already exists overwrites that row.
     */
    public override fun insert(vararg logs: TaskLog?): LongArray = performBlocking(__db, false,
        true) { _connection -> __insertAdapterOfTaskLog.insertAndReturnIdsArray(_connection, logs) }

    /**
     * Reads every row with no WHERE or ORDER BY, so the list follows whatever order SQLite
     * returns, and an empty table yields an empty list. Column positions are looked up by name
     * once, before the loop, and getColumnIndexOrThrow throws if a column is missing from the
     * result.
     */
    public override fun getAll(): List<TaskLog> {
        val _sql: String = "SELECT * FROM tasks"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTaskName: Int = getColumnIndexOrThrow(_stmt, "taskName")
                val _columnIndexOfQueueName: Int = getColumnIndexOrThrow(_stmt, "queueName")
                val _columnIndexOfHashCode: Int = getColumnIndexOrThrow(_stmt, "hashCode")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
                val _columnIndexOfParameters: Int = getColumnIndexOrThrow(_stmt, "parameters")
                val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
                val _result: MutableList<TaskLog> = mutableListOf()
                // step advances to the next row and returns false after the last one. Each
                // nullable column is checked with isNull first, so SQL NULL maps to Kotlin null.
                while (_stmt.step()) {
                    val _item: TaskLog
                    val _tmpTaskName: String?
                    if (_stmt.isNull(_columnIndexOfTaskName)) {
                        _tmpTaskName = null
                    } else {
                        _tmpTaskName = _stmt.getText(_columnIndexOfTaskName)
                    }
                    val _tmpQueueName: String?
                    if (_stmt.isNull(_columnIndexOfQueueName)) {
                        _tmpQueueName = null
                    } else {
                        _tmpQueueName = _stmt.getText(_columnIndexOfQueueName)
                    }
                    val _tmpHashCode: Int
                    // The stored Long is narrowed with toInt, which keeps its low 32 bits. Values
                    // written by insert came from an Int, so they read back unchanged; for
                    // example, -5 stays -5.
                    _tmpHashCode = _stmt.getLong(_columnIndexOfHashCode).toInt()
                    val _tmpTime: Long?
                    if (_stmt.isNull(_columnIndexOfTime)) {
                        _tmpTime = null
                    } else {
                        _tmpTime = _stmt.getLong(_columnIndexOfTime)
                    }
                    val _tmpAction: String?
                    if (_stmt.isNull(_columnIndexOfAction)) {
                        _tmpAction = null
                    } else {
                        _tmpAction = _stmt.getText(_columnIndexOfAction)
                    }
                    val _tmpParameters: String?
                    if (_stmt.isNull(_columnIndexOfParameters)) {
                        _tmpParameters = null
                    } else {
                        _tmpParameters = _stmt.getText(_columnIndexOfParameters)
                    }
                    val _tmpMessage: String?
                    if (_stmt.isNull(_columnIndexOfMessage)) {
                        _tmpMessage = null
                    } else {
                        _tmpMessage = _stmt.getText(_columnIndexOfMessage)
                    }
                    // id is not among the constructor arguments passed here, so it is assigned
                    // after the TaskLog is built, and a NULL id becomes null.
                    _item = TaskLog(_tmpTaskName, _tmpQueueName, _tmpHashCode, _tmpTime, _tmpAction,
                        _tmpParameters, _tmpMessage)
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _item.id = null
                    } else {
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        _item.id = _tmpId
                    }
                    _result.add(_item)
                }
                // The list is the lambda's last expression, which performBlocking returns to the
                // caller; the finally block closes the statement first, even on error.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * This empty converter list is what DBL_Impl registers for TaskLogDao.
         */
        public fun emptyClassList(): List<KClass<*>> = emptyList()
    }
}
