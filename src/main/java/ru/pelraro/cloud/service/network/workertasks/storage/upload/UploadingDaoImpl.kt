/*
 * Keeps the upload queue in the `uploading_files` table, one row per UploadEntity, using Room's
 * SQLite connection API. Every write runs in a write transaction through performBlocking or
 * performSuspending. A write goes either through an adapter built in init or through an UPDATE or
 * DELETE prepared by hand and keyed by the lowercase name and lowercase parent-folder columns.
 * Every read prepares a SELECT, finds each column index by name, then steps the cursor and
 * rebuilds each UploadEntity field by field. FileState crosses into SQL only through the shared
 * fileStateConverter, and the Observable and Flow readers rerun their query when Room reports a
 * change to `uploading_files`.
 */
package ru.pelraro.cloud.service.network.workertasks.storage.upload

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.coroutines.createFlow
import io.reactivex.Single
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import converters.FileStateConverter
import ru.pelraro.cloud.models.treedb.FileState

/**
 * The RoomDatabase passed in is the only link to storage. Every public method hands it to
 * performBlocking, performSuspending, RxRoom or createFlow, which supply a connection for that one
 * call, so this class holds no connection or cursor between calls.
 */
public class UploadingDaoImpl(
  database: RoomDatabase,
) : UploadingDao() {
  /**
   * Kept under its own field so the adapters and lambdas below can reach it. Nothing reassigns it
   * after construction.
   */
  private val __db: RoomDatabase = database

  /**
   * One converter instance is shared by all statements. The `state` column holds `fromFileState` values, so
   * reads through `toFileState` only give back the same FileState if both directions stay in step.
   */
  private val fileStateConverter: FileStateConverter = FileStateConverter()

  /**
   * Backs both insert and insertList. INSERT OR IGNORE leaves an existing row untouched when a new
   * row clashes with a unique or primary key, and Room then reports -1 for that entity instead of
   * a row id.
   */
  private val __insertIgnoreAdapterOfUploadEntity: EntityInsertAdapter<UploadEntity>

  /**
   * Uses the same 25 columns as the ignore adapter. On a key clash, INSERT OR REPLACE makes SQLite
   * delete the old row and insert the new one, so every column, repeatCounts and progress
   * included, takes the entity's values rather than keeping the stored ones.
   */
  private val __insertAdapterOfUploadEntity: EntityInsertAdapter<UploadEntity>

  /**
   * Overwrites all 25 columns of the row whose nameLowerCase and parentFolderLowercase match the
   * entity. OR ABORT means a constraint failure stops this one statement and undoes its changes,
   * then surfaces as an exception to the caller.
   */
  private val __updateAdapterOfUploadEntity: EntityDeleteOrUpdateAdapter<UploadEntity>

  public companion object {
    public fun getEmptyKClassList(): List<KClass<*>> = emptyList()
  }

  init {
    // The three adapters are built once per DAO instance, and their SQL and bind logic stay fixed
    // from then on. All three capture fileStateConverter, so they encode state exactly as the
    // hand-written queries further down do.
    this.__insertIgnoreAdapterOfUploadEntity = object : EntityInsertAdapter<UploadEntity>() {
      // The column list fixes the placeholder order that bind follows: position 1 is name, 7 is
      // state, 12 is stateRawData and 25 is uid. Changing the order here without changing bind
      // would put each value into the wrong column.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `uploading_files` (`name`,`nameLowerCase`,`parentFolder`,`parentFolderLowercase`,`size`,`attributes`,`state`,`putInQueueTime`,`uploadingStartTime`,`uploadingCompleteTime`,`stateCode`,`stateRawData`,`repeatCounts`,`sha1`,`progress`,`modified_time`,`localFileName`,`mimeType`,`uploadingType`,`mediaId`,`deleteOriginalFile`,`showNotification`,`nodeId`,`postUploadAction`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity in column-list order. When a list is inserted, one prepared statement is
      // bound, stepped and reset per entity, and an SQLite reset keeps the earlier bindings. That
      // is why each nullable field gets an explicit bindNull rather than being skipped: a skipped
      // slot would carry the previous entity's value.
      protected override fun bind(statement: SQLiteStatement, entity: UploadEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.nameLowerCase)
        statement.bindText(3, entity.parentFolder)
        statement.bindText(4, entity.parentFolderLowercase)
        statement.bindLong(5, entity.size)
        // Int fields are widened with toLong because SQLite binds integers as 64-bit. toLong
        // sign-extends, so an attributes value of -1 is stored as -1, not as 4294967295.
        statement.bindLong(6, entity.attributes.toLong())
        // state goes in as the converter's Int code, the same encoding that resetFilesToRetry,
        // updateState and the IN filters compare against.
        statement.bindLong(7, fileStateConverter.fromFileState(entity.state).toLong())
        statement.bindLong(8, entity.putInQueueTime)
        statement.bindLong(9, entity.uploadingStartTime)
        statement.bindLong(10, entity.uploadingCompleteTime)
        statement.bindLong(11, entity.stateCode.toLong())
        // stateRawData is nullable, so it needs the null branch. The blob branch stores the
        // array's bytes as they are at bind time.
        val _tmpStateRawData: ByteArray? = entity.stateRawData
        if (_tmpStateRawData == null) {
          statement.bindNull(12)
        } else {
          statement.bindBlob(12, _tmpStateRawData)
        }
        statement.bindLong(13, entity.repeatCounts.toLong())
        // sha1 follows the same null-or-blob pattern as stateRawData. An empty array is a blob of
        // length zero, not NULL, so the two stay distinct.
        val _tmpData: ByteArray? = entity.sha1
        if (_tmpData == null) {
          statement.bindNull(14)
        } else {
          statement.bindBlob(14, _tmpData)
        }
        statement.bindLong(15, entity.progress.toLong())
        statement.bindLong(16, entity.modified_time)
        statement.bindText(17, entity.localFileName)
        statement.bindLong(18, entity.mimeType.toLong())
        statement.bindLong(19, entity.uploadingType.toLong())
        statement.bindLong(20, entity.mediaId)
        // SQLite has no boolean type. true is stored as 1 and false as 0, and every read in this
        // class maps any non-zero value back to true.
        val _tmp: Int = if (entity.deleteOriginalFile) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        val _tmp_1: Int = if (entity.showNotification) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        // nodeId is the third nullable blob. Like the others, a null here becomes SQL NULL and
        // reads back as null through the isNull check.
        val _tmpNodeId: ByteArray? = entity.nodeId
        if (_tmpNodeId == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpNodeId)
        }
        // postUploadAction is the only nullable text column, so it is the only text field that can
        // be bound with bindNull.
        val _tmpPostUploadAction: String? = entity.postUploadAction
        if (_tmpPostUploadAction == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpPostUploadAction)
        }
        // uid fills the last placeholder, 25. bindText takes a non-null String, and the entity's
        // uid is typed non-null, so no null branch is needed.
        statement.bindText(25, entity.uid)
      }
    }
    this.__insertAdapterOfUploadEntity = object : EntityInsertAdapter<UploadEntity>() {
      // Same column order and placeholder count as the ignore adapter. Only the conflict clause
      // differs, so the two bind bodies have to stay identical position for position.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `uploading_files` (`name`,`nameLowerCase`,`parentFolder`,`parentFolderLowercase`,`size`,`attributes`,`state`,`putInQueueTime`,`uploadingStartTime`,`uploadingCompleteTime`,`stateCode`,`stateRawData`,`repeatCounts`,`sha1`,`progress`,`modified_time`,`localFileName`,`mimeType`,`uploadingType`,`mediaId`,`deleteOriginalFile`,`showNotification`,`nodeId`,`postUploadAction`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // A column added to the table must be bound at the same position here, in the ignore adapter
      // and in the update adapter, and also read back in every SELECT block below.
      protected override fun bind(statement: SQLiteStatement, entity: UploadEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.nameLowerCase)
        statement.bindText(3, entity.parentFolder)
        statement.bindText(4, entity.parentFolderLowercase)
        statement.bindLong(5, entity.size)
        statement.bindLong(6, entity.attributes.toLong())
        // Uses the same converter call as the other adapters, so a row replaced through this path
        // keeps the state encoding that the IN filters match on.
        statement.bindLong(7, fileStateConverter.fromFileState(entity.state).toLong())
        statement.bindLong(8, entity.putInQueueTime)
        statement.bindLong(9, entity.uploadingStartTime)
        statement.bindLong(10, entity.uploadingCompleteTime)
        statement.bindLong(11, entity.stateCode.toLong())
        val _tmpStateRawData: ByteArray? = entity.stateRawData
        if (_tmpStateRawData == null) {
          statement.bindNull(12)
        } else {
          statement.bindBlob(12, _tmpStateRawData)
        }
        statement.bindLong(13, entity.repeatCounts.toLong())
        val _tmpData: ByteArray? = entity.sha1
        if (_tmpData == null) {
          statement.bindNull(14)
        } else {
          statement.bindBlob(14, _tmpData)
        }
        statement.bindLong(15, entity.progress.toLong())
        statement.bindLong(16, entity.modified_time)
        statement.bindText(17, entity.localFileName)
        statement.bindLong(18, entity.mimeType.toLong())
        statement.bindLong(19, entity.uploadingType.toLong())
        statement.bindLong(20, entity.mediaId)
        // Stored as 1 or 0 for the same reason as in the ignore adapter.
        val _tmp: Int = if (entity.deleteOriginalFile) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        val _tmp_1: Int = if (entity.showNotification) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        val _tmpNodeId: ByteArray? = entity.nodeId
        if (_tmpNodeId == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpNodeId)
        }
        val _tmpPostUploadAction: String? = entity.postUploadAction
        if (_tmpPostUploadAction == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpPostUploadAction)
        }
        statement.bindText(25, entity.uid)
      }
    }
    this.__updateAdapterOfUploadEntity = object : EntityDeleteOrUpdateAdapter<UploadEntity>() {
      // Positions 1 to 25 of the SET list repeat the insert column order, and positions 26 and 27
      // are the WHERE keys. The key columns also appear in SET, so each update writes them back
      // with the values bound twice from the same entity.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `uploading_files` SET `name` = ?,`nameLowerCase` = ?,`parentFolder` = ?,`parentFolderLowercase` = ?,`size` = ?,`attributes` = ?,`state` = ?,`putInQueueTime` = ?,`uploadingStartTime` = ?,`uploadingCompleteTime` = ?,`stateCode` = ?,`stateRawData` = ?,`repeatCounts` = ?,`sha1` = ?,`progress` = ?,`modified_time` = ?,`localFileName` = ?,`mimeType` = ?,`uploadingType` = ?,`mediaId` = ?,`deleteOriginalFile` = ?,`showNotification` = ?,`nodeId` = ?,`postUploadAction` = ?,`uid` = ? WHERE `nameLowerCase` = ? AND `parentFolderLowercase` = ?"

      // Binds the same 25 values as the insert adapters, then appends the two keys. That gives 27
      // bindings in total, which must match the 27 question marks in the UPDATE text.
      protected override fun bind(statement: SQLiteStatement, entity: UploadEntity) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.nameLowerCase)
        statement.bindText(3, entity.parentFolder)
        statement.bindText(4, entity.parentFolderLowercase)
        statement.bindLong(5, entity.size)
        statement.bindLong(6, entity.attributes.toLong())
        // State is encoded the same way as on insert, so an update keeps rows findable by the
        // state filters.
        statement.bindLong(7, fileStateConverter.fromFileState(entity.state).toLong())
        statement.bindLong(8, entity.putInQueueTime)
        statement.bindLong(9, entity.uploadingStartTime)
        statement.bindLong(10, entity.uploadingCompleteTime)
        statement.bindLong(11, entity.stateCode.toLong())
        val _tmpStateRawData: ByteArray? = entity.stateRawData
        if (_tmpStateRawData == null) {
          statement.bindNull(12)
        } else {
          statement.bindBlob(12, _tmpStateRawData)
        }
        statement.bindLong(13, entity.repeatCounts.toLong())
        val _tmpData: ByteArray? = entity.sha1
        if (_tmpData == null) {
          statement.bindNull(14)
        } else {
          statement.bindBlob(14, _tmpData)
        }
        statement.bindLong(15, entity.progress.toLong())
        statement.bindLong(16, entity.modified_time)
        statement.bindText(17, entity.localFileName)
        statement.bindLong(18, entity.mimeType.toLong())
        statement.bindLong(19, entity.uploadingType.toLong())
        statement.bindLong(20, entity.mediaId)
        val _tmp: Int = if (entity.deleteOriginalFile) 1 else 0
        statement.bindLong(21, _tmp.toLong())
        val _tmp_1: Int = if (entity.showNotification) 1 else 0
        statement.bindLong(22, _tmp_1.toLong())
        val _tmpNodeId: ByteArray? = entity.nodeId
        if (_tmpNodeId == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpNodeId)
        }
        val _tmpPostUploadAction: String? = entity.postUploadAction
        if (_tmpPostUploadAction == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpPostUploadAction)
        }
        statement.bindText(25, entity.uid)
        // The WHERE keys come from the same entity as the SET values. If the entity's
        // nameLowerCase had been changed, the WHERE would look for the new value and match a
        // different row or none, so this adapter cannot rename a row.
        statement.bindText(26, entity.nameLowerCase)
        // Second key bound last. With both keys the WHERE narrows the update to the one row that
        // deleteItem and deleteFile would also pick.
        statement.bindText(27, entity.parentFolderLowercase)
      }
    }
  }

  /**
   * The flags false, true request a write connection inside a transaction, so the whole list is
   * inserted atomically. One id comes back per item in list order, with -1 for each item ignored
   * on a key clash. An empty list returns an empty array, and an exception rolls back every row of
   * the call.
   */
  public override fun insertList(items: List<UploadEntity>): LongArray = performBlocking(__db, false, true) { _connection ->
      this.__insertIgnoreAdapterOfUploadEntity.insertAndReturnIdsArray(_connection, items)
  }

  // Goes through the insert-or-ignore adapter, the same as insertList
  public override fun insert(vararg item: UploadEntity): LongArray = performBlocking(__db, false, true) { _connection ->
      this.__insertIgnoreAdapterOfUploadEntity.insertAndReturnIdsArray(_connection, item)
  }

  /**
   * Moves rows back from errorState to state, but only rows of the given uploadingType whose
   * repeatCounts is still below maxRetry. For example, with maxRetry 3 a failed row at
   * repeatCounts 2 is reset and one at 3 stays failed. repeatCounts itself is not changed by this
   * statement.
   */
  public override fun resetFilesToRetry(
    maxRetry: Int,
    errorState: FileState,
    uploadingType: Int,
    state: FileState,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploading_files SET state = ? WHERE state = ? AND uploadingType = ? AND repeatCounts < ?"
      // Placeholder order follows the SQL text, not the parameter list. The new state is bound
      // first because SET comes before WHERE, then errorState, uploadingType and maxRetry.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fileStateConverter.fromFileState(state).toLong())
        _argIndex = 2
        // errorState goes through the same converter as the stored values, so the equality check
        // compares codes produced the same way.
        _stmt.bindLong(_argIndex, fileStateConverter.fromFileState(errorState).toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, uploadingType.toLong())
        _argIndex = 4
        // The comparison is strict. With maxRetry 0 only a row holding a negative count could
        // match, so in effect nothing is reset.
        _stmt.bindLong(_argIndex, maxRetry.toLong())
        // A single step runs the UPDATE. The number of changed rows is not read, so a call that
        // matches nothing returns quietly.
        _stmt.step()
      }
  }

  /**
   * Sets only the state column of the row keyed by name and cloudPath. Both arguments are compared
   * with the lowercase key columns exactly as passed, with no lowering here, so 'Photo.JPG' does
   * not match a row stored as 'photo.jpg'. No match means no change and no error.
   */
  public override fun updateState(
    name: String,
    cloudPath: String,
    state: FileState,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploading_files SET state = ? WHERE nameLowerCase = ? AND parentFolderLowercase = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Only state is written. Progress, repeatCounts, stateCode and stateRawData keep whatever
        // values they held.
        _stmt.bindLong(_argIndex, fileStateConverter.fromFileState(state).toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _argIndex = 3
        _stmt.bindText(_argIndex, cloudPath)
        // Runs inside a write transaction, so observers of uploading_files are notified once this
        // transaction ends.
        _stmt.step()
      }
  }

  /**
   * Writes state and repeatCounts in one statement, so a reader inside another transaction never
   * sees the new state paired with the old count. The count is stored as given and not incremented
   * in SQL, so any increment has to happen before the call.
   */
  public override fun setWaitingWithRepeats(
    name: String,
    cloudPath: String,
    state: FileState,
    repeatCounts: Int,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploading_files SET state = ?, repeatCounts = ? WHERE nameLowerCase = ? AND parentFolderLowercase = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // State is placeholder 1 and the count is placeholder 2, the same order as in the SET
        // clause.
        _stmt.bindLong(_argIndex, fileStateConverter.fromFileState(state).toLong())
        _argIndex = 2
        // An Int count widened to Long. A value of 3 is stored as 3 and read back with toInt as 3.
        _stmt.bindLong(_argIndex, repeatCounts.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, name)
        _argIndex = 4
        _stmt.bindText(_argIndex, cloudPath)
        _stmt.step()
      }
  }

  /**
   * Records a failure on the row keyed by name and parentFolderLowercase: the new state, an Int
   * code in stateCode and a blob in stateRawData. data is non-null, so this path always stores a
   * blob. repeatCounts is left unchanged.
   */
  public override fun setFailedWithData(
    name: String,
    parentFolderLowercase: String,
    state: FileState,
    uploadErrorState: Int,
    data: ByteArray,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploading_files SET state = ?, stateCode = ?, stateRawData = ? WHERE nameLowerCase = ? AND parentFolderLowercase = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The state code comes from fileStateConverter, so the failed row is found by the same IN
        // and NOT IN filters that the readers use.
        _stmt.bindLong(_argIndex, fileStateConverter.fromFileState(state).toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, uploadErrorState.toLong())
        _argIndex = 3
        // bindBlob stores the bytes of data at the time of the call. Changing the array afterwards
        // does not alter the stored row.
        _stmt.bindBlob(_argIndex, data)
        _argIndex = 4
        _stmt.bindText(_argIndex, name)
        _argIndex = 5
        _stmt.bindText(_argIndex, parentFolderLowercase)
        _stmt.step()
      }
  }

  /**
   * Does the same as setFailedWithData and also sets repeatCounts in the same statement. The
   * placeholders follow the SET clause, so repeatCounts is 1 and state is 2, unlike the parameter
   * order.
   */
  public override fun setFailedWithCounterData(
    name: String,
    parentFolderLowercase: String,
    state: FileState,
    uploadErrorState: Int,
    repeatCounts: Int,
    data: ByteArray,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploading_files SET repeatCounts = ?, state = ?, stateCode = ?, stateRawData = ? WHERE nameLowerCase = ? AND parentFolderLowercase = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The count is the first placeholder because repeatCounts leads the SET list. Swapping it
        // with state would store the count in the state column and the state code in repeatCounts.
        _stmt.bindLong(_argIndex, repeatCounts.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, fileStateConverter.fromFileState(state).toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, uploadErrorState.toLong())
        _argIndex = 4
        // The failure payload fills placeholder 4. The key columns follow at 5 and 6.
        _stmt.bindBlob(_argIndex, data)
        _argIndex = 5
        _stmt.bindText(_argIndex, name)
        _argIndex = 6
        _stmt.bindText(_argIndex, parentFolderLowercase)
        _stmt.step()
      }
  }

  // Deletes the row matched by the entity's two lowercase key columns
  public override fun deleteItem(item: UploadEntity): Unit = performBlocking(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM `uploading_files` WHERE `nameLowerCase` = ? AND `parentFolderLowercase` = ?").use { _stmt ->
        _stmt.bindText(1, item.nameLowerCase)
        _stmt.bindText(2, item.parentFolderLowercase)
        // Only the two key fields of item are read, so its other fields may hold any values. A
        // missing row deletes nothing and raises no error.
        _stmt.step()
      }
  }

  public override fun setProgress(
    name: String,
    cloudPath: String,
    progress: Int,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploading_files SET progress = ? WHERE nameLowerCase = ? AND parentFolderLowercase = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, progress.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _argIndex = 3
        _stmt.bindText(_argIndex, cloudPath)
        _stmt.step()
      }
  }

  public override fun setAllStates(state: FileState): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "\n            DELETE FROM uploading_files\n            WHERE state = ?\n        "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, fileStateConverter.fromFileState(state).toLong())
      _stmt.step()
    }
  }

  /**
   * Removes every row in one statement, since there is no WHERE clause. Room's invalidation then
   * makes observeAll, observeAllRx, observeByStates and queryObservableByFolder emit an empty list
   * to their subscribers.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM uploading_files"
    // Nothing is bound because the SQL has no placeholders. One step runs the delete.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Works like deleteItem but takes the key values directly. name is compared with nameLowerCase
   * as passed, so it must already be lowercase to match.
   */
  public override fun deleteFile(name: String, parentFolderLowercase: String): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM uploading_files WHERE nameLowerCase = ? AND parentFolderLowercase = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // name fills placeholder 1 and the folder fills placeholder 2, in the order of the WHERE
      // clause.
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindText(_argIndex, parentFolderLowercase)
      _stmt.step()
    }
  }

  /**
   * Deletes rows by uid in one statement, with one placeholder per id built at call time because
   * the count is only known then. Three ids give 'uid IN (?,?,?)' bound at positions 1 to 3. An
   * empty list gives 'IN ()', which SQLite accepts and which matches no row. A list above SQLite's
   * bound-parameter limit makes prepare fail.
   */
  public override suspend fun deleteByIds(ids: List<String>): Unit = performSuspending(__db, false, true) {
    _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM uploading_files WHERE uid IN (")
    val _inputSize: Int = ids.size
    // Appends exactly _inputSize comma-separated question marks. With a size of zero it appends
    // nothing, leaving the parentheses empty.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // SQLite placeholders are 1-based, so binding starts at 1 and ends at ids.size.
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // One step runs the DELETE for all listed ids together. A duplicate id just binds the same
      // value twice.
      _stmt.step()
    }
  }

  /**
   * Builds and runs the same DELETE by uid as deleteByIds, with the same empty-list and
   * placeholder rules. Both suspend and run in a write transaction, so neither blocks the calling
   * coroutine's thread while SQLite works.
   */
  public override suspend fun removeByIds(ids: List<String>): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM uploading_files WHERE uid IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  /**
   * Returns a Single that runs the query when subscribed, not when this method is called. Only the
   * SQL text is built here. The Single emits the rows whose state is in the list, in no set order
   * because there is no ORDER BY, and an empty list of states yields an empty result.
   */
  public override fun getSingleByStates(states: List<FileState>): Single<List<UploadEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM uploading_files WHERE state IN (")
    val _inputSize: Int = states.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The flags true, true ask for a read-only connection inside a transaction. The lambda
    // captures states and reads it at subscription time, so changes made to a mutable list before
    // subscribing alter the bound values.
    return RxRoom.createSingle(__db, true, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Each FileState is converted with the same `fromFileState` mapping used on write, so the IN list
        // compares like with like.
        for (_item: FileState in states) {
          val _tmp: Int = fileStateConverter.fromFileState(_item)
          _stmt.bindLong(_argIndex, _tmp.toLong())
          _argIndex++
        }
        // Indices are looked up by name on each run rather than assumed by position, so the
        // table's column order does not matter. A renamed or dropped column makes
        // getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        // Starts empty and stays empty when no row matches. This method yields an empty list,
        // never null.
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // step returns true while a row is available and false after the last one, so the loop
        // reads each matching row once.
        while (_stmt.step()) {
          val _item_1: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          // The value is read as Long and narrowed with toInt, which keeps the low 32 bits. A
          // stored 4294967297 comes back as 1.
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfState).toInt()
          // An id unknown to the converter is handled by `toFileState` itself. This code does no check
          // of its own.
          _tmpFileState = fileStateConverter.toFileState(_tmp_1)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
          val _tmpStateCode: Int
          _tmpStateCode = _stmt.getLong(_columnIndexOfStateCode).toInt()
          // Each nullable column is checked with isNull before reading. That check is what turns
          // SQL NULL back into a Kotlin null instead of reading the column as a blob.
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          // Any non-zero integer reads back as true, so a stored 2 counts the same as 1.
          _tmpDeleteOriginalFile = _tmp_2 != 0
          val _tmpShowNotification: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_3 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // UploadEntity is built positionally in the same 25-column order used on write. A field
          // added to the entity must go at the matching position here and in every other read
          // block.
          _item_1 =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item_1)
        }
        // The list is the lambda's result. RxRoom emits it as the Single's value once the read
        // transaction ends.
        _result
      }
    }
  }

  /**
   * Blocking read inside a read-only transaction that returns every row present at the moment of
   * the call. Without ORDER BY the row order is whatever SQLite yields. The call blocks its thread
   * until the whole table is read.
   */
  public override fun getAll(): List<UploadEntity> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM uploading_files"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        // Filled row by row. The caller gets this MutableList typed as List, so nothing else holds
        // a reference to it.
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        while (_stmt.step()) {
          val _item: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          // localFileName, like the other non-null text columns, is read with getText and no
          // isNull check, so it relies on the column always holding a value.
          _tmpLocalFileName = _stmt.getText(_columnIndexOfLocalFileName)
          val _tmpMimeType: Int
          _tmpMimeType = _stmt.getLong(_columnIndexOfMimeType).toInt()
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          // Maps 0 to false and any other value to true, the inverse of the 1-or-0 bind on write.
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // Each row yields a new UploadEntity. Blob fields hold the arrays that getBlob returned
          // for that row.
          _item =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item)
        }
        // Returned from the use block, which closes the statement before performBlocking ends the
        // transaction.
        _result
      }
  }

  /**
   * Suspending read that returns rows whose state is not in stateList. With two states in the
   * list, every row in any third state is returned. An empty list gives NOT IN (), which every row
   * passes, so the whole table comes back.
   */
  public override suspend fun getByStatesSuspend(stateList: List<FileState>): List<UploadEntity> =
      performSuspending(__db, true, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // The placeholder list is appended after this fragment, and the closing parenthesis comes
    // after it.
    _stringBuilder.append("SELECT * FROM uploading_files WHERE state not in (")
    val _inputSize: Int = stateList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The list's order only decides placeholder positions and has no effect on which rows are
      // returned. A duplicate state binds the same code twice.
      for (_item: FileState in stateList) {
        val _tmp: Int = fileStateConverter.fromFileState(_item)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex++
      }
      // Column lookup happens after binding and before the first step. getColumnIndexOrThrow reads
      // the statement's column names, which are known once it is prepared.
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
      val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
      val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
      val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
      val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
      val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
      val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
      val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
      val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
      val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
      val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
      val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
      val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
      val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
      while (_stmt.step()) {
        val _item_1: UploadEntity
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpNameLowerCase: String
        _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
        val _tmpParentFolder: String
        _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
        val _tmpParentFolderLowercase: String
        _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpAttributes: Int
        _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
        val _tmpFileState: FileState
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfState).toInt()
        // A code written through any other path is passed to toFileState as it stands, and
        // whatever that method does with an unmapped code applies here.
        _tmpFileState = fileStateConverter.toFileState(_tmp_1)
        val _tmpPutInQueueTime: Long
        _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
        val _tmpUploadingStartTime: Long
        _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
        val _tmpUploadingCompleteTime: Long
        _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
        val _tmpStateCode: Int
        _tmpStateCode = _stmt.getLong(_columnIndexOfStateCode).toInt()
        val _tmpStateRawData: ByteArray?
        if (_stmt.isNull(_columnIndexOfStateRawData)) {
          _tmpStateRawData = null
        } else {
          _tmpStateRawData = _stmt.getBlob(_columnIndexOfStateRawData)
        }
        val _tmpRepeatCounts: Int
        // repeatCounts comes back as an Int. It is the value that resetFilesToRetry compares with
        // maxRetry.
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
        val _tmpUploadingType: Int
        _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
        val _tmpMediaId: Long
        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        val _tmpDeleteOriginalFile: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
        // Same non-zero test as the other boolean columns.
        _tmpDeleteOriginalFile = _tmp_2 != 0
        val _tmpShowNotification: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
        _tmpShowNotification = _tmp_3 != 0
        val _tmpNodeId: ByteArray?
        if (_stmt.isNull(_columnIndexOfNodeId)) {
          _tmpNodeId = null
        } else {
          _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
        }
        val _tmpPostUploadAction: String?
        if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
          _tmpPostUploadAction = null
        } else {
          _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
        }
        val _tmpUid: String
        _tmpUid = _stmt.getText(_columnIndexOfUid)
        // Positional constructor call. Its argument order has to match the field order in
        // UploadEntity.
        _item_1 = UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
        _result.add(_item_1)
      }
      // The list is returned through performSuspending to the suspended caller once the read
      // transaction ends.
      _result
    }
  }

  /**
   * Returns a cold Observable that runs this NOT IN query on subscribe and again each time Room
   * reports a write to uploading_files, emitting a new list each time. A write to a row the filter
   * excludes still triggers a rerun, so the emitted list may equal the previous one.
   */
  public override fun observeByStates(states: List<FileState>): io.reactivex.Observable<List<UploadEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Uses NOT IN like getByStatesSuspend: the listed states are the ones left out of the result.
    _stringBuilder.append("SELECT * FROM uploading_files WHERE state NOT IN (")
    val _inputSize: Int = states.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The table-name array is what Room watches for changes. The lambda reruns on each change and
    // reads states again each time, so a mutable list changed later alters later emissions.
    return RxRoom.createObservable(__db, true, arrayOf("uploading_files")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binds one converted code per state, starting at placeholder 1 because this query has no
        // other parameters.
        for (_item: FileState in states) {
          val _tmp: Int = fileStateConverter.fromFileState(_item)
          _stmt.bindLong(_argIndex, _tmp.toLong())
          _argIndex++
        }
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // Each rerun walks a fresh cursor from the first row, so an emission always holds the full
        // current result, never a difference from the last one.
        while (_stmt.step()) {
          val _item_1: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp_1)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_2 != 0
          val _tmpShowNotification: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          // showNotification is decoded the same way as deleteOriginalFile.
          _tmpShowNotification = _tmp_3 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // The entity is rebuilt on every rerun, so a subscriber gets new objects each time even
          // when the data has not changed.
          _item_1 =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item_1)
        }
        _result
      }
    }
  }

  /**
   * Cold Flow over the whole table. Collecting it runs SELECT * once, then again after each change
   * to uploading_files. Every collector gets its own query runs, and nothing runs until a
   * collector starts.
   */
  public override fun observeAll(): Flow<List<UploadEntity>> = createFlow(__db, true, arrayOf("uploading_files")) { _connection ->
    val _sql: String = "SELECT * FROM uploading_files"
      // The statement is prepared and closed inside each run, so no cursor stays open between
      // emissions.
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // Reads every row, because the query has no WHERE clause and no bindings.
        while (_stmt.step()) {
          val _item: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          // State is decoded with the same converter instance used on write.
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          // Decoded with the non-zero test, the inverse of the 1-or-0 bind on write.
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // Built in the same positional order as every other read block in this class.
          _item =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item)
        }
        _result
      }
  }

  /**
   * The RxJava counterpart of observeAll, with the same SQL and mapping. It emits on subscribe and
   * again after each change to uploading_files.
   */
  public override fun observeAllRx(): io.reactivex.Observable<List<UploadEntity>> {
    // The SQL is fixed, so it is built once outside the lambda and reused on every rerun.
    val _sql: String = "SELECT * FROM uploading_files"
    // Only uploading_files is watched, and that table is the only one the SELECT reads.
    return RxRoom.createObservable(__db, true, arrayOf("uploading_files")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // Each emission re-reads all rows from the start.
        while (_stmt.step()) {
          val _item: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          // State is decoded through toFileState, as in the other read blocks.
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // One UploadEntity per row, in the positional order shared by every read.
          _item =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns the rows in folder parentFolder named name whose localFileName also matches. Folder
   * and name are compared with the lowercase columns exactly as passed, while localFileName is
   * compared with its stored case. The result is a list and is empty when nothing matches.
   */
  public override fun queryForFile(
    localFileName: String,
    name: String,
    parentFolder: String,
  ): List<UploadEntity> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM uploading_files WHERE parentFolderLowercase = ? AND nameLowerCase = ? AND localFileName = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The parameters are bound in SQL order, not declared order: parentFolder goes to
        // placeholder 1 although it is the third parameter.
        _stmt.bindText(_argIndex, parentFolder)
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _argIndex = 3
        // localFileName is the first parameter but fills the last placeholder.
        _stmt.bindText(_argIndex, localFileName)
        // Indices are looked up after binding and before stepping, as in every read here.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // Every matching row is collected, not just the first.
        while (_stmt.step()) {
          val _item: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // Built positionally, like every read block.
          _item =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item)
        }
        _result
      }
  }

  /**
   * Suspending read of the rows in one folder whose state is not in stateList. The folder value is
   * compared with parentFolderLowercase as passed. An empty stateList gives NOT IN (), so every
   * row of the folder is returned.
   */
  public override suspend fun queryByFolderAndStates(parentFolder: String,
      stateList: List<FileState>): List<UploadEntity> = performSuspending(__db, true, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // The folder placeholder is appended as its own fragment, so it always sits at position 1
    // whatever the list length.
    _stringBuilder.append("SELECT * FROM uploading_files WHERE parentFolderLowercase = ")
    // Two states give 'parentFolderLowercase = ? AND state not in (?,?)', bound at positions 1, 2
    // and 3.
    _stringBuilder.append("?")
    _stringBuilder.append(" AND state not in (")
    val _inputSize: Int = stateList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, parentFolder)
      // Placeholder 2 is where the state codes start, right after the folder.
      _argIndex = 2
      // Each state's code fills the next placeholder, so the last index bound is stateList.size +
      // 1.
      for (_item: FileState in stateList) {
        val _tmp: Int = fileStateConverter.fromFileState(_item)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex++
      }
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
      val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
      val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
      val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
      val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
      val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
      val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
      val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
      val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
      val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
      val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
      val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
      val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
      val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
      val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
      val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
      while (_stmt.step()) {
        val _item_1: UploadEntity
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpNameLowerCase: String
        _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
        val _tmpParentFolder: String
        _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
        val _tmpParentFolderLowercase: String
        _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpAttributes: Int
        _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
        val _tmpFileState: FileState
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfState).toInt()
        _tmpFileState = fileStateConverter.toFileState(_tmp_1)
        val _tmpPutInQueueTime: Long
        _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
        val _tmpUploadingStartTime: Long
        _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
        val _tmpUploadingCompleteTime: Long
        _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
        val _tmpUploadingType: Int
        _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
        val _tmpMediaId: Long
        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
        val _tmpDeleteOriginalFile: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
        _tmpDeleteOriginalFile = _tmp_2 != 0
        val _tmpShowNotification: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
        _tmpShowNotification = _tmp_3 != 0
        val _tmpNodeId: ByteArray?
        if (_stmt.isNull(_columnIndexOfNodeId)) {
          _tmpNodeId = null
        } else {
          _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
        }
        val _tmpPostUploadAction: String?
        if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
          _tmpPostUploadAction = null
        } else {
          _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
        }
        val _tmpUid: String
        _tmpUid = _stmt.getText(_columnIndexOfUid)
        // Rebuilt positionally, the same way as in the other read blocks.
        _item_1 = UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
        _result.add(_item_1)
      }
      _result
    }
  }

  /**
   * Observable form of queryByFolderAndStates with the same SQL and binding order. It reruns on
   * every change to uploading_files, changes in other folders included, so subscribers may receive
   * repeated equal lists.
   */
  public override fun queryObservableByFolder(parentFolder: String,
      stateList: List<FileState>): io.reactivex.Observable<List<UploadEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM uploading_files WHERE parentFolderLowercase = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND state not in (")
    val _inputSize: Int = stateList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL is built once outside the lambda, while parentFolder and stateList are captured and
    // bound again on every rerun.
    return RxRoom.createObservable(__db, true, arrayOf("uploading_files")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The folder goes to placeholder 1, before any state codes.
        _stmt.bindText(_argIndex, parentFolder)
        _argIndex = 2
        for (_item: FileState in stateList) {
          val _tmp: Int = fileStateConverter.fromFileState(_item)
          _stmt.bindLong(_argIndex, _tmp.toLong())
          _argIndex++
        }
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // Each rerun collects the full current result for the folder.
        while (_stmt.step()) {
          val _item_1: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp_1)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_2 != 0
          val _tmpShowNotification: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_3 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // Built positionally, like the other read blocks.
          _item_1 = UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item_1)
        }
        _result
      }
    }
  }

  /**
   * Returns exactly one entity or throws. Both arguments are compared with the lowercase columns
   * as passed, with parentFolderToLowerCase bound first and name second, the reverse of the
   * parameter order.
   */
  public override fun findByName(name: String, parentFolderToLowerCase: String): UploadEntity =
      performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM uploading_files WHERE parentFolderLowercase = ? AND nameLowerCase = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The folder fills placeholder 1 to match the SQL order.
        _stmt.bindText(_argIndex, parentFolderToLowerCase)
        _argIndex = 2
        // name is compared with nameLowerCase directly, so 'Report.PDF' finds nothing when the row
        // stores 'report.pdf'.
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        // Declared without a value. The compiler accepts it because both branches below either
        // assign it or throw.
        val _result: UploadEntity
        // An if rather than a while: only the first row the cursor yields is read, and any further
        // matches are ignored.
        if (_stmt.step()) {
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          // The single row is mapped the same way as in the list readers.
          _result =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
        } else {
          // error() throws IllegalStateException inside the read transaction. Since the return
          // type is non-null, a caller that may look up a missing row has to catch it or use
          // queryForFile, which returns an empty list instead.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity'.")
        }
        // Reached only when a row was found.
        _result
      }
  }

  /**
   * Blocking read of all rows with the given uploadingType, compared as an integer. The result is
   * empty when no row has that type.
   */
  public override fun getByType(uploadingType: Int): List<UploadEntity> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM uploading_files WHERE uploadingType = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The Int is widened to Long, matching how uploadingType was stored on insert.
        _stmt.bindLong(_argIndex, uploadingType.toLong())
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // Collects every row of the requested type.
        while (_stmt.step()) {
          val _item: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item)
        }
        // Returned to the caller through performBlocking once the read transaction ends.
        _result
      }
  }

  /**
   * Deferred form of getByType. The Single runs the query when subscribed, inside a read-only
   * transaction, and emits the list once without watching for later changes.
   */
  public override fun getSingleByType(uploadingType: Int): Single<List<UploadEntity>> {
    val _sql: String = "SELECT * FROM uploading_files WHERE uploadingType = ?"
    // true, true means read-only and in a transaction, the same flags getSingleByStates passes.
    return RxRoom.createSingle(__db, true, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // uploadingType is captured and bound when the Single runs, so each subscription queries
        // again.
        _stmt.bindLong(_argIndex, uploadingType.toLong())
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        while (_stmt.step()) {
          val _item: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item)
        }
        // Emitted as the Single's one value. An empty list is still a value, not an error.
        _result
      }
    }
  }

  /**
   * Protected, so only this class and subclasses of UploadingDao can call it. It returns the rows
   * with one folder, local file name and uploading type, and the result is empty when none match.
   */
  protected override fun queryForLocalPath(
    localPath: String,
    cloudPath: String,
    uploadingType: Int,
  ): List<UploadEntity> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM uploading_files WHERE parentFolderLowercase = ? AND localFileName = ? AND uploadingType = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // cloudPath is compared with parentFolderLowercase as passed, so it must already be
        // lowercase to match.
        _stmt.bindText(_argIndex, cloudPath)
        _argIndex = 2
        // localPath is compared with localFileName in its stored case, with no lowering on either
        // side.
        _stmt.bindText(_argIndex, localPath)
        _argIndex = 3
        // The type is the third filter and is bound as a Long.
        _stmt.bindLong(_argIndex, uploadingType.toLong())
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameLowerCase: Int = getColumnIndexOrThrow(_stmt, "nameLowerCase")
        val _columnIndexOfParentFolder: Int = getColumnIndexOrThrow(_stmt, "parentFolder")
        val _columnIndexOfParentFolderLowercase: Int = getColumnIndexOrThrow(_stmt, "parentFolderLowercase")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfAttributes: Int = getColumnIndexOrThrow(_stmt, "attributes")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPutInQueueTime: Int = getColumnIndexOrThrow(_stmt, "putInQueueTime")
        val _columnIndexOfUploadingStartTime: Int = getColumnIndexOrThrow(_stmt, "uploadingStartTime")
        val _columnIndexOfUploadingCompleteTime: Int = getColumnIndexOrThrow(_stmt, "uploadingCompleteTime")
        val _columnIndexOfStateCode: Int = getColumnIndexOrThrow(_stmt, "stateCode")
        val _columnIndexOfStateRawData: Int = getColumnIndexOrThrow(_stmt, "stateRawData")
        val _columnIndexOfRepeatCounts: Int = getColumnIndexOrThrow(_stmt, "repeatCounts")
        val _columnIndexOfSha1: Int = getColumnIndexOrThrow(_stmt, "sha1")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfLocalFileName: Int = getColumnIndexOrThrow(_stmt, "localFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfUploadingType: Int = getColumnIndexOrThrow(_stmt, "uploadingType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfDeleteOriginalFile: Int = getColumnIndexOrThrow(_stmt, "deleteOriginalFile")
        val _columnIndexOfShowNotification: Int = getColumnIndexOrThrow(_stmt, "showNotification")
        val _columnIndexOfNodeId: Int = getColumnIndexOrThrow(_stmt, "nodeId")
        val _columnIndexOfPostUploadAction: Int = getColumnIndexOrThrow(_stmt, "postUploadAction")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<UploadEntity> = mutableListOf<UploadEntity>()
        // Every row matching all three filters is collected.
        while (_stmt.step()) {
          val _item: UploadEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameLowerCase: String
          _tmpNameLowerCase = _stmt.getText(_columnIndexOfNameLowerCase)
          val _tmpParentFolder: String
          _tmpParentFolder = _stmt.getText(_columnIndexOfParentFolder)
          val _tmpParentFolderLowercase: String
          _tmpParentFolderLowercase = _stmt.getText(_columnIndexOfParentFolderLowercase)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpAttributes: Int
          _tmpAttributes = _stmt.getLong(_columnIndexOfAttributes).toInt()
          val _tmpFileState: FileState
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfState).toInt()
          _tmpFileState = fileStateConverter.toFileState(_tmp)
          val _tmpPutInQueueTime: Long
          _tmpPutInQueueTime = _stmt.getLong(_columnIndexOfPutInQueueTime)
          val _tmpUploadingStartTime: Long
          _tmpUploadingStartTime = _stmt.getLong(_columnIndexOfUploadingStartTime)
          val _tmpUploadingCompleteTime: Long
          _tmpUploadingCompleteTime = _stmt.getLong(_columnIndexOfUploadingCompleteTime)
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
          val _tmpUploadingType: Int
          _tmpUploadingType = _stmt.getLong(_columnIndexOfUploadingType).toInt()
          val _tmpMediaId: Long
          _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
          val _tmpDeleteOriginalFile: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDeleteOriginalFile).toInt()
          _tmpDeleteOriginalFile = _tmp_1 != 0
          val _tmpShowNotification: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowNotification).toInt()
          _tmpShowNotification = _tmp_2 != 0
          val _tmpNodeId: ByteArray?
          if (_stmt.isNull(_columnIndexOfNodeId)) {
            _tmpNodeId = null
          } else {
            _tmpNodeId = _stmt.getBlob(_columnIndexOfNodeId)
          }
          val _tmpPostUploadAction: String?
          if (_stmt.isNull(_columnIndexOfPostUploadAction)) {
            _tmpPostUploadAction = null
          } else {
            _tmpPostUploadAction = _stmt.getText(_columnIndexOfPostUploadAction)
          }
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item =
              UploadEntity(_tmpName,_tmpNameLowerCase,_tmpParentFolder,_tmpParentFolderLowercase,_tmpSize,_tmpAttributes,_tmpFileState,_tmpPutInQueueTime,_tmpUploadingStartTime,_tmpUploadingCompleteTime,_tmpStateCode,_tmpStateRawData,_tmpRepeatCounts,_tmpSha1,_tmpProgress,_tmpModifiedTime,_tmpLocalFileName,_tmpMimeType,_tmpUploadingType,_tmpMediaId,_tmpDeleteOriginalFile,_tmpShowNotification,_tmpNodeId,_tmpPostUploadAction,_tmpUid)
          _result.add(_item)
        }
        // Closes the statement through use before the read transaction ends and the list is
        // returned.
        _result
      }
  }
}
