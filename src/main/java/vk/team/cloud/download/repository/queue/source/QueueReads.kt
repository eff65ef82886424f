package vk.team.cloud.download.repository.queue.source

import app.download.queue.SignedQueueFileAwait
import app.download.queue.SignedQueueFileCanceled
import app.download.queue.SignedQueueFileDownloaded
import app.download.queue.SignedQueueFileError
import app.download.queue.SignedQueueFileInProgress
import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileGetDao

/* The current user's queue records per state. */

suspend fun QueueFileGetDao.getAwaitFiles(): List<SignedQueueFileAwait> =
    getAllSignedQueueFileAwaitByUser()

suspend fun QueueFileGetDao.getCanceledFiles(): List<SignedQueueFileCanceled> =
    getAllSignedQueueFileCanceledByUser()

suspend fun QueueFileGetDao.getDownloadedFiles(): List<SignedQueueFileDownloaded> =
    getAllSignedQueueFileDownloadedByUser()

suspend fun QueueFileGetDao.getErrorFiles(): List<SignedQueueFileError> =
    getAllSignedQueueFileErrorByUser()

suspend fun QueueFileGetDao.getInProgressFiles(): List<SignedQueueFileInProgress> =
    getAllSignedQueueFileInProgressByUser()

/** The payload stored for the download with this id. */
suspend fun PayloadSource.getPayload(id: Long): DownloadObjectParams.Payload? =
    getPayloadByDownloadId(id)

/** The length of the file to download. */
val DownloadObjectParams.size: Long
    get() = fileLength
