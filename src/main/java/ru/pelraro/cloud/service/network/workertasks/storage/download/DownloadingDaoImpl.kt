/*
 * Stores and queries rows of the `downloading_files` table for a download queue through a
 * RoomDatabase, converting `FileState` values to integers with one shared `FileStateConverter`.
 * Inserts go through two prebuilt insert adapters, which differ only in how they treat a row that
 * clashes with an existing one: one replaces it, the other skips it. The update and delete methods
 * find rows by a lowercase name plus a lowercase parent folder, or by state. Each write runs as a
 * blocking call inside a transaction. The single read returns a Flow that runs its query again
 * whenever the table changes.
 */
package ru.pelraro.cloud.service.network.workertasks.storage.download

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import converters.FileStateConverter
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.models.treedb.FileState
import kotlin.reflect.KClass

/**
 * Holds the database, the converter and both insert adapters. All of them are set once in `init`
 * and never reassigned, so every method shares the same adapter and converter instances.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class DownloadingDaoImpl(
  __db: RoomDatabase,
) : DownloadingDao() {
  private val __db: RoomDatabase

  private val __converters: FileStateConverter

  /**
   * Used by `insert` and `insertAll`; a row that conflicts with an existing one replaces it
   * instead of failing.
   */
  private val __insertOrReplaceAdapterOfDownloadEntity: EntityInsertAdapter<DownloadEntity>

  /**
   * Used only by `insertItems`; a conflicting row is skipped and the existing row stays as it was.
   */
  private val __insertOrIgnoreAdapterOfDownloadEntity: EntityInsertAdapter<DownloadEntity>

  init {
    this.__db = __db
    this.__converters = FileStateConverter()
    this.__insertOrReplaceAdapterOfDownloadEntity = object : EntityInsertAdapter<DownloadEntity>() {
      // The 20 columns are listed in a fixed order, and `bind` must use the same order.
      // Placeholder 1 is `name`, 7 is `state`, 12 is `stateRawData` and 20 is `uid`; adding or
      // moving a column means changing this list, the `?` count and every bind index together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `downloading_files` (`name`,`nameLowerCase`,`parentFolder`,`parentFolderLowercase`,`size`,`attributes`,`state`,`putInQueueTime`,`downloadingStartedTime`,`downloadingCompletedTime`,`stateCode`,`stateRawData`,`repeatCounts`,`sha1`,`progress`,`modifiedTime`,`localFileName`,`mimeType`,`showNotification`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.nameLowerCase)
        statement.bindText(3, entity.parentFolder)
        statement.bindText(4, entity.parentFolderLowercase)
        statement.bindLong(5, entity.size)
        statement.bindLong(6, entity.attributes.toLong())
        // `state` is stored as the integer the converter gives, widened to Long. Reads turn it
        // back with `toFileState`, so both directions must stay in step.
        statement.bindLong(7, __converters.fromFileState(entity.state).toLong())
        statement.bindLong(8, entity.putInQueueTime)
        statement.bindLong(9, entity.downloadingStartedTime)
        statement.bindLong(10, entity.downloadingCompletedTime)
        statement.bindLong(11, entity.stateCode.toLong())
        // The value is read into a local first, so the null check and the blob bind see the same
        // reference. A null array becomes SQL NULL instead of an empty blob.
        val _tmpStateRawData: ByteArray? = entity.stateRawData
        if (_tmpStateRawData == null) {
          statement.bindNull(12)
        } else {
          statement.bindBlob(12, _tmpStateRawData)
        }
        statement.bindLong(13, entity.repeatCounts.toLong())
        val _tmpSha1: ByteArray? = entity.sha1
        if (_tmpSha1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindBlob(14, _tmpSha1)
        }
        statement.bindLong(15, entity.progress.toLong())
        statement.bindLong(16, entity.modifiedTime)
        statement.bindText(17, entity.localFileName)
        statement.bindLong(18, entity.mimeType.toLong())
        // SQLite has no boolean type, so the flag is stored as 1 or 0; `getAllFilesExcludeStates`
        // reads any non-zero value back as true.
        val _tmp: Int = if (entity.showNotification) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        statement.bindText(20, entity.uid)
      }
    }
    // Same column list and binding as the replace adapter above. Only the conflict clause differs,
    // so any change to one `bind` must be copied to the other.
    this.__insertOrIgnoreAdapterOfDownloadEntity = object : EntityInsertAdapter<DownloadEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `downloading_files` (`name`,`nameLowerCase`,`parentFolder`,`parentFolderLowercase`,`size`,`attributes`,`state`,`putInQueueTime`,`downloadingStartedTime`,`downloadingCompletedTime`,`stateCode`,`stateRawData`,`repeatCounts`,`sha1`,`progress`,`modifiedTime`,`localFileName`,`mimeType`,`showNotification`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.nameLowerCase)
        statement.bindText(3, entity.parentFolder)
        statement.bindText(4, entity.parentFolderLowercase)
        statement.bindLong(5, entity.size)
        statement.bindLong(6, entity.attributes.toLong())
        statement.bindLong(7, __converters.fromFileState(entity.state).toLong())
        statement.bindLong(8, entity.putInQueueTime)
        statement.bindLong(9, entity.downloadingStartedTime)
        statement.bindLong(10, entity.downloadingCompletedTime)
        statement.bindLong(11, entity.stateCode.toLong())
        val _tmpStateRawData: ByteArray? = entity.stateRawData
        if (_tmpStateRawData == null) {
          statement.bindNull(12)
        } else {
          statement.bindBlob(12, _tmpStateRawData)
        }
        statement.bindLong(13, entity.repeatCounts.toLong())
        val _tmpSha1: ByteArray? = entity.sha1
        if (_tmpSha1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindBlob(14, _tmpSha1)
        }
        statement.bindLong(15, entity.progress.toLong())
        statement.bindLong(16, entity.modifiedTime)
        statement.bindText(17, entity.localFileName)
        statement.bindLong(18, entity.mimeType.toLong())
        val _tmp: Int = if (entity.showNotification) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        statement.bindText(20, entity.uid)
      }
    }
  }

  /**
   * Runs as a blocking, writable transaction, so all items in the vararg are inserted together or
   * none are if one fails. The result has one row id per item, in the order given.
   */
  public override fun insert(vararg item: DownloadEntity): LongArray = performBlocking(__db, false, true) {
      _connection ->
    __insertOrReplaceAdapterOfDownloadEntity.insertAndReturnIdsArray(_connection, item)
  }

  /**
   * Same replace behaviour as `insert`, but for a List; an empty list inserts nothing.
   */
  public override fun insertAll(items: List<DownloadEntity>): LongArray = performBlocking(__db, false, true)
      { _connection ->
    __insertOrReplaceAdapterOfDownloadEntity.insertAndReturnIdsArray(_connection, items)
  }

  /**
   * Unlike `insertAll`, rows that clash with existing ones are skipped rather than overwritten.
   */
  public override fun insertItems(items: List<DownloadEntity>): LongArray = performBlocking(__db, false, true)
      { _connection ->
    __insertOrIgnoreAdapterOfDownloadEntity.insertAndReturnIdsArray(_connection, items)
  }

  /**
   * Changes only the `state` column of matching rows. If no row matches both lowercase keys,
   * nothing changes and no error is raised.
   */
  public override fun setStateByLowercaseName(
    nameLowerCase: String,
    parentFolderLowercase: String,
    state: FileState,
  ) {
    // `trimMargin` strips everything up to and including the leading `|` on each line. The
    // newlines and spaces left over mean nothing to SQLite.
    val _sql: String = """
            |
            |            UPDATE downloading_files
            |            SET state = ?
            |            WHERE nameLowerCase = ?
            |            AND parentFolderLowercase = ?
            |        
            """.trimMargin()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The `finally` closes the prepared statement even when binding or `step` throws, so a
      // failed update does not leave the statement open on the connection.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, __converters.fromFileState(state).toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, nameLowerCase)
        _argIndex = 3
        _stmt.bindText(_argIndex, parentFolderLowercase)
        // A single `step` is enough for an UPDATE, since it returns no rows to walk through.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * `cloudPath` is the value compared against `parentFolderLowercase`, so callers must pass it
   * already lowercased in the same form used on insert. Otherwise no row matches and the progress
   * is silently not stored.
   */
  public override fun setProgressByLowercaseName(
    nameLowerCase: String,
    cloudPath: String,
    progress: Int,
  ) {
    val _sql: String = """
            |
            |            UPDATE downloading_files
            |            SET progress = ?
            |            WHERE nameLowerCase = ?
            |            AND parentFolderLowercase = ?
            |        
            """.trimMargin()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // `progress` is written as given, with no range check. For example, 150 would be stored as
        // 150.
        _stmt.bindLong(_argIndex, progress.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, nameLowerCase)
        _argIndex = 3
        _stmt.bindText(_argIndex, cloudPath)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets state, error code and raw error data in one statement, so readers see either all three
   * new values or none of them.
   */
  public override fun updateErrorState(
    nameLowercase: String,
    parentFolderLowercase: String,
    state: FileState,
    errorStateCode: Int,
    data: ByteArray,
  ) {
    val _sql: String = """
            |
            |            UPDATE downloading_files
            |            SET state = ?,
            |                stateCode = ?,
            |                stateRawData = ?
            |            WHERE nameLowerCase = ?
            |            AND parentFolderLowercase = ?
            |        
            """.trimMargin()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, __converters.fromFileState(state).toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, errorStateCode.toLong())
        _argIndex = 3
        // `data` is non-null here, so `stateRawData` always becomes a blob after this call. An
        // empty array stores an empty blob, not NULL.
        _stmt.bindBlob(_argIndex, data)
        _argIndex = 4
        _stmt.bindText(_argIndex, nameLowercase)
        _argIndex = 5
        _stmt.bindText(_argIndex, parentFolderLowercase)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built for each call because the `IN` list needs one placeholder per state. For a
   * list of 3 states, `appendPlaceholders` writes `?,?,?` and the loop binds indices 1, 2 and 3.
   */
  public override fun deleteByStates(states: List<FileState>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            DELETE FROM downloading_files")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE state in (")
    val _inputSize: Int = states.size
    // With an empty `states` list this writes `IN ()`, which SQLite treats as matching nothing, so
    // no rows are deleted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The placeholder index starts at 1, as SQLite bind indices do, and moves up once per
        // state. The binding order follows the list order, although for `IN` the order does not
        // matter.
        for (_item: FileState in states) {
          _stmt.bindLong(_argIndex, __converters.fromFileState(_item).toLong())
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the `NOT IN` list the same way as `deleteByStates`. An empty `states` list gives `NOT
   * IN ()`, which SQLite treats as true for every row, so every row is returned.
   */
  public override fun getAllFilesExcludeStates(states: List<FileState>): Flow<List<DownloadEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            SELECT * FROM downloading_files")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE state NOT IN (")
    val _inputSize: Int = states.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    // The Flow watches `downloading_files` and runs this block again after each change to that
    // table. The `states` list is captured once, so later changes to a mutable list passed in
    // would affect the re-runs.
    return createFlow(__db, true, arrayOf("downloading_files")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: FileState in states) {
          _stmt.bindLong(_argIndex, __converters.fromFileState(_item).toLong())
          _argIndex++
        }
        // Column positions are found by name once, before the row loop, so the layout of `SELECT
        // *` is not assumed. The call fails if a column is missing from the result.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowercase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfDownloadingStartedTime: Int = getColumnIndexOrThrow(_stmt, "downloadingStartedTime")
        val _columnIndexOfDownloadingCompletedTime: Int = getColumnIndexOrThrow(_stmt, "downloadingCompletedTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modifiedTime")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<DownloadEntity> = mutableListOf<DownloadEntity>()
        // Each `step` moves to the next row and returns false after the last one. An empty table,
        // or one where every row is excluded, yields an empty list rather than null.
        while (_stmt.step()) {
          val _item_1: DownloadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowercase: String
          _tmpNameLowercase = _stmt.getText(_columnIndexOfNameLowercase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          // Integer columns come back as Long and are narrowed with `toInt`. Values written from
          // Int fields round-trip unchanged, but anything larger written by other means would be
          // truncated.
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpState = __converters.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpDownloadingStartedTime: Long
          _tmpDownloadingStartedTime = _stmt.getLong(_columnIndexOfDownloadingStartedTime)
          val _tmpDownloadingCompletedTime: Long
          _tmpDownloadingCompletedTime = _stmt.getLong(_columnIndexOfDownloadingCompletedTime)
          val _tmpStateCode: Int
          _tmpStateCode = _stmt.getLong(_columnIndexOfStateCode).toInt()
          val _tmpStateRawData: ByteArray?
          if (_stmt.isNull(_columnIndexOfStateRawData)) {
            _tmpStateRawData = null
          } else {
            _tmpStateRawData = _stmt.getBlob(_columnIndexOfStateRawData)
          }
          val _tmpRepeatCounts: Int
          _tmpRepeatCounts = _stmt.getLong(_columnIndexOfRepeatCounts).toInt()
          val _tmpSha1: ByteArray?
          if (_stmt.isNull(_columnIndexOfSha1)) {
            _tmpSha1 = null
          } else {
            _tmpSha1 = _stmt.getBlob(_columnIndexOfSha1)
          }
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpModifiedTime: Long
          _tmpModifiedTime = _stmt.getLong(_columnIndexOfModifiedTime)
          val _tmpLocalFileName: String
          _tmpLocalFileName = _stmt.getText(_columnIndexOfLocalFileName)
          val _tmpMimeType: Int
          _tmpMimeType = _stmt.getLong(_columnIndexOfMimeType).toInt()
          val _tmpShowNotification: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_1 != 0
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // The constructor arguments follow the same column order used when binding inserts.
          _item_1 = DownloadEntity(_tmpName,_tmpNameLowercase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpState,_tmpPutInQueueTime,_tmpDownloadingStartedTime,_tmpDownloadingCompletedTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpShowNotification,_tmpUid)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list; the `FileStateConverter` used above is created directly in `init` and
     * is not reported here.
     */
    public fun getTypeConverters(): List<KClass<*>> = emptyList()
  }
}
