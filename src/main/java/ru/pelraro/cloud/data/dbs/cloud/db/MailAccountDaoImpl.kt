/*
 * Reads stored mail accounts from the `mail_account` table and turns each row into a
 * MailAccountInfo. The constructor keeps the Room database and prepares an insert adapter that
 * binds every column, storing the auth type as a text name through AuthTypeMapper. getAccounts
 * runs one read-only query without a transaction, finds columns by name, and closes the statement
 * whether mapping succeeds or throws.
 */
package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import authutil.AuthTypeMapper
import kotlin.reflect.KClass
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo

@Suppress("unchecked_cast")
public class MailAccountDaoImpl(
  __db: RoomDatabase,
) : MailAccountDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfMailAccountInfo: EntityInsertAdapter<MailAccountInfo>

  init {
    this.__db = __db
    __insertionAdapterOfMailAccountInfo = object : EntityInsertAdapter<MailAccountInfo>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `mail_account` (`id`,`email`,`name`,`surname`,`avatarUrl`,`monthlyEntranceCount`,`authType`,`loginDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MailAccountInfo) {
        statement.bindLong(1, entity.id)
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpEmail)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpSurname: String? = entity.surname
        if (_tmpSurname == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSurname)
        }
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAvatarUrl)
        }
        statement.bindLong(6, entity.monthlyEntranceCount.toLong())
        val _tmp: String? = AuthTypeMapper.authTypeToName(entity.authType)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        statement.bindLong(8, entity.loginDate)
      }
    }
  }

  public override fun getAccounts(): List<MailAccountInfo> {
    // Rows come back in ascending monthlyEntranceCount order, so accounts with counts 5, 1 and 3
    // are returned as 1, 3, 5; rows with equal counts have no fixed order between them.
    val _sql: String = "SELECT * FROM mail_account ORDER BY monthlyEntranceCount;"
    // The two flags ask for a read-only connection and no transaction; the list built inside the
    // block is what this call returns.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name because SELECT * fixes no column order; a missing
        // column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSurname: Int = getColumnIndexOrThrow(_stmt, "surname")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfMonthlyEntranceCount: Int = getColumnIndexOrThrow(_stmt, "monthlyEntranceCount")
        val _columnIndexOfAuthType: Int = getColumnIndexOrThrow(_stmt, "authType")
        val _columnIndexOfLoginDate: Int = getColumnIndexOrThrow(_stmt, "loginDate")
        val _result: MutableList<MailAccountInfo> = mutableListOf()
        // Each step moves to the next row and returns false after the last one, so an empty table
        // gives an empty list.
        while (_stmt.step()) {
          val _item: MailAccountInfo
          // Each nullable text column is checked with isNull first, so a stored NULL becomes
          // Kotlin null.
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpSurname: String?
          if (_stmt.isNull(_columnIndexOfSurname)) {
            _tmpSurname = null
          } else {
            _tmpSurname = _stmt.getText(_columnIndexOfSurname)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpMonthlyEntranceCount: Int
          // The count is read as a 64-bit value and narrowed to Int, so a stored value above
          // Int.MAX_VALUE would wrap around.
          _tmpMonthlyEntranceCount = _stmt.getLong(_columnIndexOfMonthlyEntranceCount).toInt()
          val _tmpAuthType: AuthInfo.AuthType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfAuthType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfAuthType)
          }
          // The auth type is stored as text and turned back into an AuthInfo.AuthType by
          // AuthTypeMapper; a NULL column is passed to it as null.
          _tmpAuthType = AuthTypeMapper.findAuthType(_tmp)
          val _tmpLoginDate: Long
          _tmpLoginDate = _stmt.getLong(_columnIndexOfLoginDate)
          // The constructor takes no id, so the row's primary key is set afterwards through setId.
          _item = MailAccountInfo(_tmpEmail,_tmpName,_tmpSurname,_tmpAvatarUrl,_tmpMonthlyEntranceCount,_tmpAuthType,_tmpLoginDate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.setId(_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converter classes are declared; the auth type is converted by calling AuthTypeMapper
     * directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
