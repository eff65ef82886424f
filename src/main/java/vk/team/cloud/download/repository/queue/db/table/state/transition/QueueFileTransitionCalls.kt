package vk.team.cloud.download.repository.queue.db.table.state.transition

import app.download.queue.QueueFileSignEntity
import app.download.queue.SignedQueueFileAwait
import app.download.queue.SignedQueueFileInProgress
import download.queue2.QueueFileDownloadedEntity

/* Removal of a file's row from one state table. */

suspend fun QueueFileDeleteDao.deleteAwait(id: Long) = removeAwait(id)

suspend fun QueueFileDeleteDao.deleteCanceled(id: Long) = removeCanceled(id)

suspend fun QueueFileDeleteDao.deleteInProgress(id: Long) = removeInProgress(id)

suspend fun QueueFileDeleteDao.deleteDownloaded(id: Long) = removeDownloaded(id)

suspend fun QueueFileDeleteDao.deleteInProgressByIds(ids: List<Long>) {
    ids.forEach { removeInProgress(it) }
}

/** Removes every queue row of the given user. */
suspend fun QueueFileDeleteDao.deleteAllByUser(userID: String) = clearForUser(userID)

suspend fun QueueFileInsertDao.insertDownloadedFile(entity: QueueFileDownloadedEntity): Long =
    insertDownloaded(entity)

/** The first awaiting file of the current user, or null when nothing awaits. */
suspend fun QueueFileGetDao.getAwaitFile(): SignedQueueFileAwait? =
    getAllSignedQueueFileAwaitByUser().firstOrNull()

/** The current user's files in progress. */
suspend fun QueueFileGetDao.getInProgressFiles(): List<SignedQueueFileInProgress> =
    getAllSignedQueueFileInProgressByUser()

/** The id of the queue row. */
val QueueFileSignEntity.signId: Long
    get() = id

/** The downloaded-file row of the file with this id. */
fun DownloadedFileEntity(id: Long, downloadedLength: Long, hashSum: ByteArray?): QueueFileDownloadedEntity =
    QueueFileDownloadedEntity(signId = id, downloadedLength = downloadedLength, hashSum = hashSum)
