package vk.team.cloud.download.repository.queue.source

import app.download.DownloadQueueFiles
import app.download.DownloadQueueInfo
import app.download.FileDownloadAwait
import app.download.FileDownloadCanceled
import app.download.FileDownloadError
import app.download.FileDownloadInProgress
import app.download.FileDownloadQueueFinish
import app.download.FileDownloadQueueInProgress
import app.download.FileDownloaded2
import app.download.queue.QueueFileSignEntity
import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.repository.queue.db.table.payload.PayloadEntity

/**
 * Builds params from a queue record's location fields. The record's uri is the address the file is
 * downloaded from and its local path the place it is saved to; the length is not part of these
 * fields and stays 0. remoteId and hashSum are accepted and not kept.
 */
@Suppress("UNUSED_PARAMETER")
fun DownloadObjectParams(
    uri: String,
    localPath: String,
    remoteId: String,
    hashSum: ByteArray?,
    payload: DownloadObjectParams.Payload?
): DownloadObjectParams = DownloadObjectParams(
    downloadUrl = uri,
    destinationPath = localPath,
    fileLength = 0L,
    payload = payload
)

/*
 * Item states built from a queue record's params and the moment of the state change. The moments
 * are accepted and not kept (the states hold no time); the byte count is not part of these
 * arguments and stays 0.
 */

@Suppress("UNUSED_PARAMETER")
fun FileDownloadAwait(params: DownloadObjectParams, enqueuedAt: Long?): FileDownloadAwait =
    FileDownloadAwait(downloadObjectParams = params, downloadedLength = 0L)

@Suppress("UNUSED_PARAMETER")
fun FileDownloadCanceled(params: DownloadObjectParams, canceledAt: Long?): FileDownloadCanceled =
    FileDownloadCanceled(downloadObjectParams = params, downloadedLength = 0L)

@Suppress("UNUSED_PARAMETER")
fun FileDownloadError(params: DownloadObjectParams, errorAt: Long?, code: Exception?): FileDownloadError =
    FileDownloadError(downloadObjectParams = params, downloadedLength = 0L, exception = code)

@Suppress("UNUSED_PARAMETER")
fun FileDownloaded2(
    params: DownloadObjectParams,
    downloadedAt: Long?,
    path: String,
    hashSum: ByteArray?
): FileDownloaded2 = FileDownloaded2(
    downloadObjectParams = params,
    downloadedLength = 0L,
    destinationPath = path,
    hashSum = hashSum
)

@Suppress("UNUSED_PARAMETER")
fun FileDownloadInProgress(params: DownloadObjectParams, downloadedIn: Long?): FileDownloadInProgress =
    FileDownloadInProgress(downloadObjectParams = params, downloadedLength = 0L)

/*
 * Queue summaries under the names the queue observer uses: the file counts and byte sizes are the
 * same figures the summaries hold; the pending count is accepted and not kept.
 */

@Suppress("UNUSED_PARAMETER")
fun DownloadQueueInfo(
    pendingCount: Int,
    downloadedCount: Int,
    totalCount: Int,
    downloadedTotalSize: Long,
    totalSize: Long,
    errorFileCount: Int
): DownloadQueueInfo = DownloadQueueInfo(
    downloadedCount = downloadedCount,
    queueSize = totalCount,
    downloadedLength = downloadedTotalSize,
    totalLength = totalSize,
    errorsCount = errorFileCount
)

fun FileDownloadQueueFinish(
    queueFiles: DownloadQueueFiles,
    queueInfo: DownloadQueueInfo,
    errorFiles: List<FileDownloadError>
): FileDownloadQueueFinish = FileDownloadQueueFinish(
    queueFiles = queueFiles,
    queueInfo = queueInfo,
    errors = errorFiles
)

fun FileDownloadQueueInProgress(
    queueFiles: DownloadQueueFiles,
    queueInfo: DownloadQueueInfo,
    fileDownloadInProgressList: List<FileDownloadInProgress>
): FileDownloadQueueInProgress = FileDownloadQueueInProgress(
    queueFiles = queueFiles,
    queueInfo = queueInfo,
    inProgressDownloadFiles = fileDownloadInProgressList
)

/**
 * The queue record of a download: the record id is the download's id, the owner the given user.
 * The byte offset the download starts from is accepted and not kept (the record holds the file
 * length, which is not given here and stays 0).
 */
@Suppress("UNUSED_PARAMETER")
fun QueueFileSign(
    fileId: Long,
    userId: String,
    downloadUrl: String,
    destinationPath: String,
    byteFrom: Long
): QueueFileSignEntity = QueueFileSignEntity(
    id = fileId,
    userID = userId,
    downloadUrl = downloadUrl,
    destinationPath = destinationPath,
    fileLength = 0L
)

/** The payload record of a download: keyed by the download's id, owned by the given user. */
fun PayloadEntity(fileId: Long, userId: String, payload: DownloadObjectParams.Payload?): PayloadEntity =
    PayloadEntity(signId = fileId, userId = userId, payload = payload)
