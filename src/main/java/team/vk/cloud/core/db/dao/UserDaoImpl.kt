package team.vk.cloud.core.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import team.vk.cloud.core.db.User

/**
 * Implements UserDao over the users table, in the same form as FileDao_Impl.
 */
public class UserDaoImpl(
  __db: RoomDatabase,
) : UserDao() {
  private val __db: RoomDatabase = __db

  private val __updateAdapterOfUser: EntityDeleteOrUpdateAdapter<User> =
      object : EntityDeleteOrUpdateAdapter<User>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `users` SET `id` = ?,`name` = ?,`token` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: User) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.token)
      statement.bindLong(4, entity.id)
    }
  }

  public override suspend fun insertUser(name: String, token: String): Long = performSuspending(__db, false, true) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("INSERT INTO users (name, token) VALUES(?, ?)")
    try {
      _stmt.bindText(1, name)
      _stmt.bindText(2, token)
      _stmt.step()
      getLastInsertedRowId(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getUserById(userID: Long): User? =
      queryUser("SELECT * FROM users WHERE id =?") { it.bindLong(1, userID) }

  public override suspend fun getUserByName(userName: String): User? =
      queryUser("SELECT * FROM users WHERE name =?") { it.bindText(1, userName) }

  public override suspend fun getUserByToken(token: String): User? =
      queryUser("SELECT * FROM users WHERE token =?") { it.bindText(1, token) }

  public override suspend fun updateUser(user: User): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfUser.handle(_connection, user)
  }

  private suspend fun queryUser(sql: String, bind: (SQLiteStatement) -> Unit): User? = performSuspending(__db, true, false) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      bind(_stmt)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      if (_stmt.step()) {
        User(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName), _stmt.getText(_columnIndexOfToken))
      } else {
        null
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
