package ru.pelraro.cloud.utils.logstodb

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.g_2
import androidx.room.util.a_2
import kotlin.reflect.KClass

class LogsDao : TimeDao {
    /**
     * Binds endTime to `id` and startTime to `time`, in that order.
     */
    private class LogsInsertAdapter : g_2<LogEvent>() {
        protected override fun b(): String =
            "INSERT OR REPLACE INTO `logs` (`id`,`time`,`message`) VALUES (?,?,?)"

        protected override fun a(statement: d_2, entity: LogEvent) {
            val _tmpEndTime = entity.endTime
            // A null endTime binds NULL to `id`, so the autoincrement key picks the id.
            if (_tmpEndTime == null) {
                statement.e(1)
            } else {
                statement.c(1, _tmpEndTime)
            }
            val _tmpStartTime = entity.startTime
            if (_tmpStartTime == null) {
                statement.e(2)
            } else {
                statement.c(2, _tmpStartTime)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.e(3)
            } else {
                statement.d1(3, _tmpMessage)
            }
        }
    }

    /**
     * Parameter 4 is the WHERE `id`, bound from endTime again so the row with the same key is the
     * one updated.
     */
    private class LogsUpdateAdapter : f_2<LogEvent>() {
        protected override fun b(): String =
            "UPDATE OR REPLACE `logs` SET `id` = ?,`time` = ?,`message` = ? WHERE `id` = ?"

        protected override fun a(statement: d_2, entity: LogEvent) {
            val _tmpEndTime = entity.endTime
            if (_tmpEndTime == null) {
                statement.e(1)
            } else {
                statement.c(1, _tmpEndTime)
            }
            val _tmpStartTime = entity.startTime
            if (_tmpStartTime == null) {
                statement.e(2)
            } else {
                statement.c(2, _tmpStartTime)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.e(3)
            } else {
                statement.d1(3, _tmpMessage)
            }
            if (_tmpEndTime == null) {
                statement.e(4)
            } else {
                statement.c(4, _tmpEndTime)
            }
        }
    }

    private val __db: RoomDatabase

    private val __updateAdapterOfLog: f_2<LogEvent>

    private val __insertAdapterOfLog: g_2<LogEvent>

    constructor(__db: RoomDatabase) {
        this.__db = __db
        this.__updateAdapterOfLog = LogsDao.LogsUpdateAdapter()
        this.__insertAdapterOfLog = LogsDao.LogsInsertAdapter()
    }

    /**
     * Write transaction; rows whose time is NULL are kept, since NULL < ? is never true.
     */
    public override fun deleteOlderThan(time: Long) {
        a_2.c(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM logs WHERE time < ? "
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

    companion object {
        public fun emptyClassList(): List<KClass<*>> = emptyList()
    }
}
