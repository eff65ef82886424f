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
 * Builds params from a queue record's fields: the record's id, uri (the address the file is
 * downloaded from), local path (the place it is saved to) and file length. remoteId and hashSum are
 * accepted and not kept.
 */
@Suppress("UNUSED_PARAMETER")
fun DownloadObjectParams(
    id: Long,
    uri: String,
    localPath: String,
    remoteId: String,
    hashSum: ByteArray?,
    fileLength: Long,
    payload: DownloadObjectParams.Payload?
): DownloadObjectParams = DownloadObjectParams(
    id = id,
    downloadUrl = uri,
    destinationPath = localPath,
    fileLength = fileLength,
    payload = payload
)

/*
 * Item states built from a queue record's params and its downloaded byte count, which the queue
 * mapping passes under the name of the state's time.
 */

fun FileDownloadAwait(params: DownloadObjectParams, enqueuedAt: Long): FileDownloadAwait =
    FileDownloadAwait(downloadObjectParams = params, downloadedLength = enqueuedAt)

fun FileDownloadCanceled(params: DownloadObjectParams, canceledAt: Long): FileDownloadCanceled =
    FileDownloadCanceled(downloadObjectParams = params, downloadedLength = canceledAt)

fun FileDownloadError(params: DownloadObjectParams, errorAt: Long, code: Exception?): FileDownloadError =
    FileDownloadError(downloadObjectParams = params, downloadedLength = errorAt, exception = code)

fun FileDownloaded2(
    params: DownloadObjectParams,
    downloadedAt: Long,
    path: String,
    hashSum: ByteArray?
): FileDownloaded2 = FileDownloaded2(
    downloadObjectParams = params,
    downloadedLength = downloadedAt,
    destinationPath = path,
    hashSum = hashSum
)

fun FileDownloadInProgress(params: DownloadObjectParams, downloadedIn: Long): FileDownloadInProgress =
    FileDownloadInProgress(downloadObjectParams = params, downloadedLength = downloadedIn)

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
 * The queue record of a download: the record id is the download's id, the owner the given user,
 * and [byteFrom] (the caller passes the file's length) is kept as the record's file length.
 */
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
    fileLength = byteFrom
)

/** The payload record of a download: keyed by the download's id, owned by the given user. */
fun PayloadEntity(fileId: Long, userId: String, payload: DownloadObjectParams.Payload?): PayloadEntity =
    PayloadEntity(signId = fileId, userId = userId, payload = payload)
