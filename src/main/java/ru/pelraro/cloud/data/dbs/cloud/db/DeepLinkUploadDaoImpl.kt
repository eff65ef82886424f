/*
 * Implements DeepLinkUploadDao over two SQLite tables. deeplinkuploadfile holds rows grouped by
 * deeplink_id, each with a path, a file name, a size, a sha1, and progress, state, error and
 * attempt counters. deeplinkname maps a deep link id to a name and an owner email. Writes run
 * through performBlocking as blocking transactions, and point reads run as blocking read-only
 * queries; the two observe methods wrap queries in RxJava types through RxRoom. The SHA1 field
 * crosses the database as hex text through AuthTypeMapper in both directions, and state values 3
 * and 4 together with error value 1 decide which rows count as finished.
 */
package ru.pelraro.cloud.data.dbs.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import authutil.AuthTypeMapper
import kotlin.reflect.KClass
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload.DbEntity
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload.DeepLinkName
import ru.pelraro.cloud.utils.SHA1

@Suppress("UNCHECKED_CAST")
public class DeepLinkUploadDaoImpl(
  __db: RoomDatabase,
) : DeepLinkUploadDao() {
  private val __db: RoomDatabase

  private val __dbEntityInsertionAdapter: EntityInsertAdapter<DbEntity>

  private val __deepLinkNameInsertionAdapter: EntityInsertAdapter<DeepLinkName>
  init {
    this.__db = __db
    // This uses the same nullif pattern as elsewhere: an id of 0 is inserted as NULL, and
    // insertAll returns each row's rowid. OR REPLACE overwrites an existing row that has the same
    // key.
    this.__dbEntityInsertionAdapter = object : EntityInsertAdapter<DbEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `deeplinkuploadfile` (`id`,`deeplink_id`,`local_path`,`file_name`,`size`,`sha1`,`progress`,`state`,`error`,`attempts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DbEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.deepLinkId)
        statement.bindText(3, entity.localPath)
        statement.bindText(4, entity.fileName)
        statement.bindLong(5, entity.size)
        // The hex text from AuthTypeMapper.sha1ToHex is what the read methods later pass to
        // hexToSha1, so both directions must change together. A null result is stored as SQL NULL.
        val _tmpSha1: String? = AuthTypeMapper.sha1ToHex(entity.sha1)
        if (_tmpSha1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSha1)
        }
        statement.bindLong(7, entity.progress.toLong())
        statement.bindLong(8, entity.state.toLong())
        statement.bindLong(9, entity.error.toLong())
        statement.bindLong(10, entity.attempts.toLong())
      }
    }
    // There is no id column here. If deeplink_id is this table's key, a second insert for the same
    // deep link replaces the earlier name and email.
    this.__deepLinkNameInsertionAdapter = object : EntityInsertAdapter<DeepLinkName>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `deeplinkname` (`deeplink_id`,`name`,`owner_email`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DeepLinkName) {
        statement.bindText(1, entity.deepLinkId)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.ownerEmail)
      }
    }
  }

  /**
   * Only upload file rows are cleared; deeplinkname rows remain, so names and emails can still be
   * read afterwards.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM deeplinkuploadfile"
    return performBlocking(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * This removes only the file rows of one deep link. Its deeplinkname row stays in place.
   */
  public override fun deleteByDeepLinkId(deepLinkId: String) {
    val _sql: String = "DELETE FROM deeplinkuploadfile WHERE deeplink_id = ?"
    return performBlocking(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, deepLinkId)
            _stmt.step()
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun observeAll(): io.reactivex.Maybe<List<DbEntity>> {
    val _sql: String = "SELECT * FROM deeplinkuploadfile"
    // createMaybe runs the query once per subscription, as a read-only read outside a transaction,
    // and emits the full list, which may be empty. Unlike observeByDeepLinkId, it is not re-run
    // when the table changes.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
        // Column positions are looked up by name because SELECT * does not fix the column order. A
        // missing column throws instead of reading wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDeepLinkId: Int = getColumnIndexOrThrow(_stmt, "deeplink_id")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "local_path")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _result: MutableList<DbEntity> = mutableListOf<DbEntity>()
        while (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDeepLinkId: String
          _tmpDeepLinkId = _stmt.getText(_columnIndexOfDeepLinkId)
          val _tmpLocalPath: String
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSha1)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSha1)
          }
          val _tmpSha1: SHA1
          _tmpSha1 = AuthTypeMapper.hexToSha1(_tmp)
          val _tmpProgress: Int
          // Integer columns are read as Long and narrowed with toInt, so a stored value outside
          // the Int range would wrap.
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpError: Int
          _tmpError = _stmt.getLong(_columnIndexOfError).toInt()
          val _tmpAttempts: Int
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          _result.add(
            DbEntity(
              _tmpId,
              _tmpDeepLinkId,
              _tmpLocalPath,
              _tmpFileName,
              _tmpSize,
              _tmpSha1,
              _tmpProgress,
              _tmpState,
              _tmpError,
              _tmpAttempts,
            )
          )
        }
        _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun observeByDeepLinkId(deepLinkId: String): io.reactivex.Flowable<List<DbEntity>> {
    val _sql: String = "SELECT * FROM deeplinkuploadfile WHERE deeplink_id = ?"
    // The Flowable is tied to the deeplinkuploadfile table: the query runs on subscription and
    // again after each change to that table. Every write method in this class can therefore push a
    // fresh list to subscribers.
    return RxRoom.createFlowable(__db, false, arrayOf("deeplinkuploadfile")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, deepLinkId)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfDeepLinkId: Int = getColumnIndexOrThrow(_stmt, "deeplink_id")
          val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "local_path")
          val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
          val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
          val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
          val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
          val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
          val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
          val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
          val _result: MutableList<DbEntity> = mutableListOf<DbEntity>()
          while (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpDeepLinkId: String
            _tmpDeepLinkId = _stmt.getText(_columnIndexOfDeepLinkId)
            val _tmpLocalPath: String
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
            val _tmpFileName: String
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
            val _tmpSize: Long
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfSha1)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfSha1)
            }
            val _tmpSha1: SHA1
            _tmpSha1 = AuthTypeMapper.hexToSha1(_tmp)
            val _tmpProgress: Int
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
            val _tmpState: Int
            _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
            val _tmpError: Int
            _tmpError = _stmt.getLong(_columnIndexOfError).toInt()
            val _tmpAttempts: Int
            _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
            _result.add(
              DbEntity(
                _tmpId,
                _tmpDeepLinkId,
                _tmpLocalPath,
                _tmpFileName,
                _tmpSize,
                _tmpSha1,
                _tmpProgress,
                _tmpState,
                _tmpError,
                _tmpAttempts,
              )
            )
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun getNameByDeepLinkId(deepLinkId: String): String {
    // DeepLinkName here and deeplinkname in the insert name the same table, because SQLite table
    // names are not case sensitive.
    val _sql: String = "SELECT name FROM DeepLinkName where deeplink_id = ?"
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, deepLinkId)
            val _result: String
            // When no row matches, error() throws IllegalStateException, so a name must be
            // inserted with insertDeepLinkName before it is read.
            if (_stmt.step()) {
              _result = _stmt.getText(0)
            } else {
              error("The query result was empty, but expected a single row to return a NON-NULL object of type \'kotlin.String\'.")
            }
            _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun getOwnerEmailByDeepLinkId(deepLinkId: String): String {
    val _sql: String = "SELECT owner_email FROM DeepLinkName where deeplink_id = ?"
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, deepLinkId)
            val _result: String
            // As with the name lookup, a missing row throws instead of returning a default email.
            if (_stmt.step()) {
              _result = _stmt.getText(0)
            } else {
              error("The query result was empty, but expected a single row to return a NON-NULL object of type \'kotlin.String\'.")
            }
            _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun getUnfinishedCount(): Int {
    // A row counts as unfinished when its state is neither 3 nor 4, or when its state is 4 and its
    // error is not 1. This is the complement of the condition in getFinishedCountByDeepLinkId, so
    // the two counts do not overlap.
    val _sql: String =
        "SELECT COUNT(*) FROM deeplinkuploadfile WHERE ((state != 3) AND (state != 4)) OR ((state = 4) AND (error != 1))"
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
        val _result: Int
        // This count covers every deep link. COUNT(*) always yields one row, so an empty table
        // still gives 0 from step and the else branch is only a fallback.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun getFinishedCountByDeepLinkId(deepLinkId: String): Int {
    // A row is finished when its state is 3, or when its state is 4 with error 1, counted for one
    // deep link only. Example: rows with (state, error) of (3,0), (4,1), (4,2) and (1,0) give 2
    // here, and the other two are counted by getUnfinishedCount.
    val _sql: String =
        "SELECT COUNT(*) FROM deeplinkuploadfile WHERE ((state = 3) OR ((state = 4) AND (error = 1))) AND deeplink_id = ?"
    return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, deepLinkId)
            val _result: Int
            if (_stmt.step()) {
              _result = _stmt.getLong(0).toInt()
            } else {
              _result = 0
            }
            _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * This is a blocking write in a transaction that returns the rowid the insert produced.
   */
  public override fun insertDeepLinkName(entity: DeepLinkName): Long = performBlocking(__db, false, true) { _connection ->
      __deepLinkNameInsertionAdapter.insertAndReturnId(_connection, entity)
  }

  /**
   * All entities are inserted in one transaction, so a failure part way rolls back the whole list.
   * The returned array holds one rowid per entity, in list order.
   */
  public override fun insertAll(entities: List<DbEntity>): LongArray = performBlocking(__db, false, true) { _connection ->
      __dbEntityInsertionAdapter.insertAndReturnIdsArray(_connection, entities)
  }

  public override fun updateStateByDeepLinkId(deepLinkId: String, state: Int): Int {
    // Rows already in state 3 keep that state, so a finished file is never moved to another state
    // here. Example: five rows for the id, two of them in state 3, give a return of 3.
    val _sql: String =
        "UPDATE deeplinkuploadfile SET state = ? WHERE deeplink_id = ? AND state != 3"
    return performBlocking(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, state.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, deepLinkId)
            _stmt.step()
            // getTotalChangedRows reads the change count of the statement just stepped on this
            // connection. It has to run right after step and before any other write on that
            // connection.
            getTotalChangedRows(_connection)
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun updateProgress(
    id: Long,
    progress: Int,
    state: Int,
    error: Int,
    attempts: Int,
  ): Int {
    val _sql: String =
        "UPDATE deeplinkuploadfile SET progress = ?, state = ?, error = ?, attempts = ? WHERE id = ?"
    // The update matches on id alone, so the result is 1 when the row exists and 0 when it is
    // gone, for example after deleteByDeepLinkId.
    return performBlocking(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, progress.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, state.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, error.toLong())
            _argIndex = 4
            _stmt.bindLong(_argIndex, attempts.toLong())
            _argIndex = 5
            _stmt.bindLong(_argIndex, id)
            _stmt.step()
            getTotalChangedRows(_connection)
        } finally {
          _stmt.close()
        }
    }
  }

  public companion object {
    /**
     * No converters are registered; the sha1 conversion is done by direct AuthTypeMapper calls in
     * the binding and reading code.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
