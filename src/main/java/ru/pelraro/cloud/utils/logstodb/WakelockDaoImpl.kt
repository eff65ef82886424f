/*
 * Reads, prunes and defines inserts for rows of the wakelocks table through Room's SQLite driver
 * API, mapping each row to a WakelockEntity. Each query runs inside performBlocking on the given
 * database, prepares its statement, binds or reads columns by position, and closes the statement
 * in a finally block so it is released even when a step throws. Column names differ from entity
 * properties: hashCode maps to lockId, action to type and message to info. The read path in getAll
 * and the bind path in the insertion adapter must keep that mapping in step.
 */
package ru.pelraro.cloud.utils.logstodb

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class WakelockDaoImpl(
    private val __db: RoomDatabase,
) : WeakLogDao {
    private val insertionAdapter: EntityInsertAdapter<WakelockEntity> = WakelockInsertionAdapter()

    override fun deleteOlderThan(time: Long) {
        // Runs as a writable operation inside a transaction (read-only false, transaction true),
        // so the delete is applied as one unit.
        performBlocking(__db, false, true) { connection ->
            val sql = "DELETE FROM wakelocks WHERE time < ? OR time < ?"
            val statement = connection.prepare(sql)
            try {
                var argIndex = 1
                // Both placeholders get the same cutoff, so a row is deleted when its time is
                // below it, and a row with NULL time compares as NULL and is kept. For time =
                // 1000, a row at 999 is removed and a row at 1000 stays.
                statement.bindLong(argIndex, time)
                argIndex++
                statement.bindLong(argIndex, time)
                // A DELETE yields no rows, so a single step executes it and the returned flag is
                // not needed.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Read-only and outside a transaction; rows come back oldest first because of ORDER BY time
     * ASC, and an empty table gives an empty list.
     */
    override fun getAll(): List<WakelockEntity> = performBlocking(__db, true, false) { connection ->
        val sql = "SELECT * FROM wakelocks ORDER BY time ASC"
        val statement = connection.prepare(sql)
        try {
            // Indices are looked up by name once before the loop, so a missing column throws here
            // instead of a wrong field being read later.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val tagIndex = getColumnIndexOrThrow(statement, "tag")
            val hashCodeIndex = getColumnIndexOrThrow(statement, "hashCode")
            val actionIndex = getColumnIndexOrThrow(statement, "action")
            val timeIndex = getColumnIndexOrThrow(statement, "time")
            val messageIndex = getColumnIndexOrThrow(statement, "message")
            val _result = ArrayList<WakelockEntity>()
            while (statement.step()) {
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
                    _tmpTag = statement.getText(tagIndex)
                }
                val _tmpHashCode: Int
                // hashCode and action are read without a NULL check and narrowed from Long to Int,
                // which keeps only the low 32 bits of the stored value.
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
                    _tmpMessage = statement.getText(messageIndex)
                }
                _item = WakelockEntity().also {
                    it.id = _tmpId
                    it.tag = _tmpTag
                    it.lockId = _tmpHashCode
                    it.type = _tmpAction
                    it.time = _tmpTime
                    it.info = _tmpMessage
                }
                _result.add(_item)
            }
            _result
        } finally {
            statement.close()
        }
    }

    /**
     * Uses INSERT OR REPLACE, so a row whose id already exists is overwritten instead of raising a
     * conflict error; parameter positions 1 to 6 follow the column order in createQuery.
     */
    private class WakelockInsertionAdapter : EntityInsertAdapter<WakelockEntity>() {
        // SQL used to insert or replace a wakelock row
        override fun createQuery(): String = "INSERT OR REPLACE INTO `wakelocks` (`id`,`tag`,`hashCode`,`action`,`time`,`message`) VALUES (?,?,?,?,?,?)"

        // Binds the entity's columns to the insert statement's parameters
        override fun bind(
            statement: SQLiteStatement,
            entity: WakelockEntity,
        ) {
            val _tmpId = entity.id
            // Nullable fields bind SQL NULL explicitly, while lockId and type are non-null Ints
            // widened to Long at positions 3 and 4.
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
            val _tmpTag = entity.tag
            if (_tmpTag == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpTag)
            }
            statement.bindLong(3, entity.lockId.toLong())
            statement.bindLong(4, entity.type.toLong())
            val _tmpTime = entity.time
            if (_tmpTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpTime)
            }
            val _tmpMessage = entity.info
            if (_tmpMessage == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpMessage)
            }
        }
    }

    companion object {
        /**
         * Returns an empty list because every column maps directly to a Long, Int or String.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
