package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import io.reactivex.Completable
import io.reactivex.Single
import ru.pelraro.cloud.communications.messaging.pushes.PushStorage.PushContainer
import ru.pelraro.cloud.communications.messaging.pushes.PushStorage.PushDao

/**
 * Room DAO for `pushes`: stored push bodies per user, with a generated id.
 */
public class PushesDaoImpl(
  private val __db: RoomDatabase,
) : PushDao() {

  private fun write(sql: String, bind: (SQLiteStatement) -> Unit): Completable =
      RxRoom.createCompletable(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
          bind(_stmt)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }

  public override fun getPushes(user: String): Single<List<PushContainer>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM pushes WHERE user = ?")
        try {
          _stmt.bindText(1, user)
          val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfMessageId = getColumnIndexOrThrow(_stmt, "messageId")
          val _columnIndexOfReceiveTime = getColumnIndexOrThrow(_stmt, "receiveTime")
          val _columnIndexOfPushJson = getColumnIndexOrThrow(_stmt, "pushJson")
          val _columnIndexOfUser = getColumnIndexOrThrow(_stmt, "user")
          val _result = mutableListOf<PushContainer>()
          while (_stmt.step()) {
            _result.add(
              PushContainer(
                id = _stmt.getLong(_columnIndexOfId),
                messageId = _stmt.getText(_columnIndexOfMessageId),
                receiveTime = _stmt.getLong(_columnIndexOfReceiveTime),
                pushJson = _stmt.getText(_columnIndexOfPushJson),
                user = _stmt.getText(_columnIndexOfUser),
              )
            )
          }
          _result
        } finally {
          _stmt.close()
        }
      }

  public override fun deleteById(id: Long, user: String): Completable =
      write("DELETE FROM pushes WHERE id = ? AND user = ?") {
        it.bindLong(1, id)
        it.bindText(2, user)
      }

  public override fun deleteByMessageId(id: String, user: String): Completable =
      write("DELETE FROM pushes WHERE messageId = ? AND user = ?") {
        it.bindText(1, id)
        it.bindText(2, user)
      }

  /** A null id lets SQLite assign the next row id. */
  public override fun insert(container: PushContainer): Completable =
      write("INSERT INTO pushes (id, messageId, receiveTime, pushJson, user) VALUES (?, ?, ?, ?, ?)") {
        val _id = container.id
        if (_id == null) it.bindNull(1) else it.bindLong(1, _id)
        it.bindText(2, container.messageId)
        it.bindLong(3, container.receiveTime)
        it.bindText(4, container.pushJson)
        it.bindText(5, container.user)
      }
}
