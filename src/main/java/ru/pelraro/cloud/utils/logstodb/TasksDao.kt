package ru.pelraro.cloud.utils.logstodb

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.g_2
import androidx.room.util.a_2
import androidx.room.util.l_2
import kotlin.reflect.KClass

class TasksDao : TaskLogDao {
    private class TasksInsertAdapter : g_2<TaskLog>() {
        protected override fun b(): String =
            "INSERT OR REPLACE INTO `tasks` (`id`,`taskName`,`queueName`,`hashCode`,`time`,`action`,`parameters`,`message`) VALUES (?,?,?,?,?,?,?,?)"

        /**
         * Parameter order must follow the column list in the INSERT; hashCode is non-null and
         * always bound.
         */
        protected override fun a(statement: d_2, entity: TaskLog) {
            val _tmpId = entity.id
            // A null id lets the autoincrement key choose the id, and with OR REPLACE an existing
            // id overwrites that row.
            if (_tmpId == null) {
                statement.e(1)
            } else {
                statement.c(1, _tmpId)
            }
            val _tmpTaskName = entity.taskName
            if (_tmpTaskName == null) {
                statement.e(2)
            } else {
                statement.d1(2, _tmpTaskName)
            }
            val _tmpQueueName = entity.queueName
            if (_tmpQueueName == null) {
                statement.e(3)
            } else {
                statement.d1(3, _tmpQueueName)
            }
            val _tmpHashCode = entity.hashCode
            // Widened to Long for binding; getAll narrows it back with toInt().
            statement.c(4, _tmpHashCode.toLong())
            val _tmpTime = entity.time
            if (_tmpTime == null) {
                statement.e(5)
            } else {
                statement.c(5, _tmpTime)
            }
            val _tmpAction = entity.action
            if (_tmpAction == null) {
                statement.e(6)
            } else {
                statement.d1(6, _tmpAction)
            }
            val _tmpParameters = entity.parameters
            if (_tmpParameters == null) {
                statement.e(7)
            } else {
                statement.d1(7, _tmpParameters)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.e(8)
            } else {
                statement.d1(8, _tmpMessage)
            }
        }
    }

    private class TasksUpdateAdapter : f_2<TaskLog>() {
        protected override fun b(): String =
            "UPDATE OR REPLACE `tasks` SET `id` = ?,`taskName` = ?,`queueName` = ?,`hashCode` = ?,`time` = ?,`action` = ?,`parameters` = ?,`message` = ? WHERE `id` = ?"

        /**
         * Parameters 1–8 set the columns and parameter 9 is the WHERE key, both taken from the
         * same id.
         */
        protected override fun a(statement: d_2, entity: TaskLog) {
            val _tmpId = entity.id
            if (_tmpId == null) {
                statement.e(1)
            } else {
                statement.c(1, _tmpId)
            }
            val _tmpTaskName = entity.taskName
            if (_tmpTaskName == null) {
                statement.e(2)
            } else {
                statement.d1(2, _tmpTaskName)
            }
            val _tmpQueueName = entity.queueName
            if (_tmpQueueName == null) {
                statement.e(3)
            } else {
                statement.d1(3, _tmpQueueName)
            }
            val _tmpHashCode = entity.hashCode
            statement.c(4, _tmpHashCode.toLong())
            val _tmpTime = entity.time
            if (_tmpTime == null) {
                statement.e(5)
            } else {
                statement.c(5, _tmpTime)
            }
            val _tmpAction = entity.action
            if (_tmpAction == null) {
                statement.e(6)
            } else {
                statement.d1(6, _tmpAction)
            }
            val _tmpParameters = entity.parameters
            if (_tmpParameters == null) {
                statement.e(7)
            } else {
                statement.d1(7, _tmpParameters)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.e(8)
            } else {
                statement.d1(8, _tmpMessage)
            }
            if (_tmpId == null) {
                statement.e(9)
            } else {
                statement.c(9, _tmpId)
            }
        }
    }

    private val __db: RoomDatabase

