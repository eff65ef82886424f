/*
 * Turns one download-queue state into calls on the presenter's view. A finished or empty queue
 * ends in onDownloadError or onDownloadCompleted, depending on whether every file failed. An
 * in-progress queue reports the first in-progress file twice: once on its own, and once together
 * with queue-wide counters. Any other state is ignored. When the presenter has no view, every call
 * is skipped.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import app.download.FileDownloadQueueFinish
import app.download.FileDownloadQueueInProgress
import app.download.FileDownloadQueueState
import app.download.FileDownloadQueueStateEmpty
import ru.pelraro.cloud.downloadadapter.payload.cloudPayload
import ru.pelraro.cloud.downloadadapter.payload.fileInfo
import ru.pelraro.cloud.downloadadapter.payload.path

internal class PostDownloadProgressTask(private val state: FileDownloadQueueState,
                                        private val presenter: MultipleDownloadDialogPresenter) {
    operator fun invoke() {
        // The second branch condition compares state with the FileDownloadQueueStateEmpty object
        // by equality, rather than by type.
        when (state) {
            is FileDownloadQueueFinish, FileDownloadQueueStateEmpty -> {
                // Every file of the queue failed
                if (state.queueInfo.errorsCount == state.queueInfo.queueSize) {
                    // For example, queueSize 3 with errorsCount 3 lands here. An empty queue, with
                    // both counts at 0, also lands here, and its exception is null because
                    // errorDownloadFiles is empty.
                    presenter.view?.onDownloadError(
                            state.queueInfo.queueId,
                            state.queueFiles.errorDownloadFiles.firstOrNull()?.exception)
                } else {
                    // For example, queueSize 3 with errorsCount 1 gives two downloaded and one
                    // failed file info.
                    presenter.view?.onDownloadCompleted(
                            state.queueInfo.queueId,
                            state.queueFiles.downloadedFiles.map { it.downloadObjectParams.fileInfo() },
                            state.queueFiles.errorDownloadFiles.map { it.downloadObjectParams.fileInfo() }
                    )
                }
            }
            is FileDownloadQueueInProgress -> {
                // With nothing in progress, this returns without reporting anything.
                val downloadingFile = state.queueFiles.inProgressDownloadFiles.firstOrNull() ?: return
                val progress = downloadingFile.progress
                presenter.view?.onDownloadingProgress(
                        downloadingFile.downloadObjectParams.path,
                        progress
                )
                // Queue-wide counters go with the current file's path and file; the file is null
                // when the payload is not a cloud one.
                presenter.view?.onFileProgress(
                        state.queueInfo.downloadedCount,
                        state.queueInfo.queueSize,
                        state.queueInfo.percent,
                        state.queueInfo.downloadedLength,
                        downloadingFile.downloadObjectParams.path,
                        downloadingFile.downloadObjectParams.cloudPayload()?.cloudFile
                )
            }
        }
    }
}
