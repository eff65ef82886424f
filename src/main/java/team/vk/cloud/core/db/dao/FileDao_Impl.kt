/*
 * Implements FileDao on an androidx.room database by turning each abstract member into SQL run on
 * a SQLiteConnection from the pool. It works on four tables: prepared_items (queued entries with a
 * processed flag), files (file rows with their sha1 as text), sessions (per-file state keyed by
 * userId, fileId and queueType) and done_items (history rows with a loaded flag and a deleteTime).
 * Enum and hash values are stored as text, through the private converter functions at the end and
 * the two converter fields, so stored strings must stay in step with those mappings and with the
 * string literals inside the SQL. Reads that return SessionFile step the sessions statement twice:
 * the first pass collects fileIds, the files are then fetched in bulk, and a second pass after
 * reset builds each result. Members that call the FileDao body of the same name only add a
 * transaction around it.
 */
package team.vk.cloud.core.db.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.format.DateFormatter
import app.format.Sha1Converter
import app.media.FileHash
import androidx.room.RoomDatabase
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.FileState
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.core.db.FileEntity
import team.vk.cloud.core.db.PreparedItem
import team.vk.cloud.core.db.PreparedItemForCalculations
import team.vk.cloud.core.db.Session
import team.vk.cloud.core.db.SessionFile

/**
 * Builds its insert, delete and update adapters once in init and reuses them on every call. Each
 * public method takes its connection through __db, so no statement outlives the call that prepared
 * it, and every statement is closed in a finally block.
 */
