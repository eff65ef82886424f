/*
 * Implements `DownloaderParamsDao` against a `RoomDatabase` with explicit SQL. `upsert` runs an
 * INSERT OR REPLACE through an insert adapter that binds the entity's nine fields.
 * `getDownloaderParams` selects the row with id 1 and maps its columns back into an entity by
 * name. Both methods go through `performSuspending`, which supplies the connection, so neither
 * opens or closes one itself. Booleans are written as 1 or 0 and read back as "nonzero means
 * true", so the two methods must stay in step whenever a column is added or renamed.
 */
package vk.team.cloud.download.repository.queue.db.table.params

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
  "NAME_SHADOWING",
  "UNCHECKED_CAST",
  "LOCAL_VARIABLE_EARLY_DECLARATION",
)
public class DownloaderParamsDaoImpl(
  __db: RoomDatabase,
) : DownloaderParamsDao {
  private val __db: RoomDatabase

  /**
   * Built once in `init` and reused on every `upsert`; it owns the SQL text and the binding of one
   * entity.
   */
  private val __insertAdapterOfDownloaderParamsEntity:
      EntityInsertAdapter<DownloaderParamsEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfDownloaderParamsEntity = object :
        EntityInsertAdapter<DownloaderParamsEntity>() {
      // OR REPLACE means a second write with the same `id` overwrites the existing row instead of
      // failing. Since `id` defaults to 1, repeated upserts keep a single row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `downloader_params` (`perWorkDownloaderCount`,`skipEmptyQueueState`,`queueFlowDebounceMs`,`countErrorDownloadedBytes`,`cleanupWorkerPeriodMinutes`,`cleanupQueueAfterFinishDelayMs`,`batchBigQueue`,`batchSize`,`id`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the column order of the INSERT text, so positions 1–9
      // here must follow that list exactly.
      protected override fun bind(statement: SQLiteStatement, entity: DownloaderParamsEntity) {
        statement.bindLong(1, entity.perWorkDownloaderCount.toLong())
        // SQLite has no boolean type; true is stored as 1 and false as 0.
        val _tmp: Int = if (entity.skipEmptyQueueState) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.queueFlowDebounceMs)
        val _tmp_1: Int = if (entity.countErrorDownloadedBytes) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        statement.bindLong(5, entity.cleanupWorkerPeriodMinutes)
        statement.bindLong(6, entity.cleanupQueueAfterFinishDelayMs)
        val _tmp_2: Int = if (entity.batchBigQueue) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        // `batchSize` is an Int widened to Long for binding; reads narrow it back with `toInt()`.
        statement.bindLong(8, entity.batchSize.toLong())
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Arguments false, true ask for a writable connection, with the insert run inside a transaction.
   */
  public override suspend fun upsert(downloaderParamsEntity: DownloaderParamsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloaderParamsEntity.insert(_connection, downloaderParamsEntity)
  }

  public override suspend fun getDownloaderParams(): DownloaderParamsEntity? {
    val _sql: String = "SELECT * FROM downloader_params WHERE id = 1"
    // Arguments true, false ask for a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are located by name rather than by position, so the order of `SELECT *` does not
        // matter; a missing column throws instead of reading the wrong value.
        val _columnIndexOfPerWorkDownloaderCount: Int = getColumnIndexOrThrow(_stmt,
            "perWorkDownloaderCount")
        val _columnIndexOfSkipEmptyQueueState: Int = getColumnIndexOrThrow(_stmt,
            "skipEmptyQueueState")
        val _columnIndexOfQueueFlowDebounceMs: Int = getColumnIndexOrThrow(_stmt,
            "queueFlowDebounceMs")
        val _columnIndexOfCountErrorDownloadedBytes: Int = getColumnIndexOrThrow(_stmt,
            "countErrorDownloadedBytes")
        val _columnIndexOfCleanupWorkerPeriodMinutes: Int = getColumnIndexOrThrow(_stmt,
            "cleanupWorkerPeriodMinutes")
        val _columnIndexOfCleanupQueueAfterFinishDelayMs: Int = getColumnIndexOrThrow(_stmt,
            "cleanupQueueAfterFinishDelayMs")
        val _columnIndexOfBatchBigQueue: Int = getColumnIndexOrThrow(_stmt, "batchBigQueue")
        val _columnIndexOfBatchSize: Int = getColumnIndexOrThrow(_stmt, "batchSize")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: DownloaderParamsEntity?
        if (_stmt.step()) {
          val _tmpPerWorkDownloaderCount: Int
          _tmpPerWorkDownloaderCount = _stmt.getLong(_columnIndexOfPerWorkDownloaderCount).toInt()
          val _tmpSkipEmptyQueueState: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSkipEmptyQueueState).toInt()
          // Any nonzero value reads as true, mirroring the 1/0 written by `bind`; e.g. a stored 1
          // gives true and 0 gives false.
          _tmpSkipEmptyQueueState = _tmp != 0
          val _tmpQueueFlowDebounceMs: Long
          _tmpQueueFlowDebounceMs = _stmt.getLong(_columnIndexOfQueueFlowDebounceMs)
          val _tmpCountErrorDownloadedBytes: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCountErrorDownloadedBytes).toInt()
          _tmpCountErrorDownloadedBytes = _tmp_1 != 0
          val _tmpCleanupWorkerPeriodMinutes: Long
          _tmpCleanupWorkerPeriodMinutes = _stmt.getLong(_columnIndexOfCleanupWorkerPeriodMinutes)
          val _tmpCleanupQueueAfterFinishDelayMs: Long
          _tmpCleanupQueueAfterFinishDelayMs = _stmt.getLong(_columnIndexOfCleanupQueueAfterFinishDelayMs)
          val _tmpBatchBigQueue: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfBatchBigQueue).toInt()
          _tmpBatchBigQueue = _tmp_2 != 0
          val _tmpBatchSize: Int
          _tmpBatchSize = _stmt.getLong(_columnIndexOfBatchSize).toInt()
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Arguments are positional and must follow the entity's constructor order, which matches
          // the column list in the INSERT text.
          _result = DownloaderParamsEntity(_tmpPerWorkDownloaderCount,_tmpSkipEmptyQueueState,_tmpQueueFlowDebounceMs,_tmpCountErrorDownloadedBytes,_tmpCleanupWorkerPeriodMinutes,_tmpCleanupQueueAfterFinishDelayMs,_tmpBatchBigQueue,_tmpBatchSize,_tmpId)
        } else {
          _result = null
        }
        _result
      } finally {
        // Runs even when a column lookup throws, so the prepared statement is always released.
        _stmt.close()
      }
    }
  }

  /**
   * Every column is an Int, Long or Boolean, so no type converters are listed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
