/*
 * Implements `PayloadDao` against a `RoomDatabase` with explicit SQL. Payloads pass through a
 * shared `PayloadConverter`: `insertAll` serializes each one into a BLOB, and `getPayloadById`
 * deserializes it back. A payload that is null or fails to convert is stored as NULL, or read back
 * as null, instead of raising an error. Each method gets its connection from `performSuspending`,
 * and every prepared statement is closed in a `finally` block.
 */
package vk.team.cloud.download.repository.queue.db.table.payload

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

import vk.team.cloud.download.api.DownloadObjectParams

@Suppress(
  "NAME_SHADOWING",
  "UNCHECKED_CAST",
  "LOCAL_VARIABLE_EARLY_DECLARATION",
)
internal class PayloadDaoImpl(
  __db: RoomDatabase,
) : PayloadDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPayloadEntity: EntityInsertAdapter<PayloadEntity>

  /**
   * Used in both directions: by the insert adapter's `bind` and by `getPayloadById`.
   */
  private val converter: PayloadConverter = PayloadConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfPayloadEntity = object : EntityInsertAdapter<PayloadEntity>() {
      // OR REPLACE overwrites any existing row with the same `signId`, the primary key, even if it
      // belongs to another user.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `payload_entity` (`signId`,`userId`,`payload`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PayloadEntity) {
        statement.bindLong(1, entity.signId)
        statement.bindText(2, entity.userId)
        // Null means either no payload or a serialization failure; both are stored as SQL NULL.
        val _tmp: ByteArray? = converter.serialize(entity.payload)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindBlob(3, _tmp)
        }
      }
    }
  }

  /**
   * The whole list is inserted inside one transaction on a writable connection.
   */
  public override suspend fun insertAll(payloads: List<PayloadEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPayloadEntity.insert(_connection, payloads)
  }

  /**
   * Deletes by `signId` alone, whatever the user.
   */
  public override suspend fun deleteBySignId(id: Long) {
    val _sql: String = "DELETE FROM payload_entity where signId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the rows of every user.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM payload_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPayloadById(id: Long, userId: String): PayloadEntity? {
    val _sql: String = "SELECT * FROM payload_entity WHERE userID = ? AND signId = ?"
    // Read-only connection, but the query still runs inside a transaction.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding order follows the placeholders in the SQL: `userId` is first and `id` second.
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfSignId: Int = getColumnIndexOrThrow(_stmt, "signId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
        val _result: PayloadEntity?
        if (_stmt.step()) {
          val _tmpSignId: Long
          _tmpSignId = _stmt.getLong(_columnIndexOfSignId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpPayload: DownloadObjectParams.Payload?
          val _tmp: ByteArray?
          if (_stmt.isNull(_columnIndexOfPayload)) {
            _tmp = null
          } else {
            _tmp = _stmt.getBlob(_columnIndexOfPayload)
          }
          // An unreadable BLOB deserializes to null, so the row is still returned, with a null
          // `payload`.
          _tmpPayload = converter.deserialize(_tmp)
          _result = PayloadEntity(_tmpSignId,_tmpUserId,_tmpPayload)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No converters are listed; `payload` is converted explicitly through `converter`.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
