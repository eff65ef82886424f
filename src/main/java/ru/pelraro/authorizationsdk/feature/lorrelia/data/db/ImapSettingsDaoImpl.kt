package ru.pelraro.authorizationsdk.feature.lorrelia.data.db

import D1.b_2
import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.g_2
import androidx.room.util.l_2
import androidx.room.util.p_2
import auth.imap.ImapSourceConverter
import kotlin.reflect.KClass
import entity.ImapSettingsRecord
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

/**
 * Room-style DAO over the imap_settings_auth_sdk table; every method runs its statement inside the
 * connection helper rather than on the caller's thread state.
 */
internal class ImapSettingsDaoImpl(private val __db: RoomDatabase) : ImapSettingsDao {
  private val __converter: ImapSourceConverter = ImapSourceConverter()

  private val __insertAdapterOfImapSettingsAuthSdk: g_2<ImapSettingsRecord> = object :
      g_2<ImapSettingsRecord>() {
    // nullif(?, 0) turns an id of 0 into NULL so the row gets a fresh rowid; any other id replaces
    // the existing row with that id.
    protected override fun b(): String =
        "INSERT OR REPLACE INTO `imap_settings_auth_sdk` (`id`,`provider_name`,`domain`,`source`,`provider_info_str`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun a(statement: d_2, entity: ImapSettingsRecord) {
      statement.c(1, entity.id)
      val _tmpProviderName: String? = entity.providerName
      if (_tmpProviderName == null) {
        statement.e(2)
      } else {
        statement.d1(2, _tmpProviderName)
      }
      val _tmpDomain: String? = entity.domain
      if (_tmpDomain == null) {
        statement.e(3)
      } else {
        statement.d1(3, _tmpDomain)
      }
      // The source enum is stored as the converter's integer, so reordering or renumbering
      // converter values breaks rows already on disk.
      val _tmp: Long = __converter.toValue(entity.source).toLong()
      statement.c(4, _tmp)
      // provider_info_str is bound without a null check because the record field is non-null; it
      // is also read back without an isNull check.
      statement.d1(5, entity.providerInfoStr)
    }
  }

  private val __deleteAdapterOfImapSettingsAuthSdk: f_2<ImapSettingsRecord> = ImapSettingsDeleteAdapter()

  override fun insert(item: ImapSettingsRecord) {
    // Write transaction: the flags mark the call as not read-only and run in a transaction, so the
    // insert is atomic.
    androidx.room.util.a_2.c(__db, false, true) { _connection: b_2 ->
      __insertAdapterOfImapSettingsAuthSdk.d(_connection, item)
    }
  }

  override fun deleteBySource(source: Int) {
    // Removes every row of one source, for example all PREDEFINED rows before a fresh asset load.
    val _sql: String = "DELETE FROM imap_settings_auth_sdk WHERE source=?"
    return androidx.room.util.a_2.c(__db, false, true) { _connection: b_2 ->
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long = source.toLong()
        _stmt.c(_argIndex, _tmp)
        _stmt.D()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds one placeholder per list element, e.g. three sources give "in(?,?,?)"; the binding loop
   * must keep the same count and order.
   */
  override fun getBySources(source: List<Int>): List<ImapSettingsRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM imap_settings_auth_sdk WHERE source in(")
    val _inputSize: Int = source.size
    p_2.a(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Read-only call, not in a transaction, so the lookup does not block other writers longer than
    // the query itself.
    return androidx.room.util.a_2.c(__db, true, false) { _connection: b_2 ->
      val _stmt: d_2 = _connection.S0(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in source) {
          val _tmp: Long = _item.toLong()
          _stmt.c(_argIndex, _tmp)
          _argIndex++
        }
        // Columns are resolved by name, so the SELECT * column order in the table does not matter.
        val _columnIndexOfId: Int = l_2.d(_stmt, "id")
        val _columnIndexOfProviderName: Int = l_2.d(_stmt, "provider_name")
        val _columnIndexOfDomain: Int = l_2.d(_stmt, "domain")
        val _columnIndexOfSource: Int = l_2.d(_stmt, "source")
        val _columnIndexOfProviderInfoStr: Int = l_2.d(_stmt, "provider_info_str")
        val _result: MutableList<ImapSettingsRecord> = ArrayList<ImapSettingsRecord>()
        while (_stmt.D()) {
          val _item_1: ImapSettingsRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderName: String?
          if (_stmt.isNull(_columnIndexOfProviderName)) {
            _tmpProviderName = null
          } else {
            _tmpProviderName = _stmt.Q1(_columnIndexOfProviderName)
          }
          val _tmpDomain: String?
          if (_stmt.isNull(_columnIndexOfDomain)) {
            _tmpDomain = null
          } else {
            _tmpDomain = _stmt.Q1(_columnIndexOfDomain)
          }
          val _tmpSource: ImapSourceAuthSdk
          val _tmp_1: Int
          // The stored integer goes back through the same converter, so it has to be one the
          // converter knows.
          _tmp_1 = _stmt.getLong(_columnIndexOfSource).toInt()
          _tmpSource = __converter.fromValue(_tmp_1)
          val _tmpProviderInfoStr: String
          _tmpProviderInfoStr = _stmt.Q1(_columnIndexOfProviderInfoStr)
          _item_1 = ImapSettingsRecord(_tmpId, _tmpProviderName, _tmpDomain, _tmpSource,
              _tmpProviderInfoStr)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun insertAll(items: List<ImapSettingsRecord>) {
    // Whole list is written inside one transaction, so a failure leaves none of the batch
    // half-saved.
    androidx.room.util.a_2.c(__db, false, true) { _connection: b_2 ->
      __insertAdapterOfImapSettingsAuthSdk.c(_connection, items)
    }
  }

  /**
   * Deletes by primary key only; other fields of the record are ignored.
   */
  private class ImapSettingsDeleteAdapter : f_2<ImapSettingsRecord>() {
    protected override fun b(): String =
        "DELETE FROM `imap_settings_auth_sdk` WHERE `id` = ?"

    protected override fun a(statement: d_2, entity: ImapSettingsRecord) {
      statement.c(1, entity.id)
    }
  }

  public companion object {
    public fun getEmptyTypes(): List<KClass<*>> = emptyList()
  }
}
