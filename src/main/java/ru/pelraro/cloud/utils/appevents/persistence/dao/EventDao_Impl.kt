/*
 * Implements EventDao on a RoomDatabase by preparing SQLite statements, binding parameters by
 * position and stepping them inside Room's connection helpers. The write methods run non-read-only
 * and in a transaction, while selectSince runs read-only without one. change wraps the inherited
 * delete-then-insert logic in performInTransactionSuspending, so the deleteEvent and insert
 * overrides it calls run inside that transaction.
 */
package ru.pelraro.cloud.utils.appevents.persistence.dao

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlin.reflect.KClass

public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfEventRecord: EntityInsertAdapter<EventRecord>
  init {
    this.__db = __db
    // One INSERT OR ABORT statement is bound for each record. The column order in its SQL fixes
    // bind indexes 1 to 4.
    this.__insertAdapterOfEventRecord = object : EntityInsertAdapter<EventRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `events` (`id`,`issued`,`payload`,`surrogateId`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventRecord) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.issued)
        statement.bindText(3, entity.payload)
        val _tmpSurrogateId: Long? = entity.surrogateId
        if (_tmpSurrogateId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSurrogateId)
        }
      }
    }
  }

  public override suspend fun change(toDelete: List<EventRecord>, toInsert: List<EventRecord>) {
    performInTransactionSuspending(__db, {
      // Calls the abstract class's change, whose deleteEvent and insert calls dispatch to this
      // class's overrides.
      super@EventDao_Impl.change(toDelete, toInsert)
    })
  }

  public override suspend fun insert(event: Array<EventRecord>): Unit = performSuspending(__db, false, true,
      { _connection ->
    __insertAdapterOfEventRecord.insert(_connection, event)
  })

  /**
   * Unlike the other methods this one is not suspending and blocks the calling thread until the
   * delete finishes.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM events"
    performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun deleteEvent(
    id: Int,
    payload: String,
    issued: Long,
  ): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "DELETE FROM events WHERE id = ? AND payload = ? AND issued = ?"
    // The statement is closed in finally even when binding or stepping throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, payload)
      _argIndex = 3
      _stmt.bindLong(_argIndex, issued)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  public override suspend fun selectSince(types: Array<Int>, since: Long): List<EventRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM events WHERE id in (")
    val _inputSize: Int = types.size
    // Adds one placeholder per type. With types [3, 7] the SQL reads "id in (?,?)", the types bind
    // to indexes 1 and 2, and since binds to 3.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND issued >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(" ORDER BY issued ASC")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in types) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // The since index comes from the type count, not the loop counter. With two types it is 3.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, since)
        // Columns are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIssued: Int = getColumnIndexOrThrow(_stmt, "issued")
        val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
        val _columnIndexOfSurrogateId: Int = getColumnIndexOrThrow(_stmt, "surrogateId")
        val _result: MutableList<EventRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: EventRecord
          val _tmpId: Int
          // The column is read as a Long and narrowed to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIssued: Long
          _tmpIssued = _stmt.getLong(_columnIndexOfIssued)
          val _tmpPayload: String
          _tmpPayload = _stmt.getText(_columnIndexOfPayload)
          val _tmpSurrogateId: Long?
          if (_stmt.isNull(_columnIndexOfSurrogateId)) {
            _tmpSurrogateId = null
          } else {
            _tmpSurrogateId = _stmt.getLong(_columnIndexOfSurrogateId)
          }
          _item_1 = EventRecord(_tmpId,_tmpIssued,_tmpPayload,_tmpSurrogateId)
          _result.add(_item_1)
        }
        // Rows come back oldest issued first, and the list is empty when nothing matches.
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public companion object {
    /**
     * No type converters are listed, since every column is bound as a number or as text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