@Suppress("UNCHECKED_CAST")
public class FileDao_Impl(
  __db: RoomDatabase,
) : FileDao() {
  /**
   * All work goes through this database: performSuspending and performBlocking for one-shot calls,
   * performInTransactionSuspending for the delegating members, and createFlow for observable
   * queries.
   */
  private val __db: RoomDatabase

  /**
   * Formats FileHash into the text stored in files.sha1 and parses it back. Every read here treats
   * a null parse result as fatal, so each stored sha1 must parse back to a FileHash.
   */
  private val __sha1Converter: Sha1Converter = Sha1Converter()

  /**
   * Formats Date into the text stored in done_items.deleteTime and parses it back. Because the
   * column holds text, the deleteTime >= ? filter in getFilesDeletedAfter compares these strings,
   * so its result follows the sort order of DateFormatter's text format.
   */
  private val __dateConverter: DateFormatter = DateFormatter()

  /**
   * Insert adapter for prepared_items with INSERT OR IGNORE: a row that conflicts with an existing
   * key is skipped without an error, so queuing the same item twice keeps the first row, including
   * its processed flag.
   */
  private val __insertAdapterOfPreparedItem: EntityInsertAdapter<PreparedItem>

  /**
   * Insert adapter for files, also with INSERT OR IGNORE; insertFile and insertFiles use it, and
   * its id handling through nullif decides whether SQLite assigns the id.
   */
  private val __insertAdapterOfFileEntity: EntityInsertAdapter<FileEntity>

  /**
   * Insert adapter for done_items with INSERT OR IGNORE, so a repeated history record leaves the
   * stored loaded flag and deleteTime as they were.
   */
  private val __insertAdapterOfDoneItem: EntityInsertAdapter<DoneItem>

  /**
   * Insert adapter for sessions with INSERT OR IGNORE: calling insertSession for a session whose
   * key already exists leaves that row's state, progress and retried untouched.
   */
  private val __insertAdapterOfSession: EntityInsertAdapter<Session>

  /**
   * Delete adapter for prepared_items that matches rows only by userId, queueType, uri and size.
   */
  private val __deleteAdapterOfPreparedItem: EntityDeleteOrUpdateAdapter<PreparedItem>

  /**
   * Update adapter for prepared_items; savePreparedItem is its only user, and it never inserts a
   * missing row.
   */
  private val __updateAdapterOfPreparedItem_1: EntityDeleteOrUpdateAdapter<PreparedItem>

  /**
   * Update adapter for sessions; updateSession is its only user, and a session with no matching
   * row changes nothing.
   */
  private val __updateAdapterOfSession_1: EntityDeleteOrUpdateAdapter<Session>

  /**
   * Each adapter binds its parameters in the exact column order of its SQL text, so adding or
   * moving a column means changing the query string and every bind index together.
   */
  init {
    this.__db = __db
    // Nullable mediaId and bucketId are written as SQL NULL, not as a sentinel number, which is
    // why later filters such as bucketId = ? never match those rows.
    this.__insertAdapterOfPreparedItem = object : EntityInsertAdapter<PreparedItem>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `prepared_items` (`uri`,`userId`,`queueType`,`mediaId`,`bucketId`,`size`,`processed`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PreparedItem) {
        statement.bindText(1, entity.uri)
        statement.bindLong(2, entity.userId)
        // queueType is stored as the text from queueTypeToString; every query that filters on
        // queueType binds the same text, so the two must agree.
        statement.bindText(3, queueTypeToString(entity.queueType))
        val _tmpMediaId: Long? = entity.mediaId
        if (_tmpMediaId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpMediaId)
        }
        val _tmpBucketId: Long? = entity.bucketId
        if (_tmpBucketId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpBucketId)
        }
        statement.bindLong(6, entity.size)
        // processed is stored as 1 or 0; reads turn any nonzero value back into true.
        val _tmp: Int = if (entity.processed) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
    this.__insertAdapterOfFileEntity = object : EntityInsertAdapter<FileEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid: a FileEntity
      // with id 0 gets a fresh id, while one with id 7 is stored as 7, or skipped by OR IGNORE if
      // 7 is taken.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `files` (`id`,`mediaId`,`bucketId`,`uri`,`name`,`size`,`lastModified`,`sha1`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FileEntity) {
        statement.bindLong(1, entity.id)
        val _tmpMediaId: Long? = entity.mediaId
        if (_tmpMediaId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpMediaId)
        }
        val _tmpBucketId: Long? = entity.bucketId
        if (_tmpBucketId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpBucketId)
        }
        statement.bindText(4, entity.uri)
        statement.bindText(5, entity.name)
        statement.bindLong(6, entity.size)
        statement.bindLong(7, entity.lastModified)
        // The hash goes in as text; if the converter returns null, the column gets NULL, and every
        // later read of that row fails on the non-null check.
        val _tmp: String? = __sha1Converter.formatSha1(entity.sha1)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp)
        }
      }
    }
    this.__insertAdapterOfDoneItem = object : EntityInsertAdapter<DoneItem>() {
      // done_items keeps mediaId, the loaded flag, userId, uri and deleteTime; a conflicting row
      // is ignored rather than replaced.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `done_items` (`mediaId`,`loaded`,`userId`,`uri`,`deleteTime`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DoneItem) {
        statement.bindLong(1, entity.mediaId)
        val _tmp: Int = if (entity.loaded) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.userId)
        statement.bindText(4, entity.uri)
        // A null deleteTime is stored as NULL, which observeHistory and getFilesByUser treat as
        // not deleted and which always passes the IS NULL branch of getFilesDeletedAfter.
        val _tmp_1: String? = __dateConverter.formatDate(entity.deleteTime)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_1)
        }
      }
    }
    this.__insertAdapterOfSession = object : EntityInsertAdapter<Session>() {
      // sessions rows carry state and error as text and the three timestamps or ids as nullable
      // integers; OR IGNORE means this adapter never overwrites an existing session.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `sessions` (`userId`,`fileId`,`queueType`,`progress`,`state`,`error`,`retried`,`mediaId`,`startTs`,`stopTs`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Session) {
        statement.bindLong(1, entity.userId)
        statement.bindLong(2, entity.fileId)
        statement.bindText(3, queueTypeToString(entity.queueType))
        // progress and retried are Int values widened to Long for binding; reads narrow them back
        // with toInt, which keeps the value because it was written from an Int.
        statement.bindLong(4, entity.progress.toLong())
        statement.bindText(5, fileStateToString(entity.state))
        // error is always bound as text and never NULL, since fileErrorToString returns a string
        // for each constant; the absence of an error is stored as the NO_ERROR text.
        statement.bindText(6, fileErrorToString(entity.error))
        statement.bindLong(7, entity.retried.toLong())
        val _tmpMediaId: Long? = entity.mediaId
        if (_tmpMediaId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMediaId)
        }
        val _tmpStartTs: Long? = entity.startTs
        if (_tmpStartTs == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStartTs)
        }
        val _tmpStopTs: Long? = entity.stopTs
        if (_tmpStopTs == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpStopTs)
        }
      }
    }
    this.__deleteAdapterOfPreparedItem = object : EntityDeleteOrUpdateAdapter<PreparedItem>() {
      // Only these four columns identify the row, so a stale copy of the item, with an outdated
      // mediaId, bucketId or processed flag, still removes the stored row.
      protected override fun createQuery(): String =
          "DELETE FROM `prepared_items` WHERE `userId` = ? AND `queueType` = ? AND `uri` = ? AND `size` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PreparedItem) {
        statement.bindLong(1, entity.userId)
        statement.bindText(2, queueTypeToString(entity.queueType))
        statement.bindText(3, entity.uri)
        statement.bindLong(4, entity.size)
      }
    }
    this.__updateAdapterOfPreparedItem_1 = object : EntityDeleteOrUpdateAdapter<PreparedItem>() {
      // The SET list rewrites every column, but the WHERE clause matches on the same userId,
      // queueType, uri and size that are written back, so in effect only mediaId, bucketId and
      // processed change. OR REPLACE makes a constraint clash remove the other row instead of
      // failing the statement.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `prepared_items` SET `uri` = ?,`userId` = ?,`queueType` = ?,`mediaId` = ?,`bucketId` = ?,`size` = ?,`processed` = ? WHERE `userId` = ? AND `queueType` = ? AND `uri` = ? AND `size` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PreparedItem) {
        statement.bindText(1, entity.uri)
        statement.bindLong(2, entity.userId)
        statement.bindText(3, queueTypeToString(entity.queueType))
        val _tmpMediaId: Long? = entity.mediaId
        if (_tmpMediaId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpMediaId)
        }
        val _tmpBucketId: Long? = entity.bucketId
        if (_tmpBucketId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpBucketId)
        }
        statement.bindLong(6, entity.size)
        val _tmp: Int = if (entity.processed) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // Binds 8 to 11 repeat the key values for the WHERE clause; they come from the same entity
        // as binds 1 to 3 and 6, so an item with a key that no stored row has updates nothing and
        // raises no error.
        statement.bindLong(8, entity.userId)
        statement.bindText(9, queueTypeToString(entity.queueType))
        statement.bindText(10, entity.uri)
        statement.bindLong(11, entity.size)
      }
    }
    this.__updateAdapterOfSession_1 = object : EntityDeleteOrUpdateAdapter<Session>() {
      // Same pattern for sessions: the row is found by userId, fileId and queueType, and since
      // those values are written back unchanged, progress, state, error, retried, mediaId and the
      // timestamps are what the update really changes.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `sessions` SET `userId` = ?,`fileId` = ?,`queueType` = ?,`progress` = ?,`state` = ?,`error` = ?,`retried` = ?,`mediaId` = ?,`startTs` = ?,`stopTs` = ? WHERE `userId` = ? AND `fileId` = ? AND `queueType` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Session) {
        statement.bindLong(1, entity.userId)
        statement.bindLong(2, entity.fileId)
        statement.bindText(3, queueTypeToString(entity.queueType))
        statement.bindLong(4, entity.progress.toLong())
        // state and error are written through the same string mappings the reads use, so the raw
        // SQL filters on state = "NEW" and similar keep matching rows saved here.
        statement.bindText(5, fileStateToString(entity.state))
        statement.bindText(6, fileErrorToString(entity.error))
        statement.bindLong(7, entity.retried.toLong())
        val _tmpMediaId: Long? = entity.mediaId
        if (_tmpMediaId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMediaId)
        }
        val _tmpStartTs: Long? = entity.startTs
        if (_tmpStartTs == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStartTs)
        }
        val _tmpStopTs: Long? = entity.stopTs
        if (_tmpStopTs == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpStopTs)
        }
        // Binds 11 to 13 are the key for the WHERE clause and must equal binds 1 to 3, which they
        // do because both come from the same session object.
        statement.bindLong(11, entity.userId)
        statement.bindLong(12, entity.fileId)
        statement.bindText(13, queueTypeToString(entity.queueType))
      }
    }
  }

  // Loads the files whose ids are the keys of _map into it, in batches of at most 999 ids.
  private fun __fetchRelationshipfileAsFileEntity(
    _connection: SQLiteConnection,
    _map: LongSparseArray<FileEntity?>,
  ) {
    // With no keys there is nothing to look up, so no statement is prepared and the callers' maps
    // stay empty.
    if (_map.isEmpty()) {
      return
    }
    // For example, 2500 keys lead to three recursive calls with 999, 999 and 502 keys, and each
    // call fills its share of the values that end up in _map.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
          _tmpMap ->
        __fetchRelationshipfileAsFileEntity(_connection, _tmpMap)
      }
      return
    }
    // One placeholder per key keeps the ids out of the SQL text; the placeholder count must equal
    // _map.size(), because the loop below binds one id for each key.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append(
        "SELECT `id`,`mediaId`,`bucketId`,`uri`,`name`,`size`,`lastModified`,`sha1` FROM `files` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // keyAt walks the keys in index order; the order has no effect on IN, but each placeholder
    // must get exactly one id, starting at index 1.
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      // The id column is looked up by name; if it can't be found the method returns with every
      // value still null, and the callers then fail when they build SessionFile.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only requested keys are filled, so stray rows can't add entries to the map that the
        // caller later reads by fileId.
        if (_map.containsKey(_tmpKey)) {
          val _tmpRelation: FileEntity
          val _tmpId: Long
          // The remaining columns are read by fixed position 0 to 7, matching the order of the
          // SELECT list built above, not by name, so that list and these indices must change
          // together.
          _tmpId = _stmt.getLong(0)
          val _tmpMediaId: Long?
          if (_stmt.isNull(1)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getLong(1)
          }
          val _tmpBucketId: Long?
          if (_stmt.isNull(2)) {
            _tmpBucketId = null
          } else {
            _tmpBucketId = _stmt.getLong(2)
          }
          val _tmpUri: String
          _tmpUri = _stmt.getText(3)
          val _tmpName: String
          _tmpName = _stmt.getText(4)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(5)
          val _tmpLastModified: Long
          _tmpLastModified = _stmt.getLong(6)
          val _tmpSha1: FileHash?
          val _tmp: String?
          if (_stmt.isNull(7)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(7)
          }
          // When parseSha1 yields null the whole read stops with IllegalStateException instead of
          // skipping the row, so one bad sha1 fails the entire SessionFile query.
          _tmpSha1 = __sha1Converter.parseSha1(_tmp)
          if (_tmpSha1 == null) {
            error("Expected NON-NULL 'team.vk.cloud.core.`data`.SdkSha1', but it was NULL.")
          }
          _tmpRelation =
              FileEntity(_tmpId, _tmpMediaId, _tmpBucketId, _tmpUri, _tmpName, _tmpSize,
              _tmpLastModified, _tmpSha1)
          // Replaces the null value the caller stored under this id; ids with no files row keep
          // their null, which the callers turn into an error.
          _map.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      // The statement is closed even when a row fails to convert, so the pooled connection isn't
      // left holding it.
      _stmt.close()
    }
  }

  /**
   * Returns every NEW session of the user and queue with its file. Read-only flag true and
   * transaction flag true, so both passes over sessions and the files lookup run inside one
   * transaction and see the same rows.
   */
  public override suspend fun getSessionsByQueue(queueType: QueueType, userId: Long): List<SessionFile> = performSuspending(__db, true, true){
      _connection ->
    val _sql: String =
        "SELECT * FROM sessions WHERE (userId = ?) AND (queueType = ?) AND (state = \"NEW\")"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      // Column positions are looked up by name because SELECT * leaves their order to the table
      // definition; a missing column throws here, before any row is read.
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
      val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
      val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
      val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
      // First pass: each fileId becomes a key with a null value; duplicate fileIds collapse into
      // one key, so each file is fetched once even if several sessions share it.
      val _collectionFile: LongSparseArray<FileEntity?> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfFileId)
        _collectionFile.put(_tmpKey, null)
      }
      // reset rewinds the statement and keeps its bindings, so the second loop sees the same rows
      // again; without it step would return false at once and the result would be empty.
      _stmt.reset()
      // Must run between the two passes: it fills the map that the second pass reads for each
      // session.
      __fetchRelationshipfileAsFileEntity(_connection, _collectionFile)
      val _result: MutableList<SessionFile> = mutableListOf<SessionFile>()
      while (_stmt.step()) {
        val _item: SessionFile
        val _tmpSession: Session
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpFileId: Long
        _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
        val _tmpQueueType: QueueType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfQueueType)
        _tmpQueueType = stringToQueueType(_tmp)
        val _tmpProgress: Int
        // progress was written from an Int, so narrowing the stored Long back to Int keeps its
        // value.
        _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
        val _tmpState: FileState
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfState)
        _tmpState = stringToFileState(_tmp_1)
        val _tmpError: FileError
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfError)
        _tmpError = stringToFileError(_tmp_2)
        val _tmpRetried: Int
        _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpStartTs: Long?
        if (_stmt.isNull(_columnIndexOfStartTs)) {
          _tmpStartTs = null
        } else {
          _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
        }
        val _tmpStopTs: Long?
        if (_stmt.isNull(_columnIndexOfStopTs)) {
          _tmpStopTs = null
        } else {
          _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
        }
        _tmpSession =
            Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
            _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
        val _tmpFileId_1: Long
        // fileId is read a second time to look up the related file; it is the same value that went
        // into the Session.
        _tmpFileId_1 = _stmt.getLong(_columnIndexOfFileId)
        val _tmpFile: FileEntity?
        _tmpFile = _collectionFile.get(_tmpFileId_1)
        // A session whose fileId has no files row aborts the whole call with
        // IllegalStateException, so no partial list is returned.
        if (_tmpFile == null) {
          error("Relationship item 'file' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fileId' and entityColumn named 'id'.")
        }
        _item = SessionFile(_tmpSession, _tmpFile)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Finds the user's sessions in this queue whose file's sha1 is in the list, by a subquery on
   * files; it returns plain Session rows without their FileEntity, so no relation fetch is needed.
   */
  public override suspend fun getSessionsBySha1List(
    userId: Long,
    sdkSha1List: List<FileHash>,
    queueType: QueueType,
  ): List<Session> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM sessions WHERE userId = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND queueType = ")
    _stringBuilder.append("?")
    // The SQL is built before a connection is taken, with one placeholder per hash. An empty list
    // leaves IN (), which SQLite accepts and which matches no row, so the result is then empty.
    _stringBuilder.append(" AND fileId in (SELECT id FROM files WHERE sha1 in (")
    val _inputSize: Int = sdkSha1List.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append("))")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, true){
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, queueTypeToString(queueType))
        _argIndex = 3
        // Hash binding starts at index 3, after userId and queueType: with two hashes they take
        // indices 3 and 4.
        for (_item: FileHash in sdkSha1List) {
          val _tmp: String? = __sha1Converter.formatSha1(_item)
          // A hash that formats to null is bound as NULL, and sha1 IN (NULL) is never true, so
          // that entry matches nothing.
          if (_tmp == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmp)
          }
          _argIndex++
        }
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
        val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
        val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
        val _result: MutableList<Session> = mutableListOf<Session>()
        while (_stmt.step()) {
          val _item_1: Session
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpFileId: Long
          _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
          val _tmpQueueType: QueueType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfQueueType)
          // Text in queueType that stringToQueueType doesn't know throws IllegalArgumentException
          // and ends the read.
          _tmpQueueType = stringToQueueType(_tmp_1)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpState: FileState
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfState)
          _tmpState = stringToFileState(_tmp_2)
          val _tmpError: FileError
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfError)
          _tmpError = stringToFileError(_tmp_3)
          val _tmpRetried: Int
          _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
          val _tmpMediaId: Long?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          }
          val _tmpStartTs: Long?
          if (_stmt.isNull(_columnIndexOfStartTs)) {
            _tmpStartTs = null
          } else {
            _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
          }
          val _tmpStopTs: Long?
          if (_stmt.isNull(_columnIndexOfStopTs)) {
            _tmpStopTs = null
          } else {
            _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
          }
          _item_1 =
              Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
              _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the user's loaded history rows that are either not deleted or were deleted at or after
   * the given date. The comparison is between formatted date strings, so whether a row counts as
   * after the date depends on how the text sorts.
   */
  public override suspend fun getFilesDeletedAfter(userId: Long, deletedAfter: Date): List<DoneItem> = performSuspending(__db, true, true){
      _connection ->
    val _sql: String =
        "SELECT * FROM done_items WHERE userId = ? AND loaded = 1 AND (deleteTime IS NULL OR deleteTime >= ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      // If formatDate gives null, NULL is bound; deleteTime >= NULL is never true, so only rows
      // with a NULL deleteTime come back.
      val _tmp: String? = __dateConverter.formatDate(deletedAfter)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfLoaded: Int = getColumnIndexOrThrow(_stmt, "loaded")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfDeleteTime: Int = getColumnIndexOrThrow(_stmt, "deleteTime")
      val _result: MutableList<DoneItem> = mutableListOf<DoneItem>()
      while (_stmt.step()) {
        val _item: DoneItem
        val _tmpMediaId: Long
        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        val _tmpLoaded: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfLoaded).toInt()
        // loaded is stored as an integer flag; any nonzero value reads as true, although the WHERE
        // clause already keeps only rows with loaded = 1.
        _tmpLoaded = _tmp_1 != 0
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpUri: String
        _tmpUri = _stmt.getText(_columnIndexOfUri)
        val _tmpDeleteTime: Date?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfDeleteTime)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfDeleteTime)
        }
        // deleteTime is null for rows still in history; a set value means markUrisDeleted or
        // markMediaDeleted stamped the row.
        _tmpDeleteTime = __dateConverter.parseDate(_tmp_2)
        _item =
            DoneItem(_tmpMediaId, _tmpLoaded, _tmpUserId, _tmpUri, _tmpDeleteTime)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs as a write inside a transaction and returns the row id the adapter reports for this
   * insert; with an id of 0 that is the id SQLite picked through nullif.
   */
  public override suspend fun insertFile(file: FileEntity): Long = performSuspending(__db, false, true){
      _connection ->
    __insertAdapterOfFileEntity.insertAndReturnId(_connection, file)
  }

  /**
   * One history row; if its key already exists, OR IGNORE keeps the stored row unchanged.
   */
  public override suspend fun insertHistoryRecord(file: DoneItem): Unit = performSuspending(__db, false, true){
      _connection ->
    __insertAdapterOfDoneItem.insert(_connection, file)
  }

  /**
   * All records go through one statement inside one transaction, so an exception partway rolls
   * back the rows already inserted in this call.
   */
  public override suspend fun insertHistoryRecords(files: List<DoneItem>): Unit = performSuspending(__db, false, true){
      _connection ->
    __insertAdapterOfDoneItem.insert(_connection, files)
  }

  /**
   * Inserts all files in one transaction; an id of 0 gets a fresh id, a non-zero id that already
   * exists is skipped, and the ids given out are not returned.
   */
  public override suspend fun insertFiles(files: List<FileEntity>): Unit = performSuspending(__db, false, true){
      _connection ->
    __insertAdapterOfFileEntity.insert(_connection, files)
  }

  /**
   * A prepared item whose key is already stored is ignored, so its processed flag isn't reset by
   * re-queuing.
   */
  public override suspend fun insertPreparedItem(preparedItem: PreparedItem): Unit = performSuspending(__db, false, true){
      _connection ->
    __insertAdapterOfPreparedItem.insert(_connection, preparedItem)
  }

  /**
   * Adds a new session row only; to change an existing session use updateSession, because this
   * insert ignores conflicts.
   */
  public override suspend fun insertSession(session: Session): Unit = performSuspending(__db, false, true){
      _connection ->
    __insertAdapterOfSession.insert(_connection, session)
  }

  /**
   * Answers whether any history row exists for this media and user, regardless of loaded or
   * deleteTime. Read-only and outside a transaction, since it runs a single statement.
   */
  public override suspend fun hasMediaFile(mediaId: Long, userId: Long): Boolean = performSuspending(__db, true, false){
      _connection ->
    val _sql: String = "SELECT EXISTS(SELECT * FROM done_items WHERE mediaId == ? AND userId = ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, mediaId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userId)
      val _result: Boolean
      // EXISTS always yields one row holding 0 or 1; the else branch only covers a step that
      // returns no row.
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Emits again after each change to prepared_items, so collectors see the answer turn false once
   * the user's unprocessed items in this queue are processed or deleted; changes to other tables
   * don't rerun it.
   */
  public override fun observeHasFiles(userId: Long, queueType: QueueType): Flow<Boolean> = createFlow(__db, false, arrayOf("prepared_items")){
      _connection ->
    val _sql: String =
        "SELECT EXISTS(SELECT * FROM prepared_items WHERE userId = ? AND queueType = ? AND processed = 0)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking and not tied to a queue: true if the user has any unprocessed prepared item in either
   * queue. It runs on the calling thread inside performBlocking.
   */
  public override fun hasFiles(userId: Long): Boolean {
    val _sql: String =
        "SELECT EXISTS(SELECT * FROM prepared_items WHERE userId = ? AND processed = 0)"
    return performBlocking(__db, true, false){
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stamps deleteTime on the user's history rows whose uri is in the list; a row stamped before
   * gets the new time, and rows of other users are left alone even if their uri matches.
   */
  public override suspend fun markUrisDeleted(
    uris: List<String>,
    userId: Long,
    deleteTime: Date,
  ): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE done_items SET deleteTime=")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE uri in (")
    val _inputSize: Int = uris.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND userId = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true){
        _connection ->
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
        // Uris take indices 2 to 1 + n: for three uris they are 2, 3 and 4, and userId then goes
        // to 5.
        for (_item: String in uris) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Derived from the list size rather than the loop counter, so userId lands right even for
        // an empty list, where it goes to index 2 and the empty IN () matches no row.
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, userId)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same stamping as markUrisDeleted, but matched by mediaId; a media id with no history row for
   * this user changes nothing.
   */
  public override suspend fun markMediaDeleted(
    mediaIds: List<Long>,
    userId: Long,
    deleteTime: Date,
  ): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE done_items SET deleteTime=")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE mediaId in (")
    val _inputSize: Int = mediaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND userId = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true){
        _connection ->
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
        for (_item: Long in mediaIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // With mediaIds [10, 11], deleteTime takes 1, the ids take 2 and 3, and userId takes 2 + 2
        // = 4.
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, userId)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live list of the user's loaded history rows that have no deleteTime, rerun inside a
   * transaction on every change to done_items.
   */
  public override fun observeHistory(userId: Long): Flow<List<DoneItem>> = createFlow(__db, true, arrayOf("done_items")){
      _connection ->
    val _sql: String =
        "SELECT * FROM done_items WHERE userId = ? AND loaded = 1 AND deleteTime IS NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfLoaded: Int = getColumnIndexOrThrow(_stmt, "loaded")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfDeleteTime: Int = getColumnIndexOrThrow(_stmt, "deleteTime")
      val _result: MutableList<DoneItem> = mutableListOf<DoneItem>()
      while (_stmt.step()) {
        val _item: DoneItem
        val _tmpMediaId: Long
        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        val _tmpLoaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfLoaded).toInt()
        _tmpLoaded = _tmp != 0
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpUri: String
        _tmpUri = _stmt.getText(_columnIndexOfUri)
        val _tmpDeleteTime: Date?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfDeleteTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfDeleteTime)
        }
        _tmpDeleteTime = __dateConverter.parseDate(_tmp_1)
        _item =
            DoneItem(_tmpMediaId, _tmpLoaded, _tmpUserId, _tmpUri, _tmpDeleteTime)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Like observeHistory but without the deleteTime filter, so rows stamped as deleted still appear
   * as long as loaded is 1.
   */
  public override fun observeFinishedFiles(userId: Long): Flow<List<DoneItem>> = createFlow(__db, true, arrayOf("done_items")){
      _connection ->
    val _sql: String = "SELECT * FROM done_items WHERE userId = ? AND loaded = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfLoaded: Int = getColumnIndexOrThrow(_stmt, "loaded")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfDeleteTime: Int = getColumnIndexOrThrow(_stmt, "deleteTime")
      val _result: MutableList<DoneItem> = mutableListOf<DoneItem>()
      while (_stmt.step()) {
        val _item: DoneItem
        val _tmpMediaId: Long
        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        val _tmpLoaded: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfLoaded).toInt()
        _tmpLoaded = _tmp != 0
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpUri: String
        _tmpUri = _stmt.getText(_columnIndexOfUri)
        val _tmpDeleteTime: Date?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfDeleteTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfDeleteTime)
        }
        _tmpDeleteTime = __dateConverter.parseDate(_tmp_1)
        _item =
            DoneItem(_tmpMediaId, _tmpLoaded, _tmpUserId, _tmpUri, _tmpDeleteTime)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every prepared item with this bucketId and queue, for all users and whether processed
   * or not; rows with a NULL bucketId never match.
   */
  public override suspend fun removeFolderFromPreparedQueue(bucketId: Long, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String = "DELETE FROM prepared_items WHERE bucketId = ? AND queueType = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bucketId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes sessions whose file has this bucketId, for every user of the queue, but keeps sessions
   * in state LOADING; the files rows themselves stay.
   */
  public override suspend fun removeFolderFromUploadingQueue(bucketId: Long, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String =
        "DELETE FROM sessions WHERE sessions.fileId IN (SELECT files.id from files WHERE bucketId = ?) AND queueType = ? and not state = \"LOADING\""
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bucketId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears the queue for every user but only unprocessed items; rows with processed = 1 survive,
   * and cancelSessionsForUser is the call that removes those.
   */
  public override suspend fun removeAllFromQueue(queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String = "DELETE FROM prepared_items WHERE queueType = ? and processed = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * uri || '%' turns the argument into a LIKE prefix pattern: with uri "a/b", stored uris "a/b",
   * "a/b/c.jpg" and "a/bc" all match. SQLite's LIKE also ignores ASCII letter case by default.
   */
  public override suspend fun removeTypeFromPreparedQueue(uri: String, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String = "DELETE FROM prepared_items WHERE uri LIKE ? || '%' AND queueType = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uri)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same prefix match as removeTypeFromPreparedQueue, applied through the files table to sessions
   * of this queue for all users; sessions in LOADING are kept.
   */
  public override suspend fun removeTypeFromUploadingQueue(uri: String, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String =
        "DELETE FROM sessions WHERE sessions.fileId IN (SELECT files.id from files WHERE uri LIKE ? || '%') AND queueType = ? and not state = \"LOADING\""
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uri)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs FileDao's own body inside one write transaction: if it throws, every change it made is
   * rolled back, and other connections never see part of it.
   */
  public override suspend fun resetAutoUploadStateForUser(userId: Long, queueType: QueueType): Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.resetAutoUploadStateForUser(userId, queueType) })

  /**
   * Clears deleteTime on the user's history rows for these media ids, which brings them back into
   * observeHistory and getFilesByUser; no row is removed.
   */
  public override suspend fun deleteMediaFiles(mediaIds: List<Long>, userId: Long): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE done_items SET deleteTime=NULL WHERE mediaId in (")
    val _inputSize: Int = mediaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND userId = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true){
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in mediaIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Media ids take indices 1 to n and userId takes n + 1: with two ids userId goes to 3.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, userId)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by the full session key; a key with no row is a no-op without error.
   */
  public override suspend fun deleteSession(userId: Long, fileId: Long, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String = "DELETE FROM sessions WHERE userId = ? AND fileId = ? AND queueType = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindLong(1, userId)
      _stmt.bindLong(2, fileId)
      _stmt.bindText(3, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the user's sessions in this queue that are COMPLETED_CURRENT or CANCELED; NEW, LOADING
   * and RETRY sessions stay.
   */
  public override suspend fun deleteAutoUploadSessions(userId: Long, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String =
        "DELETE FROM sessions WHERE userId = ? AND queueType = ? AND (state = \"COMPLETED_CURRENT\" OR state = \"CANCELED\")"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs FileDao's createSessionsList body as one transaction, so the sessions it writes for the
   * list are committed together or not at all.
   */
  public override suspend fun createSessionsList(items: List<Pair<PreparedItem, FileEntity?>>): Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.createSessionsList(items) })

  /**
   * Removes finished sessions, COMPLETED_CURRENT or CANCELED, of every user and queue; active
   * sessions and the other three tables are left alone.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String =
        "DELETE FROM sessions WHERE (state = \"COMPLETED_CURRENT\" OR state = \"CANCELED\")"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes only the prepared items already marked processed for this user and queue; sessions
   * rows are not touched by this statement.
   */
  public override suspend fun cancelSessionsForUser(userId: Long, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String =
        "DELETE FROM prepared_items WHERE userId = ? AND queueType = ? AND processed = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row matching the item's userId, queueType, uri and size; if none matches, nothing
   * changes and no error is raised.
   */
  public override suspend fun deletePreparedItem(item: PreparedItem): Unit = performSuspending(__db, false, true){
      _connection ->
    __deleteAdapterOfPreparedItem.handle(_connection, item)
  }

  /**
   * Moves the user's RETRY and LOADING sessions in this queue back to NEW, so getNextSessionFile
   * and getSessionsByQueue return them again; progress, error and retried keep their stored
   * values.
   */
  public override suspend fun resetSessionsForUser(userId: Long, queueType: QueueType): Unit = performSuspending(__db, false, true){
      _connection ->
    val _sql: String =
        "UPDATE sessions SET state = \"NEW\"  WHERE userId = ? AND queueType = ? AND( state = \"RETRY\" OR state = \"LOADING\") "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking read of the same rows observeHistory emits, done inside a read-only transaction on
   * the calling thread.
   */
  public override fun getFilesByUser(userId: Long): List<DoneItem> {
    val _sql: String =
        "SELECT * FROM done_items WHERE userId = ? AND loaded = 1 AND deleteTime IS NULL"
    return performBlocking(__db, true, true){
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfLoaded: Int = getColumnIndexOrThrow(_stmt, "loaded")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
        val _columnIndexOfDeleteTime: Int = getColumnIndexOrThrow(_stmt, "deleteTime")
        val _result: MutableList<DoneItem> = mutableListOf<DoneItem>()
        while (_stmt.step()) {
          val _item: DoneItem
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpLoaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfLoaded).toInt()
          _tmpLoaded = _tmp != 0
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUri: String
          _tmpUri = _stmt.getText(_columnIndexOfUri)
          val _tmpDeleteTime: Date?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfDeleteTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfDeleteTime)
          }
          _tmpDeleteTime = __dateConverter.parseDate(_tmp_1)
          _item =
              DoneItem(_tmpMediaId, _tmpLoaded, _tmpUserId, _tmpUri, _tmpDeleteTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the loaded flag on the user's history rows for these media ids; setting false drops them
   * from observeHistory, observeFinishedFiles, getFilesByUser and getFilesDeletedAfter, which all
   * require loaded = 1.
   */
  public override suspend fun markMediaLoaded(
    mediaIds: List<Long>,
    userId: Long,
    loaded: Boolean,
  ): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE done_items SET loaded = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE mediaId in (")
    val _inputSize: Int = mediaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND userId = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true){
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The flag takes index 1 as 1 or 0, the ids follow from 2, and userId comes last: with
        // three ids it is bound at 5.
        val _tmp: Int = if (loaded) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        for (_item: Long in mediaIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, userId)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first files row with this sha1 and mediaId, or null. A null mediaId is bound as
   * NULL and mediaId == NULL is never true in SQL, so a null mediaId always gives null.
   */
  public override suspend fun findFileBySdkSha1(sha1: FileHash, mediaId: Long?): FileEntity?  = performSuspending(__db, true, false){
      _connection ->
    val _sql: String = "SELECT * FROM files WHERE sha1 == ? AND mediaId == ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = __sha1Converter.formatSha1(sha1)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _argIndex = 2
      if (mediaId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, mediaId)
      }
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucketId")
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
      val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
      // Only the first row is read; with several matches, which one comes first isn't fixed,
      // because the query has no ORDER BY.
      val _result: FileEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpBucketId: Long?
        if (_stmt.isNull(_columnIndexOfBucketId)) {
          _tmpBucketId = null
        } else {
          _tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
        }
        val _tmpUri: String
        _tmpUri = _stmt.getText(_columnIndexOfUri)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpLastModified: Long
        _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
        val _tmpSha1Sha1: FileHash?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfSha1)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfSha1)
        }
        _tmpSha1Sha1 = __sha1Converter.parseSha1(_tmp_1)
        // A row with a sha1 that parses to null fails the lookup with IllegalStateException
        // instead of returning null.
        if (_tmpSha1Sha1 == null) {
          error("Expected NON-NULL 'team.vk.cloud.core.`data`.SdkSha1', but it was NULL.")
        }
        _result =
            FileEntity(_tmpId, _tmpMediaId, _tmpBucketId, _tmpUri, _tmpName, _tmpSize,
            _tmpLastModified, _tmpSha1Sha1)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs FileDao's setRetryAutoCancelManualSession body in one write transaction, so its steps on
   * session and error commit together or are all rolled back.
   */
  public override suspend fun setRetryAutoCancelManualSession(session: SessionFile,
      error: FileError): Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.setRetryAutoCancelManualSession(session, error) })

  /**
   * Looks up a file by mediaId and size; a null size is bound as NULL, which never equals
   * anything, so it returns null in that case. With several matches the first stepped row wins.
   */
  public override suspend fun findFileByMediaAndSize(mediaId: Long, size: Long?): FileEntity?  = performSuspending(__db, true, false){
      _connection ->
    val _sql: String = "SELECT * FROM files WHERE mediaId == ? AND size == ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, mediaId)
      _argIndex = 2
      if (size == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, size)
      }
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucketId")
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
      val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
      val _result: FileEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpBucketId: Long?
        if (_stmt.isNull(_columnIndexOfBucketId)) {
          _tmpBucketId = null
        } else {
          _tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
        }
        val _tmpUri: String
        _tmpUri = _stmt.getText(_columnIndexOfUri)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpLastModified: Long
        _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
        val _tmpSha1Sha1: FileHash?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfSha1)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfSha1)
        }
        _tmpSha1Sha1 = __sha1Converter.parseSha1(_tmp)
        if (_tmpSha1Sha1 == null) {
          error("Expected NON-NULL 'team.vk.cloud.core.`data`.SdkSha1', but it was NULL.")
        }
        _result =
            FileEntity(_tmpId, _tmpMediaId, _tmpBucketId, _tmpUri, _tmpName, _tmpSize,
            _tmpLastModified, _tmpSha1Sha1)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a value yet runs in a write transaction, so every read and write in FileDao's
   * getFileToUpload body happens as one unit.
   */
  public override suspend fun getFileToUpload(userId: Long, queueType: QueueType): SessionFile? = performInTransactionSuspending(__db, {
      super@FileDao_Impl.getFileToUpload(userId, queueType) })

  /**
   * Runs FileDao's setRetryInCurrentSession body in one transaction; the retry flag and error are
   * passed through unchanged.
   */
  public override suspend fun setRetryInCurrentSession(
    session: SessionFile,
    error: FileError,
    retry: Boolean,
  ): Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.setRetryInCurrentSession(session, error, retry) })

  /**
   * Returns every files row whose mediaId is in the list, in no fixed order; rows with a NULL
   * mediaId never match, and an empty list gives an empty result. Each id is one bound parameter,
   * so the list length is limited by SQLite's parameter limit.
   */
  public override suspend fun getFilesByMediaIds(mediaIds: List<Long>): List<FileEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM files WHERE mediaId IN (")
    val _inputSize: Int = mediaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false){
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in mediaIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucketId")
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _result: MutableList<FileEntity> = mutableListOf<FileEntity>()
        while (_stmt.step()) {
          val _item_1: FileEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMediaId: Long?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          }
          val _tmpBucketId: Long?
          if (_stmt.isNull(_columnIndexOfBucketId)) {
            _tmpBucketId = null
          } else {
            _tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
          }
          val _tmpUri: String
          _tmpUri = _stmt.getText(_columnIndexOfUri)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpLastModified: Long
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          val _tmpSha1Sha1: FileHash?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSha1)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSha1)
          }
          _tmpSha1Sha1 = __sha1Converter.parseSha1(_tmp)
          if (_tmpSha1Sha1 == null) {
            error("Expected NON-NULL 'team.vk.cloud.core.`data`.SdkSha1', but it was NULL.")
          }
          _item_1 =
              FileEntity(_tmpId, _tmpMediaId, _tmpBucketId, _tmpUri, _tmpName, _tmpSize,
              _tmpLastModified, _tmpSha1Sha1)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Even this count runs inside a write transaction wrapped around FileDao's getFilesToUploadCount
   * body.
   */
  public override suspend fun getFilesToUploadCount(userId: Long, queueType: QueueType): Int = performInTransactionSuspending(__db, {
      super@FileDao_Impl.getFilesToUploadCount(userId, queueType) })

  /**
   * Emits userId, size and processed of every prepared item in the queue, for all users, rerun on
   * each change to prepared_items and read outside a transaction.
   */
  public override fun observeQueueItems(queueType: QueueType):
      Flow<List<PreparedItemForCalculations>> = createFlow(__db, false, arrayOf("prepared_items")){
        _connection ->
      val _sql: String = "SELECT userId, size, processed FROM prepared_items WHERE queueType = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, queueTypeToString(queueType))
        val _result: MutableList<PreparedItemForCalculations> = mutableListOf<PreparedItemForCalculations>()
        while (_stmt.step()) {
          val _item: PreparedItemForCalculations
          val _tmpUserId: Long
          // Columns are read by position 0, 1 and 2, matching the order of the SELECT list, which
          // must keep that order.
          _tmpUserId = _stmt.getLong(0)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(1)
          val _tmpProcessed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(2).toInt()
          _tmpProcessed = _tmp != 0
          _item = PreparedItemForCalculations(_tmpUserId, _tmpSize, _tmpProcessed)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

  /**
   * Unprocessed prepared items of one user and queue, in no fixed order; read-only and outside a
   * transaction.
   */
  public override suspend fun getPreparedItems(userId: Long, queueType: QueueType):
      List<PreparedItem> = performSuspending(__db, true, false){ _connection ->
    val _sql: String =
        "SELECT * FROM prepared_items WHERE userId = ? AND queueType = ? AND processed = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucketId")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfProcessed: Int = getColumnIndexOrThrow(_stmt, "processed")
      val _result: MutableList<PreparedItem> = mutableListOf<PreparedItem>()
      while (_stmt.step()) {
        val _item: PreparedItem
        val _tmpUri: String
        _tmpUri = _stmt.getText(_columnIndexOfUri)
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpQueueType: QueueType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfQueueType)
        _tmpQueueType = stringToQueueType(_tmp)
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpBucketId: Long?
        if (_stmt.isNull(_columnIndexOfBucketId)) {
          _tmpBucketId = null
        } else {
          _tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
        }
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpProcessed: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProcessed).toInt()
        _tmpProcessed = _tmp_1 != 0
        _item =
            PreparedItem(_tmpUri, _tmpUserId, _tmpQueueType, _tmpMediaId, _tmpBucketId, _tmpSize,
            _tmpProcessed)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun setSessionListCancelledState(sessions: List<Session>,
      error: FileError): Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.setSessionListCancelledState(sessions, error) })

  /**
   * ORDER BY queueType DESC sorts the stored text, and "MANUAL" sorts after "AUTO", so MANUAL
   * items come first in each chunk. Order within one queue isn't fixed, and SQLite reads a
   * negative LIMIT as no limit.
   */
  public override suspend fun getPreparedItemsChunk(userId: Long, chunkSize: Int):
      List<PreparedItem> = performSuspending(__db, true, false){ _connection ->
    val _sql: String =
        "SELECT * FROM prepared_items WHERE userId = ? AND processed = 0 ORDER BY queueType DESC LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, chunkSize.toLong())
      val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucketId")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfProcessed: Int = getColumnIndexOrThrow(_stmt, "processed")
      val _result: MutableList<PreparedItem> = mutableListOf<PreparedItem>()
      while (_stmt.step()) {
        val _item: PreparedItem
        val _tmpUri: String
        _tmpUri = _stmt.getText(_columnIndexOfUri)
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpQueueType: QueueType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfQueueType)
        _tmpQueueType = stringToQueueType(_tmp)
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpBucketId: Long?
        if (_stmt.isNull(_columnIndexOfBucketId)) {
          _tmpBucketId = null
        } else {
          _tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
        }
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpProcessed: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProcessed).toInt()
        _tmpProcessed = _tmp_1 != 0
        _item =
            PreparedItem(_tmpUri, _tmpUserId, _tmpQueueType, _tmpMediaId, _tmpBucketId, _tmpSize,
            _tmpProcessed)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up by the full key, so at most one row matches; the first pass still runs, to collect
   * that single fileId before the file is fetched.
   */
  public override suspend fun findSessionFile(
    userId: Long,
    fileId: Long,
    queueType: QueueType,
  ): SessionFile? = performSuspending(__db, true, true){ _connection ->
    val _sql: String = "SELECT * FROM sessions WHERE userId = ? AND fileId = ? AND queueType = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, fileId)
      _argIndex = 3
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
      val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
      val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
      val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
      val _collectionFile: LongSparseArray<FileEntity?> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfFileId)
        _collectionFile.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipfileAsFileEntity(_connection, _collectionFile)
      val _result: SessionFile?
      if (_stmt.step()) {
        val _tmpSession: Session
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpFileId: Long
        _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
        val _tmpQueueType: QueueType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfQueueType)
        _tmpQueueType = stringToQueueType(_tmp)
        val _tmpProgress: Int
        _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
        val _tmpState: FileState
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfState)
        _tmpState = stringToFileState(_tmp_1)
        val _tmpError: FileError
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfError)
        _tmpError = stringToFileError(_tmp_2)
        val _tmpRetried: Int
        _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpStartTs: Long?
        if (_stmt.isNull(_columnIndexOfStartTs)) {
          _tmpStartTs = null
        } else {
          _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
        }
        val _tmpStopTs: Long?
        if (_stmt.isNull(_columnIndexOfStopTs)) {
          _tmpStopTs = null
        } else {
          _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
        }
        _tmpSession =
            Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
            _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
        val _tmpFileId_1: Long
        _tmpFileId_1 = _stmt.getLong(_columnIndexOfFileId)
        val _tmpFile: FileEntity?
        _tmpFile = _collectionFile.get(_tmpFileId_1)
        if (_tmpFile == null) {
          error("Relationship item 'file' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fileId' and entityColumn named 'id'.")
        }
        _result = SessionFile(_tmpSession, _tmpFile)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * FileDao's setSessionListCompletedState body runs inside one transaction, so updates for the
   * whole list commit together or not at all.
   */
  public override suspend fun setSessionListCompletedState(sessions: List<Session>): Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.setSessionListCompletedState(sessions) })

  /**
   * Returns one NEW session with its file, or null. LIMIT 1 without ORDER BY leaves the choice
   * among several NEW sessions to SQLite. Unlike getSessionsByQueue it reads outside a
   * transaction.
   */
  public override suspend fun getNextSessionFile(userId: Long, queueType: QueueType):
      SessionFile? = performSuspending(__db, true, false){ _connection ->
    val _sql: String =
        "SELECT * FROM sessions WHERE (userId = ?) AND (state = \"NEW\") AND (queueType = ?) LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
      val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
      val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
      val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
      val _collectionFile: LongSparseArray<FileEntity?> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfFileId)
        _collectionFile.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipfileAsFileEntity(_connection, _collectionFile)
      val _result: SessionFile?
      if (_stmt.step()) {
        val _tmpSession: Session
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpFileId: Long
        _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
        val _tmpQueueType: QueueType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfQueueType)
        _tmpQueueType = stringToQueueType(_tmp)
        val _tmpProgress: Int
        _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
        val _tmpState: FileState
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfState)
        _tmpState = stringToFileState(_tmp_1)
        val _tmpError: FileError
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfError)
        _tmpError = stringToFileError(_tmp_2)
        val _tmpRetried: Int
        _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpStartTs: Long?
        if (_stmt.isNull(_columnIndexOfStartTs)) {
          _tmpStartTs = null
        } else {
          _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
        }
        val _tmpStopTs: Long?
        if (_stmt.isNull(_columnIndexOfStopTs)) {
          _tmpStopTs = null
        } else {
          _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
        }
        _tmpSession =
            Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
            _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
        val _tmpFileId_1: Long
        _tmpFileId_1 = _stmt.getLong(_columnIndexOfFileId)
        val _tmpFile: FileEntity?
        _tmpFile = _collectionFile.get(_tmpFileId_1)
        if (_tmpFile == null) {
          error("Relationship item 'file' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fileId' and entityColumn named 'id'.")
        }
        _result = SessionFile(_tmpSession, _tmpFile)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs FileDao's setSessionStateCancelled body in one write transaction with the given error.
   */
  public override suspend fun setSessionStateCancelled(session: Session, error: FileError):
      Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.setSessionStateCancelled(session, error) })

  /**
   * Sessions of one user and queue whose fileId is in the set, each with its file. The newlines
   * and indentation in the built SQL are whitespace that SQLite ignores.
   */
  public override suspend fun getSessionFilesByIds(
    userId: Long,
    fileIds: Set<Long>,
    queueType: QueueType,
  ): List<SessionFile> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("    SELECT * FROM sessions ")
    _stringBuilder.append("\n")
    _stringBuilder.append("    WHERE userId = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" ")
    _stringBuilder.append("\n")
    _stringBuilder.append("      AND fileId IN (")
    val _inputSize: Int = fileIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ")
    _stringBuilder.append("\n")
    _stringBuilder.append("      AND queueType = ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, true){
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        // Binding follows the set's iteration order, which doesn't matter for IN: for fileIds {4,
        // 9}, userId takes 1, the ids 2 and 3, and queueType 2 + 2 = 4.
        for (_item: Long in fileIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 2 + _inputSize
        _stmt.bindText(_argIndex, queueTypeToString(queueType))
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
        val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
        val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
        val _collectionFile: LongSparseArray<FileEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfFileId)
          _collectionFile.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipfileAsFileEntity(_connection, _collectionFile)
        val _result: MutableList<SessionFile> = mutableListOf<SessionFile>()
        while (_stmt.step()) {
          val _item_1: SessionFile
          val _tmpSession: Session
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpFileId: Long
          _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
          val _tmpQueueType: QueueType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfQueueType)
          _tmpQueueType = stringToQueueType(_tmp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpState: FileState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfState)
          _tmpState = stringToFileState(_tmp_1)
          val _tmpError: FileError
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfError)
          _tmpError = stringToFileError(_tmp_2)
          val _tmpRetried: Int
          _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
          val _tmpMediaId: Long?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          }
          val _tmpStartTs: Long?
          if (_stmt.isNull(_columnIndexOfStartTs)) {
            _tmpStartTs = null
          } else {
            _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
          }
          val _tmpStopTs: Long?
          if (_stmt.isNull(_columnIndexOfStopTs)) {
            _tmpStopTs = null
          } else {
            _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
          }
          _tmpSession =
              Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
              _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
          val _tmpFileId_1: Long
          _tmpFileId_1 = _stmt.getLong(_columnIndexOfFileId)
          val _tmpFile: FileEntity?
          _tmpFile = _collectionFile.get(_tmpFileId_1)
          if (_tmpFile == null) {
            error("Relationship item 'file' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fileId' and entityColumn named 'id'.")
          }
          _item_1 = SessionFile(_tmpSession, _tmpFile)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All sessions of the user and queue in every state, each paired with its file, read in one
   * read-only transaction.
   */
  public override suspend fun getSessionFiles(userId: Long, queueType: QueueType):
      List<SessionFile> = performSuspending(__db, true, true){ _connection ->
    val _sql: String = "SELECT * FROM sessions WHERE userId = ? AND queueType = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
      val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
      val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
      val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
      val _collectionFile: LongSparseArray<FileEntity?> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfFileId)
        _collectionFile.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipfileAsFileEntity(_connection, _collectionFile)
      val _result: MutableList<SessionFile> = mutableListOf<SessionFile>()
      while (_stmt.step()) {
        val _item: SessionFile
        val _tmpSession: Session
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpFileId: Long
        _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
        val _tmpQueueType: QueueType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfQueueType)
        _tmpQueueType = stringToQueueType(_tmp)
        val _tmpProgress: Int
        _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
        val _tmpState: FileState
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfState)
        _tmpState = stringToFileState(_tmp_1)
        val _tmpError: FileError
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfError)
        _tmpError = stringToFileError(_tmp_2)
        val _tmpRetried: Int
        _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpStartTs: Long?
        if (_stmt.isNull(_columnIndexOfStartTs)) {
          _tmpStartTs = null
        } else {
          _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
        }
        val _tmpStopTs: Long?
        if (_stmt.isNull(_columnIndexOfStopTs)) {
          _tmpStopTs = null
        } else {
          _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
        }
        _tmpSession =
            Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
            _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
        val _tmpFileId_1: Long
        _tmpFileId_1 = _stmt.getLong(_columnIndexOfFileId)
        val _tmpFile: FileEntity?
        _tmpFile = _collectionFile.get(_tmpFileId_1)
        if (_tmpFile == null) {
          error("Relationship item 'file' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fileId' and entityColumn named 'id'.")
        }
        _item = SessionFile(_tmpSession, _tmpFile)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Watches both files and sessions, so a change in either table reruns the query; it covers every
   * user of the queue.
   */
  public override fun observeSessionFiles(queueType: QueueType): Flow<List<SessionFile>> = createFlow(__db, true, arrayOf("files", "sessions")){
      _connection ->
    val _sql: String = "SELECT * FROM sessions WHERE queueType = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
      val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
      val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
      val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
      val _collectionFile: LongSparseArray<FileEntity?> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfFileId)
        _collectionFile.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipfileAsFileEntity(_connection, _collectionFile)
      val _result: MutableList<SessionFile> = mutableListOf<SessionFile>()
      while (_stmt.step()) {
        val _item: SessionFile
        val _tmpSession: Session
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpFileId: Long
        _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
        val _tmpQueueType: QueueType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfQueueType)
        _tmpQueueType = stringToQueueType(_tmp)
        val _tmpProgress: Int
        _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
        val _tmpState: FileState
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfState)
        _tmpState = stringToFileState(_tmp_1)
        val _tmpError: FileError
        val _tmp_2: String
        _tmp_2 = _stmt.getText(_columnIndexOfError)
        _tmpError = stringToFileError(_tmp_2)
        val _tmpRetried: Int
        _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
        val _tmpMediaId: Long?
        if (_stmt.isNull(_columnIndexOfMediaId)) {
          _tmpMediaId = null
        } else {
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        }
        val _tmpStartTs: Long?
        if (_stmt.isNull(_columnIndexOfStartTs)) {
          _tmpStartTs = null
        } else {
          _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
        }
        val _tmpStopTs: Long?
        if (_stmt.isNull(_columnIndexOfStopTs)) {
          _tmpStopTs = null
        } else {
          _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
        }
        _tmpSession =
            Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
            _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
        val _tmpFileId_1: Long
        _tmpFileId_1 = _stmt.getLong(_columnIndexOfFileId)
        val _tmpFile: FileEntity?
        _tmpFile = _collectionFile.get(_tmpFileId_1)
        if (_tmpFile == null) {
          error("Relationship item 'file' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fileId' and entityColumn named 'id'.")
        }
        _item = SessionFile(_tmpSession, _tmpFile)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun setSessionStateCompleted(session: Session, fileId: Long): Unit = performInTransactionSuspending(__db, {
      super@FileDao_Impl.setSessionStateCompleted(session, fileId) })

  /**
   * Sorts sessions by state rank, LOADING 1, NEW 2, RETRY 3, COMPLETED_CURRENT 4, CANCELED 5, then
   * keeps the first 75. So with 80 NEW sessions and 3 LOADING, the 3 LOADING come first followed
   * by 72 NEW. Order within a state isn't fixed.
   */
  public override fun observeSessionFilesForUser(queueType: QueueType, userId: Long):
      Flow<List<SessionFile>> = createFlow(__db, true, arrayOf("files", "sessions")){
        _connection ->
      val _sql: String = """
        |SELECT * FROM sessions WHERE userId = ? AND queueType = ? ORDER BY CASE state
        |    WHEN 'NEW' THEN 2
        |    WHEN 'LOADING' THEN 1
        |    WHEN 'COMPLETED_CURRENT' THEN 4
        |    WHEN 'CANCELED' THEN 5
        |    WHEN 'RETRY' THEN 3
        |  END asc limit 75
        """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, queueTypeToString(queueType))
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfFileId: Int = getColumnIndexOrThrow(_stmt, "fileId")
        val _columnIndexOfQueueType: Int = getColumnIndexOrThrow(_stmt, "queueType")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfRetried: Int = getColumnIndexOrThrow(_stmt, "retried")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "startTs")
        val _columnIndexOfStopTs: Int = getColumnIndexOrThrow(_stmt, "stopTs")
        val _collectionFile: LongSparseArray<FileEntity?> = LongSparseArray()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfFileId)
          _collectionFile.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipfileAsFileEntity(_connection, _collectionFile)
        val _result: MutableList<SessionFile> = mutableListOf<SessionFile>()
        while (_stmt.step()) {
          val _item: SessionFile
          val _tmpSession: Session
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpFileId: Long
          _tmpFileId = _stmt.getLong(_columnIndexOfFileId)
          val _tmpQueueType: QueueType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfQueueType)
          _tmpQueueType = stringToQueueType(_tmp)
          val _tmpProgress: Int
          _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          val _tmpState: FileState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfState)
          _tmpState = stringToFileState(_tmp_1)
          val _tmpError: FileError
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfError)
          _tmpError = stringToFileError(_tmp_2)
          val _tmpRetried: Int
          _tmpRetried = _stmt.getLong(_columnIndexOfRetried).toInt()
          val _tmpMediaId: Long?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          }
          val _tmpStartTs: Long?
          if (_stmt.isNull(_columnIndexOfStartTs)) {
            _tmpStartTs = null
          } else {
            _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
          }
          val _tmpStopTs: Long?
          if (_stmt.isNull(_columnIndexOfStopTs)) {
            _tmpStopTs = null
          } else {
            _tmpStopTs = _stmt.getLong(_columnIndexOfStopTs)
          }
          _tmpSession =
              Session(_tmpUserId, _tmpFileId, _tmpQueueType, _tmpProgress, _tmpState, _tmpError,
              _tmpRetried, _tmpMediaId, _tmpStartTs, _tmpStopTs)
          val _tmpFileId_1: Long
          _tmpFileId_1 = _stmt.getLong(_columnIndexOfFileId)
          val _tmpFile: FileEntity?
          _tmpFile = _collectionFile.get(_tmpFileId_1)
          if (_tmpFile == null) {
            error("Relationship item 'file' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'fileId' and entityColumn named 'id'.")
          }
          _item = SessionFile(_tmpSession, _tmpFile)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

  /**
   * Returns the sha1 of each file that has a NEW session for the user and queue; the IN subquery
   * returns each files row at most once, even when several sessions point to it.
   */
  public override suspend fun getSha1s(queueType: QueueType, userId: Long): List<FileHash> = performSuspending(__db, true, true){
      _connection ->
    val _sql: String =
        "SELECT sha1 from files where id in (SELECT fileId FROM sessions WHERE (userId = ?) AND (queueType = ?) AND (state = \"NEW\"))"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
      val _result: MutableList<FileHash> = mutableListOf<FileHash>()
      while (_stmt.step()) {
        val _item: FileHash?
        val _tmp: String?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(0)
        }
        // Reads position 0, the only selected column; a value that parses to null fails the call
        // with IllegalStateException.
        _item = __sha1Converter.parseSha1(_tmp)
        if (_item == null) {
          error("Expected NON-NULL 'team.vk.cloud.core.`data`.SdkSha1', but it was NULL.")
        }
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Updates the stored item with the same userId, queueType, uri and size; if there is none,
   * nothing is written, because this never inserts.
   */
  public override suspend fun savePreparedItem(session: PreparedItem): Unit = performSuspending(__db, false, true){
      _connection ->
    __updateAdapterOfPreparedItem_1.handle(_connection, session)
  }

  /**
   * Counts the same rows getSessionsByQueue returns; COUNT(*) always yields one row, so the else
   * branch only covers a step that returns no row.
   */
  public override suspend fun getSessionCount(queueType: QueueType, userId: Long): Int = performSuspending(__db, true, true){
      _connection ->
    val _sql: String =
        "SELECT COUNT(*) FROM sessions WHERE (userId = ?) AND (queueType = ?) AND (state = \"NEW\")"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userId)
      _argIndex = 2
      _stmt.bindText(_argIndex, queueTypeToString(queueType))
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

  /**
   * Rewrites the stored session with the same userId, fileId and queueType; a session that was
   * never inserted stays absent.
   */
  public override suspend fun updateSession(session: Session): Unit = performSuspending(__db, false, true){
      _connection ->
    __updateAdapterOfSession_1.handle(_connection, session)
  }

  /**
   * The when is exhaustive, so a new FileError constant won't compile until it gets a string here;
   * stringToFileError has an else branch and needs its matching entry added by hand, or reads of
   * that value throw.
   */
  private fun fileErrorToString(_value: FileError): String = when (_value) {
    FileError.NO_ERROR -> "NO_ERROR"
    FileError.UNKNOWN_ERROR -> "UNKNOWN_ERROR"
    FileError.NO_PERMISSION -> "NO_PERMISSION"
    FileError.FILE_TOO_BIG_2 -> "FILE_TOO_BIG_2"
    FileError.FILE_TOO_BIG_32 -> "FILE_TOO_BIG_32"
    FileError.NO_FREE_SPACE -> "NO_FREE_SPACE"
    FileError.WORK_STOPPED -> "WORK_STOPPED"
    FileError.NO_SUCH_FILE -> "NO_SUCH_FILE"
    FileError.CANCELLED_BY_USER -> "CANCELLED_BY_USER"
  }

  /**
   * These strings also appear as literals in the raw SQL of this class, so changing one breaks
   * those filters and the sort in observeSessionFilesForUser without any compile error.
   */
  private fun fileStateToString(_value: FileState): String = when (_value) {
    FileState.NEW -> "NEW"
    FileState.LOADING -> "LOADING"
    FileState.COMPLETED_CURRENT -> "COMPLETED_CURRENT"
    FileState.CANCELED -> "CANCELED"
    FileState.RETRY -> "RETRY"
  }

  /**
   * The stored AUTO and MANUAL text also sets the queue order in getPreparedItemsChunk through its
   * descending sort.
   */
  private fun queueTypeToString(_value: QueueType): String = when (_value) {
    QueueType.AUTO -> "AUTO"
    QueueType.MANUAL -> "MANUAL"
  }

  /**
   * Any text not listed throws IllegalArgumentException, which ends the whole read that met the
   * row.
   */
  private fun stringToFileError(_value: String): FileError = when (_value) {
    "NO_ERROR" -> FileError.NO_ERROR
    "UNKNOWN_ERROR" -> FileError.UNKNOWN_ERROR
    "NO_PERMISSION" -> FileError.NO_PERMISSION
    "FILE_TOO_BIG_2" -> FileError.FILE_TOO_BIG_2
    "FILE_TOO_BIG_32" -> FileError.FILE_TOO_BIG_32
    "NO_FREE_SPACE" -> FileError.NO_FREE_SPACE
    "WORK_STOPPED" -> FileError.WORK_STOPPED
    "NO_SUCH_FILE" -> FileError.NO_SUCH_FILE
    "CANCELLED_BY_USER" -> FileError.CANCELLED_BY_USER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse of fileStateToString; a state text not listed throws IllegalArgumentException during
   * the read.
   */
  private fun stringToFileState(_value: String): FileState = when (_value) {
    "NEW" -> FileState.NEW
    "LOADING" -> FileState.LOADING
    "COMPLETED_CURRENT" -> FileState.COMPLETED_CURRENT
    "CANCELED" -> FileState.CANCELED
    "RETRY" -> FileState.RETRY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse of queueTypeToString; only AUTO and MANUAL are accepted, and any other stored text
   * throws.
   */
  private fun stringToQueueType(_value: String): QueueType = when (_value) {
    "AUTO" -> QueueType.AUTO
    "MANUAL" -> QueueType.MANUAL
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list; the Sha1Converter and DateFormatter used here are created by this
     * class's own fields.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
