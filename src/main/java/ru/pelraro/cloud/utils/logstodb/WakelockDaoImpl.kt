package ru.pelraro.cloud.utils.logstodb

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.g_2
import androidx.room.util.a_2
import androidx.room.util.l_2
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class WakelockDaoImpl(
    private val __db: RoomDatabase,
) : WeakLogDao {
    private val insertionAdapter: g_2<WakelockEntity> = WakelockInsertionAdapter()

    /**
     * Deletes every wakelock row whose time is before the given value; both placeholders are bound
     * to the same time, so the OR adds no second condition.
     */
    override fun deleteOlderThan(time: Long) {
        // Runs as a write (not read-only) inside a transaction, so the delete is applied as one
        // unit.
        a_2.c(__db, false, true) { connection ->
            val sql = "DELETE FROM wakelocks WHERE time < ? OR time < ?"
            val statement = connection.S0(sql)
            try {
                var argIndex = 1
                statement.c(argIndex, time)
                argIndex++
                statement.c(argIndex, time)
                statement.D()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Read-only query with no transaction; rows come back oldest first, and an empty table yields
     * an empty list.
     */
    override fun getAll(): List<WakelockEntity> = a_2.c(__db, true, false) { connection ->
        val sql = "SELECT * FROM wakelocks ORDER BY time ASC"
        val statement = connection.S0(sql)
        try {
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // SELECT *.
            val idIndex = l_2.d(statement, "id")
            val tagIndex = l_2.d(statement, "tag")
            val hashCodeIndex = l_2.d(statement, "hashCode")
            val actionIndex = l_2.d(statement, "action")
            val timeIndex = l_2.d(statement, "time")
            val messageIndex = l_2.d(statement, "message")
            val _result = ArrayList<WakelockEntity>()
            while (statement.D()) {
                val _item: WakelockEntity
                val _tmpId: Long?
                if (statement.isNull(idIndex)) {
                    _tmpId = null
                } else {
                    _tmpId = statement.getLong(idIndex)
                }
                val _tmpTag: String?
                if (statement.isNull(tagIndex)) {
                    _tmpTag = null
                } else {
                    _tmpTag = statement.Q1(tagIndex)
                }
                val _tmpHashCode: Int
                // hashCode and action are read without a null check; a NULL in these columns would
                // be read as 0.
                _tmpHashCode = statement.getLong(hashCodeIndex).toInt()
                val _tmpAction: Int
                _tmpAction = statement.getLong(actionIndex).toInt()
                val _tmpTime: Long?
                if (statement.isNull(timeIndex)) {
                    _tmpTime = null
                } else {
                    _tmpTime = statement.getLong(timeIndex)
                }
                val _tmpMessage: String?
                if (statement.isNull(messageIndex)) {
                    _tmpMessage = null
                } else {
                    _tmpMessage = statement.Q1(messageIndex)
                }
                // Built through property setters, so every column, including a null id, time or
                // message, is copied as it was read.
                _item = WakelockEntity().also {
                    it.id = _tmpId
                    it.tag = _tmpTag
                    it.hashCode = _tmpHashCode
                    it.action = _tmpAction
                    it.time = _tmpTime
                    it.message = _tmpMessage
                }
                _result.add(_item)
            }
            _result
        } finally {
            statement.close()
        }
    }

    /**
     * Uses INSERT OR REPLACE, so inserting an entity whose id already exists overwrites that row
     * instead of failing.
     */
    private class WakelockInsertionAdapter : g_2<WakelockEntity>() {
        // SQL used to insert or replace a wakelock row
        override fun b(): String = "INSERT OR REPLACE INTO `wakelocks` (`id`,`tag`,`hashCode`,`action`,`time`,`message`) VALUES (?,?,?,?,?,?)"

        // Binds the entity's columns to the insert statement's parameters
        override fun a(
            statement: d_2,
            entity: WakelockEntity,
        ) {
            val _tmpId = entity.id
            // A null id is bound as NULL.
            if (_tmpId == null) {
                statement.e(1)
            } else {
                statement.c(1, _tmpId)
            }
            val _tmpTag = entity.tag
            if (_tmpTag == null) {
                statement.e(2)
            } else {
                statement.d1(2, _tmpTag)
            }
            // The Int fields are widened to Long because the statement binds integers only as
            // 64-bit values.
            statement.c(3, entity.hashCode.toLong())
            statement.c(4, entity.action.toLong())
            val _tmpTime = entity.time
            if (_tmpTime == null) {
                statement.e(5)
            } else {
                statement.c(5, _tmpTime)
            }
            val _tmpMessage = entity.message
            if (_tmpMessage == null) {
                statement.e(6)
            } else {
                statement.d1(6, _tmpMessage)
            }
        }
    }

    companion object {
        /**
         * The DAO needs no type converters.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
