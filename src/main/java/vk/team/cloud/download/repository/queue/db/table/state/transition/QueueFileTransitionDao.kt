/*
 * Moves a queue file between per-state tables inside single Room transactions, using the delete,
 * insert, update and get operations of the inherited DAOs. A file's state is given by the table
 * that holds its id, so a transition deletes the row from the old state's table and inserts one
 * into the new one. peekDownloadInProgress promotes one awaiting file, invalidateInProgress sends
 * every in-progress file back to awaiting, and clearIfNoAwaitAndInProgress calls deleteAllByUser
 * once neither of those tables has rows.
 */
package vk.team.cloud.download.repository.queue.db.table.state.transition

import android.database.sqlite.SQLiteException
import androidx.room.Dao
import androidx.room.Transaction
import app.download.FileDownloadAwait
import app.download.FileDownloadCanceled
import app.download.FileDownloadError
import app.download.FileDownloadInProgress
import app.download.FileDownloadItemState
import app.download.FileDownloaded2
import queuefile.QueueFileAwaitEntity
import download.queue.QueueFileCanceledEntity
import download.queue2.DownloadedFileEntity
import app.queue.QueueFileErrorEntity
import app.download2.QueueFileInProgressEntity
import app.download.queue.SignedQueueFileInProgress
import vk.team.cloud.download.locator.DownloaderLocator

@Dao
interface QueueFileTransitionDao :
    QueueFileDeleteDao,
    QueueFileInsertDao,
    QueueFileUpdateDao,
    QueueFileGetDao {

    /**
     * The transaction makes the delete and the insert commit together, so a SQLiteException during
     * the insert also rolls back the deletion.
     */
    @Transaction
    @Throws(SQLiteException::class)
    suspend fun updateState(
        id: Long,
        currentState: FileDownloadItemState,
        newState: FileDownloadItemState,
        userID: String = DownloaderLocator.getUserId()
    ) {
        // Same state type: only the stored values of that state are updated
        if (currentState::class == newState::class) {
            // Canceled and Error have no branch here, so a same-class call for either state writes
            // nothing.
            when (newState) {
                is FileDownloadInProgress -> {
                    updateInProgressLength(id, newState.downloadedLength)
                }
                is FileDownloaded2 -> {
                    updateDownloaded(id, newState.downloadedLength, newState.getHashSum())
                }
                is FileDownloadAwait -> {
                    updateAwaitLength(id, newState.downloadedLength)
                }
                else -> {}
            }
            return
        }
        // The old row is removed before the new one is inserted, so the id appears in only one
        // state table at a time within this call.
        when (currentState) {
            is FileDownloadAwait -> {
                deleteAwait(id)
            }
            is FileDownloadCanceled -> {
                deleteCanceled(id)
            }
            is FileDownloadError -> {
                deleteError(id)
            }
            is FileDownloadInProgress -> {
                deleteInProgress(id)
            }
            is FileDownloaded2 -> {
                deleteDownloaded(id)
            }
        }
        // For example, moving from Await with length 500 to InProgress deletes the await row and
        // inserts an in-progress row that newState supplies, here holding 500.
        when (newState) {
            is FileDownloadInProgress -> {
                insertInProgress(QueueFileInProgressEntity(id, newState.downloadedLength))
            }
            is FileDownloaded2 -> {
                insertDownloadedFile(
                    DownloadedFileEntity(
                        id = id,
                        downloadedLength = newState.downloadedLength,
                        hashSum = newState.getHashSum()
                    )
                )
            }
            is FileDownloadAwait -> {
                insertAwait(QueueFileAwaitEntity(id, newState.downloadedLength))
            }
            is FileDownloadCanceled -> {
                insertCanceled(QueueFileCanceledEntity(id, newState.downloadedLength))
            }
            is FileDownloadError -> {
                insertErrorFile(QueueFileErrorEntity(id, newState.downloadedLength, newState.exception))
            }
        }
    }

    @Transaction
    @Throws(SQLiteException::class)
    suspend fun peekDownloadInProgress(userID: String = DownloaderLocator.getUserId()): SignedQueueFileInProgress? {
        // If no awaiting file exists, nothing is changed and null is returned.
        val file = getAwaitFile() ?: return null
        deleteAwait(file.sign.signId)
        // The length already downloaded while awaiting carries over to the new in-progress row.
        insertInProgress(QueueFileInProgressEntity(file.sign.signId, file.await.downloadedLength))
        // The row is read back by id and userID, so the caller gets the stored in-progress entry.
        return getInProgressFile(file.sign.signId, userID)
    }

    @Transaction
    @Throws(SQLiteException::class)
    suspend fun clearIfNoAwaitAndInProgress(userID: String = DownloaderLocator.getUserId()): Boolean {
        // Any awaiting or in-progress row blocks the cleanup and returns false.
        if (getTotalCountInProgressAndAwait() != 0) return false
        deleteAllByUser(userID)
        return true
    }

    @Transaction
    @Throws(SQLiteException::class)
    suspend fun invalidateInProgress(userID: String = DownloaderLocator.getUserId()): List<Long> {
        val filesInProgress = getInProgressFiles()
        // All in-progress rows are removed in one batch before being re-added as awaiting rows
        // with the same ids.
        deleteInProgressByIds(ArrayList<Long>().apply { filesInProgress.forEach { add(it.sign.signId) } })
        val idsMap =
            insertAwaitFiles(ArrayList<QueueFileAwaitEntity>().apply {
                filesInProgress.forEach { file ->
                    add(
                        QueueFileAwaitEntity(
                            file.sign.signId,
                            file.inProgress.getDownloadedLength()
                        )
                    )
                }
            })
        // The result is whatever insertAwaitFiles reports for the batch, which is built from the
        // in-progress rows read above.
        return idsMap
    }

}
