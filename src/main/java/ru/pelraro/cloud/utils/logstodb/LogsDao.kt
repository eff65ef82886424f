/*
 * Serves the logs table over a RoomDatabase. The constructor keeps the database and builds an
 * INSERT OR REPLACE adapter and an update adapter for LogEvent rows, and deleteOlderThan removes
 * rows by their time column. Deletion goes through performBlocking, which lends a connection from
 * the database for as long as the statement runs.
 */
package ru.pelraro.cloud.utils.logstodb

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

class LogsDao : TimeDao {
    private class LogsInsertAdapter : EntityInsertAdapter<LogEvent>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `logs` (`id`,`time`,`message`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LogEvent) {
            val _tmpEndTime = entity.endTime
            if (_tmpEndTime == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpEndTime)
            }
            val _tmpStartTime = entity.startTime
            if (_tmpStartTime == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, _tmpStartTime)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpMessage)
            }
        }
    }

    private class LogsUpdateAdapter : EntityDeleteOrUpdateAdapter<LogEvent>() {
        protected override fun createQuery(): String =
            "UPDATE OR REPLACE `logs` SET `id` = ?,`time` = ?,`message` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: LogEvent) {
            val _tmpEndTime = entity.endTime
            if (_tmpEndTime == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpEndTime)
            }
            val _tmpStartTime = entity.startTime
            if (_tmpStartTime == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, _tmpStartTime)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpMessage)
            }
            if (_tmpEndTime == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmpEndTime)
            }
        }
    }

    private val __db: RoomDatabase

    private val __updateAdapterOfLog: EntityDeleteOrUpdateAdapter<LogEvent>

    private val __insertAdapterOfLog: EntityInsertAdapter<LogEvent>

    constructor(__db: RoomDatabase) {
        this.__db = __db
        this.__updateAdapterOfLog = LogsDao.LogsUpdateAdapter()
        this.__insertAdapterOfLog = LogsDao.LogsInsertAdapter()
    }

    /**
     * Runs as a write (isReadOnly false) inside a transaction. The single parameter is bound, one
     * step executes the DELETE, and close in finally releases the statement even if step throws.
     * The comparison is strict, so deleting with 1000 removes time 999 but keeps 1000, and rows
     * with a NULL time never match.
     */
    public override fun deleteOlderThan(time: Long) {
        performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM logs WHERE time < ? "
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

    companion object {
        /**
         * This empty list is what DBL_Impl registers for TimeDao, meaning this DAO needs no type
         * converters.
         */
        public fun emptyClassList(): List<KClass<*>> = emptyList()
    }
}
