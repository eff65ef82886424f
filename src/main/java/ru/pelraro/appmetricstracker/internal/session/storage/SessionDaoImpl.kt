/*
 * Stores startup sessions in the Sessions table through a Room database, each public method
 * passing a private statement routine to performBlocking. insert, updateStartupType and clear run
 * as non-read-only calls inside a transaction, and getAll runs read-only without one. The
 * statement routines prepare one SQLite statement, bind by 1-based index, step it and close it in
 * a finally block; inserts reuse one INSERT OR REPLACE adapter built in init.
 */
package ru.pelraro.appmetricstracker.internal.session.storage


import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "USELESS_CAST"])
internal class SessionDaoImpl(
  __db: RoomDatabase,
) : SessionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSessionModel: EntityInsertAdapter<SessionModel>

  init {
    this.__db = __db
    this.__insertAdapterOfSessionModel = SessionInsertAdapter()
  }

  override fun clear(): Unit = performBlocking(__db, false, true) {
      _connection -> executeDeleteAll(_connection)
  }

  override fun updateStartupType(sessionId: Long, startupType: String): Unit =
      performBlocking(__db, false, true) {
      // The routine takes startupType before sessionId, matching the order of the placeholders it
      // binds.
      _connection -> executeUpdateStartupType(startupType, sessionId, _connection)
  }

  override fun insert(session: SessionModel): Long = performBlocking(__db, false, true) {
      _connection -> insertSession(this@SessionDaoImpl, session, _connection)
  }

  override fun getAll(): List<SessionModel> = performBlocking(__db, true, false) {
      _connection -> queryAll(_connection)
  }

  private class SessionInsertAdapter() : EntityInsertAdapter<SessionModel>() {
    /**
     * Sessions.id is INTEGER PRIMARY KEY AUTOINCREMENT, so nullif turns id 0 into NULL and SQLite
     * assigns the next id, while a session carrying id 7 when row 7 already exists replaces that
     * row.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `Sessions` (`id`,`startupType`) VALUES (nullif(?, 0),?)"

    override
    fun bind(statement: SQLiteStatement, entity: SessionModel) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.startupType)
    }
  }

  public companion object {
    public fun getRequiredTables(): List<KClass<*>> = emptyList<KClass<*>>()

    /**
     * Receives the DAO because the companion cannot reach the private adapter otherwise; returns
     * the rowid of the inserted session.
     */
    private fun insertSession(dao: SessionDaoImpl, session: SessionModel,
        _connection: SQLiteConnection): Long = dao.__insertAdapterOfSessionModel.insertAndReturnId(_connection,
        session)

    /**
     * Removes every session; with AUTOINCREMENT SQLite does not reuse cleared ids, so after
     * deleting rows 1 to 3 the next new session gets id 4.
     */
    private fun executeDeleteAll(_connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM Sessions"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun executeUpdateStartupType(
      startupType: String,
      sessionId: Long,
      _connection: SQLiteConnection,
    ) {
      val _sql: String = "UPDATE Sessions SET startupType = ? WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, startupType)
        _argIndex = 2
        // An unknown sessionId updates no row and raises no error.
        _stmt.bindLong(_argIndex, sessionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun queryAll(_connection: SQLiteConnection): List<SessionModel> {
      // No ORDER BY, so sessions come back in no guaranteed order; column positions are resolved
      // by name below.
      val _sql: String = "SELECT * FROM Sessions"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStartupType: Int = getColumnIndexOrThrow(_stmt, "startupType")
        val _result: MutableList<SessionModel> = mutableListOf<SessionModel>()
        while (_stmt.step()) {
          val _item: SessionModel
          val _tmpSessionId: Long
          _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId)
          val _tmpStartupType: String
          _tmpStartupType = _stmt.getText(_columnIndexOfStartupType)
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
