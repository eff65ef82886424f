/*
 * Implements a Room data access object over the table imap_settings_auth_sdk, mapping
 * ImapSettingsRecord to and from its five columns. Every method runs its SQL through
 * performBlocking on the given database. The two insert methods take a writable connection inside
 * a transaction, deleteBySource takes a writable connection, and getBySources takes a read-only
 * connection with no transaction. The record's source enum is stored as the integer produced by
 * ImapSourceConverter and turned back into the enum by the same converter when rows are read.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import auth.imap.ImapSourceConverter
import kotlin.reflect.KClass
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSettingsRecord
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSourceAuthSdk

internal class ImapSettingsDaoImpl(private val __db: RoomDatabase) : ImapSettingsDao {
  private val __converter: ImapSourceConverter = ImapSourceConverter()

  private val __insertAdapterOfImapSettingsAuthSdk: EntityInsertAdapter<ImapSettingsRecord> = object :
      EntityInsertAdapter<ImapSettingsRecord>() {
    // An id of 0 is sent as NULL, so the key is generated. A nonzero id that matches an existing
    // row replaces that row.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `imap_settings_auth_sdk` (`id`,`provider_name`,`domain`,`source`,`provider_info_str`) VALUES (nullif(?, 0),?,?,?,?)"

    // Bind positions 1 to 5 follow the column order in createQuery. The nullable providerName and
    // domain bind SQL NULL when absent, while providerInfo is always bound as text.
    protected override fun bind(statement: SQLiteStatement, entity: ImapSettingsRecord) {
      statement.bindLong(1, entity.id)
      val _tmpProviderName: String? = entity.providerName
      if (_tmpProviderName == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpProviderName)
      }
      val _tmpDomain: String? = entity.domain
      if (_tmpDomain == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpDomain)
      }
      // The enum is stored as the converter's integer, widened to Long for binding, and
      // getBySources reverses this step.
      val _tmp: Long = __converter.toValue(entity.source).toLong()
      statement.bindLong(4, _tmp)
      statement.bindText(5, entity.providerInfo)
    }
  }

  private val __deleteAdapterOfImapSettingsAuthSdk: EntityDeleteOrUpdateAdapter<ImapSettingsRecord> = ImapSettingsDeleteAdapter()

  override fun insert(item: ImapSettingsRecord) {
    // The arguments are read-only false and in-transaction true, so the single row is written
    // under a transaction.
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfImapSettingsAuthSdk.insert(_connection, item)
    }
  }

  /**
   * The argument is already the integer form of a source. Every row with that value is removed,
   * and if no row matches, nothing changes.
   */
  override fun deleteBySource(source: Int) {
    val _sql: String = "DELETE FROM imap_settings_auth_sdk WHERE source=?"
    return performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long = source.toLong()
        _stmt.bindLong(_argIndex, _tmp)
        // One step runs the DELETE. The finally block closes the statement even if binding or
        // stepping throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds an IN clause with one placeholder per list element. For example, [0, 2] gives "...
   * in(?,?)" with 0 bound at index 1 and 2 at index 2. An empty list adds no placeholders.
   */
  override fun getBySources(source: List<Int>): List<ImapSettingsRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM imap_settings_auth_sdk WHERE source in(")
    val _inputSize: Int = source.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The arguments are read-only true and in-transaction false, because the query only reads.
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in source) {
          val _tmp: Long = _item.toLong()
          _stmt.bindLong(_argIndex, _tmp)
          _argIndex++
        }
        // Column positions are looked up by name once before the loop, and a missing column throws
        // instead of reading the wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProviderName: Int = getColumnIndexOrThrow(_stmt, "provider_name")
        val _columnIndexOfDomain: Int = getColumnIndexOrThrow(_stmt, "domain")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfProviderInfoStr: Int = getColumnIndexOrThrow(_stmt, "provider_info_str")
        val _result: MutableList<ImapSettingsRecord> = ArrayList<ImapSettingsRecord>()
        // step returns true for each row and false when the rows run out, so no match yields an
        // empty list, never null.
        while (_stmt.step()) {
          val _item_1: ImapSettingsRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProviderName: String?
          if (_stmt.isNull(_columnIndexOfProviderName)) {
            _tmpProviderName = null
          } else {
            _tmpProviderName = _stmt.getText(_columnIndexOfProviderName)
          }
          val _tmpDomain: String?
          if (_stmt.isNull(_columnIndexOfDomain)) {
            _tmpDomain = null
          } else {
            _tmpDomain = _stmt.getText(_columnIndexOfDomain)
          }
          val _tmpSource: ImapSourceAuthSdk
          val _tmp_1: Int
          // The stored integer is narrowed to Int and converted back to the enum, which is the
          // inverse of the binding in the insert adapter.
          _tmp_1 = _stmt.getLong(_columnIndexOfSource).toInt()
          _tmpSource = __converter.fromValue(_tmp_1)
          val _tmpProviderInfoStr: String
          // This column is read without a null check, which matches the non-null providerInfo that
          // the insert always binds.
          _tmpProviderInfoStr = _stmt.getText(_columnIndexOfProviderInfoStr)
          _item_1 = ImapSettingsRecord(_tmpId, _tmpProviderName, _tmpDomain, _tmpSource,
              _tmpProviderInfoStr)
          _result.add(_item_1)
        }
        // The list is the lambda's value, and performBlocking returns it as the method result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun insertAll(items: List<ImapSettingsRecord>) {
    // All items are written in one transaction, each with the same replace-on-conflict rule as a
    // single insert.
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfImapSettingsAuthSdk.insert(_connection, items)
    }
  }

  /**
   * Matches rows by id alone, so the other fields of the record play no part in which row is
   * deleted.
   */
  private class ImapSettingsDeleteAdapter : EntityDeleteOrUpdateAdapter<ImapSettingsRecord>() {
    protected override fun createQuery(): String =
        "DELETE FROM `imap_settings_auth_sdk` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ImapSettingsRecord) {
      statement.bindLong(1, entity.id)
    }
  }

  public companion object {
    public fun getEmptyTypes(): List<KClass<*>> = emptyList()
  }
}
