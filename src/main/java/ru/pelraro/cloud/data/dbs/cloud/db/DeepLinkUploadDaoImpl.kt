package ru.pelraro.cloud.data.dbs.cloud.db

import D1.d_2
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.g_2
import androidx.room.util.a_2
import androidx.room.util.k_2
import androidx.room.util.l_2
import authutil.AuthTypeMapper
import kotlin.reflect.KClass
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload.DbEntity
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload.DeepLinkName
import ru.pelraro.cloud.utils.SHA1

/**
 * Room DAO for `deeplinkuploadfile` (one row per file) and `deeplinkname` (one row per deep link).
 */
@Suppress("UNCHECKED_CAST")
public class DeepLinkUploadDaoImpl(
  __db: RoomDatabase,
) : DeepLinkUploadDao() {
  private val __db: RoomDatabase

  private val __dbEntityInsertionAdapter: g_2<DbEntity>

  private val __deepLinkNameInsertionAdapter: g_2<DeepLinkName>
  init {
    this.__db = __db
    this.__dbEntityInsertionAdapter = object : g_2<DbEntity>() {
      protected override fun b(): String =
          "INSERT OR REPLACE INTO `deeplinkuploadfile` (`id`,`deeplink_id`,`local_path`,`file_name`,`size`,`sha1`,`progress`,`state`,`error`,`attempts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun a(statement: d_2, entity: DbEntity) {
        statement.c(1, entity.id)
        statement.d1(2, entity.deepLinkId)
        statement.d1(3, entity.localPath)
        statement.d1(4, entity.fileName)
        statement.c(5, entity.size)
        // The SHA1 is stored as a hex string. If the mapper returns null, the column is set to SQL
        // NULL.
        val _tmpSha1: String? = AuthTypeMapper.sha1ToHex(entity.sha1)
        if (_tmpSha1 == null) {
          statement.e(6)
        } else {
          statement.d1(6, _tmpSha1)
        }
        statement.c(7, entity.progress.toLong())
        statement.c(8, entity.state.toLong())
        statement.c(9, entity.error.toLong())
        statement.c(10, entity.attempts.toLong())
      }
    }
    this.__deepLinkNameInsertionAdapter = object : g_2<DeepLinkName>() {
      // OR REPLACE means that inserting a deep link id a second time overwrites its name and owner
      // email.
      protected override fun b(): String = "INSERT OR REPLACE INTO `deeplinkname` (`deeplink_id`,`name`,`owner_email`) VALUES (?,?,?)"

      protected override fun a(statement: d_2, entity: DeepLinkName) {
        statement.d1(1, entity.deepLinkId)
        statement.d1(2, entity.name)
        statement.d1(3, entity.ownerEmail)
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM deeplinkuploadfile"
    return a_2.c(__db, false, true) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
          _stmt.D()
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun deleteByDeepLinkId(deepLinkId: String) {
    val _sql: String = "DELETE FROM deeplinkuploadfile WHERE deeplink_id = ?"
    return a_2.c(__db, false, true) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.d1(_argIndex, deepLinkId)
            _stmt.D()
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * The flags here are the reverse of the write calls, so this is a read-only, non-transactional
   * query. Unlike observeByDeepLinkId, it passes no table list to watch.
   */
  public override fun observeAll(): io.reactivex.k_2<List<DbEntity>> {
    val _sql: String = "SELECT * FROM deeplinkuploadfile"
    return RxRoom.a.c(__db, true, false) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
        // Columns are looked up by name, so the `SELECT *` column order does not matter.
        val _columnIndexOfId: Int = l_2.d(_stmt, "id")
        val _columnIndexOfDeepLinkId: Int = l_2.d(_stmt, "deeplink_id")
        val _columnIndexOfLocalPath: Int = l_2.d(_stmt, "local_path")
        val _columnIndexOfFileName: Int = l_2.d(_stmt, "file_name")
        val _columnIndexOfSize: Int = l_2.d(_stmt, "size")
        val _columnIndexOfSha1: Int = l_2.d(_stmt, "sha1")
        val _columnIndexOfProgress: Int = l_2.d(_stmt, "progress")
        val _columnIndexOfState: Int = l_2.d(_stmt, "state")
        val _columnIndexOfError: Int = l_2.d(_stmt, "error")
        val _columnIndexOfAttempts: Int = l_2.d(_stmt, "attempts")
        val _result: MutableList<DbEntity> = mutableListOf<DbEntity>()
        while (_stmt.D()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDeepLinkId: String
          _tmpDeepLinkId = _stmt.Q1(_columnIndexOfDeepLinkId)
          val _tmpLocalPath: String
          _tmpLocalPath = _stmt.Q1(_columnIndexOfLocalPath)
          val _tmpFileName: String
          _tmpFileName = _stmt.Q1(_columnIndexOfFileName)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSha1)) {
            _tmp = null
          } else {
            _tmp = _stmt.Q1(_columnIndexOfSha1)
          }
          val _tmpSha1: SHA1
          // A NULL sha1 column is passed to stringToSha1 as null, and its result is stored as is.
          _tmpSha1 = AuthTypeMapper.stringToSha1(_tmp)
          val _tmpProgress: Int
          // These columns are read as Long and narrowed to Int, so a stored value outside the Int
          // range would wrap.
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

  public override fun observeByDeepLinkId(deepLinkId: String): io.reactivex.g_2<List<DbEntity>> {
    val _sql: String = "SELECT * FROM deeplinkuploadfile WHERE deeplink_id = ?"
    // The query re-runs and emits again whenever `deeplinkuploadfile` changes. Only the table
    // listed in the array is watched.
    return RxRoom.a.b(__db, false, arrayOf("deeplinkuploadfile")) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.d1(_argIndex, deepLinkId)
            val _columnIndexOfId: Int = l_2.d(_stmt, "id")
          val _columnIndexOfDeepLinkId: Int = l_2.d(_stmt, "deeplink_id")
          val _columnIndexOfLocalPath: Int = l_2.d(_stmt, "local_path")
          val _columnIndexOfFileName: Int = l_2.d(_stmt, "file_name")
          val _columnIndexOfSize: Int = l_2.d(_stmt, "size")
          val _columnIndexOfSha1: Int = l_2.d(_stmt, "sha1")
          val _columnIndexOfProgress: Int = l_2.d(_stmt, "progress")
          val _columnIndexOfState: Int = l_2.d(_stmt, "state")
          val _columnIndexOfError: Int = l_2.d(_stmt, "error")
          val _columnIndexOfAttempts: Int = l_2.d(_stmt, "attempts")
          val _result: MutableList<DbEntity> = mutableListOf<DbEntity>()
          while (_stmt.D()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpDeepLinkId: String
            _tmpDeepLinkId = _stmt.Q1(_columnIndexOfDeepLinkId)
            val _tmpLocalPath: String
            _tmpLocalPath = _stmt.Q1(_columnIndexOfLocalPath)
            val _tmpFileName: String
            _tmpFileName = _stmt.Q1(_columnIndexOfFileName)
            val _tmpSize: Long
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfSha1)) {
              _tmp = null
            } else {
              _tmp = _stmt.Q1(_columnIndexOfSha1)
            }
            val _tmpSha1: SHA1
            _tmpSha1 = AuthTypeMapper.stringToSha1(_tmp)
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

  /**
   * Throws IllegalStateException when no DeepLinkName row exists for the id. If several rows
   * match, only the first row read is used.
   */
  public override fun getNameByDeepLinkId(deepLinkId: String): String {
    val _sql: String = "SELECT name FROM DeepLinkName where deeplink_id = ?"
    return a_2.c(__db, true, false) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.d1(_argIndex, deepLinkId)
            val _result: String
            if (_stmt.D()) {
              _result = _stmt.Q1(0)
            } else {
              error("The query result was empty, but expected a single row to return a NON-NULL object of type \'kotlin.String\'.")
            }
            _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Throws in the same way as getNameByDeepLinkId when there is no row.
   */
  public override fun getOwnerEmailByDeepLinkId(deepLinkId: String): String {
    val _sql: String = "SELECT owner_email FROM DeepLinkName where deeplink_id = ?"
    return a_2.c(__db, true, false) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.d1(_argIndex, deepLinkId)
            val _result: String
            if (_stmt.D()) {
              _result = _stmt.Q1(0)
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
    // The second clause only matches rows with state 4, and 4 already satisfies `state != 3`, so
    // the OR adds no rows. A row with state 4 and error 1 is therefore still counted as unfinished
    // here, while getFinishedCountByDeepLinkId counts it as finished. The two counts can overlap.
    val _sql: String =
        "SELECT COUNT(*) FROM deeplinkuploadfile WHERE (state != 3) OR ((state = 4) AND (error != 1))"
    return a_2.c(__db, true, false) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
        val _result: Int
        if (_stmt.D()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          // COUNT(*) always returns one row, so this branch is not expected to run.
          _result = 0
        }
        _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun getFinishedCountByDeepLinkId(deepLinkId: String): Int {
    // A row counts as finished when its state is 3, or when its state is 4 and its error is 1.
    val _sql: String =
        "SELECT COUNT(*) FROM deeplinkuploadfile WHERE ((state = 3) OR ((state = 4) AND (error = 1))) AND deeplink_id = ?"
    return a_2.c(__db, true, false) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.d1(_argIndex, deepLinkId)
            val _result: Int
            if (_stmt.D()) {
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

  public override fun insertDeepLinkName(entity: DeepLinkName): Long = a_2.c(__db, false, true) { _connection ->
      __deepLinkNameInsertionAdapter.f(_connection, entity)
  }

  public override fun insertAll(entities: List<DbEntity>): LongArray = a_2.c(__db, false, true) { _connection ->
      __dbEntityInsertionAdapter.g(_connection, entities)
  }

  public override fun updateStateByDeepLinkId(deepLinkId: String, state: Int): Int {
    val _sql: String =
        "UPDATE deeplinkuploadfile SET state = ? WHERE deeplink_id = ? AND state != 3"
    return a_2.c(__db, false, true) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.c(_argIndex, state.toLong())
            _argIndex = 2
            _stmt.d1(_argIndex, deepLinkId)
            _stmt.D()
            // Returns the number of rows the UPDATE changed, 0 when no row matched.
            k_2.b(_connection)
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
    return a_2.c(__db, false, true) { _connection ->
        val _stmt: d_2 = _connection.S0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.c(_argIndex, progress.toLong())
            _argIndex = 2
            _stmt.c(_argIndex, state.toLong())
            _argIndex = 3
            _stmt.c(_argIndex, error.toLong())
            _argIndex = 4
            _stmt.c(_argIndex, attempts.toLong())
            _argIndex = 5
            _stmt.c(_argIndex, id)
            _stmt.D()
            k_2.b(_connection)
        } finally {
          _stmt.close()
        }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
