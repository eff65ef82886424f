package vk.team.cloud.download.repository.queue.db.table.state.transition

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.download.FileDownloadItemState
import app.download.queue.SignedQueueFileInProgress
import kotlin.reflect.KClass

/**
 * The state-move DAO over the delete, insert and get DAOs of the same database; the state moves run
 * each in one transaction.
 */
internal class QueueFileTransitionDao_Impl private constructor(
    private val __db: RoomDatabase,
    deleteDao: QueueFileDeleteDao,
    insertDao: QueueFileInsertDao,
    getDao: QueueFileGetDao,
) : QueueFileTransitionDao,
    QueueFileDeleteDao by deleteDao,
    QueueFileInsertDao by insertDao,
    QueueFileGetDao by getDao {

    constructor(__db: RoomDatabase) : this(
        __db,
        QueueFileStateTransitionDaoImpl(__db),
        QueueFileInsertDao_Impl(__db),
        QueueFileGetDao_Impl(__db)
    )

    private suspend fun execute(sql: String, bind: (androidx.sqlite.SQLiteStatement) -> Unit) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                bind(statement)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun updateInProgressLength(id: Long, downloadedLength: Long) =
        execute("UPDATE queue_file_in_progress SET downloadedLength = ? WHERE signId = ?") {
            it.bindLong(1, downloadedLength)
            it.bindLong(2, id)
        }

    override suspend fun updateDownloaded(id: Long, downloadedLength: Long, hashSum: ByteArray?) =
        execute("UPDATE queue_file_downloaded SET downloadedLength = ?, hashSum = ? WHERE signId = ?") {
            it.bindLong(1, downloadedLength)
            if (hashSum == null) it.bindNull(2) else it.bindBlob(2, hashSum)
            it.bindLong(3, id)
        }

    override suspend fun updateAwaitLength(id: Long, downloadedLength: Long) =
        execute("UPDATE queue_file_await SET downloadedLength = ? WHERE signId = ?") {
            it.bindLong(1, downloadedLength)
            it.bindLong(2, id)
        }

    override suspend fun deleteError(id: Long) =
        execute("DELETE FROM queue_file_error WHERE signId = ?") { it.bindLong(1, id) }

    override suspend fun updateState(
        id: Long,
        currentState: FileDownloadItemState,
        newState: FileDownloadItemState,
        userID: String
    ) = performInTransactionSuspending(__db) {
        super<QueueFileTransitionDao>.updateState(id, currentState, newState, userID)
    }

    override suspend fun peekDownloadInProgress(userID: String): SignedQueueFileInProgress? =
        performInTransactionSuspending(__db) { super<QueueFileTransitionDao>.peekDownloadInProgress(userID) }

    override suspend fun clearIfNoAwaitAndInProgress(userID: String): Boolean =
        performInTransactionSuspending(__db) { super<QueueFileTransitionDao>.clearIfNoAwaitAndInProgress(userID) }

    override suspend fun invalidateInProgress(userID: String): List<Long> =
        performInTransactionSuspending(__db) { super<QueueFileTransitionDao>.invalidateInProgress(userID) }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
