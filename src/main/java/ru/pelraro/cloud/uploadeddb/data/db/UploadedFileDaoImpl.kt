/*
 * Runs the uploaded_files reads and writes on a Room database and maps rows to and from
 * UploadedEntity. Inserts share one insert adapter, and the other statements are built per call;
 * all of them run inside transactions via performBlocking, performSuspending or createFlow. Rows
 * move between the reads by their column values. A row with a NULL sha1 is pending, and updateSha1
 * makes it uploaded. updateCloudStatus with isFileInCloud true and a new enough verifiedAt makes
 * it observable. A set deleteTime hides it from all three lists, and deleteTime is stored as
 * day-only text through the shared DateConverter.
 */
package ru.pelraro.cloud.uploadeddb.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getTotalChangedRows
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Holds the database handle, one insert adapter reused for every insert, and one DateConverter
 * shared by the adapter and by every read or update that touches deleteTime.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class UploadedFileDaoImpl(
  __db: RoomDatabase,
) : UploadedFileDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUploadedEntity: EntityInsertAdapter<UploadedEntity>

  /**
   * This is declared before the init block, so it is set before the adapter is built; the adapter
   * only uses it while binding during an insert.
   */
  private val __dateConverter: DateConverter = DateConverter()
  init {
    this.__db = __db
    // With INSERT OR REPLACE, a new row that clashes with an existing row on a unique or primary
    // key removes the old row first instead of failing. Parameters 1 to 9 follow the column list
    // order in the query text.
    this.__insertAdapterOfUploadedEntity = object : EntityInsertAdapter<UploadedEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `uploaded_files` (`localUri`,`id`,`mediaId`,`mimeType`,`uploadType`,`deleteTime`,`isFileInCloud`,`sha1`,`verifiedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UploadedEntity) {
        statement.bindText(1, entity.localUri)
        statement.bindText(2, entity.id)
        statement.bindLong(3, entity.mediaId)
        statement.bindLong(4, entity.mimeType.toLong())
        statement.bindLong(5, entity.uploadType.toLong())
        // deleteTime is formatted through DateConverter, so only the day is kept; a null date is
        // bound as SQL NULL, not as text.
        val _tmp: String? = __dateConverter.formatDate(entity.deleteTime)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        // Booleans are stored as 1 or 0, which is what the isFileInCloud = 1 filter in
        // observeUploadedFiles compares against.
        val _tmp_1: Int = if (entity.isFileInCloud) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        // A NULL sha1 is the condition getPendingUploads selects on; updateSha1 fills it later.
        if (entity.sha1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.sha1)
        }
        // A NULL verifiedAt keeps the row out of observeUploadedFiles, which requires the column
        // to be set.
        if (entity.verifiedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.verifiedAt)
        }
      }
    }
  }

  /**
   * Runs in a write transaction and returns the rowid of each inserted row in argument order, so
   * an empty call returns an empty array.
   */
  public override fun insert(vararg item: UploadedEntity): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUploadedEntity.insertAndReturnIdsArray(_connection, item)
  }

  /**
   * This is the list form of insert. All rows share one transaction, so an exception partway
   * through rolls back the whole batch.
   */
  public override fun insertAll(items: List<UploadedEntity>): LongArray = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUploadedEntity.insertAndReturnIdsArray(_connection, items)
  }

  /**
   * Removes rows whose mediaId is -1 and returns how many were removed. The count comes from
   * getTotalChangedRows on the same connection right after the step. The three entity queries
   * already skip these rows because they require mediaId > 0.
   */
  public override fun deleteInvalid(): Int {
    val _result: Int = performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM uploaded_files WHERE mediaId = -1")
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Returns rows of the given upload type that have a hash, a positive mediaId and no deleteTime,
   * in read-only mode. There is no ORDER BY, so the order is whatever SQLite yields, and
   * isFileInCloud is not checked, unlike in observeUploadedFiles.
   */
  public override suspend fun getUploadedFiles(manualUploadType: Int): List<UploadedEntity> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM uploaded_files WHERE uploadType = ? AND mediaId > 0 AND deleteTime IS NULL AND sha1 IS NOT NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, manualUploadType.toLong())
      // Column positions are looked up by name once, before stepping, because SELECT * fixes no
      // order; a column missing from the table throws here instead of a wrong field being read.
      val _columnIndexOfLocalUri: Int = getColumnIndexOrThrow(_stmt, "localUri")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfDeleteTime: Int = getColumnIndexOrThrow(_stmt, "deleteTime")
      val _columnIndexOfIsFileInCloud: Int = getColumnIndexOrThrow(_stmt, "isFileInCloud")
      val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
      val _columnIndexOfVerifiedAt: Int = getColumnIndexOrThrow(_stmt, "verifiedAt")
      val _result: MutableList<UploadedEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: UploadedEntity
        val _tmpLocalUri: String
        // localUri and id are read as non-null text. The nullable columns below are checked with
        // isNull first, because getLong on NULL gives 0, not null.
        _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpMediaId: Long
        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        val _tmpMimeType: Int
        _tmpMimeType = _stmt.getLong(_columnIndexOfMimeType).toInt()
        val _tmpUploadType: Int
        _tmpUploadType = _stmt.getLong(_columnIndexOfUploadType).toInt()
        val _tmpDeleteTime: Date?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfDeleteTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfDeleteTime)
        }
        // The WHERE clause requires deleteTime IS NULL, so parseDate receives null here and the
        // entity gets a null deleteTime.
        _tmpDeleteTime = __dateConverter.parseDate(_tmp)
        val _tmpIsFileInCloud: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFileInCloud).toInt()
        // Any nonzero stored value reads as true; only 0 is false.
        _tmpIsFileInCloud = _tmp_1 != 0
        val _tmpSha1: String?
        if (_stmt.isNull(_columnIndexOfSha1)) {
          _tmpSha1 = null
        } else {
          _tmpSha1 = _stmt.getText(_columnIndexOfSha1)
        }
        val _tmpVerifiedAt: Long?
        if (_stmt.isNull(_columnIndexOfVerifiedAt)) {
          _tmpVerifiedAt = null
        } else {
          _tmpVerifiedAt = _stmt.getLong(_columnIndexOfVerifiedAt)
        }
        _item =
            UploadedEntity(_tmpLocalUri,_tmpId,_tmpMediaId,_tmpMimeType,_tmpUploadType,_tmpDeleteTime,_tmpIsFileInCloud,_tmpSha1,_tmpVerifiedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a Flow that runs the query when collected and again whenever Room reports a change to
   * uploaded_files, emitting a fresh list each time. verifiedAfter is exclusive: with
   * verifiedAfter = 100, a row verified at 100 is left out and one verified at 101 is included.
   */
  public override fun observeUploadedFiles(manualUploadType: Int, verifiedAfter: Long):
      Flow<List<UploadedEntity>> {
    val _sql: String =
        "SELECT * FROM uploaded_files WHERE uploadType = ? AND mediaId > 0 AND deleteTime IS NULL AND isFileInCloud = 1 AND sha1 IS NOT NULL AND verifiedAt IS NOT NULL AND verifiedAt > ?"
    return createFlow(__db, true, arrayOf("uploaded_files")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholder 1 takes the upload type and placeholder 2 the verifiedAfter cutoff, in the
        // order they appear in the SQL.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, manualUploadType.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, verifiedAfter)
        val _columnIndexOfLocalUri: Int = getColumnIndexOrThrow(_stmt, "localUri")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
        val _columnIndexOfDeleteTime: Int = getColumnIndexOrThrow(_stmt, "deleteTime")
        val _columnIndexOfIsFileInCloud: Int = getColumnIndexOrThrow(_stmt, "isFileInCloud")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfVerifiedAt: Int = getColumnIndexOrThrow(_stmt, "verifiedAt")
        val _result: MutableList<UploadedEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UploadedEntity
          val _tmpLocalUri: String
          _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpMimeType: Int
          _tmpMimeType = _stmt.getLong(_columnIndexOfMimeType).toInt()
          val _tmpUploadType: Int
          _tmpUploadType = _stmt.getLong(_columnIndexOfUploadType).toInt()
          val _tmpDeleteTime: Date?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDeleteTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDeleteTime)
          }
          _tmpDeleteTime = __dateConverter.parseDate(_tmp)
          val _tmpIsFileInCloud: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFileInCloud).toInt()
          _tmpIsFileInCloud = _tmp_1 != 0
          val _tmpSha1: String?
          if (_stmt.isNull(_columnIndexOfSha1)) {
            _tmpSha1 = null
          } else {
            _tmpSha1 = _stmt.getText(_columnIndexOfSha1)
          }
          val _tmpVerifiedAt: Long?
          if (_stmt.isNull(_columnIndexOfVerifiedAt)) {
            _tmpVerifiedAt = null
          } else {
            _tmpVerifiedAt = _stmt.getLong(_columnIndexOfVerifiedAt)
          }
          _item =
              UploadedEntity(_tmpLocalUri,_tmpId,_tmpMediaId,_tmpMimeType,_tmpUploadType,_tmpDeleteTime,_tmpIsFileInCloud,_tmpSha1,_tmpVerifiedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a cursor holding only mediaId for rows above lastSyncedVideoId with mimeType 3, in
   * ascending order, so a caller can page forward from the last id it handled. deleteTime is not
   * checked, so rows marked deleted are included. The caller owns the cursor and must close it.
   */
  public override fun selectVideoIdsAfter(lastSyncedVideoId: Long): Cursor {
    val _sql: String = "SELECT mediaId FROM uploaded_files WHERE mediaId > ? AND mimeType = 3 ORDER BY mediaId"
    // acquire hands out a pooled query object sized for one argument, and index 1 receives the
    // mediaId threshold.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, lastSyncedVideoId)
    __db.beginTransaction()
    try {
      val _result: Cursor = __db.query(_statement)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * This works like selectVideoIdsAfter but for mimeType 1. For example, with lastSyncedMediaId =
   * 10 and stored ids 5, 12 and 11, the cursor yields 11 then 12.
   */
  public override fun selectImageIdsAfter(lastSyncedMediaId: Long): Cursor {
    val _sql: String = "SELECT mediaId FROM uploaded_files WHERE mediaId > ? AND mimeType = 1 ORDER BY mediaId"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, lastSyncedMediaId)
    __db.beginTransaction()
    try {
      val _result: Cursor = __db.query(_statement)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns up to limit rows of the given upload type that still lack a hash, highest mediaId
   * first; for example, limit 2 over pending ids 3, 9 and 7 gives 9 then 7. Once updateSha1 fills
   * the hash, the row leaves this list and shows up in getUploadedFiles. SQLite treats a negative
   * LIMIT as no cap.
   */
  public override suspend fun getPendingUploads(manualUploadType: Int, limit: Int):
      List<UploadedEntity> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM uploaded_files WHERE uploadType = ? AND mediaId > 0 AND deleteTime IS NULL AND sha1 IS NULL ORDER BY mediaId DESC LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, manualUploadType.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfLocalUri: Int = getColumnIndexOrThrow(_stmt, "localUri")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
      val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "uploadType")
      val _columnIndexOfDeleteTime: Int = getColumnIndexOrThrow(_stmt, "deleteTime")
      val _columnIndexOfIsFileInCloud: Int = getColumnIndexOrThrow(_stmt, "isFileInCloud")
      val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
      val _columnIndexOfVerifiedAt: Int = getColumnIndexOrThrow(_stmt, "verifiedAt")
      val _result: MutableList<UploadedEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: UploadedEntity
        val _tmpLocalUri: String
        _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpMediaId: Long
        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        val _tmpMimeType: Int
        _tmpMimeType = _stmt.getLong(_columnIndexOfMimeType).toInt()
        val _tmpUploadType: Int
        _tmpUploadType = _stmt.getLong(_columnIndexOfUploadType).toInt()
        val _tmpDeleteTime: Date?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfDeleteTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfDeleteTime)
        }
        _tmpDeleteTime = __dateConverter.parseDate(_tmp)
        val _tmpIsFileInCloud: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFileInCloud).toInt()
        _tmpIsFileInCloud = _tmp_1 != 0
        val _tmpSha1: String?
        if (_stmt.isNull(_columnIndexOfSha1)) {
          _tmpSha1 = null
        } else {
          _tmpSha1 = _stmt.getText(_columnIndexOfSha1)
        }
        val _tmpVerifiedAt: Long?
        if (_stmt.isNull(_columnIndexOfVerifiedAt)) {
          _tmpVerifiedAt = null
        } else {
          _tmpVerifiedAt = _stmt.getLong(_columnIndexOfVerifiedAt)
        }
        _item =
            UploadedEntity(_tmpLocalUri,_tmpId,_tmpMediaId,_tmpMimeType,_tmpUploadType,_tmpDeleteTime,_tmpIsFileInCloud,_tmpSha1,_tmpVerifiedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets isFileInCloud and verifiedAt on every row whose localUri is in the list, with one
   * placeholder per URI. For example, two URIs give "WHERE localUri in (?,?)", with the flag at
   * index 1, verifiedAt at 2 and the URIs at 3 and 4. URIs that match no row are ignored.
   */
  public override suspend fun updateCloudStatus(
    localUris: List<String>,
    isFileInCloud: Boolean,
    verifiedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE uploaded_files SET isFileInCloud=")
    _stringBuilder.append("?")
    _stringBuilder.append(", verifiedAt=")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE localUri in (")
    val _inputSize: Int = localUris.size
    // appendPlaceholders writes one comma-separated ? per element; an empty list produces "in ()",
    // which SQLite accepts and which matches no rows.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isFileInCloud) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, verifiedAt)
      _argIndex = 3
      for (_item: String in localUris) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single step runs the UPDATE; the number of changed rows is not reported back to the
      // caller.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores the hash for one localUri; if no row matches, nothing changes and no error is raised.
   */
  public override suspend fun updateSha1(localUri: String, sha1: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploaded_files SET sha1=? WHERE localUri = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, sha1)
      _argIndex = 2
      _stmt.bindText(_argIndex, localUri)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stamps deleteTime on rows whose mediaId is in the list. The rows stay in the table but drop
   * out of the three entity queries, which require deleteTime IS NULL.
   */
  public override suspend fun markDeletedByMediaIds(mediaIds: List<Long>, deleteTime: Date):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE uploaded_files SET deleteTime=")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE mediaId in (")
    val _inputSize: Int = mediaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A non-null Date always formats to text, so calls from this method never take the bindNull
      // branch.
      val _tmp: String? = __dateConverter.formatDate(deleteTime)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      // The media ids take placeholders 2 onward, after the deleteTime value.
      _argIndex = 2
      for (_item: Long in mediaIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes rows by mediaId outright, unlike markDeletedByMediaIds, which keeps them with a
   * deleteTime. It blocks the calling thread until the write transaction finishes.
   */
  public override fun deleteByMediaIds(mediaIds: List<Long>) {
    performBlocking(__db, false, true) { _connection ->
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM uploaded_files WHERE mediaId in (")
      val _inputSize: Int = mediaIds.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in mediaIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This works like markDeletedByMediaIds but matches on localUri; for example, marking "a" and
   * "b" when only "a" exists updates one row.
   */
  public override suspend fun markDeletedByUris(uris: List<String>, deleteTime: Date): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE uploaded_files SET deleteTime=")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE localUri in (")
    val _inputSize: Int = uris.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = __dateConverter.formatDate(deleteTime)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _argIndex = 2
      for (_item: String in uris) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * No type converters are requested from the database, because this class creates its own
   * DateConverter.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
