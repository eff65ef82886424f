package ru.pelraro.cloud.utils.appevents.persistence.dao

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.g_2
import androidx.room.util.appendPlaceholders
import androidx.room.util.l_2
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlin.reflect.KClass

public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfEventRecord: g_2<EventRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfEventRecord = object : g_2<EventRecord>() {
      protected override fun b(): String =
          "INSERT OR ABORT INTO `events` (`id`,`issued`,`payload`,`surrogateId`) VALUES (?,?,?,?)"

      // Binds columns in the order of the INSERT text; a null surrogateId binds NULL so the
      // database assigns the key.
      protected override fun a(statement: d_2, entity: EventRecord) {
        statement.c(1, entity.id.toLong())
        statement.c(2, entity.issued)
        statement.d1(3, entity.payload)
        val _tmpSurrogateId: Long? = entity.surrogateId
        if (_tmpSurrogateId == null) {
          statement.e(4)
        } else {
          statement.c(4, _tmpSurrogateId)
        }
      }
    }
  }

  public override suspend fun change(toDelete: List<EventRecord>, toInsert: List<EventRecord>) {
    // Runs the base body inside one transaction, so a failed insert also rolls back the deletes.
    performInTransactionSuspending(__db, {
      super@EventDao_Impl.change(toDelete, toInsert)
    })
  }

  public override suspend fun insert(event: Array<EventRecord>): Unit = performSuspending(__db, false, true,
      { _connection ->
    __insertAdapterOfEventRecord.e(_connection, event)
  })

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM events"
    // Blocking variant because deleteAll is not suspend; must not be called on the main thread.
    performBlocking(__db, false, true, { _connection ->
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        _stmt.D()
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
    val _stmt: d_2 = _connection.S0(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.c(_argIndex, id.toLong())
      _argIndex = 2
      _stmt.d1(_argIndex, payload)
      _argIndex = 3
      _stmt.c(_argIndex, issued)
      _stmt.D()
    } finally {
      _stmt.close()
    }
  })

  /**
   * The SQL is built per call because the IN list needs one placeholder per type.
   */
  public override suspend fun selectSince(types: Array<Int>, since: Long): List<EventRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM events WHERE id in (")
    val _inputSize: Int = types.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND issued >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(" ORDER BY issued ASC")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in types) {
          _stmt.c(_argIndex, _item.toLong())
          _argIndex++
        }
        // The since argument follows all type placeholders; with three types it binds at index 4.
        _argIndex = 1 + _inputSize
        _stmt.c(_argIndex, since)
        // Column indexes are looked up by name once, before stepping through rows.
        val _columnIndexOfId: Int = l_2.d(_stmt, "id")
        val _columnIndexOfIssued: Int = l_2.d(_stmt, "issued")
        val _columnIndexOfPayload: Int = l_2.d(_stmt, "payload")
        val _columnIndexOfSurrogateId: Int = l_2.d(_stmt, "surrogateId")
        val _result: MutableList<EventRecord> = mutableListOf()
        while (_stmt.D()) {
          val _item_1: EventRecord
          val _tmpId: Int
          // Stored as a 64-bit value and narrowed back to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIssued: Long
          _tmpIssued = _stmt.getLong(_columnIndexOfIssued)
          val _tmpPayload: String
          _tmpPayload = _stmt.Q1(_columnIndexOfPayload)
          val _tmpSurrogateId: Long?
          if (_stmt.isNull(_columnIndexOfSurrogateId)) {
            _tmpSurrogateId = null
          } else {
            _tmpSurrogateId = _stmt.getLong(_columnIndexOfSurrogateId)
          }
          _item_1 = EventRecord(_tmpId,_tmpIssued,_tmpPayload,_tmpSurrogateId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
