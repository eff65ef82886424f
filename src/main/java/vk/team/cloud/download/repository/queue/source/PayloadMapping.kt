/*
 * Maps each signed queue state to the matching FileDownloadItemState, attaching a payload the
 * caller supplies. Every mapper copies the same six sign fields (uri, localPath, remoteId,
 * hashSum, id, fileLength) into DownloadObjectParams with that payload. Each then adds the field
 * that belongs to its own state, such as a timestamp, an error code or progress.
 */
package vk.team.cloud.download.repository.queue.source

import app.download.FileDownloadAwait
import app.download.FileDownloadCanceled
import app.download.FileDownloadError
import app.download.FileDownloadInProgress
import app.download.FileDownloadItemState
import app.download.FileDownloaded2
import app.download.queue.SignedQueueFileAwait
import app.download.queue.SignedQueueFileCanceled
import app.download.queue.SignedQueueFileDownloaded
import app.download.queue.SignedQueueFileError
import app.download.queue.SignedQueueFileInProgress
import app.download.queue.SignedQueueFileState
import vk.team.cloud.download.api.DownloadObjectParams

/**
 * The when has no else branch, so it compiles only while the five listed subtypes cover
 * SignedQueueFileState; a new subtype needs a branch here. The payload is passed through unchanged
 * and may be null.
 */
fun SignedQueueFileState.toStateDispatch(payload: DownloadObjectParams.Payload?): FileDownloadItemState {
    return when (this) {
        is SignedQueueFileAwait -> toReadyState(payload)
        is SignedQueueFileCanceled -> toActiveState(payload)
        is SignedQueueFileDownloaded -> toContentState(payload)
        is SignedQueueFileError -> toErrorState(payload)
        is SignedQueueFileInProgress -> toCompletedState(payload)
    }
}

/**
 * Produces FileDownloadAwait carrying the enqueuedAt time of the await part.
 */
fun SignedQueueFileAwait.toReadyState(payload: DownloadObjectParams.Payload?) =
    FileDownloadAwait(
        params = DownloadObjectParams(
            uri = sign.uri,
            localPath = sign.localPath,
            remoteId = sign.remoteId,
            hashSum = sign.hashSum,
            id = sign.id, fileLength = sign.fileLength,
            payload = payload
        ),
        enqueuedAt = await.enqueuedAt
    )

/**
 * Produces FileDownloadCanceled carrying canceledAt from the canceled part.
 */
fun SignedQueueFileCanceled.toActiveState(payload: DownloadObjectParams.Payload?) =
    FileDownloadCanceled(
        params = DownloadObjectParams(
            uri = sign.uri,
            localPath = sign.localPath,
            remoteId = sign.remoteId,
            hashSum = sign.hashSum,
            id = sign.id, fileLength = sign.fileLength,
            payload = payload
        ),
        canceledAt = canceled.canceledAt
    )

/**
 * Produces FileDownloadError, with errorAt from the error part and its exception passed on as
 * code.
 */
fun SignedQueueFileError.toErrorState(payload: DownloadObjectParams.Payload?) =
    FileDownloadError(
        params = DownloadObjectParams(
            uri = sign.uri,
            localPath = sign.localPath,
            remoteId = sign.remoteId,
            hashSum = sign.hashSum,
            id = sign.id, fileLength = sign.fileLength,
            payload = payload
        ), errorAt = error.errorAt, code = error.exception
    )

/**
 * path is filled from sign.localPath, and the top-level hashSum comes from
 * downloaded while params.hashSum comes from sign, so the two may differ.
 */
fun SignedQueueFileDownloaded.toContentState(payload: DownloadObjectParams.Payload?) =
    FileDownloaded2(
        params = DownloadObjectParams(
            uri = sign.uri,
            localPath = sign.localPath,
            remoteId = sign.remoteId,
            hashSum = sign.hashSum,
            id = sign.id, fileLength = sign.fileLength,
            payload = payload
        ), downloadedAt = downloaded.downloadedAt, path = sign.localPath, hashSum = downloaded.hashSum
    )

/**
 * Produces FileDownloadInProgress, with downloadedIn taken from the inProgress part.
 */
fun SignedQueueFileInProgress.toCompletedState(payload: DownloadObjectParams.Payload?) =
    FileDownloadInProgress(
        params = DownloadObjectParams(
            uri = sign.uri,
            localPath = sign.localPath,
            remoteId = sign.remoteId,
            hashSum = sign.hashSum,
            id = sign.id, fileLength = sign.fileLength,
            payload = payload
        ), downloadedIn = inProgress.downloadedIn
    )
