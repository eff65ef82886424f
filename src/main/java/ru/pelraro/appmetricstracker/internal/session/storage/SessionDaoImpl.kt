package ru.pelraro.appmetricstracker.internal.session.storage

import D1.b_2
import D1.d_2

import androidx.room.RoomDatabase
import androidx.room.g_2
import androidx.room.util.a_2
import androidx.room.util.l_2

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "USELESS_CAST"])
internal class SessionDaoImpl(
  __db: RoomDatabase,
) : SessionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSessionModel: g_2<SessionModel>

  init {
    this.__db = __db
    this.__insertAdapterOfSessionModel = SessionInsertAdapter()
  }

  override fun clear(): Unit = a_2.c(__db, false, true) {
      _connection -> executeDeleteAll(_connection)
  }

  override fun updateStartupType(sessionId: Long, startupType: String): Unit =
      a_2.c(__db, false, true) {
      _connection -> executeUpdateStartupType(startupType, sessionId, _connection)
  }

  override fun insert(session: SessionModel): Long = a_2.c(__db, false, true) {
      _connection -> insertSession(this@SessionDaoImpl, session, _connection)
  }

  override fun getAll(): List<SessionModel> = a_2.c(__db, true, false) {
      _connection -> queryAll(_connection)
  }

  private class SessionInsertAdapter() : g_2<SessionModel>() {
    /**
     * A sessionId of 0 becomes NULL so SQLite assigns a new id; a nonzero id replaces that session
     * row.
     */
    override fun b(): String = "INSERT OR REPLACE INTO `Sessions` (`id`,`startupType`) VALUES (nullif(?, 0),?)"

    override
    fun a(statement: d_2, entity: SessionModel) {
      statement.c(1, entity.sessionId)
      statement.d1(2, entity.startupType)
    }
  }

  public companion object {
    public fun getRequiredTables(): List<KClass<*>> = emptyList<KClass<*>>()

    /**
     * The returned Long comes from the insert-or-replace adapter call.
     */
    private fun insertSession(dao: SessionDaoImpl, session: SessionModel,
        _connection: b_2): Long = dao.__insertAdapterOfSessionModel.f(_connection,
        session)

    private fun executeDeleteAll(_connection: b_2) {
      // No WHERE clause, so every session row is removed.
      val _sql: String = "DELETE FROM Sessions"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        _stmt.D()
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdateStartupType(
      startupType: String,
      sessionId: Long,
      _connection: b_2,
    ) {
      // startupType binds to parameter 1 and sessionId to parameter 2, matching the placeholders;
      // note the caller passes them in this order.
      val _sql: String = "UPDATE Sessions SET startupType = ? WHERE id = ?"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.d1(_argIndex, startupType)
        _argIndex = 2
        _stmt.c(_argIndex, sessionId)
        _stmt.D()
      } finally {
        _stmt.close()
      }
    }

    private fun queryAll(_connection: b_2): List<SessionModel> {
      val _sql: String = "SELECT * FROM Sessions"
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        // Column positions are resolved by name because SELECT * fixes no order in this code.
        val _columnIndexOfSessionId: Int = l_2.d(_stmt, "id")
        val _columnIndexOfStartupType: Int = l_2.d(_stmt, "startupType")
        val _result: MutableList<SessionModel> = mutableListOf<SessionModel>()
        while (_stmt.D()) {
          val _item: SessionModel
          val _tmpSessionId: Long
          _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId)
          val _tmpStartupType: String
          _tmpStartupType = _stmt.Q1(_columnIndexOfStartupType)
          _item = SessionModel(_tmpSessionId,_tmpStartupType)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
