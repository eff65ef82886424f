package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.EmptyResultSetException
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.pelraro.cloud.communications.messaging.FileMeta
import ru.pelraro.cloud.communications.messaging.SearchResultMapper

/**
 * Room DAO for `messages` (one row per message and user), behind SearchResultMapper.
 */
public class MessageDaoImpl(
  private val __db: RoomDatabase,
) : SearchResultMapper() {
  private val __fileMetaInsertionAdapter = object : EntityInsertAdapter<FileMeta>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `messages` (`id`,`from`,`to`,`wait`,`calm`,`priority`,`shownAt`,`text`,`context`,`groupName`,`groupPriority`,`user`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FileMeta) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.from)
      statement.bindLong(3, entity.to)
      statement.bindLong(4, entity.wait)
      statement.bindLong(5, entity.calm)
      statement.bindLong(6, entity.priority.toLong())
      val _tmpShownAt = entity.shownAt
      if (_tmpShownAt == null) statement.bindNull(7) else statement.bindLong(7, _tmpShownAt)
      statement.bindText(8, entity.text)
      statement.bindText(9, entity.context)
      statement.bindText(10, entity.groupName)
      statement.bindLong(11, entity.groupPriority.toLong())
      statement.bindText(12, entity.user)
    }
  }

  private fun write(sql: String, vararg args: Any): Completable =
      RxRoom.createCompletable(__db, false, true) { _connection -> execute(_connection, sql, args) }

  private fun execute(connection: SQLiteConnection, sql: String, args: Array<out Any>) {
    val _stmt: SQLiteStatement = connection.prepare(sql)
    try {
      bindAll(_stmt, args)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun bindAll(stmt: SQLiteStatement, args: Array<out Any>) {
    args.forEachIndexed { index, arg ->
      when (arg) {
        is String -> stmt.bindText(index + 1, arg)
        is Long -> stmt.bindLong(index + 1, arg)
        is Int -> stmt.bindLong(index + 1, arg.toLong())
      }
    }
  }

  private fun query(connection: SQLiteConnection, sql: String, vararg args: Any): List<FileMeta> {
    val _stmt: SQLiteStatement = connection.prepare(sql)
    try {
      bindAll(_stmt, args)
      val _result = mutableListOf<FileMeta>()
      while (_stmt.step()) {
        val _shownAt = getColumnIndexOrThrow(_stmt, "shownAt")
        _result.add(
          FileMeta(
            id = _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
            from = _stmt.getLong(getColumnIndexOrThrow(_stmt, "from")),
            to = _stmt.getLong(getColumnIndexOrThrow(_stmt, "to")),
            wait = _stmt.getLong(getColumnIndexOrThrow(_stmt, "wait")),
            calm = _stmt.getLong(getColumnIndexOrThrow(_stmt, "calm")),
            priority = _stmt.getLong(getColumnIndexOrThrow(_stmt, "priority")).toInt(),
            shownAt = if (_stmt.isNull(_shownAt)) null else _stmt.getLong(_shownAt),
            text = _stmt.getText(getColumnIndexOrThrow(_stmt, "text")),
            context = _stmt.getText(getColumnIndexOrThrow(_stmt, "context")),
            groupName = _stmt.getText(getColumnIndexOrThrow(_stmt, "groupName")),
            groupPriority = _stmt.getLong(getColumnIndexOrThrow(_stmt, "groupPriority")).toInt(),
            user = _stmt.getText(getColumnIndexOrThrow(_stmt, "user")),
          )
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public override fun deleteAll(user: String): Completable =
      write("DELETE FROM messages WHERE user = ?", user)

  public override fun deleteGroup(group: String, noDeleteId: String, user: String, view: Int): Completable =
      write("DELETE FROM messages WHERE groupName = ? AND id != ? AND user = ?", group, noDeleteId, user)

  public override fun lastShown(user: String): Maybe<FileMeta> =
      RxRoom.createMaybe(__db, true, false) { _connection ->
        query(_connection, "SELECT * FROM messages WHERE user = ? AND shownAt IS NOT NULL ORDER BY shownAt DESC LIMIT 1", user)
            .firstOrNull()
      }

  public override fun messages(user: String): Single<List<FileMeta>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
        query(_connection, "SELECT * FROM messages WHERE user = ?", user)
      }

  public override fun allIds(user: String): Single<List<String>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT id FROM messages WHERE user = ?")
        try {
          _stmt.bindText(1, user)
          val _result = mutableListOf<String>()
          while (_stmt.step()) {
            _result.add(_stmt.getText(0))
          }
          _result
        } finally {
          _stmt.close()
        }
      }

  public override fun saveAll(messages: List<FileMeta>): Completable =
      RxRoom.createCompletable(__db, false, true) { _connection ->
        __fileMetaInsertionAdapter.insert(_connection, messages)
      }

  public override fun shown(id: String, shownAt: Long, user: String): Completable =
      write("UPDATE messages SET shownAt = ? WHERE id = ? AND user = ?", shownAt, id, user)

  public override fun byId(id: String, user: String): Single<FileMeta> =
      RxRoom.createSingle(__db, true, false) { _connection ->
        query(_connection, "SELECT * FROM messages WHERE id = ? AND user = ?", id, user).firstOrNull()
            ?: throw EmptyResultSetException("Query returned empty result set: SELECT * FROM messages WHERE id = ? AND user = ?")
      }

  public companion object {
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