    private val __insertAdapterOfTaskLog: g_2<TaskLog>

    private val __updateAdapterOfTaskLog: f_2<TaskLog>

    constructor(__db: RoomDatabase) {
        this.__db = __db
        this.__insertAdapterOfTaskLog = TasksDao.TasksInsertAdapter()
        this.__updateAdapterOfTaskLog = TasksDao.TasksUpdateAdapter()
    }

    /**
     * Deletes from `logs`, not `tasks`; rows with a NULL time are never removed.
     */
    public override fun deleteOlderThan(time: Long) {
        a_2.c(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM logs WHERE time < ?"
            val _statement: d_2 = _connection.S0(_sql)
            try {
                var _argIndex: Int = 1
                _statement.c(_argIndex, time)
                _statement.D()
            } finally {
                _statement.close()
            }
        }
    }

    /**
     * Runs in one write transaction and returns one row id per inserted element.
     */
    public override fun insertAll(tasks: Array<TaskLog?>?): LongArray = a_2.c(__db, false,
        true) { _connection -> __insertAdapterOfTaskLog.h(_connection, tasks) }

    /**
     * Read-only transaction that returns every task row, or an empty list when the table is empty.
     */
    public override fun getAll(): List<TaskLog> {
        val _sql: String = "SELECT * FROM tasks"
        return a_2.c(__db, true, false) { _connection ->
            val _stmt: d_2 = _connection.S0(_sql)
            try {
                // Columns are looked up by name, so their order in the SELECT result does not
                // matter.
                val _columnIndexOfId: Int = l_2.d(_stmt, "id")
                val _columnIndexOfTaskName: Int = l_2.d(_stmt, "taskName")
                val _columnIndexOfQueueName: Int = l_2.d(_stmt, "queueName")
                val _columnIndexOfHashCode: Int = l_2.d(_stmt, "hashCode")
                val _columnIndexOfTime: Int = l_2.d(_stmt, "time")
                val _columnIndexOfAction: Int = l_2.d(_stmt, "action")
                val _columnIndexOfParameters: Int = l_2.d(_stmt, "parameters")
                val _columnIndexOfMessage: Int = l_2.d(_stmt, "message")
                val _result: MutableList<TaskLog> = mutableListOf()
                while (_stmt.D()) {
                    val _item: TaskLog
                    val _tmpTaskName: String?
                    if (_stmt.isNull(_columnIndexOfTaskName)) {
                        _tmpTaskName = null
                    } else {
                        _tmpTaskName = _stmt.Q1(_columnIndexOfTaskName)
                    }
                    val _tmpQueueName: String?
                    if (_stmt.isNull(_columnIndexOfQueueName)) {
                        _tmpQueueName = null
                    } else {
                        _tmpQueueName = _stmt.Q1(_columnIndexOfQueueName)
                    }
                    val _tmpHashCode: Int
                    // Stored as INTEGER but read back as Int, so values outside the Int range
                    // would be truncated.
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
                        _tmpAction = _stmt.Q1(_columnIndexOfAction)
                    }
                    val _tmpParameters: String?
                    if (_stmt.isNull(_columnIndexOfParameters)) {
                        _tmpParameters = null
                    } else {
                        _tmpParameters = _stmt.Q1(_columnIndexOfParameters)
                    }
                    val _tmpMessage: String?
                    if (_stmt.isNull(_columnIndexOfMessage)) {
                        _tmpMessage = null
                    } else {
                        _tmpMessage = _stmt.Q1(_columnIndexOfMessage)
                    }
                    _item = TaskLog(_tmpTaskName, _tmpQueueName, _tmpHashCode, _tmpTime, _tmpAction,
                        _tmpParameters, _tmpMessage)
                    // The id is not a constructor argument; it is set after the object is built,
                    // and stays null when the column is NULL.
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _item.id = null
                    } else {
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        _item.id = _tmpId
                    }
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        public fun emptyClassList(): List<KClass<*>> = emptyList()
    }
}
